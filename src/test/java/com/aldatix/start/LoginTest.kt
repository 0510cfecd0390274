/*
 * Checks the plain path through the login screen: with preferences pointed at a freshly started
 * BackendServer, the right user name and password lead the screen to start SyncActivity.
 */
package com.aldatix.start

import android.os.Looper
import com.aldatix.R
import com.aldatix.libraries.ui.components.inputs.EdfInputWithoutLabel
import com.aldatix.main.activity.SyncActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import java.time.Duration

/** Logging in through the login screen against the stand-in backend leads to the catalogue sync. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Test
    fun aUserWithTheRightPasswordLogsInAndTheSyncStarts() {
        val server = BackendServer().start()
        try {
            Ui.prefs(server)
            val activity = Robolectric.buildActivity(NewLoginActivity::class.java).setup().get()
            activity.findViewById<EdfInputWithoutLabel>(R.id.firstInput).setText("anna")
            activity.findViewById<EdfInputWithoutLabel>(R.id.secondInput).setText("anna123")
            activity.findViewById<android.view.View>(R.id.actionButton).performClick()
            // Polls for up to ten seconds. Each pass moves the main looper clock 20 ms and sleeps
            // 5 ms, so the server's reply from another thread can reach the screen. The assertion
            // below fails if nothing was started by then.
            val end = System.currentTimeMillis() + 10_000
            while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(5)
            }
            assertEquals(SyncActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        } finally {
            server.stop()
        }
    }
}
