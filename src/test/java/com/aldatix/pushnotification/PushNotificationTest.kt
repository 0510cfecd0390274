package com.aldatix.pushnotification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.InitializationProvider
import com.aldatix.EdafApplication
import com.aldatix.LoggedIn
import com.aldatix.main.activity.NotificationActivity
import com.aldatix.shared.utils.Utils
import com.aldatix.start.NewLoginActivity
import com.aldatix.start.Ui
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.BackendServer

/**
 * A push message (handed to the app's FirebaseNotificationService as FCM does) shows a notification; tapping it and
 * logging in shows the message on the main screen; while the app is open a message shows in the app.
 */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    /** A notification message as FCM hands it to the service: a RemoteMessage of the received extras. */
    private fun push(body: String) = Robolectric.setupService(FirebaseNotificationService::class.java)
        .onMessageReceived(RemoteMessage(Bundle().apply { putString("from", "backend"); putString("gcm.n.e", "1"); putString("gcm.n.body", body) }))

    @Test
    fun aPushMessageShowsANotificationAndTappingItOpensTheApp() {
        val app = RuntimeEnvironment.getApplication()
        // Android creates the manifest's providers as the app starts (the process lifecycle's start-up entry); Robolectric leaves it to the test.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        push("Your order was shipped")

        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val notification = notifications.allNotifications.single()
        assertEquals("Your order was shipped", notification.extras.getString(Notification.EXTRA_TITLE))
        val tapped = shadowOf(notification.contentIntent).savedIntent
        assertEquals(NewLoginActivity::class.java.name to "Your order was shipped", tapped.component!!.className to tapped.getStringExtra("notificationMessage"))

        // A tap on the system's own notification (app in the background) goes through NotificationActivity.
        val opener = Robolectric.buildActivity(NotificationActivity::class.java,
            Intent(app, NotificationActivity::class.java).putExtra("body", "Your parcel left the depot")).setup().get()
        assertEquals(NewLoginActivity::class.java.name, shadowOf(opener).nextStartedActivity.component!!.className)
        assertEquals("Your parcel left the depot", Utils.getFromGlobals("notificationMessage", ""))

        // Logging in from the tapped notification: the main screen shows the message.
        val server = BackendServer().start()
        LoggedIn.logIn(server, tapped)
        LoggedIn.main()
        assertTrue(Ui.dialog(), "Your order was shipped" in Ui.dialog())

        // With the app open, a message shows in the app, not as a system notification.
        push("Your invoice is ready")
        assertTrue(Ui.dialog(), LoggedIn.idleUntil { "Your invoice is ready" in Ui.dialog() })
        assertEquals("Your order was shipped", notifications.allNotifications.single().extras.getString(Notification.EXTRA_TITLE))
        LoggedIn.end(server)
    }

    @Test
    fun aMessageShownInTheAppIsBroadcastToTheAppAlone() {
        val app = RuntimeEnvironment.getApplication()
        EdafApplication.instance!!.onStart(ProcessLifecycleOwner.get())
        push("Your invoice is ready")
        assertEquals(app.packageName, shadowOf(app).broadcastIntents.single { it.action == "NotificationReceived" }.`package`)
    }
}
