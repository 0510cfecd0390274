/*
 * Serializable record of one smart-watch event, with an optional raw-text payload and a nested
 * DataHS50Status.
 */
package com.belrivio.core.shared.web.model.batchupload

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * The generated serializer needs DataHS50Status to be serializable too.
 */
@Serializable
data class DataSmartWatchEvent(
    val deviceId: String,
    val eventTime: Instant,
    val eventName: String,
    val payload: String?,
    val smartWatchStateRequest: DataHS50Status
)
