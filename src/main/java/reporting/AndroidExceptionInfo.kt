package reporting

import android.content.Context
import android.os.DeadObjectException
import app.error.ErrorHandler

/**
 * Android rules for the shared exception info: a dead Bluetooth binder (DeadObjectException)
 * is a lost link, not a bug, so it is ignored; everything else falls back to the built-in rules
 * (null answers).
 */
class AndroidExceptionInfo(private val context: Context) : ErrorHandler {
    override fun getLogMessage(throwable: Throwable): String? = null

    override fun describeUser(throwable: Throwable): String? = null

    override fun isCritical(throwable: Throwable): Boolean = ErrorHandler.ErrorHandlerDefaults.isCritical(this, throwable)

    override fun shouldReport(throwable: Throwable): Boolean? = shouldIgnore(throwable)

    override fun shouldIgnore(throwable: Throwable): Boolean? = if (throwable is DeadObjectException) true else null

    override fun shouldSuppress(throwable: Throwable): Boolean? = null

    override fun isUserPresentable(throwable: Throwable): Boolean? = null
}
