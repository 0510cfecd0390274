/*
 * Connection failure that keeps its cause through WrappedCauseException.
 */
package app.errors

class ConnectionException(
    message: String,
    exception: Throwable? = null,
) : app.errors.WrappedCauseException(message, exception)
