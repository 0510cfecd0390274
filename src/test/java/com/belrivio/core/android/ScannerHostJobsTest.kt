package com.belrivio.core.android

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.aldatix.R
import com.belrivio.core.android.about.AboutActivity
import com.belrivio.core.android.accessibilityservice.AccessibilityStatusActivity
import com.belrivio.core.android.framework.BELRIVIOConnectionManagerService
import com.belrivio.core.android.platform.AndroidPlatform
import com.belrivio.core.android.intents.BELRIVIOIntentService
import com.belrivio.core.android.permission.CheckBluetoothPermissionActivity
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

/** Scanner host jobs (issues 7 and 8), started as the host starts them, over the bound connection-manager service. */
@RunWith(RobolectricTestRunner::class)
class ScannerHostJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var connectionService: ServiceController<BELRIVIOConnectionManagerService>

    @Before
    fun bindable() {
        AndroidPlatform.initialize(app) // as the first bind does, before the system creates the bound service
        connectionService = Robolectric.buildService(BELRIVIOConnectionManagerService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, BELRIVIOConnectionManagerService::class.java), connectionService.get().onBind(Intent()))
    }

    private fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun sent() = shadowOf(app).broadcastIntents.filter { it.action == BELRIVIOIntentService.ACTION_SEND }.map { it.getStringExtra("data")!! }

    @Test
    fun intentApiAnnouncesItselfAndExecutesReceivedCommands() {
        val intentService = Robolectric.buildService(BELRIVIOIntentService::class.java)
        intentService.create() // as another app's intent starts it; it binds the connection manager
        idleUntil("IntentServiceStarted") { sent().any { "IntentServiceStarted" in it } }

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
        val about = Robolectric.buildActivity(AboutActivity::class.java, shadowOf(status).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = about.findViewById<ListView>(R.id.listView)
        val row = list.adapter.getView(0, null, list)
        assertEquals("BELRIVIO Core Library Shared", row.findViewById<TextView>(R.id.componentName).text.toString())
        assertTrue(row.findViewById<TextView>(R.id.componentVersion).text.isNotEmpty())
    }

    @Test
    fun permissionScreenReportsDisabledBluetooth() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        val activity = Robolectric.buildActivity(CheckBluetoothPermissionActivity::class.java).setup().get()
        idleUntil("the Bluetooth-disabled layout") {
            activity.findViewById<View>(R.id.bluetoothDisabledLayout).visibility == View.VISIBLE
        }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.permissionProblemLayout).visibility)
    }

    @Test
    fun permissionScreenReportsMissingBluetoothPermission() {
        val activity = Robolectric.buildActivity(CheckBluetoothPermissionActivity::class.java).setup().get()
        idleUntil("the permission request") { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        idleUntil("the permission-problem layout") {
            activity.findViewById<View>(R.id.permissionProblemLayout).visibility == View.VISIBLE
        }
    }
}
