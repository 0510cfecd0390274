/*
 * Routes Bluetooth LE scanning and connecting across the native Bluetooth adapter and serial
 * dongle communicators, chosen by a configurable list of port names. getInterfaceStatus is the
 * hub: the connect, scan, stop and count operations first ask it for the current communicators,
 * optionally switching native Bluetooth on and creating dongle communicators for free COM ports
 * found by BELRIVIOComPortFinder. Connections are slots in each communicator's connectionList;
 * getConnectionID picks or grows a slot and connectToAddress fills it and requests the connect.
 * Scan results and errors come back through onDeviceFound, onScanError and onScanFailed into the
 * replaceable callback. closeInterface tears the communicators down in a fixed order.
 */
package com.belrivio.core.windows.bluetooth

import com.belrivio.core.shared.device.HS50ConnectionCode
import com.belrivio.core.shared.device.MacAddress
import com.belrivio.core.shared.device.SealedBase
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.Task
import com.soywiz.korio.lang.Thread_sleep
import app.errors.ConnectionException
import com.belrivio.core.windows.bluetooth.ComPortUtilsKt.isAutoComPort
import events.ErrorEvent
import exceptions.AlreadyConnectedException
import exceptions.ScanException
import exceptions.ScanLockedException
import exceptions.ScanStartException
import kotlinx.coroutines.delay

/**
 * Process-wide singleton, so configuredDevices, nativeDisabled, callback and the list of created
 * dongle communicators are shared by every caller.
 */
@Suppress("Unused")
object BELRIVIOBlueFacade  {
    private const val TAG = "BELRIVIOBlueFacade"

    /**
     * Placeholder listener that only logs an error for each event, so scan results are dropped
     * until a caller assigns its own listener.
     */
    var callback: BluetoothEventListener = object : BluetoothEventListener {
        override fun onStarted() {
            CoroutineLogger.error(TAG, "scan callback for onComPortChanged is not set up")
        }

        override fun onDeviceDiscovered(
            deviceName: String,
            address: MacAddress,
            rssi: Int,
            profile: SealedBase?,
            commObject: BluetoothCommunicator
        ) {
            CoroutineLogger.error(TAG, "scan callback for onDeviceFound is not set up")
        }

        override fun onStartError(t: Throwable) {
            CoroutineLogger.error(TAG, "scan callback for onScanFailed is not set up")
        }

        override fun onStopError(t: Throwable) {
            CoroutineLogger.error(TAG, "scan callback for onScanError is not set up")
        }
    }

    /**
     * Entries are matched in getInterfaceStatus: "NATIVE" selects the native adapter, "COM*"
     * selects every dongle communicator, and any other string is taken as a concrete port name.
     */
    var configuredDevices: List<String> = listOf("NATIVE", "COM*")

    /**
     * An empty list restores the default ["NATIVE", "COM*"]; otherwise only the given entries are
     * used. Afterwards native BLE is stopped if "NATIVE" was dropped, and the port finder is
     * started and woken so the port list reflects the new configuration.
     */
    fun configureInterface(currentDeviceList: List<String>) {
        if (currentDeviceList.isEmpty()) {
            configuredDevices = listOf("NATIVE", "COM*")
            CoroutineLogger.info(TAG + ":configInterface", "Configuration of Interface was reset to default")
        }
        else {
            configuredDevices = currentDeviceList
            CoroutineLogger.info(TAG + ":configInterface", "Configuration of Interface was changed (only $currentDeviceList are admitted)")
        }

        if ("NATIVE" !in configuredDevices) {
            BELRIVIOCommObjNativeBLE.stop(ConnectionException("NATIVE is no longer configured"))
        }
        BELRIVIOComPortFinder.startFinder()
        checkForUpdateComPorts()
    }

    /**
     * When set, checkNativeBluetooth reports NotExistent without querying the native communicator.
     */
    var nativeDisabled = false

    /**
     * Only raises the finder's wake-up flag; the port list refresh itself is left to
     * BELRIVIOComPortFinder.
     */
    fun checkForUpdateComPorts() {
        BELRIVIOComPortFinder.finderWakeUp = true
    }

