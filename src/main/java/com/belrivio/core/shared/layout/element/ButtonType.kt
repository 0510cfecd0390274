package com.belrivio.core.shared.layout.element

import com.belrivio.core.shared.layout.canvas.CanvasColor

/**
 * How a [Button] is drawn: INVERTED3D is a filled face with a shadow outline, INVERTED3D_ROUNDED
 * the same with round corners, PLAIN an outline only (the only kind legacy canvases show).
 */
enum class ButtonType(val radius: Double, private val threeD: Boolean) {
    INVERTED3D(0.0, true),
    INVERTED3D_ROUNDED(8.0, true),
    PLAIN(0.0, false);

    fun isThreeD(): Boolean = threeD

    /**
     * Inverted buttons have a black face.
     */
    fun color(): CanvasColor = if (threeD) CanvasColor.BLACK else CanvasColor.NONE

    /**
     * The title is white on an inverted face and black otherwise.
     */
    fun textColor(): CanvasColor = if (threeD) CanvasColor.WHITE else CanvasColor.BLACK
}
