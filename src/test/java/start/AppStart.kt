/*
 * Boots the app in Robolectric against a local BackendServer, opens the launch intent named by the
 * ordering app's manifest entry, and records the first screen. The server starts first and is
 * stopped in finally, even when a step fails. Its base URL is written to shared preferences before
 * the activity is built. After a layout at 1080x1920 px, the window is drawn to target/app.png and
 * its view tree is written to target/app.txt. The test passes when that launcher entry names
 * NewLoginActivity.
 */
package start

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.aldatix.start.NewLoginActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import server.BackendServer
import java.io.File

/** Starts the ordering app: the stand-in backend, the Application from the manifest and its launcher, the login screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val server = BackendServer().start()
        try {
            val app = RuntimeEnvironment.getApplication()
            // The backend base URL is a setting: point it at the stand-in server on this machine.
            app.getSharedPreferences("myShared", Context.MODE_PRIVATE).edit().putString("backendBaseUrl", server.baseUrl).commit()
            // This takes the first launcher activity whose class lies under com.aldatix; first
            // throws if there is none.
            val entry = app.packageManager.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)
                .first { it.activityInfo.name.startsWith("com.aldatix") }.activityInfo
            val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(entry.packageName, entry.name)
            // setup runs create, start, resume and visible. The launch intent carries the
            // manifest's component, which the dump's first line reports.
            val activity = Robolectric.buildActivity(NewLoginActivity::class.java, launch).setup().get()
            // This runs the messages posted during startup, so the tree has settled before it is
            // measured and drawn.
            shadowOf(Looper.getMainLooper()).idle()

            val root = activity.window.decorView
            // EXACTLY specs force 1080x1920 px whatever the default screen size is. Under
            // GraphicsMode NATIVE, draw then fills the bitmap with real pixels.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target").mkdirs()
            File("target/app.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            val dump = StringBuilder("launcher: ${launch.component?.className}\n")
            dump(root, 0, dump)
            File("target/app.txt").writeText(dump.toString())
            print(dump)
            assertTrue(dump.contains("launcher: com.aldatix.start.NewLoginActivity"))
        } finally {
            server.stop()
        }
    }

    /**
     * The dump writes one line per view, indented two spaces per level: the class name, then #name
     * when a positive id resolves (runCatching drops ids without an entry name), then (hidden) for
     * INVISIBLE or GONE, then any non-empty text in quotes. It recurses through children in order.
     * For example, a TextView with id title showing Hi at depth 1 gives   TextView #title "Hi".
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
