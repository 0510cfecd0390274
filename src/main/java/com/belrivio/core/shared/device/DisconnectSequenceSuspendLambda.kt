/*
 * Runs a disconnect sequence as a suspending task step. It allows shutdown on disconnect and fires
 * a beeper burst, waiting on each in turn, then closes the connection with the stored reason.
 */
package com.belrivio.core.shared.device

import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException
import com.belrivio.core.shared.promise.Task

internal class DisconnectSequenceSuspendLambda(
    private val impl: BELRIVIODeviceImpl,
    private val reason: BluetoothDisconnectedException.Reason
) : suspend (Task<*>) -> Unit {
    override suspend fun invoke(task: Task<*>) {
        impl.api.setAllowShutdownOnDisconnect(true).waitForResult()
        impl.api.triggerBeeperBurst(1, 50, 49, 90).waitForResult()
        // Only the close step is wrapped. Its failure goes to the delegate's onError, and nothing
        // is reported when the delegate is null.
        try {
            impl.api.closeConnection(reason).await()
        } catch (error: Throwable) {
            impl.delegate?.onError(impl, error)
        }
    }
}
