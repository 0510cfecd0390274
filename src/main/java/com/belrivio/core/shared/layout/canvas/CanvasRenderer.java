package com.belrivio.core.shared.layout.canvas;

import com.belrivio.core.shared.layout.font.Font;

import java.util.Map;

import k5.Intrinsics;

/**
 * Utility for modifying the screen of the device. Provides various functions, such as
 * drawing Icons, rectangles and text to Screens.
 */
public interface CanvasRenderer {
    /**
     * The frame of the Screen.
     */
    Rect2 getFrame();

    void setFrame(Rect2 frame);

    /**
     * The index of the renderer.
     */
    Integer getZIndex();

    void setZIndex(Integer value);

    /**
     * True if the renderer is legacy.
     */
    boolean isLegacy();

    /**
     * The supported font families map.
     */
    Map getSupportedFontFamilies();

    /**
     * True if the renderer was sent to the device at least once.
     */
    boolean getWasSentOnce();

    /**
     * Prepares the Elements and corresponding frame on the [Screen].
     */
    void prepare();

    /**
     * Clear the defined Elements.
     */
    void clear();

    /**
     * A clean up function that should be used to free the resources of the Renderer.
     */
    void close();

    /**
     * Renders a text with the given attributes on the Canvas.
     */
    void drawText(Rect2 rect, AttributedText text);

    /**
     * Draws a icon.
     *
     * @param rect the rect in which the icon should be drawn.
     * @param iconId the resource id that should be drawn.
     */
    void drawIcon(Rect2 rect, int iconId);

    /**
     * Draws a rectangle on the [Screen]. This can be used for example for UI overlays.
     *
     * @param cornerRadius the corner radius of the rectangle
     *
     * @param frameWidth the width of the frame in case one is desired
     *
     * @param fillColor the main color
     *
     * @param frameColor the color for framing the rectangle. Defaults to None.
     */
    void drawRect(Rect2 rect, double cornerRadius, double cornerBlend, int frameWidth, CanvasColor fillColor, CanvasColor frameColor);

    /**
     * Draws the battery symbol.
     *
     * @param rect the rect in which to draw the battery symbol.
     */
    void drawBatterySymbol(Rect2 rect);

    abstract class CanvasRendererDefaults {
        // Default implementation for calls with default arguments
        public static void drawRectWithDefaults(CanvasRenderer canvasRenderer, Rect2 rect, double cornerRadius, double cornerBlend, int frameWidth, CanvasColor canvasColor, CanvasColor canvasColor2, int i, Object obj) {
            // A non-null marker means a super call, which cannot use default arguments here.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: drawRect");
            }
            // Mask bits map to parameters: 2 cornerRadius, 4 cornerBlend, 8 frameWidth, 16 fill
            // color, 32 frame color. The rect has no default. Example: a mask of 48 gives fill
            // BLACK and frame NONE and keeps the other values as passed.
            if ((i & 2) != 0) {
                cornerRadius = 0.0d;
            }
            double d = cornerRadius;
            cornerBlend = (i & 4) != 0 ? 1.0d : cornerBlend;
            frameWidth = (i & 8) != 0 ? 0 : frameWidth;
            if ((i & 16) != 0) {
                canvasColor = CanvasColor.BLACK;
            }
            CanvasColor canvasColor3 = canvasColor;
            if ((i & 32) != 0) {
                canvasColor2 = CanvasColor.NONE;
            }
            canvasRenderer.drawRect(rect, d, cornerBlend, frameWidth, canvasColor3, canvasColor2);
        }

        // Draws a string with the given color, font, size and character spacing.
        public static void drawText2(CanvasRenderer canvasRenderer, Rect2 rect, String str, CanvasColor canvasColor, Font font, Size size, Size size2) {
            Intrinsics.j(rect, "rect");
            Intrinsics.j(str, "text");
            Intrinsics.j(canvasColor, "color");
            Intrinsics.j(font, "family");
            Intrinsics.j(size, "size");
            Intrinsics.j(size2, "charSpacing");
            // The separate text attributes are bundled into one AttributedText for drawText.
            canvasRenderer.drawText(rect, new AttributedText(str, canvasColor, font, size, size2));
        }
    }
}