    /**
     * Uses the communicators that already exist, without activating Bluetooth or creating dongle
     * objects. Besides answering the question, it cancels any pending connect or disconnect for
     * this address, so a new connect attempt is not blocked by a half-finished one.
     */
    fun checkIfScannerIsConnected(address: MacAddress): Boolean {
        val activeComObjects = getInterfaceStatus(false, false)
        for (activeComObj in activeComObjects) {
            for (connObj in activeComObj.connectionList) {
                if (connObj.macAddress == address) {
                    if ((connObj.connStatus == ConnectionStatus.WaitConnect) || (connObj.connStatus == ConnectionStatus.WaitDisconnect)) {
                        activeComObj.cancelConnectionWaiting(connObj)
                    }
                    // Read after the cancellation above, so a slot that was waiting does not count
                    // as connected unless its status is Connected at this point.
                    if (connObj.connStatus == ConnectionStatus.Connected) { return true }
                }
            }
        }
        return false
    }

    fun checkNativeBluetooth(): DongleAvailability {
        if (nativeDisabled) {
            return DongleAvailability.NotExistent
        }
        val availabilityStatus:  DongleAvailability  =  BELRIVIOCommObjNativeBLE.checkBluetooth()
        CoroutineLogger.debug("BELRIVIOBlueFacade:checkNativeBluetooth", "Status of native bluetooth interface: $availabilityStatus")
        return availabilityStatus
    }

    /**
     * True when at least one existing communicator reports an Active scan; nothing is activated or
     * created for the check.
     */
    fun checkScanningActive(): Boolean {
        return getInterfaceStatus(false, false).any { it.scanStatus == ScanStatus.Active }
    }

    /**
     * Order matters: the finder is stopped and woken first so no new ports are picked up, then
     * after TimeToClose scanning is stopped, each communicator is locked, which makes
     * getConnectionID refuse new slots, connected devices are disconnected, the communicator is
     * stopped, and finally the native library is closed. Failures are logged and the shutdown
     * continues with the next step.
     */
    fun closeInterface(): Task<Unit> = Task {
        BELRIVIOComPortFinder.finderActive = false
        BELRIVIOComPortFinder.finderWakeUp = true
        delay(BluetoothTimings.TimeToClose.millis)
        if (checkScanningActive()) {
            try {
                stopScanning().waitForResult()
            } catch (e: Throwable) {
                CoroutineLogger.error("BELRIVIOBlueFacade:closeInterface", "Error stop scanning, " + e.message)
            }
        }
        val activeComObjects = getInterfaceStatus(false, false)
        for (compObj in activeComObjects) {
            compObj.scanStatus = ScanStatus.Locked
            for (connObj in compObj.connectionList) {
                if (connObj.connStatus == ConnectionStatus.Connected) {
                    try {
                        connObj.disconnect().waitForResult()
                    } catch (e: Throwable) {
                        CoroutineLogger.error("BELRIVIOBlueFacade:closeInterface", "Error disconnecting BLE Device on ${compObj.communicationDeviceName}, ID ${connObj.sid}, " + e.message)
                    }
                }
            }
            try {
                compObj.stop()
            } catch (e: Throwable) {
                CoroutineLogger.error("BELRIVIOBlueFacade:closeInterface", "Error stopping communication object on ${compObj.communicationDeviceName}, " + e.message)
            }
        }
        BELRIVIOCommObjNativeBLE.closeNativeLibrary()
    }

