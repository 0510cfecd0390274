/*
 * Connects a native BLE library to the BELRIVIO Bluetooth layer as a singleton
 * BluetoothCommunicator. The init block loads the native handle and records success in
 * nativeBLEloaded, which the query, logging, process and free wrappers check before calling in.
 * The native callbacks handleAdvertisement, handleError and handleReceivedData turn events into
 * facade notifications, or into coroutine tasks for the matching connectionList entry. Connect,
 * read, disconnect, scan and write requests come back as Task objects. start moves scanStatus out
 * of Locked and resets the connection list. stop, with or without an error, sets scanStatus back
 * to Locked and winds down the connections.
 */
package com.belrivio.core.windows.bluetooth

import com.belrivio.core.shared.device.MacAddress
import com.belrivio.core.shared.platform.CoroutineLogger as BluetoothLogger
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.util.encode
import com.soywiz.korio.lang.Thread_sleep
import exceptions.ActiveScanException
import exceptions.BluetoothUnavailableException
import exceptions.ConnectedException
import exceptions.NativeErrorCause
import exceptions.NativeLibraryException
import exceptions.ScanFailedException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.UUID
import com.belrivio.core.windows.bluetooth.startScanning as startScanningNative
import com.belrivio.core.windows.bluetooth.stopScanning as stopScanningNative
import com.belrivio.core.windows.bluetooth.writeCharacteristic as writeCharacteristicNative
import events.DataReceivedEvent
import events.DisconnectedEvent

/**
 * Communication handler for NATIVE protocol.
 */
object BELRIVIOCommObjNativeBLE : BluetoothCommunicator {

    /**
     * Maps the integer dataType passed to handleReceivedData. A code not listed here is treated as
     * DATA there.
     */
    private enum class ReceivedDataType(val code: Int) {
        FATAL_ERROR_DISCONNECT(2),
        ERROR(1),
        DATA(0)
    }

    override var communicationDeviceName = "NATIVE"
    override var communicationDeviceType = CommunicationDeviceType.NativeBLE
    /**
     * Locked means inactive. isActive tests against it, start leaves it only when the native side
     * reports Available, and both branches of stop set it back.
     */
    override var scanStatus = ScanStatus.Locked
    override var maxNumberConnections = 8
    override var connectionList: MutableList<ConnectionObject> = mutableListOf()

    override var communicationDeviceVersion = "00.00-0000000 0000000000"
    private val TAG = "BELRIVIOCommObjNativeBLE"

    /**
     * Assigned only by the init block when loading succeeds. Reading it before then throws
     * UninitializedPropertyAccessException, which is why the wrappers check nativeBLEloaded first.
     */
    internal lateinit var nativeBLEInterface: NativeHandle
    /**
     * In this file it is locked only around the native disconnect in doDisconnect. Being internal,
     * other code in the module can serialize its native calls against the same lock.
     */
    internal val writeMutex = Mutex()
    internal val scanMutex = Mutex()
    private var nativeBLEloaded = false

    // Load the library
    init {
        // Set optimistically and reset in the catch on any Throwable. That includes the
        // NativeLibraryException thrown when loadLibrary returns null.
        nativeBLEloaded = true
        BluetoothLogger.info("$TAG:init", "Load NATIVE BLE")
        try {
            nativeBLEInterface = BleTextUtils.loadLibrary() ?: throw NativeLibraryException()
        } catch (t: Throwable) {
            BluetoothLogger.debug(
                "$TAG: init",
                "Error Loading Native BLE Library, ${t.message}"
            )
            nativeBLEloaded = false
        }
    }

