package app.ui.util

import java.util.Calendar
import java.util.Date

/**
 * The calendar fields of a date in the default time zone, in the form DatePicker.updateDate takes
 * them (month zero-based).
 */
object DateParts {
    private fun calendar(date: Date): Calendar = Calendar.getInstance().apply { time = date }

    fun year(date: Date): Int = calendar(date).get(Calendar.YEAR)

    fun month(date: Date): Int = calendar(date).get(Calendar.MONTH)

    fun dayOfMonth(date: Date): Int = calendar(date).get(Calendar.DAY_OF_MONTH)
}
