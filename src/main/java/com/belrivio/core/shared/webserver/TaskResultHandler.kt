/*
 * A task callback that forwards each task's result to one websocket session through
 * SendTaskResultFrame.
 */
package com.belrivio.core.shared.webserver

import com.belrivio.core.shared.promise.Task
import io.ktor.server.websocket.DefaultWebSocketServerSession
import kotlinx.coroutines.launch

class TaskResultHandler(private val session: DefaultWebSocketServerSession) : (Task<*>) -> Unit {

    override operator fun invoke(task: Task<*>) {
        // This invoke cannot suspend, so the send is launched in the session's coroutine scope,
        // and this call returns at once.
        session.launch { SendTaskResultFrame(task, session).invoke() }
    }
}
