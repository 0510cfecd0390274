/*
 * Shows the app's notifications from one singleton holding a Service and a
 * BELRIVIOConnectionManager, both set by initialize. The ongoing notifications (connected,
 * disconnected, permission) all go through buildNotificationWithIntent and share foreground id 1,
 * so each replaces the last. Alerts (disconnect, upgrade done) use their own ids on the alert
 * channel. Broadcast receivers turn notification taps back into calls on this object, so they only
 * act when initialize has run in the same process. Methods wrapped in context?.let do nothing
 * before initialize.
 */
package com.belrivio.core.android.framework

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.belrivio.core.android.firmwareupgrade.SoftwareUpgradeActivity
import com.belrivio.core.shared.device.MacAddress
import com.belrivio.core.shared.device.BELRIVIODevice
import com.aldatix.R.color as ColorResources
import com.aldatix.R.drawable as IconIds
import com.aldatix.R.string as StringResources

/**
 * Lint is suppressed because the object keeps a Service in a static field.
 */
@SuppressLint("StaticFieldLeak")
object BELRIVIONotificationService {
    /**
     * Set only by initialize and never cleared afterwards.
     */
    private var context: Service? = null
    private var connectionManager: BELRIVIOConnectionManager? = null

    /**
     * Channels are created here from the stored context, so initialize must run before any
     * notification is posted to those channel ids.
     */
    fun initialize(context: Service, connectionManager: BELRIVIOConnectionManager) {
        this.context = context
        this.connectionManager = connectionManager
        buildNotificationChannels()
    }

    /**
     * Tapping the "connect" action broadcasts to ConnectReceiver, which opens the connection
     * activity through the connection manager.
     */
    fun showDisconnectedNotification() {
        context?.let { context: Context ->
            val connectIntent = Intent(context, ConnectReceiver::class.java)
                .let { intent ->
                    PendingIntent.getBroadcast(
                        context,
                        0,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE
                            or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }
            // Removed by the system after 5 seconds and dismissed on tap, so a stale disconnect
            // alert does not linger.
            val notification =
                NotificationCompat.Builder(context, ALERT_NOTIFICATION_CHANNEL_ID)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentText(context.getString(StringResources.disconnectedTitle))
                    .setSmallIcon(IconIds.disconnectedIcon)
                    .setColor(ContextCompat.getColor(context,ColorResources.disconnectedColor))
                    .setTimeoutAfter(5_000)
                    .setAutoCancel(true)
                    .addAction(IconIds.disconnectedIcon, context.getString(StringResources.connectAction), connectIntent)
                    .build()
            with(NotificationManagerCompat.from(context)) {
                // A fixed id means a new disconnect alert replaces the previous one instead of
                // stacking.
                notify(DISCONNECT_NOTIFICATION_ID, notification)
            }
        }

    }


    /**
     * A connected state shows no tap action (null intent); a disconnected state routes the tap to
     * ConnectReceiver.
     */
    fun showPermanentNotification(isConnected: Boolean){
        if(isConnected){
            buildNotificationWithIntent(null, StringResources.connectedTitle,StringResources.connectedText, IconIds.connectedIcon)

        }
        else{
            // Same component, request code 0 and flags as in showDisconnectedNotification, so the
            // system hands back one shared PendingIntent for both.
            val disconnectIntent = Intent(context, ConnectReceiver::class.java)
                .let { intent -> PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT) }

            buildNotificationWithIntent(disconnectIntent, StringResources.disconnectedTitle,StringResources.disconnectedText, IconIds.disconnectedIcon)
        }

    }


    fun hidePermanentNotification() {
        // STOP_FOREGROUND_REMOVE takes the service out of the foreground and also removes the id 1
        // notification posted by startForeground.
        context?.stopForeground(Service.STOP_FOREGROUND_REMOVE)
    }

    fun showConnectActivity() {
        connectionManager?.displayConnectionActivity()
    }

