/*
 * Web action that ends the session with the request's device, either by shutting it down or by
 * disconnecting it, and returns no payload.
 */
package com.belrivio.core.shared.webserver.actions

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.webserver.WebActionParser
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonPrimitive

internal class DisconnectAction(device: BELRIVIODevice?, dataJson: JsonObject?): WebAction("Disconnect", dataJson, device) {
    companion object: WebAction.ActionFactory {
        override fun factory(deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener, dataJson: JsonObject?, device: BELRIVIODevice?, manager: INIMMSTAConnectionManager?): DisconnectAction = DisconnectAction(device, dataJson)
        override fun name(): String = "Disconnect"

        init {
            WebActionParser.registerAction(this)
        }
    }

    /**
     * Declares that this action works on a device, matching the device!! uses below.
     */
    override val needsDevice: Boolean = true

    override suspend fun performInternalAction(): Any? {
        // Only a JSON boolean true selects shutdown; a missing, false or non-boolean "shutdown"
        // falls through to a plain disconnect.
        val shutdown = dataJson?.get("shutdown")?.jsonPrimitive?.booleanOrNull == true
        if (shutdown) {
            device!!.shutdown()
        } else {
            device!!.disconnect()
        }
        return null
    }
}
