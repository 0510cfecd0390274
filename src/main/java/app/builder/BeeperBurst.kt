/*
 * Builds a pulse command whose request payload is the validated repeat count, then the period and
 * the pulse each padded to three digits, then the brightness, joined in that order. The payload
 * and the total duration are fixed at construction. For 4 repeats of a 250 ms period the duration
 * is 1000 ms, and 0 repeats gives Duration.ZERO. Callers go through newBuilder, which requires
 * setBrightness before the StartStep calls from OptionsBuilder, ending in build.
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
 * Validation runs inside the superclass argument list, so if a validator throws, construction
 * fails before any field is set.
 */
public class BeeperBurst(
    repeats: Int,
    periodMs: Int,
    pulseMs: Int,
    val brightness: Int,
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
    overallDuration = if (repeats == 0) Duration.ZERO else (periodMs * repeats).toDuration(DurationUnit.MILLISECONDS),
) {

    public companion object {
        public fun newBuilder(): BrightnessStep = BeeperBurstBuilder()
    }

    private class BeeperBurstBuilder : OptionsBuilder(),
        BrightnessStep {

        private var brightness: Int = 255

        /**
         * apply returns this same builder typed as StartStep, so the chain continues on one
         * object.
         */
        override fun setBrightness(brightness: Int): StartStep = apply {
            this.brightness = brightness
        }

        override fun build(): BeeperBurst {
            // Active builds use repeats 0 with 100 ms period and pulse. Otherwise the repeats,
            // period and pulse set on the builder are used.
            return if (isEnabled) {
                BeeperBurst(
                    repeats = 0,
                    periodMs = 100,
                    pulseMs = 100,
                    brightness = brightness
                )
            } else {
                BeeperBurst(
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