    /**
     * 'doDisconnect' will attempt to disconnect from a peer BLE device.
     *
     * @param connectionObject Connection Object [ConnectionObject]
     *
     * @see ConnectionObject
     */
    internal suspend fun doDisconnect(connectionObject: ConnectionObject) {
        BluetoothLogger.debug(
            "$TAG:doDisconnect",
            "disconnect BLE Device ${connectionObject.sid}, MAC address ${connectionObject.macAddress}"
        )
        // The non-null assertion makes a connection without an address fail here with
        // NullPointerException, before the mutex is taken.
        val macAddressNumeric = connectionObject.macAddress!!.toNumber()
        writeMutex.withLock {
            nativeBLEInterface.disconnectRemoteDevice(macAddressNumeric)
        }
    }

    override fun cancelConnectionWaiting(connectionObject: ConnectionObject): Task<Unit> {
        return Task { CancelConnectionWaitCoroutine(connectionObject)() }
    }

    fun checkBluetooth(): DongleAvailability {
        return if (nativeBLEloaded) {
            // When loading failed, the native code is never queried. NotExistent is returned,
            // which start treats as unavailable and throws.
            nativeBLEInterface.queryBluetoothPower()
        } else {
            DongleAvailability.NotExistent
        }
    }

    fun closeNativeLibrary() {
        if (nativeBLEloaded)
            nativeBLEInterface.freeLibrary()
    }

    fun isActive() = scanStatus != ScanStatus.Locked

    /**
     * Handles a received advertisement given an identifier and the received data.
     *
     * @param bleAddress device MAC Address
     * @param serviceUUIDs a list of services broadcasted by the device (Service UUIDs)
     * @param advertData a list of Peripheral Manufacturer Data
     * @param localDeviceName advertising device name
     * @param rssi current device signal strength
     *
     */
    fun handleAdvertisement(
        bleAddress: Long,
        serviceUUIDs: MutableList<UUID>,
        advertData: List<AdvertisementData>,
        localDeviceName: String,
        rssi: Int
    ) {

        // The Long is rendered as hexadecimal without separators or leading zeros, e.g.
        // 0x0A1B2C3D4E5F becomes "a1b2c3d4e5f". If MacAddress rejects the string, the
        // advertisement is logged and dropped.
        val macAddressString = bleAddress.toString(16)
        val macAddress = try {
            MacAddress(macAddressString)
        } catch (ex: Throwable) {
            BluetoothLogger.debug(
                "$TAG:handleAdvertisement",
                "Invalid MAC Address '$macAddressString', ${ex.message}"
            )
            return
        }

        // The first profile with any matching service UUID decides the type. Once outputDeviceType
        // is set, later profiles are skipped.
        var outputDeviceType = DeviceType.Unknown
        DeviceProfileRegistry.getProfiles().forEach {
            if(outputDeviceType == DeviceType.Unknown) {
                it.serviceUuids.forEach {serviceUuid ->
                    if(serviceUUIDs.contains(serviceUuid)) {
                        outputDeviceType = it.deviceType
                    }
                }
            }
        }


        // Falls back to the advertised name only when no profile matched by service UUID.
        if(outputDeviceType == DeviceType.Unknown) {

            // Not relevant to invest in decoding unless there is a possibility of recognising a BELRIVIO device
            val advertDeviceName = advertData.firstOrNull {
                it.dataType == AdvertisementDataType.DataTypeDeviceName.code
            }

            if (advertDeviceName != null) {

                // The HS 50 check needs at least 5 name bytes. The LT check needs more than 2
                // bytes and an empty service list, so a name of exactly "LT" or an advertisement
                // with any service UUID is not treated as LightTag.
                if (advertDeviceName.data.size >= 5
                    && advertDeviceName.data.copyOfRange(0, 5).contentEquals("HS 50".encode())) {

                    outputDeviceType = Hs50DeviceProfile.INSTANCE.deviceType

                } else if (advertDeviceName.data.size > 2
                    && serviceUUIDs.isEmpty()
                    && advertDeviceName.data.copyOfRange(0, 2).contentEquals("LT".encode())
                ) {

                    outputDeviceType = LightTagDeviceProfile.INSTANCE.deviceType
                }
            }
        }

        // Only these two types reach the facade. A profile match of any other type is logged as
        // unknown, just like an unmatched one.
        if(outputDeviceType == DeviceType.HS50 || outputDeviceType == DeviceType.LightTag) {
            // Found BELRIVIO specific advertisements
            BELRIVIOBlueFacade.onDeviceFound(macAddress, rssi, advertData, this)

        } else {
            BluetoothLogger.debug(
                "$TAG:handleAdvertisement",
                "Advertisement received for unknown Device Type Address $macAddressString, Name $localDeviceName"
            )
        }
    }

