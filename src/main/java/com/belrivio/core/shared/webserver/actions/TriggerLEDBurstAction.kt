/*
 * Turns a "TriggerLEDBurst" web request into an LED burst on one device. The companion registers
 * itself with WebActionParser, builds the action from the request JSON and device, and
 * performInternalAction reads the burst settings and waits for the device API to finish.
 */
package com.belrivio.core.shared.webserver.actions

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.webserver.WebActionParser
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

class TriggerLEDBurstAction(dataJson: JsonObject?, device: BELRIVIODevice?) : WebAction("TriggerLEDBurst", dataJson, device) {

    companion object : ActionFactory {

        init {
            // Registration happens when the companion object is initialized, which is when this
            // class is loaded.
            WebActionParser.registerAction(this)
        }

        override fun name(): String {
            return "TriggerLEDBurst"
        }

        override fun factory(deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener, dataJson: JsonObject?, device: BELRIVIODevice?, manager: INIMMSTAConnectionManager?): TriggerLEDBurstAction {
            return TriggerLEDBurstAction(dataJson, device)
        }
    }

    override val needsDevice = true

    /**
     * A missing or non-integer field takes its default, so {"red":255} gives repeat 1, duration
     * 10, pulseDuration 10 and colour 255,0,0. A value that is an object or an array makes
     * jsonPrimitive throw.
     */
    override suspend fun performInternalAction(): Any? {
        val repeat = dataJson?.get("repeat")?.jsonPrimitive?.intOrNull ?: 1
        val duration = dataJson?.get("duration")?.jsonPrimitive?.intOrNull ?: 10
        val pulseDuration = dataJson?.get("pulseDuration")?.jsonPrimitive?.intOrNull ?: 10
        val red = dataJson?.get("red")?.jsonPrimitive?.intOrNull ?: 0
        val green = dataJson?.get("green")?.jsonPrimitive?.intOrNull ?: 0
        val blue = dataJson?.get("blue")?.jsonPrimitive?.intOrNull ?: 0

        // With no device or no api the burst is skipped, and the action still returns null.
        device?.api?.triggerLEDBurst(repeat, duration, pulseDuration, red, green, blue)?.await()

        return null
    }
}
