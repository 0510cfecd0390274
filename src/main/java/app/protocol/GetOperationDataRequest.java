/*
 * Requests operation data with no arguments: the payload is empty, the OperationData factory
 * parses the reply, and an optional token can cancel it.
 */
package app.protocol;

import app.message.ByteMessage;

import com.belrivio.core.shared.promise.CancellationToken;
import com.belrivio.core.shared.textprotocol.response.OperationData;

import org.jetbrains.annotations.Nullable;

public final class GetOperationDataRequest extends Request {

    public GetOperationDataRequest(@Nullable CancellationToken cancellationToken) {
        super("GetOperationData", ByteMessage.Companion.empty(), OperationData.OperationDataFactory.INSTANCE, cancellationToken);
    }
}
