/*
 * Receives push messages from Firebase Cloud Messaging and routes the body of each notification
 * payload either into the running app or into the system tray. When the application state is
 * RUNNING, the body goes out as an in-package "NotificationReceived" broadcast with a "message"
 * extra. Otherwise a tray notification is built, and tapping it opens NewLoginActivity with the
 * text attached. Messages without a notification body, and new registration tokens, are only
 * logged.
 */
package com.aldatix.pushnotification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat

import app.resourceids.PlayState

import com.aldatix.EdafApplication
import com.aldatix.start.NewLoginActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FirebaseNotificationService : FirebaseMessagingService() {
    private val TAG = "MyFirebaseService"

    private fun showMessageNotification(msg: String) {
        val intent = Intent(this.applicationContext, NewLoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("openAfterNotification", 2)
        intent.putExtra(
            "notificationMessage",
            msg
        ) //You can also include some extra data.

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and overwrites its
        // extras with the newest message. FLAG_IMMUTABLE is required for apps targeting Android 12
        // and later.
        val pendingIntent = PendingIntent.getActivity(
            this.applicationContext, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val defaultSoundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(
                this,
                "fcm_default_channel"
            )
                .setSmallIcon(android.R.drawable.ic_menu_info_details)
                .setContentTitle("" + msg)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
        val notificationManager = this.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a duplicate, so running this
            // on every message is allowed.
            val channel = NotificationChannel(
                "fcm_default_channel",
                "Channel human readable title",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }
        // The fixed id 0 makes each new message replace the previous tray notification instead of
        // stacking.
        notificationManager.notify(0, notificationBuilder.build())
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.from)
        // Check if message contains a notification payload.
        Log.d(TAG, "From: " + remoteMessage.notification)

        // Only the body of the notification payload is used, so a data-only message or one without
        // a body triggers nothing beyond the logging above.
        remoteMessage.notification?.body?.let { msg ->
            if(EdafApplication.instance?.state == PlayState.RUNNING) {
                val intent = Intent("NotificationReceived").apply {
                    putExtra("message", msg)
                    // Setting the package limits delivery to receivers inside this app.
                    setPackage(packageName)
                }
                sendBroadcast(intent)
            } else showMessageNotification(msg)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d(TAG, "sendRegistrationTokenToServer()")
    }
}
