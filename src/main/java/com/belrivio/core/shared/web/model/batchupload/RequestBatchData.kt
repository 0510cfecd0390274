/*
 * Carries light tag and smart watch event lists together as one serializable request body.
 */
package com.belrivio.core.shared.web.model.batchupload

import kotlinx.serialization.Serializable

@Serializable
data class RequestBatchData(
    val lightTagEvents: List<DataLightTagEvent>,
    val smartWatchEvents: List<DataSmartWatchEvent>
)
