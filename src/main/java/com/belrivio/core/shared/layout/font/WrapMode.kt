package com.belrivio.core.shared.layout.font

/**
 * WRAP breaks text into lines that fit the width; NO_WRAP keeps only the natural line breaks.
 */
enum class WrapMode {
    WRAP,
    NO_WRAP,
}
