/*
 * Works as a failure callback that ends a connection attempt still under way by closing the UART
 * service, with a reason that tells cancellation apart from any other failure.
 */
package com.belrivio.core.shared.device

import app.device.UartService
import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException
import java.util.concurrent.CancellationException

/**
 * Closes the connection with a matching reason when connecting fails while still in progress.
 */
class ConnectFailureHandler(
    private val device: BELRIVIODevice,
    private val uartService: UartService
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // If the device is not reported as connecting, the throwable is ignored and nothing is
        // closed.
        if (device.isConnecting()) {
            uartService.closeConnection(
                if (throwable is CancellationException) {
                    BluetoothDisconnectedException.Reason.CANCELLED_CONNECT
                } else {
                    BluetoothDisconnectedException.Reason.DEVICE_FAILED_CONNECT
                }
            )
        }
    }
}
