/*
 * Updates a device's stored preferences from a web request and replies with the device's JSON.
 * Each preference (shutdown on charge, reconnect, trigger, aim and picking modes, reconnect
 * timeout and barcode rules) is written only when its key is present and parses, so a request can
 * change any subset and leaves the rest as they were. Mode names go through findValueIgnoringCase,
 * and barcode rules are decoded with a lenient Json instance.
 */
package com.belrivio.core.shared.webserver.actions

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.textprotocol.request.ChangeTriggerModeRequest
import com.belrivio.core.shared.webserver.WebActionParser
import com.belrivio.ruleExecutor.BarcodeRules
import com.soywiz.klock.TimeSpan
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

class SetDeviceSettingsAction(dataJson: JsonObject?,
                              device: BELRIVIODevice?
) : WebAction(NAME, dataJson, device) {
    override val needsDevice: Boolean = true

    /**
     * Unknown keys in the rules object are ignored rather than failing the decode, and lenient
     * mode accepts relaxed JSON syntax such as unquoted strings.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    override suspend fun performInternalAction() : Any? {
        // booleanOrNull gives null for a missing key, a JSON null or text other than true or
        // false, and then the device value stays unchanged.
        val prefersShutdownOnCharge = dataJson?.get("prefersShutdownOnCharge")?.jsonPrimitive?.booleanOrNull
        prefersShutdownOnCharge?.apply {
            device?.prefersShutdownOnCharge = prefersShutdownOnCharge
        }
        val prefersReconnect = dataJson?.get("prefersReconnect")?.jsonPrimitive?.booleanOrNull
        prefersReconnect?.apply {
            device?.prefersReconnect = prefersReconnect
        }
        val preferredTriggerMode = dataJson
            ?.get("preferredTriggerMode")
            ?.jsonPrimitive
            ?.contentOrNull
        preferredTriggerMode?.apply {
            // The mode text is matched against ScanTriggerMode without regard to letter case.
            device?.preferredTriggerMode = ChangeTriggerModeRequest.ScanTriggerMode.findValueIgnoringCase(preferredTriggerMode)
        }
        val preferredAimMode = dataJson
            ?.get("preferredAimMode")
            ?.jsonPrimitive
            ?.contentOrNull
        // Like the other modes, contentOrNull turns a JSON null into null, which skips the
        // lookup.
        preferredAimMode?.apply {
            device?.preferredAimMode = ChangeTriggerModeRequest.AimMode.findValueIgnoringCase(preferredAimMode)
        }

        val preferredPickingMode = dataJson
            ?.get("preferredPickingMode")
            ?.jsonPrimitive
            ?.contentOrNull

        preferredPickingMode?.let {
            device?.preferredPickingMode = ChangeTriggerModeRequest.ScanPickingMode.findValueIgnoringCase(preferredPickingMode)
        }

        val reconnectTimeout = dataJson
            ?.get("reconnectTimeout")
            ?.jsonPrimitive
            ?.intOrNull

        reconnectTimeout?.let {
            // The request gives whole seconds and TimeSpan takes milliseconds, so 30 becomes
            // 30000.0 ms.
            device?.reconnectTimeout = TimeSpan(it * 1000.0)
        }

        // "rules" is accepted as a fallback key for "barcodeRules"
        val rulesJson = dataJson
            ?.get("barcodeRules") ?: dataJson
            ?.get("rules")

        // A value that is not an object, such as an array, or the absence of both keys leaves the
        // rules untouched; a decode error propagates out of the action.
        if (rulesJson is JsonObject) {
            device?.barcodeRules = json.decodeFromJsonElement(BarcodeRules.serializer(), rulesJson)
        }

        // The reply is the device's toJson entries copied into a Map, so it shows the values after
        // all updates; it is null without a device.
        return device?.toJson()?.entries?.map { it.key to it.value }?.toMap()
    }
    companion object : ActionFactory {
        const val NAME = "SetDeviceSettings"

        init {
            WebActionParser.registerAction(this)
        }

        override fun factory(
            deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
            dataJson: JsonObject?,
            device: BELRIVIODevice?,
            manager: INIMMSTAConnectionManager?
        ): SetDeviceSettingsAction = SetDeviceSettingsAction(
            dataJson,
            device
        )

        override fun name(): String = NAME
    }
}
