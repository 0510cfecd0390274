/*
 * Serves the IsConnected web action as a check with no payload. It returns null when the device is
 * connected and throws AppErrorException otherwise, and its companion registers the factory with
 * WebActionParser.
 */
package com.belrivio.core.shared.webserver.actions

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.webserver.WebActionParser
import app.error2.AppErrorException
import kotlinx.serialization.json.JsonObject

class IsConnectedAction(device: BELRIVIODevice?) : WebAction("IsConnected", null, device) {
    override val needsDevice: Boolean
        get() = true

    override suspend fun performInternalAction(): Any? {
        val device = device
        // The message reads this.device, so a null device yields "Device null is currently not
        // connected". A connected device falls through and returns null as success.
        if (device == null || !device.isConnected()) {
            throw AppErrorException("Device ${this.device?.address} is currently not connected")
        }
        return null
    }

    companion object : WebAction.ActionFactory {
        override fun factory(
            deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
            dataJson: JsonObject?,
            device: BELRIVIODevice?,
            manager: INIMMSTAConnectionManager?
        ): IsConnectedAction {
            return IsConnectedAction(device)
        }

        override fun name() = "IsConnected"

        init {
            WebActionParser.registerAction(this)
        }
    }
}
