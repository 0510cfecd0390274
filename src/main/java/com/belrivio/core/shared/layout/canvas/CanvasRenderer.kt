package com.belrivio.core.shared.layout.canvas

import com.belrivio.core.shared.layout.font.Font
import com.belrivio.core.shared.layout.font.LiberationMono

/**
 * Utility for modifying the screen of the device. Provides various functions, such as
 * drawing Icons, rectangles and text to Screens.
 */
interface CanvasRenderer {
    /**
     * The frame of the Screen.
     */
    var frame: Rect2

    /**
     * The index of the renderer.
     */
    var zIndex: Int?

    /**
     * True if the renderer is legacy.
     */
    val isLegacy: Boolean

    /**
     * The supported font families map.
     */
    val supportedFontFamilies: Map<String, Font>

    /**
     * True if the renderer was sent to the device at least once.
     */
    val wasSentOnce: Boolean

    /**
     * True while drawn elements still wait to be sent.
     */
    val hasPendingElements: Boolean

    /**
     * Prepares the Elements and corresponding frame on the [Screen].
     */
    fun prepare()

    /**
     * Clear the defined Elements.
     */
    fun clear()

    /**
     * A clean up function that should be used to free the resources of the Renderer.
     */
    fun close()

    /**
     * Renders a plain text in the default style.
     */
    fun drawText(rect: Rect2, value: String)

    /**
     * Renders a text with the given attributes on the Canvas.
     */
    fun drawText(rect: Rect2, attributedText: AttributedText)

    /**
     * Draws a string with the given color, font, size and character spacing; the separate text
     * attributes are bundled into one AttributedText for drawText.
     */
    fun drawText(
        rect: Rect2,
        text: String,
        color: CanvasColor = CanvasColor.BLACK,
        family: Font = LiberationMono(),
        size: Size = SizeFactory.ofPoints(17),
        charSpacing: Size = SizeFactory.ofPixels(1),
    ) = drawText(rect, AttributedText(text, color, family, size, charSpacing))

    /**
     * Draws a icon.
     *
     * @param rect the rect in which the icon should be drawn.
     * @param icon the resource id that should be drawn.
     */
    fun drawIcon(rect: Rect2, icon: Int)

    /**
     * Draws a rectangle on the [Screen]. This can be used for example for UI overlays. By default
     * it is a 1 px black outline with square corners and no fill.
     *
     * @param borderRadius the corner radius of the rectangle
     *
     * @param borderWidth the width of the frame
     *
     * @param borderColor the color for framing the rectangle
     *
     * @param fillColor the main color. Defaults to None.
     */
    fun drawRect(
        rect: Rect2,
        borderRadius: Double = 0.0,
        borderWidth: Double = 1.0,
        borderStyle: Int = 0,
        borderColor: CanvasColor = CanvasColor.BLACK,
        fillColor: CanvasColor = CanvasColor.NONE,
    )

    /**
     * Draws the battery symbol.
     *
     * @param rect the rect in which to draw the battery symbol.
     */
    fun drawBatterySymbol(rect: Rect2)
}
