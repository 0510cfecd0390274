/*
 * Builds a trigger event that carries two times: the local clock reading taken when the object is
 * constructed, and a device timestamp decoded from the four-byte payload. The companion's
 * parseTimestamp is shared with TripleTriggerEvent, and differenceMillis compares two decoded
 * timestamps.
 */
package com.belrivio.core.shared.textprotocol.event

import com.soywiz.klock.DateTime
import com.soywiz.korio.annotations.Keep
import app.codec.ByteCodec

@Keep
class TriggerEvent(sender: Any, val genericEvent: Event) : Event(sender, genericEvent.eventName, genericEvent.eventCallback, genericEvent.eventPayload, genericEvent.time, genericEvent.eventId, genericEvent.isEventCRP) {

    val systemTimestamp = DateTime.now()
    /**
     * Throws during construction when the payload is not exactly four bytes or its digits fall out
     * of range.
     */
    val deviceTimestamp = parseTimestamp(eventPayload.bytes)

    companion object : EventFactory {
        init {
            EventParser.registerEvent(this)
        }
        override fun name() = TriggerEvent::class.simpleName!!
        override fun create(sender: Any, genericEvent: Event) = TriggerEvent(sender, genericEvent)
        // One more than the largest totalMillis a valid timestamp can reach, since 9 s and 999 ms
        // gives 9999.
        const val ROLLOVER_TIME = 10000

        // Plain subtraction with no wrap handling, e.g. a first value of 9900 and a second of 100
        // give -9800.
        fun differenceMillis(firstTimestamp: DeviceTimestamp, secondTimestamp: DeviceTimestamp): Int {
            return secondTimestamp.totalMillis() - firstTimestamp.totalMillis()
        }

        // The first byte holds the seconds digit, the remaining three bytes the milliseconds
        fun parseTimestamp(byteArray: ByteArray): DeviceTimestamp {
            if (byteArray.size != 4) {
                throw Exception("Size is not equal to 4, but is ${byteArray.size}")
            }

            val seconds = ByteCodec.decodeDigit(byteArray[0])
            if (seconds < 0 || seconds > 9) {
                throw Exception("Seconds must be between 0 and 9, but is $seconds")
            }
            val milliseconds = ByteCodec.decodeNumber(byteArray.sliceArray(1..3))
            if (milliseconds < 0 || milliseconds > 999) {
                throw Exception("Milliseconds must be between 0 and 999, but is $milliseconds")
            }
            return DeviceTimestamp( seconds, milliseconds )
        }
    }

    /**
     * Compared by value on seconds and milliseconds; for anything parseTimestamp returns,
     * totalMillis stays within 0..9999.
     */
    class DeviceTimestamp(private val seconds: Int, private val milliseconds: Int) {
        fun totalMillis(): Int {
            return seconds*1000 + milliseconds
        }

        override fun toString(): String {
            return "${this.seconds} s, ${this.milliseconds} ms"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DeviceTimestamp) return false

            if (seconds != other.seconds) return false
            if (milliseconds != other.milliseconds) return false

            return true
        }

        override fun hashCode(): Int {
            var result = seconds.hashCode()
            result = 31 * result + milliseconds.hashCode()
            return result
        }
    }
}
