/*
 * Connects a serial BLE dongle port to the BluetoothCommunicator contract by writing text commands
 * (#scan, #stop, #connect, #disconnect) ended by a carriage return. Incoming bytes arrive through
 * the data delegate that start() registers. processReceivedData splits them into carriage-return
 * lines and buffers any partial tail. processLine sends each line to the ConnectionObject chosen
 * by its session id, or to the scan parser and the facade when no connection takes it.
 * connectDeferred is shared by requestConnect, startScanning, cancelConnectionWaiting and
 * processLine, so that only one connect is in flight and scanning waits for it to settle.
 */
package com.belrivio.core.windows.bluetooth

import codec.toHex
import com.belrivio.core.shared.device.HS50ConnectionCode
import com.belrivio.core.shared.device.MacAddress
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.util.encode
import com.soywiz.korio.lang.Thread_sleep
import app.errors.FatalException
import events.AlreadyConnectedEvent
import events.ConnectionStoppedEvent
import events.DeviceStateEvent
import events.DisconnectEvent
import events.DisconnectedEvent
import events.ErrorEvent
import events.ScanActiveEvent
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Locale
import java.util.UUID

/**
 * Whether the port reports isConnected at construction decides the mode for the object's whole
 * life. Multi mode puts a session-id prefix on every line and hex-encodes the payloads; single
 * mode sends raw bytes and allows one connection.
 */
class BELRIVIOCommObjLAIRD(comPort: NativeBleStub) : BluetoothCommunicator {

    override var scanStatus = ScanStatus.Locked
    override var connectionList: MutableList<ConnectionObject> = mutableListOf()
    override var maxNumberConnections = 6
    override var communicationDeviceType = CommunicationDeviceType.Unknown
    override var communicationDeviceName = ""
    override var communicationDeviceVersion: String = ""

    private val TAG = "BELRIVIOCommObjLAIRD"

    init {
        communicationDeviceName = comPort.deviceName
        // The version field is filled from the port's macAddress, not from any version query.
        communicationDeviceVersion = comPort.macAddress
        if (comPort.isConnected) {
            communicationDeviceType = CommunicationDeviceType.LAIRDDongleMulti
            maxNumberConnections = 6
        }
        else {
            communicationDeviceType = CommunicationDeviceType.LAIRDDongleSingle
            maxNumberConnections = 1
        }
    }
    var activeComPort = comPort
    /**
     * Holds the bytes after the last carriage return of a chunk; they are put in front of the next
     * chunk so a line split across reads is rebuilt.
     */
    private var restData = byteArrayOf()
    /**
     * Serializes writeCharacteristic so that two payloads cannot interleave on the port.
     */
    private var writeMutex = Mutex()
    /**
     * Set once #scan has been written; stopScanning and the connect-completion handler clear it so
     * that the next startScanning sends #scan again.
     */
    private var scanSent = false
   
    /**
     * Makes sure start() registers the port delegates only once, even though it can be called
     * again to reset scanStatus.
     */
    private var isDelegateSet = false
    
    private val connectMutex = Mutex()
    private val scanMutex = Mutex()

    /**
     * Not null while a connect is pending or has been started. It is completed when the connection
     * succeeds, disconnects or times out, or by cancelConnectionWaiting. requestConnect and
     * startScanning await it before issuing their own commands.
     */
    var connectDeferred : CompletableDeferred<Unit>? = null

