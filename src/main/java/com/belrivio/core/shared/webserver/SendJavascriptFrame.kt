/*
 * Sends the result of BELRIVIOWebServer.loadJavascript() to the session as one text frame.
 */
package com.belrivio.core.shared.webserver

import io.ktor.server.websocket.DefaultWebSocketServerSession
import io.ktor.websocket.Frame

class SendJavascriptFrame(private val session: DefaultWebSocketServerSession) {

    suspend operator fun invoke() {
        session.outgoing.send(
                Frame.Text(BELRIVIOWebServer.loadJavascript())
        )
    }
}
