package com.belrivio.core.android.bluetooth

import reporting.CrashReporter
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.DeadObjectException
import app.errors.FatalException
import com.belrivio.core.android.platform.AndroidPlatform
import com.belrivio.core.android.uart.AtomicBuffer
import com.belrivio.core.shared.device.MacAddress
import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException
import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException.Reason
import com.belrivio.core.shared.exception.bluetooth.BluetoothException
import com.belrivio.core.shared.exception.bluetooth.BluetoothGattException
import com.belrivio.core.shared.exception.bluetooth.BluetoothNotConnectedException
import com.belrivio.core.shared.exception.bluetooth.CharacteristicUuidException
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.util.toKorioUuid
import com.soywiz.klock.DateTime
import com.soywiz.klock.TimeSpan
import com.soywiz.klock.milliseconds
import com.soywiz.klock.seconds
import com.soywiz.korio.lang.Closeable
import java.lang.reflect.Method
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@SuppressLint("MissingPermission")
class DeviceBluetoothService(
    private val context: Context,
    bleDeviceAddress: String,
    var delegate: BluetoothCallback? = null,
    val clearCacheOnDisconnect: Boolean = true,
    val preferLongRangePhys: Boolean = true,
    val connectTimeout: TimeSpan = CONNECT_TIMEOUT,
    val disconnectTimeout: TimeSpan = DISCONNECT_TIMEOUT,
) : BluetoothGattCallback() {

    // The remote device for the given address.
    val bleDevice: BluetoothDevice =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter.getRemoteDevice(
            bleDeviceAddress
        )!!

    /**
     * This holds one of the STATE_* values. Only requestConnect, the disconnect paths and
     * onConnectionStateChange change it.
     */
    private var mConnectionState = STATE_DISCONNECTED
    internal var mBluetoothGatt: BluetoothGatt? = null
        private set(value) {
            field = value
            if (field == null) {
                log("mBluetoothGatt Nulled")
            }
        }
    var serviceDiscoveryDelayMs:Long = 300 // 0.3 seconds
    var characteristicTimeout: TimeSpan = CHARACTERISTIC_TIMEOUT
    private val log = AtomicBuffer<String>()
    /**
     * This is reset on every successful GATT action and on every notification.
     */
    private var failedCounter = 0 // Used to disconnect after x consecutive fails
    var lastDisconnectReason:Reason? = null
        private set
    /**
     * This stays true after pairing finishes, so unpairDevice still removes the bond.
     */
    private var wasPaired = false
    internal var isPairing = false
    internal var pairTask:Task<Unit>? = null

    private var lastRequestConnect:DateTime? = null
    // This is the gatt mutex that prevents only one operation on GATT at a time to be happening.
    // If one were to occur, the second one would fail.
    private val mBluetoothGattMutex = Mutex()
    // Store the promise for a service discovery.
    internal var serviceDiscoveryDeferred = CompletableDeferred<Unit>()
    // Store the promise for characteristic reads.
    internal val characteristicReadDeferredObjects = HashMap<String, CompletableDeferred<ByteArray>>()
    // Store the promise for characteristic writes.
    internal val characteristicWriteDeferredObjects = HashMap<String, CompletableDeferred<Unit>>()
    // Store the listeners per characteristic.
    private val characteristicListener = HashMap<String, MutableSet<(BluetoothGatt, BluetoothGattCharacteristic) -> Unit>>()
    // Store the Max transmission unit size.
    private var _currentMTU = 23
    /**
     * 23 is the default BLE ATT MTU until an MTU exchange succeeds.
     */
    val currentMTU: Int
        get() = _currentMTU
    // Store when the serviceDiscovery process started so we know how long it took.
    internal var serviceDiscoveryStarted: DateTime? = null
    internal var mtuDeferred: CompletableDeferred<Int>? = null
    private var requestedMtu: Int? = null
    internal var readRemoteRssiDeferred: CompletableDeferred<Int>? = null
    private var disconnectDeferred: CompletableDeferred<Int>? = null
    private val mBluetoothAdapter: BluetoothAdapter

    companion object {
        /**
         * This is the standard UUID of the Client Characteristic Configuration descriptor
         * (0x2902).
         */
        const val CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb"
        const val MAX_LOGS_TO_STORE = 100
        const val DISCONNECT_AFTER_FAILED_GATT_ATTEMPTS = 6
        const val BLE_CANCEL_CODE = 9999
        /**
         * This is used as the disconnect status when no disconnect callback was received.
         */
        const val DISCONNECT_STATUS_CODE_TIMEOUT = 9999
        const val MTU_MAX_PACKET_SIZE = 247

        private val TAG = DeviceBluetoothService::class.simpleName!!

        val RETRY_INTERVAL = 80.0.milliseconds

        /**
         * These values are the same as BluetoothProfile's STATE_* values, so mConnectionState can
         * be compared with and set from newState directly.
         */
        const val STATE_DISCONNECTED = 0
        const val STATE_CONNECTING = 1
        const val STATE_CONNECTED = 2
        const val STATE_DISCONNECTING = 3

        val RETRY_TIMEOUT = 2.5.seconds
        val CONNECT_TIMEOUT = 3.0.seconds
        val DISCONNECT_TIMEOUT = 3.0.seconds
        val CHARACTERISTIC_TIMEOUT = 2.0.seconds

        // Return the currently paired devices.
        fun getBondedDevices(context: Context): MutableList<DeviceBluetoothService> {
            // Each paired address gets a new, unconnected service.
            val devices = AndroidPlatform.pairingManager.pairedAddresses
            return devices.map { deviceAddress -> DeviceBluetoothService(context, deviceAddress.normalizedAddress) }
                .toMutableList()
        }

        // RSSI Stuff:
        val RSSI_INTERVAL = 1.0.seconds
        val RSSI_TIMEOUT = 2.5.seconds
        val DISCONNECT_DELAY = 3.0.seconds
        // Disconnect when the RSSI doesn't change for the sum of all RSSI_CHECKS.
        const val RSSI_CHECKS = 50
        const val MIN_DISCONNECT_RSSI = -80

    }

    // Broadcast receiver that will monitor the state of the bluetooth adapter.
    private val mBluetoothStateBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)
            val previousState =
                intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.STATE_OFF)

            when (state) {
                BluetoothAdapter.STATE_TURNING_OFF, BluetoothAdapter.STATE_OFF -> {
                    // A disconnect is simulated only on the first off transition of a live
                    // connection. A repeated TURNING_OFF or OFF broadcast skips it.
                    if (isConnected() && previousState != BluetoothAdapter.STATE_TURNING_OFF && previousState != BluetoothAdapter.STATE_OFF) {
                        mBluetoothGatt?.let { onConnectionStateChange(it, 1, BluetoothProfile.STATE_DISCONNECTED) }
                    }
                    // close() also runs in onConnectionStateChange's finally block. The second
                    // call finds the GATT null and returns early.
                    close()
                }
                else -> {
                }
            }
        }
    }

    init {
        // Get the Bluetooth adapter from the context.
        mBluetoothAdapter =
            (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    }

    /**
     * This function closes the current connection.
     *
     * @throws FatalException in the case that the device is still connected.
     */
    private fun close() {
        // close() refuses to run while the state is CONNECTED, so callers must move the state away
        // from CONNECTED first.
        if (mConnectionState == STATE_CONNECTED) {
            throw FatalException("Bluetooth Service needs to disconnectAndClose before closing.")
        }

        // If we still have a reference to the receiver, try to deregister.
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered. Both calls swallow it, so close() can run more than once.
            context.unregisterReceiver(mBluetoothStateBroadcastReceiver)
        } catch (e: Exception) {
        }

        // If the bluetooth gatt is null, there is nothing to close.
        if (mBluetoothGatt == null) {
            log("mBluetoothGatt is already null")
            return
        }

        log("Close bluetoothGatt")
        // Close the gatt service if opened.
        mBluetoothGatt?.close()
        // Clear the gatt connection.
        mBluetoothGatt = null

        // Unregister the receiver.
        try {
            context.unregisterReceiver(mBluetoothStateBroadcastReceiver)
        } catch (e: java.lang.IllegalArgumentException) {
        }

        // Remove the bonded device.
        unpairDevice()

        // Logs all connected devices for debugging purposes.
        val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val devices = manager.getConnectedDevices(BluetoothProfile.GATT)
        log("Devices connected: " + devices.size)
    }

    /**
     * Rejects all open deferred objects, closes the connection and informs the delegate.
     */
    private fun executeDisconnectTasks(reason: Reason, status:Int) {
        // Force the connection state to be disconnected.
        mConnectionState = STATE_DISCONNECTED

        log("executeDisconnectTasks")

        // Rejection runs inside a Task so that a failing waiter goes to the delegate and close()
        // and didDisconnect still run.
        Task<Unit>(runnable = {
            // Log if a disconnect happened in the process of discovering services.
            val message: String = if (serviceDiscoveryDeferred.isActive) {
                "Disconnected before getting service due to $reason"
            } else {
                "Disconnected because of $reason"
            }
            // Reject all deferred objects with the message.
            rejectAndClearAllOpenDeferredObjects(
                BluetoothDisconnectedException(status, reason, message)
            )
        }).onError { delegate?.onError(it) }

        close()

        try {
            // Call did disconnect on the delegate.
            log("Calling didDisconnect")
            // didDisconnect runs after close(), so the delegate sees a null GATT and can reconnect
            // through requestConnect.
            delegate?.didDisconnect(reason)
        } catch (e: Throwable) {
            delegate?.onError(e)
        }
    }

    /**
     * Waits for a still active deferred under the key, then stores
     * and returns a new deferred under that key.
     */
    internal suspend fun <T> getDeferred(
        promises: HashMap<String, CompletableDeferred<T>>,
        key: String
    ): CompletableDeferred<T> {

        // An active deferred under the same key is awaited first, so only one request per
        // characteristic is pending. Its error is ignored here because its own caller receives it.
        val currentDeferred: CompletableDeferred<T>? = promises[key]
        if (currentDeferred != null && currentDeferred.isActive) {
            // Prevent default exception output that this was never read
            try {
                currentDeferred.await()
            } catch (e: Throwable) {
            }
        }

        // Setup new promise:
        val deferred = CompletableDeferred<T>()
        // Storing the new deferred replaces any settled one, including a failed read that was left
        // in the map.
        promises[key] = deferred

        return deferred
    }

    /**
     * Add a log message that has a timestamp to the log.
     *
     * @param log this is the log message.
     */
    @SuppressLint("SimpleDateFormat")
    internal fun log(log: String) {
        CoroutineLogger.debug("$TAG [${bleDevice.address}]", log)

        // Timestamps are always formatted in GMT, so entries from different devices can be
        // compared.
        val simpleDateFormat = SimpleDateFormat("dd MMM yyyy HH:mm:ss")
        simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT")
        this.log.add("[${simpleDateFormat.format(Date())} GMT] $log")
        // Only the newest MAX_LOGS_TO_STORE (100) entries are kept.
        this.log.popUntilMax(MAX_LOGS_TO_STORE)
    }

    /**
     * notifyDataWrite is called when data has been written
     * to a characteristic. The [characteristicWriteDeferredObjects] promise will
     * be cleared.
     *
     * @param characteristic is the characteristic written.
     */
    private fun notifyDataWrite(characteristic: BluetoothGattCharacteristic) {
        // Finish the write promise.
        characteristicWriteDeferredObjects[characteristic.uuid.toString()]?.complete(Unit)
        characteristicWriteDeferredObjects.remove(characteristic.uuid.toString())
    }

    /**
     * Refreshes the cached GATT database of the connected BLE device.
     *
     */
    private fun refreshDeviceCache() {
        try {
            // refresh() is not public on BluetoothGatt, so it is reached by reflection. A failure
            // is only reported to the delegate and the disconnect continues.
            val localMethod: Method? = mBluetoothGatt?.javaClass?.getMethod("refresh")
            if (localMethod != null && mBluetoothGatt != null) {
                localMethod.invoke(mBluetoothGatt)
            }
        } catch (localException: Exception) {
            delegate?.onError(localException)
        }
    }

    /**
     * Reject and clear all open promise and promise hashes.
     *
     * @param exception the exception to reject the deferred objects with.
     */
    private fun rejectAndClearAllOpenDeferredObjects(exception: Exception) {
        // Reject and clear service discovery.
        if (serviceDiscoveryDeferred.isActive) {
            serviceDiscoveryDeferred.completeExceptionally(exception)
        }
        // Reject and clear mtu change
        mtuDeferred?.let { deferred ->
            if (deferred.isActive) {
                deferred.completeExceptionally(exception)
            }
        }
        // Reject and clear all read promises.
        for (deferred in characteristicReadDeferredObjects.values) {
            if (deferred.isActive) {
                deferred.completeExceptionally(exception)
            }
        }
        // Reject and clear all write promises.
        for (deferred in characteristicWriteDeferredObjects.values) {
            if (deferred.isActive) {
                deferred.completeExceptionally(exception)
            }
        }
        // Unlike the read and write maps, the discovery and MTU promises stay in their fields.
        // They are inactive once rejected, so requestConnect and the next MTU request replace
        // them.
        characteristicReadDeferredObjects.clear()
        characteristicWriteDeferredObjects.clear()
    }

    internal suspend fun <T> retry(cancellationToken: CancellationToken, code: suspend () -> T): Int {
        // 2.5 s / 80 ms = 31.25, truncated to 31. retryInternal throws once tries exceeds 31, so
        // the code runs at most 33 times, about 2.6 s plus the time of each attempt.
        val count = (RETRY_TIMEOUT / RETRY_INTERVAL).toInt()
        return retryInternal(count, RETRY_INTERVAL, cancellationToken, code)
    }

    private suspend fun <T> retryInternal(numberOfRetries: Int, betweenRetries: TimeSpan, cancellationToken: CancellationToken, code: suspend () -> T): Int {
        var tries = 0
        while (true) {
            try {
                code()
                // This returns the number of failed attempts before the success, so 0 means the
                // first try worked.
                return tries
            } catch (e: Throwable) {
                // Stop when cancelled.
                cancellationToken.throwIfCancel()

                // Critical GATT errors are never retried. Cancellation is checked first, so a
                // cancelled caller gets the cancellation instead of the last error.
                if (tries > numberOfRetries || (e is BluetoothGattException && e.isCritical)) {
                    throw e
                }
            }

            tries++
            throwIfDisconnected()
            Task.sleepTimeSpan(betweenRetries).cancelOn(cancellationToken).await()
            throwIfDisconnected()
        }
    }

    /**
     * This function should be called before running any actions through the bluetooth service. It will wait for the mutex lock before any GATT action can run. This is needed to not queue multiple actions on the GATT as they will cause the second one to fail.
     *
     * @param code this is the code that you'd like to run. (Make sure this does not call awaitSlotForGATT again to prevent mutex locks)
     */
    private suspend fun <T> awaitSlotForGATT(code: suspend () -> T): T {
        try {
            mBluetoothGattMutex.withLock {
                // Make sure we are connected with the right device.
                throwIfDisconnected()
                try {
                    val result = code()
                    failedCounter = 0
                    return result
                } catch (e: Throwable) {
                    // Count the failures that are not handled elsewhere.
                    if (!CrashReporter.isHandled(e)) {
                        // Order: check the counter, act, then increase.
                        if (failedCounter == DISCONNECT_AFTER_FAILED_GATT_ATTEMPTS) {
                            // The check runs before the increment, so the disconnect starts on the
                            // seventh consecutive unhandled failure, when the counter already
                            // reads 6. It fires only once per streak, because later failures push
                            // the counter past 6 and only a success resets it. The call starts a
                            // separate disconnect task, and the current error is still rethrown.
                            disconnectAndClose(Reason.DEVICE_TIMEOUT)
                        }
                        failedCounter++
                    }
                    throw e
                }
            }
        } catch (e: DeadObjectException) {
            // A DeadObjectException means the system Bluetooth process behind this GATT is gone,
            // so nothing can be sent. The state, the GATT and the pending promises are torn down
            // locally without waiting for a callback.
            mConnectionState = STATE_DISCONNECTED
            val reason = lastDisconnectReason ?: Reason.DEVICE_INITIATED // Use do not reconnect as fallback
            lastDisconnectReason = reason
            disconnectDeferred = CompletableDeferred()
            try {
                mBluetoothGatt?.close()
            } catch (e: Throwable) {
            }
            // Nulling the GATT makes exceptionIfDisconnected non-null, so any later
            // throwIfDisconnected fails fast instead of touching the dead object.
            mBluetoothGatt = null
            executeDisconnectTasks(reason, -1)
            throw BluetoothDisconnectedException(0, reason, "Disconnected because of GATT lost")
        }
    }

    /*
            __                 _   _
           / _|_   _ _ __   ___| |_(_) ___  _ __  ___
          | |_| | | | '_ \ / __| __| |/ _ \| '_ \/ __|
          |  _| |_| | | | | (__| |_| | (_) | | | \__ \
          |_|  \__,_|_| |_|\___|\__|_|\___/|_| |_|___/

     */

    /**
     * This function will throw a BluetoothDisconnectedException if we are disconnected.
     */
    internal fun throwIfDisconnected() {
        // This depends only on mBluetoothGatt being null, not on mConnectionState.
        exceptionIfDisconnected?.let { throw it }
    }

    /**
     * This function will create a bond with the device and then wait for the pairing task.
     *
     */
    fun createBond(): Task<Unit> {
        return Task(runnable = {
            internalCreateBond()
        })
    }

    private suspend fun internalCreateBond() {
        log("Creating bond...")
        // Both flags are set before bonding starts: isPairing makes a drop count as
        // PAIRING_FAILED, and wasPaired makes unpairDevice remove the bond later.
        isPairing = true
        wasPaired = true
        return awaitSlotForGATT { createBondCoroutine() }
            .also {
                // pairTask is awaited after awaitSlotForGATT returns, so the mutex is free again
                // while pairing finishes.
                pairTask?.await()
            }
    }

    /**
     * This function will disconnect from the device and close the GATT connection.
     *
     */
    fun disconnectAndClose(reason:Reason = Reason.USER_INITIATED): Task<Unit> {
        return Task(runnable = { internalDisconnect(reason) })
    }

    /**
     * Unbonds the device if it was paired or is bonded.
     */
    fun unpairDevice(): Task<Unit> {
        // Cancel any pairing attempts.
        pairTask?.cancel()
        // This does nothing when no bond was made in this session and the device is not bonded.
        return if (!wasPaired && !isBonded()) Task.createUnitTask() else {
            log("Unpairing...")
            // The unpair is cancelled after disconnectTimeout, so a disconnect never waits on it
            // for longer than that.
            return AndroidPlatform.pairingManager.unpairAsync(MacAddress(bleDevice.address))
                .cancelAfter(disconnectTimeout)
                .onSuccess { log("Unpair success") }
                .onError { log("Failed to unpair due to $it") }
        }
    }

    private suspend fun internalDisconnect(reason: Reason) {
        log("disconnectAndClose due to reason $reason")
        // A null GATT means close() already ran. Only the bond removal is left to do.
        if (mBluetoothGatt == null) {
            log("mBluetoothGatt is already null")
            unpairDevice().await()
            return
        }
        // This is captured before the state moves to DISCONNECTING, because only a link that was
        // fully connected produces a disconnect callback worth waiting for.
        val currentConnectionState = mConnectionState == STATE_CONNECTED
        // The status keeps this sentinel when no disconnect callback is awaited or the wait times
        // out.
        var status = DISCONNECT_STATUS_CODE_TIMEOUT
        var error: Throwable? = null
        try {
            lastDisconnectReason = reason

            // When the link is neither connected nor connecting, no disconnect callback will
            // arrive, so the method only unpairs and returns.
            if (mConnectionState != STATE_CONNECTED && mConnectionState != STATE_CONNECTING) {
                if (bleDevice.bondState == BluetoothDevice.BOND_BONDED || bleDevice.bondState == BluetoothDevice.BOND_BONDING) {
                    log("Already disconnected, Unpairing.")
                    unpairDevice().await()
                } else {
                    log("Already disconnected, Not Paired.")
                }
                return
            }
            log("mBluetoothGatt.disconnect()")
            mConnectionState = STATE_DISCONNECTING
            // This must be created before disconnect() is called, so that onConnectionStateChange
            // finds it active and hands the cleanup back to this method.
            disconnectDeferred = CompletableDeferred()
            // Unpair the device.
            unpairDevice().await()
            mBluetoothGatt?.disconnect()
            log("Closing connection")

            // The refresh goes through mBluetoothGatt, so it has to happen before
            // executeDisconnectTasks closes and nulls it.
            if (clearCacheOnDisconnect) {
                // Only if our mBluetoothGatt is not null.
                refreshDeviceCache()
            }

            // Only wait for disconnect to happen if there was an active connection.
            if (currentConnectionState) {
                // Make sure the disconnect completes.
                status = Task<Int>(disconnectDeferred!!).cancelAfter(disconnectTimeout).await()!!
            }
        } catch (t: Throwable) {
            error = t
        }
        // Set the state to disconnected before running disconnect tasks.
        mConnectionState = STATE_DISCONNECTED
        // This runs on success and on failure alike, so the promises are always rejected and the
        // GATT is closed. Errors that CrashReporter reports as handled are dropped after this.
        executeDisconnectTasks(reason, status)
        if (error != null && !CrashReporter.isHandled(error)) {
            throw error
        }
    }

    /**
     * Discover all of the services provided by this bluetooth device.
     */
    fun discoverServices(): Task<Unit> =
        Task(runnable = {
            delay(serviceDiscoveryDelayMs)
            awaitSlotForGATT { serviceDiscoveryCoroutine(it) }
        })

    /**
     * This will get an exception if we are disconnected; otherwise it will be `null`.
     *
     * @return disconnect or null.
     */
    internal val exceptionIfDisconnected: BluetoothDisconnectedException?
        get() {
            return if (mBluetoothGatt == null) {
                val reason = lastDisconnectReason ?: Reason.DEVICE_INITIATED // Use do not reconnect as fallback
                BluetoothDisconnectedException(0, reason, "Already disconnected")
            } else null
        }

    /**
     * Returns the log of this device connection.
     * As a string.
     */
    fun getProtocolLog(): String {
        return "${log.joinToString("\n")}\n\n+++ Pairing Log +++\n${AndroidPlatform.pairingManager.protocolLog}"
    }

    /**
     * Get all supported GattServices by this device.
     *
     * @return returns the supported Gatt Services.
     */
    fun getSupportedGattServices(): Task<MutableList<BluetoothGattService>> =
        Task(runnable = {
            internalGetSupportedGattServices()
        })

    private suspend fun internalGetSupportedGattServices(): MutableList<BluetoothGattService> {
        // Check GATT.
        if (mBluetoothGatt == null) {
            throw BluetoothNotConnectedException("Want to discover services, but not connected.")
        }
        log("Waiting for discovery promise")
        try {
            // Wait for the service discovery to finish.
            Task<Unit>(serviceDiscoveryDeferred).await()
            val services = mBluetoothGatt?.services
            log("Return ${services?.size} services")
        } catch (t: Throwable) {
            log("Failed to discover services: $t")
            throw t
        }
        // The GATT can be closed while discovery is awaited, so the check is repeated before the
        // services are read.
        throwIfDisconnected()
        return mBluetoothGatt!!.services
    }

    /**
     * Check if the this bluetooth device is in bond state which would suggest that the two devices are paired.
     *
     * @return true if the devices are paired.
     */
    fun isBonded(): Boolean {
        return this.bleDevice.bondState == BluetoothDevice.BOND_BONDED
    }

    /**
     * Is the characteristic notifiable or not.
     *
     * @return is notifiable
     */
    fun isCharacteristicNotifiable(characteristic: BluetoothGattCharacteristic): Boolean {
        return characteristic.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0
    }

    /**
     * Is the characteristic readable or not.
     *
     * @return is readable
     */
    fun isCharacteristicReadable(characteristic: BluetoothGattCharacteristic): Boolean {
        return characteristic.properties and BluetoothGattCharacteristic.PROPERTY_READ != 0
    }

    /**
     * Is the characteristic writable or not.
     * This included write and write no response.
     *
     * @return is writable
     */
    fun isCharacteristicWritable(characteristic: BluetoothGattCharacteristic): Boolean {
        // Named infix functions such as `and` bind tighter than `!=`, so each flag is masked
        // before the comparison.
        return characteristic.properties and
                BluetoothGattCharacteristic.PROPERTY_WRITE != 0 ||
                characteristic.properties and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE != 0
    }

    /**
     * The device is connected or not.
     *
     * @return the connection state.
     */
    fun isConnected(): Boolean {
        // Both must hold: a non-null GATT still in CONNECTING does not count as connected.
        return mConnectionState == STATE_CONNECTED && mBluetoothGatt != null
    }

    /**
     * This will add a listener directly to the low level GATT. This will instantaneously send
     * updates to the listener.
     * This can be useful if you need to bypass other content add low level support.
     *
     * @param char the characteristic to listen on.
     * @param listener the function to call on receive.
     */
    fun listenForCharacteristic(
        char: BluetoothGattCharacteristic,
        listener: (gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) -> Unit
    ): Closeable {

        // Set the currentListener value if null.
        if (characteristicListener[char.uuid.toString()] == null) {
            // The set ignores a second add of the same listener instance.
            characteristicListener[char.uuid.toString()] = mutableSetOf()
        }

        // Add the listener and return a [Closeable].
        characteristicListener[char.uuid.toString()]!!.add(listener)
        // The returned Closeable has an empty close(), so the listener stays in the set after it
        // is closed.
        return object : Closeable {
            override fun close() {}
        }
    }

    /**
     * When the characteristic changes (typically on a subscription).
     * This will return the value of that change through value.
     *
     */
    override fun onCharacteristicChanged(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        value: ByteArray
    ) {
        // Do not listen for onCharacteristicChanged when closed.
        if (mBluetoothGatt == null) {
            return
        }

        log("On Characteristic Changed ${characteristic.uuid} value ${String(value)}")

        try {
            // Prevent the extra read.
            val deferredObject = characteristicReadDeferredObjects[characteristic.uuid.toString()]
            // A read entry that is missing or already settled is dropped so the map does not keep
            // it. The failure counter reset below treats any notification as proof that the link
            // works.
            if (deferredObject == null || !deferredObject.isActive)
                characteristicReadDeferredObjects.remove(characteristic.uuid.toString())

            // Reset the failed counter.
            failedCounter = 0;

            // Broadcast all the changes.
            delegate?.onCharacteristicChanged(gatt, value, characteristic)

            // Send a change listener out as well.
            characteristicListener[characteristic.uuid.toString()]?.let { listeners ->
                for (listener in listeners) {
                    // Listeners get the characteristic, not the value, so they must read its value
                    // themselves.
                    listener(gatt, characteristic)
                }
            }
        } catch (t: Throwable) {
            delegate?.onError(t)
        }
    }

    override fun onCharacteristicRead(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        value: ByteArray,
        status: Int
    ) {
        try {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // The entry is removed on success only. A failed read stays in the map as a
                // settled deferred until getDeferred replaces it.
                characteristicReadDeferredObjects[characteristic.uuid.toString()]?.complete(value)
                characteristicReadDeferredObjects.remove(characteristic.uuid.toString())
            } else {
                characteristicReadDeferredObjects[characteristic.uuid.toString()]?.completeExceptionally(BluetoothGattException(status, characteristic.uuid.toKorioUuid(), "Read failed", false))
                Platform.analytics.trackEvent(
                    "BLE_READ_FAILED",
                    hashMapOf("char" to characteristic.uuid.toString(), "status" to status.toString())
                )
            }
        } catch (t: Throwable) {
            delegate?.onError(t)
        }
    }

    override fun onCharacteristicWrite(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        status: Int
    ) {
        super.onCharacteristicWrite(gatt, characteristic, status)
        try {
            when (status) {
                BluetoothGatt.GATT_SUCCESS -> {
                    // A successful write completes its deferred and removes it from the map.
                    notifyDataWrite(characteristic)
                }
                else -> {
                    characteristicWriteDeferredObjects[characteristic.uuid.toString()]?.completeExceptionally(BluetoothGattException(status, characteristic.uuid.toKorioUuid(), "Write failed", false))
                    Platform.analytics.trackEvent(
                        "BLE_WRITE_FAILED",
                        hashMapOf("char" to characteristic.uuid.toString(), "status" to status.toString())
                    )
                }
            }
        } catch (t: Throwable) {
            delegate?.onError(t)
        }
    }

    /**
     * Whenever the connection of the service changes will call [BluetoothCallback.didDisconnect], [BluetoothCallback.didConnect], [BluetoothCallback.onError], [BluetoothCallback.onConnectionStateChange] if registered as a delegate.
     * Also fires off a service discovery on connect.
     *
     */
    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        try {
            log("New State of Bluetooth: $newState from old state: $mConnectionState with status $status")

            // Close the gatt we received to prevent issues.
            if (mBluetoothGatt == null) {
                // A null GATT means close() already ran or no connection was requested. A connect
                // that succeeds this late is torn down at once so that no GATT stays open that
                // this service no longer tracks.
                if (status == BluetoothGatt.GATT_SUCCESS && newState == STATE_CONNECTED) {
                    log("BluetoothGatt is null, connect not intentended.")
                    try {
                        gatt.disconnect()
                        gatt.close()
                    } catch (t: Throwable) {
                    }
                } else {
                    log("BluetoothGatt is null, ignoring state change")
                }
                return
            }

            // If the state did not change, ignore it.
            if (mConnectionState == newState) {
                return
            }

            // Update the current connection state.
            mConnectionState = newState

            // Send the new state to the delegate.
            delegate?.onConnectionStateChange(gatt, status, newState)

            // Respond to the connection state change.
            when (newState) {
                // Handle the disconnect and close the gatt.
                STATE_DISCONNECTED -> try {
                    // A reason stored by disconnectAndClose or the DeadObject path wins. Without
                    // one, a drop while bonding or pairing is reported as a failed pairing, and
                    // any other drop as device initiated.
                    val reason = lastDisconnectReason ?: if (bleDevice.bondState == BluetoothDevice.BOND_BONDING || isPairing) {
                        Reason.PAIRING_FAILED
                    } else {
                        Reason.DEVICE_INITIATED
                    }
                    // Complete the deferred object if still active.
                    val deferred = disconnectDeferred
                    // An active disconnectDeferred means internalDisconnect is waiting for this
                    // callback and runs executeDisconnectTasks itself. Here the deferred is only
                    // completed, so the disconnect tasks run once.
                    if (deferred != null && deferred.isActive) {
                        deferred.complete(status)
                    } else {
                        // Unpair the device if the user did not request this disconnect. (User initiated disconnects will handle this seperatly)
                        unpairDevice()
                        executeDisconnectTasks(reason, status)
                    }

                    // Reset the high priority handler on status 34.
                    if (status == 34) {
                        AndroidPlatform.environment.highPriorityHandler.blacklistAndDisable()
                    }

                    // Submit an analytics event.
                    Platform.analytics.trackEvent(
                        "BLE_DISCONNECTED",
                        hashMapOf(
                            "status" to status.toString(), "newState" to newState.toString(), "reason" to reason.toString(), "address" to bleDevice.address,
                            "servicesDiscovered" to if (serviceDiscoveryDeferred.isActive) "false" else "true", "timeoutOccurred" to if (mConnectionState != STATE_DISCONNECTED) "false" else "true"
                        )
                    )
                } finally {
                    // The finally block makes sure the GATT is closed even if the delegate,
                    // unpairing or analytics throw.
                    close()
                }
                // Perform a service discovery to complete the connection.
                STATE_CONNECTED -> {
                    // Get the time from when the connection was established.
                    val connectionInMs =
                        lastRequestConnect?.let { "in ${(DateTime.now() - it).toString()}" }

                    log("Connected $connectionInMs")
                    // The discovery Task is not awaited. It waits serviceDiscoveryDelayMs and then
                    // queues on the GATT mutex, while didConnect below runs right away.
                    discoverServices()

                    // Optionally increase connectivity and range.
                    if (preferLongRangePhys && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && AndroidPlatform.environment.highPriorityHandler.isHighPriorityEnabled()) {
                        // setPreferredPhy exists only from API 26 (O), hence the version check.
                        mBluetoothGatt?.setPreferredPhy(
                            BluetoothDevice.PHY_LE_1M_MASK or BluetoothDevice.PHY_LE_2M_MASK or BluetoothDevice.PHY_LE_CODED_MASK,
                            BluetoothDevice.PHY_LE_1M_MASK or BluetoothDevice.PHY_LE_2M_MASK or BluetoothDevice.PHY_LE_CODED_MASK,
                            BluetoothDevice.PHY_OPTION_S8
                        )
                    }

                    // Send off the onConnected event.
                    delegate?.didConnect()
                }
            }
        } catch (t: Throwable) {
            // Errors raised while handling a callback are passed to the delegate and never thrown
            // back into the Bluetooth stack.
            t.printStackTrace()
            delegate?.onError(t)
        }
    }

    /**
     * Handle a change of the Max Transmission Unit size.
     *
     * @param gatt The GATT client
     * @param mtu The new MTU size
     * @param status The status of the request
     */
    override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
        super.onMtuChanged(gatt, mtu, status)

        // A failed status is accepted as success when the reported MTU equals the current one, or
        // when the current MTU already equals the requested one. For example, current 23,
        // requested 247, failed status and mtu 23 completes the promise with 23.
        try {
            // Check for error
            if (status != BluetoothGatt.GATT_SUCCESS && currentMTU != mtu && currentMTU != requestedMtu) {
                requestedMtu = null
                mtuDeferred?.completeExceptionally(BluetoothGattException(status, null, "MTU not updated due to $status", false))
                Platform.analytics.trackEvent(
                    "MTU_UPDATE_FAILED",
                    hashMapOf("mtu" to mtu.toString(), "status" to status.toString())
                )
                log("BLE MTU update failed due to $status")
                mtuDeferred = null
                return
            }

            // Update current MTU
            _currentMTU = mtu
            // The requested value is cleared on either outcome, so it never affects the next
            // request.
            requestedMtu = null
            log("MTU updated to ${mtu}")

            // Complete
            mtuDeferred?.complete(mtu)
            // The promise is cleared after completing, so internalMtuChange creates a fresh one
            // for the next request.
            mtuDeferred = null
        } catch (t: Throwable) {
            delegate?.onError(t)
        }
    }

    /**
     * Log phy updates.
     *
     * @param gatt The GATT client
     * @param txPhy The TX PHY
     * @param rxPhy The RX PHY
     * @param status The status of the request
     */
    override fun onPhyUpdate(gatt: BluetoothGatt?, txPhy: Int, rxPhy: Int, status: Int) {
        super.onPhyUpdate(gatt, txPhy, rxPhy, status)
        if (status == BluetoothGatt.GATT_SUCCESS) {
            log("Phy Updated to TX $txPhy, RX $rxPhy, status: $status")
        } else {
            log("Failed Phy Update to TX $txPhy, RX $rxPhy, status: $status")
        }
        Platform.analytics.trackEvent(
            "BLE_PHY_UPDATED",
            hashMapOf("txPhy" to txPhy.toString(), "rxPhy" to rxPhy.toString(), "status" to status.toString())
        )
    }

    /**
     * This stays at -1 until the first successful RSSI read.
     */
    private var lastRssi = -1

    /**
     * Update the rssi value on succeeded.
     *
     * @param gatt The GATT client
     * @param rssi The rssi for the device.
     * @param status The status of the request
     */
    override fun onReadRemoteRssi(gatt: BluetoothGatt?, rssi: Int, status: Int) {
        super.onReadRemoteRssi(gatt, rssi, status)
        try {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                log("Got RSSI $rssi")
                this.lastRssi = rssi
                readRemoteRssiDeferred?.complete(rssi)
            } else {
                readRemoteRssiDeferred?.completeExceptionally(BluetoothGattException(status, null, "RSSI not read due to $status", false))
                Platform.analytics.trackEvent(
                    "REQUEST_RSSI_FAILED",
                    hashMapOf("rssi" to rssi.toString(), "status" to status.toString())
                )
                log("RSSI read failed due to $status")
            }
            // The promise is cleared after either outcome, so the next internalReadRssi starts a
            // new read.
            readRemoteRssiDeferred = null
        } catch (t: Throwable) {
            delegate?.onError(t)
        }
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        try {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                val duration = serviceDiscoveryStarted?.let{ DateTime.now() - it}
                log("Services discovered in $duration")
                // A second completion of an already settled deferred has no effect.
                serviceDiscoveryDeferred.complete(Unit)
            } else {
                log("onServicesDiscovered received: $status")
                serviceDiscoveryDeferred.completeExceptionally(BluetoothException("Could not discover services", status))
            }
        } catch (t: Throwable) {
            delegate?.onError(t)
        }
    }

    /**
     * Read the method on the attached characteristic.
     *
     * @param characteristic the characteristic to read on.
     * @return the characteristic value as a ByteArray.
     */
    fun readCharacteristic(characteristic: BluetoothGattCharacteristic): Task<ByteArray> {
        return Task(runnable = {
            internalReadCharacteristic(characteristic, it)
        })
    }

    private suspend fun internalReadCharacteristic(characteristic: BluetoothGattCharacteristic, task: Task<ByteArray>): ByteArray {
        // Check connection and characteristic readiness.
        if (!isConnected()) {
            throw BluetoothNotConnectedException("Want to read from ${characteristic.uuid}")
        }

        if (!isCharacteristicReadable(characteristic)) {
            throw CharacteristicUuidException(
                characteristic.uuid.toKorioUuid(),
                "Characteristic ${characteristic.uuid} is not readable."
            )
        }

        return awaitSlotForGATT { readCharacteristicCoroutine(characteristic, task) }
    }

    /**
     * RSSI is the received signal strength indication.
     * This gets the [Int] - received signal strength indication in dBm. Richer (0dBm) to weaker (-100dBm).
     *
     * @return the RSSI value in dBm.
     */
    fun readRSSI(): Task<Int> {
        return Task(runnable = { internalReadRssi() })
    }

    private suspend fun internalReadRssi() : Int {
        if (!isConnected()) {
            throw BluetoothNotConnectedException()
        }
        // An earlier RSSI read still pending is waited for, and its result is ignored, before a
        // new one starts.
        readRemoteRssiDeferred?.let { Task<Int>(it).waitForResult() }
        return awaitSlotForGATT { readRssiCoroutine() }
    }

    /**
     * Request a connection to the device.
     *
     */
    suspend fun requestConnect() {
        // This timeout check is scheduled but not awaited. After connectTimeout (3 s by default),
        // a connection still stuck in CONNECTING is torn down with DEVICE_FAILED_CONNECT.
        Task.sleepTimeSpan(connectTimeout).onSuccess {
            if (mConnectionState == STATE_CONNECTING) {
                log("Connect timed out. Killing connection")
                disconnectAndClose(Reason.DEVICE_FAILED_CONNECT)
            }
        }

        // Close the existing connection temporarily.
        mBluetoothGatt?.let {
            log("Trying to create a new connection.")
            mConnectionState = STATE_CONNECTING

            // The previous GATT is disconnected and closed before a new one is opened, and the 200
            // ms delay gives that close time to finish.
            it.disconnect()
            it.close()

            // Wait for the previous connection to close.
            delay(200)
        }

        lastRequestConnect = DateTime.now()

        // Reset the local variables.
        if (!serviceDiscoveryDeferred.isActive) {
            // Only a settled deferred is replaced. One that is still pending keeps its waiters,
            // and they are completed by the next discovery.
            log("reset service discovery promise")
            serviceDiscoveryDeferred = CompletableDeferred()
        }

        // Reset the disconnect reason.
        lastDisconnectReason = null

        // Attempt to connect to the device
        log("connect gatt auto ${false}")
        // With autoConnect set to false this is a direct connection attempt to the device.
        mBluetoothGatt = bleDevice.connectGatt(context, false, this)

        log("Trying to create a new connection.")
        // The state is set after connectGatt returns. The CONNECTING check in the timeout task
        // above relies on it.
        mConnectionState = STATE_CONNECTING

        // Register the adapter state receiver.
        context.registerReceiver(mBluetoothStateBroadcastReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    /**
     * Request high priority BLE connectivity, which is used for less latency and faster connection.
     *
     */
    suspend fun requestHighPriority(): Boolean? {
        if (AndroidPlatform.environment.highPriorityHandler.isHighPriorityEnabled()) {
            return awaitSlotForGATT {
                // This returns null when the GATT is already gone. The method returns false only
                // when the high priority handler is not available.
                mBluetoothGatt?.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH)
            }
        }
        return false
    }

    /**
     * Request an increase in max transmission unit size.
     *
     * @param mtu The new MTU
     */
    fun requestMtu(mtu: Int): Task<Int> {
        return Task(runnable = { internalMtuChange(mtu) })
    }

    private suspend fun internalMtuChange(mtu: Int): Int {
        if (!isConnected()) {
            throw BluetoothNotConnectedException()
        }
        // An earlier MTU request still pending is awaited first, so only one MTU exchange runs at
        // a time.
        mtuDeferred?.let { Task<Int>(it).waitForResult() }
        return awaitSlotForGATT { MtuRequest(mtu) }
    }

    /**
     * Request normal priority BLE connectivity, which is used for better battery performance.
     *
     */
    suspend fun requestNormalPriority(): Boolean? {
        return awaitSlotForGATT {
            mBluetoothGatt?.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_BALANCED)
        }
    }

    /**
     * Subscribe to changes on the [characteristic] gatt.
     *
     * @param characteristic the characteristic to subscribe to.
     * @param enabled if you'd like to enable or disable notifications.
     * @param useIndication if you'd like to use indications instead of notifications.
     */
    fun setCharacteristicNotification(characteristic: BluetoothGattCharacteristic, enabled: Boolean, useIndication: Boolean = true): Task<Unit> {
        return Task(runnable = { setCharacteristicNotificationInternal(characteristic, enabled, useIndication, it) })
    }

    private suspend fun setCharacteristicNotificationInternal(characteristic: BluetoothGattCharacteristic, enabled: Boolean, useIndication: Boolean, task: Task<Unit>) {
        if (!isConnected()) {
            throw BluetoothNotConnectedException("Want to enable notification on ${characteristic.uuid}")
        }

        if (!isCharacteristicNotifiable(characteristic)) {
            throw CharacteristicUuidException(
                characteristic.uuid.toKorioUuid(),
                "Characteristic ${characteristic.uuid} is not notifiable."
            )
        }

        awaitSlotForGATT { NotificationToggle(characteristic, enabled, useIndication, task) }
    }

    /**
     * Start monitoring RSSI for disconnect support.
     *
     */
    fun startMonitoringRSSI() : Task<Unit> {
        return Task(runnable = {
            monitorRssi()
        })
    }

    // Disconnect when the RSSI stays below MIN_DISCONNECT_RSSI without a change for longer
    // than RSSI_TIMEOUT and more than RSSI_CHECKS checks.
    private suspend fun monitorRssi() {
        if (!isConnected()) {
            return
        }

        // Retrieve the initial value for the RSSI.
        var currentRSSI = readRSSI().await()
        var previousRSSI: Int? = null

        // Keep a reference to the last time the RSSI changed (is different then the previous check.)
        var lastChange: DateTime? = null
        var runs = 0

        // A changed reading resets the streak and waits RSSI_INTERVAL (1 s). An unchanged reading
        // above MIN_DISCONNECT_RSSI is read again at once, so the pace is set by the RSSI read
        // itself.
        while (true) {
            // Check if the current RSSI is below a given threshold
            if (previousRSSI == null || currentRSSI != previousRSSI) {
                previousRSSI = currentRSSI
                lastChange = DateTime.now()
                Task.sleepTimeSpan(RSSI_INTERVAL).await()
                runs = 0
            } else {
                if (currentRSSI < MIN_DISCONNECT_RSSI && lastChange != null) {
                    val diff = DateTime.now() - lastChange
                    // Both limits must hold: more than 2.5 s since the last change and more than
                    // 50 unchanged readings in a row, each below -80 dBm.
                    if (diff > RSSI_TIMEOUT && runs > RSSI_CHECKS) {
                        log("RSSI did not change for $RSSI_TIMEOUT")
                        disconnectAndClose(Reason.DEVICE_INITIATED)
                        return
                    }
                }
                // Increase the amount of runs done with the same RSSI value.
                runs++
                // Increase check speed if we are in the outer bands.
                if (currentRSSI < MIN_DISCONNECT_RSSI) {
                    // 1 s / 30 ≈ 33 ms between the unchanged weak readings.
                    Task.sleepTimeSpan(RSSI_INTERVAL / 30.0).await()
                }
            }
            if (!isConnected()) {
                return
            }
            currentRSSI = readRSSI().await()
        }
    }

    /**
     * Write data to a characteristic.
     *
     * @param characteristic the characteristic to write on.
     * @param bytes the values to write to the characteristic.
     */
    fun writeCharacteristic(characteristic: BluetoothGattCharacteristic, bytes: ByteArray): Task<Unit> {
        return Task(runnable = { writeCharacteristicInternal(characteristic, bytes, it) })
    }

    private suspend fun writeCharacteristicInternal(characteristic: BluetoothGattCharacteristic, bytes: ByteArray, task: Task<Unit>) {
        // Check the state of the gatt.
        if (!isConnected()) {
            throw BluetoothNotConnectedException("Want to send ${String(bytes)} to ${characteristic.uuid}")
        }

        // Check that the characteristic is writable.
        if (!isCharacteristicWritable(characteristic)) {
            throw CharacteristicUuidException(
                characteristic.uuid.toKorioUuid(),
                "Characteristic ${characteristic.uuid} is not writable. Want to send ${String(bytes)} to ${characteristic.uuid}"
            )
        }

        // Write the characteristic.
        awaitSlotForGATT { WriteCharacteristicAction(task, this, characteristic, bytes)() }
    }

    // Older API levels deliver the value on the characteristic.
    override fun onCharacteristicChanged(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic
    ) {
        // A null value is passed on as an empty array.
        onCharacteristicChanged(gatt, characteristic, characteristic.value ?: ByteArray(0))
    }

    // Older API levels deliver the value on the characteristic.
    override fun onCharacteristicRead(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        status: Int
    ) {
        // A null value is passed on as an empty array.
        onCharacteristicRead(gatt, characteristic, characteristic.value ?: ByteArray(0), status)
    }
}
