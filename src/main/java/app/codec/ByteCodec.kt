package app.codec

import com.belrivio.core.shared.util.Color

/**
 * Encodes and decodes the numbers of the text protocol: hex text (upper case, zero padded) for
 * lengths, values and durations, decimal digits for the device timestamps, and big-endian raw
 * bytes for the binary element payloads.
 */
object ByteCodec {
    @JvmStatic fun parseHex(text: String): Int = text.trim().toInt(16)

    @JvmStatic fun parseInt(text: String): Int = text.trim().toInt()

    @JvmStatic fun toUnsignedInt(b: Byte): Int = b.toInt() and 0xFF

    @JvmStatic fun hexValueOf(value: Int): String = encodePadded(value and 0xFF, 2)

    @JvmStatic fun decodeDigit(b: Byte): Int = b.toInt().toChar().digitToInt()

    @JvmStatic fun decodeNumber(bytes: ByteArray): Int = String(bytes, Charsets.US_ASCII).toInt()

    @JvmStatic fun encodePadded(value: Int, length: Int): String =
        value.toString(16).uppercase().padStart(length, '0')

    @JvmStatic fun encodeValue(value: Int): String = encodePadded(value, 2)

    @JvmStatic fun encodeFixedInt(value: Int, length: Int): String = encodePadded(value, length)

    @JvmStatic @JvmOverloads fun encodeLength(length: Int, digits: Int = 2): String = encodePadded(length, digits)

    @JvmStatic fun encodeField(value: Int, blockSize: Int): String = encodePadded(value, blockSize * 2)

    /** One ASCII hex digit holding a short length, e.g. 2 gives '2'. */
    @JvmStatic fun encodeLengthByte(length: Int): Byte = encodePadded(length, 1).last().code.toByte()

    @JvmStatic fun encodeColor(color: Color): String =
        encodePadded(color.red, 2) + encodePadded(color.green, 2) + encodePadded(color.blue, 2)

    /** Big-endian raw bytes, the low [size] bytes of [value]. */
    @JvmStatic @JvmOverloads fun encodeInt(value: Int, size: Int = 1): ByteArray =
        ByteArray(size) { i -> (value shr (8 * (size - 1 - i))).toByte() }

    @JvmStatic fun encodeByte(value: Int): ByteArray = encodeInt(value, 1)

    @JvmStatic fun encodeDimension(value: Int): ByteArray = encodeInt(value, 2)
}

fun String.parseHex(): Int = ByteCodec.parseHex(this)

fun Int.formatPadded(length: Int): String = ByteCodec.encodePadded(this, length)

fun Int.encodePadded(length: Int): String = ByteCodec.encodePadded(this, length)

fun Int.encodeNumber(): String = ByteCodec.encodeValue(this)

fun Int.toPaddedString(length: Int): String = ByteCodec.encodePadded(this, length)

fun Int.toPayloadString(): String = ByteCodec.encodeValue(this)

fun Int.toBytes(size: Int): ByteArray = ByteCodec.encodeInt(this, size)

/** The value as hex text bytes; [decodeInt] reads it back. */
fun Int.toByteArray(): ByteArray = ByteCodec.encodeValue(this).toByteArray(Charsets.US_ASCII)

fun decodeInt(bytes: ByteArray): Int = ByteCodec.parseHex(String(bytes, Charsets.US_ASCII))

fun byteToHex(value: Int): String = ByteCodec.hexValueOf(value)

fun String.toPayloadInt(): Int = ByteCodec.parseHex(this)

fun Color.encode(): String = ByteCodec.encodeColor(this)
