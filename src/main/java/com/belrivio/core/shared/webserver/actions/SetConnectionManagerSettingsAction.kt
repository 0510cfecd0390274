/*
 * Applies connection-manager settings from a web request: it picks the multi- or single-device
 * connection policy from allowMultiDevice, waits for the manager to adopt it, optionally sets
 * interpretButtonAsMotionTrigger, and then replies with the settings read by
 * GetInitialConnectionManagerInfosAction.getSettings. No device is involved, so null is passed to
 * WebAction.
 */
package com.belrivio.core.shared.webserver.actions

import app.error2.AppIssueException
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.DeviceConnectionPolicy
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.webserver.WebActionParser
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonPrimitive

class SetConnectionManagerSettingsAction(dataJson: JsonObject?, private val connectionManager: INIMMSTAConnectionManager?) : WebAction("SetConnectionManagerSettings", dataJson, null) {
    override suspend fun performInternalAction(): Any? {
        // The local shadows the nullable property so the rest of the method works with a non-null
        // manager; without one the action fails before changing anything.
        val connectionManager = connectionManager ?: throw AppIssueException("ConnectionManager is null")

        // Multiple devices are allowed unless the request says otherwise
        val allowMultiDevice = dataJson?.get("allowMultiDevice")?.jsonPrimitive?.booleanOrNull ?: true
        // Example: {"allowMultiDevice": false} selects the single-device policy, while a missing
        // key, a JSON null or text such as "no" gives null from booleanOrNull and falls back to
        // multi-device.
        if(allowMultiDevice) {
            connectionManager.setConnectionStrategy(DeviceConnectionPolicy.companion.multiDevicePolicy).await()
        } else {
            connectionManager.setConnectionStrategy(DeviceConnectionPolicy.companion.singleDevicePolicy).await()
        }

        // Unlike the policy, this flag has no default: when it is absent or not a boolean the
        // manager keeps its current value.
        val interpretButtonAsMotionTrigger = dataJson?.get("interpretButtonAsMotionTrigger")?.jsonPrimitive?.booleanOrNull
        interpretButtonAsMotionTrigger?.apply {
            connectionManager.interpretButtonAsMotionTrigger = this
        }

        // The map is built after both updates, so the reply shows the new policy and flag.
        return hashMapOf<String, Any?>(
            "settings" to GetInitialConnectionManagerInfosAction.getSettings(connectionManager)
        )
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
        ): SetConnectionManagerSettingsAction = SetConnectionManagerSettingsAction(
            dataJson,
            manager
        )

        override fun name(): String = "SetConnectionManagerSettings"
    }
}
