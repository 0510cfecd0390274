/*
 * Drives the scanner host through a first connection in Robolectric. It finds the launcher entry
 * under com.belrivio, hands bindService the connection-manager service's binder, and starts
 * AccessibilityStatusActivity. It then performs the user's steps: grant Bluetooth permissions, tap
 * the connect menu item, build the connect screen that this starts, and let the scanner object
 * read the code shown there. idleUntil pumps the main looper until the status screen reports
 * connectedOne. The screen is drawn to target/scanner-host.png, its tree is written to
 * target/scanner-host.txt, and the test asserts that the dump holds the connected text.
 */
package start

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.belrivio.core.android.accessibilityservice.AccessibilityStatusActivity
import com.aldatix.R
import com.belrivio.core.android.device.DeviceConnectActivity
import com.belrivio.core.android.framework.BELRIVIOConnectionManagerService
import com.belrivio.standin.ScannerStandIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the scanner host: its launcher (the status activity) with the connection-manager service it binds,
 * then connects the scanner stand-in from the connect screen as a user does.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScannerHostStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The manifest's scanner-host launcher entry (the ordering app has its own).
        val entry = app.packageManager.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)
            .first { it.activityInfo.name.startsWith("com.belrivio") }.activityInfo
        // The intent only names the manifest's launcher. The activity class is given directly to
        // buildActivity below.
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(entry.packageName, entry.name)
        // The system side of bindService: the service the launcher binds hands out its binder.
        val service = Robolectric.buildService(BELRIVIOConnectionManagerService::class.java)
        // bindService calls for this component now connect straight to this binder. The binder is
        // taken from the service instance before service.create() runs.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, BELRIVIOConnectionManagerService::class.java), service.get().onBind(Intent()))

        // Only create runs here, rather than setup, so that the service can be created between the
        // bind and the remaining lifecycle steps.
        val launcher = Robolectric.buildActivity(AccessibilityStatusActivity::class.java, launch).create()
        service.create() // after the bind in onCreate, as the system creates a bound service
        val activity = launcher.start().postCreate(null).resume().visible().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The user connects the scanner: status menu "connect" opens the connect screen, the scanner reads its code.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val scanner = ScannerStandIn()
        shadowOf(activity).clickMenuItem(R.id.connect)
        // clickMenuItem only queues the start intent. peekNextStartedActivity sees it without
        // consuming it, and nextStartedActivity then takes it to build DeviceConnectActivity.
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val connect = Robolectric.buildActivity(DeviceConnectActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The scanner receives exactly the text that the connect screen displays after setup.
        scanner.readConnectionCode(connect.findViewById<TextView>(R.id.connectCodeText).text.toString())
        // The wait is on the status activity's connectedText, not on the connect screen.
        idleUntil { activity.findViewById<TextView>(R.id.connectedText).text == activity.getString(R.string.connectedOne) }

        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        File("target/scanner-host.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val dump = StringBuilder("launcher: ${launch.component?.className}\n")
        dump(root, 0, dump)
        File("target/scanner-host.txt").writeText(dump.toString())
        print(dump)
        // This matches dump's line format: the id name connectedText followed by its quoted text.
        // A view with another id, or one showing other text, fails it.
        assertTrue(dump.contains("connectedText \"${activity.getString(R.string.connectedOne)}\""))
    }

    /**
     * Each round advances the main looper by 20 ms of its clock, running the tasks that fall due,
     * then sleeps 5 ms in real time. The deadline is 15000 ms of wall-clock time. The final
     * assertTrue calls done once more and fails the test if it is still false.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(5) }
        assertTrue(done())
    }

    /**
     * Gives the same output as AppStart.dump: two spaces per level, the class name, #id name,
     * (hidden), then any text in quotes, and recurses into the children.
     */
    private fun dump(view: View, depth: Int, out: StringBuilder) {
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        out.append("  ".repeat(depth)).append(view.javaClass.simpleName)
        if (id != null) out.append(" #").append(id)
        if (view.visibility != View.VISIBLE) out.append(" (hidden)")
        if (view is TextView && view.text.isNotEmpty()) out.append(" \"").append(view.text).append('"')
        out.append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1, out)
    }
}
