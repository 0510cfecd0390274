/*
 * Wraps suspending work in Sentry child spans. withChildSpan starts a child span and runs the
 * block with it. On success it marks the span OK; on failure it maps the throwable to a status,
 * attaches it and rethrows it. In both cases it finishes the span. The other helpers delegate to
 * it or to the reporter's transaction call.
 */
package tracing

import com.belrivio.core.shared.platform.error.ErrorReporter
import com.belrivio.core.shared.promise.TimeoutException
import io.sentry.ISpan
import io.sentry.ITransaction
import io.sentry.SpanStatus
import kotlin.coroutines.cancellation.CancellationException

/**
 * Span helpers around Sentry: each runs its block in a span that ends with OK, or with the status
 * of the throwable that is attached and rethrown.
 */
fun toSpanStatus(throwable: Throwable): SpanStatus = when (throwable) {
    is TimeoutException -> SpanStatus.DEADLINE_EXCEEDED
    is CancellationException -> SpanStatus.CANCELLED
    else -> SpanStatus.INTERNAL_ERROR
}

suspend fun <T> ISpan.withChildSpan(name: String, operation: suspend (ISpan) -> T): T {
    val span = startChild(name)
    try {
        val result = operation(span)
        // OK is set only after the block returns, so a throw never leaves the span marked OK.
        span.status = SpanStatus.OK
        return result
    } catch (throwable: Throwable) {
        span.status = toSpanStatus(throwable)
        span.throwable = throwable
        throw throwable
    } finally {
        span.finish()
    }
}

suspend fun <T> ISpan.runTransaction(name: String, block: suspend (ISpan) -> T): T = withChildSpan(name, block)

suspend fun <T> ISpan.runChildSpanAsync(name: String, block: suspend (ISpan?) -> T): T = withChildSpan(name, block)

suspend fun <T> runInTransaction(span: ISpan, name: String, block: suspend (ISpan?) -> T): T = span.withChildSpan(name, block)

suspend fun <T> ErrorReporter.runTransaction(name: String, op: String, block: suspend (ITransaction) -> T): T? =
    withTransactionAsync(name, op, block = block)