    /**
     * Runs in a fresh receiver instance but reads the singleton's state, so with no
     * connectionManager set the tap does nothing.
     */
    class ConnectReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            showConnectActivity()
        }
    }

    /**
     * Tapping the body brings up SoftwareUpgradeActivity; the "disconnect" action disconnects the
     * device that was upgraded.
     */
    fun showUpgradeDoneNotification(device: BELRIVIODevice) {
        context?.let { context: Context ->

            //Launches SoftwareUpgradeActivity
            val intent = Intent(context, SoftwareUpgradeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
            val pendingIntent = PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            //Disconnects from device if button is pressed
            val disconnectIntent = Intent(context, DisconnectReceiver::class.java)
            // The address travels as the intent action, so DisconnectReceiver can recover the
            // device. Action takes part in intent equality, so two devices get two distinct
            // PendingIntents instead of one being overwritten by FLAG_UPDATE_CURRENT.
            disconnectIntent.action = device.address.toString()
            val disconnectPendingIntent = PendingIntent.getBroadcast(context,
                0,
                disconnectIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)


            val notification =
                NotificationCompat.Builder(context, ALERT_NOTIFICATION_CHANNEL_ID)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentText(context.getString(StringResources.upgradeDoneText))
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(IconIds.connectedIcon)
                    .setColor(ContextCompat.getColor(context,ColorResources.upgradeDoneColor))
                    .setAutoCancel(true)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(context.getString(
                        StringResources.upgradeDoneText)))
                    .addAction(IconIds.disconnectedIcon, context.getString(StringResources.disconnectAction), disconnectPendingIntent)
                    .build()
            with(NotificationManagerCompat.from(context)) {
                // Only one upgrade-done notification exists at a time;
                // hideUpgradeDoneNotificationAndDisconnect cancels it by this same id.
                notify(UPDATE_NOTIFICATION_ID, notification)
            }
        }
    }

    /**
     * The notification is cancelled first. Then the address string is parsed back into a
     * MacAddress and looked up in the manager's devices; an unknown address or a missing manager
     * disconnects nothing.
     */
    fun hideUpgradeDoneNotificationAndDisconnect(address: String) {
        context?.let { context: Context ->
            with(NotificationManagerCompat.from(context)) {
                cancel(UPDATE_NOTIFICATION_ID)
            }
        }
        connectionManager?.devices?.get(MacAddress(address))?.disconnect()
    }

    /**
     * Uses foreground id 1 like the permanent notification, so it replaces whichever ongoing
     * notification is showing.
     */
    fun showPermissionNotification() {
        val disconnectIntent = Intent(context, PermissionReceiver::class.java)
            .let { intent -> PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT) }

        buildNotificationWithIntent(disconnectIntent, StringResources.permissionTitle,StringResources.permissionText, IconIds.disconnectedIcon)
    }

    /**
     * Minimum priority, ongoing, and alert-once, so re-posting with new text (for example on a
     * connect/disconnect flip) updates silently.
     */
    private fun buildNotificationWithIntent(pendingIntent: PendingIntent?, @StringRes title: Int, @StringRes desc: Int, @DrawableRes icon: Int){
        context?.let { context: Context ->
            val builder = NotificationCompat  .Builder(context, PERMANENT_NOTIFICATION_CHANNEL_ID)
			builder.setPriority(NotificationCompat.PRIORITY_MIN)
			builder.setOngoing(true)
			builder.setOnlyAlertOnce(true)
            builder
				.setContentTitle(context.getString(title))
				.setContentText(context.getString(desc))
				.setSmallIcon(icon)
                .setStyle(NotificationCompat.BigTextStyle().bigText(context.getString(desc)))
                .setContentIntent(pendingIntent)

            // Each call posts under id 1: the first promotes the service to the foreground and
            // later ones replace its notification.
            this.context?.startForeground(1, builder.build())
        }

    }


    /**
     * Channels exist only on Android O and later; earlier versions ignore the channel id passed to
     * the builder.
     */
    private fun buildNotificationChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			createChannel(context?.getString(StringResources.permanentChannelName), context?.getString(StringResources.permanentChannelDescription), NotificationManager.IMPORTANCE_LOW, PERMANENT_NOTIFICATION_CHANNEL_ID)
			createChannel(context?.getString(StringResources.alertChannelName), context?.getString(StringResources.alertChannelDescription), NotificationManager.IMPORTANCE_HIGH, ALERT_NOTIFICATION_CHANNEL_ID)
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannel(name : String?, descriptionText: String?, importance: Int, channelId: String) {
        val notificationManager = context?.getSystemService(Service.NOTIFICATION_SERVICE) as NotificationManager

        // Recreating an existing channel id updates its name and description but keeps the
        // importance, which the user may have changed.
        val channel = NotificationChannel(channelId, name, importance).apply {
            description = descriptionText
            // No launcher badge for either channel.
            setShowBadge(false)
        }

        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Receives the device address from the intent action set in showUpgradeDoneNotification; a
     * null action is ignored.
     */
    class DisconnectReceiver() : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            action?.let { hideUpgradeDoneNotificationAndDisconnect(it) }
        }
    }

    // Tapping the permission notification opens the permission check again.
    class PermissionReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            connectionManager?.checkForPermissionsUsingActivity()
        }
    }

    /**
     * Renaming these ids creates new channels and leaves the old ones in the system settings.
     */
    private const val PERMANENT_NOTIFICATION_CHANNEL_ID = "PermanentBelrivioAccessibilityNotifications"
    private const val ALERT_NOTIFICATION_CHANNEL_ID = "AlertBelrivioAccessibilityNotifications"
    /**
     * Kept distinct from each other and from foreground id 1 so the three notifications never
     * replace one another.
     */
    private const val DISCONNECT_NOTIFICATION_ID = 9876
    private const val UPDATE_NOTIFICATION_ID = 9875
}
