package app.errors

/**
 * A failure reported by the scanner side of the text protocol.
 */
class ScannerException(
    message: String,
    exception: Throwable? = null,
) : app.errors.WrappedCauseException(message, exception)
