/*
 * Serializable data job event in which only eventName and executionId are required; the JSON
 * payloads and other fields are optional.
 */
package com.belrivio.core.shared.web.model.event

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * A missing timestamp defaults to the current clock time when the object is built or decoded.
 */
@Serializable
data class DataJobEvent(
    val eventId: String? = null,
    val eventName: String,
    val executionId: String,
    val results: JsonElement? = null,
    val job: JsonElement? = null,
    val eventData: JsonElement? = null,
    val data: JsonElement? = null,
    val condition: String? = null,
    val timestamp: Instant = Clock.System.now(),
    val device: DataDeviceInfo? = null
)
