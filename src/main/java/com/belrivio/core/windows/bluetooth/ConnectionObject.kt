/*
 * Wraps one BLE link behind a status field and a listener, and passes disconnect, read and write
 * requests on to a BluetoothCommunicator. Each request runs inside a Task: it checks the device
 * profile and the status, then awaits the communicator call, and on failure reports the error to
 * connDelegate before rethrowing it. commObject and deviceDescription are lateinit, so they must
 * be assigned before disconnect, the read and write methods, or maxPacketSize with a MAC address
 * set are used. Within this class only disconnect changes connStatus.
 */
package com.belrivio.core.windows.bluetooth

import com.belrivio.core.shared.device.MacAddress
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.promise.Task
import com.soywiz.klock.DateTime
import exceptions.CharacteristicException
import exceptions.CharacteristicNotWritableException
import app.errors.NotConnectedException
import java.util.UUID

class ConnectionObject {
    lateinit var commObject: BluetoothCommunicator
    lateinit var deviceDescription: DeviceProfile
    var macAddress: MacAddress? = null
    var sid = 0
    /**
     * Starts as Locked, so disconnectedOrLocked is true until the status is set to something else.
     */
    var connStatus: ConnectionStatus = ConnectionStatus.Locked
    private val TAG = "ConnectionObject"

    /**
     * Holds the last error passed to callDidDisconnect; nothing here clears it.
     */
    var exceptionForDisconnect: Throwable? = null

    /**
     * The default listener only logs an error for each callback, so events that arrive before a
     * real listener is assigned are dropped rather than thrown.
     */
    var connDelegate: ConnectionListener = object : ConnectionListener {
        override fun onConnected(connectionObj: ConnectionObject) {
            CoroutineLogger.error(TAG, "Connection delegate for didConnect is not set up")
        }

        override fun onDataReceived(
            connectionObj: ConnectionObject,
            data: ByteArray,
            serviceUUID: UUID?,
            characteristicUUID: UUID?
        ) {
            CoroutineLogger.error(TAG, "Connection delegate for didReceive is not set up")
        }

        override fun onConnectError(connectionObj: ConnectionObject, error: Throwable) {
            CoroutineLogger.error(TAG, "Connection delegate for onError is not set up")
        }

        override fun onDisconnectError(connectionObj: ConnectionObject, error: Throwable) {
            CoroutineLogger.error(TAG, "Connection delegate for didDisConnect is not set up")
        }

        override fun onDataWritten(
            connectionObj: ConnectionObject,
            serviceUUID: UUID,
            characteristicUUID: UUID,
            data: ByteArray
        ) {
            CoroutineLogger.error(TAG, "Connection delegate for didGetReadData is not set up")
        }
    }

    /**
     * Stores the error first so exceptionIfDisconnected returns it even before the listener runs;
     * the listener call itself runs in a Task that is not awaited here.
     */
    fun callDidDisconnect(error: Throwable) {
        exceptionForDisconnect = error
        Task<Unit> {
            connDelegate.onDisconnectError(this@ConnectionObject, error)
        }
    }

    fun disconnect() = Task<Unit> {
        // Only a Connected link sends a request; any other status lets the task finish without
        // doing anything.
        if (connStatus == ConnectionStatus.Connected) {
            CoroutineLogger.debug(
                "$TAG:disconnect",
                "request disconnect of BLE device $macAddress on ${commObject.communicationDeviceName} ID $sid"
            )
            // Set before awaiting, so a second call made during the wait sees WaitDisconnect and
            // skips the request.
            connStatus = ConnectionStatus.WaitDisconnect
            try {
                commObject.requestDisconnect(this@ConnectionObject).await()
            } catch (e: Throwable) {
                // A disconnect failure is reported through onConnectError, not onDisconnectError,
                // and then rethrown so the task fails.
                connDelegate.onConnectError(this@ConnectionObject, e)
                throw e
            }
        }
    }

    fun disconnectedOrLocked() =
        connStatus == ConnectionStatus.Available || connStatus == ConnectionStatus.Locked

