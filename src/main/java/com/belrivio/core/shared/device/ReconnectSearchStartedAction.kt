/*
 * Logs the start of a reconnect search and notifies the delegate, if one is set.
 */
package com.belrivio.core.shared.device

internal class ReconnectSearchStartedAction(private val impl: BELRIVIODeviceImpl) : () -> Unit {
    override fun invoke() {
        impl.log("did start reconnect search")
        impl.delegate?.didStartReconnectSearch(impl)
    }
}
