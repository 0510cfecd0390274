/*
 * Wraps one GATT service as a UART-style byte channel: received notifications go to a
 * UartDelegate, and writes go out on a dedicated characteristic. The companion object finds the
 * service, retrying discovery, checks that the four required characteristics exist, and builds the
 * instance. The constructor then takes over the DeviceBluetoothService delegate slot, keeping the
 * old delegate and forwarding every callback to it first. It checks characteristic capabilities
 * and, if a priority characteristic exists, starts a debounced writer in a private scope. A
 * disconnect cancels that scope and resets the terminator, so a reconnect needs a new instance for
 * the priority writer to run again.
 */
package com.belrivio.core.android.uart

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService

import reporting.CrashReporter
import app.device.ServiceDefinition
import app.device.LTSearchScanResultFromSmartWatch as SmartWatchScanResult
import app.device.UartDelegate
import app.errors.AppException
import app.errors.ErrorException
import app.errors.ServiceNotFoundException
import app.message.ByteMessage

import com.belrivio.core.android.bluetooth.BluetoothCallback
import com.belrivio.core.android.bluetooth.DeviceBluetoothService
import com.belrivio.core.shared.bluetooth.AbstractUARTService
import com.belrivio.core.shared.bluetooth.scanner.BarcodeScanner
import com.belrivio.core.shared.device.AddressBase
import com.belrivio.core.shared.device.MacAddress
import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException
import com.belrivio.core.shared.exception.bluetooth.BluetoothException
import com.belrivio.core.shared.exception.bluetooth.CharacteristicIdException
import com.belrivio.core.shared.exception.bluetooth.CharacteristicOperationException
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.util.Version
import com.belrivio.core.shared.util.coroutineContextWithExceptionHandler
import com.belrivio.core.shared.util.toJavaUuid
import com.belrivio.core.shared.util.toKorioUuid
import com.soywiz.klock.DateTime
import com.soywiz.klock.TimeSpan
import com.soywiz.klock.seconds
import com.soywiz.korio.async.launch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest

/**
 * Throws CharacteristicIdException from init when the read or modemOut characteristic is not
 * notifiable, or when the write or modemIn characteristic is not writable; optional, notify and
 * priority characteristics may be null.
 */
