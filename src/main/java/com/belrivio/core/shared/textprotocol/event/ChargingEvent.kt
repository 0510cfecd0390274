/*
 * Wraps a generic event as a ChargingEvent with all fields copied unchanged. The companion factory
 * registers itself with EventParser when initialized and reports the class's simple name.
 */
package com.belrivio.core.shared.textprotocol.event

import com.soywiz.korio.annotations.Keep

@Keep
class ChargingEvent(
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
    companion object ChargingEventFactory : EventFactory {
        init {
            EventParser.registerEvent(ChargingEventFactory)
        }

        override fun name(): String {
            return ChargingEvent::class.simpleName!!
        }

        override fun create(sender: Any, genericEvent: Event): ChargingEvent {
            return ChargingEvent(sender, genericEvent)
        }
    }
}
