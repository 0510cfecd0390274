package app.device

import app.message.ByteMessage
import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException

/**
 * Receives the callbacks of a [UartService]. Every callback has an empty default.
 */
interface UartDelegate {
    fun didConnect() {}
    fun didDisconnect(reason: BluetoothDisconnectedException.Reason) {}
    fun didReceive(message: ByteMessage) {}

    /** A received message handed on for processing; by default the same as [didReceive]. */
    fun enqueueMessage(message: ByteMessage) = didReceive(message)
    fun onError(throwable: Throwable) {}
}
