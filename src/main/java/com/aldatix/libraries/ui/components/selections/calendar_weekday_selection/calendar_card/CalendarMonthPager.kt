/*
 * Keeps a sliding window of three CalendarMonth objects (previous, current and next) and moves it
 * one month at a time. The constructor centres the window on the current time. goBack and goNext
 * shift it by one slot and build only the new edge month from a cloned Calendar. The bound setters
 * and setFirstDayOfWeek rebuild all three months through updateMonths, which pulls the centre back
 * inside minDate and maxDate. The selected day is stored apart from the window and moves the
 * window only when setSelectedDate receives a Calendar.
 */
package com.aldatix.libraries.ui.components.selections.calendar_weekday_selection.calendar_card

import java.util.Calendar

class CalendarMonthPager(firstDayOfWeek: Int) {
    /**
     * All three slots are non-null once the constructor has run, and goBack, goNext and
     * setFirstDayOfWeek rely on that through !!.
     */
    private var nextMonth: CalendarMonth? = null
    private var currentMonth: CalendarMonth? = null
    private var previousMonth: CalendarMonth? = null

    /**
     * First day of week
     */
    private var firstDayOfWeek: Int
    private var minDate: Calendar? = null
    private var maxDate: Calendar? = null

    /**
     * Today's date and time
     */
    private val today: Calendar
    /**
     * Set when the current month matches the bound's month. isMaxReached is cleared only by
     * goBack, and isMinReached only by goNext.
     */
    private var isMinReached: Boolean = false
    private var isMaxReached: Boolean = false

    private var selectedDay: DateSelection

    init {
        this.firstDayOfWeek = firstDayOfWeek
        today = DaySelectionFactory.now()
        today.setFirstDayOfWeek(this.firstDayOfWeek)

        // Works on a copy, so later changes to the centre month's Calendar, such as the one in
        // setFirstDayOfWeek, do not alter today.
        val currentCalendar = today.clone() as Calendar
        selectedDay = DaySelectionFactory.toDateSelection(currentCalendar)
        updateMonths(currentCalendar)

    }

    /**
     * Keeps the given Calendar itself as the month's calendar. The grid offset comes from
     * firstDayOffset, so it follows that Calendar's own first day of week.
     */
    private fun createMonth(calendar: Calendar): CalendarMonth {
        val month = CalendarMonth.Builder()
            .year(DaySelectionFactory.yearOf(calendar))
            .month(DaySelectionFactory.monthOf(calendar))
            .firstWeekDay(DaySelectionFactory.firstDayOffset(calendar))
            .amountOfDays(DaySelectionFactory.daysInMonth(calendar))
            .calendar(calendar)
            .build()
        onMonthCreated(month)
        return month
    }

    private fun updateBoundaryFlags() {
        if (maxDate != null && DaySelectionFactory.isSameMonth(monthAt(0)!!.calendar!!, maxDate!!)) {
            isMaxReached = true
        }
        if (minDate != null && DaySelectionFactory.isSameMonth(monthAt(0)!!.calendar!!, minDate!!)) {
            isMinReached = true
        }
    }

    /**
     * A date before minDate or after maxDate is replaced by the bound itself, which then becomes
     * the centre. For example, with minDate in March, a January date centres the window on March
     * and sets isMinReached.
     */
    private fun updateMonths(calendar: Calendar) {
        if (minDate != null && calendar.timeInMillis < minDate!!.timeInMillis) {
            updateMonths(minDate!!)
            updateBoundaryFlags()
            return
        }

        if (maxDate != null && calendar.timeInMillis > maxDate!!.timeInMillis) {
            updateMonths(maxDate!!)
            updateBoundaryFlags()
            return
        }

        // The neighbours are built from clones so the centre Calendar is not shifted. Calendar.add
        // pins the day, so 31 March minus one month gives the last day of February.
        val nextCalendar = calendar.clone() as Calendar
        DaySelectionFactory.moveToNextMonth(nextCalendar)
        val previousCalendar = calendar.clone() as Calendar
        DaySelectionFactory.moveToPreviousMonth(previousCalendar)
        previousMonth = createMonth(previousCalendar)
        currentMonth = createMonth(calendar)
        nextMonth = createMonth(nextCalendar)
    }

    /**
     * Get a month relative to the current one
     * @param relativeOffset -1 → previous, 0 → current, 1 → next
     */
    fun monthAt(@MonthIndex relativeOffset: Int): CalendarMonth? {
        return when (relativeOffset) {
            -1 -> {
                previousMonth
            }
            0 -> {
                currentMonth
            }
            1 -> {
                nextMonth
            }
            else -> {
                null
            }
        }
    }

