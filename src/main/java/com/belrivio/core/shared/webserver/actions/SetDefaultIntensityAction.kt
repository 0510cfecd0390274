/*
 * Sets the device's default intensity from the request's "intensity" value through the device API,
 * waits for that call to finish, and returns null.
 */
package com.belrivio.core.shared.webserver.actions

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.webserver.WebActionParser
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

class SetDefaultIntensityAction(
    dataJson: JsonObject?,
    device: BELRIVIODevice?
) : WebAction("SetDefaultIntensity", dataJson, device) {

    override val needsDevice: Boolean = true

    override suspend fun performInternalAction(): Any? {
        // A missing key or a value that is not an integer, such as 12.5, becomes 0, so 0 is sent
        // rather than the request being rejected.
        val intensityReq = dataJson?.get("intensity")?.jsonPrimitive?.intOrNull ?: 0
        // If the device or its api is null, both the call and the await are skipped and the action
        // still returns null.
        device?.api?.setDefaultIntensity(intensityReq)?.await()

        return null
    }

    companion object : ActionFactory {
        init {
            WebActionParser.registerAction(this)
        }

        override fun factory(
                deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
                dataJson: JsonObject?,
                device: BELRIVIODevice?,
                manager: INIMMSTAConnectionManager?
        ): SetDefaultIntensityAction = SetDefaultIntensityAction(
                dataJson,
                device
        )

        override fun name(): String = "SetDefaultIntensity"
    }
}
