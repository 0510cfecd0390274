/*
 * Splits a raw device message into id, action and data and wraps them in a Response built with the
 * request source's factory. Two layouts are accepted: a colon-separated form, tried first, and a
 * compact form where the request's own action directly follows the two-character id. Anything else
 * raises ProtocolException.
 */
package com.belrivio.core.shared.textprotocol.response

import com.belrivio.core.shared.textprotocol.protocol.TextRequest
import com.soywiz.klock.DateTime
import app.errors.ProtocolException
import app.message.ByteMessage

class ResponseParser {

    /**
     * Anchored and matched against the whole message. Regex.escape makes the action literal, and
     * up to two digits after it are allowed but stay in the data.
     */
    fun actionPattern(action: String) =
        Regex("^![0-9A-Fa-f]{2}"+Regex.escape(action)+"[0-9]{0,2}[\\s\\S]*")

    fun parse(request: TextRequest,
              message: ByteMessage,
              timestamp: DateTime = DateTime.now(),
              terminator: Char = '\r'): Response {
        message.toString().let {
            if (prefixPattern.matches(it)) {
                // Drops one trailing terminator; with '\r', the text "!0A:BAT:1F\r" yields id
                // "0A", action "BAT" and data "1F".
                val payload = if (it.isNotEmpty() && it.last() == terminator) {
                    it.substring(0, it.lastIndex)
                } else {
                    it
                }
                val body = payload.substring(it.indexOf(":") + 1)
                val id = it.substring(1, it.indexOf(":"))
                // The first colon only ends the id, so a second one is required to split action
                // from data; without it the message is rejected.
                if (body.indexOf(":") < 0) throw ProtocolException("Payload does not match valid response.", message)
                val action = body.substring(0, body.indexOf(":"))
                val data = ByteMessage(body.substring(body.indexOf(":") + 1))

                return Response(
                    request,
                    id,
                    action,
                    data,
                    request.requestSource.responseObjectFactory,
                    timestamp,
                    message)
            } else if (actionPattern(request.action).matches(it)) {
                val id = it.substring(1, 3)
                // Skips '!', the two id characters and the action; for action "BAT", "!0ABAT5F"
                // gives data from index 6, "5F".
                val data = message.slice((request.action.length + 3)..message.length - 1)
                return Response(
                    request,
                    id,
                    request.action,
                    data,
                    request.requestSource.responseObjectFactory,
                    timestamp,
                    message)
            } else {
                throw ProtocolException("Payload does not match valid response.", message)
            }

        }
    }

    companion object {
        private val prefixPattern = Regex("^![0-9A-Fa-f]{2,3}:[\\s\\S]*$")
    }
}
