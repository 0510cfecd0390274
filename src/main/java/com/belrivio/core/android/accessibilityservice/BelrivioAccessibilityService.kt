/*
 * An accessibility service that keeps the active window's root node up to date, shows a scan or
 * screen-locked layout on connected scanner devices, and turns scanned barcodes into either a
 * browser launch or queued accessibility actions. onServiceConnected creates the lock observer and
 * action runner that later callbacks use, then binds the service connection. When the binding
 * completes, it starts the web service connection if the server is not running and collects the
 * web-connection count and lock-state flows in this service's own scope. cleanup cancels those
 * collectors, stops the web server and unbinds. Both onUnbind and onDestroy call it.
 */
package com.belrivio.core.android.accessibilityservice

import android.accessibilityservice.AccessibilityService
import android.app.ActivityManager
import android.app.Service
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import android.view.accessibility.AccessibilityEvent
import android.widget.Toast
import com.belrivio.barcode.Barcode
import com.belrivio.core.android.accessibilityservice.actions.ActionCreator
import com.belrivio.core.android.device.LayoutResourcesKt
import com.belrivio.core.android.framework.BELRIVIOServiceConnection
import com.belrivio.core.android.intents.BELRIVIOIntentService
import com.belrivio.core.android.platform.AndroidPlatform
import com.belrivio.core.android.webservice.WebServiceConnection
import com.belrivio.core.shared.device.DeviceListener
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.textprotocol.event.ScanEvent
import com.belrivio.core.shared.util.coroutineContextWithExceptionHandler
import com.belrivio.core.shared.webserver.BELRIVIOWebServer
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import reporting.CrashReporter
import barcode.render.UiThread

class BelrivioAccessibilityService : AccessibilityService(), DeviceListener, CoroutineScope {

    internal var serviceConnection: BELRIVIOServiceConnection? = null
    internal lateinit var screenLockedObserver: ScreenLockedObserver

    /**
     * Coroutine failures are passed to the connection manager's onError. The SupervisorJob keeps
     * one failing collector from cancelling the others. cleanup cancels only the children, so the
     * scope itself stays usable.
     */
    override val coroutineContext =
        Dispatchers.Default.coroutineContextWithExceptionHandler("BelrivioService Coroutine") {
            serviceConnection?.connectionManager?.onError(it)
        } + SupervisorJob()

