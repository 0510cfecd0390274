package util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Day bounds and the numeric date form (yyyyMMdd as a Long) in which price list lines keep their
 * startingDate and endingDate (0 = open).
 */
object DateHelper {
    fun format(date: Date): Long = SimpleDateFormat("yyyyMMdd", Locale.US).format(date).toLong()

    fun startOfDay(): Date = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.time

    fun endOfDay(): Date = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59); set(Calendar.SECOND, 59); set(Calendar.MILLISECOND, 999)
    }.time
}
