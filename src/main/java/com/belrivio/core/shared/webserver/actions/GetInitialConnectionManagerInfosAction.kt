/*
 * Builds the first snapshot a web client needs from the connection manager: the connected devices
 * and all known devices as JSON arrays, the manager's settings, the app version and build info,
 * and whether a light-tag interface exists. The settings object comes from getSettings in the
 * companion, which is public and callable on its own. The companion's factory takes its last
 * argument as the manager and registers itself with WebActionParser.
 */
package com.belrivio.core.shared.webserver.actions

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.DeviceConnectionPolicy
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.webserver.WebActionParser
import app.error2.AppIssueException
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import com.belrivio.core.shared.platform.VersionInfo

class GetInitialConnectionManagerInfosAction(private val connectionManager: INIMMSTAConnectionManager?) : WebAction(NAME, null, null) {
    override suspend fun performInternalAction(): Any? {
        if (connectionManager == null) {
            throw AppIssueException("ConnectionManager is null")
        }
        // Returns a HashMap of JSON values keyed by name. A null manager throws AppIssueException
        // before any device is read.
        return hashMapOf(
            "connectedDevices" to JsonArray(connectionManager.devices.connectedDevices.map {
                it.toJson()
            }),
            "allDevices" to JsonArray(connectionManager.devices.all.map {
                it.toJson()
            }),
            "settings" to getSettings(connectionManager),
            "version" to JsonPrimitive(VersionInfo.versionName() + "-" + VersionInfo.buildName()),
            "versions" to Platform.buildInfo.toJson(),
            "isLightTagSupported" to JsonPrimitive(Platform.lightTagInterface != null)
        )
    }

    companion object : WebAction.ActionFactory {
        const val NAME = "GetInitialConnectionManagerInfos"

        fun getSettings(connectionManager: INIMMSTAConnectionManager): JsonObject =
            buildJsonObject {
                // This flag is true only when the manager's strategy equals the multi-device
                // policy; any other policy reports false.
                put("allowMultiDevice", connectionManager.connectionStrategy == DeviceConnectionPolicy.companion.multiDevicePolicy)
                put("maxConnectedDevices", connectionManager.maxConnectedDevices)
                put("interpretButtonAsMotionTrigger", connectionManager.interpretButtonAsMotionTrigger)
            }

        override fun name() = NAME

        override fun factory(
            deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
            dataJson: JsonObject?,
            device: BELRIVIODevice?,
            connectionManager: INIMMSTAConnectionManager?
        ): GetInitialConnectionManagerInfosAction {
            return GetInitialConnectionManagerInfosAction(connectionManager)
        }

        init {
            WebActionParser.registerAction(this)
        }
    }
}
