/*
 * Event carrying a battery charge level decoded from the payload, either wrapped from a parsed
 * generic event or built locally from a number. Both paths reach the primary constructor, so the
 * range check runs for each.
 */
package com.belrivio.core.shared.textprotocol.event

import app.codec.decodeInt
import app.codec.toByteArray
import com.belrivio.core.shared.util.toByteMessage
import com.soywiz.klock.DateTime
import com.soywiz.korio.annotations.Keep
import app.errors.WrappedException

@Keep
class BatterySOCChangedEvent(
    sender: Any,
    val genericEvent: Event,
) : Event(
    sender,
    genericEvent.eventName,
    genericEvent.eventCallback,
    genericEvent.eventPayload,
    genericEvent.time,
    genericEvent.eventId,
    genericEvent.isEventCRP
) {
    val batteryLevel: Int = decodeInt(genericEvent.eventPayload.bytes)

    /**
     * Encodes the level into the payload and stamps the current time, while eventId and the CRP
     * flag keep their defaults.
     */
    constructor(sender: Any, batteryLevel: Int) : this(
        sender,
        Event(
            sender,
            BatterySOCChangedEvent::class.simpleName!!,
            null,
            batteryLevel.toByteArray().toByteMessage(),
            DateTime.now()
        )
    )

    /**
     * Runs after batteryLevel is decoded because that property is declared above it; 0 and 100
     * pass, while 101 or -1 throws.
     */
    init {
        if (batteryLevel < 0 || batteryLevel > 100) {
            throw WrappedException("Wrong battery level from scanner.")
        }
    }

    companion object BatterySOCChangedEventFactory : EventFactory {
        init {
            EventParser.registerEvent(BatterySOCChangedEventFactory)
        }

        override fun name(): String {
            return BatterySOCChangedEvent::class.simpleName!!
        }

        override fun create(sender: Any, genericEvent: Event): BatterySOCChangedEvent {
            return BatterySOCChangedEvent(sender, genericEvent)
        }
    }
}
