/*
 * Holds an RGB triple whose channels are checked into 0..255 at construction. Instances are built
 * directly or by parsing six hex digits with an optional leading '#'. Equality and hashing use
 * only the three channels, so two separately built colors with the same values compare equal.
 */
package com.belrivio.core.shared.util

class Color(val red: Int, val green: Int, val blue: Int) {
    init {
        // Construction fails if any channel is outside 0..255, so every instance, including the
        // companion constants, holds valid channels.
        if (red > 255 || green > 255 || blue > 255 || red < 0 || green < 0 || blue < 0) {
            throw IllegalArgumentException("RGB values are not between 0 and 255. $red, $green, $blue.")
        }
    }

    companion object {
        val RED: Color = Color(255, 0, 0)
        val GREEN: Color = Color(0, 255, 0)
        val BLUE: Color = Color(0, 0, 255)
        /**
         * These constants are parsed once, when the companion object initializes.
         */
        val TEAL: Color = fromHex("007d9e")
        val DARK_RED: Color = fromHex("1f0000")
        val BLACK: Color = fromHex("000000")
        val CERULEAN: Color = fromHex("0090bd")
        /**
         * Create [Color] from hex string e.g. 007d9e
         */
        fun fromHex(sColor: String): Color {
            try {
                // The '#' check shifts every slice by one, so "#0a0b0c" and "0a0b0c" both give
                // red=10, green=11, blue=12. Characters after the sixth hex digit are ignored.
                val red = sColor.substring(if (sColor.startsWith("#")) 1 else 0, if (sColor.startsWith("#")) 3 else 2).toInt(16)
                val green = sColor.substring(if (sColor.startsWith("#")) 3 else 2, if (sColor.startsWith("#")) 5 else 4).toInt(16)
                val blue = sColor.substring(if (sColor.startsWith("#")) 5 else 4, if (sColor.startsWith("#")) 7 else 6).toInt(16)
                return Color(red, green, blue)
            } catch (e: Throwable) {
                throw IllegalArgumentException("Hex $sColor is not valid hex. Please provide valid hex value", e)
            }
        }
    }

    val isBlack: Boolean get() = red == 0 && green == 0 && blue == 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Color) return false

        if (red != other.red) return false
        if (green != other.green) return false
        if (blue != other.blue) return false

        return true
    }

    /**
     * Uses the usual 31-multiplier combination over the same three fields equals compares, so
     * equal colors hash alike.
     */
    override fun hashCode(): Int {
        var result = red.hashCode()
        result = 31 * result + green.hashCode()
        result = 31 * result + blue.hashCode()
        return result
    }

    override fun toString(): String {
        return "Color(red255=$red, green255=$green, blue255=$blue)"
    }
}
