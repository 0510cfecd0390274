package app.errors

/**
 * Thrown when the connection policy allows no further device connection.
 */
class NoFreeSlotException(
    message: String,
) : AppException(message)
