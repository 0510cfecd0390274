/*
 * Wraps a generic event as a shutdown request, copying all of its fields unchanged, and registers
 * its factory with EventParser when the companion is first initialized.
 */
package com.belrivio.core.shared.textprotocol.event

import com.soywiz.korio.annotations.Keep

@Keep
class RequestShutdown(sender: Any, val genericEvent: Event) : Event(sender, genericEvent.eventName, genericEvent.eventCallback, genericEvent.eventPayload, genericEvent.time, genericEvent.eventId, genericEvent.isEventCRP) {
    companion object : EventFactory {
        init {
            EventParser.registerEvent(this)
        }
        override fun name() = RequestShutdown::class.simpleName!!
        override fun create(sender: Any, genericEvent: Event) = RequestShutdown(sender, genericEvent)
    }
}
