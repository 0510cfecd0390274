/*
 * Wraps a raw SSI command as hex text in a request whose reply is parsed by the SsiResponse
 * factory. The byte-array constructor hex-encodes its input and delegates to the string
 * constructor, which adds a length prefix.
 */
package app.protocol;

import app.codec.ByteCodec;
import app.message.ByteMessage;

import com.belrivio.core.shared.promise.CancellationToken;
import com.belrivio.core.shared.textprotocol.response.SsiResponse;
import com.soywiz.krypto.encoding.Hex;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ExecuteSsiCommandRequest extends Request {

    /**
     * Bytes become uppercase hex, for example {0x01, 0xAB} becomes "01AB". The null check runs
     * only after the array was handed to the encoder, since the delegating call must come first.
     */
    public ExecuteSsiCommandRequest(@NotNull byte[] ssiCommandPayload, @Nullable CancellationToken cancellationToken) {
        this(Hex.INSTANCE.encodeUpper(ssiCommandPayload), cancellationToken);
        Intrinsics.checkNotNullParameter(ssiCommandPayload, "ssiCommandPayload");
    }

    /**
     * The prefix encodes the hex length plus 2, so "01AB" is sent as encodeValue(6) followed by
     * "01AB"; length() runs before the null check, so a null argument fails there with
     * NullPointerException.
     */
    public ExecuteSsiCommandRequest(@NotNull String ssiCommandPayloadHex, @Nullable CancellationToken cancellationToken) {
        super("ExecuteSSICommand", new ByteMessage(ByteCodec.encodeValue(ssiCommandPayloadHex.length() + 2) + ssiCommandPayloadHex), SsiResponse.SsiResponseFactory.INSTANCE, cancellationToken);
        Intrinsics.checkNotNullParameter(ssiCommandPayloadHex, "ssiCommandPayloadHex");
    }
}
