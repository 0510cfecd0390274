/*
 * Wraps a generic event as a DebugDataEvent with every field copied and no parsing of its own. The
 * companion factory names the type by its simple class name and registers with EventParser on
 * initialization.
 */
package com.belrivio.core.shared.textprotocol.event

import com.soywiz.korio.annotations.Keep

@Keep
class DebugDataEvent(
    sender: Any,
    val genericEvent: Event,
) : Event(
    sender,
    genericEvent.eventName,
    genericEvent.eventCallback,
    genericEvent.eventPayload,
    genericEvent.time,
    genericEvent.eventId,
    genericEvent.isEventCRP,
) {
    companion object DebugDataEventFactory : EventFactory {
        init {
            EventParser.registerEvent(DebugDataEventFactory)
        }

        override fun name(): String {
            return DebugDataEvent::class.simpleName!!
        }

        override fun create(sender: Any, genericEvent: Event): DebugDataEvent {
            return DebugDataEvent(sender, genericEvent)
        }
    }
}
