package com.belrivio.core.shared.layout.font

/**
 * Where content sits on one axis of its frame; BLOCK justifies text lines to the full width.
 */
enum class Alignment {
    START,
    CENTER,
    END,
    BLOCK;

    companion object {
        /**
         * Matches the entry name ignoring case; unknown names give null.
         */
        fun fromName(name: String): Alignment? = entries.firstOrNull { it.name.equals(name.trim(), true) }

        /**
         * Like fromName, but an unknown name throws.
         */
        fun parse(name: String): Alignment =
            fromName(name) ?: throw IllegalArgumentException("Unknown alignment $name")
    }
}
