package app.device

import app.message.ByteMessage
import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException

/**
 * Receives the callbacks of a [UartService]. Every callback has a default.
 */
interface UartDelegate {
    fun didConnect() {}
    fun didDisconnect(reason: BluetoothDisconnectedException.Reason) {}

    /** Bytes received from the service; by default handed on to [enqueueMessage]. */
    fun didReceive(message: ByteMessage) = enqueueMessage(message)

    /** A received message queued for processing; does nothing by default. */
    fun enqueueMessage(message: ByteMessage) {}
    fun onError(throwable: Throwable) {}
}
