/*
 * Wraps a generic event as a LongTriggerEvent, passing on its name, callback, payload, time, id
 * and CRP flag. Its factory registers with EventParser under "LongTriggerEvent", which the parser
 * also matches as "LongTrigger".
 */
package com.belrivio.core.shared.textprotocol.event

import com.belrivio.core.shared.textprotocol.event.Event.EventFactory
import com.soywiz.korio.annotations.Keep

@Keep
class LongTriggerEvent(sender: Any, val genericEvent: Event) : Event(sender, genericEvent.eventName, genericEvent.eventCallback, genericEvent.eventPayload, genericEvent.time, genericEvent.eventId, genericEvent.isEventCRP) {

	@Keep
	companion object : EventFactory {
		init {
			EventParser.registerEvent(Companion)
		}

		@Keep
		override fun create(sender: Any, genericEvent: Event): LongTriggerEvent {
			return LongTriggerEvent(sender, genericEvent)
		}

		@Keep
		override fun name(): String {
			return LongTriggerEvent::class.simpleName!!
		}
	}
}
