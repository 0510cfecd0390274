package com.belrivio.core.shared.webserver.actions

import app.error2.AppProblemException
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.util.KeyboardApi
import com.belrivio.core.shared.webserver.WebActionParser
import java.awt.Robot
import java.awt.event.KeyEvent
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * Types the text in "keys" on the host keyboard, one key after another, with the delays set by
 * UpdateKeyboardSettings: key_up_delay between press and release, key_insert_delay after each key.
 */
class PressKeysAction(dataJson: JsonObject?) : WebAction(NAME, dataJson, null) {

    override suspend fun performInternalAction(): Any? {
        val keys = dataJson?.get("keys")?.jsonPrimitive?.contentOrNull ?: throw AppProblemException("No keys given")
        val robot = Robot()
        for (key in keys) {
            val keyCode = KeyEvent.getExtendedKeyCodeForChar(key.code)
            if (keyCode == KeyEvent.VK_UNDEFINED) throw AppProblemException("Key '$key' cannot be pressed")
            // Upper-case letters are typed with shift held down.
            if (key.isUpperCase()) robot.keyPress(KeyEvent.VK_SHIFT)
            robot.keyPress(keyCode)
            robot.delay(KeyboardApi.key_up_delay)
            robot.keyRelease(keyCode)
            if (key.isUpperCase()) robot.keyRelease(KeyEvent.VK_SHIFT)
            robot.delay(KeyboardApi.key_insert_delay)
        }
        return null
    }

    companion object : ActionFactory {
        const val NAME = "PressKeys"

        init {
            WebActionParser.registerAction(this)
        }

        override fun name(): String = NAME

        override fun factory(
            deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
            dataJson: JsonObject?,
            device: BELRIVIODevice?,
            connectionManager: INIMMSTAConnectionManager?
        ): PressKeysAction = PressKeysAction(dataJson)
    }
}
