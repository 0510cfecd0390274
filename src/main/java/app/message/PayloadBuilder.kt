package app.message

/** Reads the hex number fields of a payload and joins payload parts. */
object PayloadBuilder {
    @JvmStatic fun decodeInt(message: ByteMessage): Int = message.toInt()

    @JvmStatic fun readLength(message: ByteMessage): Int = message.toInt()

    @JvmStatic fun combine(text: String, message: ByteMessage): ByteMessage = ByteMessage(text, message.encoding) + message
}