    /**
     * Fails with AlreadyConnectedException if the address is already connected. With an auto port
     * name, portPatterns are tried in order as a preference list and the first matching
     * communicator with a free slot wins; with a concrete name, that communicator must be allowed
     * for the device profile and present. The chosen slot is marked WaitConnect before the connect
     * request, and reset to Available if the request fails.
     */
    fun connectToAddress(
        address: MacAddress,
        deviceDescription: DeviceProfile,
        delegate: ConnectionListener,
        cancellationToken: CancellationToken? = null,
        currentComPortName: String = "CHOOSE_AUTO"
    ): Task<ConnectionObject> = Task {
        CoroutineLogger.debug("BELRIVIOBlueFacade:connectToAddress", "Called with $address and port $currentComPortName")
        if (checkIfScannerIsConnected(address)) {
            throw AlreadyConnectedException("connectToAddress: BLE device with MAC Address $address is already connected")
        }
        var connectionID = 0
        // Native Bluetooth is only switched on for "NATIVE" or auto, and dongle communicators are
        // only created when the port is not "NATIVE".
        val interfaceStatus = getInterfaceStatus(
            currentComPortName == "NATIVE" || isAutoComPort(currentComPortName),
            currentComPortName != "NATIVE"
        )
        var commObj: BluetoothCommunicator? = null
        if (!isAutoComPort(currentComPortName)) {
            if (!isCommDeviceAllowed(currentComPortName, deviceDescription)) {
                throw ConnectionException("connectToAddress: BLE Device of type ${deviceDescription.deviceType} cannot be connected to $currentComPortName")
            }
            commObj = interfaceStatus.firstOrNull { it.communicationDeviceName == currentComPortName }
                ?: throw ConnectionException("connectToAddress: $currentComPortName is not available")
            connectionID = getConnectionID(commObj)
        }
        else {
            // take the first allowed communication object that still has a free connection
            for (allowedComPort in deviceDescription.portPatterns) {
                for (candidate in interfaceStatus) {
                    // A candidate matches a pattern by exact name, or, for the pattern "COM*", by
                    // being a LAIRD dongle; so "NATIVE" in portPatterns only matches the native
                    // communicator by name.
                    if (candidate.communicationDeviceName != allowedComPort && (allowedComPort != "COM*" || !isLAIRD(candidate))) {
                        continue
                    }
                    connectionID = getConnectionID(candidate)
                    if (connectionID > 0) {
                        commObj = candidate
                        break
                    }
                }
                if (connectionID > 0) {
                    break
                }
            }
        }
        // Covers no matching communicator (id still 0) as well as every candidate being full or
        // locked (id -1).
        if (connectionID <= 0) {
            throw ErrorEvent("connectToAddress: No free connection on communication object $currentComPortName")
        }
        // Cancellation is checked after a slot was chosen but before it is written, so a cancelled
        // call leaves the slot Available.
        cancellationToken?.throwIfCancel()
        // Non-null here because connectionID is only positive after commObj was assigned in either
        // branch.
        val selectedCommObj = commObj!!
        val connectionIndex = connectionID - 1
        selectedCommObj.connectionList[connectionIndex].commObject = selectedCommObj
        selectedCommObj.connectionList[connectionIndex].sid = connectionID
        selectedCommObj.connectionList[connectionIndex].macAddress = address
        selectedCommObj.connectionList[connectionIndex].connDelegate = delegate
        selectedCommObj.connectionList[connectionIndex].deviceDescription = deviceDescription
        selectedCommObj.connectionList[connectionIndex].connStatus = ConnectionStatus.WaitConnect
        selectedCommObj.connectionList[connectionIndex].exceptionForDisconnect = null
        try {
            CoroutineLogger.debug("BELRIVIOBlueFacade:connectToAddress", "Request connect for $address and comm obj $selectedCommObj and sid $connectionID")
            selectedCommObj.requestConnect(selectedCommObj.connectionList[connectionIndex], cancellationToken).await()
        } catch (e: Throwable) {
            selectedCommObj.connectionList[connectionID - 1].connStatus = ConnectionStatus.Available
            throw e
        }
        selectedCommObj.connectionList[connectionID - 1]
    }

    /**
     * Dongle communicators created so far; getInterfaceStatus reuses them, createLAIRDCommObject
     * adds to it and removeCommObj takes entries out.
     */
    private val commObjectsLAIRD = mutableListOf<BluetoothCommunicator>()

