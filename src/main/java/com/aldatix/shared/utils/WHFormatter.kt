/*
 * Converts between Date and String using patterns applied to a fresh SimpleDateFormat on each
 * call. It also rounds doubles to a set number of fraction digits and subtracts H:M:S time
 * strings.
 */
package com.aldatix.shared.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.JvmStatic

object WHFormatter {

    @JvmStatic
    fun dateToString(date: Date?, format: String?): String {
        if (date == null) return ""
        val formatter = dateTimeFormatter()
        formatter.applyPattern(format)
        return formatter.format(date)
    }

    @JvmStatic
    fun diff(numberFirst: Double, numberSecond: Double): Double {
        // Both values are rounded to 5 fraction digits first. For example, 1.0000049 minus 1.0
        // gives 0.0.
        return setDigits(numberFirst, 5) - setDigits(numberSecond, 5)
    }

    @JvmStatic
    fun setDigits(field: Double, maximumFractionDigits: Int): Double {
        val numberAsString =
            String.format("%." + maximumFractionDigits + "f", field).trim()
                .replace(",", ".")

        return (if ("" == numberAsString) "0" else numberAsString).toDouble()
    }

    //region String <-> Date
    @JvmStatic
    fun stringToDate(string: String?, whDateFormat: String): Date? {
        if (string == null) return null
        val format = dateTimeFormatter()
        format.applyPattern(whDateFormat)
        try {
            // A parse failure returns null instead of throwing.
            return format.parse(string)
        } catch (ex: Exception) {
            return null
        }
    }

    @JvmStatic
    private fun dateTimeFormatter(): SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ss", Locale.getDefault())


    @JvmStatic
    fun timeDiff(start: String, end: String): String {

        val chunksStart = start.split(":")

        val chunksEnd = end.split(":")

        var hours = chunksStart[0].toInt()
        var minutes = chunksStart[1].toInt()
        var seconds = chunksStart[2].toInt()

        val hoursPast = chunksEnd[0].toInt()
        val minutesPast = chunksEnd[1].toInt()
        val secondsPast = chunksEnd[2].toInt()

        // Borrows as in column subtraction, taking end away from start. For example, start
        // 10:05:10 and end 08:07:30 borrow into 10:04:70 (40 seconds), then 09:64 (57 minutes),
        // giving "1:57:40" with no zero padding.
        if (secondsPast > seconds) {
            minutes -= 1
            seconds += 60
        }
        val secondsDiff = seconds - secondsPast
        if (minutesPast > minutes) {
            hours -= 1
            minutes += 60
        }


        return "${hours - hoursPast}:${minutes - minutesPast}:$secondsDiff"

    }
}
