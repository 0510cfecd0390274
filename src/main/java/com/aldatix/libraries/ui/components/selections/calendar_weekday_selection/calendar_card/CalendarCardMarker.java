/*
 * Empty marker interface; it declares no methods or constants.
 */
package com.aldatix.libraries.ui.components.selections.calendar_weekday_selection.calendar_card;

public interface CalendarCardMarker {
}