    /**
     * Turns ASCII hex pairs into bytes, for example "4142" becomes [0x41, 0x42]. Only the first
     * character is checked up front; a later non-hex pair throws NumberFormatException from
     * toInt(16). With an odd length the last character is dropped: "4A0" gives size 1 and only i=0
     * runs.
     */
    private fun convertFromHex(txt: ByteArray): ByteArray {

        if (txt.isEmpty()) {
            throw IllegalArgumentException("convertFromHEX: line is empty")
        }

        val first = txt[0].toInt()
        if (first !in '0'.code..'9'.code && first !in 'A'.code..'F'.code && first !in 'a'.code..'f'.code) {
            throw IllegalArgumentException(
                """convertFromHEX: line contains invalid character
Line: ${BleTextUtils.escapeControlChars(txt.decodeToString())}"""
            )
        }

        val output = ByteArray(txt.size / 2)
        var arrayIndex = 0
        // The range stops at size-2, so i+1 always stays in bounds.
        for (i in 0..txt.size - 2 step 2) {
            val hexPair = byteArrayOf(txt[i], txt[i + 1])
            output[arrayIndex++] = hexPair.decodeToString().toInt(16).toByte()
        }

        return output
    }

    /**
     * Frames an outgoing payload for the multi dongle. Commands starting with '#' get only the
     * first two bytes of the encoded sid in front and are passed on unchanged, so they must
     * already carry their own carriage return. Any other payload is sent as sid plus hex of each
     * byte, ended by a carriage return.
     */
    private fun convertToHexWhenNotStartingWithHashtag(sid: Int, txt: ByteArray): ByteArray {

        if (txt.isEmpty()) {
            // An empty payload is returned as it is, with no sid and no terminator.
            return txt
        }

        var output: String = sid.toHex()

        if (txt[0] == BELRIVIOSpecificTag.TagHashtag.toByte()) {
            val arr = ByteArray(txt.size + 2)
            val idByte = output.encode()
            arr[0] = idByte[0]
            arr[1] = idByte[1]
            for (i in txt.indices) {
                arr[i + 2] = txt[i]
            }
            return arr
        }

        for (i in txt.indices) {
            // Masking with 0xff turns a negative byte such as -1 into 255 before the hex
            // conversion.
            val adder = txt[i].toInt() and 0xff
            output += adder.toHex()
        }

        return output.encode() + BELRIVIOSpecificTag.TagCarriageReturn.toByte()
    }

    /**
     * Parses one scan-result line and reports the device to the facade. Lines that do not match
     * the whole pattern are ignored without a message.
     */
    private fun onDataReceived(recData: ByteArray) {

        var txt = recData.decodeToString()
        CoroutineLogger.debug("$TAG:onDataReceived", "Data received: " + BleTextUtils.escapeControlChars(txt))


        // drop a leading "00" scanner id
        if (txt.startsWith("00#")) {
            txt = txt.substring(2)
        }
        // Captures the address as hex digits, the RSSI as a signed decimal ("-67" gives -67), the
        // quoted name, and any trailing text.
        val regex = """#SCAN: ([\da-fA-F]+) (-?\d+) "([^"]*)"([\s\S]*)""".toRegex(RegexOption.MULTILINE)
        try {
            val regexResult = regex.matchEntire(txt) ?: return

            val scannedAddress = MacAddress(regexResult.groupValues[1])
            val rssi = Integer.parseInt(regexResult.groupValues[2])
            val deviceName = regexResult.groupValues[3]
            // Two advertisement entries are built. The second one is parsed from the raw received
            // bytes rather than from txt, and becomes an empty array when no connection code is
            // found.
            var advData: List<AdvertisementData> = listOf(
                AdvertisementData(
                AdvertisementDataType.DataTypeDeviceName.code,
                deviceName.encode()
            ),
                AdvertisementData(
                AdvertisementDataType.DataTypeConnectionCode.code,
                    HS50ConnectionCode.fromAdvString(recData)?.toString().orEmpty().encode()
            )
            )

            BELRIVIOBlueFacade.onDeviceFound(scannedAddress, rssi, advData, this)


        }
        catch (e: Throwable) {
            CoroutineLogger.warn("$TAG:onDataReceived", "Invalid line format, ${e.message}")
            BELRIVIOBlueFacade.callback.onStopError(e)
        }
    }

