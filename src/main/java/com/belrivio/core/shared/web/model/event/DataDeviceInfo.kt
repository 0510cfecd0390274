/*
 * Serializable device description in which every field accepts null.
 */
package com.belrivio.core.shared.web.model.event

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class DataDeviceInfo(
    val deviceSerial: String?,
    val deviceType: String?,
    val deviceAddress: String?,
    val deviceVersions: JsonElement?,
    val operationsData: String?
)