    /**
     * "COM*" is translated to "CHOOSE_AUTO" so the finder picks any free port. Creation errors are
     * logged and rethrown to the caller. The new communicator is started before it is registered;
     * if an equal one is already in the list, it is returned without being added a second time.
     */
    @Throws(ConnectionException::class, ErrorEvent::class)
    private fun createLAIRDCommObject(currentCommDeviceName: String = "COM*"): BluetoothCommunicator {
        var newComPortName = currentCommDeviceName
        var comPort  : NativeBleStub
        val newCommObj: BluetoothCommunicator
        if (newComPortName == "COM*") newComPortName = "CHOOSE_AUTO"
        try {
            comPort = BELRIVIOComPortFinder.obtainFreeComPort(newComPortName)
            newCommObj = BELRIVIOCommObjLAIRD(comPort)
        } catch (e: Throwable) {
            CoroutineLogger.warn("BELRIVIOBlueFacade:createCommObject", "Communication Object on COM Port $currentCommDeviceName could not be created, ${e.message}")
            throw e
        }

        newCommObj.start()

        if ((commObjectsLAIRD != null) && (commObjectsLAIRD.isNotEmpty())) {
            for (connObj in commObjectsLAIRD) {
                if (connObj == newCommObj) {
                    CoroutineLogger.debug("BELRIVIOBlueFacade:createCommObject", "Communication object on ${newCommObj.communicationDeviceName} already added to list of active communication objects")
                    return newCommObj
                }
            }
        }
        commObjectsLAIRD.add(newCommObj)
        CoroutineLogger.debug("BELRIVIOBlueFacade:createCommObject", "Added communication object on ${newCommObj.communicationDeviceName} to list of active communication objects")
        return newCommObj
    }

    // Returns the 1-based id of a free connection slot on the communication object, or -1 if there is none
    internal fun getConnectionID(commObj: BluetoothCommunicator): Int {
        // A locked communicator, as left by closeInterface, offers no slots even if some are
        // Available.
        if (commObj.scanStatus == ScanStatus.Locked) {
            CoroutineLogger.warn("BELRIVIOBlueFacade:getConnectionID", "The communication object on ${commObj.communicationDeviceName} is locked, so no connections are available")
            return -1
        }
        for (index in 0 until commObj.connectionList.size) {
            val connectionID = index + 1
            CoroutineLogger.debug("BELRIVIOBlueFacade:getConnectionID", "${commObj.communicationDeviceName} ID $connectionID, status: ${commObj.connectionList[index].connStatus}")
            if (commObj.connectionList[index].connStatus == ConnectionStatus.Available) {
                commObj.connectionList[index].commObject = commObj
                commObj.connectionList[index].sid = connectionID
                return connectionID
            }
        }
        // With maxNumberConnections 3 and slots [Connected, Connected], a third slot is appended
        // and 3 is returned; with three non-Available slots, -1 is returned. The new slot stays
        // Available, so it is only taken once connectToAddress sets WaitConnect.
        if (commObj.connectionList.size < commObj.maxNumberConnections) {
            commObj.connectionList.add(ConnectionObject())
            val connectionID = commObj.connectionList.size
            val index = connectionID - 1
            commObj.connectionList[index].connStatus = ConnectionStatus.Available
            commObj.connectionList[index].commObject = commObj
            commObj.connectionList[index].sid = connectionID
            CoroutineLogger.debug("BELRIVIOBlueFacade:getConnectionID", "Connection object created on ${commObj.communicationDeviceName} ID $connectionID, status: ${commObj.connectionList[index].connStatus}")
            return connectionID
        }
        return -1
    }

    /**
     * Allowed when the port is listed in portPatterns, or "COM*" is listed and the port is not
     * "NATIVE". Examples: patterns ["NATIVE", "COM*"] allow "COM4" and "NATIVE"; patterns
     * ["NATIVE"] reject "COM4".
     */
    internal fun isCommDeviceAllowed(comPort: String, deviceDescription: DeviceProfile): Boolean {
        if (comPort !in deviceDescription.portPatterns
            && ("COM*" !in deviceDescription.portPatterns || comPort == "NATIVE")) {
            // For the wildcard itself: patterns ["COM5"] allow "COM*", patterns ["NATIVE"] do not.
            if (comPort == "COM*") {
                // any COM port is allowed if the device admits anything besides native bluetooth
                return deviceDescription.portPatterns.firstOrNull { it != "NATIVE" } != null
            }
            return false
        }
        return true
    }

