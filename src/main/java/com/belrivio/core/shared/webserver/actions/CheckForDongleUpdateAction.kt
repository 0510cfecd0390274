/*
 * Web action that waits for the connection manager's dongle update check and then reapplies its
 * current connection strategy. The companion factory registers with WebActionParser when it is
 * initialized, and it builds the action from the connection manager only.
 */
package com.belrivio.core.shared.webserver.actions

import app.error2.AppIssueException
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.webserver.WebActionParser
import kotlinx.serialization.json.JsonObject

class CheckForDongleUpdateAction(private val connectionManager: INIMMSTAConnectionManager?) :
    WebAction("CheckForDongleUpdate", null, null) {
    override suspend fun performInternalAction(): Any? {
        // Without a connection manager the action fails with AppIssueException before any call is
        // made.
        val cm = connectionManager ?: throw AppIssueException("ConnectionManager is null.")

        cm.checkForDongleUpdate().await()
        // Passes the strategy the manager already reports back to it, and only after the update
        // check completes; the action itself returns null.
        cm.setConnectionStrategy(cm.connectionStrategy).await()
        return null
    }

    companion object DongleUpdateActionFactory : ActionFactory {
        init {
            WebActionParser.registerAction(DongleUpdateActionFactory)
        }

        override fun name(): String {
            return "CheckForDongleUpdate"
        }

        override fun factory(
            deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
            dataJson: JsonObject?,
            device: BELRIVIODevice?,
            connectionManager: INIMMSTAConnectionManager?
        ): CheckForDongleUpdateAction {
            return CheckForDongleUpdateAction(connectionManager)
        }
    }
}
