/*
 * Runs as a foreground Android service that turns device callbacks into broadcast intents and
 * listens for incoming intents. onCreate replaces any earlier instance and binds to the framework
 * service connection. When that binding completes, it stores the connection manager, sends an
 * IntentServiceStarted event and completes the serviceReady deferred. It also registers one shared
 * ServiceIntentReceiver for ACTION_RECEIVE, handing it that deferred. Each listener callback
 * converts its event to JSON through WebEventParser and passes it to sendMessage, which broadcasts
 * only while the active flag is true. onDestroy resets device layouts, clears the flag, unbinds
 * and unregisters the receiver.
 */
package com.belrivio.core.android.intents

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.belrivio.barcode.Barcode
import com.belrivio.core.android.accessibilityservice.BelrivioLayoutManager
import com.belrivio.core.android.accessibilityservice.WebCommunicator
import com.belrivio.core.android.framework.BELRIVIOConnectionManager
import com.belrivio.core.android.framework.BELRIVIOServiceConnection
import com.belrivio.core.android.platform.AndroidPlatform
import com.belrivio.core.shared.device.DeviceListener
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.device.BELRIVIODeviceScannerListener
import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.layout.element.Button
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.platform.LogInterface
import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.textprotocol.event.DoubleTriggerEvent
import com.belrivio.core.shared.textprotocol.event.Event
import com.belrivio.core.shared.textprotocol.event.ScanEvent
import com.belrivio.core.shared.textprotocol.event.TouchEvent
import com.belrivio.core.shared.textprotocol.event.TriggerEvent
import com.belrivio.core.shared.textprotocol.event.TripleTriggerEvent
import com.belrivio.core.shared.webserver.WebEventParser
import com.aldatix.R.drawable as DrawableResources
import com.aldatix.R.string as StringResources
import reporting.CrashReporter
import app.update.model.SoftwareUpdateProgress
import input.ButtonAction
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

/**
 * Receives device events as a DeviceListener and scan-result updates as a DeviceUpdateListener;
 * the binding's connection manager is kept in connectionManager once the bind completes.
 */
class BELRIVIOIntentService : Service(), DeviceListener, INIMMSTAConnectionManager.DeviceUpdateListener {
    companion object {
        @Suppress("PrivatePropertyName")
        private val TAG = BELRIVIOIntentService::class.simpleName!!

        /**
         * Held in the companion, so it is shared across instances: onCreate registers a receiver
         * only while this is null, and onDestroy clears it after unregistering.
         */
        private var receiver: BroadcastReceiver? = null
        /**
         * Points at the latest created service; onCreate stops the previous one before overwriting
         * it, and onDestroy sets it back to null.
         */
        private var instance: BELRIVIOIntentService? = null

        private val logInterface: LogInterface
            get() = Platform.logInterface

        /**
         * Set to true at the end of onCreate and to false in onDestroy; sendMessage checks it
         * through isActive, so no broadcasts leave outside that window.
         */
        private val _isActiveFlow = MutableStateFlow(false)
        private val isActiveFlow: StateFlow<Boolean> = _isActiveFlow

        val isActive
            get() = activeFlow.value

        val activeFlow get() = isActiveFlow

        private fun updateActiveFlow(value: Boolean) {
            _isActiveFlow.value = value
        }

        /* Action constants */
        const val ACTION_RECEIVE = "com.belrivio.intent.RECEIVE"
        const val ACTION_SEND = "com.belrivio.intent.SEND"

        /**
         * The same id is passed to startForeground and to hideNotification's cancel, so both act
         * on one notification.
         */
        const val NOTIFICATION_ID = 64693
    }

    // Track service connection
    private var serviceConnection: BELRIVIOServiceConnection? = null
    var connectionManager: BELRIVIOConnectionManager? = null

    /* Binder returned to clients binding to this service */
    inner class IntentBinder : Binder()

    /**
     * Puts the whole JSON text under the "data" extra and adds one string extra per flattened key.
     * For example, {"type":"EVENT","event":{"name":"X"}} yields the extras type="\"EVENT\"" and
     * event.name="\"X\"". The quotes remain because JsonPrimitive.toString returns JSON text.
     */
    fun sendMessage(messageJson: JsonObject) {
        if (isActive) {
            val intent = Intent(ACTION_SEND)

            intent.putExtra("data", messageJson.toString())
            jsonToPairList(messageJson).forEach {
                intent.putExtra(it.first, it.second)
            }

            CoroutineLogger.w(TAG, "Sending Intent: $messageJson")
            sendBroadcast(intent)
        }
    }


