/*
 * Turns a JSON request into three bursts, one each for the LED, vibrator and beeper, and fires
 * them together. performInternalAction reads the "ledBurst", "vibratorBurst" and "beeperBurst"
 * sub-objects of dataJson and uses a fixed default for any missing field. It builds each burst and
 * passes all three to the device API in one triggerBursts call. The companion object registers
 * with WebActionParser and creates the action from request data.
 */
package com.belrivio.core.shared.webserver.actions

import app.builder.LedBurst
import app.builder.BeeperBurst
import app.builder.VibratorBurst
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.util.Color
import com.belrivio.core.shared.webserver.WebActionParser
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class TriggerBurstsAction(dataJson: JsonObject?, device: BELRIVIODevice?) :
    WebAction("TriggerBursts", dataJson, device) {
    override val needsDevice = true

    /**
     * Waits for triggerBursts to complete and then returns null, so the action yields no value;
     * with a null device or api the call is skipped and null is still returned.
     */
    override suspend fun performInternalAction(): Any? {
        // A field gets its default when dataJson or "ledBurst" is absent or the value is not an
        // integer, e.g. {"ledBurst":{"red":255}} gives color (255, 0, 0), one repeat, period 10
        // and pulse 10. A "ledBurst" that is present but not a JSON object makes jsonObject throw.
        var red = dataJson?.get("ledBurst")?.jsonObject?.get("red")?.jsonPrimitive?.intOrNull ?: 0
        var green = dataJson?.get("ledBurst")?.jsonObject?.get("green")?.jsonPrimitive?.intOrNull ?: 0
        var blue = dataJson?.get("ledBurst")?.jsonObject?.get("blue")?.jsonPrimitive?.intOrNull ?: 0
        var repeat = dataJson?.get("ledBurst")?.jsonObject?.get("repeat")?.jsonPrimitive?.intOrNull ?: 1
        var duration = dataJson?.get("ledBurst")?.jsonObject?.get("duration")?.jsonPrimitive?.intOrNull ?: 10
        var pulseDuration = dataJson?.get("ledBurst")?.jsonObject?.get("pulseDuration")?.jsonPrimitive?.intOrNull ?: 10

        // repeat, duration and pulseDuration go into the second builder stage as repeats, period and
        // pulse, in that order.
        var ledBurst = LedBurst.newBuilder()
            .setColor(Color(red, green, blue))
            .disable()
            .setRepeats(repeat)
            .setPeriodMs(duration)
            .setPulseMs(pulseDuration)
            .build()

        // Defaults match the LED burst, with intensity 0 in place of the color; the builder takes
        // the intensity through setBrightness.
        var vibrateIntensity = dataJson?.get("vibratorBurst")?.jsonObject?.get("intensity")?.jsonPrimitive?.intOrNull ?: 0
        var vibrateRepeat = dataJson?.get("vibratorBurst")?.jsonObject?.get("repeat")?.jsonPrimitive?.intOrNull ?: 1
        var vibrateDuration = dataJson?.get("vibratorBurst")?.jsonObject?.get("duration")?.jsonPrimitive?.intOrNull ?: 10
        var vibratePulseDuration = dataJson?.get("vibratorBurst")?.jsonObject?.get("pulseDuration")?.jsonPrimitive?.intOrNull
            ?: 10

        var vibratorBurst = VibratorBurst.newBuilder()
            .setBrightness(vibrateIntensity)
            .disable()
            .setRepeats(vibrateRepeat)
            .setPeriodMs(vibrateDuration)
            .setPulseMs(vibratePulseDuration)
            .build()

        var beeperIntensity = dataJson?.get("beeperBurst")?.jsonObject?.get("intensity")?.jsonPrimitive?.intOrNull ?: 0
        var beeperRepeat = dataJson?.get("beeperBurst")?.jsonObject?.get("repeat")?.jsonPrimitive?.intOrNull ?: 1
        var beeperDuration = dataJson?.get("beeperBurst")?.jsonObject?.get("duration")?.jsonPrimitive?.intOrNull ?: 10
        var beeperPulseDuration = dataJson?.get("beeperBurst")?.jsonObject?.get("pulseDuration")?.jsonPrimitive?.intOrNull
            ?: 10

        var beeperBurst = BeeperBurst.newBuilder()
            .setBrightness(beeperIntensity)
            .disable()
            .setRepeats(beeperRepeat)
            .setPeriodMs(beeperDuration)
            .setPulseMs(beeperPulseDuration)
            .build()

        // A request that sets only "ledBurst" still sends a vibrator and a beeper burst built
        // entirely from defaults.
        device?.api?.triggerBursts(ledBurst as LedBurst, vibratorBurst as VibratorBurst, beeperBurst as BeeperBurst)?.await()
        return null
    }

    companion object TriggerBurstsFactory : WebAction.ActionFactory {
        // Registers this factory with the parser when the class is loaded.
        init {
            WebActionParser.registerAction(this)
        }

        /**
         * deviceListUpdateDelegate and manager are ignored; only dataJson and device reach the new
         * action.
         */
        override fun factory(
            deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
            dataJson: JsonObject?,
            device: BELRIVIODevice?,
            manager: INIMMSTAConnectionManager?
        ): TriggerBurstsAction {
            return TriggerBurstsAction(dataJson, device)
        }

        override fun name(): String {
            return "TriggerBursts"
        }
    }
}
