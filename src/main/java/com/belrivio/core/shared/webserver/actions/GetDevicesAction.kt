/*
 * Serves the GetDevices web action. It reads a "filter" string from the request data, turns it
 * into a DeviceFilterType and returns the matching devices as a JSON array, together with the
 * manager's maxConnectedDevices. The companion builds the action from the factory's manager and
 * data arguments and registers itself with WebActionParser.
 */
package com.belrivio.core.shared.webserver.actions

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.DeviceFilterType
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.webserver.WebActionParser
import app.errors.FatalException
import app.error2.AppIssueException
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

class GetDevicesAction(private val connectionManager: INIMMSTAConnectionManager?, dataJson: JsonObject?) : WebAction(NAME, dataJson, null) {
    /**
     * Every path that does not return throws AppIssueException. A null manager gets its own
     * message, while absent data, a missing "filter" key or a JSON null value (contentOrNull gives
     * null) all end in "No filter given".
     */
    override suspend fun performInternalAction(): Any {
        if (connectionManager == null) {
            throw AppIssueException("ConnectionManager is null")
        }
        val json = this.dataJson
        if (json != null) {
            val value = json["filter"]
            if (value != null) {
                val filter = value.jsonPrimitive.contentOrNull
                if (filter != null) {
                    // valueOf matches enum names exactly, so {"filter":"foo"} becomes "foo is not
                    // a valid DeviceFilter". Any IllegalArgumentException raised while filtering
                    // or serialising inside this try is reported with the same message.
                    try {
                        val connectionFilter = DeviceFilterType.valueOf(filter)
                        return hashMapOf(
                            "devices" to JsonArray(connectionManager.devices.filter(connectionFilter).map { it.toJson() }),
                            "maxConnectedDevices" to JsonPrimitive(connectionManager.maxConnectedDevices)
                        )
                    } catch (ex: IllegalArgumentException) {
                        throw AppIssueException("$filter is not a valid DeviceFilter")
                    }
                }
            }
        }
        throw AppIssueException("No filter given")
    }

    companion object : WebAction.ActionFactory {
        const val NAME = "GetDevices"

        override fun name() = NAME

        override fun factory(
            deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
            dataJson: JsonObject?,
            device: BELRIVIODevice?,
            manager: INIMMSTAConnectionManager?
        ): GetDevicesAction {
            return GetDevicesAction(manager, dataJson)
        }

        init {
            WebActionParser.registerAction(this)
        }
    }
}