    private var belrivioWebServiceConnection: WebServiceConnection? = null
    private lateinit var actionQueue: AccessibilityActionRunner

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        try {
            // This runs on every event. When rootInActiveWindow is null the update is skipped.
            // Errors are reported and logged rather than thrown out of the system callback.
            rootInActiveWindow?.let { BelrivioViewManager.INSTANCE.setRootNode(it) }
        } catch (t: Throwable) {
            CrashReporter.report(t)
            CoroutineLogger.error(TAG, "ERROR", t)
        }
    }

    override fun onServiceConnected() {
        super.onServiceConnected()
        AndroidPlatform.initialize(this)

        CoroutineLogger.debug(TAG, "Service connected")

        // This must be created before the action runner, which receives it. The layout helpers and
        // onDestroy read it later.
        screenLockedObserver = ScreenLockedObserver(this)
        actionQueue = AccessibilityActionRunner(this, screenLockedObserver)

        serviceConnection = BELRIVIOServiceConnection.bind(this).whenComplete {
            try {
                // The double-bang operators throw when the binding produced no result or no
                // connection manager. The outer catch then reports the error and shows a toast,
                // and none of the setup below runs.
                it.result!!.connectionManager!!
                // A web service connection is created only when no server is running yet.
                if (!BELRIVIOWebServer.isRunning) {
                    try {
                        belrivioWebServiceConnection = WebServiceConnection.create(this)
                        // When no web client is connected any more, reset the devices to the scan layout after 5 seconds
                        BELRIVIOWebServer.activeConnections.onEach {
                            // The reset is armed only when the count drops to 0 and the server is
                            // still running. After the 5-second sleep, every device currently
                            // connected gets the scan-now layout.
                            if (it == 0 && BELRIVIOWebServer.isRunning) {
                                Task.sleepDuration(5.seconds).onSuccess {
                                    serviceConnection?.connectedDevices?.forEach { device ->
                                        if (!WebCommunicator.isActive()) {
                                            // The trigger mode is restored to the shared preferred
                                            // value only when no web communication is active.
                                            device.preferredTriggerMode =
                                                BELRIVIODevice.preferredTriggerMode
                                        }
                                        BelrivioLayoutManager.setScanNowLayout(device)
                                    }
                                }
                            }
                        }.launchIn(this)
                    } catch (t: Throwable) {
                        // A web server failure is handled here, so the rest of the setup still
                        // continues.
                        CoroutineLogger.debug(TAG, "Failed to start Webserver due to $t")
                        CrashReporter.report(t)
                        showToast(CrashReporter.userMessage(t))
                    }
                }

                it.result?.connectionManager?.enableBackgroundAndNotifications()
                BelrivioLayoutManager.initialize(this)

                // Devices that are already connected when the binding completes get their initial
                // layout here. Devices that connect later get it through didConnectAndInit.
                if (isConnected()) {
                    serviceConnection?.connectedDevices?.forEach { device ->
                        setBeginScanOrLockedLayout(device)
                    }
                }
                screenLockedObserver.screenLockedFlow.onEach {
                    CoroutineLogger.debug(TAG, "Screen locked: $it")
                    serviceConnection?.connectedDevices?.forEach { device ->
                        val errorView =
                            LayoutResourcesKt.getLayoutFromResource(Platform.layoutInflater, BelrivioLayoutManager.errorLayout)
                        // On unlock (false), every device is reset. On lock, a device is reset
                        // only if it is showing the error layout or the observer reports locked.
                        // The error layout is found by inflating its resource and comparing names.
                        if (!it || device.rootLayout?.name == errorView.name || screenLockedObserver.isLocked()) {
                            setBeginScanOrLockedLayout(device)
                        }
                    }
                }.launchIn(this)

                // The shared clipboard manager stays null until the binding completes
                // successfully.
                clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager

                CoroutineLogger.info(TAG, "Service Connected")
            } catch (t: Throwable) {
                Platform.analytics.handleError(t)
                showToast(CrashReporter.userMessage(t))
            }

        }
    }

    private fun cleanup() {
        coroutineContext.cancelChildren()
        // The service-error layout is shown only while devices are connected and the service is no
        // longer both enabled in settings and running.
        if (isConnected() && !isEnabled(this)) {
            serviceConnection?.connectedDevices?.forEach { device ->
                BelrivioLayoutManager.setServiceErrorLayout(device)
            }
        }
        BELRIVIOWebServer.stop()
        serviceConnection?.unbind()
        // Clearing the reference makes later calls through serviceConnection skip their work.
        serviceConnection = null
        CoroutineLogger.info(TAG, "Belrivio Service Connection unbound")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        CoroutineLogger.debug(TAG, "onStartCommand called for intent $intent")
        super.onStartCommand(intent, flags, startId)
        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        screenLockedObserver.close()
        CoroutineLogger.debug(TAG, "Ondestroy called")
        try {
            cleanup()
        } catch (t: Throwable) {
            CrashReporter.report(t)
        }
    }

    override fun onUnbind(intent: Intent?): Boolean {
        CoroutineLogger.debug(TAG, "Unbind called for intent $intent")
        try {
            cleanup()
        } catch (t: Throwable) {
            CrashReporter.report(t)
        }
        return super.onUnbind(intent)
    }

    private fun isConnected(): Boolean {
        // This returns false only when a device list exists and is empty. A null connection or
        // list gives null != true, which counts as connected.
        return serviceConnection?.connectedDevices?.isEmpty() != true
    }

    private fun isBELRIVIOBarcode(barcode: Barcode): Boolean {
        // The prefix match ignores case, so "BELRIVIO:host" matches too.
        return barcode.toString().startsWith("belrivio:", ignoreCase = true)
    }

    // Opens the address that follows the "belrivio:" prefix in a browser
    private fun handleBELRIVIOBarcode(barcode: Barcode) {
        val uri = barcode.toString().substring(9).let {
            if (!it.startsWith("http://") && !it.startsWith("https://")) {
                "http://$it"
            } else it
        }
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service context,
        // not from an activity.
        browserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(browserIntent)
    }

    internal fun setBeginScanOrLockedLayout(device: BELRIVIODevice) {
        // This is the single place that chooses between the locked layout and the begin-scan
        // layout. The connect handler, the lock flow and the binding completion all go through it.
        if (screenLockedObserver.isLocked()) {
            BelrivioLayoutManager.setScreenLockedLayout(device, Int.MAX_VALUE)
        } else {
            BelrivioLayoutManager.setBeginScanLayout(device)
        }
    }

    override fun didConnectAndInit(device: BELRIVIODevice) {
        super.didConnectAndInit(device)
        CoroutineLogger.info(TAG, "Connected device $device")
        setBeginScanOrLockedLayout(device)
    }

    override fun onInterrupt() {
    }

    override fun didScanBarcode(device: BELRIVIODevice, barcode: Barcode, event: ScanEvent) {
        super.didScanBarcode(device, barcode, event)
        CoroutineLogger.debug(TAG, "Got barcode $barcode")
        try {
            // While the web socket or the intent service is active, scanned barcodes are dropped
            // here entirely.
            if (!BELRIVIOWebServer.isSocketActive && !BELRIVIOIntentService.isActive) {
                if (isBELRIVIOBarcode(barcode)) {
                    handleBELRIVIOBarcode(barcode)
                } else {
                    // Other barcodes are turned into an action package for the scanning device and
                    // handed to the runner's queue.
                    actionQueue.enqueue(
                        ActionCreator.createActionPackage(
                            device,
                            barcode.toString()
                        )
                    )
                }
            }
        } catch (t: Throwable) {
            CrashReporter.report(t)
        }
    }

    fun showToast(message: String) {
        // The toast is posted to the UI thread, and any failure while showing it is swallowed.
        UiThread.runOnUi {
            try {
                Toast.makeText(this@BelrivioAccessibilityService, message, Toast.LENGTH_LONG).show()
            } catch (t: Throwable) {
            }
        }
    }

    override fun onError(device: BELRIVIODevice?, throwable: Throwable): Boolean {
        // Ignored throwables produce no log, toast or analytics call. Every path returns true.
        if (CrashReporter.shouldIgnore(throwable)) return true

        CoroutineLogger.info(TAG, "Got error $throwable")
        throwable.printStackTrace()
        showToast(CrashReporter.userMessage(throwable))
        Platform.analytics.handleError(throwable)
        return true
    }

    companion object {

        fun isRunning(context: Context): Boolean {
            // This lists up to Integer.MAX_VALUE running services and matches on this class's
            // fully qualified name.
            return (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getRunningServices(
                Integer.MAX_VALUE
            ).any {
                it.service.className == BelrivioAccessibilityService::class.java.name
            }
        }

        const val TAG = "BelrivioService"
        var clipboardManager: ClipboardManager? = null

        fun isEnabled(context: Context): Boolean {
            val expectedComponentName =
                ComponentName(context, BelrivioAccessibilityService::class.java)

            // The secure setting holds a colon-separated list of flattened component names. When
            // the setting is absent, this returns false.
            val enabledServicesSetting =
                Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
                ) ?: return false

            val colonSplitter = TextUtils.SimpleStringSplitter(':')
            colonSplitter.setString(enabledServicesSetting)

            while (colonSplitter.hasNext()) {
                val componentNameString = colonSplitter.next()
                // Entries that cannot be unflattened come back null and are skipped.
                val enabledService = ComponentName.unflattenFromString(componentNameString)
                if (enabledService != null && enabledService == expectedComponentName) {
                    // Being listed in the setting is not enough: the service must also appear
                    // among the running services.
                    return isRunning(context)
                }
            }
            return false
        }
    }

}
