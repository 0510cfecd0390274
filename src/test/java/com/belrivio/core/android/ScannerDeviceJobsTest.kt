/*
 * Tests scanner jobs of the connection-manager service against a ScannerStandIn: the connect and
 * status screens, the device list, scan delivery to a listener, the status menu's disconnects and
 * the foreground notification. Before each test the process-wide platform is installed, and the
 * service is created and registered so that binds reach its binder. After each test every device
 * is disconnected and awaited, then the scanner is closed and the service destroyed. The two
 * top-level functions manage the platform that these tests and the SDK's tests share.
 */
package com.belrivio.core.android

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldatix.R
import com.belrivio.barcode.Barcode
import com.belrivio.core.android.accessibilityservice.AccessibilityStatusActivity
import com.belrivio.core.android.device.DeviceConnectActivity
import com.belrivio.core.android.device.DeviceListActivity
import com.belrivio.core.android.framework.BELRIVIOConnectionManagerService
import com.belrivio.core.android.framework.BELRIVIOServiceConnection
import com.belrivio.core.android.platform.AndroidPlatform
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.device.DeviceListener
import com.belrivio.core.shared.device.MacAddress
import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.textprotocol.event.ScanEvent
import com.belrivio.standin.ScannerStandIn
import com.soywiz.korio.concurrent.atomic.KorAtomicBase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.time.Duration

/**
 * The SDK's Platform is process-wide and AndroidPlatform.initialize keeps one already installed: the host's one
 * instance (a new one starts a logcat mirror that runs for good) is put back over any an SDK test installed since;
 * before the first, the platform is cleared so that initialize installs it.
 */
fun installAndroidPlatform(app: Application) {
    // runCatching turns a failing current() into null. If a platform exists, it is set back into
    // all five roles so that initialize finds one ready and keeps it. Otherwise the ready flag is
    // cleared so that initialize installs a new one.
    runCatching { AndroidPlatform.current() }.getOrNull()?.let { Platform.set(it, it, it, it, it) } ?: forgetPlatform()
    AndroidPlatform.initialize(app)
}

/** Leaves no platform behind for the SDK's plain tests. */
@Suppress("UNCHECKED_CAST")
fun forgetPlatform() {
    (Platform::class.java.getDeclaredField("_isReady").apply { isAccessible = true }.get(Platform) as KorAtomicBase<Boolean>).value = false
}

