package app.device

import app.message.ByteMessage
import com.belrivio.core.shared.device.AddressBase
import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.util.Version

/**
 * A UART link to one device (BLE GATT UART on Android, the dongle on desktop): sends messages and
 * reports connection changes and received bytes to its [delegate].
 */
interface UartService {
    val deviceAddress: AddressBase
    val connectionService: Any?
    val connected: Boolean
    var communicationModuleVersion: Version?
    val allowChangeTerminator: Boolean
    val terminator: Byte
    val maxPacketSize: Int
    val maxNumberOfRequestsWithoutAck: Int
    var delegate: UartDelegate?
    val protocolLog: String

    fun closeConnection(reason: BluetoothDisconnectedException.Reason?): Task<Unit>
    fun enableNotifications(): Task<Unit>
    fun changeTerminator(terminator: Byte): Task<Unit>
    fun send(message: ByteMessage, highPriority: Boolean, cancellationToken: CancellationToken?): Task<Unit>
}
