/*
 * Reads the values the month grid needs from a Calendar: year, month, day count, leading offset
 * and a DateSelection. It also steps a Calendar by one month. The helpers that take a Calendar
 * only read it, except the two move helpers, which change it in place.
 */
package com.aldatix.libraries.ui.components.selections.calendar_weekday_selection.calendar_card

import java.util.Calendar

object DaySelectionFactory {
    @JvmStatic
    fun toDateSelection(calendar: Calendar): DateSelection {
        return DateSelection(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
    }

    // Position of the month's first day within a week that starts at the calendar's first day of week
    @JvmStatic
    fun firstDayOffset(calendar: Calendar): Int {
        val firstDay =
            calendar.clone() as Calendar
        firstDay.set(Calendar.DAY_OF_MONTH, 1)

        val dayOfWeek = firstDay.get(Calendar.DAY_OF_WEEK)
        val firstCalendarDay =
            firstDay.firstDayOfWeek

        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, and wrapping a negative difference by
        // 7 keeps the result in 0..6. For example, a month starting on Wednesday (4) with Thursday
        // (5) as first day gives -1 + 7 = 6.
        var relativeDelta = dayOfWeek-firstCalendarDay

        if(relativeDelta<0){
            relativeDelta += 7
        }
        return  relativeDelta
    }

    @JvmStatic
    fun monthOf(calendar: Calendar): Int {
        return calendar.get(Calendar.MONTH)
    }

    @JvmStatic
    fun daysInMonth(calendar: Calendar): Int {
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    @JvmStatic
    fun now(): Calendar {
        val calendar: Calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        return calendar
    }

    @JvmStatic
    fun yearOf(calendar: Calendar): Int {
        return calendar.get(Calendar.YEAR)
    }

    @JvmStatic
    fun isSameMonth(
        calendar: Calendar,
        calendar2: Calendar
    ): Boolean {
        // Month numbers repeat every year, so the year is compared as well.
        return yearOf(calendar) == yearOf(calendar2) && monthOf(calendar) == monthOf(calendar2)
    }

    @JvmStatic
    fun moveToNextMonth(calendar: Calendar) {
        calendar.add(Calendar.MONTH, 1)
    }

    @JvmStatic
    fun moveToPreviousMonth(calendar: Calendar) {
        calendar.add(Calendar.MONTH, -1)
    }
}
