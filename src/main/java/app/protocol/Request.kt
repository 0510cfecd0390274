/*
 * Holds a named action, its payload and the factory for its response, plus optional priority,
 * retry and timeout settings left null until set. Subclasses can override the version-aware
 * getters to vary action or payload by protocol version; the defaults return them unchanged.
 */
package app.protocol

import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.textprotocol.response.ResponseFactory
import com.belrivio.core.shared.textprotocol.response.ResponseParser
import com.belrivio.core.shared.util.Version
import com.soywiz.klock.TimeSpan
import app.message.ByteMessage

open class Request(
    open val action: String,
    open val payload: ByteMessage,
    var responseObjectFactory: ResponseFactory,
    token: CancellationToken?
) {
    var priority: Int? = null

    val cancellationToken: CancellationToken

    /**
     * Falls back to a fresh token when none is given, so cancel() always has a token to act on.
     */
    init {
        cancellationToken = token ?: CancellationToken()
    }

    var maxRetries: Int? = null

    var timeout: TimeSpan? = null

    open fun payloadForVersion(version: Version): ByteMessage {
        return payload
    }

    open fun actionForVersion(protocolVersion: Version): String {
        return action
    }

    fun cancel() {
        return this.cancellationToken.cancel()
    }

    fun createResponseParser(): ResponseParser {
        return ResponseParser()
    }

    open fun getDebugInfo(): String {
        return "" +
                " [Action: $action, " +
                "Payload: $payload, " +
                "Factory: ${responseObjectFactory::class.simpleName}] \n"
    }
}
