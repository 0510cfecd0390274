/*
 * Triggers the device imager for a duration taken from the request's "duration" field.
 * performInternalAction waits for the device's connection task before it calls triggerImager. The
 * companion object registers with WebActionParser and builds instances.
 */
package com.belrivio.core.shared.webserver.actions

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.webserver.WebActionParser
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

class TriggerImagerAction(dataJson: JsonObject?, device: BELRIVIODevice?) :
    WebAction("TriggerImager", dataJson, device) {
    override val needsDevice = true

    override suspend fun performInternalAction(): Any? {
        // For example, {"duration":50} sends 50, while {} or {"duration":"x"} sends 10.
        var duration = dataJson?.get("duration")?.jsonPrimitive?.intOrNull ?: 10

        // The imager call is issued only after the connection task completes; with a null device
        // both steps are skipped and null is returned.
        device?.connectTask?.await()
        device?.api?.triggerImager(duration)?.await()
        return null
    }

    companion object TriggerImagerFactory : WebAction.ActionFactory {
        // Registers this factory with the parser when the class is loaded.
        init {
            WebActionParser.registerAction(this)
        }

        override fun factory(
            deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
            dataJson: JsonObject?,
            device: BELRIVIODevice?,
            manager: INIMMSTAConnectionManager?
        ): TriggerImagerAction {
            return TriggerImagerAction(dataJson, device)
        }

        override fun name(): String {
            return "TriggerImager"
        }
    }
}
