package com.belrivio.core.shared.layout.canvas

import app.codec.ByteCodec
import com.belrivio.core.shared.layout.font.Font
import com.belrivio.core.shared.layout.font.LiberationMono
import com.belrivio.core.shared.textprotocol.charset.BELRIVIOEncoding
import com.belrivio.core.shared.util.encode
import dimensions.DimensionUtils

/**
 * This class allows description of the text and its style.
 * Its payload is sent as the value of a text element.
 */
data class AttributedText(
    var value: String,
    val color: CanvasColor = CanvasColor.BLACK,
    val family: Font = LiberationMono(),
    var size: Size = SizeFactory.ofPoints(17),

    // Spacing between the characters
    val charSpacing: Size = SizeFactory.ofPixels(1),
) {
    /**
     * Declared before the init block because header reads valueBytes, which reads this set during
     * construction.
     */
    var forbiddenChars = setOf<Byte>()

    init {
        // Header and value have to fit into a single element payload
        value = value.take(48 - header.size)
    }

    /**
     * The header length does not depend on the value, because the byte count takes one byte capped
     * at 255.
     */
    val header: ByteArray get() = (
            ByteCodec.encodeInt(color.code, 1) +
            family.protocolCode.encode() +
            ByteCodec.encodeByte(DimensionUtils.round(size.toPt().amount)) +
            ByteCodec.encodeByte(DimensionUtils.round(charSpacing.toPx().amount)) +
            ByteCodec.encodeByte(minOf(valueBytes.size, 255))
    )

    // Payload: the header followed by the value bytes
    val payload: ByteArray get() = (
        header + valueBytes
    )

    /**
     * This maps the value into a supported charset, and filters out forbidden chars
     */
    val valueBytes: ByteArray get() {
        // Forbidden bytes are dropped after encoding, so the count in header covers only the bytes
        // actually sent. This is recomputed on every access.
        var acc = BELRIVIOEncoding.toByteArray(value, BELRIVIOEncoding.WINDOWS_1252).filter { !(forbiddenChars.contains(it)) }
        return acc.toByteArray()
    }

    override fun toString(): String  {
        return "[${value}, ${color}, ${family}, ${size}, ${charSpacing}]"
    }
}
