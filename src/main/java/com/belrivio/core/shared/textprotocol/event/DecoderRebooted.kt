/*
 * Marks a decoder reboot by wrapping a generic event and copying all its fields. Registration with
 * EventParser happens in the companion's initializer, so the factory is visible only after the
 * companion has been initialized.
 */
package com.belrivio.core.shared.textprotocol.event

import com.soywiz.korio.annotations.Keep

@Keep
class DecoderRebooted(
    sender: Any,
    val genericEvent: Event
) : Event(
    sender,
    genericEvent.eventName,
    genericEvent.eventCallback,
    genericEvent.eventPayload,
    genericEvent.time,
    genericEvent.eventId,
    genericEvent.isEventCRP
) {
    companion object DecoderRebootedFactory : EventFactory {
        init {
            EventParser.registerEvent(DecoderRebootedFactory)
        }

        override fun name(): String {
            return DecoderRebooted::class.simpleName!!
        }

        override fun create(sender: Any, genericEvent: Event): DecoderRebooted {
            return DecoderRebooted(sender, genericEvent)
        }
    }
}
