/*
 * Tests scanner host jobs as other parts of the system start them: the broadcast intent API, the
 * about, licence and operations screens, the Bluetooth permission screen, log export, the
 * accessibility service, the web service's socket server and firmware upgrade. Setup installs the
 * shared platform and registers the connection-manager binder. Teardown disconnects devices,
 * closes the scanner only if one was created, destroys the service and clears the platform.
 * Helpers connect the scanner, create the web and accessibility services as the system would, and
 * collect the intent API's broadcasts.
 */
package com.belrivio.core.android

import android.Manifest
import android.accessibilityservice.AccessibilityService
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.content.pm.PackageManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldatix.R
import com.belrivio.core.android.about.AboutActivity
import com.belrivio.core.android.about.LicenseActivity
import com.belrivio.core.android.about.OperationsDataActivity
import com.belrivio.core.android.accessibilityservice.AccessibilityStatusActivity
import com.belrivio.core.android.accessibilityservice.BelrivioAccessibilityService
import com.belrivio.core.android.firmwareupgrade.SoftwareUpgradeActivity
import com.belrivio.core.android.framework.BELRIVIOConnectionManagerService
import com.belrivio.core.android.intents.BELRIVIOIntentService
import com.belrivio.core.android.permission.CheckBluetoothPermissionActivity
import com.belrivio.core.android.platform.AndroidPlatform
import com.belrivio.core.android.webservice.WebService
import com.belrivio.core.android.webservice.WebServiceConnection
import com.belrivio.core.shared.webserver.BELRIVIOWebServer
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.device.MacAddress
import com.belrivio.core.shared.platform.error.ErrorReporter
import com.belrivio.standin.ScannerStandIn
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.plugins.websocket.webSocket
import io.ktor.websocket.Frame
import io.ktor.websocket.readText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

