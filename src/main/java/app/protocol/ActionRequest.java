/*
 * Base for requests whose reply is an acknowledgement: it fixes the response factory to the
 * AckResponse factory, so a subclass supplies only an action name, a payload and an optional
 * cancellation token.
 */
package app.protocol;

import app.message.ByteMessage;

import com.belrivio.core.shared.promise.CancellationToken;
import com.belrivio.core.shared.textprotocol.response.AckResponse;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ActionRequest extends Request {

    public ActionRequest(@NotNull String action, @NotNull ByteMessage payload, @Nullable CancellationToken cancellationToken) {
        super(action, payload, AckResponse.AckResponseFactory.INSTANCE, cancellationToken);
        // These null checks run after the superclass call because Java requires that call to come
        // first, so the values reach Request before they are checked.
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(payload, "payload");
    }
}
