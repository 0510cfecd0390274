/*
 * Holds the decoder-board commands and app-level flags for an HS50 device, and converts them to
 * and from JSON. toJson writes two nested objects: decoderboardSettings maps each command's
 * parameter hex to its value, and appSettings holds the flags under flat keys. The companion
 * invoke parses a JSON string and sorts each decoder-board entry into a boolean, range or custom
 * command. It then reads the app flags, falling back to the constructor defaults when the
 * appSettings block or a single key is missing.
 */
package com.belrivio.core.shared.settings

import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.textprotocol.request.decoderBoardSSICommand.DecoderBoardBooleanParameter
import com.belrivio.core.shared.textprotocol.request.decoderBoardSSICommand.DecoderBoardRangeParameter
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import decoderboard.DecoderBoardSSICommand

data class HS50Settings(
    val decoderBoardSSICommands: List<DecoderBoardSSICommand>,
    val isConfigurableFromApp: Boolean = true,
    val touchToScan: Boolean = true,
    val pickingMode: Boolean = false,
    val continuousScan: Boolean = false,
    val shutdownWhileCharging: Boolean = false,
    val multiDevices: Boolean = true,
    val maxDevices: Int = 6,
    val motionTrigger: Boolean = false,
) {
    fun toJson(): JsonObject = buildJsonObject {
        put("decoderboardSettings", buildJsonObject {
            // Keys come from parameter().hex, so two commands with the same parameter leave only
            // the later value in the object.
            decoderBoardSSICommands.forEach { put(it.parameter().hex, it.value())}
        })
        put("appSettings", buildJsonObject {
            put("configurableFromApp", isConfigurableFromApp)
            put("touchToScan", touchToScan)
            put("pickingMode", pickingMode)
            put("continuousScan", continuousScan)
            put("shutdownWhileCharging", shutdownWhileCharging)
            put("multiDevices", multiDevices)
            put("maxDevices", maxDevices)
            put("motionTrigger", motionTrigger)
        })
    }

    companion object {
        /**
         * Follows appSettings.settings.<attributeName>.defaultValue. A missing level, or a value
         * that is not a boolean, yields defaultValue.
         */
        private fun getAppSettingsValueOrDefault(
            appSettings: JsonObject,
            attributeName: String,
            defaultValue: Boolean,
        ) = appSettings["settings"]?.jsonObject?.get(attributeName)?.jsonObject?.get("defaultValue")?.jsonPrimitive?.booleanOrNull ?: defaultValue

        operator fun invoke(jsonString: String): HS50Settings {
            val jsonData = Json.parseToJsonElement(jsonString).jsonObject
            // Without a decoderboardSettings wrapper, every top-level key of the root object is
            // treated as a hex address.
            val decoderBoardSettings = jsonData["decoderboardSettings"]?.jsonObject ?: jsonData
            val decoderBoardSSICommands = buildList {
                for (hexAddress in decoderBoardSettings.keys) {
                    // Takes the raw string content of the entry. A non-primitive value, such as a
                    // nested object, makes jsonPrimitive throw.
                    val value = checkNotNull(decoderBoardSettings[hexAddress]?.jsonPrimitive?.content)
                    CoroutineLogger.debug("hs50_settings", "$hexAddress : $value")
                    val booleanParameter = DecoderBoardBooleanParameter.fromHex(hexAddress)
                    if (booleanParameter != null) {
                        // Only "00" or "0" disables the parameter; any other string, such as "01"
                        // or "FF", enables it.
                        if (value == "00" || value == "0") {
                            this.add(DecoderBoardSSICommand.Factory.disable(booleanParameter))
                        } else {
                            this.add(DecoderBoardSSICommand.Factory.enable(booleanParameter))
                        }
                    } else {
                        val rangeParameter = DecoderBoardRangeParameter.fromHex(hexAddress)
                        if (rangeParameter != null) {
                            // The value is read as base 16, so "1E" becomes 30. A non-hex string
                            // throws NumberFormatException.
                            add(DecoderBoardSSICommand.Factory.range(rangeParameter, value.toInt(16)))
                        } else {
                            CoroutineLogger.warn("hs50_settings", "Hex value $hexAddress does not match any decoderboard-command-parameter, using custom.")
                            // Unrecognised addresses are kept as custom commands with the raw
                            // value string, so they are not dropped.
                            add(DecoderBoardSSICommand.Factory.custom(hexAddress, value))
                        }
                    }
                }
            }
            val appSettings = jsonData["appSettings"]?.jsonObject
            // Without appSettings, every flag keeps its constructor default.
            if (appSettings == null) return HS50Settings(decoderBoardSSICommands)
            // Unlike the flags read through getAppSettingsValueOrDefault, this key is read
            // directly from appSettings, defaulting to true.
            val isConfigurableFromApp = appSettings["configurableFromApp"]?.jsonPrimitive?.booleanOrNull ?: true
            val touchToScan = getAppSettingsValueOrDefault(appSettings, "touchToScan", true)
            val isPickingModeEnabled = getAppSettingsValueOrDefault(appSettings, "pickingMode", false)
            val isContinuousScanEnabled = getAppSettingsValueOrDefault(appSettings, "continuousScan", false)
            val isShutdownWhileChargingEnabled = getAppSettingsValueOrDefault(appSettings, "shutdownWhileCharging", false)
            val multiDevices = getAppSettingsValueOrDefault(appSettings, "multiDevices", true)
            // Read directly as an integer. A missing or non-integer value gives 6.
            val maxDevices = appSettings["maxDevices"]?.jsonPrimitive?.intOrNull ?: 6
            val motionTrigger = getAppSettingsValueOrDefault(appSettings, "motionTrigger", false)
            return HS50Settings(decoderBoardSSICommands, isConfigurableFromApp, touchToScan, isPickingModeEnabled, isContinuousScanEnabled, isShutdownWhileChargingEnabled, multiDevices, maxDevices, motionTrigger)
        }
    }
}
