/*
 * A DecodedMessage that also keeps the two hex header fields and takes isValid from the caller
 * instead of using the base default of true.
 */
package app.message

import com.soywiz.klock.DateTime

public class FstpMessage(
    public val firstField: String?,
    public val secondField: String?,
    byteMessageWithoutHeader: ByteMessage,
    public override val isValid: Boolean,
    timestamp: DateTime,
    originalMessage: ByteMessage
) : DecodedMessage(
    byteMessageWithoutHeader, timestamp, originalMessage
)
