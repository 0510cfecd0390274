/*
 * Turns a "TriggerVibratorBurst" web request into a vibration burst on one device. The companion
 * registers the factory with WebActionParser, and performInternalAction reads the burst settings
 * from the request JSON and awaits the device API call.
 */
package com.belrivio.core.shared.webserver.actions

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.webserver.WebActionParser
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

class TriggerVibratorBurstAction(dataJson: JsonObject?, device: BELRIVIODevice?) : WebAction("TriggerVibratorBurst", dataJson, device) {

    companion object : ActionFactory {

        init {
            WebActionParser.registerAction(this)
        }

        override fun name(): String {
            return "TriggerVibratorBurst"
        }

        override fun factory(deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener, dataJson: JsonObject?, device: BELRIVIODevice?, manager: INIMMSTAConnectionManager?): TriggerVibratorBurstAction {
            return TriggerVibratorBurstAction(dataJson, device)
        }
    }

    override val needsDevice = true

    override suspend fun performInternalAction(): Any? {
        // A missing or non-integer field falls back to its default, so {"repeat":3} gives 3 bursts
        // with duration 10, pulseDuration 10 and intensity 0. A non-primitive value makes
        // jsonPrimitive throw.
        val repeat = dataJson?.get("repeat")?.jsonPrimitive?.intOrNull ?: 1
        val duration = dataJson?.get("duration")?.jsonPrimitive?.intOrNull ?: 10
        val pulseDuration = dataJson?.get("pulseDuration")?.jsonPrimitive?.intOrNull ?: 10
        val intensity = dataJson?.get("intensity")?.jsonPrimitive?.intOrNull ?: 0

        // This is skipped when device or api is null.
        device?.api?.triggerVibratorBurst(repeat, duration, pulseDuration, intensity)?.await()

        return null
    }
}
