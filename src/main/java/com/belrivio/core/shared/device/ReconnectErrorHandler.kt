/*
 * Decides, after a reconnect attempt fails with an error, whether to give up or to try again.
 */
package com.belrivio.core.shared.device

import app.errors.ReconnectCancelledException

internal class ReconnectErrorHandler(private val impl: BELRIVIODeviceImpl) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        // Stops when the error is a cancellation or the device is already connected, and tells the
        // delegate the search stopped. Any other error restarts the reconnect job through
        // startReconnectJobIfNeeded.
        if (error is ReconnectCancelledException || impl.isConnected()) {
            impl.log(BELRIVIODeviceImpl.TAG, "Stopping reconnect due to $error")
            impl.delegate?.didStopReconnectSearch(impl)
        } else {
            impl.log(BELRIVIODeviceImpl.TAG, "Restarting reconnect job due to $error")
            impl.startReconnectJobIfNeeded()
        }
    }
}
