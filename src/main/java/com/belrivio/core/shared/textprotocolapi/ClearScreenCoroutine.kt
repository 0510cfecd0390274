/*
 * Sends a ClearScreen action for one screen through the request queue and suspends until it
 * completes or times out.
 */
package com.belrivio.core.shared.textprotocolapi

import app.codec.toBytes
import app.message.ByteMessage
import app.protocol.ActionRequest
import app.protocol.Request
import com.belrivio.core.shared.promise.CancellationToken

internal suspend fun TextProtocolAPI.clearScreen(screenId: Int, cancellationToken: CancellationToken, sendImmediate: Boolean) {
    // The screen id is encoded into one byte.
    val request: Request = ActionRequest("ClearScreen", ByteMessage(screenId.toBytes(1)), cancellationToken)
    request.timeout = TextProtocolAPI.REFRESH_TIMEOUT
    textProtocol.sendRequest(request, sendImmediate).await()
}
