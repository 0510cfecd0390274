/*
 * Serializable workflow execution record: id is required, while data, job and workflow hold
 * arbitrary JSON and default to null.
 */
package com.belrivio.core.shared.web.model.workflow

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class DataCurrentWorkflowExecution(
    val id: String,
    val data: JsonElement? = null,
    val job: JsonElement? = null,
    val workflow: JsonElement? = null
)
