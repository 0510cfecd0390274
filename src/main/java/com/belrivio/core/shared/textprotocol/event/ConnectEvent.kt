/*
 * Wraps a generic event as a ConnectEvent, copying every field unchanged. Its companion factory
 * reports the class's simple name and registers itself with EventParser once the companion is
 * initialized.
 */
package com.belrivio.core.shared.textprotocol.event

import com.soywiz.korio.annotations.Keep

@Keep
class ConnectEvent(
    sender: Any,
    val genericEvent: Event
) : Event(
    sender,
    genericEvent.eventName,
    genericEvent.eventCallback,
    genericEvent.eventPayload,
    genericEvent.time,
    genericEvent.eventId,
    genericEvent.isEventCRP
) {
    companion object ConnectEventFactory : EventFactory {
        init {
            EventParser.registerEvent(ConnectEventFactory)
        }

        override fun name(): String {
            return ConnectEvent::class.simpleName!!
        }

        override fun create(sender: Any, genericEvent: Event): ConnectEvent {
            return ConnectEvent(sender, genericEvent)
        }
    }
}
