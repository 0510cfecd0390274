package app.errors;

import com.belrivio.core.shared.textprotocol.protocol.TextRequest;

import kotlin.jvm.internal.Intrinsics;

public final class ProtocolRequestException extends WrappedException {


    public ProtocolRequestException(TextRequest protocolRequest, Throwable cause) {
        // The message reads cause and protocolRequest before the null checks below, because super
        // must run first.
        super(
                ("Protocol Request failed with message " + cause.getMessage()) +
                ". \n Request: " + protocolRequest +
                "\n Debug-Info: " + protocolRequest.describeSource(), cause);
        Intrinsics.checkNotNullParameter(protocolRequest, "protocolRequest");
        Intrinsics.checkNotNullParameter(cause, "t");
    }
}
