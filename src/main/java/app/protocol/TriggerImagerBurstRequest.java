/*
 * Triggers an imager burst whose only payload field is the pulse duration, validated by
 * PulseCommand and encoded padded to 3; response handling is left to PulseCommand.
 */
package app.protocol;

import app.codec.ByteCodec;
import app.message.ByteMessage;

import com.belrivio.core.shared.promise.CancellationToken;

import org.jetbrains.annotations.Nullable;

public final class TriggerImagerBurstRequest extends PulseCommand {

    public TriggerImagerBurstRequest(int pulseDuration, @Nullable CancellationToken cancellationToken) {
        super("TriggerImagerBurst", new ByteMessage(ByteCodec.encodePadded(PulseCommand.Companion.validatePulseDuration(pulseDuration), 3)), cancellationToken);
    }
}
