/*
 * Serves the GetDeviceInfo web action by returning the JSON form of the action's device once that
 * device's text protocol connect task has completed. The companion object builds the action from
 * the factory's device argument and registers itself with WebActionParser.
 */
package com.belrivio.core.shared.webserver.actions

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.webserver.WebActionParser
import kotlinx.serialization.json.JsonObject

class GetDeviceInfoAction(device: BELRIVIODevice?) : WebAction("GetDeviceInfo", null, device) {
    override val needsDevice: Boolean
        get() = true

    /**
     * The await suspends until the connect task finishes and rethrows its exception if it failed,
     * so no JSON is produced in that case; a null device ends in IllegalStateException instead.
     */
    override suspend fun performInternalAction(): Any {
        val device = device
        if (device != null) {
            // Wait for the text protocol before reading the device info
            val deferred = device.api.textProtocol.connectTask
            deferred.await()
            return device.toJson()
        } else {
            throw IllegalStateException("Device is null")
        }
    }

    companion object : WebAction.ActionFactory {
        override fun name() = "GetDeviceInfo"

        override fun factory(
            deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
            dataJson: JsonObject?,
            device: BELRIVIODevice?,
            manager: INIMMSTAConnectionManager?
        ): GetDeviceInfoAction {
            return GetDeviceInfoAction(device)
        }

        init {
            WebActionParser.registerAction(this)
        }
    }
}
