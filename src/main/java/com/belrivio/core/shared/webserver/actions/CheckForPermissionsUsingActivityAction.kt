/*
 * Web action that waits for the connection manager to check permissions through an activity and
 * returns null. The companion factory registers with WebActionParser when it is initialized, and
 * it builds the action from the connection manager alone, ignoring the listener, JSON data and
 * device.
 */
package com.belrivio.core.shared.webserver.actions

import app.error2.AppIssueException
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.webserver.WebActionParser
import kotlinx.serialization.json.JsonObject

class CheckForPermissionsUsingActivityAction(private val connectionManager: INIMMSTAConnectionManager?) :
    WebAction("CheckForPermissionsUsingActivity", null, null) {
    override suspend fun performInternalAction(): Any? {
        // A null connection manager fails the action with AppIssueException, so no permission
        // check runs.
        val cm = connectionManager ?: throw AppIssueException("ConnectionManager is null.")

        cm.checkForPermissionsUsingActivity().await()
        return null
    }

    companion object PermissionsActionFactory : ActionFactory {
        init {
            WebActionParser.registerAction(PermissionsActionFactory)
        }

        override fun name(): String {
            return "CheckForPermissionsUsingActivity"
        }

        override fun factory(
            deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
            dataJson: JsonObject?,
            device: BELRIVIODevice?,
            connectionManager: INIMMSTAConnectionManager?
        ): CheckForPermissionsUsingActivityAction {
            // The factory never reads dataJson, so request data has no effect on this action.
            return CheckForPermissionsUsingActivityAction(connectionManager)
        }
    }
}
