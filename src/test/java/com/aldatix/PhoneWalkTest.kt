package com.aldatix

import android.app.Activity
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.aldatix.LoggedIn.idleUntil
import com.aldatix.main.activity.MainActivity
import com.aldatix.main.activity.SyncActivity
import com.aldatix.start.Ui
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.BackendServer

/**
 * The app on a phone of 360 by 740 dp, walked by touch from the launcher: on each screen every control and text
 * shown has a size, lies on the screen and is the view a touch on it reaches.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class PhoneWalkTest {
    private val server = BackendServer().start()
    private val faults = mutableListOf<String>()

    @After
    fun stop() = LoggedIn.end(server)

    @Test
    fun fromTheLoginScreenEachScreenShowsItsControlsOnThePhoneAndAnswersTouches() {
        LoggedIn.freshInstall(server)
        val login = Ui.login()
        check(login.window.decorView)
        for (choice in listOf(R.id.titleText, R.id.messageText)) {
            val before = ShadowDialog.getLatestDialog()
            touch(login.window.decorView, login.findViewById(choice))
            val dialog = ShadowDialog.getLatestDialog()?.takeIf { it !== before && it.isShowing }
            if (dialog == null) faults += "no dialog from " + name(login.findViewById(choice)) else check(dialog.window!!.decorView).also { dialog.dismiss() }
        }
        login.findViewById<TextView>(1).text = "anna"
        login.findViewById<TextView>(2).text = "anna123"
        touch(login.window.decorView, login.findViewById(R.id.actionButton))
        val sync = Robolectric.buildActivity(SyncActivity::class.java, Ui.next(login)).setup().get()
        assertTrue(idleUntil { sync.isFinishing })

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        for (tab in listOf(R.id.navigationToday, R.id.navigationCategories, R.id.navigationBasket, R.id.navItemAfterBasket, R.id.navigationMore)) {
            touch(main.window.decorView, main.findViewById(tab))
            assertEquals(main.resources.getResourceEntryName(tab), tab, main.navController.currentDestination?.id)
            check(main.window.decorView)
            // Today's first card is the discounted item; its + puts one in the basket.
            if (tab == R.id.navigationToday) touch(main.window.decorView, main.findViewById(R.id.firstButton))
            if (tab == R.id.navigationBasket) assertTrue(CatalogueSession.texts(main.window.decorView).toString(), "Sparkling water 0.5 L" in CatalogueSession.texts(main.window.decorView))
        }
        assertEquals(emptyList<String>(), faults)
    }

    private fun name(v: View) = v.javaClass.simpleName + (if (v.id > 0) runCatching { " #" + v.resources.getResourceEntryName(v.id) }.getOrDefault("") else "") +
        ((v as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: "")

    /** Each shown control (a view that answers taps, an input, a text) has a size, lies in the window or its list, and is what a touch at its middle reaches. */
    private fun check(root: View) {
        CatalogueSession.idle(300)
        for (v in LoggedIn.viewsOf(root, View::class.java).filter { it.isShown }) {
            if (!v.hasOnClickListeners() && v !is EditText && (v !is TextView || v.text.isEmpty())) continue
            // a tap area whose content is hidden (a back arrow on a top screen) shows nothing to tap
            if (v is ViewGroup && (0 until v.childCount).none { v.getChildAt(it).visibility == View.VISIBLE }) continue
            if (v.width == 0 || v.height == 0) { faults += "0 px: " + name(v); continue }
            val seen = Rect()
            if (inList(v)) continue
            if (!v.getGlobalVisibleRect(seen) || seen.width() != v.width || seen.height() != v.height) { faults += "off the screen: " + name(v); continue }
            if (v.hasOnClickListeners()) {
                val at = IntArray(2).also { v.getLocationInWindow(it) }
                var hit = hit(root, at[0] + v.width / 2, at[1] + v.height / 2)
                while (hit != null && hit !== v) hit = hit.parent as? View
                if (hit !== v) faults += "covered: " + name(v)
            }
        }
    }

    private fun inList(v: View): Boolean = (v.parent as? View)?.let { it.canScrollVertically(1) || it.canScrollVertically(-1) || it.canScrollHorizontally(1) || it.canScrollHorizontally(-1) || inList(it) } ?: false

    /** The view a touch at x, y in the window reaches: the top-most clickable view under it, as touches are handed down. */
    private fun hit(v: View, x: Int, y: Int): View? {
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        if (!v.isShown || x < at[0] || y < at[1] || x >= at[0] + v.width || y >= at[1] + v.height) return null
        if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) hit(v.getChildAt(i), x, y)?.let { return it }
        return v.takeIf { it.isClickable }
    }

    /** A tap at the middle of target, through the window as a finger's, then the screen settles. */
    private fun touch(root: View, target: View) {
        val at = IntArray(2).also { target.getLocationInWindow(it) }
        val x = at[0] + target.width / 2f
        val y = at[1] + target.height / 2f
        val t = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        CatalogueSession.idle(300)
    }
}
