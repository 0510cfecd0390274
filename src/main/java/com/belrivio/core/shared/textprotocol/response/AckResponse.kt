/*
 * Checks whether a protocol Response is an acknowledgement: AckResponseFactory returns a new
 * AckResponse when the payload's first byte is 0x06, and otherwise throws InvalidResponseException
 * carrying the payload and message tail.
 */
package com.belrivio.core.shared.textprotocol.response

import app.errors.InvalidResponseException
import com.belrivio.core.shared.util.decode

class AckResponse {
    companion object {
        private val ackMarker = decode(byteArrayOf(0x06))
    }

    object AckResponseFactory : ResponseFactory {
        override fun factory(response: Response): AckResponse {
            return if (response.payload.firstByte == 0x06.toByte()) {
                AckResponse()
            } else {
                throw InvalidResponseException("Response is not ACK: Payload: ${response.payload} Message: ${response.messageTail}")
            }
        }
    }
}
