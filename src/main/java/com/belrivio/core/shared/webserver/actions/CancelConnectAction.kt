/*
 * Cancels a pending connection identified by "address" through ConnectToAddressAction, by
 * "connectionCode" through ConnectToConnectionCodeAction, or by both. Each key is checked on its
 * own, and a request with neither does nothing. The action always returns null.
 */
package com.belrivio.core.shared.webserver.actions

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.webserver.WebActionParser
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

class CancelConnectAction( dataJson: JsonObject?) :
    WebAction("CancelConnect", dataJson) {

    override suspend fun performInternalAction(): Any? {
        // A missing key or JSON null yields null, but an array or object value makes jsonPrimitive
        // throw.
        val address = dataJson?.get("address")?.jsonPrimitive?.contentOrNull
        val connectionCode = dataJson?.get("connectionCode")?.jsonPrimitive?.contentOrNull
        if (address != null) {
            ConnectToAddressAction.cancel(address)
        }
        // This is not an else branch: {"address":"A","connectionCode":"C"} cancels through both
        // actions.
        if (connectionCode != null) {
            ConnectToConnectionCodeAction.cancel(connectionCode)
        }
        return null
    }

    companion object CancelConnectActionFactory : ActionFactory {
        init {
            WebActionParser.registerAction(this)
        }

        override fun name(): String = "CancelConnect"

        override fun factory(
            deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
            dataJson: JsonObject?,
            device: BELRIVIODevice?,
            manager: INIMMSTAConnectionManager?
        ): CancelConnectAction {
            return CancelConnectAction(dataJson)
        }
    }
}
