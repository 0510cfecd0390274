/*
 * Joins lines into one string with "\n\r" between them, none after the last.
 */
package com.belrivio.core.shared.device

/**
 * Joins lines with "\n\r".
 */
internal object LineJoiner : (List<String>) -> String {
    override fun invoke(it: List<String>): String {
        return it.joinToString(
            "\n\r"
        )
    }
}
