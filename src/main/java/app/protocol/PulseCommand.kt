/*
 * Base for pulse-style requests, with shared range checks that throw WrappedException on
 * out-of-range values and otherwise return the value unchanged, so callers can validate inline.
 */
package app.protocol

import app.errors.WrappedException
import com.belrivio.core.shared.promise.CancellationToken
import app.message.ByteMessage

abstract class PulseCommand(
    name: String,
    payload: ByteMessage,
    token: CancellationToken?
) : ActionRequest(name, payload, token) {

    companion object {

        fun validatePulseDuration(duration: Int): Int {
            if (duration < 10 || duration > 4095) {
                throw WrappedException("PulseDuration and PeriodDuration should not be smaller than 10 and not greater than 4095")
            }
            return duration
        }

        fun validateIntensity(intensity: Int): Int {
            if (intensity < 0 || intensity > 100) {
                throw WrappedException("Intensity should be between 0 and 100")
            }
            return intensity
        }

        fun validateRepeat(repeat: Int): Int {
            if (repeat < 0 || repeat > 10) {
                throw WrappedException("Repeat should be between 0 and 10")
            }
            return repeat
        }

        /**
         * Maps a 1–100 percentage linearly onto 191–255 using integer division, with 0 kept as 0:
         * 50 gives 64*50/100 + 191 = 223, and 1 gives 191.
         */
        fun intensityToCode(intensity: Int): Int {
            validateIntensity(intensity)
            if (intensity == 0) return intensity
            return 64 * intensity / 100 + 191
        }
    }
}
