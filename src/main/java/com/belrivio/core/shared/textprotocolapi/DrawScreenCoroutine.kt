/*
 * Sends one SetElementRequest placing element data of a given type and area at x, y, and suspends
 * until the queue completes it.
 */
package com.belrivio.core.shared.textprotocolapi

import app.protocol.SetElementRequest
import com.belrivio.core.shared.layout.canvas.Rect2
import com.belrivio.core.shared.layout.canvas.Screen
import com.belrivio.core.shared.promise.Task

/**
 * A functional equivalent to set an element using the Request queue.
 */
internal suspend fun TextProtocolAPI.drawScreen(cancellationTask: Task<*>, x: Int, y: Int, elementType: Screen.ElementType, area: Rect2, elementData: ByteArray, sendImmediate: Boolean) {
    // Only the cancellation token of cancellationTask reaches the request.
    textProtocol.sendRequest(SetElementRequest(x, y, elementType, area, elementData, cancellationTask.cancellationToken), sendImmediate).await()
}
