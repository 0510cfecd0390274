/*
 * Hosts the BELRIVIOWebServer inside a foreground Android service that shows a low-priority
 * ongoing notification. getOrStartService creates a shared CompletableDeferred and launches the
 * service. onCreate binds a BELRIVIOServiceConnection, and when that binding completes it enables
 * background work and notifications, starts the server and completes the deferred, or fails it on
 * error. The deferred lives in the companion, so it is shared with callers and is reset by
 * stopWebServer so that a later call can start again.
 */
package com.belrivio.core.android.webservice

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Color
import android.os.Binder
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.belrivio.core.android.accessibilityservice.AccessibilityStatusActivity
import com.belrivio.core.android.framework.BELRIVIOServiceConnection
import com.belrivio.core.android.platform.AndroidPlatform
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.webserver.BELRIVIOWebServer

import reporting.CrashReporter

import com.aldatix.R.drawable as IconIds
import com.aldatix.R.string as StringResources

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * This class is a bound service that can host the [BELRIVIOWebServer].
 * The service can be started using the [getOrStartService] method.
 */
class WebService : Service() {

    /** Binder to the service. **/
    private val binder = LocalBinder()

    /**
     * Last intent used for binding.
     * It is used internally for error reporting.
     */
    private var bindIntent: Intent? = null

    /** Port for the localhost web server. **/
    private var port = BELRIVIOWebServer.DEFAULT_PORT

    /** Service connection that provides the connection manager for the web server. **/
    private lateinit var serviceConnection: BELRIVIOServiceConnection


    /**
     * Returned by onBind so that callers in the same process can reach this instance directly, for
     * example to call setPort.
     */
    inner class LocalBinder : Binder() {
        /** Returns this [WebService] instance. **/
        fun getService(): WebService = this@WebService
    }

    companion object {
        /**
         * Deferred that is completed when the [BELRIVIOWebServer] has been started.
         */
        val deferred: Deferred<Unit>?
            get() = startCompleter

        /**
         * Created by getOrStartService, completed by startWebServer or by the failure path in
         * onCreate, and set back to null by stopWebServer.
         */
        private var startCompleter: CompletableDeferred<Unit>? = null

        /**
         * Gets the running web service or starts a new one.
         *
         * @param context Context used to start the service.
         * @return A deferred that is completed once the web server has been started.
         */
        fun getOrStartService(context: Context): Deferred<Unit> {
            // Repeated calls get the same pending or finished deferred instead of launching the
            // service again.
            if (startCompleter != null) {
                return startCompleter!!
            }
            startCompleter = CompletableDeferred<Unit>()
            // If the server is already up, the deferred is completed at once and no start request
            // is sent.
            if (BELRIVIOWebServer.isRunning) {
                startCompleter!!.complete(Unit)
                return startCompleter!!
            }
            val intent = Intent(context, WebService::class.java)
            // From Android O on, this start obliges the service to call startForeground shortly
            // afterwards, which onCreate does through startForegroundNotification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
            return deferred!!
        }

        val tag = WebService::class.simpleName!!
    }

    /**
     * Below Android O nothing happens here. Any failure is rethrown with the last bind intent
     * attached for crash reports.
     */
    private fun startForegroundNotification() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                val channelName = getString(StringResources.webServiceNotificationTitle)
                val description = getString(StringResources.webServiceChannelDescription)

                // The channel id must match the one given to NotificationCompat.Builder in
                // buildNotification, or the notification would target a channel that was never
                // created.
                val runningChannel =
                    NotificationChannel("WebServiceNotification", channelName, NotificationManager.IMPORTANCE_NONE).apply {
                        lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                        this.lightColor = Color.BLUE
                        this.description = description
                    }

                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                notificationManager.createNotificationChannel(runningChannel)

                val notification = buildNotification(
                    this,
                    AccessibilityStatusActivity::class.java
                )
                // From Android Q the foreground type is passed, here data sync. Older versions use
                // the two-argument overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startForeground(
                        6466782,
                        notification,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                    )
                } else {
                    startForeground(6466782, notification)
                }

            }
        } catch (e: Exception) {
            throw Exception("Could not start foreground service. Last Intent: ${bindIntent}", e)
        }
    }

    private fun buildNotification(context: Context, main: Class<*>): Notification {
        val notificationContentIntent = createContentIntent(context, main)
        val builder = NotificationCompat.Builder(context, "WebServiceNotification")
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setContentTitle(getText(StringResources.webServiceNotificationTitle))
            .setContentText(getText(StringResources.webServiceNotificationText))
            .setSmallIcon(IconIds.notificationIcon)
            .setContentIntent(notificationContentIntent)

        return builder.build()
    }

    private fun createContentIntent(context: Context, main: Class<*>): PendingIntent {
        val notificationIntent = Intent(context, main)
        // Tapping the notification opens the given activity. Android S and later require a
        // mutability flag on PendingIntents.
        return PendingIntent.getActivity(
            context,
            0,
            notificationIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * A running server is stopped first so that a changed port takes effect. The deferred is
     * completed only after start returns.
     */
    private fun startWebServer() {
        CoroutineLogger.d(tag, "Starting Webserver on port ${port}")
        if (BELRIVIOWebServer.isRunning) {
            BELRIVIOWebServer.stop()
        }
        BELRIVIOWebServer.start(
            serviceConnection.connectionManager,
            port
        )
        startCompleter?.complete(Unit)
    }

    /**
     * Clearing startCompleter makes the next getOrStartService call create a fresh deferred and
     * start the service again.
     */
    private fun stopWebServer() {
        BELRIVIOWebServer.stop()
        stopForeground(true)
        stopSelf()
        startCompleter = null
    }

    /**
     * Set the port to be used on the next web server start.
     */
    fun setPort(port: Int) {
        // The port is always stored. It is applied now only while a server runs and the connection
        // is up. Otherwise the next startWebServer call uses it.
        this.port = port
        if (BELRIVIOWebServer.isRunning) {
            if (serviceConnection.isConnected()) {
                startWebServer()
            }
        }
    }

    override fun onBind(intent: Intent): IBinder {
        bindIntent = intent
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        AndroidPlatform.initialize(this)
        CoroutineLogger.d(tag, "onCreate")
        // The callback runs when binding completes. startForegroundNotification below runs right
        // after the bind request, without waiting for it.
        serviceConnection = BELRIVIOServiceConnection.bind(this).whenComplete {
            try {
                CoroutineLogger.d(tag, "Got service connection")
                it.result!!.enableBackgroundAndNotifications()
                startWebServer()
            } catch (e: Throwable) {
                // The error is reported and handed to whoever awaits the deferred, rather than
                // thrown out of the callback.
                CrashReporter.report(e)
                startCompleter?.completeExceptionally(e)
            }
        }
        startForegroundNotification()
    }

    override fun onDestroy() {
        // The server, which was given this connection's manager, is stopped before that connection
        // is released.
        stopWebServer()
        serviceConnection.unbind()
        super.onDestroy()
    }

    /**
     *  Allow to send a stop intent to this service.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Only this action stops the server. Any other start, including the null intent of a
        // sticky restart, leaves it running.
        if (intent?.action == "com.belrivio.core.android.webservice.WebService.ACTION_STOP_SERVICE") {
            stopWebServer()
        }
        return START_STICKY
    }
}
