package app.protocol;

import app.builder.Activatable;
import app.codec.ByteCodec;
import app.message.ByteMessage;

import com.belrivio.core.shared.promise.CancellationToken;
import com.belrivio.core.shared.util.Color;

import kotlin.jvm.internal.Intrinsics;
import kotlin.time.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Active unless the color is black. The payload uses the burst layout, with a color in place of
 * the intensity.
 */
public final class LedBurstRequest extends PulseCommand implements Activatable {
    private final int repeat;
    private final int periodDuration;
    private final int pulseDuration;
    @NotNull
    private final Color color;

    private final long overallDuration;

    public LedBurstRequest(int repeat, int periodDuration, int pulseDuration, @NotNull Color color,
                           @Nullable CancellationToken cancellationToken) {
        super("TriggerLEDBurst", new ByteMessage(ByteCodec.encodeValue(PulseCommand.Companion.validateRepeat(repeat)) +
                ByteCodec.encodePadded(PulseCommand.Companion.validatePulseDuration(periodDuration), 3) +
                ByteCodec.encodePadded(PulseCommand.Companion.validatePulseDuration(pulseDuration), 3) +
                ByteCodec.encodeColor(color)), cancellationToken);
        Intrinsics.checkNotNullParameter(color, "color");
        // Fields keep the raw arguments, not the validated or encoded ones, for the duration and
        // toString.
        this.repeat = repeat;
        this.periodDuration = periodDuration;
        this.pulseDuration = pulseDuration;
        this.color = color;

        // Zero repeats take Duration.Companion.a() instead of repeat times period.
        if (repeat == 0) {
            overallDuration = Duration.Companion.a();
        } else {
            DurationUnit unit = DurationUnit.MILLISECONDS;
            Duration.Companion companion = Duration.Companion;
            // For example, 3 repeats with a 200 ms period give 600 ms. The product is computed as
            // an int before conversion.
            overallDuration = DurationKt.toDuration(repeat * periodDuration, unit);
        }
    }

    @NotNull
    public final Color getColor() {
        return this.color;
    }

    @Override
    public boolean isActive() {
        return !this.color.isBlack();
    }

    public long getOverallDuration() {
        return this.overallDuration;
    }

    @Override
    @NotNull
    public String toString() {
        return "LEDBurstRequest(repeat=" + this.repeat + ", periodDuration=" + this.periodDuration + ", pulseDuration=" + this.pulseDuration + ", color=" + this.color + ", overallDuration=" + Duration.toString_impl(this.getOverallDuration()) + ")";
    }
}
