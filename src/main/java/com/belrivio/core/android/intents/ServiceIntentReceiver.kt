/*
 * Receives broadcast intents whose "data" extra holds a JSON string, and acts on them only once
 * the serviceReady deferred completes. Each payload is parsed into a JSON object and routed by its
 * "type" field. LOG entries are logged, while device and general requests run through
 * WebActionParser in a coroutine on the Default dispatcher. Each request's result string is parsed
 * back into JSON and passed to the service's sendMessage.
 */
package com.belrivio.core.android.intents

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.error.reportError
import com.belrivio.core.shared.platform.LogInterface
import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.util.coroutineContextWithExceptionHandler
import com.belrivio.core.shared.webserver.WebActionParser
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class ServiceIntentReceiver(
  private val service: BELRIVIOIntentService,
  private val serviceReady: Deferred<Any?>,
) : BroadcastReceiver(),
  CoroutineScope {
  /**
   * Request coroutines launched by this receiver run in this context, so their uncaught exceptions
   * reach ExceptionLogger through the shared helper.
   */
  override val coroutineContext = coroutineContextWithExceptionHandler(Dispatchers.Default,
    "$TAG Coroutine",
    ExceptionLogger)
  private val log: LogInterface = Platform.logInterface

  private val exceptionHandler = object : CoroutineExceptionHandler {
    override val key: CoroutineContext.Key<*>
      get() = CoroutineExceptionHandler

    override fun handleException(context: CoroutineContext, exception: Throwable) {
      service.connectionManager?.onError(exception)
    }

  }

  /**
   * Process Intent once Service is running
   *
   */
  private fun processWhenReady(intent: Intent?) = serviceReady.invokeOnCompletion {
    // invokeOnCompletion runs this block at once if serviceReady has already completed, otherwise
    // when it completes; an intent without a "data" string is ignored.
    if (intent != null) {
      val message = intent.extras?.getString("data")
      if (message != null) {
        val data = try {
          // Malformed JSON, or JSON whose top level is not an object, throws
          // IllegalArgumentException, and the intent is logged and dropped.
          Json.parseToJsonElement(message).jsonObject
        } catch (e: IllegalArgumentException) {
          log.w(TAG, "Invalid json in Intent: $message")
          return@invokeOnCompletion
        }
        // A missing "type" key yields null, which falls to the else branch.
        val messageType = data["type"]?.jsonPrimitive?.content
        when (messageType) {
          "LOG" -> WebActionParser.logFromRequest(TAG, data)
          "DEVICE_REQUEST" -> launch {
            WebActionParser.parseAndExecute(service.connectionManager,
              service,
              data).onComplete {
              sendToService(it.result as String)
            }
          }
          "GENERAL_REQUEST" -> launch {
            // This matches a device request except that false is passed as the fourth argument to
            // parseAndExecute.
            WebActionParser.parseAndExecute(service.connectionManager,
              service,
              data,
              false).onComplete {
              sendToService(it.result as String)
            }
          }
          else -> log.w(TAG, "Unknown json format in Intent: $message")
        }
      }
    }

  }

  private fun sendToService(message: String) {
    log.d(TAG, "Send message $message")
    // The result must be a JSON object string, because it is parsed again so that sendMessage
    // receives structured data.
    val data = Json.parseToJsonElement(message).jsonObject
    service.sendMessage(data)
  }

  override fun onReceive(context: Context?, intent: Intent?) {
    log.d(TAG, "Received intent $intent")
    log.d(TAG, "Extras: ${intent?.extras?.getString("data")}")
    // onReceive does not wait here, because the work is queued until the service is ready.
    processWhenReady(intent)
  }

  private object ExceptionLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) = throwable.reportError()
  }

  companion object {
    val TAG = ServiceIntentReceiver::class.simpleName!!
  }
}
