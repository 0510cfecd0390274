/*
 * Asks for screen information with an empty payload; the ScreenResponse factory turns the reply
 * into a screen response, and the optional token lets the request be cancelled.
 */
package app.protocol;

import app.message.ByteMessage;

import com.belrivio.core.shared.promise.CancellationToken;
import com.belrivio.core.shared.textprotocol.response.ScreenResponse;

import org.jetbrains.annotations.Nullable;

public final class GetScreenInfoRequest extends Request {

    public GetScreenInfoRequest(@Nullable CancellationToken cancellationToken) {
        super("GetScreenInfo", ByteMessage.Companion.empty(), ScreenResponse.ScreenResponseFactory.INSTANCE, cancellationToken);
    }

}