    /* Service lifecycle methods */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun onCreate() {
        super.onCreate()
        AndroidPlatform.initialize(this)
        // Stops an older live instance so that only the newest service owns the binding and the
        // receiver.
        instance?.stopSelf()
        instance = this
        logInterface.w(TAG, "IntentService started")
        val serviceReady = CompletableDeferred<Unit>()
        // The callback runs when binding finishes; the start event it sends is broadcast only if
        // updateActiveFlow(true) has already run by then.
        serviceConnection = BELRIVIOServiceConnection.bind(instance!!).whenComplete {
            try {
                connectionManager = it.result?.connectionManager
                connectionManager?.enableBackgroundAndNotifications()
                // Send a message to app for the start of the service
                sendMessage(buildJsonObject {
                    put("type", "EVENT")
                    putJsonObject("event") {
                        put("name", "IntentServiceStarted")
                    }
                })
                // serviceReady is completed on success and completed exceptionally on any failure,
                // so whatever waits on it is released either way.
                serviceReady.complete(Unit)
            } catch (e: Throwable) {
                // A failure while reading the connection manager or sending the start event is
                // reported and then passed into the deferred instead of being rethrown.
                CrashReporter.report(e)
                serviceReady.completeExceptionally(e)
            }
        }
        val filter = IntentFilter().apply {
            addAction(ACTION_RECEIVE)
        }
        // Because the receiver lives in the companion, this guard keeps a second service creation
        // from registering it twice.
        if (receiver == null) {
            receiver = ServiceIntentReceiver(instance!!, serviceReady)
            // From Android 13 an export flag is required; RECEIVER_EXPORTED lets other apps
            // deliver ACTION_RECEIVE broadcasts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
            } else {
                registerReceiver(receiver, filter)
            }
        }
        updateActiveFlow(true)
        // The service is promoted to the foreground with the notification built below, after the
        // active flag is set.
        startForeground(NOTIFICATION_ID, createNotification())
    }

    override fun onDestroy() {
        CoroutineLogger.d(TAG, "IntentService destroy")
        // Layouts are changed only when the web communicator is inactive. Apps flagged as intent
        // apps get the connected layout on each device, and others get the begin-scan layout.
        if (!WebCommunicator.isActive()) {
            if (!isIntentApp()) {
                CoroutineLogger.d(TAG, "Setting layout to begin scan")
                // Only update the layout if the accessibility service isn't running
                serviceConnection?.connectedDevices?.forEach { device ->
                    BelrivioLayoutManager.setBeginScanLayout(device)
                }
            } else {
                CoroutineLogger.d(TAG, "Setting layout to connected")
                // Only update the layout if the accessibility service isn't running
                serviceConnection?.connectedDevices?.forEach { device ->
                    BelrivioLayoutManager.setConnectedLayout(device)
                }
            }
        }
        // Clearing the flag first turns any sendMessage call during teardown into a no-op.
        updateActiveFlow(false)
        hideNotification()
        serviceConnection?.unbind()
        // Unregisters the shared receiver and then nulls both companion references, so the next
        // onCreate registers a fresh one.
        unregisterReceiver(receiver)
        instance = null
        receiver = null
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder {
        return IntentBinder()
    }

    /* Foreground service notification methods */
    private fun createNotification(): Notification {
        // Channels exist only from Android O; before that the empty channel id is passed to the
        // builder and has no effect.
        val channel = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> createNotificationChannel()
            else -> ""
        }

        return NotificationCompat.Builder(this, channel).apply {
            setOngoing(true)
            setPriority(NotificationCompat.PRIORITY_MIN)
            setSmallIcon(DrawableResources.notificationIcon)
            setContentTitle(getString(StringResources.notificationTitle))
            setCategory("service")
        }.build()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(): String {
        // IMPORTANCE_NONE here, together with PRIORITY_MIN on the builder, keeps the ongoing
        // notification as unobtrusive as the platform allows.
        val channel = NotificationChannel(
            "belrivio_intent",
            "BELRIVIO Intent Service",
            NotificationManager.IMPORTANCE_NONE,
        ).apply {
            lightColor = Color.BLUE
            lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        }

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
        // The returned id must equal the channel id created above, or the builder would target a
        // channel that does not exist.
        return "belrivio_intent"
    }

    private fun hideNotification() {
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(NOTIFICATION_ID)
    }

    /**
     * Flattens JSON into dotted keys with string values. Objects prefix their children with
     * "key.", and arrays add "key.length" plus "key.index" entries. For example, {"a":[1,{"b":2}]}
     * gives a.length="2", a.0="1" and a.1.b="2". JsonNull counts as a primitive and becomes
     * "null".
     */
    private fun jsonToPairList(json: JsonObject): ArrayList<Pair<String, String>> {
        val result = ArrayList<Pair<String, String>>()
        json.forEach {
            if (it.value is JsonPrimitive) {
                result.add(Pair(it.key, it.value.toString()))
            } else if (it.value is JsonObject) {
                val nestedPairs = jsonToPairList(it.value.jsonObject)
                for (pair in nestedPairs) {
                    result.add(Pair(it.key + "." + pair.first, pair.second))
                }
            } else if (it.value is JsonArray) {
                val jsonArray = it.value.jsonArray
                result.add(Pair("${it.key}.length", jsonArray.count().toString()))
                jsonArray.forEachIndexed { index, jsonElement ->
                    if (jsonElement is JsonPrimitive) {
                        result.add(Pair("${it.key}.$index", jsonElement.toString()))
                    } else if (jsonElement is JsonObject) {
                        val nestedPairs = jsonToPairList(jsonElement.jsonObject)
                        for (pair in nestedPairs) {
                            result.add(Pair("${it.key}.$index.${pair.first}", pair.second))
                        }
                    } else {
                        // An array nested inside an array is skipped with a warning, but its slot
                        // is still counted in key.length.
                        if (jsonElement is JsonArray) {
                            CoroutineLogger.w(TAG, "We currently don't support nested arrays for intents")
                        }
                    }
                }
            }
        }
        return result
    }

    /* Intent app state methods */
    fun isIntentApp(): Boolean {
        try {
            CoroutineLogger.d(TAG, "Checking if app is intent app")
            val applicationInfo: ApplicationInfo = this.applicationContext.packageManager.getApplicationInfo(this.applicationContext.packageName, PackageManager.GET_META_DATA)
            CoroutineLogger.d(TAG, "AppInfo: $applicationInfo Intent App: ${applicationInfo.metaData?.getBoolean("com.belrivio.is_intent_app") ?: false} ")
            return applicationInfo.metaData?.getBoolean("com.belrivio.is_intent_app") ?: false
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return false
    }


    /* DeviceListener implementation */
    override fun softwareUpdateProgress(device: BELRIVIODevice, progress: SoftwareUpdateProgress) {
        sendMessage(WebEventParser.parseSoftwareUpdateProgress(device, progress))
    }

    /**
     * Only the device and the sender button go into the message; the ButtonAction is not
     * forwarded.
     */
    override fun didClickButton(device: BELRIVIODevice, sender: Button?, event: ButtonAction) {
        sendMessage(WebEventParser.parseDidClickButton(device, sender))
    }

    override fun didConnectAndInit(device: BELRIVIODevice) {
        sendMessage(WebEventParser.parseConnectAndInit(device))
    }

    override fun didDisconnect(device: BELRIVIODevice, reason: BluetoothDisconnectedException.Reason) {
        sendMessage(WebEventParser.parseDidDisconnect(device, reason))
    }

    /**
     * Only single, double and triple trigger events are broadcast; all other event types fall
     * through the when without a message.
     */
    override fun didReceiveEvent(device: BELRIVIODevice, event: Event) {
        when (event) {
            is TriggerEvent, is DoubleTriggerEvent, is TripleTriggerEvent -> {
                sendMessage(WebEventParser.parseTriggerEvents(device, event))
            }
        }
    }

    override fun didScanBarcode(device: BELRIVIODevice, barcode: Barcode, event: ScanEvent) {
        sendMessage(WebEventParser.parseDidScanBarcode(device, barcode, event))
    }

    override fun didStartCharging(device: BELRIVIODevice) {
        sendMessage(WebEventParser.parseStartCharging(device))
    }

    override fun didStopCharging(device: BELRIVIODevice) {
        sendMessage(WebEventParser.parseStopCharging(device))
    }

    /**
     * The outgoing message carries the device and the x/y coordinates only.
     */
    override fun didTouch(device: BELRIVIODevice, x: Double, y: Double, screen: Int, event: TouchEvent) {
        sendMessage(WebEventParser.parseDidTouch(device, x, y))
    }

    override fun batteryLevelChanged(device: BELRIVIODevice, newBatteryLevel: Int) {
        sendMessage(WebEventParser.parseBatteryLevelChanged(device, newBatteryLevel))
    }

    /* DeviceUpdateListener implementation */
    override fun deviceUpdate(
        scanResult: BELRIVIODeviceScannerListener.SearchScanResult,
        action: INIMMSTAConnectionManager.DeviceUpdateType
    ) {
        // The parser may return null for an update it does not map, and in that case nothing is
        // sent.
        WebEventParser.parseDeviceUpdate(scanResult, action)?.let {
            sendMessage(it)
        }
    }
}
