/*
 * Wraps a generic event as a MovingEvent with the same name, payload, time, id and flags. The
 * factory registers itself once its companion loads, which EventParser's init forces by naming
 * MovingEvent.
 */
package com.belrivio.core.shared.textprotocol.event

import com.belrivio.core.shared.textprotocol.event.Event.EventFactory
import com.soywiz.korio.annotations.Keep

@Keep
class MovingEvent(sender: Any, val genericEvent: Event) : Event(sender, genericEvent.eventName, genericEvent.eventCallback, genericEvent.eventPayload, genericEvent.time, genericEvent.eventId, genericEvent.isEventCRP) {

	@Keep
	companion object : EventFactory {
		init {
			EventParser.registerEvent(Companion)
		}

		@Keep
		override fun create(sender: Any, genericEvent: Event): MovingEvent {
			return MovingEvent(sender, genericEvent)
		}

		@Keep
		override fun name(): String {
			return MovingEvent::class.simpleName!!
		}
	}
}
