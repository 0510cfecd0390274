/*
 * Web action that reads an orientation code and two flags from the request JSON, applies them to
 * the device screen and waits for completion before answering with no payload. The companion
 * builds instances and registers itself with WebActionParser when initialized.
 */
package com.belrivio.core.shared.webserver.actions

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.webserver.WebActionParser
import screen.ScreenOrientations
import screen.ScreenOrientations.ScreenOrientation
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

class SetScreenOrientationAction(dataJson: JsonObject?, device: BELRIVIODevice?) :
    WebAction(NAME, dataJson, device) {

    override suspend fun performInternalAction(): Any? {
        // A missing or non-integer orientation falls back to UP; an integer that matches no
        // entry's value makes first throw NoSuchElementException.
        val orientation =
            dataJson?.get("orientation")?.jsonPrimitive?.intOrNull?.let { value ->
                ScreenOrientation.entries.first { it.value == value }
            } ?: ScreenOrientation.UP
        // Absent or non-boolean flags default to mirror false and syncTouch true.
        val mirror = dataJson?.get("mirror")?.jsonPrimitive?.booleanOrNull ?: false
        val syncTouch = dataJson?.get("syncTouch")?.jsonPrimitive?.booleanOrNull ?: true
        CoroutineLogger.debug("SetScreenOrientationAction", "Setting screen orientation to $orientation")
        // With no device or no screen the safe-call chain stops and nothing is set; otherwise
        // await suspends until the request completes.
        device?.screen?.setScreenOrientation(ScreenOrientations(orientation, mirror, syncTouch))
            ?.await()
        return null
    }

    override val needsDevice = true

    companion object : WebAction.ActionFactory {
        override fun name(): String {
            return NAME
        }

        override fun factory(
            deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
            dataJson: JsonObject?, device: BELRIVIODevice?, manager: INIMMSTAConnectionManager?
        ): SetScreenOrientationAction {
            return SetScreenOrientationAction(dataJson, device)
        }

        const val NAME: String = "SetScreenOrientation"


        /**
         * Runs when the class is initialized, so the parser knows this action only after the class
         * has been loaded.
         */
        init {
            WebActionParser.registerAction(Companion)
        }
    }
}
