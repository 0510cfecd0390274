package com.belrivio.core.shared.settings

import com.belrivio.ruleExecutor.BarcodeRules
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.encodeToJsonElement

/**
 * A custom configuration read by the platform: its raw JSON, the device settings, the barcode
 * rules and the configuration it names.
 */
class ConfigurationBundle(
    val json: JsonObject,
    val hs50Settings: HS50Settings?,
    val barcodeRules: BarcodeRules?,
    val configuration: Configuration?,
) {
    fun toJson(): JsonObject = JsonObject(json + listOfNotNull(
        hs50Settings?.let { "hs50Settings" to it.toJson() },
        barcodeRules?.let { "barcodeRules" to Json.encodeToJsonElement(it) },
        configuration?.let { "configuration" to Json.encodeToJsonElement(it) },
    ))
}