    /**
     * Routes one line without its terminator. It first tries the connection addressed by the sid.
     * Lines that no connection takes go to connect-timeout handling, then to the facade as errors,
     * and while scanning is active to the scan parser.
     */
    private fun processLine(lineTxt: ByteArray) {

        // In single mode the sid stays 1, so every line is matched against the first connection.
        var sid = 1
        var line: ByteArray

        line = lineTxt
        var txt = line.decodeToString()
        CoroutineLogger.debug("$TAG:processLine", "Data Received ($communicationDeviceName, line):\n" + BleTextUtils.escapeControlChars(txt))

        if (communicationDeviceType == CommunicationDeviceType.LAIRDDongleMulti) {
            sid = try {
                txt.substring(0, 2).toInt()
            } catch (e: Throwable) {
                // A prefix that is not a number gives sid 0, which is outside 1..size, so the line
                // skips the connection branch.
                0 // not specified
            }
        }

        if (sid in 1..connectionList.size) {

            if (communicationDeviceType == CommunicationDeviceType.LAIRDDongleMulti) {
                // Removes the two-character prefix, for example "03#Connected!" becomes
                // "#Connected!" with sid 3 and index 2 after the decrement below.
                line = ByteArray(lineTxt.size - 2) {
                    lineTxt[it + 2]
                }
                txt = line.decodeToString()
            }
            sid -= 1 // because arrays start with 0 while ids start with 1

            // A connect confirmation counts only while the connection is waiting for it; in any
            // other state the line falls through to the generic handling.
            if ((txt.startsWith("#Connected!") || txt.startsWith(">#Connected!") || txt.startsWith("#Ready to transmit/receive!"))
                && connectionList[sid].connStatus == ConnectionState.WaitConnect) {

                connectDeferred?.complete(Unit)
                connectionList[sid].connStatus = ConnectionState.Connected
                Task {
                    connectionList[sid].connDelegate.onConnected(connectionList[sid])
                }
                return
            } else if (txt.startsWith("#didDisconnect")
                && (connectionList[sid].connStatus == ConnectionState.Connected
                    || connectionList[sid].connStatus == ConnectionState.WaitDisconnect
                    || connectionList[sid].connStatus == ConnectionState.WaitConnect)) {

                // A disconnect the code asked for (WaitDisconnect) is reported as
                // DisconnectedEvent; one in any other state is reported as DisconnectEvent.
                val exceptionToSend = when {
                    connectionList[sid].connStatus == ConnectionState.WaitDisconnect -> DisconnectedEvent()
                    else -> DisconnectEvent()
                }

                if (connectionList[sid].connStatus == ConnectionState.WaitConnect) {
                    // A disconnect during a pending connect ends that connect attempt, which
                    // releases queued connects and scans.
                    connectDeferred?.complete(Unit)
                }

                connectionList[sid].connStatus = ConnectionState.Available

                if (communicationDeviceType == CommunicationDeviceType.LAIRDDongleSingle) {
                    // A single dongle can scan again only once its one link is gone.
                    scanStatus = ScanStatus.Available
                }

                connectionList[sid].callDidDisconnect(exceptionToSend)
                return

            } else if (connectionList[sid].connStatus == ConnectionState.Connected) {

                // Error lines only go to the delegate here; they are not sent on to the facade.
                if (txt.uppercase(Locale.ROOT).startsWith("#ERROR")) {
                    Task {
                        connectionList[sid].connDelegate.onConnectError(
                            connectionList[sid],
                            ErrorEvent("Error message received: $txt",null)
                        )
                    }
                } else if (txt.uppercase(Locale.ROOT).startsWith("#SCANNERBLEVERSION ")) {
                    // Skips the 19-character "#SCANNERBLEVERSION " prefix ('#', 17 letters and a
                    // space), so only the version text remains. This is the reply to the command
                    // that readCharacteristic sends.
                    val version = line.copyOfRange(19, line.size)
                    val versionCharacteristic = connectionList[sid].deviceDescription.characteristics.firstOrNull {
                        it.characteristicName == CharacteristicName.VERSION
                    }
                    if (versionCharacteristic == null) {
                        CoroutineLogger.warn("$TAG: processLine","Received Scanner BLE Version but BLE Device has no Version Characteristic, line ignored")
                    } else {
                        // This call is made directly, not inside a Task like the other delegate
                        // calls.
                        connectionList[sid].connDelegate.onDataWritten(
                            connectionList[sid],
                            versionCharacteristic.serviceUUID,
                            versionCharacteristic.characteristicUUID,
                            version
                        )
                    }
                } else {

                    val readCharacteristic = connectionList[sid].deviceDescription.characteristics.firstOrNull {
                        it.characteristicName == CharacteristicName.READ
                    }

                    // Both UUIDs are null when the device description has no READ characteristic;
                    // the data is still delivered.
                    val serviceUUID = readCharacteristic?.serviceUUID
                    val characteristicUUID = readCharacteristic?.characteristicUUID

                    if (communicationDeviceType == CommunicationDeviceType.LAIRDDongleMulti) {
                        try {
                            // Multi-dongle payloads arrive as hex text; a line that cannot be
                            // decoded is logged and dropped.
                            line = convertFromHex(line)
                            Task {
                                connectionList[sid].connDelegate.onDataReceived(
                                    connectionList[sid],
                                    line,
                                    serviceUUID,
                                    characteristicUUID
                                )
                            }
                        } catch (e: Throwable) {
                            CoroutineLogger.warn("$TAG:processLine","Error converting data from HEX, line ignored, ${e.message}")
                        }
                    } else {
                        Task {
                            connectionList[sid].connDelegate.onDataReceived(
                                connectionList[sid],
                                line,
                                serviceUUID,
                                characteristicUUID
                            )
                        }
                    }
                }
                // Any line for a connected session is treated as handled, so it never reaches the
                // scan parser.
                return
            }

        }

        // A timeout line has no usable sid, so every connection still in WaitConnect is reset to
        // Available and reported as failed.
        if (txt.uppercase(Locale.ROOT).startsWith("#ERROR CONNECTION ATTEMPT TIMED OUT") ||
            txt.uppercase(Locale.ROOT).startsWith("00#ERROR CONNECTION ATTEMPT TIMED OUT")) {
            var foundDevice = false
            for (con in connectionList) {
                if (con.connStatus == ConnectionState.WaitConnect) {
                    foundDevice = true
                    con.connStatus = ConnectionState.Available
                    if (communicationDeviceType == CommunicationDeviceType.LAIRDDongleSingle) {
                        scanStatus = ScanStatus.Available
                    }
                    connectDeferred?.complete(Unit)
                    Task {
                        con.connDelegate.onConnectError(con, DeviceStateEvent(con.macAddress))
                    }
                }
            }
            // When no connection was waiting, the timeout line falls through and is reported as a
            // scan error below.
            if (foundDevice) {
                return
            }
        }

        if (txt.uppercase(Locale.ROOT).startsWith("#ERROR") ||
            txt.uppercase(Locale.ROOT).startsWith("00#ERROR ")) {
            BELRIVIOBlueFacade.onScanError(ErrorEvent("Received error message on $communicationDeviceName: $txt"))
        } else if (scanStatus == ScanStatus.Active) {
            // In multi mode, a line whose sid is not in range is passed on with its prefix;
            // onDataReceived removes a leading "00".
            onDataReceived(line)
        }
    }

