/*
 * Reads a message body as text and derives a message ID and prefix flags from it. All of these are
 * computed once, when the object is built.
 */
package app.message

import app.codec.parseHex
import com.belrivio.core.shared.textprotocol.definition.MessageID
import com.soywiz.klock.DateTime

public open class DecodedMessage(
    byteMessageWithoutHeader: ByteMessage, val timestamp: DateTime, val originalMessage: ByteMessage
) {

    public open val isValid: Boolean = true

    public val payload: ByteMessage = byteMessageWithoutHeader

    public open val text: String = byteMessageWithoutHeader.toString()

    /**
     * The text needs at least 4 characters, and characters 1 and 2 must both be hex. So "+0A12"
     * yields an ID from "0A", while "+0G12" or "+0A" yields null.
     */
    public open val messageId: MessageID? = when (text.length) {
        in 4..Int.MAX_VALUE -> text.substring(1..2)
            .takeIf { s -> s.all { it in '0'..'9' || it in 'a'..'f' || it in 'A'..'F' } }
            ?.let { MessageID(it.parseHex(), 256, 32) }

        else -> null
    }
    /**
     * A '+' counts only when messageId was found, and the '!' flag below follows the same rule.
     */
    public open val isPlusPrefix: Boolean = text.isNotEmpty() && text.first() == '+' && messageId != null
    public open val isBangPrefix: Boolean = text.isNotEmpty() && text.first() == '!' && messageId != null
    private val questionPrefix: Boolean = text.isNotEmpty() && text.first() == '?'
}
