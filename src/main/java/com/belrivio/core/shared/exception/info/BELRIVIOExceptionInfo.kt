/*
 * Classifies and describes any throwable for logging, error reporting and display. Every query
 * first asks the optional platform handler and uses its result unless that is null. When no
 * handler is set, it falls back to ErrorInfo properties for throwables implementing that
 * interface. Otherwise it uses the class name, the message or the ignorable class set.
 */
package com.belrivio.core.shared.exception.info

import app.error.ErrorHandler
import app.error.ErrorInfo

import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException
import com.belrivio.core.shared.exception.bluetooth.BluetoothNotInitializedException
import com.belrivio.core.shared.exception.bluetooth.BluetoothPermissionException
import com.belrivio.core.shared.promise.TimeoutException

import java.util.concurrent.CancellationException

import kotlin.reflect.KClass

object BELRIVIOExceptionInfo {

    /**
     * Shared mutable hook that all six query methods below consult first.
     */
    var platformSpecificExceptionInfo: ErrorHandler? = null

    /**
     * Set of exceptions that can be ignored
     * Use this set to add additional exceptions to be ignored, as long as there's no platform specific handler
     */
    @JvmStatic
    val ignorableExceptions = mutableSetOf<KClass<*>>(
        BluetoothDisconnectedException::class,
        BluetoothNotInitializedException::class,
        BluetoothPermissionException::class,
        CancellationException::class,
        TimeoutException::class
    )

    /**
     * A short human readable title of an error.
     * @return the description to describe the error if possible
     */
    @JvmStatic
    fun developerMessage(throwable: Throwable): String {
        // Example fallback: an IllegalStateException with message "boom" gives
        // "IllegalStateException boom". Without a message it gives just the simple name, and an
        // anonymous class with no message gives an empty string.
        return platformSpecificExceptionInfo?.getLogMessage(throwable) ?: when (throwable) {
            is ErrorInfo -> throwable.userMessage ?: ""
            else -> throwable.message?.let { "${throwable::class.simpleName} $it" } ?: throwable::class.simpleName ?: ""
        }
    }

    @JvmStatic
    fun isCritical(throwable: Throwable): Boolean {
        return platformSpecificExceptionInfo?.shouldSuppress(throwable) ?: when (throwable) {
            is ErrorInfo -> throwable.hasCode()
            else -> false
        }
    }

    @JvmStatic
    fun isIgnorable(throwable: Throwable): Boolean {
        // ErrorInfo throwables, including BluetoothDisconnectedException, take the isRetryable
        // branch and never consult ignorableExceptions. isInstance also matches subclasses of the
        // listed classes.
        return platformSpecificExceptionInfo?.shouldIgnore(throwable) ?: when (throwable) {
            is ErrorInfo -> throwable.isRetryable
            else -> ignorableExceptions.any { it.isInstance(throwable) }
        }
    }

    @JvmStatic
    fun isSentryIgnorable(throwable: Throwable): Boolean {
        return platformSpecificExceptionInfo?.shouldReport(throwable) ?: when (throwable) {
            is ErrorInfo -> throwable.isFatal
            else -> ignorableExceptions.any { it.isInstance(throwable) }
        }
    }

    @JvmStatic
    fun isUserPresentable(throwable: Throwable): Boolean {
        return platformSpecificExceptionInfo?.isUserPresentable(throwable) ?: when (throwable) {
            is ErrorInfo -> throwable.isUserPresentable()
            else -> false
        }
    }

    @JvmStatic
    fun userMessage(throwable: Throwable): String {
        // Fallback order is the handler, then the ErrorInfo display text, then a non-empty
        // message. An IOException with no message ends as "Unknown exception IOException".
        return platformSpecificExceptionInfo?.describeUser(throwable)
            ?: (throwable as? ErrorInfo)?.displayMessage()
            ?: if (!throwable.message.isNullOrEmpty()) {
                throwable.message!!
            } else {
                "Unknown exception ${throwable::class.simpleName}"
            }
    }

}
