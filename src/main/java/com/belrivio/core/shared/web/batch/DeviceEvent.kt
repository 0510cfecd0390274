/*
 * Records a device connecting or disconnecting, stamped with the current system time when created.
 * The private constructor leaves the two companion factories as the only way to build one; they
 * fix the event type and differ only in whether a code is kept.
 */
package com.belrivio.core.shared.web.batch

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

/**
 * Contains information about a device being connected or disconnected.
 */
class DeviceEvent private constructor(
    override val deviceId: String,
    override val eventType: ConnectionEventType,
    val timestamp: Instant,
    private val payload: String,
    val serial: String?,
    val address: String?,
    val detail: String?,
    val reason: String?,
    val code: String?
) : BatchEvent {

    /**
     * Meets the BatchEvent contract with the device id, not the stored payload string.
     */
    override fun getPayload(): String {
        return deviceId
    }
    /**
     * Returns the payload given at creation, which is empty unless the caller passed one.
     */
    fun getEventPayload(): String {
        return payload
    }

    companion object {
        /**
         * Always stores a null code; serial and address are required here although their fields
         * are nullable.
         */
        fun createConnected(
            deviceId: String,
            serial: String,
            address: String,
            payload: String = "",
            detail: String? = null,
            reason: String? = null
        ): DeviceEvent {
            return DeviceEvent(
                deviceId,
                ConnectionEventType.CONNECTED,
                Clock.System.now(),
                payload,
                serial,
                address,
                detail,
                reason,
                null
            )
        }

        fun createDisconnected(
            deviceId: String,
            serial: String,
            address: String,
            code: String?,
            payload: String = "",
            detail: String? = null,
            reason: String? = null
        ): DeviceEvent {
            return DeviceEvent(
                deviceId,
                ConnectionEventType.DISCONNECTED,
                Clock.System.now(),
                payload,
                serial,
                address,
                detail,
                reason,
                code
            )
        }
    }
}
