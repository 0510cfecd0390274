/*
 * Builds immutable light-tag batch events. The constructor is private, so every instance comes
 * from one of the five companion factories. Each factory fixes the event type and fills only the
 * fields that kind of event carries. Fields a factory does not pass keep their defaults, so the
 * metric fields stay null and the payload stays an empty string unless the caller supplies one.
 * Timestamps default to the clock reading at construction.
 */
package com.belrivio.core.shared.web.batch

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * createdAt and updatedAt each read the clock in their own default expression, so on one instance
 * they can differ slightly.
 */
class LightTagEvent private constructor(
    override val deviceId: String,
    override val eventType: EventType,
    val createdAt: Instant = Clock.System.now(),
    private val payload: String = "",
    val address: String,
    val location: String,
    val updatedAt: Instant = Clock.System.now(),
    val expiry: Instant? = null,
    val batteryStatus: Float,
    val uptimeInDays: Double? = null,
    val uptimeSinceLastCharge: Double? = null,
    val ledOperationTime: Double? = null,
    val numberOfConnections: Int? = null
) : BatchEvent {
    /**
     * Satisfies BatchEvent by returning the stored payload string unchanged, which is empty when
     * the factory caller supplied none.
     */
    override fun getPayload(): String = payload

    companion object {
        /**
         * The event's location is set to newLocation; oldLocation is kept only inside a generated
         * payload and is otherwise dropped.
         */
        fun lightTagAttachEvent(
            deviceId: String,
            address: String,
            newLocation: String,
            batteryStatus: Float,
            oldLocation: String? = null,
            payload: String = ""
        ): LightTagEvent {
            val eventType = DeviceEventType.ATTACH
            var processedPayload = payload

            // A JSON payload is built only when the caller gave a blank payload (whitespace-only
            // counts) and a non-blank oldLocation. For example, payload "", oldLocation "A" and
            // newLocation "B" yield the JSON string. Any non-blank payload passes through
            // untouched, and oldLocation is then ignored.
            if (processedPayload.isBlank() && oldLocation != null && oldLocation.isNotBlank()) {
                // Both keys are written with their location values
                val payloadJsonObject: JsonObject = buildJsonObject {
                    put("oldLocation", oldLocation)
                    put("newLocation", newLocation)
                }
                // Serialises to {"oldLocation":"...","newLocation":"..."}.
                processedPayload = payloadJsonObject.toString()
            }
            return LightTagEvent(
                deviceId = deviceId,
                eventType = eventType,
                payload = processedPayload,
                address = address,
                location = newLocation,
                batteryStatus = batteryStatus
            )
        }

        fun lightTagDetachEvent(
            deviceId: String,
            address: String,
            location: String,
            batteryStatus: Float,
            payload: String = ""
        ): LightTagEvent {
            val eventType = DeviceEventType.DETACH

            return LightTagEvent(
                deviceId = deviceId,
                eventType = eventType,
                payload = payload,
                address = address,
                location = location,
                batteryStatus = batteryStatus
            )
        }

        /**
         * Unlike the illumination factory, all four metrics are required here, so a read-data
         * event always carries non-null metric fields.
         */
        fun lightTagReadDataEvent(
            deviceId: String,
            address: String,
            location: String,
            batteryStatus: Float,
            uptimeInDays: Double,
            uptimeSinceLastCharge: Double,
            ledOperationTime: Double,
            numberOfConnections: Int,
            payload: String = ""
        ): LightTagEvent {
            val eventType = DeviceEventType.READ_DATA

            return LightTagEvent(
                deviceId = deviceId,
                eventType = eventType,
                payload = payload,
                address = address,
                location = location,
                batteryStatus = batteryStatus,
                uptimeInDays = uptimeInDays,
                uptimeSinceLastCharge = uptimeSinceLastCharge,
                ledOperationTime = ledOperationTime,
                numberOfConnections = numberOfConnections
            )
        }

        fun lightTagIlluminationEvent(
            deviceId: String,
            address: String,
            location: String,
            batteryStatus: Float,
            payload: String = "",
            uptimeInDays: Double? = null,
            uptimeSinceLastCharge: Double? = null,
            ledOperationTime: Double? = null,
            numberOfConnections: Int? = null
        ): LightTagEvent {
            val eventType = DeviceEventType.ILLUMINATION
            // This is the only factory that sets expiry, and the other factories leave it null.
            // The clock is read at the call, before construction, so this is a separate reading
            // from createdAt.
            val expiry = Clock.System.now()

            return LightTagEvent(
                deviceId = deviceId,
                eventType = eventType,
                payload = payload,
                address = address,
                location = location,
                expiry = expiry,
                batteryStatus = batteryStatus,
                uptimeInDays = uptimeInDays,
                uptimeSinceLastCharge = uptimeSinceLastCharge,
                ledOperationTime = ledOperationTime,
                numberOfConnections = numberOfConnections
            )
        }

        /**
         * Like detach, this carries no metrics or expiry, so only the event type tells the two
         * apart.
         */
        fun lightTagScanEvent(
            deviceId: String,
            address: String,
            location: String,
            batteryStatus: Float,
            payload: String = ""
        ): LightTagEvent {
            val eventType = DeviceEventType.SCAN

            return LightTagEvent(
                deviceId = deviceId,
                eventType = eventType,
                payload = payload,
                address = address,
                location = location,
                batteryStatus = batteryStatus
            )
        }
    }
}
