/*
 * Builds the beeper-burst command by validating four numbers and concatenating their encodings
 * into one text payload, in the fixed order repeat, period, pulse duration, intensity.
 */
package app.protocol;

import app.codec.ByteCodec;
import app.message.ByteMessage;

import com.belrivio.core.shared.promise.CancellationToken;

import org.jetbrains.annotations.Nullable;

public final class BeeperBurstRequest extends PulseCommand {

    /**
     * Period and pulse duration both go through the pulse-duration check and are encoded padded to
     * 3; reordering the concatenation changes which value lands in which field.
     */
    public BeeperBurstRequest(int repeat, int periodDuration, int pulseDuration, int intensity, @Nullable CancellationToken cancellationToken) {
        super("TriggerBeeperBurst", new ByteMessage(ByteCodec.encodeValue(PulseCommand.Companion.validateRepeat(repeat)) + ByteCodec.encodePadded(PulseCommand.Companion.validatePulseDuration(periodDuration), 3) + ByteCodec.encodePadded(PulseCommand.Companion.validatePulseDuration(pulseDuration), 3) + ByteCodec.encodeValue(PulseCommand.Companion.validateIntensity(intensity))), cancellationToken);
    }
}
