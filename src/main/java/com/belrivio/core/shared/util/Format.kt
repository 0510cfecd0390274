/*
 * Adds a minimal printf-like String.format extension and a byte-to-hex helper built on it.
 * Placeholders are replaced left to right, and each one consumes the next argument in order.
 */
package com.belrivio.core.shared.util

import com.soywiz.korio.util.toStringUnsigned
import java.util.Locale

/**
 * Group 1 is an optional width, possibly negative, and group 2 is a single conversion letter.
 */
private val PLACEHOLDER_REGEX = Regex("%([-]?\\d+)?(\\w)")

/**
 * Minimal printf-style formatting supporting %d, %x and %X with an optional width.
 */
fun String.format(vararg params: Any?): String {
    var currentIndex = 0
    return this.replace(PLACEHOLDER_REGEX) { matchResult ->
        val arg = params[currentIndex++]
        val leadingNum = matchResult.groupValues[1]
        val type = matchResult.groupValues[2]
        var formatValue =
            when (type) {
                "X", "x" -> {
                    when (arg) {
                        is Int -> arg.toStringUnsigned(16)
                        else -> (arg as Number).toLong().toStringUnsigned(16)
                    }.let { if (type == "X") it.uppercase(Locale.ROOT) else it.lowercase(Locale.ROOT) }
                }

                "d" -> (arg as Number).toLong().toString()
                else -> arg.toString()
            }
        // A width of "05" pads 7 to "00007", while "5" pads with spaces. A negative width such as
        // "-5" never pads, because no length is below it.
        val padding = if (leadingNum.startsWith('0')) '0' else ' '
        val size = leadingNum.toIntOrNull()
        if (size != null) {
            while (formatValue.length < size) {
                formatValue = padding + formatValue
            }
        }
        formatValue
    }
}

fun ByteArray.toHex(): String {
    return this.joinToString(separator = "") { byte ->
        val s = "%02x".format(byte)
        if (s.length > 2) s.takeLast(2) else s
    }
}
