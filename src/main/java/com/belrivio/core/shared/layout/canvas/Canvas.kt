/*
 * Turns draw calls into screen elements and keeps them so that they can be cleared and their
 * delivery checked. Drawing only works between prepare and close. Every draw path goes through
 * setElement, which checks the open state, the payload size and the screen bounds, then hands the
 * element to the screen and keeps it. Legacy screens get reduced element types with simpler
 * payloads.
 */
package com.belrivio.core.shared.layout.canvas

import app.codec.ByteCodec
import com.belrivio.core.shared.layout.font.Font
import com.belrivio.core.shared.textprotocol.request.SetMultipleElementsRequest
import dimensions.DimensionUtils
import app.errors.FatalException

class Canvas(
    private val screen: Screen,
    override val supportedFontFamilies: Map<String, Font>,
) : CanvasRenderer {
    private fun checkForRightStateOrThrow() {
        if(!isOpenForRendering) {
            throw FatalException("Canvas not ready for drawing. Did you directly call view.draw?")
        }
    }

    // Elements drawn on the screen by this canvas
    private val elements = mutableListOf<SetMultipleElementsRequest.Element>()
    override var zIndex: Int? = null

    override var frame: Rect2 = Rect2.empty()

    private fun setElement(type: Screen.ElementType, rect: Rect2, value: ByteArray) {
        checkForRightStateOrThrow()
        if(value.size > MAX_ELEMENT_PAYLOAD_SIZE) throw IllegalArgumentException("value $value for element too big for $type in rect $rect")

        // A rect whose right or bottom edge lies beyond 255 is rejected.
        if(rect.right > 255.0 || rect.bottom > 255.0) {
            throw IllegalArgumentException("Rect $rect is too big for the screen. Please use a smaller frame or check for bug in layout system.")
        }
        // The element gets the current list size as its index. The callback marks the canvas as
        // sent once any delivery succeeds, and it stays marked afterwards.
        elements.add(
            screen.drawElement(type, rect, value, elements.size, this) { wasSentSuccessfully ->
                sentOnce = (sentOnce || wasSentSuccessfully)
            }
        )
    }

    private var isOpenForRendering = false
    private var sentOnce = false
    override fun prepare() {
        isOpenForRendering = true
    }

    override fun clear() {
        // Each kept element is removed from the screen before the list is emptied. After that,
        // wasSentOnce is true until something new is drawn.
        for(element in elements) {
            screen.clearElement(element)
        }
        elements.clear()
    }

    override fun drawText(rect: Rect2, value: String) {
        if(value.length > 0) {
            drawText(rect, AttributedText(value))
        }
    }

    override fun drawText(
        rect: Rect2,
        attributedText: AttributedText,
    ) {
        // Bytes that the screen's API lists as active elements are stripped from the text, so the
        // text can end up empty and be skipped.
        attributedText.forbiddenChars = screen.api?.activeElements ?: setOf()
        if(attributedText.valueBytes.size == 0) return

        // Legacy screens only know a normal and a big text element, chosen by the font size
        if(isLegacy) {
            // For example, 30 pt text uses the big element and 17 pt text the normal one. Both
            // send a length byte followed by the value bytes, without the style header.
            if(attributedText.size > SizeFactory.ofPoints(25.5)) {
                setElement(Screen.ElementType.LEGACY_BIG_TEXT, rect, ByteCodec.encodeByte(attributedText.valueBytes.size) + attributedText.valueBytes)
                return

            }
            setElement(Screen.ElementType.LEGACY_TEXT, rect, ByteCodec.encodeByte(attributedText.valueBytes.size) + attributedText.valueBytes)
            return
        }

        setElement(Screen.ElementType.TEXT, rect, attributedText.payload)
    }

    override fun drawRect(rect: Rect2, borderRadius: Double, borderWidth: Double, borderStyle: Int, borderColor: CanvasColor, fillColor: CanvasColor) {
        if(isLegacy) {
            // Legacy rects carry no styling, so all style arguments are dropped.
            setElement(Screen.ElementType.LEGACY_RECT, rect, byteArrayOf())
            return
        }

        // Radius and border width are capped at half the shorter side, so a 10 by 6 rect with a
        // radius of 8 sends 3.
        setElement(Screen.ElementType.RECT, rect, (
            ByteCodec.encodeByte(DimensionUtils.round(minOf(borderRadius, minOf(rect.width, rect.height) / 2))) +
            ByteCodec.encodeByte(DimensionUtils.round(minOf(borderWidth, minOf(rect.width, rect.height) / 2))) +
            ByteCodec.encodeInt(borderStyle, 1) +
            ByteCodec.encodeInt(borderColor.code, 1) +
            ByteCodec.encodeInt(fillColor.code, 1)
        ))
    }

    override fun drawIcon(rect: Rect2, icon: Int) {
        setElement(Screen.ElementType.ICON, rect, ByteCodec.encodeByte(icon))
    }

    override fun drawBatterySymbol(rect: Rect2) {
        setElement(Screen.ElementType.BATTERY, rect, byteArrayOf())
    }

    override fun close() {
        isOpenForRendering = false
    }

    /**
     * True while any drawn element has not been selected yet.
     */
    override val hasPendingElements: Boolean get() {
        if(elements.isEmpty()) return false

        for(element in elements) {
            if(!element.selected) {
                return true
            }
        }
        return false
    }

    companion object {
        const val MAX_ELEMENT_PAYLOAD_SIZE = 49
    }

    override fun toString(): String {
        return "Canvas Elements: ${elements.size} Frame: ${frame}"
    }

    override val wasSentOnce: Boolean
        get() = sentOnce || elements.size == 0

    override val isLegacy: Boolean
        get() = screen.isLegacy
}
