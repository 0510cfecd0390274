/*
 * Binds the shared connection manager to an Android Application and Service, adding
 * Android-specific permission, pairing, notification and lifecycle handling. The hosting service
 * calls onCreate, which builds the BLE scanner, removes stale Bluetooth bonds, subscribes the
 * cloud-link handler and loads a bundled forced update. onDestroy hides the notification and
 * closes the manager. Bluetooth permission checks share one pending CompletableDeferred, so
 * concurrent callers wait on the same activity launch. Before every connection attempt, bonds to
 * devices that are not in use are removed. A companion counter tracks how many managers are live,
 * so onCreate and onDestroy must be called in pairs.
 */
package com.belrivio.core.android.framework

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Intent
import android.widget.Toast
import com.belrivio.core.android.accessibilityservice.BelrivioAccessibilityService
import com.belrivio.core.android.bluetooth.DeviceBluetoothService
import com.belrivio.core.android.bluetooth.NIMMSTABLEScanner
import com.belrivio.core.android.device.DeviceConnectActivity
import com.belrivio.core.android.intents.BELRIVIOIntentService
import com.belrivio.core.android.permission.CheckBluetoothPermissionActivity
import com.belrivio.core.android.platform.AndroidPlatform
import com.belrivio.core.shared.bluetooth.BluetoothState
import com.belrivio.core.shared.device.DeviceListener
import com.belrivio.core.shared.device.HS50ConnectionCode
import com.belrivio.core.shared.device.MacAddress
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.device.BELRIVIODeviceScannerListener
import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.web.cloudlink.CloudLinkHS50EventHandler
import com.belrivio.core.shared.webserver.BELRIVIOWebServer
import com.belrivio.core.shared.webserver.SetAppInBackgroundScreen
import com.soywiz.klock.DateTime
import com.soywiz.klock.TimeSpan
import com.soywiz.klock.seconds
import com.soywiz.korio.file.std.localVfs
import app.errors.FatalException
import app.error.reportError
import app.update.model.SoftwareUpdateProgress
import com.aldatix.R.raw as RawResourceIds
import com.aldatix.R.string as StringResources
import kotlinx.coroutines.CompletableDeferred
import java.io.File
import java.io.FileOutputStream