    /**
     * True for both single and multi connection LAIRD dongles; other device types, such as the
     * native adapter, are excluded.
     */
    internal fun isLAIRD(commObj: BluetoothCommunicator): Boolean {
        return commObj.communicationDeviceType == CommunicationDeviceType.LAIRDDongleSingle
                || commObj.communicationDeviceType == CommunicationDeviceType.LAIRDDongleMulti
    }

    /**
     * Used slots are counted on existing communicators only, while the total comes from
     * countScannerSlotsTotal. Example: totals of 1 and 7 give 8; with two slots not Available the
     * result is 6.
     */
    fun countScannerSlotsAvailable(): Int {
        val freeComObjects = getInterfaceStatus(false, false)
        var slotsUsed = 0
        for (compObj in freeComObjects) {
            slotsUsed += compObj.connectionList.count { it.connStatus != ConnectionStatus.Available }
        }
        return countScannerSlotsTotal() - slotsUsed
    }

    fun countScannerSlotsTotal(): Int {
        var slotsMax = 0
        // Called with the default flags, so counting may switch native Bluetooth on and create
        // dongle communicators.
        for (compObj in getInterfaceStatus()) {
            slotsMax += compObj.maxNumberConnections
        }
        return slotsMax
    }

    /**
     * Builds the list in the order of configuredDevices and never returns null, only an empty
     * list. An entry is skipped rather than failing the whole call when its communicator cannot be
     * started or created; such errors are only logged.
     */
    fun getInterfaceStatus(activateBluetooth: Boolean = true, createLAIRDCommObjects: Boolean = true): List<BluetoothCommunicator> {
        val freeComObjects: MutableList<BluetoothCommunicator> = mutableListOf()

        for (currentComPortName in configuredDevices) {
            if (currentComPortName == "NATIVE") {
                // Blocks the calling thread for TimeToStartBluetooth after switching Bluetooth on,
                // giving the adapter time before start() is attempted.
                if ((activateBluetooth) && (BELRIVIOCommObjNativeBLE.checkBluetooth() == DongleAvailability.Inactive)) {
                    startNativeBluetooth()
                    Thread_sleep(BluetoothTimings.TimeToStartBluetooth.millis)
                }
                try {
                    BELRIVIOCommObjNativeBLE.start()
                } catch (e: Throwable) {
                    CoroutineLogger.warn("BELRIVIOBlueFacade: getInterfaceStatus", "Error starting communication object for Native BLE, ${e.message}")
                }
                // The native communicator is only returned when it reports itself active after the
                // start attempt.
                if (BELRIVIOCommObjNativeBLE.isActive()) {
                    if (freeComObjects.none { element -> element.communicationDeviceName == "NATIVE" }) {
                        freeComObjects.add(BELRIVIOCommObjNativeBLE)
                    }
                }
            }
            else if (currentComPortName == "COM*") {
                // Already created dongle communicators are returned even when
                // createLAIRDCommObjects is false; only new ones need the flag.
                for (connObj in commObjectsLAIRD) {
                    // is element not already added to active ComObjects?
                    if (freeComObjects.none { it.communicationDeviceName == connObj.communicationDeviceName }) {
                        freeComObjects.add(connObj)
                    }
                }
                if (createLAIRDCommObjects) {
                    for (comPort in BELRIVIOComPortFinder.foundComPortList) {
                        // Only ports the finder marks Available get a new communicator.
                        if (comPort.deviceInfo == PortState.Available) {
                            try {
                                freeComObjects.add(createLAIRDCommObject(comPort.deviceName))
                            } catch (e: Throwable) {
                                CoroutineLogger.warn("BELRIVIOBlueFacade: getInterfaceStatus", "Error creating communication object for ${comPort.deviceName}, ${e.message}")
                            }
                        }
                    }
                }
            }
            else { // connect to the concrete comPortName
                // is element not already added to active ComObjects?
                if (freeComObjects.none { element -> element.communicationDeviceName == currentComPortName }) {
                    // A concrete port name reuses an existing communicator with that name before
                    // trying to create one.
                    val existingCommObj = commObjectsLAIRD.firstOrNull { element -> element.communicationDeviceName == currentComPortName }
                    if (existingCommObj != null) {
                        freeComObjects.add(existingCommObj)
                    }
                    else if (createLAIRDCommObjects) {
                        try {
                            freeComObjects.add(createLAIRDCommObject(currentComPortName))
                        } catch (e: Throwable) {
                            CoroutineLogger.warn("BELRIVIOBlueFacade: getInterfaceStatus", "Error creating communication object for $currentComPortName, ${e.message}")
                        }
                    }
                }
            }
        }

        return freeComObjects
    }

