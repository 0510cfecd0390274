/*
 * Source-retention marker for Int parameters that hold relative month offsets, as in monthAt.
 */
package com.aldatix.libraries.ui.components.selections.calendar_weekday_selection.calendar_card

@Retention(AnnotationRetention.SOURCE)
annotation class MonthIndex
