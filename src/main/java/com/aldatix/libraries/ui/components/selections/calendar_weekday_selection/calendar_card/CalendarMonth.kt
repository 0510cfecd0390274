package com.aldatix.libraries.ui.components.selections.calendar_weekday_selection.calendar_card

import java.util.Calendar
import java.util.Date

/**
 * Holds one month for the card grid. month uses java.util.Calendar numbering (0 = January),
 * because it is passed straight to Calendar.set.
 */
class CalendarMonth private constructor(builder: Builder) {
    val year: Int
    val month: Int
    val amountOfDays: Int
    val firstWeekDay: Int
    /** Events of the current month */
    private var mEvents: List<Any> = ArrayList()
    /**
     * Null unless the builder was given a Calendar.
     */
    val calendar: Calendar?

    class Builder {
        var year = 0
            private set
        var month = 0
            private set
        var amountOfDays = 0
            private set
        var firstWeekDay = 0
            private set
        var calendar: Calendar? = null
            private set

        fun year(year: Int): Builder {
            this.year = year
            return this
        }

        fun month(month: Int): Builder {
            this.month = month
            return this
        }

        fun amountOfDays(amountOfDays: Int): Builder {
            this.amountOfDays = amountOfDays
            return this
        }

        fun firstWeekDay(firstWeekDay: Int): Builder {
            this.firstWeekDay = firstWeekDay
            return this
        }

        fun calendar(calendar: Calendar?): Builder {
            this.calendar = calendar
            return this
        }

        fun build(): CalendarMonth {
            return CalendarMonth(this)
        }
    }

    fun getEventOfDay(dayOfMonth: Int): List<Any>? {
        val monthEvents = mEvents
        val dayEvents: MutableList<Any> = ArrayList()
        for (event in monthEvents) {
            val monthCurrent: Calendar = Calendar.getInstance()
            monthCurrent.set(year, month, dayOfMonth)
            val dateCurrent = monthCurrent.time
            val todayCalendar: Calendar = Calendar.getInstance()
            // Event entries cannot be read here
            throw NullPointerException()
        }
        // Returns a new list, so callers can change it without touching mEvents.
        return dayEvents.toMutableList()
    }

    fun setEvents(events: List<Any>) {
        // Keeps the given list itself, so later changes the caller makes to it show up here.
        mEvents = events
    }

    /**
     * Copies the builder's values. Any setter not called leaves 0, or null for calendar.
     */
    init {
        year = builder.year
        month = builder.month
        firstWeekDay = builder.firstWeekDay
        amountOfDays = builder.amountOfDays
        calendar = builder.calendar
    }

    /**
     * Method to get the index of dayOfmoth in the grid
     *
     * @param dayOfMonth the day
     * @return index of day
     */
    fun getDayIndex(dayOfMonth: Int): Int {
        // Day cells start after one full week of cells. Example: firstWeekDay 3 and day 1 give 7 +
        // 3 + 1 = 11.
        return DEFAULT_DAYS_IN_WEEK + firstWeekDay + dayOfMonth
    }

    /**
     * Method that comparte one calendarCard to another
     *
     * @param calendarMonth The calendarMonth
     * @return true if is the same / false otherwise
     */
    fun compareByDate(calendarMonth: CalendarMonth): Boolean {
        // Compares only year and month. Week start, day count and events are ignored.
        return year == calendarMonth.year && month == calendarMonth.month
    }

    /**
     * Method that return all unique events from a day
     *
     * @param date date to search events
     * @return list of calendar events
     */
    fun getEventOfDay(date: Date): List<Any>? {
        val monthEvents = mEvents
        val dayEvents: MutableList<Any> = ArrayList()
        for (event in monthEvents) {
            Calendar.getInstance()
            // Event entries cannot be read here
            throw NullPointerException()
        }

        // Remove repeated results
        return dayEvents.distinct().toMutableList()
    }

    companion object {
        private const val DEFAULT_DAYS_IN_WEEK = 7
    }
}