class UARTBTService @Throws(CharacteristicIdException::class) constructor(
    private val deviceService: DeviceBluetoothService,
    private val modemInCharacteristic: BluetoothGattCharacteristic,
    private val modemOutCharacteristic: BluetoothGattCharacteristic,
    private val readCharacteristic: BluetoothGattCharacteristic,
    private val writeCharacteristic: BluetoothGattCharacteristic,
    private val optionalCharacteristic: BluetoothGattCharacteristic?,
    private val notifyCharacteristic: BluetoothGattCharacteristic?,
    private val priorityCharacteristic: BluetoothGattCharacteristic?,
) : AbstractUARTService(),
    BluetoothCallback,
    BarcodeScanner {
    /**
     * Starts as 0x0D, and didDisconnect puts it back to that value, so any terminator set through
     * changeTerminator lasts only for one connection.
     */
    override var terminator: Byte = 0x0D.toByte()
    override var communicationModuleVersion: Version? = null

    /**
     * Reported to the base class through maxNumberOfRequestsWithoutAck.
     */
    private val maxOutstandingRequests: Int = 4
    private val logBuffer = AtomicBuffer<String>()
    /**
     * Flips only in the onSuccess callbacks of setCharacteristicNotification, so a failed toggle
     * leaves it unchanged and the next call tries again.
     */
    private var notifying: Boolean = false
    override var delegate: UartDelegate? = null
    /**
     * Read during field initialization, before init sets deviceService.delegate to this, so it
     * holds whichever callback was installed before this instance; moving this below init would
     * make it point back at this object.
     */
    private var previousDelegate: BluetoothCallback? = deviceService.delegate
    /**
     * Backs getScanFlow; it has no replay, so results parsed while nobody collects are not kept
     * for later collectors.
     */
    private val incomingFlow: MutableSharedFlow<SmartWatchScanResult> =
        MutableSharedFlow()

    /**
     * Each line goes to the debug log and to a timestamped in-memory buffer, which
     * popUntilMax(500) trims after every add.
     */
    private fun logBleMessage(message: String) {
        CoroutineLogger.debug("$TAG/BLE", message)
        logBuffer.add("[${DateTime.nowLocal()}] $message")
        logBuffer.popUntilMax(500)
    }

    /**
     * Does nothing while disconnected; when connected, throws unless the notify characteristic
     * exists and is notifiable.
     */
    @Throws(ErrorException::class)
    override fun start() {
        if (connected) {
            if (!isScanning()) {
                throw ErrorException("BLE Scan not supported")
            }
            if (notifying) {
                notifyCharacteristic?.let {
                    deviceService.setCharacteristicNotification(it, false)
                        .onSuccess { notifying = false }
                }
            }
        }
    }

    /**
     * False when there is no notify characteristic, so start and stop throw on such devices while
     * connected.
     */
    override fun isScanning(): Boolean =
        notifyCharacteristic?.let { char -> deviceService.isCharacteristicNotifiable(char) } ?: false

    @Throws(ErrorException::class)
    override fun stop() {
        if (connected) {
            if (!isScanning()) {
                throw ErrorException("BLE Scan not supported")
            }
            if (!notifying) {
                notifyCharacteristic?.let {
                    deviceService.setCharacteristicNotification(it, true)
                        .onSuccess { notifying = true }
                }
            }
        }
    }

    override fun getScanFlow(): MutableSharedFlow<SmartWatchScanResult> = incomingFlow

    /**
     * The assignment runs inside the returned Task; because allowChangeTerminator always returns
     * true, the else branch never runs here.
     */
    override fun changeTerminator(terminator: Byte): Task<Unit> = Task {
        if (allowChangeTerminator) this@UARTBTService.terminator = terminator
        else throw AppException("Not allowed to change terminator")
    }

    override val allowChangeTerminator: Boolean
        get() = true

    /**
     * A null reason is reported as USER_INITIATED, and the Task finishes only 300 ms after
     * disconnectAndClose has completed.
     */
    override fun closeConnection(reason: BluetoothDisconnectedException.Reason?): Task<Unit> =
        Task {
            deviceService.disconnectAndClose(reason ?: BluetoothDisconnectedException.Reason.USER_INITIATED)
                .await()
            delay(300)
        }

    /**
     * Each connection callback goes first to the interface defaults, then to the replaced
     * delegate, and last to the UART delegate.
     */
    override fun didConnect() {
        BluetoothCallback.BluetoothCallbackDefaults.didConnect(this)
        previousDelegate?.didConnect()
        delegate?.didConnect()
    }

    /**
     * Cancelling scope stops the priority-list writer for good, because a cancelled CoroutineScope
     * cannot launch new coroutines.
     */
    override fun didDisconnect(reason: BluetoothDisconnectedException.Reason) {
        BluetoothCallback.BluetoothCallbackDefaults.didDisconnect(this, reason)
        scope.cancel()
        previousDelegate?.didDisconnect(reason)
        delegate?.didDisconnect(reason)
        terminator = 0x0D
    }

    /**
     * The order is fixed: subscribe to modemOut, write 0x1 to modemIn, then subscribe to read,
     * each awaited before the next. A failure stops the steps that follow.
     */
    override fun enableNotifications(): Task<Unit> =
        Task {
            // Enable notifications for modemOut
            deviceService.setCharacteristicNotification(modemOutCharacteristic, true).await()

            // Sent after the modemOut subscription is confirmed, so a reply notification on
            // modemOut is not missed.
            deviceService.writeCharacteristic(modemInCharacteristic, byteArrayOf(0x1)).await()

            // Enable notification for read characteristic
            deviceService.setCharacteristicNotification(readCharacteristic, true).await()

            // coroutineScope waits for the launched child, so the Task finishes only after the
            // optional subscription is done or skipped because the characteristic is not
            // notifiable.
            optionalCharacteristic?.let { char ->
                coroutineScope {
                    launch {
                        if (deviceService.isCharacteristicNotifiable(char)) {
                            deviceService.setCharacteristicNotification(char, true).await()
                        }
                    }
                }
            }
        }


    /**
     * Asks deviceService on every access instead of caching.
     */
    override val connected: Boolean
        get() = deviceService.isConnected()

    override val connectionService: Any get() = deviceService

    override val deviceAddress: AddressBase get() {
        // Builds a new MacAddress from the platform device address on each access.
        return MacAddress(deviceService.bleDevice.address)
    }

    override val disconnectedException: Throwable?
        get() = deviceService.exceptionIfDisconnected

    override val maxNumberOfRequestsWithoutAck: Int get() = maxOutstandingRequests

    /**
     * Subtracts the 3-byte ATT header from the MTU; for example, the default MTU of 23 leaves 20
     * bytes per packet.
     */
    override val maxPacketSize: Int
        get() = deviceService.currentMTU - 3

    /**
     * Debounce window in milliseconds for the priority-list writer.
     */
    private val timeoutMillis: Long = 200L

    /**
     * Unlike the other callbacks, this one is not forwarded to the UART delegate.
     */
    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        BluetoothCallback.BluetoothCallbackDefaults.onConnectionStateChange(this, gatt, status, newState)
        previousDelegate?.onConnectionStateChange(gatt, status, newState)
    }

    // Implements BluetoothCallback
    override fun onCharacteristicChanged(
        gatt: BluetoothGatt,
        value: ByteArray,
        characteristic: BluetoothGattCharacteristic,
    ) {
        BluetoothCallback.BluetoothCallbackDefaults.onCharacteristicChanged(this, gatt, value, characteristic)
        previousDelegate?.onCharacteristicChanged(gatt, value, characteristic)
        // UUIDs are checked in order and the first match wins; a change on any other
        // characteristic is ignored after forwarding.
        when {
            characteristic.uuid == readCharacteristic.uuid -> {
                // An empty notification triggers an explicit read. A null result fails on !! and,
                // like any read failure, reaches the delegate through onError rather than being
                // thrown.
                if (value.isEmpty()) {
                    deviceService.readCharacteristic(readCharacteristic).onComplete {
                        try {
                            CoroutineLogger.debug(TAG, "Received: ${it.result}")
                            this.delegate?.didReceive(ByteMessage(it.result!!))
                        } catch (t: Throwable) {
                            this.delegate?.onError(t)
                        }
                    }
                } else {
                    log("Received: ${value.decodeToString()} (${value.toList()}) from $deviceAddress")
                    this.delegate?.didReceive(ByteMessage(value))
                }
            }
            characteristic.uuid == modemOutCharacteristic.uuid -> {
                val modem = value.decodeToString()
                // True only when the value decodes to a single NUL character, such as the one-byte
                // value 0x00; any other content passes false.
                didSetModem(modem == "\u0000")
            }
            characteristic.uuid == optionalCharacteristic?.uuid -> {
                // Empty values on the optional characteristic are not logged.
                if (value.isNotEmpty()) {
                    logBleMessage(value.decodeToString())
                }
            }
            characteristic.uuid == notifyCharacteristic?.uuid -> {
                // emit is a suspending call, so parsing and emitting run inside a Task instead of
                // on the GATT callback thread. The results are emitted in the order that parse
                // returns them.
                Task<Unit> {
                    SmartWatchScanResult.parse(value).forEach { result ->
                        incomingFlow.emit(result)
                    }
                }
            }
        }
    }

    override fun onError(throwable: Throwable) {
        BluetoothCallback.BluetoothCallbackDefaults.onError(this, throwable)
        previousDelegate?.onError(throwable)
        delegate?.onError(throwable)
    }

    /**
     * Asks for high connection priority before each write. The write's failure or cancellation
     * surfaces through the returned Task.
     */
    override fun send(data: ByteArray): Task<Unit> = Task {
        deviceService.requestHighPriority()
        deviceService.writeCharacteristic(writeCharacteristic, data).cancelOn(it).await()
    }

    /**
     * Starts empty; the pipeline in init writes the set to the priority characteristic each time
     * it settles on a new value.
     */
    private val prioritizedState = MutableStateFlow<Set<Any>>(emptySet())

    /**
     * Uncaught exceptions from coroutines in this scope go to CrashReporter instead of
     * propagating.
     */
    private val scope: CoroutineScope =
        CoroutineScope(
            Dispatchers.Default.coroutineContextWithExceptionHandler {
                CrashReporter.record(it)
            },
        )

    init {
        // Done before the capability checks, so callbacks reach this instance from construction
        // onward.
        deviceService.delegate = this

        if (!deviceService.isCharacteristicNotifiable(readCharacteristic)) {
            throw CharacteristicIdException(
                readCharacteristic.uuid.toKorioUuid(),
                "Characteristic for reading does not support read & notify.",
            )
        }

        if (!deviceService.isCharacteristicNotifiable(modemOutCharacteristic)) {
            throw CharacteristicIdException(
                modemOutCharacteristic.uuid.toKorioUuid(),
                "Characteristic for modemOut does not support read & notify.",
            )
        }

        if (!deviceService.isCharacteristicWritable(writeCharacteristic)) {
            throw CharacteristicIdException(
                writeCharacteristic.uuid.toKorioUuid(),
                "Characteristic for write does not support write.",
            )
        }

        if (!deviceService.isCharacteristicWritable(modemInCharacteristic)) {
            throw CharacteristicIdException(
                modemInCharacteristic.uuid.toKorioUuid(),
                "Characteristic for modemIn does not support write.",
            )
        }

        // Without a priority characteristic, no pipeline is started and the set is never written.
        // distinctUntilChanged skips a write when the settled set equals the last one, and
        // mapLatest cancels an unfinished write when a newer set arrives.
        priorityCharacteristic?.let { char ->
            prioritizedState
                .debounce(timeoutMillis)
                .distinctUntilChanged()
                .mapLatest { devices ->
                    if (!connected) {
                        // Skips the write instead of failing when the link dropped before the
                        // debounced value arrived.
                        CoroutineLogger.debug(
                            TAG,
                            "Not connected, not writing prioritized list. But should have been cancelled!",
                        )
                        return@mapLatest
                    }
                    CoroutineLogger.debug(TAG, "Writing prioritized list: $devices")
                    // The elements' string forms are joined with no separator, so {"AB", "CD"}
                    // becomes "ABCD". The string is cut to maxPacketSize characters before
                    // encoding; with an MTU of 23, at most the first 20 characters are kept.
                    val toWrite =
                        devices.joinToString(
                            "",
                        ).take(maxPacketSize).toByteArray()
                    // A failed write is only logged; waitForResult keeps mapLatest busy until the
                    // write settles.
                    deviceService.writeCharacteristic(char, toWrite)
                        .onError {
                            CoroutineLogger.error(TAG, "Failed to write prioritized list: ${it.message}")
                        }.waitForResult()
                }
                .launchIn(scope)
        }

        startHandlerThread()
    }

    companion object {
        private val TAG: String = UARTBTService::class.simpleName!!

        /**
         * Retries recursively: a count of 3 allows up to four attempts, with 2 seconds between
         * them. Only BluetoothException triggers a retry, and on the last failure that same
         * exception is rethrown.
         */
        private fun getServicesWithRetries(
            deviceService: DeviceBluetoothService,
            remainingRetries: Int,
            cancellationToken: CancellationToken?,
        ): Task<List<BluetoothGattService>> =
            Task {
                // Checked before each attempt, so a cancelled token stops the chain before another
                // query.
                cancellationToken?.throwIfCancel()
                try {
                    return@Task deviceService.getSupportedGattServices().await()
                } catch (e: BluetoothException) {
                    if (remainingRetries <= 0) {
                        CoroutineLogger.debug(TAG, "Did not find services, throwing Exception ${e.message}")
                        throw e
                    } else {
                        CoroutineLogger.debug(TAG, "Did not find services due to ${e.message}, Retrying...")
                        Task.sleepTimeSpan(2.seconds).cancelOn(cancellationToken).await()
                        cancellationToken?.throwIfCancel()
                        // Between attempts, a connected device has its services rediscovered and
                        // waited for, while a disconnected one only gets a connect request, which
                        // is not awaited.
                        if (deviceService.isConnected()) {
                            deviceService.discoverServices().await()
                        } else {
                            deviceService.requestConnect()
                        }
                        return@Task getServicesWithRetries(
                            deviceService,
                            remainingRetries - 1,
                            cancellationToken,
                        ).await()
                    }
                }
            }

        // Opens the UART service the definition names on a connected device.
        fun openUart(deviceService: DeviceBluetoothService, serviceDefinition: ServiceDefinition): Task<UARTBTService> =
            findUARTServiceInDevice(deviceService, serviceDefinition)

        /**
         * While cancelOnCancel is true, cancelling the token closes the connection. The flag is
         * cleared just before the instance is returned, so a later cancel leaves the established
         * link open.
         */
        fun findUARTServiceInDevice(
            deviceService: DeviceBluetoothService,
            serviceDefinition: ServiceDefinition,
            cancellationToken: CancellationToken? = null,
        ): Task<UARTBTService> =
            Task {
                CoroutineLogger.debug(TAG, "Waiting for services")
                var cancelOnCancel = true
                cancellationToken?.listen {
                    if (cancelOnCancel) {
                        // Reading it.result inside try sends a failed disconnect to CrashReporter
                        // instead of dropping the error.
                        deviceService.disconnectAndClose().onComplete {
                            try {
                                it.result
                            } catch (t: Throwable) {
                                CrashReporter.record(t)
                            }
                        }
                    }
                }

                // Passes 3 retries, so discovery can take up to four attempts before the
                // BluetoothException reaches the caller.
                val services = getServicesWithRetries(deviceService, 3, cancellationToken).await()!!
                CoroutineLogger.debug(TAG, "Got services.")

                // Only the first service whose UUID matches is used; its four required
                // characteristics must exist, or a CharacteristicOperationException is thrown.
                for (service in services) {
                    if (service.uuid == serviceDefinition.serviceUuid().toJavaUuid()) {
                        val readCharacteristic =
                            service.getCharacteristic(serviceDefinition.readUuid().toJavaUuid())
                        val writeCharacteristic =
                            service.getCharacteristic(serviceDefinition.writeUuid().toJavaUuid())
                        val modemInCharacteristic =
                            service.getCharacteristic(serviceDefinition.modemInUuid().toJavaUuid())
                        val modemOutCharacteristic =
                            service.getCharacteristic(
                                serviceDefinition.modemOutUuid().toJavaUuid(),
                            )
                        // Optional UUIDs left out of the definition produce null characteristics,
                        // which the constructor accepts.
                        val optionalCharacteristic =
                            serviceDefinition.optionalUuid()?.toJavaUuid()?.let {
                                service.getCharacteristic(it)
                            }
                        val notifyCharacteristic =
                            serviceDefinition.notifyUuid()?.toJavaUuid()?.let {
                                service.getCharacteristic(it)
                            }
                        val priorityCharacteristic =
                            serviceDefinition.priorityUuid()?.toJavaUuid()?.let {
                                service.getCharacteristic(it)
                            }
                        readCharacteristic
                            ?: throw CharacteristicOperationException(
                                serviceDefinition.readUuid(),
                                    "Characteristic for reading not found by UUID " +
                                        "${serviceDefinition.readUuid()}.",
                            )

                        writeCharacteristic
                            ?: throw CharacteristicOperationException(
                                serviceDefinition.writeUuid(),
                                    "Characteristic for writing not found by UUID " +
                                        "${serviceDefinition.writeUuid()}.",
                            )

                        modemInCharacteristic
                            ?: throw CharacteristicOperationException(
                                serviceDefinition.modemInUuid(),
                                    "Characteristic for modemIn not found by UUID " +
                                        "${serviceDefinition.modemInUuid()}.",
                            )

                        modemOutCharacteristic
                            ?: throw CharacteristicOperationException(
                                serviceDefinition.modemOutUuid(),
                                    "Characteristic for modemOut not found by UUID " +
                                        "${serviceDefinition.modemOutUuid()}.",
                            )

                        // Checked once more after the lookups, so a cancel during discovery stops
                        // the build before the constructor takes over the delegate.
                        cancellationToken?.throwIfCancel()

                        CoroutineLogger.debug(TAG, "Found Service on device.")
                        cancelOnCancel = false
                        // The constructor can still throw CharacteristicIdException when a
                        // characteristic lacks the needed read, notify or write support.
                        return@Task UARTBTService(
                            deviceService = deviceService,
                            modemInCharacteristic = modemInCharacteristic,
                            modemOutCharacteristic = modemOutCharacteristic,
                            readCharacteristic = readCharacteristic,
                            writeCharacteristic = writeCharacteristic,
                            optionalCharacteristic = optionalCharacteristic,
                            notifyCharacteristic = notifyCharacteristic,
                            priorityCharacteristic = priorityCharacteristic,
                        )
                    }
                }
                // Reached when no discovered service matches; the message lists each discovered
                // service with its characteristic UUIDs.
                throw ServiceNotFoundException(
                    uuid = serviceDefinition.serviceUuid(),
                    discoveredServices =
                        services.joinToString("\n\n\n ") {
                            "Service: ${it.uuid}\n" +
                                it.characteristics.joinToString("\n") {
                                    "\t\t Characteristic: ${it.uuid}"
                                }
                        },
                )
            }
    }
}
