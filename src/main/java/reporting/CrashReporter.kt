package reporting

import app.error.getUserMessage
import app.error.isIgnorable
import app.error.isUserPresentable
import app.error.reportError

/**
 * The Android host's one entry for reporting errors: forwards to the shared error helpers
 * (app.error), which ask the platform's exception info and send through Platform.analytics.
 */
object CrashReporter {
    fun report(t: Throwable) = t.reportError()

    // Reported without rethrowing, e.g. from a pipeline's error callback.
    fun record(t: Throwable) = t.reportError()

    // Handled errors (disconnects, cancellations, timeouts, ...) are the ignorable ones.
    fun isHandled(t: Throwable): Boolean = t.isIgnorable()

    fun isIgnorable(t: Throwable): Boolean = t.isIgnorable()

    fun describe(t: Throwable): String = t.getUserMessage()

    // The names the accessibility, web and upgrade parts call.
    fun message(t: Throwable): String = t.getUserMessage()

    fun userMessage(t: Throwable): String = t.getUserMessage()

    fun shouldIgnore(t: Throwable): Boolean = t.isIgnorable()

    fun messageOf(t: Throwable): String = t.getUserMessage()

    fun log(t: Throwable) = t.reportError()

    // Errors that carry a message meant for the user are shown without a generic prefix.
    fun isKnown(t: Throwable): Boolean = t.isUserPresentable()
}
