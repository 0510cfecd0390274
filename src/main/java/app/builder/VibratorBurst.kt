/*
 * Builds a pulse command with the same payload layout and duration rule as BeeperBurst, but keeps
 * the brightness private once it is encoded. For 2 repeats of a 500 ms period the duration is 1000
 * ms, and 0 repeats gives Duration.ZERO. Construction goes through newBuilder: setBrightness
 * first, then the StartStep calls inherited through OptionsBuilder, then build.
 */
package app.builder

import app.codec.encodeNumber
import app.codec.encodePadded
import app.message.ByteMessage
import app.protocol.PulseCommand
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Same payload layout as BeeperBurst: repeats, period padded to 3, pulse padded to 3, then
 * brightness, each validated first.
 */
public class VibratorBurst(
    repeats: Int,
    periodMs: Int,
    pulseMs: Int,
    private val brightness: Int,
) : LedCommand(
    repeats = repeats,
    periodMs = periodMs,
    pulseMs = pulseMs,
    requestPayload = ByteMessage(
        PulseCommand.validateRepeat(repeats).encodeNumber() +
                PulseCommand.validatePulseDuration(periodMs).encodePadded(3) +
                PulseCommand.validatePulseDuration(pulseMs).encodePadded(3) +
                PulseCommand.validateIntensity(brightness).encodeNumber()
    ),
    overallDuration = if (repeats == 0) Duration.ZERO else (repeats * periodMs).toDuration(DurationUnit.MILLISECONDS),
) {

    public companion object {
        /**
         * Returning the step interface means brightness must be supplied before any StartStep
         * option or build can be reached.
         */
        public fun newBuilder(): BrightnessStep = VibratorBurstBuilder()
    }

    private class VibratorBurstBuilder : OptionsBuilder(),
        BrightnessStep {

        /**
         * In the typed flow this value is always overwritten, because BrightnessStep exposes only
         * setBrightness. Range checks happen when build calls the constructor, not here.
         */
        private var brightness: Int = 255

        override fun setBrightness(brightness: Int): StartStep = apply {
            this.brightness = brightness
        }

        override fun build(): VibratorBurst {
            // Active builds use repeats 0 with 100 ms period and pulse. Otherwise the repeats,
            // period and pulse set on the builder are used.
            return if (isEnabled) {
                VibratorBurst(
                    repeats = 0,
                    periodMs = 100,
                    pulseMs = 100,
                    brightness = brightness
                )
            } else {
                VibratorBurst(
                    repeats = repeats,
                    periodMs = periodMs,
                    pulseMs = pulseMs,
                    brightness = brightness
                )
            }
        }
    }

    public interface BrightnessStep {
        public fun setBrightness(brightness: Int): StartStep
    }
}
