/*
 * Adapts a connection object's callbacks to the UART service interface: listener callbacks set
 * flags and complete deferreds, and the task-returning methods wait on those deferreds.
 * onConnected stores the connection object, starts the handler thread and releases
 * enableNotifications. onConnectError, or a disconnect error that comes first, fails that wait
 * instead. closeConnection marks the instance as disconnecting, which makes send throw, then
 * requests a disconnect and waits, with a timeout, for onDisconnectError to complete the
 * disconnect deferred. Incoming data is routed by characteristic UUID either to the delegate or to
 * the modem state.
 */
package com.belrivio.core.shared.bluetooth.nimmstablue

import app.device.ServiceDefinition as ConnectionConfig
import app.device.UartDelegate as ConnectionDelegate
import app.message.ByteMessage
import com.belrivio.core.shared.bluetooth.AbstractUARTService
import com.belrivio.core.shared.device.AddressBase
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.util.Version
import com.belrivio.core.shared.util.toJavaUuid
import com.belrivio.core.windows.bluetooth.ConnectionListener
import com.belrivio.core.windows.bluetooth.ConnectionObject
import kotlinx.coroutines.CompletableDeferred
import app.errors.NotConnectedException
import java.util.UUID

class BELRIVIOBlueConnection(
    override val deviceAddress: AddressBase,
    private val connectionConfig: ConnectionConfig
) : AbstractUARTService(), ConnectionListener {

    companion object {
        val tag = BELRIVIOBlueConnection::class.simpleName!!
    }

    override var delegate: ConnectionDelegate? = null

    override var connected: Boolean = false
        private set

    override var terminator: Byte = 0x0A
        private set
    override var communicationModuleVersion: Version? = null

    /**
     * Completed by onConnected, or failed by the first connect or disconnect error that arrives
     * before it.
     */
    private var connectedDeferred: CompletableDeferred<Unit> = CompletableDeferred()
    private var disconnectedDeferred: CompletableDeferred<Unit> = CompletableDeferred()
    private var receivedMessages: CompletableDeferred<String> = CompletableDeferred()

    /**
     * Assigned only in onConnected, so send, maxPacketSize, disconnectedException and
     * closeConnection must not run before that callback or the lateinit access throws.
     */
    private lateinit var connectionObj: ConnectionObject

    private var disconnected = false
    private var disconnecting: Boolean = false

    override val allowChangeTerminator: Boolean
        get() {
            // With no known version the change is allowed; otherwise the version must compare
            // above 5.0 and its build number must be at least 352.
            return communicationModuleVersion?.let {
                it > Version("5.0") && it.buildNumber >= 352
            } ?: true
        }

    override fun changeTerminator(newTerminator: Byte): Task<Unit> = Task {
        CoroutineLogger.debug(tag, "changeTerminator")
        terminator = newTerminator
    }

    override fun closeConnection(reason: BluetoothDisconnectedException.Reason?): Task<Unit> = Task {
        CoroutineLogger.debug(tag, "Close connection of scanner $deviceAddress with reason $reason")

        // Stored before disconnecting so that onDisconnectError reports this reason instead of its
        // device-initiated default.
        lastReason = reason

        try {
            // Set first so that any send issued from here on is rejected.
            disconnecting = true

            connectionObj.disconnect().cancelAfter(BELRIVIODevice.DISCONNECT_TIMEOUT).waitForResult()

            // Waits for onDisconnectError, bounded by BELRIVIODevice.timeout.
            Task<Unit>(disconnectedDeferred).cancelAfter(BELRIVIODevice.DISCONNECT_TIMEOUT).await()
        } catch (e: NotConnectedException) {
            // There is nothing to disconnect, so the disconnect deferred is completed here for
            // anyone still waiting on it.
            disconnectedDeferred.complete(Unit)
        }
    }

    // Null until a connection object has been handed over
    override val connectionService: Any?
        get() = if (::connectionObj.isInitialized) connectionObj else null


    override fun onConnected(connectionObj: ConnectionObject) {
        this.connectionObj = connectionObj
        CoroutineLogger.debug(tag, "didConnect")
        connected = true

        startHandlerThread()

        connectedDeferred.complete(Unit)
    }

    override val disconnectedException: Throwable?
        get() = connectionObj.exceptionIfDisconnected

    override fun enableNotifications(): Task<Unit> = Task {
        connectedDeferred.await()
    }

    override fun onDataReceived(connectionObj: ConnectionObject, data: ByteArray, serviceUUID: UUID?, characteristicUUID: UUID?) {
        CoroutineLogger.debug(tag, "didReceive (${String(data)})")
        // Only data from the read characteristic reaches the delegate; data from the modem-out
        // characteristic updates the modem state.
        if (characteristicUUID == connectionConfig.readUuid().toJavaUuid()) {
            delegate?.didReceive(ByteMessage(data))
        } else if (characteristicUUID == connectionConfig.modemOutUuid().toJavaUuid()) {
            // A first byte of zero reports true, for example [0x00] gives true and [0x01] gives
            // false.
            didSetModem(data[0] == 0.toByte())
        }
    }

    override val maxPacketSize: Int
        get() = connectionObj.maxPacketSize

    override val maxNumberOfRequestsWithoutAck: Int
        get() = 4

    override fun onConnectError(connectionObj: ConnectionObject, t: Throwable) {
        CoroutineLogger.debug(tag, "onError $t")
        if (!connectedDeferred.isCompleted) {
            connectedDeferred.completeExceptionally(t)
        }
    }

    override fun onDisconnectError(connectionObj: ConnectionObject, t: Throwable) {
        CoroutineLogger.debug(tag, "didDisconnect")
        if (!connectedDeferred.isCompleted) {
            connectedDeferred.completeExceptionally(t)
        }
        disconnected = true
        connected = false

        // Keeps the reason given to closeConnection; a disconnect with no recorded reason counts
        // as device-initiated.
        lastReason = lastReason ?: BluetoothDisconnectedException.Reason.DEVICE_INITIATED

        delegate?.didDisconnect(lastReason!!)
        disconnectedDeferred.complete(Unit)
    }

    override fun onDataWritten(connectionObj: ConnectionObject, serviceUUID: UUID, characteristicUUID: UUID, data: ByteArray) {
        receivedMessages.complete(String(data))
    }

    override fun send(data: ByteArray): Task<Unit> {
        if (disconnecting) {
            // Rejected as soon as closeConnection has started, with the same fallback reason that
            // onDisconnectError uses.
            throw BluetoothDisconnectedException(0, lastReason ?: BluetoothDisconnectedException.Reason.DEVICE_INITIATED, "Already disconnecting...")
        }
        return connectionObj.writeCharacteristic(connectionConfig.serviceUuid().toJavaUuid(), connectionConfig.writeUuid().toJavaUuid(), data)
    }
}