    /**
     * Handles an error reported by the native BLE library.
     *
     * @param errFlag see [NativeErrorCode]
     * @param errMessage error description
     * @param msWinErrCode Operating system error code.
     */
    fun handleError(
        errFlag: NativeErrorCode,
        errMessage: String,
        msWinErrCode: Int
    ) {
        BluetoothLogger.debug(
            "$TAG:handleError (Severity $errFlag, Windows Error Code $msWinErrCode)",
            errMessage
        )

        // Both fatal codes stop scanning and report onScanFailed. GeneralFatalError uses a fixed
        // message with no cause, while FatalErrorProcessDied keeps the native message and wraps
        // the OS code as the cause. Every other code is only forwarded as a scan error, and
        // scanning continues.
        when (errFlag) {
            NativeErrorCode.GeneralFatalError -> {
                stopScanning()
                BELRIVIOBlueFacade.onScanFailed(
                    ScanFailedException(
                        "Pulling Process died",
                        cause = null,
                        errCode = errFlag
                    )
                )
            }
            NativeErrorCode.FatalErrorProcessDied -> {
                stopScanning()
                BELRIVIOBlueFacade.onScanFailed(
                    ScanFailedException(
                        errMessage,
                        cause = NativeErrorCause(msWinErrCode.toString()),
                        errCode = errFlag,
                        nativeErrCode = msWinErrCode
                    )
                )
            }
            else -> {
                BELRIVIOBlueFacade.onScanError(
                    DataReceivedEvent(
                        errMessage
                    )
                )
            }
        }
    }

    /**
     * Handles incoming bytes from a Peripheral characteristic.
     *
     * @param charUUID BLE characteristic [UUID]
     * @param bleAddress device MAC Address
     * @param dataType see [ReceivedDataType]
     * @param dataLen length of the received data in bytes
     * @param dataBuffer the read data
     * @param msWinErrCode Operating system error code.
     */
    fun handleReceivedData(
        charUUID: UUID?,
        bleAddress: Long,
        dataType: Int,
        dataLen: Int,
        dataBuffer: ByteArray,
        msWinErrCode: Int
    ) {
        val macAddressString = bleAddress.toString(16)
        // Unlike handleAdvertisement, an address MacAddress rejects is not caught here, so the
        // exception leaves this callback.
        val macAddress = MacAddress(macAddressString)
        // Trims the buffer to the reported length. copyOfRange throws if dataLen is negative or
        // exceeds the buffer size.
        val data = dataBuffer.copyOfRange(0, dataLen)

        BluetoothLogger.debug(
            "BELRIVIOCommObjNativeBLE:handleReceivedData",
            "Data (Type $dataType) received for MAC Address $macAddressString with characteristic $charUUID\n${BleTextUtils.escapeControlChars(data.decodeToString())}"
        )

        // Only an entry that is both at this address and Connected receives data. Data for waiting
        // or locked entries is logged and discarded.
        val connectionObject = connectionList.find {
            it.macAddress == macAddress && it.connStatus == ConnectionState.Connected
        }

        if (connectionObject == null) {
            BluetoothLogger.debug(
                "BELRIVIOCommObjNativeBLE:handleReceivedData",
                "Received Data for BLE Device $macAddressString although it is not connected"
            )
            BluetoothLogger.debug(
                TAG,
                BleTextUtils.escapeControlChars(data.decodeToString())
            )
            return
        }

        // An unrecognised code, e.g. 5, falls through firstOrNull to DATA.
        val receivedDataType = ReceivedDataType.values()
            .firstOrNull { it.code == dataType } ?: ReceivedDataType.DATA

        when (receivedDataType) {
            ReceivedDataType.ERROR -> {
                // The payload of an ERROR report is handed to SendReceivedTextCoroutine as text
                // for this connection.
                Task<Unit> { SendReceivedTextCoroutine(connectionObject, data)() }
            }
            ReceivedDataType.FATAL_ERROR_DISCONNECT -> {
                // Disconnects through the raw address directly, without taking writeMutex, unlike
                // doDisconnect.
                nativeBLEInterface.disconnectRemoteDevice(bleAddress)
            }
            ReceivedDataType.DATA -> {
                Task<Unit> {
                    // The service UUID is looked up from the connection's described
                    // characteristics by characteristic UUID. It is null when no described
                    // characteristic has that UUID.
                    WriteCharacteristicCoroutine(
                        connectionObject,
                        data,
                        connectionObject.deviceDescription.characteristics.firstOrNull {
                            it.characteristicUUID == charUUID
                        }?.serviceUUID,
                        charUUID
                    )()
                }
            }
        }
    }

