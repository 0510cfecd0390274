/*
 * Serializable request bundling job events with an optional event to update.
 */
package com.belrivio.core.shared.web.model.event

import kotlinx.serialization.Serializable

@Serializable
data class RequestEvent(
    val events: List<RequestJobEvent>,
    val eventToUpdate: RequestJobEvent? = null,
)