/** Scanner host jobs, started as the host starts them, over the bound connection-manager service. */
@RunWith(RobolectricTestRunner::class)
class ScannerHostJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var connectionService: ServiceController<BELRIVIOConnectionManagerService>
    private val localhost = "127.0.0.1"
    private val webServicePort = 64693 // WebServiceConnection's default port

    @Before
    fun bindable() {
        installAndroidPlatform(app) // as the first bind does, before the system creates the bound service
        connectionService = Robolectric.buildService(BELRIVIOConnectionManagerService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, BELRIVIOConnectionManagerService::class.java), connectionService.get().onBind(Intent()))
    }

    /**
     * Lazy, so tests that never touch the scanner never create one, and leave can skip waiting for
     * and closing it.
     */
    private val standIn = lazy { ScannerStandIn() }
    private val scanner by standIn

    @After
    fun leave() {
        connectionService.get().connectionManager.connectedDevices.forEach { it.disconnect() }
        if (standIn.isInitialized()) { idleUntil("the scanner disconnected") { !scanner.isConnected }; scanner.close() }
        connectionService.destroy()
        // Clears the platform so that tests run afterwards start without one installed.
        forgetPlatform()
    }

    private fun idleUntil(what: String, done: () -> Boolean) {
        // Fails after 10 seconds; each pass moves the main looper 20 ms and sleeps 20 ms.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) // delayed main-looper posts need the clock to move
            Thread.sleep(20)
        }
    }

    /** The scanner stand-in over BLE, connected by its address as the device list's caller does. */
    private fun connectScanner(): BELRIVIODevice {
        // Permissions are granted only here, so tests that do not connect run without them unless
        // they grant their own.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        scanner.advertise()
        var device: BELRIVIODevice? = null
        connectionService.get().connectionManager.connectAsync(MacAddress(scanner.address)).onSuccess { device = it }
        // Counts as connected only once the device object has arrived and the scanner has received
        // the device-info query.
        idleUntil("the scanner connected and initialised") { device != null && scanner.received.any { "GetDevInfo" in it } }
        return device!!
    }

    /** The bindable web service, as the system creates it for the services that bind it. */
    private fun webService() = Robolectric.buildService(WebService::class.java).create().also {
        val intent = Intent(app, WebService::class.java)
        // Registers the created service's binder for exactly this intent, so binds by that intent
        // reach this instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, it.get().onBind(intent))
    }

    /** The keyboard-wedge service as the system starts it once the user enabled it: created, then connected. */
    private fun accessibilityService(root: AccessibilityNodeInfo): ServiceController<BelrivioAccessibilityService> {
        val service = Robolectric.buildService(BelrivioAccessibilityService::class.java).create()
        shadowOf(service.get()).setRootInActiveWindow(root)
        // onServiceConnected is protected in AccessibilityService, so it is called by reflection
        // after create, as the system would once the service is enabled.
        AccessibilityService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(service.get())
        // The service counts as ready once its static clipboardManager is set. Only then is the
        // view-focused event delivered.
        idleUntil("the accessibility service connected") { BelrivioAccessibilityService.clipboardManager != null }
        service.get().onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_FOCUSED))
        return service
    }

    /**
     * A text-field node. A focused node is also marked visible, while an unfocused one gives the
     * service no field to type into.
     */
    private fun editText(focused: Boolean) = AccessibilityNodeInfo.obtain().apply {
        className = "android.widget.EditText"; isFocused = focused; isVisibleToUser = focused
    }

    /**
     * The data extras of every send broadcast the intent API has made so far, in sending order.
     */
    private fun sent() = shadowOf(app).broadcastIntents.filter { it.action == BELRIVIOIntentService.ACTION_SEND }.map { it.getStringExtra("data")!! }

    @Test
    fun intentApiAnnouncesItselfAndExecutesReceivedCommands() {
        val intentService = Robolectric.buildService(BELRIVIOIntentService::class.java)
        intentService.create() // as another app's intent starts it; it binds the connection manager
        idleUntil("IntentServiceStarted") { sent().any { "IntentServiceStarted" in it } }

        // Request 7 asks for all devices. Its answer is found by that id among the sent
        // broadcasts; with no scanner connected, the device list is empty.
        app.sendBroadcast(Intent(BELRIVIOIntentService.ACTION_RECEIVE).putExtra("data",
            """{"type":"GENERAL_REQUEST","id":7,"action":{"name":"GetDevices","data":{"filter":"ALL"}}}"""))
        idleUntil("GetDevices answer") { sent().any { "\"id\":7" in it } }
        val answer = sent().first { "\"id\":7" in it }
        assertTrue(answer, "\"success\":true" in answer && "\"devices\":[]" in answer)
        intentService.destroy()
    }

    @Test
    fun aboutScreenFromTheStatusMenuListsComponentVersions() {
        val status = Robolectric.buildActivity(AccessibilityStatusActivity::class.java).setup().get()
        shadowOf(status).clickMenuItem(R.id.about)
        // The about screen is built from the intent that the menu item started.
        val about = Robolectric.buildActivity(AboutActivity::class.java, shadowOf(status).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = about.findViewById<ListView>(R.id.listView)
        // Asks the adapter for the first row directly, so the list needs no layout.
        val row = list.adapter.getView(0, null, list)
        assertEquals("BELRIVIO Core Library Shared", row.findViewById<TextView>(R.id.componentName).text.toString())
        assertTrue(row.findViewById<TextView>(R.id.componentVersion).text.isNotEmpty())
    }

    @Test
    fun permissionScreenReportsDisabledBluetooth() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Permissions are granted but the adapter is off, so the screen must show only the
        // Bluetooth-disabled layout.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        val activity = Robolectric.buildActivity(CheckBluetoothPermissionActivity::class.java).setup().get()
        idleUntil("the Bluetooth-disabled layout") {
            activity.findViewById<View>(R.id.bluetoothDisabledLayout).visibility == View.VISIBLE
        }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.permissionProblemLayout).visibility)
    }

    @Test
    fun permissionScreenReportsMissingBluetoothPermission() {
        // No permissions are granted here. The screen's request is answered with every permission
        // denied, which must show the permission-problem layout.
        val activity = Robolectric.buildActivity(CheckBluetoothPermissionActivity::class.java).setup().get()
        idleUntil("the permission request") { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        idleUntil("the permission-problem layout") {
            activity.findViewById<View>(R.id.permissionProblemLayout).visibility == View.VISIBLE
        }
    }

    @Test
    fun intentApiBroadcastsAScannedBarcode() {
        // Create alone starts the intent API and its announcement. destroy runs in finally, so the
        // service also ends when a wait times out.
        val intentService = Robolectric.buildService(BELRIVIOIntentService::class.java).create()
        try {
            idleUntil("IntentServiceStarted") { sent().any { "IntentServiceStarted" in it } }
            connectScanner()
            scanner.scan("4006381333931")
            idleUntil("the barcode broadcast") { sent().any { "ScanEvent" in it && "\"barcode\":\"4006381333931\"" in it } }
        } finally { intentService.destroy() }
    }

    @Test
    fun aboutScreenExportsTheLogAndSharesItThroughTheFileProvider() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // FileProvider keeps its roots for the process: those of an earlier test's app (its own storage folders) go.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // Export first asks for confirmation; its positive button leads to a share chooser.
        about.findViewById<View>(R.id.exportButton).performClick()
        idleUntil("the export dialog") { ShadowAlertDialog.getLatestAlertDialog() != null }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("the share chooser") { shadowOf(about).peekNextStartedActivity() != null }
        // The chooser wraps the real share intent in EXTRA_INTENT, and that intent's stream is the
        // exported log's content URI.
        val share = shadowOf(about).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val log = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.aldatix.provider", log.authority)
        // Reading through the content resolver shows that the provider serves the file and that
        // the file holds the export header.
        assertTrue(app.contentResolver.openInputStream(log)!!.reader().readText().contains("Log Export"))
    }

    @Test
    fun theLogcatMirrorWaitsBeforeItTriesALogcatThatCannotStartAgain() { // this JVM's host has no logcat
        val platform = AndroidPlatform.current()
        val reporter = platform.sentryManager
        val reports = AtomicInteger()
        // The error reporter is wrapped to count failures whose message mentions logcat and to
        // pass all others on; finally restores the original after half a second.
        platform.sentryManager = object : ErrorReporter by reporter {
            override fun captureException(e: Throwable) { if ("logcat" in e.message.orEmpty()) reports.incrementAndGet() else reporter.captureException(e) }
        }
        try { Thread.sleep(500) } finally { platform.sentryManager = reporter }
        // At most one logcat failure in half a second means the mirror waits between attempts
        // instead of retrying at once.
        assertTrue("${reports.get()} logcat failures reported in half a second", reports.get() <= 1)
    }

    @Test
    fun licenceScreenFromTheAboutScreenShowsTheLicenceText() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        about.findViewById<View>(R.id.licenseButton).performClick()
        // Built from the intent that the licence button started.
        val licence = Robolectric.buildActivity(LicenseActivity::class.java, shadowOf(about).nextStartedActivity).setup().get()
        assertTrue(licence.findViewById<TextView>(R.id.licenseText).text.startsWith("BELRIVIO scanner host - licences"))
    }

    @Test
    fun operationsDataScreenShowsTheDeviceCounters() {
        scanner.answers["GetVersions"] = "051.0-5031.0031.0031.4031.0031.0031.0" // protocol 1.4, the first with operation data
        // Each of the seven counters is written as eight hex digits in a row; 42, for example,
        // becomes 0000002A and must show as the trigger-event count.
        scanner.answers["GetOperationData"] = "%08X".repeat(7).format(3032, 2600, 36000, 42, 40, 300, 7) // counters in hex
        connectScanner()
        val screen = Robolectric.buildActivity(OperationsDataActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.operationsRecyclerView)
        // Waits until exactly one device row exists and the loading view is gone.
        idleUntil("the counters") { list.adapter!!.itemCount == 1 && screen.findViewById<View>(R.id.loadingView).visibility == View.GONE }
        // Measures and lays out at exactly 1000 by 2000 so the RecyclerView creates its first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        val row = list.getChildAt(0)
        // The title of the one device row must end with the scanner's address.
        assertEquals("HS-50 1: ${scanner.address}", row.findViewById<TextView>(R.id.operationsTitle).text.toString())
        assertEquals("42", row.findViewById<TextView>(R.id.triggerEvents).text.toString())
        // The four counter texts are joined with " / " and compared as one string.
        assertEquals("30 \u00b0C / 2600 mAh / 10h / 3", listOf(R.id.maxTemperature, R.id.fullChargeCapacity, R.id.operationDuration, R.id.chargingCycles)
            .joinToString(" / ") { row.findViewById<TextView>(it).text })
    }

    @Test
    fun accessibilityServiceTypesAScannedBarcodeIntoTheFocusedFieldAndOpensBelrivioUrls() {
        val web = webService()
        val field = editText(focused = true)
        // The web service is registered before the accessibility service connects, and the
        // accessibility service's root is a focused text field, so a scan has a target.
        val service = accessibilityService(field)
        try {
            val device = connectScanner()
            scanner.scan("4006381333931")
            // Typing shows up as ACTION_SET_TEXT on the field node, and the typed text is in that
            // action's argument bundle.
            idleUntil("the barcode typed") { shadowOf(field).performedActionsWithArgs.any { it.first == AccessibilityNodeInfo.ACTION_SET_TEXT } }
            val typed = shadowOf(field).performedActionsWithArgs.first { it.first == AccessibilityNodeInfo.ACTION_SET_TEXT }.second
            assertEquals("4006381333931", typed.getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE).toString())
            // After typing, the device's root layout must switch to the scan-success layout.
            idleUntil("the scan success layout") { device.rootLayout?.name == "scanSuccess" }

            // A barcode with this scheme is not typed. It is opened as a view intent with the http
            // scheme and the same remainder.
            scanner.scan("belrivio:example.org/item/7")
            idleUntil("the browser") { shadowOf(app).peekNextStartedActivity() != null }
            val browser = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, browser.action)
            assertEquals("http://example.org/item/7", browser.dataString)
        } finally { service.destroy(); web.destroy(); BELRIVIOWebServer.stop() }
    }

    @Test
    fun deviceScreenShowsTheHostsLayouts() {
        val web = webService()
        // The only node is unfocused, so there is no field to type into.
        val service = accessibilityService(editText(focused = false))
        try {
            val device = connectScanner()
            // Before any scan the device shows the begin-scan layout.
            idleUntil("the begin-scan layout") { device.rootLayout?.name == "beginScanButton" }
            scanner.scan("4006381333931") // no field to type into
            // Waits for an element-setting message ending in Error, sent to the scanner because
            // the scan could not be typed.
            idleUntil("the error layout") { scanner.received.any { it.startsWith("?") && "SetElement" in it && it.endsWith("Error") } }
        } finally { service.destroy(); web.destroy(); BELRIVIOWebServer.stop() }
    }

    @Test
    fun webServiceRunsTheWebServerOnItsPortAndASocketClientDrivesTheDevice() {
        val web = webService()
        val client = HttpClient(CIO) { install(WebSockets) }
        try {
            WebServiceConnection.create(app) // as the keyboard-wedge service starts it, on the web service's own port
            idleUntil("the web server") { BELRIVIOWebServer.isRunning }
            connectScanner()
            // The socket exchange runs on the IO dispatcher while this thread keeps idling the
            // main looper; withTimeout bounds it at 20 seconds.
            val answer = CoroutineScope(Dispatchers.IO).async {
                withTimeout(20_000) {
                    var reply = ""
                    client.webSocket("ws://$localhost:$webServicePort/") {
                        // Request 5 asks the connected scanner to set its LED color with red at
                        // 255. Incoming frames are read until a text frame containing ACTION
                        // arrives.
                        send(Frame.Text("""{"type":"DEVICE_REQUEST","id":5,"device":"${scanner.address}","action":{"name":"SetLEDColor","data":{"red":255}}}"""))
                        for (frame in incoming) if (frame is Frame.Text && "\"ACTION\"" in frame.readText()) { reply = frame.readText(); break }
                    }
                    reply
                }
            }
            idleUntil("the socket answer") { answer.isCompleted }
            assertTrue(runBlocking { answer.await() }.contains("\"success\":true"))
            // The scanner must also have received an LED-burst message matching this pattern.
            assertTrue(scanner.received.any { it.matches(Regex("\\?..TriggerLEDBurst003E83E8FF0000")) })
        } finally { client.close(); web.destroy(); BELRIVIOWebServer.stop() }
    }

    @Test
    fun firmwareUpgradeScreenSendsAPackageWithProgressAndReportsAnIncompatibleOne() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        scanner.answers["GetVersions"] = "071.0-135031.0031.0030.6031.0031.0031.0" // firmware build 135, the first that takes BLE scripts
        connectScanner()
        val status = Robolectric.buildActivity(AccessibilityStatusActivity::class.java).setup().get()
        shadowOf(status).clickMenuItem(R.id.softwareUpgrade)
        val upgrade = Robolectric.buildActivity(SoftwareUpgradeActivity::class.java, shadowOf(status).nextStartedActivity).setup().get()
        val statusText = upgrade.findViewById<TextView>(R.id.statusText)
        // The screen is ready for a file once its status asks for a firmware file to be chosen.
        idleUntil("the connected device") { statusText.text == app.getString(R.string.next_choose_firmware_file) }
        // Each pick presses install, takes the picker request that this started, registers the
        // content under a content URI and returns that URI as the picker's result.
        fun pick(name: String, content: ByteArray) {
            upgrade.findViewById<View>(R.id.installButton).performClick()
            val picker = shadowOf(upgrade).nextStartedActivityForResult
            val file = Uri.parse("content://com.example.documents/$name")
            shadowOf(app.contentResolver).registerInputStream(file, content.inputStream())
            shadowOf(upgrade).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(file))
        }
        // A text file must be refused: its name appears in the status and the action button stays
        // hidden.
        pick("notes.txt", "no firmware".toByteArray())
        idleUntil("the incompatible file reported") { "notes.txt" in statusText.text }
        assertEquals(View.GONE, upgrade.findViewById<View>(R.id.actionButton).visibility)

        // 1000 bytes counting from 0 upward, wrapping so that 256 becomes 0, under a script file
        // name.
        pick("script.uwc", ByteArray(1000) { it.toByte() })
        // the install button; the status text may already show the progress the package check reports
        idleUntil("the package ready to install") { upgrade.findViewById<View>(R.id.actionButton).visibility == View.VISIBLE }
        upgrade.findViewById<View>(R.id.actionButton).performClick()
        val shown = mutableSetOf<String>() // every status shown, one main-looper task at a time
        val end = System.currentTimeMillis() + 10_000
        while (upgrade.findViewById<View>(R.id.successLayout).visibility != View.VISIBLE) {
            assertTrue("timed out sending the package", System.currentTimeMillis() < end)
            // When the looper is idle, SystemClock.sleep moves the clock 20 ms and the thread
            // yields so that background sends can progress. Otherwise exactly one task runs, so
            // the status text between tasks can be collected.
            if (shadowOf(Looper.getMainLooper()).isIdle) { SystemClock.sleep(20); Thread.sleep(1) } else shadowOf(Looper.getMainLooper()).runOneTask()
            shown += statusText.text.toString()
        }
        // The sending-progress message must have been shown at least once before success.
        assertTrue(shown.toString(), shown.any { it.contains(app.getString(R.string.firmware_progress_sending)) })
        assertTrue(scanner.received.count { "LoadScriptBLE" in it } > 1) // the script went out in several packages
    }
}
