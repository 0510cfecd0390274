/*
 * Provides an IO-dispatcher coroutine scope whose uncaught exceptions go to CrashReporter, along
 * with a check for web-client activity. isActive is true when the local flag is set or the web
 * server has at least one open connection.
 */
package com.belrivio.core.android.accessibilityservice

import com.belrivio.core.shared.util.coroutineContextWithExceptionHandler
import com.belrivio.core.shared.webserver.BELRIVIOWebServer

import reporting.CrashReporter

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

object WebCommunicator : CoroutineScope {
    val TAG: String = WebCommunicator::class.simpleName!!

    override val coroutineContext: CoroutineContext = coroutineContextWithExceptionHandler(
        Dispatchers.IO,
        TAG + " Coroutine",
        { e -> CrashReporter.report(e) })

    private var active = false

    /**
     * Builds a JSON string of type EVENT whose event object has name GeneralError and the given
     * message.
     */
    private fun getGeneralError(message: String) = buildJsonObject {
        put("type", "EVENT")
        putJsonObject("event") {
            put("name", "GeneralError")
            put("message", message)
        }
    }.toString()


    fun isActive(): Boolean {
        return active || BELRIVIOWebServer.activeConnections.value > 0
    }

}
