/*
 * Cancellation thrown when a reconnect job is stopped, with a default message.
 */
package app.errors

import java.util.concurrent.CancellationException

class ReconnectCancelledException(
    message: String = "Stopped reconnect job"
) : CancellationException(message)
