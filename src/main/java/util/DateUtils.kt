package util

import java.util.Calendar
import java.util.Date

/**
 * Dates for the price line window: a line applies when it starts before tomorrow (addItem) and
 * ends today (defaultTime) or later, both in DateHelper's numeric form.
 */
object DateUtils {
    fun formatDateWithPattern(date: Date): Long = DateHelper.format(date)

    /** Now plus one day. */
    fun addItem(): Date = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }.time

    /** Now. */
    fun defaultTime(): Date = Date()
}
