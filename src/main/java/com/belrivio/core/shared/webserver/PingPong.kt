/*
 * Keeps one outgoing websocket session alive. Every half second it sends the version JSON while
 * any device is connected. It then checks under the shared mutex whether the session's channel is
 * still registered, and stops once removeOutgoing has dropped it.
 */
package com.belrivio.core.shared.webserver

import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.platform.CoroutineLogger
import io.ktor.server.websocket.DefaultWebSocketServerSession
import io.ktor.websocket.Frame
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock

suspend fun pingPong(
    connectionManager: INIMMSTAConnectionManager?,
    outgoingSession: DefaultWebSocketServerSession
) {
    CoroutineLogger.d(BELRIVIOWebServer.TAG, "Starting ping pong")
    var isOutgoingAlive = true
    while (isOutgoingAlive) {
        // The delay comes first, so the first send and check happen 500 ms after start.
        delay(500)
        // Send the version info while devices are connected
        if (connectionManager?.connectedDevices?.isNotEmpty() == true) {
            // Sending on a closed channel throws, which ends the loop with an exception instead of
            // a clean exit.
            outgoingSession.outgoing.send(Frame.Text(BELRIVIOWebServer.versionJson()))
        }
        BELRIVIOWebServer.socketOutMutex.withLock {
            if (!BELRIVIOWebServer.socketOutConnections.value.toList().contains(outgoingSession.outgoing)) {
                isOutgoingAlive = false
            }
        }
    }
}
