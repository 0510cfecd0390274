/*
 * Unregisters a session's outgoing channel from the shared list under the mutex, then closes the
 * session as going away.
 */
package com.belrivio.core.shared.webserver

import io.ktor.server.websocket.DefaultWebSocketServerSession
import io.ktor.websocket.CloseReason
import io.ktor.websocket.close
import kotlinx.coroutines.sync.withLock

suspend fun removeOutgoing(outgoingSession: DefaultWebSocketServerSession) {
    BELRIVIOWebServer.socketOutMutex.withLock {
        BELRIVIOWebServer.socketOutConnections.emit(
            BELRIVIOWebServer.socketOutConnections.value - outgoingSession.outgoing
        )
    }
    // Closing runs after the lock is released, so other users of the mutex don't wait on it.
    outgoingSession.close(
        CloseReason(
            CloseReason.Codes.GOING_AWAY,
            "Outgoing went away"
        )
    )
}
