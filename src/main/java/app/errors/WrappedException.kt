package app.errors

import app.error.ErrorInfo
import app.error.isIgnorable
import app.error.isSentryIgnorable

/** Wraps an Exception to provide more context or information while keeping
 * reference to the original exception. Implements [ErrorInfo]. */
open class WrappedException(
    message: String,
    cause: Throwable? = null,
) : Exception(message, cause), ErrorInfo {
    /**
     * Retryable when the cause reports isIgnorable; otherwise the ErrorInfo default decides.
     */
    override val isRetryable: Boolean
        get() = (cause?.isIgnorable() == true) || super.isRetryable

    /**
     * Fatal when the cause reports isSentryIgnorable; otherwise the ErrorInfo default decides.
     */
    override val isFatal: Boolean
        get() = (cause?.isSentryIgnorable() == true) || super.isFatal
}