    override fun maxPacketSize(address: MacAddress): Int {
        if (nativeBLEloaded)
            // Returns the ATT MTU reported by the native library, whatever address is passed in.
            // It returns 0 when the library did not load.
            return nativeBLEInterface.queryBleAttMtu()
        return 0
    }

    override fun readCharacteristic(
        connectionObject: ConnectionObject,
        serviceUUID: UUID,
        characteristicUUID: UUID
    ): Task<Unit> {
        return Task { ReadCharacteristicCoroutine(connectionObject, serviceUUID, characteristicUUID)() }
    }

    override fun requestConnect(
        connectionObject: ConnectionObject,
        cancellationToken: CancellationToken?
    ): Task<Unit> {

        return Task { requestConnectTask(connectionObject, cancellationToken) }
    }

    override fun requestDisconnect(connectionObject: ConnectionObject): Task<Unit> {
        return Task { RequestDisconnectCoroutine(connectionObject)() }
    }

    /**
     * Setting Native BLE Logging
     *
     * @param logFlag logging flag
     * @param logLevel logging level
     * @param logScope logging scope
     * @param logFile logging file
     */
    fun setLoggingBLELibrary(logFlag: Int, logLevel: Int, logScope: Int, logFile: ByteArray) {
        if (nativeBLEloaded)
            nativeBLEInterface.manageLogger(logFlag, logLevel, logScope, logFile)
    }

    /**
     * Starting NATIVE Communication Object
     */
    override fun start() {
        // If the adapter is Available and the object is inactive, it becomes Available with a
        // fresh, empty connection list, dropping earlier entries. If it is already active, nothing
        // changes. For any other availability, an active object is first stopped with the
        // exception, and the exception is thrown either way.
        when (checkBluetooth()) {
            DongleAvailability.Available -> {
                if (!isActive()) {
                    BluetoothLogger.debug(
                        "$TAG:start",
                        "Starting NATIVE BLE"
                    )
                    scanStatus = ScanStatus.Available
                    connectionList = mutableListOf()
                }
            }
            else -> {
                val exc = BluetoothUnavailableException(trackable = true)
                if (isActive())
                    stop(exc)
                throw exc
            }
        }
    }

    fun startBluetooth() {
        if (nativeBLEloaded)
            nativeBLEInterface.startBleProcess()
    }

    override fun startScanning(): Task<Unit> {
        // Scanning start is wrapped in a new Task, while stopScanning and writeCharacteristic
        // return the Task from the package-level function directly.
        return Task { startScanningNative() }
    }

