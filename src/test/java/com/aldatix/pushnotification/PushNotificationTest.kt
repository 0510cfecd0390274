package com.aldatix.pushnotification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.aldatix.main.activity.NotificationActivity
import com.aldatix.shared.utils.Utils
import com.aldatix.start.NewLoginActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Issue 15: a push message (delivered to the app's FirebaseNotificationService as FCM would) shows a notification; tapping opens the app. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    @Test
    fun aPushMessageShowsANotificationAndTappingItOpensTheApp() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupService(FirebaseNotificationService::class.java)
            .onMessageReceived(RemoteMessage("backend", RemoteMessage.Notification("Your order was shipped")))

        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("Your order was shipped", notification.extras.getString(Notification.EXTRA_TITLE))
        val tapped = shadowOf(notification.contentIntent).savedIntent
        assertEquals(NewLoginActivity::class.java.name to "Your order was shipped", tapped.component!!.className to tapped.getStringExtra("notificationMessage"))

        // A tap on the system's own notification (app in the background) goes through NotificationActivity.
        val opener = Robolectric.buildActivity(NotificationActivity::class.java,
            Intent(app, NotificationActivity::class.java).putExtra("body", "Your order was shipped")).setup().get()
        assertEquals(NewLoginActivity::class.java.name, shadowOf(opener).nextStartedActivity.component!!.className)
        assertEquals("Your order was shipped", Utils.getFromGlobals("notificationMessage", ""))
    }
}
