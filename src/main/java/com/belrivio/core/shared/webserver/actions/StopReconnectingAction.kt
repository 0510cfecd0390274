/*
 * Declares a device-bound web action named StopReconnecting and registers its factory with
 * WebActionParser when the companion object is initialized. The factory ignores the delegate, JSON
 * data and manager and passes only the device.
 */
package com.belrivio.core.shared.webserver.actions

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.webserver.WebActionParser
import kotlinx.serialization.json.JsonObject

class StopReconnectingAction(device: BELRIVIODevice?) : WebAction("StopReconnecting", null, device) {
    /**
     * This marks the action as needing a device, though the constructor still accepts null.
     */
    override val needsDevice: Boolean = true

    override suspend fun performInternalAction(): Any? {
        // TODO: Implement
        throw NotImplementedError("TODO: Implement if PR-492 is merged")
    }

    companion object : ActionFactory {
        override fun name(): String = "StopReconnecting"

        override fun factory(
            deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
            dataJson: JsonObject?,
            device: BELRIVIODevice?,
            manager: INIMMSTAConnectionManager?
        ): StopReconnectingAction = StopReconnectingAction(device)

        init {
            WebActionParser.registerAction(this)
        }
    }
}
