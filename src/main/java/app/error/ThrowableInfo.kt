@file:JvmName("ThrowableInfoKt")

package app.error

import com.belrivio.core.shared.exception.info.BELRIVIOExceptionInfo
import com.belrivio.core.shared.platform.Platform

/**
 * Helpers that take the throwable as receiver and forward each query to the exception info class.
 */
fun Throwable.reportError() {
   // Errors raised before the platform is ready are not reported at all; nothing here keeps
   // them for later.
   if (Platform.isReady) {
      Platform.analytics.handleError(this)
   }
}

fun Throwable.isCritical(): Boolean = BELRIVIOExceptionInfo.isCritical(this)

fun Throwable.isIgnorable(): Boolean = BELRIVIOExceptionInfo.isIgnorable(this)

fun Throwable.isSentryIgnorable(): Boolean = BELRIVIOExceptionInfo.isSentryIgnorable(this)

fun Throwable.isUserPresentable(): Boolean = BELRIVIOExceptionInfo.isUserPresentable(this)

fun Throwable.getUserMessage(): String = BELRIVIOExceptionInfo.userMessage(this)

fun Throwable.getDeveloperMessage(): String = BELRIVIOExceptionInfo.developerMessage(this)
