package com.aldatix

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.aldatix.libraries.ui.components.inputs.EdfInputWithoutLabel
import com.aldatix.main.activity.MainActivity
import com.aldatix.main.activity.SyncActivity
import com.aldatix.start.NewLoginActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import java.io.File
import java.time.Duration
import kotlin.io.path.createTempDirectory

/** Test session: "anna" logs in through the login screen and the catalogue sync runs, as after a real login. */
object LoggedIn {
    /** Idles the main looper in 20 ms steps until [done] holds or [ms] real milliseconds pass. */
    fun idleUntil(ms: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (!done()) {
            if (System.currentTimeMillis() > end) return false
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
        return true
    }

    /** The stand-in server, started on a temporary copy of the seed (and its orders) changed by [edit]; the copy goes at exit. */
    fun serverOnSeed(edit: JsonObject.() -> Unit): BackendServer {
        val dir = createTempDirectory("seed").toFile().apply { deleteOnExit() }
        File("stubs/server/seed-orders.json").copyTo(File(dir, "seed-orders.json")).deleteOnExit()
        val seed = JsonParser.parseString(File("stubs/server/seed.json").readText()).asJsonObject.apply(edit)
        return BackendServer(File(dir, "seed.json").apply { writeText(seed.toString()); deleteOnExit() }).start()
    }

    /** The app as just installed, its backend setting pointed at server and the branch chosen. */
    fun freshInstall(server: BackendServer) {
        // A fresh install: the (in-memory) Realm file of an earlier test in this JVM goes, as its key did with the preferences.
        io.realm.Realm.getDefaultConfiguration()?.let { io.realm.Realm.deleteRealm(it) }
        // and so does the basket header the app keeps for the process (the JVM outlives each test's app).
        com.aldatix.managers.BasketManager::class.java.getDeclaredField("currentSalesHeader").apply { isAccessible = true }.set(null, null)
        RuntimeEnvironment.getApplication().getSharedPreferences("myShared", Context.MODE_PRIVATE).edit()
            .putString("backendBaseUrl", server.baseUrl).putString("_BranchCode", "MAIN").commit()
    }

    fun logIn(server: BackendServer, intent: Intent? = null) {
        freshInstall(server)
        val login = Robolectric.buildActivity(NewLoginActivity::class.java, intent).setup().get()
        login.findViewById<EdfInputWithoutLabel>(R.id.firstInput).setText("anna")
        login.findViewById<EdfInputWithoutLabel>(R.id.secondInput).setText("anna123")
        login.findViewById<View>(R.id.actionButton).performClick()
        assertTrue("login: " + texts(login.window.decorView) + " / " + org.robolectric.shadows.ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it) },
            idleUntil { shadowOf(login).peekNextStartedActivity() != null })
        val sync = Robolectric.buildActivity(SyncActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        assertTrue(idleUntil { sync.isFinishing })
    }

    /** Stops the server and removes the session's Realm file; the default Realm is again the one Realm.init sets, as at a fresh start. */
    fun end(server: BackendServer) {
        server.stop()
        io.realm.Realm.getDefaultConfiguration()?.let { io.realm.Realm.deleteRealm(it) }
        io.realm.Realm.setDefaultConfiguration(io.realm.RealmConfiguration.Builder().build())
    }

    /** The main screen after login. */
    fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Every view under [root] that is a [type]. */
    fun <T : View> viewsOf(root: View, type: Class<T>): List<T> =
        (if (type.isInstance(root)) listOf(type.cast(root)!!) else emptyList()) +
            ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { viewsOf(g.getChildAt(it), type) } } ?: emptyList())

    /** The texts shown under [root], for assertions on what the user sees. */
    fun texts(root: View): String {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        return viewsOf(root, android.widget.TextView::class.java).filter { it.isShown }.joinToString("|") { it.text.toString() }
    }
}

/** Clicks the first shown text [text] under [root] (or its nearest clickable parent); false when not found. */
fun clickText(root: View, text: String): Boolean {
    var v: View? = LoggedIn.viewsOf(root, android.widget.TextView::class.java).firstOrNull { it.text.toString() == text && it.isShown }
        ?: return false
    while (v != null && !v.isClickable) v = v.parent as? View
    return v?.performClick() ?: false
}