    /**
     * Example: restData "#Conn" and data "ected!\r#SC" combine to "#Connected!\r#SC". idx 11 sends
     * "#Connected!" to processLine, and "#SC" has no terminator, so it becomes restData.
     */
    private fun processReceivedData(data: ByteArray) {

        if (data.isNotEmpty()) {
            CoroutineLogger.debug("$TAG:processReceivedData", "Data Received on $communicationDeviceName:\n" + BleTextUtils.escapeControlChars(data.decodeToString()))
        }

        var lineData = data

        if (restData.isNotEmpty()) {
            if (lineData.isEmpty()) {
                // An empty read while a tail is pending adds a carriage return, so the pending
                // line is flushed now.
                lineData = byteArrayOf(BELRIVIOSpecificTag.TagCarriageReturn.toByte())
            }
            lineData = restData + lineData
            restData = byteArrayOf()
        }

        while (lineData.isNotEmpty()) {
            val idx = BleTextUtils.indexOfByte(lineData, BELRIVIOSpecificTag.TagCarriageReturn.toByte())

            // idx 0 is an empty line, so it is skipped; consecutive carriage returns produce no
            // calls.
            if (idx > 0) {
                processLine(lineData.copyOfRange(0, idx))
            }

            when (idx) {
                in Int.MIN_VALUE until 0 -> {
                    restData = lineData
                    lineData = byteArrayOf() // or could just break
                }
                // A terminator at the very end leaves nothing to carry over.
                lineData.lastIndex -> lineData = byteArrayOf()
                else -> {
                    lineData = lineData.copyOfRange(idx + 1, lineData.size)
                }
            }
        }
    }

