package app.builder

import app.codec.encode
import app.codec.encodeNumber
import app.codec.encodePadded
import app.message.ByteMessage
import app.protocol.PulseCommand
import com.belrivio.core.shared.util.Color
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The payload carries the encoded color where the flash commands carry brightness. Repeats, period
 * and pulse are validated and laid out as in BeeperBurst.
 */
public class LedBurst(
    repeats: Int,
    periodMs: Int,
    pulseMs: Int,
    val color: Color
) : LedCommand(
    repeats = repeats,
    periodMs = periodMs,
    pulseMs = pulseMs,
    requestPayload = ByteMessage(
        PulseCommand.validateRepeat(repeats).encodeNumber() +
                PulseCommand.validatePulseDuration(periodMs).encodePadded(3) +
                PulseCommand.validatePulseDuration(pulseMs).encodePadded(3) +
                color.encode()
    ),
    overallDuration = if (repeats == 0) Duration.ZERO else (repeats * periodMs).toDuration(DurationUnit.MILLISECONDS),
) {

    public companion object {
        public fun newBuilder(): ColorStep = LedBurstBuilder()
    }

    public override fun toString(): String {
        return "LEDBurst(repeats=$repeats, periodDuration=$periodMs, pulseDuration=$pulseMs, color=$color, overallDuration=$overallDuration)"
    }

    private class LedBurstBuilder : OptionsBuilder(), ColorStep {
        /**
         * Color stays BLACK unless setColor is called.
         */
        private var color: Color = Color.BLACK

        override fun setColor(color: Color): StartStep = apply {
            this.color = color
        }

        override fun build(): LedBurst {
            // Active builds use repeats 0 with 100 ms period and pulse. Otherwise the repeats,
            // period and pulse set on the builder are used.
            return if (isEnabled) {
                LedBurst(
                    repeats = 0,
                    periodMs = 100,
                    pulseMs = 100,
                    color = color
                )
            } else {
                LedBurst(
                    repeats = repeats,
                    periodMs = periodMs,
                    pulseMs = pulseMs,
                    color = color
                )
            }
        }
    }

    /**
     * The color must be chosen before reaching StartStep.
     */
    public interface ColorStep {
        public fun setColor(color: Color): StartStep
    }
}
