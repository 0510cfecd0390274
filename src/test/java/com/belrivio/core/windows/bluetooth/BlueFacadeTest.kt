/*
 * Tests the desktop BLE layer through BELRIVIOBlueFacade: a simulated dongle is plugged into
 * ComPorts, and a fake peripheral behind it answers PING with PONG. Most tests plug the dongle
 * into COM7, wait for BELRIVIOComPortFinder to list the port, connect through the facade, and then
 * check the commands the dongle received, the slot status and the listener calls. One test plugs a
 * second dongle into COM8 and feeds raw dongle lines to the comm object's private
 * processReceivedData through reflection. Platform services come from a proxy that does nothing,
 * and the facade callback collects discoveries and start or stop errors into lists that are safe
 * to fill from other threads. After each test the interface is closed and COM7 unplugged, and the
 * teardown waits until the finder lists no port, so the next test starts clean.
 */
package com.belrivio.core.windows.bluetooth

import android.os.Looper
import app.device.UartDelegate
import app.message.ByteMessage
import com.belrivio.core.shared.bluetooth.nimmstablue.BELRIVIOBlueConnection
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.device.MacAddress
import com.belrivio.core.shared.device.SealedBase
import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.textprotocol.UartTextProtocol
import com.belrivio.core.windows.comport.ComPorts
import com.belrivio.core.windows.comport.LairdDongle
import events.DeviceStateEvent
import com.belrivio.core.shared.platform.ConfigurationReader
import com.belrivio.core.shared.platform.LogInterface
import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.platform.PlatformEnvironment
import com.belrivio.core.shared.platform.PlatformHost
import com.belrivio.core.shared.platform.QrCodeImageProvider
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.lang.reflect.Proxy
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/** The desktop BLE layer driven through BELRIVIOBlueFacade against the LAIRD dongle stand-in on COM7. */
@RunWith(RobolectricTestRunner::class)
class BlueFacadeTest {
    private val address = MacAddress("AA:BB:CC:DD:EE:01")
    /**
     * The peripheral answers only the exact bytes PING followed by CR, returns null for anything
     * else, and advertises the connection code AB12C.
     */
    private val scanner = LairdDongle.Peripheral("AABBCCDDEE01", "HS 50", connectionCode = "AB12C") {
        if (it.decodeToString() == "PING\r") "PONG\r".encodeToByteArray() else null
    }
    private val found = CopyOnWriteArrayList<Triple<String, MacAddress, SealedBase?>>() // filled by tasks on background threads
    private val errors = CopyOnWriteArrayList<Throwable>()

    /**
     * Each test waits at most 10 s. The loop advances the main looper 20 ms at a time and sleeps 5
     * ms so that background threads can progress, and a timeout fails with the name of what was
     * awaited.
     */
    private fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    /**
     * onComplete must be registered before the wait, because done is set only by that callback.
     */
    private fun <T> Task<T>.get(): T? {
        var done = false
        onComplete { done = true }
        idleUntil("a task") { done }
        // Returns whatever result the task holds once it has completed.
        return result
    }

    /** Plugs a dongle into COM7 and lets the facade's COM port finder pick it up. */
    private fun plugIn(dongle: LairdDongle = LairdDongle(peripherals = listOf(scanner))): LairdDongle {
        ComPorts.plugIn("COM7", dongle)
        // The COM* pattern lets the finder open any COM port, and the wait ends once COM7 is
        // listed.
        BELRIVIOBlueFacade.configureInterface(listOf("COM*"))
        idleUntil("the finder to open COM7") { BELRIVIOComPortFinder.foundComPortList.any { it.deviceName == "COM7" } }
        return dongle
    }

    private fun connect(delegate: ConnectionListener): ConnectionObject =
        BELRIVIOBlueFacade.connectToAddress(address, Hs50DeviceProfile.INSTANCE, delegate).get()!!

    /** The desktop host's part: the platform services the SDK core logs and reports to (here they do nothing). */
    @Before
    fun setPlatform() {
        val kinds = arrayOf(LogInterface::class.java, PlatformHost::class.java, QrCodeImageProvider::class.java, ConfigurationReader::class.java, PlatformEnvironment::class.java)
        // The proxy answers every call with false when the return type is the primitive boolean
        // and with null otherwise.
        val host = Proxy.newProxyInstance(javaClass.classLoader, kinds) { _, m, _ -> if (m.returnType == java.lang.Boolean.TYPE) false else null }
        Platform.set(host as LogInterface, host as PlatformHost, host as QrCodeImageProvider, host as ConfigurationReader, host as PlatformEnvironment)
        BELRIVIOBlueFacade.callback = object : BluetoothEventListener {
            override fun onStarted() {}
            override fun onDeviceDiscovered(name: String, address: MacAddress, rssi: Int, code: SealedBase?, comm: BluetoothCommunicator) {
                found += Triple(name, address, code)
            }
            override fun onStartError(t: Throwable) { errors += t }
            override fun onStopError(t: Throwable) { errors += t }
        }
    }

