/*
 * Lists where an EdfButton icon is placed, each keyed by the integer code read from XML.
 */
package com.aldatix.libraries.ui.components.buttons.edf_button

enum class EdfButtonIconPosition(val code: Int) {
    None(0),
    Left(1),
    Right(2),
    IconOnly(3),
    FarRight(4);

    companion object {
        /**
         * Returns the first entry whose code equals index; an unmatched value such as 7 throws
         * NoSuchElementException.
         */
        fun find(index: Int): EdfButtonIconPosition {
            return EdfButtonIconPosition.values().first {
                it.code == index
            }
        }
    }
}
