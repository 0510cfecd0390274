/*
 * Turns raw ByteMessages into DecodedMessage or FstpMessage objects. parse chooses a path from the
 * timestamp flag: true takes the framed path and false the plain path. Null, or any text
 * containing "ConnectEvent", tries the framed path first and falls back to the plain path on null
 * or on any exception. Both paths use matchPattern, which returns null for a leading '#' and
 * throws WrappedException on a mismatch. Other failures in either path are wrapped in
 * WrappedException, and an existing WrappedException passes through unchanged.
 */
package app.message

import app.checksum.Checksum
import app.codec.parseHex
import app.errors.ProtocolException
import app.errors.WrappedException
import com.soywiz.klock.DateTime

public abstract class MessageParser {

    public companion object {
        private val withoutParens = Regex(
            "^${Regex.escape("[()]")}([0-9A-Fa-f]{12})([0-9A-Fa-f]{8})([0-9A-Fa-f]{2})([\\s\\S]*)([0-9A-Fa-f]{4})$"
        )
        /**
         * Matches 12 hex characters, the literal four characters "[()]", 8 hex characters, a 2-hex
         * payload length, any payload, and a 4-hex checksum at the end.
         */
        private val withParens: Regex = Regex(
            "^([0-9A-Fa-f]{12})${Regex.escape("[()]")}([0-9A-Fa-f]{8})([0-9A-Fa-f]{2})([\\s\\S]*)([0-9A-Fa-f]{4})$"
        )

        public fun parse(message: ByteMessage, withTimestamp: Boolean?): DecodedMessage? {
            var tsFlag = withTimestamp
            if (message.toString().contains("ConnectEvent")) {
                tsFlag = null
            }

            return when (tsFlag) {
                true -> parseWithTimestamp(message, withParens)
                false -> parseWithoutTimestamp(message)
                else -> try {
                    parseWithTimestamp(message, withParens) ?: throw ProtocolException(
                        "No FSTP maybe?", message
                    )
                } catch (ex: Throwable) {
                    parseWithoutTimestamp(message)
                }
            }
        }

        private fun parseWithoutTimestamp(message: ByteMessage): DecodedMessage? {
            if (message.length < 2) return null
            matchPattern(message, Regex("^[\\s\\S]*$")) ?: return null
            return try {
                DecodedMessage(
                    byteMessageWithoutHeader = message,
                    timestamp = DateTime.now(),
                    originalMessage = message,
                )
            } catch (ex: Throwable) {
                if (ex is WrappedException) throw ex else throw WrappedException(
                    "Could not parse message $message due to exception", ex
                )
            }
        }

        private fun parseWithTimestamp(message: ByteMessage, regex: Regex): FstpMessage? {
            return try {
                // The fixed parts take 30 characters (12 + 4 + 8 + 2 + 4), so shorter input cannot
                // match.
                if (message.length < 30) return null
                val result = matchPattern(message, regex) ?: return null

                // The checksum covers everything except the last four characters, which hold the
                // checksum itself. A mismatch only sets isValid to false; the message is not
                // rejected.
                val checksum = Checksum.calculate(message.bytes.sliceArray(0..message.length - 5))
                val validChecksum = checksum == result.groupValues[5]
                val payloadLength = result.groupValues[3].parseHex()
                // The payload starts after the 4 bracket characters and the three header groups: 4
                // + 12 + 8 + 2 = 26. With a length field of "05" the payload is bytes 26..30, and
                // the message must be 35 bytes long. These offsets are counted in characters but
                // applied to bytes.
                val startIndex = 4 + result.groups[1]!!.value.length + result.groups[2]!!.value.length + result.groups[3]!!.value.length
                val endIndex = startIndex + payloadLength

                val expectedLength = payloadLength + startIndex + 4
                if (expectedLength != message.length) {
                    throw WrappedException("Could not parse Message ${message}: Payload does not have the length as stated in length field")
                }

                // The 8-hex group goes into firstField and the 12-hex group into secondField.
                FstpMessage(
                    /* firstField = */
                    result.groupValues[2],
                    /* secondField = */
                    result.groupValues[1],
                    byteMessageWithoutHeader = message[startIndex..endIndex - 1],
                    isValid = validChecksum,
                    /* timestamp = */
                    DateTime.now(),
                    /* originalMessage = */
                    message
                )
            } catch (ex: Throwable) {
                if (ex is WrappedException) throw ex else throw WrappedException(
                    "Could not parse message $message due to exception", ex
                )
            }
        }

        private fun matchPattern(message: ByteMessage, pattern: Regex): MatchResult? {
            if (message.length > 0 && message[0] == '#'.code.toByte()) return null

            return pattern.matchEntire(message.toString()) ?: throw WrappedException(
                "Could not parse message $message. Does not conform to pattern or wrong encoding for $pattern."
            )
        }
    }
}
