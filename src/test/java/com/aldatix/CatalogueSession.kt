package com.aldatix

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.aldatix.LoggedIn.viewsOf
import com.aldatix.main.activity.MainActivity
import com.aldatix.models.AppSetting
import com.aldatix.shared.utils.Utils
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.BackendServer
import java.time.Duration

/**
 * Test helper of the catalogue screens: "anna" logs in and the catalogue syncs from the stand-in backend
 * (LoggedIn), then the main screen opens.
 */
object CatalogueSession {

    /** Logs in, syncs and opens the main screen (its first tab is Today); settings changes the app settings the login brought. */
    fun mainScreen(server: BackendServer, settings: AppSetting.() -> Unit = {}): ActivityController<MainActivity> {
        LoggedIn.logIn(server)
        Utils.getAppSetting()!!.settings()
        RuntimeEnvironment.setQualifiers("w360dp-h800dp")
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { idle(300) }
    }

    fun idle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(5)
        }
    }

    /** Lays the window out at phone size so that lists bind their rows. */
    fun layout(activity: Activity) {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
    }

    /** The texts of the shown views under root, in tree order. */
    fun texts(root: View): List<String> = when {
        root.visibility != View.VISIBLE -> emptyList()
        root is TextView -> listOf(root.text.toString())
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the shown text where a finger would: the nearest view around it that reacts to a tap; then lets the screen settle. */
    fun tap(activity: Activity, text: String) {
        layout(activity)
        var target: View = viewsOf(activity.window.decorView, TextView::class.java).first { it.isShown && it.text.toString() == text }
        while (!target.hasOnClickListeners()) target = target.parent as View
        target.performClick()
        idle(300)
        layout(activity)
    }
}
