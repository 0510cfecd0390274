/*
 * Robolectric tests of start-up and shared UI helpers. One checks the application class, a
 * notification channel, the launcher entry, the login button and a translation. The other checks
 * that a toast, a message dialog and a snackbar show their texts, and that the dialog's OK button
 * fires its callback and closes it.
 */
package com.aldatix

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.aldatix.libraries.ui.managers.DialogManager
import com.aldatix.managers.ToastHelper
import com.aldatix.managers.TranslationManager
import com.aldatix.start.NewLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The app starts from its manifest, and the UI kit's toast, message dialog and snackbar show from a screen. */
@RunWith(RobolectricTestRunner::class)
class AppFoundationTest {

    /**
     * Texts of every TextView in tree order, found by recursing through view groups; visibility is
     * not checked.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theAppStartsFromItsManifestOnTheLoginScreen() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is EdafApplication)
        // Fails unless a channel with id TestChannel is registered once the application exists.
        assertNotNull((app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotificationChannel("TestChannel"))

        val launcher = app.packageManager.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)
            .map { it.activityInfo.name }
        assertTrue(launcher.toString(), NewLoginActivity::class.java.name in launcher)
        // setup drives the activity to resumed and visible, so isShown can be true for its views.
        val login = Robolectric.buildActivity(NewLoginActivity::class.java).setup().get()
        assertTrue(login.findViewById<View>(R.id.actionButton).isShown)
        // A fresh install takes the device's language.
        assertEquals("Choose Branch", TranslationManager.translate("ChangeBranch"))
    }

    @Test
    fun theKitsToastMessageDialogAndSnackbarShowFromAScreen() {
        val activity = Robolectric.buildActivity(NewLoginActivity::class.java).setup().get()
        ToastHelper.showToast("Saved")
        // The toast's custom view must hold exactly one TextView, reading Saved.
        assertEquals(listOf("Saved"), texts(ShadowToast.getLatestToast().view!!))

        var confirmed = false
        DialogManager(activity).showMessageDialog("Notice", "Order sent", "OK", true, callbacks = object : DialogManager.DialogHandlers {
            override fun onOk() { confirmed = true }
        })
        val dialog = ShadowDialog.getLatestDialog()
        val content = dialog.window!!.decorView
        assertTrue(texts(content).containsAll(listOf("Notice", "Order sent")))
        // Depth-first search for the TextView whose text equals the given one; null when none
        // matches.
        fun find(view: View, text: String): View? = if (view is TextView && view.text.toString() == text) view
            else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }
        find(content, "OK")!!.performClick()
        assertTrue(confirmed)
        // Tapping OK must both fire onOk and dismiss the dialog.
        assertFalse(dialog.isShowing)

        DialogManager(activity).showSnackBar("No connection")
        // Draining the main looper lets queued work run before the window is searched for the
        // snackbar text.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(texts(activity.window.decorView).contains("No connection"))
    }
}
