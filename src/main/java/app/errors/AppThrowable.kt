package app.errors

import app.error.ErrorInfo

/** A generic app throwable that provides error information. */
open class AppThrowable(
    message: String? = null,
    cause: Throwable? = null,
): Throwable(message, cause), ErrorInfo {
    /**
     * Always retryable and never ignorable; isFatal keeps the ErrorInfo default.
     */
    override val isRetryable: Boolean
        get() = true

    override val isIgnorable: Boolean
        get() = false
}
