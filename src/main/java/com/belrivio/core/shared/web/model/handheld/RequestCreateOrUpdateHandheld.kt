/*
 * Serializable payload with a required device id and an optional name, OS and version.
 */
package com.belrivio.core.shared.web.model.handheld

import kotlinx.serialization.Serializable

@Serializable
data class RequestCreateOrUpdateHandheld(
    val deviceId: String,
    val deviceName: String?,
    val os: String?,
    val version: String?,
)
