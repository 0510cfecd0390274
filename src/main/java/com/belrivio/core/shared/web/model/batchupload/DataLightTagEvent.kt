/*
 * Serializable event record pairing a device id, an Instant timestamp, an event name and an
 * optional payload with a nested DataLightTagStatus, which must also be serializable.
 */
package com.belrivio.core.shared.web.model.batchupload

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class DataLightTagEvent(
    private val deviceId: String,
    private val eventTime: Instant,
    private val eventName: String,
    private val payload: String?,
    private val lightTagStatus: DataLightTagStatus
)
