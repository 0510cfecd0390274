/*
 * Wraps a generic event as a RemovedFromChargerEvent with the same fields. Its factory registers
 * with EventParser when the companion loads and is found under "RemovedFromChargerEvent" or
 * "RemovedFromCharger".
 */
package com.belrivio.core.shared.textprotocol.event

import com.belrivio.core.shared.textprotocol.event.Event.EventFactory
import com.soywiz.korio.annotations.Keep

@Keep
class RemovedFromChargerEvent(sender: Any, val genericEvent: Event) : Event(sender, genericEvent.eventName, genericEvent.eventCallback, genericEvent.eventPayload, genericEvent.time, genericEvent.eventId, genericEvent.isEventCRP) {

	@Keep
	companion object : EventFactory {
		init {
			EventParser.registerEvent(Companion)
		}

		@Keep
		override fun create(sender: Any, genericEvent: Event): RemovedFromChargerEvent {
			return RemovedFromChargerEvent(sender, genericEvent)
		}

		@Keep
		override fun name(): String {
			return RemovedFromChargerEvent::class.simpleName!!
		}
	}
}
