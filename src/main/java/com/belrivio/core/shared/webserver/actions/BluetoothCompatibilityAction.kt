/*
 * Reads an optional boolean "bluetoothCompatibilityModeActive" and sets the connection manager's
 * bluetoothCompatibilityMode to ACTIVATED or DISABLED. It refuses the change when the current
 * mode's isScannable is false. Every call, with or without a change, returns the current mode's
 * isEnabled and isScannable.
 */
package com.belrivio.core.shared.webserver.actions

import app.error2.AppIssueException
import com.belrivio.core.shared.bluetooth.BluetoothState
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.webserver.WebActionParser
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonPrimitive

class BluetoothCompatibilityAction( dataJson: JsonObject?, private val connectionManager: INIMMSTAConnectionManager?) :
    WebAction("BluetoothCompatibility", dataJson) {

    override suspend fun performInternalAction(): Any? {
        // booleanOrNull accepts only true or false content, so a missing key, null or other text
        // skips the update and the action only reports.
        dataJson?.get("bluetoothCompatibilityModeActive")?.jsonPrimitive?.booleanOrNull?.let {
            // The change is refused only when isScannable is exactly false; a null manager or mode
            // compares as not false and falls into the else branch.
            if(connectionManager?.bluetoothCompatibilityMode?.isScannable == false) {
                throw AppIssueException("Cannot change bluetoothCompatibilityMode as current value cannot be changed")
            } else {
                // If the manager is null, the safe call assigns nothing.
                connectionManager?.bluetoothCompatibilityMode = if (it) BluetoothState.ACTIVATED else BluetoothState.DISABLED
            }
        }
        // The update step tolerates null, but here a null manager or mode throws
        // NullPointerException. isScannable is reported as "canChange" because it is the same flag
        // that gates the update.
        return mapOf(
            "bluetoothCompatibilityModeActive" to JsonPrimitive(connectionManager!!.bluetoothCompatibilityMode!!.isEnabled),
            "canChange" to JsonPrimitive(connectionManager.bluetoothCompatibilityMode!!.isScannable)
        )
    }

    companion object BluetoothCompatibilityActionFactory : ActionFactory {
        init {
            WebActionParser.registerAction(this)
        }

        override fun name(): String = "BluetoothCompatibility"

        override fun factory(
            deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
            dataJson: JsonObject?,
            device: BELRIVIODevice?,
            manager: INIMMSTAConnectionManager?
        ): BluetoothCompatibilityAction {
            return BluetoothCompatibilityAction(dataJson, manager)
        }
    }
}
