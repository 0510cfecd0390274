/*
 * Copies three keyboard timing delays from a web request into the shared static fields of
 * KeyboardApi. It needs no device, and the factory ignores any device it is given.
 */
package com.belrivio.core.shared.webserver.actions

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.util.KeyboardApi
import com.belrivio.core.shared.webserver.WebActionParser
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * The base class is given a null device because the settings are global, not tied to one device.
 */
class UpdateKeyboardSettingsAction(dataJson: JsonObject?) : WebAction("UpdateKeyboardSettings", dataJson, null) {

    companion object : ActionFactory {

        init {
            WebActionParser.registerAction(this)
        }

        override fun name(): String {
            return "UpdateKeyboardSettings"
        }

        override fun factory(deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener, dataJson: JsonObject?, device: BELRIVIODevice?, manager: INIMMSTAConnectionManager?): UpdateKeyboardSettingsAction {
            return UpdateKeyboardSettingsAction(dataJson)
        }
    }

    override suspend fun performInternalAction(): Any? {
        // Every call overwrites all three delays, and any key that is missing resets to 0. For
        // example, {"keyUpDelay":20} sets the key-up delay to 20 and clears both insert delays to
        // 0.
        KeyboardApi.key_insert_delay = dataJson?.get("keyInsertDelay")?.jsonPrimitive?.intOrNull ?: 0;
        KeyboardApi.barcode_insert_delay = dataJson?.get("barcodeInsertDelay")?.jsonPrimitive?.intOrNull ?: 0;
        KeyboardApi.key_up_delay = dataJson?.get("keyUpDelay")?.jsonPrimitive?.intOrNull ?: 0;
        return null
    }
}