    /**
     * Hook called when a new CalendarMonth is created.
     */
    private fun onMonthCreated(month: CalendarMonth?) {
    }

    val selectedDate: DateSelection
        get() = selectedDay

    /**
     * Reuses the old previous and current months and builds only the new previous month. Reaching
     * minDate's month sets isMinReached, and any step back clears isMaxReached.
     */
    fun goBack() {
        nextMonth = currentMonth
        currentMonth = previousMonth
        val calendar = currentMonth!!.calendar!!.clone() as Calendar
        DaySelectionFactory.moveToPreviousMonth(calendar)
        previousMonth = createMonth(calendar)

        if (minDate != null && DaySelectionFactory.isSameMonth(monthAt(0)!!.calendar!!, minDate!!)) {
            isMinReached = true
        }

        if (isMaxReached) {
            isMaxReached = false
        }
    }

    fun goNext() {
        // Mirrors goBack in the forward direction, with the roles of minDate and
        // maxDate swapped.
        previousMonth = currentMonth
        currentMonth = nextMonth
        val calendar = currentMonth!!.calendar!!.clone() as Calendar
        DaySelectionFactory.moveToNextMonth(calendar)
        nextMonth = createMonth(calendar)
        if (maxDate != null && DaySelectionFactory.isSameMonth(monthAt(0)!!.calendar!!, maxDate!!)) {
            isMaxReached = true
        }
        if (isMinReached) {
            isMinReached = false
        }
    }

    /**
     * Selects a specific day in the calendar.
     * When the month's Calendar is given, the months are rebuilt around it.
     */
    fun setSelectedDate(day: DateSelection, monthCalendar: Calendar? = null) {
        // The selected day is replaced even when monthCalendar is null, and then the window stays
        // put. With a Calendar, the months are rebuilt around it without the clamping that
        // updateMonths applies.
        selectedDay = day
        monthCalendar?.let {
            val nextMonthOfClickDate = it.clone() as Calendar
            DaySelectionFactory.moveToNextMonth(nextMonthOfClickDate)
            val previousMonthOfClickedDate = it.clone() as Calendar
            DaySelectionFactory.moveToPreviousMonth(previousMonthOfClickedDate)
            previousMonth = createMonth(previousMonthOfClickedDate)
            currentMonth = createMonth(it)
            nextMonth = createMonth(nextMonthOfClickDate)
        }

    }

    /**
     * Sets the first day of the week and rebuilds months.
     */
    fun setFirstDayOfWeek(firstDayOfWeek: Int) {
        // Changes the centre Calendar in place before rebuilding, so the neighbour clones inherit
        // the new first day. For example, a month starting on Sunday gets offset 0 with Sunday
        // first and 6 with Monday first.
        this.firstDayOfWeek = firstDayOfWeek
        today.setFirstDayOfWeek(this.firstDayOfWeek)
        val calendar = monthAt(0)!!.calendar!!
        calendar.setFirstDayOfWeek(this.firstDayOfWeek)
        updateMonths(calendar)
    }

    /**
     * Sets the maximum date.
     */
    fun setMaximumDate(millis: Long) {
        // Recentres the window on today rather than on the month being shown, and updateMonths
        // clamps today to the new bound if needed.
        maxDate = Calendar.getInstance()
        maxDate!!.setFirstDayOfWeek(this.firstDayOfWeek)
        maxDate!!.setTimeInMillis(millis)
        updateMonths(today)
    }

    /**
     * Sets the minimum date.
     */
    fun setMinDate(millis: Long) {
        minDate = Calendar.getInstance()
        minDate?.setFirstDayOfWeek(this.firstDayOfWeek)
        minDate?.setTimeInMillis(millis)
        updateMonths(today)
    }

    /**
     * Runs the month hook for the previous, current and next months.
     */
    fun setOnLoadEventsListener(marker: CalendarCardMarker?) {
        onMonthCreated(monthAt(-1))
        onMonthCreated(monthAt(0))
        onMonthCreated(monthAt(1))
    }

    /**
     * Runs the month hook again for all three months without recreating them.
     */
    fun updateEvents() {
        onMonthCreated(monthAt(-1))
        onMonthCreated(monthAt(0))
        onMonthCreated(monthAt(1))
    }
}
