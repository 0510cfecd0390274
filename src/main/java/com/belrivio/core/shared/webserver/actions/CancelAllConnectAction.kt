/*
 * Stops every pending connection attempt. It first calls the static cancelAll on both connect
 * actions, then walks the manager's devices and cancels each connectTask that is not yet complete.
 */
package com.belrivio.core.shared.webserver.actions

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.webserver.WebActionParser
import kotlinx.serialization.json.JsonObject

class CancelAllConnectAction(val connectionManager: INIMMSTAConnectionManager?) :
    WebAction(NAME, null) {

    override suspend fun performInternalAction(): Any? {
        ConnectToAddressAction.cancelAll()
        ConnectToConnectionCodeAction.cancelAll()
        // With a null manager, the device loop is skipped, but the two cancelAll calls above have
        // already run.
        connectionManager?.devices?.all?.forEach {
            // A device with no connectTask gives null, which is not false, so only existing
            // incomplete tasks are cancelled.
            if (it.connectTask?.isComplete() == false)
                it.connectTask?.cancel()
        }
        return null
    }

    companion object : ActionFactory {
        const val NAME = "CancelAllConnect"
        init {
            WebActionParser.registerAction(this)
        }

        override fun name(): String = NAME

        override fun factory(
            deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
            dataJson: JsonObject?,
            device: BELRIVIODevice?,
            manager: INIMMSTAConnectionManager?
        ): CancelAllConnectAction {
            return CancelAllConnectAction(manager)
        }
    }
}
