/*
 * Wraps an already-parsed generic event as an unknown-type event, copying its name, callback,
 * payload, time, id and CRP flag; the companion factory builds these wrappers and registers itself
 * with the event parser.
 */
package com.belrivio.core.shared.textprotocol.event

import com.soywiz.korio.annotations.Keep

/**
 * An event of an unknown type.
 * @constructor
 * Creates an unknown event based on a [genericEvent].
 */
@Keep
class UnknownEvent(sender: Any, val genericEvent: Event) : Event(sender, genericEvent.eventName, eventCallback = genericEvent.eventCallback, eventPayload = genericEvent.eventPayload, time = genericEvent.time, eventId = genericEvent.eventId, isEventCRP = genericEvent.isEventCRP) {

    companion object UnknownEventFactory: Event.EventFactory {
        init {
            // Runs once, when the companion object is first initialized.
            EventParser.registerEvent(this)
        }

        override fun create(sender: Any, genericEvent: Event): UnknownEvent {
            return UnknownEvent(sender, genericEvent)
        }

        override fun name(): String = UnknownEvent::class.simpleName!!

    }
}