    /**
     * Polls the connection state up to WaitConnectionCompleteCounter+1 times (the range is
     * inclusive), WaitConnectionCompleteInterval apart. If the connection is still pending after
     * that, the attempt is torn down.
     */
    override fun cancelConnectionWaiting(connectionObject: ConnectionObject) : Task<Unit> {

        return Task {

            for (tries in 0L..BluetoothTimings.WaitConnectionCompleteCounter.millis) {
                delay(BluetoothTimings.WaitConnectionCompleteInterval.millis)
                if (connectionObject.connStatus == ConnectionState.Connected
                    || connectionObject.connStatus == ConnectionState.Available) {
                    break
                }
            }

            if (connectionObject.connStatus == ConnectionState.WaitConnect
                || connectionObject.connStatus == ConnectionState.WaitDisconnect) {
                // Completing the deferred first releases any connect or scan waiting on this one,
                // before the disconnect round trip.
                connectDeferred?.complete(Unit)
                requestDisconnect(connectionObject).await()
                // The logged state is the one from before the reset to Available below.
                CoroutineLogger.debug(
                    "$TAG:cancelConnectionWaiting",
                    "Scanner with MAC Address ${connectionObject.macAddress} was in state " +
                            "${connectionObject.connStatus}, on $communicationDeviceName, " +
                            "ID ${connectionObject.sid}, set to Available"
                )
                connectionObject.connStatus = ConnectionState.Available
                if (communicationDeviceType == CommunicationDeviceType.LAIRDDongleSingle) {
                    scanStatus = ScanStatus.Available
                }
                Task {
                    connectionObject.connDelegate.onConnectError(connectionObject, DeviceStateEvent(connectionObject.macAddress))
                }
            }
        }
    }

    /**
     * Does not read from the device. It writes the version command through writeCharacteristic,
     * and the answer arrives later as a "#SCANNERBLEVERSION " line in processLine.
     */
    override fun readCharacteristic(connectionObject: ConnectionObject, serviceUUID: UUID, characteristicUUID: UUID): Task<Unit> {

        return Task {
            writeCharacteristic(
                connectionObject,
                serviceUUID,
                characteristicUUID,
                "#scannerBLEVersion".encode() + BELRIVIOSpecificTag.TagCarriageReturn.toByte()
            ).await()
        }
    }

