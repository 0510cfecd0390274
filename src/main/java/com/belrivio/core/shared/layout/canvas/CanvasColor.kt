/*
 * Maps drawing colors to the one-byte codes sent to the screen. byName matches names ignoring case
 * and returns null for anything else.
 */
package com.belrivio.core.shared.layout.canvas

enum class CanvasColor(val code: Int) {
    NONE(0),
    BLACK(1),
    WHITE(2),
    AUTO_INVERTED(3);

    companion object {
        fun byName(color: String?): CanvasColor? {
            for(entry in CanvasColor.values()) {
                if (entry.name.equals(color, true)) return entry
            }

            return null
        }
    }
}
