/*
 * Sends an engine type code of at most two characters.
 */
package app.protocol

import com.belrivio.core.shared.promise.CancellationToken
import app.message.ByteMessage
import app.codec.ByteCodec

class SetEngineTypeCommand(
    private val engineType: String,
    token: CancellationToken?
) : ActionRequest("SetEngineType", ByteMessage.empty(), token) {

    init {
        if (engineType.length > 2) {
            throw IllegalArgumentException("Engine type should be a maximum of 2 characters")
        }
    }

    /**
     * Recomputed on each access and replaces the empty payload given to the parent: a length byte
     * followed by the engine type text.
     */
    override val payload: ByteMessage
        get() {
            return ByteMessage(ByteCodec.encodeLengthByte(engineType.length))
                .plusMessage(ByteMessage(engineType))
        }

    companion object
}
