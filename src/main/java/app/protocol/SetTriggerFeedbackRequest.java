/*
 * Sets the feedback played on trigger, either from a ready-made payload or from up to three bursts
 * assembled into one payload.
 */
package app.protocol;

import app.builder.LedBurst;
import app.builder.BeeperBurst;
import app.builder.VibratorBurst;
import app.message.ByteMessage;

import com.belrivio.core.shared.promise.CancellationToken;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SetTriggerFeedbackRequest extends ActionRequest {

    public SetTriggerFeedbackRequest(@NotNull ByteMessage payload, @Nullable CancellationToken cancellationToken) {
        super("SetTriggerFeedback", payload, cancellationToken);
        Intrinsics.checkNotNullParameter(payload, "payload");
    }

    /**
     * The payload is "F" followed by the multiple-burst payload. The bursts are passed as
     * solidFlash, ledBurst, flash rather than in parameter order, so swapping them here changes
     * which burst fills which slot.
     */
    public SetTriggerFeedbackRequest(@Nullable LedBurst ledBurst, @Nullable VibratorBurst solidFlash, @Nullable BeeperBurst flash, @Nullable CancellationToken cancellationToken) {
        this(new ByteMessage("F" + TriggerMultipleBurstCommand.Companion.buildPayload(solidFlash, ledBurst, flash)), cancellationToken);
    }

}
