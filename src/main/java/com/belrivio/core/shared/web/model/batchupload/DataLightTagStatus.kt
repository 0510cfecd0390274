/*
 * Serializable status record for one light tag: lastLocation, lastSeen and lastBatteryStatus are
 * always required, and every other field may be null.
 */
package com.belrivio.core.shared.web.model.batchupload

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class DataLightTagStatus(
    val serialNr: String?,
    val lastLocation: String,
    val lastSeen: Instant,
    val lastIlluminated: Instant?,
    val lastBatteryStatus: Float,
    val uptimeInDays: Double?,
    val uptimeSinceLastCharge: Double?,
    val ledOperationTime: Double?,
    val numberOfConnections: Int?
)
