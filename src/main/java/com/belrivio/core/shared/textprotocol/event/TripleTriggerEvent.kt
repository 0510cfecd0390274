/*
 * Wraps a generic event as a triple trigger, replacing its event name with this class's name and
 * decoding the payload with TriggerEvent's four-byte timestamp rules, so a malformed payload
 * throws during construction.
 */
package com.belrivio.core.shared.textprotocol.event

import com.soywiz.korio.annotations.Keep

@Keep
class TripleTriggerEvent(sender: Any, val genericEvent: Event) : Event(sender, TripleTriggerEvent.name(), genericEvent.eventCallback, genericEvent.eventPayload, genericEvent.time, genericEvent.eventId, genericEvent.isEventCRP) {

    val timestamp = TriggerEvent.parseTimestamp(eventPayload.bytes)

    companion object : EventFactory {
        init {
            EventParser.registerEvent(this)
        }

        override fun name() = TripleTriggerEvent::class.simpleName!!
        override fun create(sender: Any, genericEvent: Event) = TripleTriggerEvent(sender, genericEvent)
        const val TRIPLE_TRIGGER_TIMEDIFF = 300
    }
}
