/*
 * Handles the "UpdateLayout" web request. It reads the layoutData object from the request JSON as
 * string key/value pairs and waits for the device to finish connecting. It then passes the pairs
 * to the device as screen info while holding that device's shared mutex. The action returns no
 * data, and the companion registers its factory with WebActionParser when it is initialized.
 */
package com.belrivio.core.shared.webserver.actions

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.webserver.WebActionParser
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class UpdateLayoutAction(dataJson: JsonObject?, device: BELRIVIODevice?): WebAction(NAME, dataJson,device) {
    override val needsDevice: Boolean = true
    override val needsMutex: Boolean
        get() = false


    override suspend fun performInternalAction(): Map<String, Any>? {
        val dataString = this.dataJson?.get("layoutData")?.jsonObject
            ?.map {
                // Each value must be a JSON primitive: jsonPrimitive throws on a nested object or
                // array, and performAction reports that as a failure.
                return@map it.key to it.value.jsonPrimitive.content
            }?.toMap()
        val device = this.device

        // A missing layoutData or a missing device gives a null result rather than an error.
        if(dataString == null || device == null) {
            return null
        }

        device.connectTask?.await()

        getMutexForDevice().withLock {
            device.setScreenInfoAsync(dataString)
        }.await()
        return null
    }



    companion object : ActionFactory {
        init {
            WebActionParser.registerAction(this)
        }
        const val NAME = "UpdateLayout"

        override fun factory(
            deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
            dataJson: JsonObject?,
            device: BELRIVIODevice?,
            connectionManager: INIMMSTAConnectionManager?
        ): UpdateLayoutAction {
            return UpdateLayoutAction(dataJson, device)
        }

        override fun name(): String {
            return NAME
        }
    }
}
