/*
 * Validates an SSI reply whose first two payload characters encode the length of the rest, then
 * keeps that rest both as hex text and as its decoded bytes.
 */
package com.belrivio.core.shared.textprotocol.response

import com.soywiz.korio.lang.substr
import com.soywiz.krypto.encoding.Hex
import app.errors.InvalidResponseException
import app.message.PayloadBuilder

class SsiResponse(
    private val responsePayload: ByteArray,
    private val responsePayloadHex: String) {

    object SsiResponseFactory : ResponseFactory {
        override fun factory(response: Response): SsiResponse {
            val size = PayloadBuilder.decodeInt(response.payload.slice(0..1))
            // The size counts characters of the hex text, not decoded bytes, so 8 hex characters
            // for 4 bytes need size 8.
            if (size != response.text.substr(2).length) {
                throw InvalidResponseException("SSI-Response is not valid: Size ($size) needs to match the length of the response payload: ${response.text.substr(2)}")
            }
            return SsiResponse(Hex.decode(response.payload.slice(2..response.payload.length - 1).toString()), response.payload.slice(2..response.payload.length - 1).toString())
        }
    }
}
