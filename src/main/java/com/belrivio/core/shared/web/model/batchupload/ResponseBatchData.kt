/*
 * Serializable response body whose only content is a single message string.
 */
package com.belrivio.core.shared.web.model.batchupload

import kotlinx.serialization.Serializable

@Serializable
data class ResponseBatchData(
    val message: String
)
