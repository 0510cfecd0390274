/*
 * Handles an outgoing websocket channel closing by starting a Task that unregisters and closes the
 * session, then logs a warning with the cause.
 */
package com.belrivio.core.shared.webserver

import com.belrivio.core.shared.promise.Task
import io.ktor.server.websocket.DefaultWebSocketServerSession

fun onOutgoingClosed(outgoingSession: DefaultWebSocketServerSession, e: Throwable?) {
    Task<Unit> {
        removeOutgoing(outgoingSession)
    }
    // When the channel closed without an error, $e renders as null in the message.
    BELRIVIOWebServer.logger.w(BELRIVIOWebServer.TAG, "Websocket closed! Outgoing went away due to $e")
}

// Called when the session's outgoing channel closes.
fun socketCloseHandler(outgoingSession: DefaultWebSocketServerSession): (Throwable?) -> Unit = { onOutgoingClosed(outgoingSession, it) }