    /**
     * Only starts the port finder; communicators are created lazily by getInterfaceStatus.
     */
    fun init() {
        BELRIVIOComPortFinder.startFinder()
    }

    /**
     * Each callback forwarder runs the listener inside a Task, so the listener is invoked as a
     * separate task; this one reports through onStarted.
     */
    fun onComPortChanged() {
        Task {
            callback.onStarted()
        }
    }

    fun onDeviceFound(address: MacAddress,
                      rssi: Int,
                      advDataPackages: List<AdvertisementData>,
                      commObj: BluetoothCommunicator) {
        // Name and connection code default to empty, and the code to null, when the advertisement
        // lacks them.
        var connectionCodeString = ""
        var name = ""
        var connectionCode: HS50ConnectionCode? = null
        for (packet in advDataPackages) {
            // Packet types are looked up by their code; unknown codes are ignored, and a later
            // packet of the same type overwrites an earlier one.
            when (AdvertisementDataType.entries.find { it.code == packet.dataType } ?: AdvertisementDataType.Unknown) {
                AdvertisementDataType.DataTypeDeviceName ->
                    name = packet.data.decodeToString()
                AdvertisementDataType.DataTypeConnectionCode -> {
                    connectionCodeString = packet.data.decodeToString()
                    // An unparsable connection code is logged and yields null instead of dropping
                    // the advertisement.
                    connectionCode =
                        try {
                            HS50ConnectionCode(connectionCodeString)
                        }
                        catch (e: Throwable) {
                            CoroutineLogger.debug("BELRIVIOBlueFacade:handleAdvertisement", "Invalid connection code '$connectionCodeString, ${e.message}")
                            null
                        }
                }
                else -> {}
            }
        }

        CoroutineLogger.debug("BELRIVIOBlueFacade:handleAdvertisement", "Advertisement received for Address $address, Name $name, ConCode $connectionCodeString")

        Task {
            // The parsed connection code is handed to the listener as its profile argument.
            callback.onDeviceDiscovered(name, address, rssi, connectionCode, commObj)
        }
    }

    fun onScanError(t: Throwable) {
        Task {
            callback.onStopError(t)
        }
    }

    fun onScanFailed(t: Throwable) {
        Task {
            callback.onStartError(t)
        }
    }

    /**
     * Only removes the communicator from the shared list; it is not stopped here.
     */
    fun removeCommObj(currentCommObj: BluetoothCommunicator)  {
        if (currentCommObj in commObjectsLAIRD) {
            CoroutineLogger.debug("BELRIVIOBlueFacade:removeCommObj", "remove communication object on ${currentCommObj.communicationDeviceName} from list of active communication objects")
            commObjectsLAIRD.remove(currentCommObj)
        }
    }

    fun startNativeBluetooth() {
        BELRIVIOCommObjNativeBLE.startBluetooth()
    }

