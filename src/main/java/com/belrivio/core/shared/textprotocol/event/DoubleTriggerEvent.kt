/*
 * Wraps a generic event as a double trigger, parsing a timestamp from its payload with the trigger
 * event's parser.
 */
package com.belrivio.core.shared.textprotocol.event

import com.soywiz.korio.annotations.Keep

/**
 * Unlike the other wrappers, this one always replaces the event name with the factory name, so a
 * generic event under any name still reads as DoubleTriggerEvent.
 */
@Keep
class DoubleTriggerEvent(
    sender: Any,
    val genericEvent: Event
) : Event(
    sender,
    DoubleTriggerEventFactory.name(),
    genericEvent.eventCallback,
    genericEvent.eventPayload,
    genericEvent.time,
    genericEvent.eventId,
    genericEvent.isEventCRP
) {
    val timestamp = TriggerEvent.parseTimestamp(this.eventPayload.bytes)

    companion object DoubleTriggerEventFactory : EventFactory {
        const val DOUBLE_TRIGGER_TIMEDIFF = 300;

        init {
            EventParser.registerEvent(DoubleTriggerEventFactory)
        }

        override fun name(): String {
            return DoubleTriggerEvent::class.simpleName!!
        }

        override fun create(sender: Any, genericEvent: Event): DoubleTriggerEvent {
            return DoubleTriggerEvent(sender, genericEvent)
        }
    }
}
