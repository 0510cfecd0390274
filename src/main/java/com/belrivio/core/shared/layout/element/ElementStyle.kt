/*
 * Defines the fixed visual presets for elements, each combining a corner radius, a 3D flag and a
 * background and foreground colour. Each entry takes the class-level defaults and overrides only
 * what differs, so ROUNDED entries set radius 7.0, 3D entries set threeD, and INVERTED entries
 * swap the colours.
 */
package com.belrivio.core.shared.layout.element

import com.belrivio.core.shared.layout.canvas.CanvasColor

public enum class ElementStyle {
    PLAIN, PLAIN_ROUNDED {
        override val radius: Double = 7.0
    },
    BUTTON3D{
        override val threeD: Boolean = true
    }, BUTTON3D_ROUNDED{
        override val threeD: Boolean = true
        override val radius: Double = 7.0
    },
    /**
     * Inverted entries swap the default colours to a black background with white foreground text.
     */
    INVERTED {
        override val backgroundColor: CanvasColor = CanvasColor.BLACK
        override val foregroundColor: CanvasColor = CanvasColor.WHITE
    }, INVERTED_ROUNDED {
        override val backgroundColor: CanvasColor = CanvasColor.BLACK
        override val foregroundColor: CanvasColor = CanvasColor.WHITE
        override val radius: Double = 7.0
    },
    INVERTED3D {
        override val backgroundColor: CanvasColor = CanvasColor.BLACK
        override val foregroundColor: CanvasColor = CanvasColor.WHITE
        override val threeD: Boolean = true
    },
    INVERTED3D_ROUNDED {
        override val backgroundColor: CanvasColor = CanvasColor.BLACK
        override val foregroundColor: CanvasColor = CanvasColor.WHITE
        override val threeD: Boolean = true
        override val radius: Double = 7.0
    };

    /**
     * These are the defaults for any entry that does not override them: square corners, flat,
     * white background, black foreground.
     */
    public open val radius: Double = 0.0
    public open val threeD: Boolean = false

    public open val backgroundColor: CanvasColor = CanvasColor.WHITE
    public open val foregroundColor: CanvasColor = CanvasColor.BLACK
}