    /**
     * Runs under connectMutex, so connects are issued one at a time. Each connect waits for the
     * previous deferred to complete, plus a settle delay, before it installs its own deferred.
     */
    override fun requestConnect(connectionObject: ConnectionObject, cancellationToken: CancellationToken?): Task<Unit> {

        return Task {

            CoroutineLogger.debug("$TAG:requestConnect", "connect scanner ${connectionObject.sid}, MAC address ${connectionObject.macAddress}")

            connectMutex.withLock {
                CoroutineLogger.debug("$TAG:requestConnect", "Obtain Lock for MAC address ${connectionObject.macAddress}")
                if (connectDeferred != null) {
                    CoroutineLogger.debug("$TAG:requestConnect", "Wait for previous to finish for MAC address ${connectionObject.macAddress}")
                    connectDeferred?.await()
                    Task.sleepMillis(BluetoothTimings.TimeToWaitAfterConnectToBluetooth.millis).await()
                }

                CoroutineLogger.debug("$TAG:requestConnect", "Start connect approach for MAC address ${connectionObject.macAddress}")
                connectDeferred = CompletableDeferred()

                // Scanning has to be stopped before connecting. scanStatus stays Active, so the
                // completion handler below can detect this and restart the scan.
                if (scanStatus == ScanStatus.Active) {
                    activeComPort.writeData(
                        "#stop".encode() + BELRIVIOSpecificTag.TagCarriageReturn.toByte()
                    ).await()

                    // This handler is registered only when a scan was interrupted; it clears
                    // connectDeferred when the connect attempt settles.
                    connectDeferred?.invokeOnCompletion {
                        connectDeferred = null
                        if (scanStatus == ScanStatus.Active) {
                            // the scan was stopped for the connect: let startScanning send #scan again
                            scanSent = false
                            // The status is set back to Available first, because startScanning
                            // throws in any other state.
                            scanStatus = ScanStatus.Available
                            startScanning()
                        }
                    }
                }

                val sidString =
                    if (communicationDeviceType == CommunicationDeviceType.LAIRDDongleMulti) {
                        // In multi mode, the sid prefix tells the dongle which session slot to
                        // use.
                        connectionObject.sid.toHex()
                    } else {
                        ""
                    }

                val connectCommand = sidString + "#connect " +
                        connectionObject.macAddress?.toKey()

                // Cancellation is checked after any #stop has been written but before the connect
                // command goes out.
                cancellationToken?.throwIfCancel()

                // the command is framed by carriage returns
                activeComPort.writeData(
                    byteArrayOf(BELRIVIOSpecificTag.TagCarriageReturn.toByte()) + connectCommand.encode() + BELRIVIOSpecificTag.TagCarriageReturn.toByte()
                ).await()

                if (communicationDeviceType == CommunicationDeviceType.LAIRDDongleSingle) {
                    // A single dongle cannot scan while its one link is being set up; processLine
                    // makes it Available again on disconnect or timeout.
                    scanStatus = ScanStatus.Locked
                }
            } // end lock scope

            // verify the connection once the connection timeout has passed
            Task {
                // This check runs in its own Task after the lock is released, so connectMutex is
                // not held during the timeout.
                delay(BluetoothTimings.ConnectionTimeOut.millis)
                if (!BELRIVIOBlueFacade.checkIfScannerIsConnected(connectionObject.macAddress!!)) {
                    throw DeviceStateEvent()
                }
            }
        }
    }

    /**
     * Only writes the command. The state change and the callbacks happen later, when processLine
     * receives "#didDisconnect".
     */
    override fun requestDisconnect(connectionObject: ConnectionObject): Task<Unit> {

        return Task {
            val sidString =
                if (communicationDeviceType == CommunicationDeviceType.LAIRDDongleMulti) {
                    connectionObject.sid.toHex()
                } else {
                    ""
                }

            val disconnectCommand = sidString + "#disconnect"


            activeComPort.writeData(
                byteArrayOf(BELRIVIOSpecificTag.TagCarriageReturn.toByte()) + disconnectCommand.encode() + BELRIVIOSpecificTag.TagCarriageReturn.toByte()
            ).await()
        }
    }

