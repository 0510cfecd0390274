package com.aldatix.libraries.ui.helpers.mask

/**
 * Lays text into a mask: each '#' takes the next input character, every other mask character is
 * written as it is. value is the input without the mask's own characters.
 */
class TextMaskFormatter(private val mask: String) {

    class Formatted(val text: String, val value: String)

    fun format(input: String): Formatted {
        val literals = mask.filter { it != '#' }.toSet()
        val raw = input.filter { it !in literals }
        val text = StringBuilder()
        var next = 0
        for (m in mask) {
            if (next >= raw.length) break
            if (m == '#') text.append(raw[next++]) else text.append(m)
        }
        return Formatted(text.toString(), raw.take(next))
    }
}
