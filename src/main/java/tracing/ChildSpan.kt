package tracing

import io.sentry.ISpan
import io.sentry.ITransaction
import io.sentry.SpanStatus

/**
 * Runs block inside a child span named operation; the span is finished in every case and carries the
 * throwable when block fails.
 */
suspend fun <T> ITransaction.runChildSpanAsync(operation: String, description: String? = null, block: suspend (ISpan?) -> T): T {
    val span = startChild(operation, description)
    try {
        val result = block(span)
        span.status = SpanStatus.OK
        return result
    } catch (throwable: Throwable) {
        span.status = SpanStatus.INTERNAL_ERROR
        span.throwable = throwable
        throw throwable
    } finally {
        span.finish()
    }
}
