package com.belrivio.core.shared.layout.font

import com.belrivio.core.shared.util.toCharacterArray

data class FontCharacterInfo(
    val widthMap: Map<Char, Double>,
    val unknownCharacterWidth: Double,
) {
    constructor(
        info: String,
        additionalMap: Map<Char, Double> = emptyMap(),
        unknownCharacterWidth: Double,
    ) : this(
        info
            .split('\n')
            .map { LINE_PATTERN.matchEntire(it) }
            .filterIsInstance<MatchResult>()
            .associate {
                it.groupValues[3].toCharacterArray()[0] to it.groupValues[1].toDouble()
            }
            // '\u0006' carries the width used for characters without an entry
            .let { it + additionalMap + mapOf('\u0006' to unknownCharacterWidth) },
        unknownCharacterWidth,
    )

    companion object {
        // Group 1 is the width, group 3 the single character after "//"; group 2 is unused.
        private val LINE_PATTERN =
            Regex("""\s*\{([0-9]+),\s([0-9\+]+)\s*\}\s*,\s*//\s*(.)\s*""")
    }
}
