/*
 * Builds fixed-pattern SimpleDateFormat objects for one locale and shares them through the
 * instance held by the companion. init must run before instance is read, and each later call to
 * init replaces the shared instance with a new set of formats.
 */
package com.aldatix.shared.utils

import java.text.SimpleDateFormat
import java.util.Locale

class DateFormatters(private val locale: Locale) {

    companion object {
        /**
         * Reading instance before init has run throws UninitializedPropertyAccessException.
         */
        lateinit var instance: DateFormatters

        fun init(locale: Locale) {

            instance = DateFormatters(locale)

        }
    }

    private val hourMinuteFormat =
        SimpleDateFormat("HH:mm", locale)

    private val minuteFormat =
        SimpleDateFormat("mm", locale)

    private val hourFormat =
        SimpleDateFormat("HH", locale)

    private val dayFormat =
        SimpleDateFormat("dd", locale)


    private val monthFormat =
        SimpleDateFormat("MM", locale)

    private val yearFormat =
        SimpleDateFormat("yyyy", locale)

    fun getDayFormat(): SimpleDateFormat {
        return dayFormat
    }

    fun getMonthFormat(): SimpleDateFormat {
        return monthFormat
    }

    fun getYearFormat(): SimpleDateFormat {
        return yearFormat
    }
}
