/*
 * Triggers a beeper burst on the device by reading four optional integer settings from the request
 * JSON and passing them to triggerBeeperBurst. The companion registers the factory with
 * WebActionParser and hands dataJson through to the action.
 */
package com.belrivio.core.shared.webserver.actions

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.webserver.WebActionParser
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

class TriggerBeeperBurstAction(dataJson: JsonObject?, device: BELRIVIODevice?) : WebAction("TriggerBeeperBurst", dataJson = dataJson, device = device) {
    override val needsDevice: Boolean = true

    override suspend fun performInternalAction(): Any? {
        // Each setting falls back to its default when it is absent or not an integer, e.g.
        // "repeat": 2.5 yields 1. A non-primitive value such as an object makes jsonPrimitive
        // throw.
        val repeat = dataJson?.get("repeat")?.jsonPrimitive?.intOrNull ?: 1
        val duration = dataJson?.get("duration")?.jsonPrimitive?.intOrNull ?: 10
        val pulseDuration = dataJson?.get("pulseDuration")?.jsonPrimitive?.intOrNull ?: 10
        val intensity = dataJson?.get("intensity")?.jsonPrimitive?.intOrNull ?: 0

        // With a null device nothing is sent, and the action still returns null.
        device?.api?.triggerBeeperBurst(repeat, duration, pulseDuration, intensity)?.await()
        return null
    }

    companion object : ActionFactory {
        override fun name(): String = "TriggerBeeperBurst"
        override fun factory(
            deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
            dataJson: JsonObject?,
            device: BELRIVIODevice?,
            manager: INIMMSTAConnectionManager?
        ): TriggerBeeperBurstAction = TriggerBeeperBurstAction(dataJson, device)

        init {
            WebActionParser.registerAction(this)
        }
    }
}
