package com.belrivio.core.shared.layout.font

/**
 * Finds the built-in font for a fontFamily attribute.
 */
object FontLookup {
    /**
     * Matches the font name ignoring case; null or unknown names give null.
     */
    fun find(name: String?): Font? =
        listOf(LiberationMono(), Bahnschrift_SemiBold(), Bahnschrift_SemiLight())
            .firstOrNull { it.name.equals(name, true) }
}
