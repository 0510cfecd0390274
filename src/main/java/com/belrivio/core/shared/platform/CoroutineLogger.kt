package com.belrivio.core.shared.platform

import app.error.reportError
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.util.coroutineContextWithExceptionHandler
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * Forwards each log call to Platform.logInterface on one background thread, so callers never wait
 * on logging and entries keep their submission order.
 */
public object CoroutineLogger : LogInterface {
  /**
   * Failures inside a log call go to reportError instead of reaching the caller.
   */
  private val scope = CoroutineScope(
    Executors.newSingleThreadExecutor { Thread(it, "LogThread") }.asCoroutineDispatcher()
      .coroutineContextWithExceptionHandler(
        "LogCoroutine"
      ) {
        it.reportError()
      }
  )

  override fun d(tag: String, message: String) {
    scope.launch {
      Platform.logInterface.d(tag, message)
    }
  }

  override fun e(tag: String, message: String) {
    scope.launch {
      Platform.logInterface.e(tag, message)
    }
  }

  override fun e(tag: String, message: String, throwable: Throwable) {
    scope.launch {
      Platform.logInterface.e(tag, message, throwable)
    }
  }

  /**
   * Runs on the caller's thread, so entries still queued on the log thread may be missing from the
   * export.
   */
  override fun exportLogToFile(manager: INIMMSTAConnectionManager?): Task<String> {
    return Platform.logInterface.exportLogToFile(manager)
  }

  override fun i(tag: String, message: String) {
    scope.launch {
      Platform.logInterface.i(tag, message)
    }
  }

  override fun w(tag: String, message: String) {
    scope.launch {
      Platform.logInterface.w(tag, message)
    }
  }

  // The long names callers use for the calls above.
  fun debug(tag: String, message: String) = d(tag, message)

  fun info(tag: String, message: String) = i(tag, message)

  fun warn(tag: String, message: String) = w(tag, message)

  fun error(tag: String, message: String) = e(tag, message)

  fun error(tag: String, message: String, throwable: Throwable) = e(tag, message, throwable)
}
