/*
 * Forwards an event to the manager's layoutSendDelegate; nothing happens when no delegate is set.
 */
package com.belrivio.core.shared.layout.manager

import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.textprotocol.event.Event

private suspend fun sendEventTask(manager: LayoutManager, event: Event, task: Task<*>) {
    manager.layoutSendDelegate?.onEvent(event)
}
