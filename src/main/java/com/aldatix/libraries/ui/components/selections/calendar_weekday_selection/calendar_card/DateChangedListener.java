/*
 * Callback interface with one method that receives a Calendar for a changed date.
 */
package com.aldatix.libraries.ui.components.selections.calendar_weekday_selection.calendar_card;

import java.util.Calendar;

public interface DateChangedListener {
    void onDateChanged(Calendar calendar);
}
