/*
 * Wraps a generic event as a system shutdown event by copying all of its fields unchanged; the
 * companion registers with EventParser on first initialization and rebuilds instances from generic
 * events.
 */
package com.belrivio.core.shared.textprotocol.event

import com.soywiz.korio.annotations.Keep

@Keep
class SystemShutdownEvent(sender: Any, val genericEvent: Event) : Event(sender, genericEvent.eventName, genericEvent.eventCallback, genericEvent.eventPayload, genericEvent.time, genericEvent.eventId, genericEvent.isEventCRP) {
    companion object : EventFactory {
        init {
            EventParser.registerEvent(this)
        }
        override fun name() = SystemShutdownEvent::class.simpleName!!
        override fun create(sender: Any, genericEvent: Event) = SystemShutdownEvent(sender, genericEvent)
    }
}
