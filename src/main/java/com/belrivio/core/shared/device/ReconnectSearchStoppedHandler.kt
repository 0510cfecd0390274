/*
 * Callback for the end of a reconnect search. It logs the resulting device, which may be null, and
 * does nothing else.
 */
package com.belrivio.core.shared.device

internal class ReconnectSearchStoppedHandler(private val impl: BELRIVIODeviceImpl) : (BELRIVIODevice?) -> Unit {
    override fun invoke(device: BELRIVIODevice?) {
        onReconnectSearchStopped(device)
    }

    fun onReconnectSearchStopped(result: BELRIVIODevice?) {
        impl.log("Stopped Reconnect search with result $result")
    }
}
