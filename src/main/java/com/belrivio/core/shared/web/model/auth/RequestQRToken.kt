/*
 * Serializable payload carrying a QR code string together with device name, OS and app version.
 */
package com.belrivio.core.shared.web.model.auth

import kotlinx.serialization.Serializable

@Serializable
data class RequestQRToken(
    val qrCode: String,
    val deviceName: String,
    val os: String,
    val appVersion: String,
)