    @After
    fun closeInterface() {
        // Closing the interface first disconnects any slot still open. Unplugging COM7 and waiting
        // for the finder to empty stops the next test from finding this port.
        BELRIVIOBlueFacade.closeInterface().get()
        ComPorts.unplug("COM7")
        idleUntil("COM7 to leave the finder") { BELRIVIOComPortFinder.foundComPortList.isEmpty() }
    }

    @Test
    fun scanningReportsTheDeviceWithItsConnectionCodeUntilStopped() {
        val dongle = plugIn()
        BELRIVIOBlueFacade.startScanning()
        idleUntil("a scan report") { found.isNotEmpty() }
        // The code is a SealedBase, so it is compared by its text form.
        assertEquals(Triple("HS 50", address, "AB12C"), found[0].let { Triple(it.first, it.second, it.third.toString()) })
        assertTrue(BELRIVIOBlueFacade.checkScanningActive())

        // a connect halts the scan; once connected the dongle scans again
        val slot = connect(Listener())
        // Connecting stops the scan. The wait ends once the slot is connected and the dongle's
        // last command is #scan again.
        idleUntil("the scan to resume") { slot.connStatus == ConnectionStatus.Connected && dongle.received.last() == "#scan" }
        found.clear()
        idleUntil("a scan report after the connect") { found.isNotEmpty() }
        slot.disconnect().get()
        BELRIVIOBlueFacade.stopScanning().get()
        assertEquals(false, BELRIVIOBlueFacade.checkScanningActive())
        // The whole command sequence must appear in this order: scan, stop for the connect,
        // connect on slot 01, scan again, disconnect, and a final stop.
        assertEquals(listOf("#scan", "#stop", "01#connect 01AABBCCDDEE01", "#scan", "01#disconnect", "#stop"), dongle.received)
    }

    @Test
    fun theDongleLinesAreParsedIntoReportsDataAndErrors() {
        ComPorts.plugIn("COM8", LairdDongle())
        // The stub opens COM8 before the comm object starts reading from it.
        val laird = BELRIVIOCommObjLAIRD(NativeBleStub().also { it.openComPort("COM8").get() })
        laird.start()
        // processReceivedData is private, so it is reached by reflection, and each call passes in
        // bytes as though they came from the port.
        val feed = BELRIVIOCommObjLAIRD::class.java.getDeclaredMethod("processReceivedData", ByteArray::class.java).apply { isAccessible = true }
        val lines = { text: String -> feed.invoke(laird, text.encodeToByteArray()) }
        val data = mutableListOf<Pair<String, UUID?>>()
        val connectErrors = mutableListOf<Throwable>()
        val slot = ConnectionObject().apply {
            // sid 1 ties this hand-built slot to the lines for connection 01, and Connected lets
            // those lines be delivered as data.
            sid = 1; commObject = laird; deviceDescription = Hs50DeviceProfile.INSTANCE; connStatus = ConnectionStatus.Connected
            connDelegate = object : Listener() {
                override fun onDataReceived(connection: ConnectionObject, bytes: ByteArray, serviceUUID: UUID?, characteristicsUUID: UUID?) { data += bytes.decodeToString() to characteristicsUUID }
                override fun onConnectError(connection: ConnectionObject, error: Throwable) { connectErrors += error }
            }
        }
        laird.connectionList += slot
        // The scan status is set to Active so that scan lines are reported to the facade callback.
        laird.scanStatus = ScanStatus.Active

        // a scan report split over two chunks, with the dongle's "00" id in front
        lines("00#SCAN: 01AABBCCDDEE01 -71 \"HS 50\" XE")
        // This chunk ends the first report with CR and then carries a hex data line for connection
        // 01.
        lines("AB12C\r01504F4E470D\r")
        // a device that advertises no connection code is reported without one
        lines("#SCAN: 01AABBCCDDEE02 -50 \"HS 50\"\r")
        // The reports and the data reach their listeners asynchronously, so the test waits for
        // both.
        idleUntil("both reports and the data") { found.size == 2 && data.isNotEmpty() }
        assertEquals(setOf(Triple("HS 50", address, "AB12C"), Triple("HS 50", MacAddress("AABBCCDDEE02"), null)),
            found.map { Triple(it.first, it.second, it.third?.toString()) }.toSet())
        // hex text for connection 01 is the device's data, from its READ characteristic
        assertEquals(listOf("PONG\r" to UUID.fromString("569a4000-b87f-490c-92cb-11ba5ea5167c")), data)

        // a timed out connect releases the waiting slot; any other error line goes to the scan listener
        slot.connStatus = ConnectionStatus.WaitConnect
        // Both error lines come in one chunk, and each must be routed on its own.
        lines("00#ERROR CONNECTION ATTEMPT TIMED OUT\r00#ERROR unknown command\r")
        // The timeout releases the waiting slot during the call itself, before any looper work
        // runs.
        assertEquals(ConnectionStatus.Available, slot.connStatus)
        idleUntil("both errors") { connectErrors.isNotEmpty() && errors.isNotEmpty() }
        assertTrue(connectErrors.single() is DeviceStateEvent)
        // The unknown command error goes to the facade's start or stop error listener with the raw
        // line at the end of its message.
        assertTrue(errors.single().message!!.endsWith("#ERROR unknown command"))
        ComPorts.unplug("COM8")
    }

