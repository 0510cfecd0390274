/*
 * Base event holding sender, name, optional callback, payload and time, with a factory interface
 * that subclasses implement to wrap it. Listeners can mark an event to stop propagation, and that
 * mark cannot be undone.
 */
package com.belrivio.core.shared.textprotocol.event

import com.soywiz.klock.DateTime
import com.soywiz.korio.annotations.Keep
import app.message.ByteMessage

/**
 * Base Event class
 */
@Keep
open class Event(
    val sender: Any,
    val eventName: String,
    val eventCallback: String?,
    val eventPayload: ByteMessage,
    open val time: DateTime,
    val eventId: Int? = null,
    val isEventCRP: Boolean = false,
) {
    var shouldStopPropagation = false
        private set

    /**
     * Computed once at construction and reused by sentryEventData.
     */
    val eventPayloadString = eventPayload.toString()

    interface EventFactory {
        fun name(): String
        fun create(sender: Any, genericEvent: Event): Event
    }

    open fun sentryEventData(): String {
        return "Event: $eventName, Payload: $eventPayloadString"
    }

    fun stopPropagation() {
        shouldStopPropagation = true
    }
}
