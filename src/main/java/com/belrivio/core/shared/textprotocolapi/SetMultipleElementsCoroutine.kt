package com.belrivio.core.shared.textprotocolapi

import com.belrivio.core.shared.textprotocol.request.SetMultipleElementsRequest

/**
 * A functional equivalent to set multiple elements using the Request Queue.
 */
internal suspend fun TextProtocolAPI.setMultipleElements(request: SetMultipleElementsRequest) {
    // The prebuilt request is sent with default send options and awaited.
    textProtocol.sendRequest(request).await()
}
