package app.errors

/**
 * A response from the device that does not have the expected form.
 */
class InvalidResponseException(
    message: String,
    exception: Throwable? = null,
) : app.errors.WrappedCauseException(message, exception)
