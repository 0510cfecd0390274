/*
 * Turns a "TriggerSos" web request into the device's SOS command and waits for it to complete. The
 * companion registers the factory with WebActionParser when it is initialized.
 */
package com.belrivio.core.shared.webserver.actions

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.webserver.WebActionParser
import kotlinx.serialization.json.JsonObject

class TriggerSosAction(device: BELRIVIODevice?) : WebAction("TriggerSos", null, device) {

    companion object : ActionFactory {

        init {
            WebActionParser.registerAction(this)
        }

        override fun name(): String {
            return "TriggerSos"
        }

        override fun factory(deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener, dataJson: JsonObject?, device: BELRIVIODevice?, manager: INIMMSTAConnectionManager?): TriggerSosAction {
            // Request data is dropped, because the SOS call takes no parameters.
            return TriggerSosAction(device)
        }
    }

    override val needsDevice = true

    override suspend fun performInternalAction(): Any? {
        // If device or api is null nothing is sent, and the result is null either way.
        device?.api?.triggerSOS()?.await()

        return null
    }
}