    /**
     * Never throws: every failure is reported through onScanError or onScanFailed. With an auto
     * port name, it refuses if any scan is already active and otherwise starts the first
     * communicator whose scan status is Available. With a concrete name, Active, Locked and other
     * unavailable states are reported separately.
     */
    fun startScanning(currentComPortName: String = "CHOOSE_AUTO") {
        CoroutineLogger.debug("BELRIVIOBlueFacade:startScanning", "Called with port $currentComPortName")
        val comObj: BluetoothCommunicator? = if (isAutoComPort(currentComPortName)) {
            if (checkScanningActive()) {
                onScanError(ScanException("startScanning: scanning is already active"))
                return
            }
            getInterfaceStatus().firstOrNull { comObj -> comObj.scanStatus == ScanStatus.Available }
        }
        else {
            // Dongle communicators are only created for non-native names, and Bluetooth is only
            // activated for "NATIVE".
            val namedComObj = getInterfaceStatus(currentComPortName == "NATIVE", currentComPortName != "NATIVE").firstOrNull { comObj -> comObj.communicationDeviceName == currentComPortName }
            if (namedComObj != null) {
                if (namedComObj.scanStatus == ScanStatus.Active) {
                    onScanError(ScanException("startScanning: scanning is already active on $currentComPortName"))
                    return
                }
                else if (namedComObj.scanStatus == ScanStatus.Locked) {
                    onScanFailed(ScanLockedException("startScanning: scanning is locked on $currentComPortName"))
                    return
                }
                else if (namedComObj.scanStatus != ScanStatus.Available) {
                    onScanFailed(ErrorEvent("startScanning: scanning is not available on $currentComPortName"))
                    return
                }
            }
            namedComObj
        }
        try {
            // No usable communicator is turned into an ErrorEvent so it reaches the listener
            // through onScanFailed like any start error.
            if (comObj == null) {
                throw ErrorEvent()
            }
            comObj.startScanning()
        } catch (e: Throwable) {
            onScanFailed(e)
        }
    }

    /**
     * A communicator counts as started when its scan was already Active or startScanning was
     * called for it, even if that call later reports a failure through the callback. The exception
     * is thrown only when the list is empty or every communicator is Locked.
     */
    @Throws(ScanStartException::class)
    fun startScanningAll() {
        var anyRestarted = false
        for (BELRIVIOBlueCommObj in getInterfaceStatus()) {
            when (BELRIVIOBlueCommObj.scanStatus) {
                ScanStatus.Locked -> CoroutineLogger.warn("BELRIVIOBlueFacade:startScanningAll", "Scanning on ${BELRIVIOBlueCommObj.communicationDeviceName} is locked")
                ScanStatus.Active -> {CoroutineLogger.debug("BELRIVIOBlueFacade:startScanningAll", "Scanning on ${BELRIVIOBlueCommObj.communicationDeviceName} is already active"); anyRestarted = true }
                else -> {startScanning(BELRIVIOBlueCommObj.communicationDeviceName); anyRestarted = true }
            }
        }
        if (!anyRestarted) {
            throw ScanStartException("Scanning for devices could not be started on any communication device")
        }
    }

    fun stopNativeBluetooth() {
        BELRIVIOCommObjNativeBLE.stopBluetooth()
    }

    /**
     * Only communicators with an Active scan are stopped. A synchronous throw is reported and
     * replaced by a finished unit task, so Task.whenTasks still gets one task per communicator;
     * errors of the returned tasks are also forwarded to onScanError.
     */
    fun stopScanning(): Task<List<*>> {
        val activeCommObjectList = getInterfaceStatus(false, false)

        val activeCommObjects = activeCommObjectList.filter { commObj ->
            commObj.scanStatus == ScanStatus.Active
        }
        return Task.whenTasks(activeCommObjects.map { commObj: BluetoothCommunicator ->
            try {
                CoroutineLogger.debug("BELRIVIOBlueFacade:stopScanning", "Stop scanning on ${commObj.communicationDeviceName}")
                commObj.stopScanning().onError { onScanError(it) }
            } catch (e: Throwable) {
                onScanError(e)
                Task.createUnitTask()
            }
        })
    }
}
