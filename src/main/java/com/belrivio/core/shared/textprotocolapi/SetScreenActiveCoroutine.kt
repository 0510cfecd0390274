/*
 * Checks a screen id, then sends a SetScreenActiveAndRefresh action for it through the request
 * queue and suspends until it completes.
 */
package com.belrivio.core.shared.textprotocolapi

import app.errors.WrappedException
import app.codec.toBytes
import app.message.ByteMessage
import app.protocol.ActionRequest
import app.protocol.Request
import com.belrivio.core.shared.promise.CancellationToken

suspend fun TextProtocolAPI.setScreenActive(screenId: Int, cancellationToken: CancellationToken, sendImmediate: Boolean) {
    // Only 0 through 4 inclusive pass; for example 5 or -1 throws before any request is built.
    if (screenId > 4 || screenId < 0) {
        throw WrappedException("Screen is only allowed between 0 and 4.")
    }
    val request: Request = ActionRequest("SetScreenActiveAndRefresh", ByteMessage(screenId.toBytes(1)), cancellationToken)
    request.timeout = TextProtocolAPI.REFRESH_TIMEOUT
    textProtocol.sendRequest(request, sendImmediate).await()
}
