/*
 * Wraps a text request in a scanner frame and appends a checksum. The body from buildMessage is a
 * '?' byte, the optional message id, the action and the payload. frame() puts a header in front of
 * that body: a fixed marker, the 8-character target address, the 12-character source address and
 * the encoded body length. encode() then appends the checksum computed over the frame bytes.
 */
package com.belrivio.core.shared.textprotocol.protocol

import app.checksum.Checksum
import app.codec.ByteCodec
import app.errors.WrappedException
import app.message.ByteMessage
import app.protocol.Request
import com.belrivio.core.shared.util.Version
import com.belrivio.core.shared.util.encode

open class ScannerRequest @Throws(WrappedException::class) constructor(
    requestSource: Request,
    action: String,
    payload: ByteMessage,
    protocolVersion: Version,
    private val targetAddress: String,
    private val sourceAddress: String,
    priority: Int? = null
) : TextRequest (requestSource, action, payload, protocolVersion, priority) {
    init {
        // These length checks run at construction, so a request with a bad address fails before
        // any frame is built.
        if (targetAddress.length != 8) {
            throw WrappedException("Wrong length for scanner address")
        }
        if (sourceAddress.length != 12) {
            throw WrappedException("Wrong length for scanner address")
        }
    }


    /**
     * The checksum() call builds the frame again, so the frame and its checksum come from the same
     * fields.
     */
    override fun encode(): ByteMessage {
        return frame() + checksum().encode()
    }

    protected fun checksum(): String {
        return Checksum.calculate(frame().bytes)
    }

    open fun buildMessage(): ByteMessage {
        var ret = ByteMessage.empty()
        ret.encoding = payload.encoding
        ret = ret.plusByte('?'.code.toByte())
        // With no message id assigned, the body is just '?', the action and the payload.
        messageId?.let { ret += it.toFSTPProtocol().encode() }
        ret += action.encode()
        ret += payload
        return ret
    }

    // Header with both addresses and the encoded message length, followed by the message itself
    open fun frame(): ByteMessage  {
        // A body of 247 bytes passes this check and one of 248 throws.
        if (buildMessage().length > 247) {
            throw Exception("Message too big: " + buildMessage().toString() + ". Size: " + buildMessage().length)
        }
        return (ByteMessage("[()]" + targetAddress + sourceAddress + ByteCodec.encodeLength(buildMessage().length, 2)) + buildMessage()).also {
            it.encoding = buildMessage().encoding
        }
    }
}
