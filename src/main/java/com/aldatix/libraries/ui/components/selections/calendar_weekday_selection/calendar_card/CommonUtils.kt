package com.aldatix.libraries.ui.components.selections.calendar_weekday_selection.calendar_card

import android.content.res.Configuration
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object CommonUtils {
    /**
     * Returns the full month name (pattern MMMM) in the configuration's first locale, or the
     * default locale when configuration is null.
     */
    fun getMonthName(calendar: Calendar, configuration: Configuration? = null): String {
        val format =
            SimpleDateFormat("MMMM", configuration?.locales?.get(0) ?: Locale.getDefault())
        return format.format(calendar.time)
    }

    /**
     * Method to get abbreviation for the weekdays
     *
     * @param firstDayOfWeek java.util.Calendar day the week starts with
     * @param configuration configuration whose first locale is used, or null for the default locale
     * @return ArrayList of week day abbreviations, starting at firstDayOfWeek
     */
    fun getWeekDaysAbbreviation(firstDayOfWeek: Int, configuration: Configuration? = null): ArrayList<String> {
        // Accepts only Calendar.SUNDAY (1) to Calendar.SATURDAY (7).
        if (firstDayOfWeek < 1 || firstDayOfWeek > 7) {
            throw IllegalArgumentException("Day must be from Java Calendar class")
        }

        val weekDays =
            DateFormatSymbols(configuration?.locales?.get(0) ?: Locale.getDefault()).shortWeekdays

        // shortWeekdays is indexed by Calendar day constants and leaves slot 0 unused. This shifts
        // it so 0 is Sunday.
        val abbreviations = arrayOfNulls<String>(7)
        abbreviations[0] = weekDays[1]
        abbreviations[1] = weekDays[2]
        abbreviations[2] = weekDays[3]
        abbreviations[3] = weekDays[4]
        abbreviations[4] = weekDays[5]
        abbreviations[5] = weekDays[6]
        abbreviations[6] = weekDays[7]

        val weekDaysAbbreviation = ArrayList<String>()
        // Rotates the list to begin at firstDayOfWeek. Example: 2 (Monday) starts at index 1 and
        // wraps so Sunday comes last.
        var idx = firstDayOfWeek - 1
        for (i in 0..6) {
            if (idx >= 7) {
                idx = 0
            }
            weekDaysAbbreviation.add(abbreviations[idx]!!)
            idx++
        }

        return weekDaysAbbreviation
    }
}
