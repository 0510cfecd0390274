/*
 * Serializable device status record: serial and address are required strings, while versions,
 * operations data and disconnect reason may be null.
 */
package com.belrivio.core.shared.web.model.batchupload

import kotlinx.serialization.Serializable

@Serializable
data class DataHS50Status(
    private val deviceSerial: String,
    private val deviceAddress: String,
    private val deviceVersions: String?,
    private val operationsData: String?,
    private val disconnectReason: String?
)
