/*
 * Logs a task's result and sends it to the websocket client as one text frame.
 */
package com.belrivio.core.shared.webserver

import com.belrivio.core.shared.promise.Task
import io.ktor.server.websocket.DefaultWebSocketServerSession
import io.ktor.websocket.Frame

class SendTaskResultFrame(private val task: Task<*>, private val session: DefaultWebSocketServerSession) {

    suspend operator fun invoke() {
        // The result must be a non-null String, or this cast throws before anything is logged or
        // sent.
        BELRIVIOWebServer.logger.d(BELRIVIOWebServer.TAG, "WebServer sending ${task.result as String}")
        session.outgoing.send(
                Frame.Text(task.result as String)
        )
    }
}
