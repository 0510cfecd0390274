/*
 * Error for a bad protocol message, whose text is appended after "ProtocolMessage:" in the
 * exception message.
 */
package app.errors

import app.message.ByteMessage

class ProtocolException(
    message: String,
    private val protocolMessage: String,
    exception: Throwable? = null,
) : app.errors.WrappedException("$message ProtocolMessage:$protocolMessage", exception) {

    /**
     * Accepts a ByteMessage and stores it through its toString().
     */
    constructor(
        message: String,
        protocolMessage: ByteMessage,
        exception: Throwable? = null,
    ) : this(message, protocolMessage.toString(), exception)
}
