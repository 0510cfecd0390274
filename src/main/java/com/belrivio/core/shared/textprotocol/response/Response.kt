/*
 * Wraps one device reply together with the request it answers and converts its payload into a
 * typed object through the supplied ResponseFactory, caching the result in parsedResponse.
 */
package com.belrivio.core.shared.textprotocol.response

import com.belrivio.core.shared.textprotocol.protocol.TextRequest
import com.belrivio.core.shared.util.Version
import com.soywiz.klock.DateTime
import app.message.ByteMessage

open class Response(
    private val request: TextRequest,
    private val id: String,
    private val action: String,
    val payload: ByteMessage,
    private val responseObjectFactory: ResponseFactory,
    private val timestamp: DateTime,
    private val message: ByteMessage?) {

    private var parsedResponse: Any? = null
    private val version: Version = request.protocolVersion

    val text by lazy { payload.toString() }

    /**
     * Runs the factory eagerly at construction, so a factory exception escapes the constructor.
     * This block must stay below parsedResponse and text, since initialisers run in declaration
     * order and factories read text.
     */
    init {
        parsed
    }

    val messageTail
        get() = message

    val parsed: Any
        get() {
            if (parsedResponse == null) {
                parsedResponse = responseObjectFactory.factory(this)
            }
            return parsedResponse!!
        }

    companion object
}