    @Test
    fun aConnectionSendsAndReceivesTextProtocolMessagesAndDisconnects() {
        plugIn()
        val blue = BELRIVIOBlueConnection(address, BELRIVIODevice.BT_SERVICE_DEFINITION)
        // The connection object is both the listener for the facade and the UART link the protocol
        // sends over.
        val slot = connect(blue)
        // Notifications are enabled before anything is sent, so the peripheral's answer can come
        // back.
        blue.enableNotifications().get()
        assertEquals(ConnectionStatus.Connected, slot.connStatus)

        val received = mutableListOf<String>()
        var reason: BluetoothDisconnectedException.Reason? = null
        val protocol = UartTextProtocol(blue)
        protocol.delegate = object : UartDelegate {
            override fun didReceive(message: ByteMessage) { received += message.bytes.decodeToString() }
            override fun didDisconnect(r: BluetoothDisconnectedException.Reason) { reason = r }
        }
        // The peripheral answers only PING followed by CR, so the reply depends on the protocol
        // adding the CR, and it comes back as PONG without one.
        protocol.send(ByteMessage("PING"), false, null).get()
        idleUntil("the device's answer") { received.isNotEmpty() }
        assertEquals(listOf("PONG"), received)

        protocol.closeConnection(BluetoothDisconnectedException.Reason.USER_INITIATED).get()
        // The delegate must get back the same reason that was passed to closeConnection.
        assertEquals(BluetoothDisconnectedException.Reason.USER_INITIATED, reason)
        assertEquals(ConnectionStatus.Available, slot.connStatus)
    }

    @Test
    fun slotsAreCountedAndClosingTheInterfaceDisconnectsAndReleasesThePort() {
        val dongle = plugIn()
        // The dongle offers six slots, so one connection leaves five free.
        assertEquals(6, BELRIVIOBlueFacade.countScannerSlotsTotal())
        val disconnects = mutableListOf<Throwable>()
        val slot = connect(object : Listener() {
            override fun onDisconnectError(connection: ConnectionObject, error: Throwable) { disconnects += error }
        })
        idleUntil("the connection") { slot.connStatus == ConnectionStatus.Connected }
        assertEquals(5, BELRIVIOBlueFacade.countScannerSlotsAvailable())

        // Closing the interface disconnects the open slot, which reports one disconnect error, and
        // then releases COM7.
        BELRIVIOBlueFacade.closeInterface().get()
        idleUntil("the port to close") { BELRIVIOBlueFacade.getInterfaceStatus(false, false).isEmpty() }
        assertTrue(dongle.received.containsAll(listOf("01#connect 01AABBCCDDEE01", "01#disconnect")))
        assertEquals(1, disconnects.size)
        assertTrue(BELRIVIOComPortFinder.foundComPortList.none { it.deviceName == "COM7" })
    }

    @Test
    fun aDongleThatFailsOrAnswersAnErrorIsReportedToTheListeners() {
        // With no peripherals behind the dongle, the connect cannot succeed.
        plugIn(LairdDongle(peripherals = emptyList()))
        val connectErrors = mutableListOf<Throwable>()
        val slot = connect(object : Listener() {
            override fun onConnectError(connection: ConnectionObject, error: Throwable) { connectErrors += error }
        })
        idleUntil("the connect error") { connectErrors.isNotEmpty() }
        assertTrue(connectErrors[0] is DeviceStateEvent)
        // A failed connect returns the slot to Available.
        assertEquals(ConnectionStatus.Available, slot.connStatus)

        // Unplugging the port while it is open is reported to the facade's error listener with the
        // port's name.
        ComPorts.unplug("COM7")
        idleUntil("the port error") { errors.isNotEmpty() }
        assertTrue(errors[0].message!!.contains("COM7 was removed"))
        idleUntil("the port to close") { BELRIVIOBlueFacade.getInterfaceStatus(false, false).isEmpty() }
    }

    /**
     * Gives every listener method an empty body, so each test overrides only the callbacks it
     * records.
     */
    private open class Listener : ConnectionListener {
        override fun onConnected(connection: ConnectionObject) {}
        override fun onDataReceived(connection: ConnectionObject, data: ByteArray, serviceUUID: UUID?, characteristicsUUID: UUID?) {}
        override fun onDataWritten(connection: ConnectionObject, serviceUUID: UUID, characteristicsUUID: UUID, data: ByteArray) {}
        override fun onConnectError(connection: ConnectionObject, error: Throwable) {}
        override fun onDisconnectError(connection: ConnectionObject, error: Throwable) {}
    }
}
