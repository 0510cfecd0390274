/*
 * Web action that writes a serial number to the device, derives the engine type from it, and
 * answers with the device's JSON as a map. The companion builds instances and registers with
 * WebActionParser on initialization.
 */
package com.belrivio.core.shared.webserver.actions

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.webserver.WebActionParser
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

class SetSerialAction(dataJson: JsonObject?, device: BELRIVIODevice?) :
    WebAction(NAME, dataJson, device) {

    override suspend fun performInternalAction(): Any? {
        val serial =
            dataJson?.get("serial")?.jsonPrimitive?.contentOrNull
        // A missing or JSON-null serial skips both writes, but the current device JSON is still
        // returned.
        if (serial != null) {
            device?.api?.setSerialNumber(serial)?.await()
            // The engine type follows from the serial number prefix
            if (serial.startsWith("50")) {
                device?.api?.setEngineType("MR")?.await()
            } else {
                device?.api?.setEngineType("SR")?.await()
            }
        }
        // Null when there is no device; otherwise the entries are copied into a new map.
        return device?.toJson()?.entries?.map { it.key to it.value }?.toMap()
    }

    override val needsDevice = true

    companion object : WebAction.ActionFactory {
        override fun name(): String {
            return NAME
        }

        override fun factory(
            deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
            dataJson: JsonObject?,
            device: BELRIVIODevice?,
            manager: INIMMSTAConnectionManager?
        ): SetSerialAction {
            return SetSerialAction(dataJson, device)
        }

        const val NAME: String = "SetSerial"

        init {
            WebActionParser.registerAction(Companion)
        }
    }
}
