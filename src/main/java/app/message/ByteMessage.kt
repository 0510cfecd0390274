/*
 * Wraps a byte array together with the text encoding used to read it. Every concatenation and
 * slice returns a new ByteMessage that carries this message's encoding. Joining two ByteMessages
 * requires equal encodings, while raw bytes are appended without any check. toString decodes the
 * bytes with the encoding, and toInt and toLong parse that text as hex. Two messages are equal
 * only when both the bytes and the encoding match, and hashCode combines the same two parts.
 */
package app.message

import com.belrivio.core.shared.textprotocol.charset.BELRIVIOEncoding

public class ByteMessage(
    byteArray: ByteArray,
    public var encoding: BELRIVIOEncoding = defaultEncoding
) {
    val bytes: ByteArray = byteArray

    /**
     * Read once from the array at construction. For an empty array it is 0, and lastIndex is then
     * -1.
     */
    public val length: Int = byteArray.size

    public val lastIndex: Int get() = length - 1

    public fun getByteAt(index: Int): Byte = bytes[index]

    public fun slice(range: IntRange): ByteMessage = get(range)

    public fun plusByte(b: Byte): ByteMessage = plus(b)

    public fun plusBytes(otherByteArray: ByteArray): ByteMessage = plus(otherByteArray)

    public fun plusMessage(otherEncodedMessage: ByteMessage): ByteMessage = plus(otherEncodedMessage)

    /** The text read as a hex number, e.g. "0A" gives 10. */
    public fun toInt(): Int = toString().toInt(16)

    /**
     * Works like toInt but with a Long range, so "FFFFFFFF" gives 4294967295 where toInt would
     * throw NumberFormatException.
     */
    public fun toLong(): Long = toString().toLong(16)

    public constructor(dataString: String, encoding: BELRIVIOEncoding) : this(
        BELRIVIOEncoding.toByteArray(dataString, encoding), encoding
    )

    public constructor(dataString: String) : this(
        BELRIVIOEncoding.toByteArray(dataString, defaultEncoding), defaultEncoding,
    )

    public constructor(b: Byte) : this(byteArrayOf(b), defaultEncoding)

    public operator fun get(index: Int): Byte = bytes[index]

    public fun indexOfByte(b: Byte): Int = bytes.indexOf(b)

    public operator fun plus(b: Byte): ByteMessage = ByteMessage(bytes + b, encoding)

    public operator fun plus(otherEncodedMessage: ByteMessage): ByteMessage {
        if (encoding != otherEncodedMessage.encoding) {
            throw EncodingException("Encodings are not matching")
        }

        return ByteMessage(bytes + otherEncodedMessage.bytes, encoding)
    }

    public operator fun plus(otherByteArray: ByteArray): ByteMessage = ByteMessage(
        bytes + otherByteArray,
        encoding
    )

    /**
     * The range is inclusive at both ends, and a range outside the array throws
     * IndexOutOfBoundsException.
     */
    public operator fun get(range: IntRange): ByteMessage = ByteMessage(
        bytes.sliceArray(range),
        encoding
    )
    /**
     * Throws NoSuchElementException on an empty message.
     */
    public val firstByte: Byte
        get() = bytes.first()

    public fun toByteList(): List<Byte> = bytes.toList()

    public infix fun decode(encoding: BELRIVIOEncoding): String = BELRIVIOEncoding.fromByteArray(bytes, encoding)

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ByteMessage

        if (!bytes.contentEquals(other.bytes)) return false
        return encoding == other.encoding
    }

    public override fun hashCode(): Int = bytes.contentHashCode() * 31 + encoding.hashCode()

    public override fun toString(): String = BELRIVIOEncoding.fromByteArray(bytes, encoding)

    public companion object {
        // The constructors without an encoding parameter, and empty(), read this at call time.
        public var defaultEncoding: BELRIVIOEncoding = BELRIVIOEncoding.WINDOWS_1252
            private set
        public fun empty(): ByteMessage = ByteMessage(byteArrayOf())
    }
}