    /**
     * Every call makes scanning Available again. The port delegates are registered only on the
     * first call, and they must be in place before any data can be processed.
     */
    override fun start() {
        CoroutineLogger.debug("$TAG:start", "Scanning available on $communicationDeviceName")
        scanStatus = ScanStatus.Available

        if (isDelegateSet) {
            return
        }

        val errorListener =
            object : ErrorListener {

                // Several port errors in a row lead to only one stop(e) call for this listener.
                private var isHandled = false

                override fun onError(e: Throwable) {
                    if (isHandled) {
                        return
                    }
                    isHandled = true
                    this@BELRIVIOCommObjLAIRD.stop(e)
                }
            }

        activeComPort.setComReadDelegate(errorListener)
        activeComPort.setComDataDelegate(::processReceivedData)

        isDelegateSet = true
        CoroutineLogger.debug("$TAG:start", "Listener on $communicationDeviceName successfully started")

    }

    /**
     * Requires the Available state. The status is set to Active before waiting on any pending
     * connect, so the scan is recorded right away but #scan is written only after the connect
     * settles.
     */
    override fun startScanning(): Task<Unit> {

        return Task {
            CoroutineLogger.debug("$TAG:startScanning", "send #scan to $communicationDeviceName")

            if (scanStatus != ScanStatus.Available) {
                throw FatalException(
                    "Scanning cannot be started on $communicationDeviceName as status is "
                            + scanStatus
                )
            }

            scanStatus = ScanStatus.Active

            connectDeferred?.await()

            scanMutex.withLock {
                // scanSent prevents a second #scan when the command has already gone out.
                if (!scanSent) {
                    scanSent = true
                    activeComPort.writeData(
                        "#scan".encode() + BELRIVIOSpecificTag.TagCarriageReturn.toByte()
                    ).await()
                }
            }
        }
    }

    /**
     * Runs in a Task that is not returned to the caller. Without an error it shuts down in order.
     * With an error it first stops scanning, disconnects live connections and locks them. Both
     * paths then close the port and remove this object from the finder and the facade.
     */
    override fun stop(e: Throwable?) {

        Task {

            if (e == null) {

                // If this check or the connected-connection check below throws, the rest of the
                // Task does not run, including closing the port.
                if (scanStatus == ScanStatus.Active) {
                    throw ScanActiveEvent()
                }

                connectionList.forEach {
                    when {
                        it.connStatus == ConnectionState.Connected -> {
                            throw AlreadyConnectedEvent()
                        }
                        it.connStatus == ConnectionState.WaitConnect -> {
                            // A pending connect is locked and reported as stopped instead of being
                            // left waiting.
                            it.connStatus = ConnectionState.Locked
                            Task { _ ->
                                it.connDelegate.onConnectError(
                                    it,
                                    ConnectionStoppedEvent(
                                        "Connection object on $communicationDeviceName was " +
                                                "stopped", null
                                    )
                                )
                            }
                        }
                        it.connStatus == ConnectionState.WaitDisconnect -> {
                            // Blocks the thread with Thread_sleep, up to counter+1 intervals,
                            // while waiting for a requested disconnect to finish.
                            for (tries in 0L..BluetoothTimings.WaitConnectionCompleteCounter.millis) {
                                Thread_sleep(BluetoothTimings.WaitConnectionCompleteInterval.millis)
                                if (it.connStatus != ConnectionState.WaitDisconnect) {
                                    break
                                }
                            }

                            if (it.connStatus == ConnectionState.WaitDisconnect) {
                                it.connStatus = ConnectionState.Locked
                                it.callDidDisconnect(DisconnectedEvent("Connection object on $communicationDeviceName was stopped", null))
                            }
                        }
                    }
                }

                CoroutineLogger.debug("$TAG:stop", "Listener on $communicationDeviceName was properly ended")
                scanStatus = ScanStatus.Locked
            }
            else {
                CoroutineLogger.warn("$TAG:stop", "Listener on $communicationDeviceName ended with an error")
                CoroutineLogger.warn("$TAG:stop", "Error Message: ${e.message}")

                if (scanStatus == ScanStatus.Active) {
                    try {
                        stopScanning()
                    }
                    catch (e: Throwable) {
                        CoroutineLogger.error("$TAG:stop", "Error stop scanning on $communicationDeviceName after Listener died: ${e.message}")
                    }
                }
                scanStatus = ScanStatus.Locked

                connectionList.forEach {
                    if (it.connStatus == ConnectionState.Connected) {
                        CoroutineLogger.debug("$TAG:stop", "Disconnecting scanner on $communicationDeviceName, ID ${it.sid} (MAC Address: ${it.macAddress} ...")
                        try {
                            requestDisconnect(it)
                        }
                        catch (e2: Throwable) {
                            CoroutineLogger.error("$TAG:stop", "Error disconnecting scanner on $communicationDeviceName, ID ${it.sid} after Listener died: ${e2.message}")
                        }
                        // Live connections get the listener error itself as their disconnect
                        // reason.
                        it.callDidDisconnect(e)
                    }
                    // Every connection ends Locked, whatever state it was in before.
                    it.connStatus = ConnectionState.Locked
                }

                BELRIVIOBlueFacade.onScanFailed(e)
            }

            // Gives any disconnect commands time to reach the dongle before the port is closed.
            delay(BluetoothTimings.TimeToDisconnect.millis)

            try {
                activeComPort.disconnect()
            } catch (e: Throwable) {
                CoroutineLogger.error("$TAG:stop", "Error closing COM Port $communicationDeviceName: ${e.message}")
            }
            BELRIVIOComPortFinder.removeComPortFromList(activeComPort)
            CoroutineLogger.debug("$TAG:stop", "Communication object on $communicationDeviceName terminated")
            BELRIVIOBlueFacade.removeCommObj(this@BELRIVIOCommObjLAIRD)
            // Tells the port finder to look for ports again, since this one has been removed.
            BELRIVIOComPortFinder.finderWakeUp = true
        }
    }

