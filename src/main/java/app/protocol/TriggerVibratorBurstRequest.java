/*
 * Builds the vibrator-burst command from repeat, period, pulse duration and intensity,
 * concatenated in that order as text.
 */
package app.protocol;

import app.codec.ByteCodec;
import app.message.ByteMessage;

import com.belrivio.core.shared.promise.CancellationToken;

import org.jetbrains.annotations.Nullable;

public final class TriggerVibratorBurstRequest extends PulseCommand {

    /**
     * Unlike the beeper request, intensity passes through intensityToCode rather than
     * validateIntensity, so the last field carries that code and not the raw intensity.
     */
    public TriggerVibratorBurstRequest(int repeat, int periodDuration, int pulseDuration, int intensity, @Nullable CancellationToken cancellationToken) {
        super("TriggerVibratorBurst", new ByteMessage(ByteCodec.encodeValue(PulseCommand.Companion.validateRepeat(repeat)) + ByteCodec.encodePadded(PulseCommand.Companion.validatePulseDuration(periodDuration), 3) + ByteCodec.encodePadded(PulseCommand.Companion.validatePulseDuration(pulseDuration), 3) + ByteCodec.encodeValue(PulseCommand.Companion.intensityToCode(intensity))), cancellationToken);
    }

}