    /**
     * Gives the same value as exceptionForDisconnect, which is null until callDidDisconnect has
     * run.
     */
    val exceptionIfDisconnected: Throwable?
        get() = if (exceptionForDisconnect != null) exceptionForDisconnect else null

    val maxPacketSize: Int
        get() {
            // Without a MAC address this reports 0 instead of asking commObject.
            return if (macAddress != null) {
                commObject.maxPacketSize(macAddress!!)
            } else {
                0
            }
        }

    fun readCharacteristic(serviceUUID: UUID, characteristicUUID: UUID) = Task<Unit> {
        // Matches on the string forms of the UUIDs; if the profile lists duplicates, the first
        // match wins.
        val characteristic = deviceDescription.characteristics.firstOrNull {
            it.serviceUUID.toString() == serviceUUID.toString() && it.characteristicUUID.toString() == characteristicUUID.toString()
        }
        if (characteristic == null) {
            throw CharacteristicException()
        }
        // The property must equal READABLE exactly.
        if (characteristic.property != CharacteristicProperty.READABLE) {
            throw CharacteristicNotWritableException()
        }
        // The profile checks come before the status check, so an unknown or mismatched
        // characteristic fails without notifying connDelegate, while a link that is not connected
        // does notify it.
        if (connStatus != ConnectionStatus.Connected) {
            val exception = NotConnectedException("readCharacteristic: BLE device $macAddress is not connected")
            connDelegate.onConnectError(this@ConnectionObject, exception)
            throw exception
        }
        CoroutineLogger.debug(
            "$TAG:readCharacteristic",
            "Read data from BLE device $macAddress on ${commObject.communicationDeviceName}, ID $sid"
        )
        try {
            commObject.readCharacteristic(this@ConnectionObject, serviceUUID, characteristicUUID).await()
        } catch (e: Throwable) {
            connDelegate.onConnectError(this@ConnectionObject, e)
            throw e
        }
    }

    fun writeCharacteristic(serviceUUID: UUID, characteristicUUID: UUID, data: ByteArray) = Task<Unit> {
        val characteristic = deviceDescription.characteristics.firstOrNull {
            // Compares the UUID objects by equality.
            it.serviceUUID == serviceUUID && it.characteristicUUID == characteristicUUID
        }
        if (characteristic == null) {
            throw CharacteristicException()
        }
        // The property must equal WRITEABLE exactly.
        if (characteristic.property != CharacteristicProperty.WRITEABLE) {
            throw CharacteristicNotWritableException()
        }
        if (connStatus != ConnectionStatus.Connected) {
            val exception = NotConnectedException("writeCharacteristic: BLE device $macAddress is not connected")
            connDelegate.onConnectError(this@ConnectionObject, exception)
            throw exception
        }
        // The start time gives the elapsed milliseconds in both the success log and the failure
        // log.
        val start = DateTime.now()
        try {
            // the write is cancelled together with this task
            commObject.writeCharacteristic(this@ConnectionObject, serviceUUID, characteristicUUID, data).cancelOn(this).await()
            // The logged payload is the data decoded as UTF-8 text, with control characters
            // escaped by BleTextUtils.
            CoroutineLogger.debug(
                "$TAG:writeCharacteristic",
                "Sent to BLE device $macAddress in ${DateTime.now().unixMillisLong - start.unixMillisLong}ms on ${commObject.communicationDeviceName} ID $sid:\n${BleTextUtils.escapeControlChars(data.decodeToString())}"
            )
        } catch (e: Throwable) {
            CoroutineLogger.debug(
                "$TAG:writeCharacteristic",
                "Send to BLE device $macAddress FAILED in ${DateTime.now().unixMillisLong - start.unixMillisLong}ms on ${commObject.communicationDeviceName} ID $sid:\n${BleTextUtils.escapeControlChars(data.decodeToString())}"
            )
            // As in the read path, the error goes to onConnectError and is then rethrown.
            connDelegate.onConnectError(this@ConnectionObject, e)
            throw e
        }
    }
}
