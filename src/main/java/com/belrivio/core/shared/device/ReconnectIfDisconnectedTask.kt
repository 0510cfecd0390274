/*
 * Task completion step that starts the disconnect-and-reconnect path with its stored reason.
 */
package com.belrivio.core.shared.device

import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException
import com.belrivio.core.shared.promise.Task

internal class ReconnectIfDisconnectedTask(
    private val impl: BELRIVIODeviceImpl,
    private val reason: BluetoothDisconnectedException.Reason
) : (Task<*>) -> Unit {
    override fun invoke(it: Task<*>) {
        // Acts only when the device is not connected and didDisconnectCalled is still false. In
        // every other case the task does nothing.
        if (!impl.isConnected() && !impl.didDisconnectCalled) {
            impl.callDidDisconnectAndReconnect(reason)
        }
    }
}