/** Scanner host jobs with the scanner stand-in, over the bound connection-manager service. */
@RunWith(RobolectricTestRunner::class)
class ScannerDeviceJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var connectionService: ServiceController<BELRIVIOConnectionManagerService>
    private lateinit var scanner: ScannerStandIn
    /**
     * Read through the service on every use, so it always reflects the service created in the
     * setup.
     */
    private val manager get() = connectionService.get().connectionManager

    @Before
    fun bindable() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        installAndroidPlatform(app) // as the first bind does, before the system creates the bound service
        connectionService = Robolectric.buildService(BELRIVIOConnectionManagerService::class.java).create()
        // Registers the created service's binder for its component name, so any bindService to it
        // during the test connects to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, BELRIVIOConnectionManagerService::class.java), connectionService.get().onBind(Intent()))
        scanner = ScannerStandIn()
    }

    @After
    fun unbind() {
        // The manager's close() blocks its thread until the disconnects finish, so they are finished first.
        manager.connectedDevices.forEach { it.disconnect() }
        // Polls the scanner's own state until it has seen the disconnect.
        idleUntil("the scanner disconnected") { !scanner.isConnected }
        scanner.close()
        connectionService.destroy()
    }

    private fun idleUntil(what: String, done: () -> Boolean) {
        // Fails after 15 seconds. Each pass moves the main looper 20 ms and sleeps 5 ms so that
        // background threads get time to answer.
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    /** Connects the advertising stand-in by its address, as the device list's caller does with the picked one. */
    private fun connect(address: String = scanner.address): BELRIVIODevice {
        var device: BELRIVIODevice? = null
        // connectAsync reports through onSuccess. The connection only counts as done once the
        // scanner has also received the device-info query, so later steps see an initialised
        // device.
        manager.connectAsync(MacAddress(address)).onSuccess { device = it }
        idleUntil("the scanner connected and initialised") { device != null && scanner.received.any { "GetDevInfo" in it } }
        return device!!
    }

    private fun connectedText(status: AccessibilityStatusActivity) = status.findViewById<TextView>(R.id.connectedText).text.toString()

    @Test
    fun statusScreenShowsTheScannerConnectedByCodeFromTheConnectScreen() {
        val status = Robolectric.buildActivity(AccessibilityStatusActivity::class.java).setup().get()
        // The status screen must show not-connected first, so the later change to one connected
        // device comes from this test.
        idleUntil("not connected on the status screen") { connectedText(status) == app.getString(R.string.notConnected) }
        shadowOf(status).clickMenuItem(R.id.connect)
        idleUntil("the connect screen") { shadowOf(app).peekNextStartedActivity()?.component?.className == DeviceConnectActivity::class.java.name }
        val connectScreen = Robolectric.buildActivity(DeviceConnectActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        // The scanner reads the code shown on the connect screen, as scanning it would, and
        // connects itself without connectAsync.
        scanner.readConnectionCode(connectScreen.findViewById<TextView>(R.id.connectCodeText).text.toString())
        idleUntil("connected on the status screen") { connectedText(status) == app.getString(R.string.connectedOne) }
        // The single connected device must report the scanner's serial number.
        assertEquals("ABCD", manager.connectedDevices.single().serialNumber)
    }

    @Test
    fun deviceListFindsTheScannerAndThePickedOneConnects() {
        scanner.advertise()
        val list = Robolectric.buildActivity(DeviceListActivity::class.java).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.list_view)
        // A RecyclerView only creates rows when it is laid out, so each poll measures it and lays
        // it out at 480 by 800 before counting children.
        idleUntil("the scanner in the list") { rows.measure(0, 0); rows.layout(0, 0, 480, 800); rows.childCount > 0 }
        val row = rows.getChildAt(0)
        assertEquals("HS 50", row.findViewById<TextView>(R.id.belrivio_ambient_device_name).text.toString())

        // The tap is a down and an up at the row's center, 50 ms apart, so the row's click handler
        // sets the list's result.
        val (x, y) = row.left + row.width / 2f to row.top + row.height / 2f
        val down = SystemClock.uptimeMillis()
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0))
        // The list only returns the picked address; connecting it is left to the caller, done here
        // through connect.
        val picked = shadowOf(list).resultIntent.getStringExtra(DeviceListActivity.resultKey)!!
        assertEquals(scanner.address, picked)

        connect(picked)
        assertTrue(scanner.isConnected && manager.connectedDevices.single().isConnected())
    }

    @Test
    fun scanOnTheScannerReachesTheListener() {
        val scans = mutableListOf<String>()
        // Binds with a listener that collects scanned barcodes. Idling lets the bind complete
        // before the scanner connects.
        BELRIVIOServiceConnection.bind(app, object : DeviceListener {
            override fun didScanBarcode(device: BELRIVIODevice, barcode: Barcode, event: ScanEvent) { scans += barcode.barcode }
        })
        shadowOf(Looper.getMainLooper()).idle()
        scanner.advertise()
        connect()

        scanner.scan("4006381333931")
        idleUntil("the barcode at the listener") { scans == listOf("4006381333931") }
        // After delivery the scanner must also receive a host message matching this pattern.
        idleUntil("the host's acknowledgement") { scanner.received.any { it.matches(Regex("-..ScanEvent\u0006")) } }
    }

    @Test
    fun statusMenuDisconnectsAndDisconnectsAll() {
        val status = Robolectric.buildActivity(AccessibilityStatusActivity::class.java).setup().get()
        // Each menu item is tried against a fresh connection. Clearing received makes the
        // device-info wait inside connect see only the new connection.
        for (item in listOf(R.id.disconnect, R.id.disconnectAll)) {
            scanner.received.clear()
            scanner.advertise()
            connect()
            idleUntil("connected on the status screen") { connectedText(status) == app.getString(R.string.connectedOne) }
            shadowOf(status).clickMenuItem(item)
            idleUntil("the scanner disconnected") { !scanner.isConnected && manager.connectedDevices.isEmpty() }
            idleUntil("not connected on the status screen") { connectedText(status) == app.getString(R.string.notConnected) }
        }
    }

    @Test
    fun foregroundNotificationShowsConnectedAndDisconnected() {
        // Background mode and notifications are turned on once the bind completes, so the service
        // posts the foreground notifications read below.
        BELRIVIOServiceConnection.bind(app).onComplete { it.enableBackgroundAndNotifications() }
        shadowOf(Looper.getMainLooper()).idle()
        scanner.advertise()
        val device = connect()
        // The title extra of the service's latest foreground notification, or null while there is
        // none.
        val notification = { shadowOf(connectionService.get()).lastForegroundNotification?.extras?.getString("android.title") }
        idleUntil("the connected notification") { notification() == app.getString(R.string.connectedTitle) }

        device.disconnect()
        idleUntil("the disconnected notification") { notification() == app.getString(R.string.disconnectedTitle) }
    }
}
