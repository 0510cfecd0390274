package com.belrivio.core.shared.webserver

import io.ktor.websocket.Frame
import kotlinx.coroutines.sync.withLock
import app.error.reportError

//Send message to all outgoing connections (will be empty if none are connected)
suspend fun sendToOutgoing(message: String) {
    BELRIVIOWebServer.socketOutMutex.withLock {
        // A failing send is reported and skipped, so the remaining connections still get the
        // message.
        BELRIVIOWebServer.socketOutConnections.value.toList().forEach {
            try {
                it?.send(Frame.Text(message))
            } catch (e: Throwable) {
                e.reportError()
            }
        }
    }
}
