/*
 * Wraps a generic event as an AbortShutdown, copying all its fields, with a factory the parser can
 * look up by name.
 */
package com.belrivio.core.shared.textprotocol.event

import com.soywiz.korio.annotations.Keep

@Keep
class AbortShutdown(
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
    companion object AbortShutdownFactory : EventFactory {
        /**
         * Runs only when the companion is first initialized, so registration depends on the class
         * being loaded first.
         */
        init {
            EventParser.registerEvent(AbortShutdownFactory)
        }

        override fun name(): String {
            return AbortShutdown::class.simpleName!!
        }

        override fun create(sender: Any, genericEvent: Event): AbortShutdown {
            return AbortShutdown(sender, genericEvent)
        }
    }
}
