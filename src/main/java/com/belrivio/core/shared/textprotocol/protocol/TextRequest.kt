package com.belrivio.core.shared.textprotocol.protocol

import app.errors.AppThrowable
import app.message.ByteMessage
import app.protocol.Request
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.DisposableHandle
import com.belrivio.core.shared.textprotocol.definition.MessageID
import com.belrivio.core.shared.textprotocol.response.ResponseParser
import com.belrivio.core.shared.util.Version
import com.belrivio.core.shared.util.encode
import kotlinx.coroutines.CompletableDeferred
import java.util.concurrent.CancellationException

/**
 * A queued request. The queue order comes from compareRequest. Equality rests on messageId alone.
 */
open class TextRequest(
    val requestSource: Request,
    val action: String,
    val payload: ByteMessage,
    val protocolVersion: Version,
    var priority: Int? = null
) : Comparable<TextRequest> {

    val completion: CompletableDeferred<Any?> = CompletableDeferred()
    val cancellationToken: CancellationToken
        get() = this.requestSource.cancellationToken

    var messageId: MessageID? = null
    var userData: Any? = null
    var timestamp: Long? = null

    init {
        // Fail the pending request when its source gets cancelled
        val cancellationHandler: DisposableHandle = requestSource.cancellationToken.listen { error ->
            if (!completion.isActive) return@listen
            // A CancellationException passes through unchanged. Any other error, including none,
            // is wrapped in AppThrowable, so completion always fails with a non-null throwable.
            val nonNullError = error as? CancellationException
                ?: AppThrowable("Request Cancelled by CancellationToken", error)

            completion.completeExceptionally(nonNullError)
        }

        // Whether completion succeeds, fails or is cancelled, the token listener is closed, so the
        // token stops holding this request.
        this.completion.invokeOnCompletion { cancellationHandler.close() }
    }

    suspend fun await(): Any? = completion.await()

    // Requests with an id sort after those without; otherwise by id, then priority, then timestamp
    open fun compareRequest(other: TextRequest): Int {
        val idComparison: Int? = when {
            other.messageId == null && messageId != null -> 1
            other.messageId != null && messageId == null -> -1
            messageId != null && other.messageId != null -> messageId!!.compareTo(other.messageId!!) //! is here because smartcast from IF is not possible, its ensured by runtime
            else -> null
        }
        if (idComparison != null) {
            return idComparison
        }

        // This point is reached when both ids are set and equal, or both are missing. Then both
        // priorities must be set, or !! throws.
        val priorityComparison = priority!!.compareTo(other.priority!!)

        // Timestamps break ties when either request has one. A request without a timestamp
        // sorts before one that has it. An earlier timestamp ranks higher, like a higher priority,
        // so the scheduler sends requests of equal priority in the order they were queued.
        if (priorityComparison == 0 &&
            (timestamp != null || other.timestamp != null)
        ) {
            if (timestamp != null && other.timestamp != null) {
                return other.timestamp!!.compareTo(timestamp!!) //! is here because smartcast from IF is not possible, its ensured by runtime
            } else if (timestamp == null) {
                return -1
            } else {
                return 1
            }
        }

        return priorityComparison
    }

    override fun compareTo(other: TextRequest): Int {
        return compareRequest(other)
    }


    open fun encode(): ByteMessage {
        // Wire form: '?', the optional message id, the action, then the payload.
        var ret = ByteMessage.empty().plusByte('?'.code.toByte())
        messageId?.let { ret += it.toFSTPProtocol().encode() }
        ret += action.encode()
        ret += payload
        return ret
    }

    fun responseParser(): ResponseParser {
        return requestSource.createResponseParser()
    }

    fun describeSource(): String {
        return "\nRequest-Source:" + requestSource.getDebugInfo()
    }

    override fun toString(): String {
        return encode().toString()
    }

    /**
     * Two requests that both lack a messageId count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is TextRequest) {
            return other.messageId == messageId
        }
        return false
    }

    override fun hashCode(): Int {
        return messageId?.hashCode() ?: 0
    }
}
