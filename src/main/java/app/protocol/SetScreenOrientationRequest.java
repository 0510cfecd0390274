/*
 * Requests a screen orientation change by packing the orientation code and two flags into one
 * byte, sent as lowercase hex text with an acknowledgement reply.
 */
package app.protocol;

import app.message.ByteMessage;
import screen.ScreenOrientations;

import com.belrivio.core.shared.promise.CancellationToken;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SetScreenOrientationRequest extends ActionRequest {

    /**
     * For example, code 1 with relative set gives 1|4 = 5, sent as "5"; also setting physical
     * gives 13, sent as "d". Masking with 0xFF keeps the value between 0 and 255.
     */
    public SetScreenOrientationRequest(@NotNull ScreenOrientations.ScreenOrientation orientation, boolean relative, boolean physical, @Nullable CancellationToken cancellationToken) {
        // Orientation code with flag bits 4 and 8, sent as a hex string
        super("SetScreenOrientation", new ByteMessage(Integer.toString(((byte) ((byte) orientation.getCode() | (relative ? 4 : 0) | (physical ? 8 : 0))) & 0xFF, 16)), cancellationToken);
        Intrinsics.checkNotNullParameter(orientation, "orientation");
    }

}
