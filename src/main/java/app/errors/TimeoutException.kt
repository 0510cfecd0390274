/*
 * Timeout error that keeps its cause through WrappedCauseException.
 */
package app.errors

class TimeoutException(
    message: String,
    exception: Throwable? = null,
) : app.errors.WrappedCauseException(message, exception)
