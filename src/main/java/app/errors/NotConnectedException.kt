package app.errors

/**
 * An operation that needs a connected device was called while it is not connected.
 */
class NotConnectedException(
    message: String,
    exception: Throwable? = null,
) : app.errors.WrappedCauseException(message, exception)
