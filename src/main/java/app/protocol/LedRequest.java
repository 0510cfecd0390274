package app.protocol;

import app.builder.Activatable;
import app.codec.ByteCodec;
import app.message.ByteMessage;
import app.message.PayloadBuilder;

import com.belrivio.core.shared.promise.CancellationToken;
import com.belrivio.core.shared.textprotocolapi.TextProtocolAPI;
import com.belrivio.core.shared.util.Color;
import com.belrivio.core.shared.util.Version;

import kotlin.jvm.internal.Intrinsics;
import kotlin.time.Duration;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Solid LED color with no timing. Only firmware below the burst-only version accepts it.
 */
public final class LedRequest extends ActionRequest implements Activatable {
    @NotNull
    private final Color color;

    @Override
    public boolean isActive() {
        return !this.color.isBlack();
    }

    public long getOverallDuration() {
        return Duration.Companion.a();
    }

    @Override
    @NotNull
    public ByteMessage payloadForVersion(@NotNull Version version) {
        Intrinsics.checkNotNullParameter(version, "version");
        // Versions at or above TextProtocolAPI's burst-only version take only burst commands, so
        // this request throws there.
        if (version.compareTo(TextProtocolAPI.Companion.getLedBurstOnlyVersion()) >= 0) {
            throw new UnsupportedOperationException("Only burst supported from 0.6");
        }
        return this.getPayload();
    }

    public LedRequest(@NotNull Color color, @Nullable CancellationToken cancellationToken) {
        // Payload is the encoded color followed by the default payload.
        super("setLedIntensity", PayloadBuilder.combine(ByteCodec.encodeColor(color), ByteMessage.Companion.empty()), cancellationToken);
        Intrinsics.checkNotNullParameter(color, "color");
        this.color = color;
    }

    @Override
    @NotNull
    public String toString() {
        return "LEDRequest(color=" + this.color + ", overallDuration=" + Duration.toString_impl(this.getOverallDuration()) + ")";
    }
}
