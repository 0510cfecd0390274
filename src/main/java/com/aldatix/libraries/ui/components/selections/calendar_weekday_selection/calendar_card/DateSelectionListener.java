/*
 * Callback interface that receives a Calendar, the chosen DateSelection and a raw List of markers.
 */
package com.aldatix.libraries.ui.components.selections.calendar_weekday_selection.calendar_card;

import java.util.Calendar;
import java.util.List;

public interface DateSelectionListener {
    void onDateSelected(Calendar calendar, DateSelection selection, List markers);
}