open class BELRIVIOConnectionManager(
        protected val application: Application,
        protected val service: Service) : INIMMSTAConnectionManager() {
    /**
     * Set by enableBackgroundAndNotifications; being non-null is also the flag that notifications
     * are already initialized.
     */
    private var notificationServiceEventHandler: DeviceListener? = null

    override lateinit var belrivioDeviceScanner: NIMMSTABLEScanner
        protected set

    /**
     * Gets bonded devices and looks each one up in the devices map by MAC. A bonded device that is
     * unknown to the map, or known but neither connected nor connecting, is unpaired, because a
     * null lookup makes both `!= true` checks pass.
     */
    private fun unpairNonPaired(): Task<Unit> = Task {
        Task.whenAll(DeviceBluetoothService.getBondedDevices(application.applicationContext).map { device ->
            val belrivioDevice = devices[MacAddress(device.bleDevice.address)]
            if (belrivioDevice?.isConnected() != true && belrivioDevice?.isConnecting() != true) {
                device.unpairDevice()
            }
            null
        }.filterIsInstance<Task<*>>()).waitForResult()
    }

    /**
     * When set, displayConnectionActivity calls this instead of starting DeviceConnectActivity.
     */
    var displayConnectActivityAction: (suspend () -> Unit?)? = null

    /**
     * Time of the last successful permission check, which opens a 30-second window with no further
     * checks.
     */
    private var lastSuccessfulBluetoothPermissionCheck: DateTime? = null
    /**
     * One deferred shared by all callers. This class completes it only when the launch fails; in
     * every other case callers wait until a holder of this property completes it.
     */
    var bluetoothPermissionDeferred: CompletableDeferred<Unit>? = null
        private set

    override fun checkForDongleUpdate(): Task<Unit> {
        return Task.createUnitTask()
    }

    /**
     * Example: a check succeeds at 10:00:00. A call at 10:00:20 returns at once, while a call at
     * 10:00:31 checks again.
     */
    override fun checkForPermissionsUsingActivity(): Task<Unit> {
        if (lastSuccessfulBluetoothPermissionCheck != null &&
                (DateTime.now() - lastSuccessfulBluetoothPermissionCheck!!) < 30.seconds) {
            // Bluetooth permissions were already granted less than 30 seconds ago, accept.
            return Task.createUnitTask()
        }
        // A new activity starts only when no request is pending, meaning the deferred is null,
        // completed or failed. Otherwise the caller joins the pending one.
        if (bluetoothPermissionDeferred?.isActive != true) {
            bluetoothPermissionDeferred = CompletableDeferred()
            try {
                val intent = Intent(this.application, CheckBluetoothPermissionActivity::class.java).apply {
                    // NEW_TASK is needed because the activity is started from the Application
                    // context, not from an Activity.
                    flags += (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                }
                this.application.startActivity(intent)
            } catch (exception: Throwable) {
                // A launch failure fails the deferred, so waiting callers get the exception
                // instead of waiting forever.
                bluetoothPermissionDeferred!!.completeExceptionally(exception)
            }
        }
        // The timestamp is recorded only on success, so a failed check never opens the 30-second
        // window.
        return Task<Unit>(bluetoothPermissionDeferred!!).onSuccess {
            lastSuccessfulBluetoothPermissionCheck = DateTime.now()
        }
    }

    /**
     * Stale bonds are cleared before the base connect runs. The cancellation check between the two
     * steps stops a cancelled attempt before scanning. The base call receives this task's own
     * token.
     */
    override fun connectAsyncInternal(connectionInfo: Any,
                                      cancellationToken: CancellationToken?,
                                      scanCallback: ((BELRIVIODeviceScannerListener.SearchScanResult) -> Unit)?,
                                      timeout: TimeSpan?,
                                      completion: ((successScannerError: Boolean) -> Unit)?): Task<BELRIVIODevice> = Task(cancellationToken) {
        unpairNonPaired().await()
        throwIfCancel()
        super.connectAsyncInternal(connectionInfo, this.cancellationToken, scanCallback, timeout, completion).await()
    }

    override fun displayConnectionActivity(finishOnNewConnection: Boolean, connectionCodeType: HS50ConnectionCode.CodeType): Task<Unit> = Task {
        // If new connections are not allowed, a toast is shown instead. It is posted to the main
        // thread because Android Toasts need a Looper thread.
        if (allowNewConnections) {
            val customAction = displayConnectActivityAction
            if (customAction != null) {
                customAction()
            } else {
                val intent = Intent(application, DeviceConnectActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The code type is passed by enum name, together with the finish flag, as intent
                // extras.
                intent.putExtra("connectCodeType", connectionCodeType.name)
                intent.putExtra("finishOnNewConnection", finishOnNewConnection)
                application.startActivity(intent)
            }
        } else {
            AndroidPlatform.current().postToMainThread {
                Toast.makeText(application, application.getString(StringResources.connectionsNotAllowed), Toast.LENGTH_LONG).show()
            }
        }
    }

    fun hasScanHandlerRegistered(): Boolean {
        // Returns true if any one of the accessibility service, the web server socket or the
        // intent service is active.
        return BelrivioAccessibilityService.isEnabled(service) || BELRIVIOWebServer.isSocketActive
                || BELRIVIOIntentService.isActive
    }

    @Deprecated("deprecated", ReplaceWith("hasActiveConnections"))
    val isConnected: Boolean
        get() = this.hasActiveConnections

    /**
     * @return An activity that implements [DeviceListener].
     */
    suspend fun getExistingActivity(): Activity? {
        // Takes the listener lock and returns the first listener whose referent is an Activity, or
        // null if there is none.
        return listeners.withLockAsync {
            it.find { it.referent is Activity }?.referent as? Activity
        }
    }

    // region Foreground Service

    override var bluetoothCompatibilityMode: BluetoothState
        get() {
            val bleHandler = AndroidPlatform.current().highPriorityHandler
            // Mapping: model allowed and high priority on gives DISABLED, model allowed and high
            // priority off gives ACTIVATED, not allowed and on gives DISABLED_BLACKLIST, and not
            // allowed and off gives ACTIVE_WHITELIST.
            if (bleHandler.isModelAllowed()) {
                return if (bleHandler.isHighPriorityEnabled())
                    BluetoothState.DISABLED
                else
                    BluetoothState.ACTIVATED
            } else {

                return if (bleHandler.isHighPriorityEnabled())
                    BluetoothState.DISABLED_BLACKLIST
                else
                    BluetoothState.ACTIVE_WHITELIST
            }

        }
        set(value) {
            // Only scannable states are accepted, and the change applies only while the current
            // state is scannable. An enabled target turns high priority off, which matches the
            // getter, where high priority maps to the DISABLED states.
            require(value.isScannable) { "Cannot set bluetooth compatibility mode as it won't change anything." }
            val bleHandler = AndroidPlatform.current().highPriorityHandler
            if (this.bluetoothCompatibilityMode.isScannable) {
                if (value.isEnabled) {
                    bleHandler.disableHighPriority()
                } else {
                    bleHandler.enableHighPriority()
                }
            }
        }

    val notificationServiceInitialized: Boolean
        get() {
            return notificationServiceEventHandler != null
        }

    fun enableBackgroundAndNotifications() {
        // A second call returns here, so the listener and the notification service are set up only
        // once.
        if (notificationServiceInitialized) {
            return
        }

        notificationServiceEventHandler = object : DeviceListener {
            override fun didConnectAndInit(device: BELRIVIODevice) {
                super.didConnectAndInit(device)
                BELRIVIONotificationService.showPermanentNotification(true)
                // Requests screen info every 30 seconds while the device stays connected. After a
                // disconnect the loop ends at its next check.
                Task<Unit> {
                    while (device.isConnected()) {
                        device.api.getScreenInfo().await()
                        Task.sleepTimeSpan(30.seconds).await()
                    }
                }
            }

            override fun didDisconnect(device: BELRIVIODevice, reason: BluetoothDisconnectedException.Reason) {
                super.didDisconnect(device, reason)
                // The permanent notification stays visible if other devices are still connected.
                BELRIVIONotificationService.showPermanentNotification(this@BELRIVIOConnectionManager.connectedDevices.isNotEmpty())
                BELRIVIONotificationService.showDisconnectedNotification()
            }


            override fun softwareUpdateProgress(device: BELRIVIODevice, progress: SoftwareUpdateProgress) {
                super.softwareUpdateProgress(device, progress)
                // The upgrade notification appears only for updates that are complete and have no
                // error.
                if (progress.complete && progress.error == null)
                    BELRIVIONotificationService.showUpgradeDoneNotification(device)
            }
        }
        startReceivingEvents(notificationServiceEventHandler!!, true)

        // Notification service initialization follows listener registration and receives the
        // hosting service together with this manager.
        BELRIVIONotificationService.initialize(service, this)
    }

    fun onCreate() {
        // The pre-increment counts this instance. A second live instance is reported as a
        // FatalException, but creation still continues.
        if (++numberOfInstances > 1) {
            Platform.analytics.handleError(FatalException("Multiple Services created at same time"))
        }
        // Forces initialization of the companion objects.
        SetAppInBackgroundScreen.Companion
        NIMMSTABLEScanner.Companion
        belrivioDeviceScanner = NIMMSTABLEScanner(application.applicationContext, this)

        // Failures go to onError without blocking onCreate.
        unpairNonPaired().onError { onError(it) }

        startReceivingEvents(CloudLinkHS50EventHandler)

        // Copies the raw forcedUpdate resource into a cache file, overwriting it on each start.
        // forcedUpdateFile is set only when the copy is non-empty, so an empty resource leaves it
        // unchanged.
        Task<Unit> {
            application.resources.openRawResource(RawResourceIds.forcedUpdate).use { content ->
                CoroutineLogger.debug("ConnectionManager", "Found forced update")
                val file = File(application.cacheDir, "forcedupdate.nimmstaupdate")
                FileOutputStream(file.absolutePath).use { outputStream ->
                    content.copyTo(outputStream)
                }
                CoroutineLogger.debug("ConnectionManager", "Copied forced update length ${file.length()}")
                if (file.length() > 0) {
                    forcedUpdateFile = localVfs(file.absolutePath)
                }
            }

            AndroidPlatform.current().readCustomConfiguration(null).onSuccess { settings ->
                settings?.hs50Settings?.let {
                    BELRIVIODevice.applySettings(it)
                    // The flag is assigned only when true, so a false setting never clears an
                    // earlier true value.
                    if (it.motionTrigger) {
                        interpretButtonAsMotionTrigger = it.motionTrigger
                    }
                }
            }

        }.onError { it.reportError() }
    }

    fun onDestroy() {
        // Matches the increment in onCreate and keeps the live-instance count correct.
        numberOfInstances--
        BELRIVIONotificationService.hidePermanentNotification()
        Platform.analytics.logBreadcrumb("CONNECTION_MANAGER_DESTROYED", "default", null)
        this.close().onComplete {
            try {
                // Reading result surfaces a failed close as an exception, which is passed to
                // onError.
                it.result
            } catch (e: Throwable) {
                onError(e)
            }
        }

    }

    // endregion

    companion object {
        /**
         * Shared across all instances in the process and counts managers between onCreate and
         * onDestroy.
         */
        private var numberOfInstances = 0
    }
}