    /**
     * scanSent is cleared before the write so the next startScanning sends #scan again. The status
     * becomes Available whether or not the write succeeds, and a write failure is rethrown.
     */
    override fun stopScanning(): Task<Unit> {

        return Task {
            CoroutineLogger.debug("$TAG:stopScanning", "send #stop to $communicationDeviceName")

            try {
                scanSent = false
                activeComPort.writeData(
                    "#stop".encode() + BELRIVIOSpecificTag.TagCarriageReturn.toByte()
                ).await()
            }
            catch (e: Throwable) {
                scanStatus = ScanStatus.Available
                throw e
            }
            scanStatus = ScanStatus.Available
        }
    }

    /**
     * The size is checked against the raw data before hex expansion, so multi mode can put about
     * twice that many bytes on the wire. An oversize payload throws IllegalArgumentException from
     * require.
     */
    override fun writeCharacteristic(connectionObject: ConnectionObject, serviceUUID: UUID, characteristicUUID: UUID, data: ByteArray): Task<Unit> {

        return Task {

            val maxSize = maxPacketSize(connectionObject.macAddress!!)
            require(data.size <= maxSize) {
                "MTU size is $maxSize, but trying to send " +
                        "${data.size} to Device MAC Address ${connectionObject.macAddress}, " +
                        "ID ${connectionObject.sid} on ${activeComPort.deviceName}, " +
                        "which is too much."
            }

            writeMutex.withLock {
                // Cancellation is checked after the lock is taken, so a task cancelled while it
                // was waiting writes nothing.
                this.throwIfCancel()

                val retData: ByteArray =
                    if (communicationDeviceType == CommunicationDeviceType.LAIRDDongleMulti) {
                        convertToHexWhenNotStartingWithHashtag(connectionObject.sid, data)
                    }
                    else
                        data

                activeComPort.writeData(retData).await()
            }
        }
    }

    /**
     * Returns 247 for every address.
     */
    override fun maxPacketSize(address: MacAddress): Int {
        return 247
    }
}