    override fun stop(e: Throwable?) {
        // A graceful stop refuses to run while scanning or while any entry is Connected, throwing
        // instead. Entries iterated before a Connected one have already been changed by then.
        if (e == null) {
            BluetoothLogger.debug(
                "$TAG:stop",
                "Stopping communication object on $communicationDeviceName"
            )

            if (scanStatus == ScanStatus.Active) {
                throw ActiveScanException()
            }
            connectionList.forEach {

                if (it.connStatus == ConnectionState.Connected) {
                    throw ConnectedException()
                }

                // Pending connects are locked first, so that NotifyStoppedCoroutine runs against
                // an entry that no longer counts as waiting.
                if (it.connStatus == ConnectionState.WaitConnect) {
                    it.connStatus = ConnectionState.Locked
                    Task<Unit> { _ -> NotifyStoppedCoroutine(it)() }
                }

                if (it.connStatus == ConnectionState.WaitDisconnect) {
                    // Wait for the pending disconnect to complete
                    for (attempt in 0L..BluetoothTimings.WaitConnectionCompleteCounter.millis) {
                        Thread_sleep(BluetoothTimings.WaitConnectionCompleteInterval.millis)
                        if (it.connStatus != ConnectionState.WaitDisconnect) {
                            break
                        }
                    }
                    // A disconnect still pending after the wait is forced to Locked and reported
                    // as disconnected with a stop message.
                    if (it.connStatus == ConnectionState.WaitDisconnect) {
                        it.connStatus = ConnectionState.Locked
                        it.callDidDisconnect(
                            DisconnectedEvent("Communication object on $communicationDeviceName was stopped", null)
                        )
                    }
                }
            }
            BluetoothLogger.debug(
                "$TAG:stop",
                "Communication object on $communicationDeviceName was properly ended"
            )
            scanStatus = ScanStatus.Locked
        } else {

            // The error path never throws for scan or connection state. It stops scanning, logs
            // any failure to stop, and locks regardless.
            BluetoothLogger.warn(
                "$TAG:stop",
                "Communication object on $communicationDeviceName ended with an error"
            )
            BluetoothLogger.warn(
                "$TAG:stop",
                "Error Message: ${e.message}"
            )

            if (scanStatus == ScanStatus.Active) {
                try {
                    stopScanning()
                } catch (ex: Throwable) {
                    BluetoothLogger.error(
                        "$TAG:stop",
                        "Error stop scanning on $communicationDeviceName: ${ex.message}"
                    )
                }
            }
            scanStatus = ScanStatus.Locked

            connectionList.forEach {
                if (it.connStatus == ConnectionState.Connected) {
                    try {
                        // Only starting the DisconnectCoroutine task is inside the try. The entry
                        // is then locked and given the original error, whether or not that start
                        // succeeded. Entries still waiting to connect or disconnect are left as
                        // they are.
                        Task<Unit> { _ -> DisconnectCoroutine(it)() }
                    } catch (ex: Throwable) {
                        BluetoothLogger.error(
                            "$TAG:stop",
                            "Error disconnecting BLE Device on $communicationDeviceName, ID ${it.sid} : ${ex.message}"
                        )
                    }
                    it.connStatus = ConnectionState.Locked
                    it.callDidDisconnect(e)
                }
            }
        }
    }

    fun stopBluetooth() {
        if (nativeBLEloaded)
            nativeBLEInterface.stopBleProcess()
    }

    override fun stopScanning(): Task<Unit> {
        // Returns the package-level function's Task. handleError and stop call this without using
        // the returned Task.
        return stopScanningNative()
    }

    override fun writeCharacteristic(
        connectionObject: ConnectionObject,
        serviceUUID: UUID,
        characteristicUUID: UUID,
        data: ByteArray
    ): Task<Unit> {
        return writeCharacteristicNative(connectionObject, serviceUUID, characteristicUUID, data)
    }
}
