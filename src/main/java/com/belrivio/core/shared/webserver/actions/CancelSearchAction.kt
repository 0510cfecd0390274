/*
 * Cancels the search currently tracked by SearchForBelrivioDevicesAction through its cancellation
 * token. It takes no request data, and the factory ignores all of its arguments.
 */
package com.belrivio.core.shared.webserver.actions

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.webserver.WebActionParser
import kotlinx.serialization.json.JsonObject

class CancelSearchAction() :
    WebAction("CancelSearch", null) {

    override suspend fun performInternalAction(): Any? {
        // When no token is present, the safe call does nothing and the action still returns null.
        SearchForBelrivioDevicesAction.currentCancellationToken()?.cancel()
        return null
    }

    companion object CancelSearchActionFactory : ActionFactory {
        init {
            WebActionParser.registerAction(this)
        }

        override fun name(): String = "CancelSearch"

        override fun factory(
            deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
            dataJson: JsonObject?,
            device: BELRIVIODevice?,
            manager: INIMMSTAConnectionManager?
        ): CancelSearchAction {
            return CancelSearchAction()
        }
    }
}
