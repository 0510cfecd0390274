/*
 * Turns a raw message of the form "+", one or two hex digits of event id, an optional registered
 * event name and a payload into an Event subclass. Factories register into a shared set, and
 * parseEvent builds a regex from their names. It splits the message into id, name and payload and
 * hands a generic Event to the matching factory's create. Messages with an id but no known name go
 * to the UnknownEvent factory, and parseEventToObject adds a further mapping on top.
 */
package com.belrivio.core.shared.textprotocol.event

import app.codec.parseHex
import com.belrivio.core.shared.textprotocol.event.Event.EventFactory
import com.soywiz.klock.DateTime
import com.soywiz.korio.annotations.Keep
import app.errors.ProtocolException
import app.errors.WrappedException
import app.message.ByteMessage

@Keep
class EventParser {

	companion object {

		/**
		 * Registered factories. This must be declared above init, because the registrations
		 * triggered there run while this companion is still initializing.
		 */
		private val events = hashSetOf<EventFactory>()

		/**
		 * Naming each companion loads it, and the companions' own init blocks call registerEvent.
		 */
		init {

			TouchEvent
			ConnectEvent
			ScanEvent
			ChargingEvent
			SystemShutdownEvent
			BatterySOCChangedEvent
			ExtendedScanEvent
			RequestShutdown
			AbortShutdown
			RemovedFromChargerEvent
			TriggerEvent
			LongTriggerEvent
			DecoderRebooted
			MovingEvent
			DebugDataEvent
			DoubleTriggerEvent
			TripleTriggerEvent
			UnknownEvent
		}

		private fun constructEventClass(action: String, sender: Any, event: Event): Event {
			// Accepts the bare or the suffixed name, so action "MovingEvent" or "Moving" both find
			// the MovingEvent factory.
			val eventFactory = events.find { it.name() == action || it.name() == "${action}Event" }
				?: throw WrappedException("Event \"$action\" was not found. Is it registered?")
			return eventFactory.create(sender, event)

		}

		/**
		 * Each name appears with and without "Event", e.g. "LongTriggerEvent" and "LongTrigger".
		 * The list is rebuilt on every read from the current set.
		 */
		private val eventNames: List<String>
			get() {
				val eventNames = arrayListOf<String>()
				eventNames.addAll(events.map { it.name() })
				eventNames.addAll(events.map { it.name().replace("Event", "") })
				return eventNames
			}

		private val eventRegexCRP: Regex
			@Keep
			get() {
				return Regex("^\\+([0-9a-fA-F]{1,2})(${eventNames.joinToString("|")})([\\s\\S]*?)\$")
			}

		private val eventRegexUnknown: Regex
			@Keep
			get() {
				return Regex("^\\+([0-9a-fA-F]{1,2})([\\s\\S]*?)\$")
			}


		@Keep
		fun parseEvent(sender: Any, eventMessage: ByteMessage,time: DateTime = DateTime.now()): Event {
			val newEvent = eventRegexCRP.matchEntire(eventMessage.toString())
			if (newEvent != null) {
				// The payload offset counts "+", the id digits and the name. For
				// "+1FTouchxyz" it is 1 + 2 + 5 = 8, giving "xyz".
				return constructEventClass(
					action = newEvent.groups[2]?.value ?: throw ProtocolException("Unknown Event Format", eventMessage),
					sender = sender, event = Event(
						sender = sender,
						eventName = newEvent.groups[2]!!.value,
						eventCallback = null,
						eventId = newEvent.groups[1]!!.value.parseHex(),
						eventPayload = eventMessage.slice(newEvent.groups[1]!!.value.length + newEvent.groups[2]!!.value.length + 1..eventMessage.lastIndex),
						time = time,
						isEventCRP = true
					)
				)
			}

			// Fallback for any "+hex" message without a registered name. The payload starts after
			// "+" and the id, so "+0Aabc" gives "abc".
			val unknownEvent = eventRegexUnknown.matchEntire(eventMessage.toString())
			if (unknownEvent != null) {
				return constructEventClass(
					action = UnknownEvent.name(),
					sender = sender,
					event = Event(
						sender = sender,
						eventName = UnknownEvent.name(),
						eventCallback = null,
						eventId = unknownEvent.groups[1]!!.value.parseHex(),
						eventPayload = eventMessage.slice(unknownEvent.groups[1]!!.value.length + 1..eventMessage.lastIndex),
						time = time,
						isEventCRP = true
					)
				)
			}
			// Reached when the message does not start with "+" and a hex id.
			throw ProtocolException("Old message format", eventMessage)
		}


		@Keep
		private fun parseEventToObject(sender: Any, event: Event): Event {
			return when (event.eventName) {
				"scan" -> ScanEvent(sender, event, true)
				"touch" -> TouchEvent(sender, event)
				else -> event
			}
		}

		@Keep
		fun parseEventToObject(sender: Any, eventMessage: ByteMessage,time: DateTime = DateTime.now()): Event {
			val newEvent = parseEvent(sender, eventMessage,time)
			return parseEventToObject(sender, newEvent)
		}

		fun registerEvent(eventFactory: EventFactory) {
			if (!events.contains(eventFactory)) {
				events.add(eventFactory)
			}
		}
	}
}
