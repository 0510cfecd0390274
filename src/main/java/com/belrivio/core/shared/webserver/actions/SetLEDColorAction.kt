/*
 * Handles the SetLEDColor web action. It reads red, green and blue integers from the request JSON,
 * passes them to the device API's LED call, and waits for that call to finish. The companion
 * registers itself with WebActionParser when it is first initialized, and it builds a new action
 * for each request.
 */
package com.belrivio.core.shared.webserver.actions

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.webserver.WebActionParser
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

class SetLEDColorAction(dataJson: JsonObject?, device: BELRIVIODevice?) : WebAction("SetLEDColor", dataJson, device) {
    companion object : WebAction.ActionFactory {
        init { WebActionParser.registerAction(Companion) }

        override fun factory(
            deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
            dataJson: JsonObject?,
            device: BELRIVIODevice?,
            manager: INIMMSTAConnectionManager?
        ): SetLEDColorAction {
            return SetLEDColorAction(dataJson, device)
        }

        override fun name(): String = "SetLEDColor"
    }

    override val needsDevice = true

    override suspend fun performInternalAction(): Any? {
        // A channel that is missing or not an integer becomes 0, and no value is clamped to a
        // range, so {"red": 255} sends (255, 0, 0).
        val red: Int = dataJson?.get("red")?.jsonPrimitive?.intOrNull ?: 0
        val green: Int = dataJson?.get("green")?.jsonPrimitive?.intOrNull ?: 0
        val blue: Int = dataJson?.get("blue")?.jsonPrimitive?.intOrNull ?: 0
        device?.api?.setLEDColor(red, green, blue)?.await()
        return null
    }

}
