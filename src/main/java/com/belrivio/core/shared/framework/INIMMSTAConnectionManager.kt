package com.belrivio.core.shared.framework

import com.belrivio.barcode.Barcode
import com.belrivio.core.shared.bluetooth.BluetoothState
import com.belrivio.core.shared.data.AtomicVar
import com.belrivio.core.shared.data.WeakHolder
import com.belrivio.core.shared.device.AddressBase
import com.belrivio.core.shared.device.DeviceDelegate
import com.belrivio.core.shared.device.DeviceListener
import com.belrivio.core.shared.device.DeviceScanner
import com.belrivio.core.shared.device.HS50ConnectionCode
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.device.BELRIVIODeviceScannerListener
import com.belrivio.core.shared.device.SealedBase
import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException
import com.belrivio.core.shared.layout.element.Button
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.DisposableHandle
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.textprotocol.event.Event
import com.belrivio.core.shared.textprotocol.event.RequestShutdown
import com.belrivio.core.shared.textprotocol.event.ScanEvent
import com.belrivio.core.shared.textprotocol.event.TouchEvent
import com.soywiz.klock.TimeSpan
import com.soywiz.korio.file.VfsFile
import app.errors.NoFreeSlotException
import app.error.reportError
import input.ButtonAction
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.update.model.SoftwareUpdateProgress

abstract class INIMMSTAConnectionManager {
    /** When changed, the trigger modes are sent again to all connected devices. */
    var interpretButtonAsMotionTrigger = false
        set(value) {
            CoroutineLogger.debug("INIMMSTAConnectionManager", "interpretButtonAsMotionTrigger $value")
            field = value
            connectedDevices.forEach { it.sendTriggerModesIfNeeded() }
        }

    /**
     * Switching policy can disconnect devices that exceed the new maximum (see
     * setConnectionStrategy).
     */
    fun enableMultiDevice() = setConnectionStrategy(DeviceConnectionPolicy.companion.multiDevicePolicy)

    /** The list of currently connected devices. */
    val connectedDevices: Set<BELRIVIODevice>
        get() = devices.connectedDevices

    /** With the single device strategy the result is the first known device and null otherwise */
    @Deprecated("deprecated", ReplaceWith("currentDevices"))
    open val currentDevice: BELRIVIODevice?
        get() {
            // The legacy accessor only gives a device under the single-device policy, compared by
            // equality with a fresh singleDevice() instance.
            return if (connectionStrategy == DeviceConnectionPolicy.companion.singleDevicePolicy) {
                devices.all.firstOrNull()
            } else null
        }
    /** Returns true if the connection manager is connected to any BELRIVIO devices.*/
    val hasActiveConnections: Boolean
        get() = devices.connectedDevices.isNotEmpty()

    /** Whether a device is connected, the condition for pinging the devices. */
    fun getIsDeviceActive(): Boolean = hasActiveConnections

    /** Asks every connected device for its battery state, so a lost link shows up as an error. */
    fun ping(): Task<Unit> = Task { connectedDevices.forEach { it.api.getBatteryInfo().await() } }

    val allowNewConnections: Boolean
        get() = connectionStrategy.hasFreeSlot(this)

    val availableDeviceSlots: Int
        get() = connectionStrategy.getAvailableSlots(this)

    val maxConnectedDevices: Int
        get() = connectionStrategy.slotLimit

    /** Disconnects all connected devices and waits until they are disconnected. */
    open fun close(): Task<*> {
        // Blocks the calling thread until every disconnect finishes, so the returned task is
        // already complete.
        runBlocking {
            Task.whenTasks(devices.connectedDevices.map { it.disconnect() }).await()
        }
        return Task.createUnitTask()
    }

    fun disableLogReporting() = Platform.analytics.disableSentry()
    fun enableLogReporting() = Platform.analytics.enableSentry()

    @JvmOverloads
    fun reconnectAsyncIfNeeded(device: BELRIVIODevice, startedReconnectSearch: (() -> Unit)? = null, deviceFound: ((BELRIVIODeviceScannerListener.SearchScanResult) -> Unit)? = null): Task<BELRIVIODevice> = Task {
        // An already connected device is returned as is, without searching and without calling
        // startedReconnectSearch.
        if (connectedDevices.contains(device)) return@Task device
        startedReconnectSearch?.invoke()
        connectAsync(device.address, null, deviceFound).await()
    }

    /**
     * @param finishActivityOnReconnect true to close the activity as soon as the device has reconnected
     */
    abstract fun displayConnectionActivity(finishActivityOnReconnect: Boolean = false, connectionCodeType: HS50ConnectionCode.CodeType = HS50ConnectionCode.CodeType.FOREVER): Task<Unit>

    /**
     * A temporary code maps to DURING_UPTIME, otherwise the code is FOREVER.
     */
    fun displayConnectionActivity(finishActivityOnReconnect: Boolean = false, useTemporaryConnectCode: Boolean = false): Task<Unit> = displayConnectionActivity(finishActivityOnReconnect, if (useTemporaryConnectCode) {
        HS50ConnectionCode.CodeType.DURING_UPTIME
    } else {
        HS50ConnectionCode.CodeType.FOREVER
    })

    /**
     * @param finishActivityOnReconnect true to close the activity as soon as the device has reconnected
     */
    fun displayConnectionActivity(finishActivityOnReconnect: Boolean = false): Task<Unit> = displayConnectionActivity(finishActivityOnReconnect, false)

    open fun checkForPermissionsUsingActivity(): Task<Unit> = Task.createUnitTask()

    fun setConnectionStrategy(strategy: DeviceConnectionPolicy): Task<Unit> = Task {
        // The device list is read before the switch, and the devices past the new maximum, in list
        // order, are disconnected; with 3 devices and a maximum of 1, the last 2 are disconnected.
        val currentDevices = devices.all
        connectionStrategy = strategy

        val devicesToRemove = currentDevices.drop(strategy.slotLimit)
        Task.whenTasks(devicesToRemove.map { it.disconnect() }).await()
    }

    @JvmOverloads
    fun connectAsync(scanRecord: BELRIVIODeviceScannerListener.SearchScanResult, cancellationToken: CancellationToken? = null, startsConnecting: DeviceFoundCallback? = null): Task<BELRIVIODevice> = Task(cancellationToken) {
        // The callback runs before connecting, so callers can react before the connect work
        // starts.
        connectAsyncCore(scanRecord, startsConnecting, this.cancellationToken)
    }

    /**
     * @param scanningDoesNotFindAnyDeviceCallback  Will be called if no devices were found within [scanTimeoutMilliseconds].
     */
    @JvmName("connectAsync")
    @JvmOverloads
    fun connectAsyncJvm(connectionCode: SealedBase, cancellationToken: CancellationToken? = null, deviceFound: DeviceFoundCallback? = null, scanTimeoutMilliseconds: Long? = null, scanningDoesNotFindAnyDeviceCallback: NoDeviceFoundCallback? = null): Task<BELRIVIODevice> = connectAsyncInternal(
        connectionCode, cancellationToken, { deviceFound?.onDeviceFound(it) }, scanTimeoutMilliseconds?.let { TimeSpan(it.toDouble()) }, { _: Boolean -> })

    /**
     * @param scanningDoesNotFindAnyDeviceCallback  Will be called if no devices were found within [scanTimeout].
     */
    @JvmName("connectAsyncKotlin")
    fun connectAsync(connectionCode: SealedBase, cancellationToken: CancellationToken? = null, deviceFound: ((BELRIVIODeviceScannerListener.SearchScanResult) -> Unit)? = null, scanTimeout: TimeSpan? = null, scanningDoesNotFindAnyDeviceCallback: ((Boolean) -> Unit)? = null): Task<BELRIVIODevice> = connectAsyncInternal(connectionCode, cancellationToken, deviceFound, scanTimeout, scanningDoesNotFindAnyDeviceCallback)

    /**
     * @param scanningDoesNotFindAnyDeviceCallback  Will be called if no devices were found within [scanTimeoutMilliseconds].
     */
    @JvmName("connectAsync")
    @JvmOverloads
    fun connectAsyncJvm(address: AddressBase, cancellationToken: CancellationToken? = null, deviceFound: DeviceFoundCallback? = null, scanTimeoutMilliseconds: Long? = null, scanningDoesNotFindAnyDeviceCallback: NoDeviceFoundCallback? = null): Task<BELRIVIODevice> = connectAsyncInternal(address, cancellationToken, { deviceFound?.onDeviceFound(it) }, scanTimeoutMilliseconds?.let { TimeSpan(scanTimeoutMilliseconds.toDouble()) }, { _: Boolean -> })

    /**
     * @param scanningDoesNotFindAnyDeviceCallback  Will be called if no devices were found within [scanTimeout].
     */
    @JvmName("connectAsyncKotlin")
    fun connectAsync(address: AddressBase, cancellationToken: CancellationToken? = null, deviceFound: ((BELRIVIODeviceScannerListener.SearchScanResult) -> Unit)? = null, scanTimeout: TimeSpan? = null, scanningDoesNotFindAnyDeviceCallback: ((Boolean) -> Unit)? = null): Task<BELRIVIODevice> = connectAsyncInternal(address, cancellationToken, deviceFound, scanTimeout, scanningDoesNotFindAnyDeviceCallback)

    /** Connects by connection code or address, as connectAsync above (their JVM name). */
    fun connectAsyncKotlin(connectionInfo: Any, cancellationToken: CancellationToken? = null, deviceFoundCallback: ((BELRIVIODeviceScannerListener.SearchScanResult) -> Unit)? = null, scanTimeout: TimeSpan? = null): Task<BELRIVIODevice> = connectAsyncInternal(connectionInfo, cancellationToken, deviceFoundCallback, scanTimeout)

    protected open fun connectAsyncInternal(connectionInfo: Any, cancellationToken: CancellationToken?, deviceFound: ((BELRIVIODeviceScannerListener.SearchScanResult) -> Unit)?, scanTimeout: TimeSpan? = null, scanningDoesNotFindAnyDeviceCallback: ((Boolean) -> Unit)? = null): Task<BELRIVIODevice> {
        val completionSource = CompletableDeferred<BELRIVIODevice>()
        val task = Task(completionSource, cancellationToken)
        CoroutineLogger.debug("ConnectionManager", "connectAsync called with $connectionInfo")
        // Only connection codes and addresses are accepted; anything else fails the task at once
        // without starting a scan.
        if (connectionInfo !is SealedBase && connectionInfo !is AddressBase) {
            completionSource.completeExceptionally(IllegalArgumentException("connectionInfo must be either DeviceAddress or ConnectionCode"))
            return task
        }
        // The slot check is done before scanning, so a full policy fails fast with
        // NoFreeSlotException.
        if (!allowNewConnections) {
            completionSource.completeExceptionally(NoFreeSlotException("There is no free slot to connect new devices at the moment. Please remove a reconnection slot (device.prefersReconnect = false) or disconnect a device."))
            return task
        }
        // the scan job is started asynchronously and kept here so that a cancellation can stop it
        var scanJob: DeviceScanner.ScanJob? = null
        val address = connectionInfo as? AddressBase
        val timeoutTask = if (scanTimeout != null) {
            // When the timeout fires it cancels the whole connect task, which through the listener
            // below also stops the scan job and cancels the pending result.
            Task.delay(scanTimeout).onSuccess { task.cancellationToken.cancel() }
        } else null
        val onDeviceFound: (BELRIVIODeviceScannerListener.SearchScanResult) -> Unit = { scanResult ->
            if (address == null || scanResult.address == address) {
                // Once a matching device is reported, the timeout is stopped so it cannot cancel a
                // connection that is already in progress.
                timeoutTask?.cancel()
                deviceFound?.invoke(scanResult)
                connectAsync(scanResult, cancellationToken)
                    .onSuccess { completionSource.complete(it!!) }
                    .onError { completionSource.completeExceptionally(it) }
            }
        }
        Task {
            // The mutex serializes scan-job creation across concurrent connect calls.
            createNewConnectMutex.withLock {
                scanJob = belrivioDeviceScanner.addScanJob(ScanListener(address, task, completionSource, timeoutTask, this@INIMMSTAConnectionManager, task.cancellationToken, deviceFound, scanningDoesNotFindAnyDeviceCallback), 0L, false, connectionInfo as? SealedBase)
            }
        }.onError { completionSource.completeExceptionally(it) }
        // A timeout, a caller cancellation or a cancelled token all end here, stopping the scan
        // and the timer.
        task.cancellationToken.listen {
            scanJob?.stop()
            timeoutTask?.cancel()
            completionSource.cancel()
        }
        return task
    }

    enum class DeviceUpdateType {
        ADD,
        UPDATE,
        REMOVE
    }

    /**
     * Can be called by the UI to force an update check/installation process with the given file
     */
    fun checkForForcedUpdateAsync(device: BELRIVIODevice): Task<Unit> = Task {
        forcedUpdateFile?.let {
            CoroutineLogger.debug("ConnectionManager", "Forced Update File set $forcedUpdateFile")
        }
        // Without a forced update file nothing happens, and a file that does not exist is skipped
        // without error.
        val file = forcedUpdateFile ?: return@Task
        if (file.exists()) {
            CoroutineLogger.debug("ConnectionManager", "Forced Update File exists")
            // Progress is forwarded through the delegate, so every registered listener receives
            // it.
            device.api.checkSoftwareUpdate(forcedUpdateFile!!, AutoUpdateCheckHandler(this@INIMMSTAConnectionManager, device)).await()
        }
    }

    open var forcedUpdateFile: VfsFile? = null

    abstract val belrivioDeviceScanner: DeviceScanner
    val devices = DeviceList()
    internal val createNewConnectMutex = Mutex()

    var connectionStrategy: DeviceConnectionPolicy = DeviceConnectionPolicy.companion.singleDevicePolicy
        internal set

    open var bluetoothCompatibilityMode = BluetoothState.UNSUPPORTED
    /**
     * A list of event handlers registered by the caller listening for events like
     * connecting or disconnecting.
     */
    protected val listeners = AtomicVar(mutableListOf<WeakHolder>())
    private val nonWeakListeners = AtomicVar(mutableListOf<DeviceListener>())

    @Deprecated("Name changed to startReceivingEvents for a better description of what this method does", ReplaceWith("startReceivingEvents"), level = DeprecationLevel.WARNING)
    open fun listen(listener: DeviceDelegate) = startReceivingEvents(listener, useWeakReference = true)

    /**
     * Adds the given event handler to the list of event handlers that are called for each delegate method invocation.
     *
     * @param eventHandler The event handler.
     * @param useWeakReference If `true`, the object is only kept as a weak reference.
     */
    @JvmOverloads
    open fun startReceivingEvents(eventHandler: DeviceListener, useWeakReference: Boolean = false): DisposableHandle {
        if (!useWeakReference) {
            // The strong list keeps the handler reachable, so the weak holder below does not lose
            // it to garbage collection.
            nonWeakListeners.withLockBlocking { if (!it.contains(eventHandler)) it.add(eventHandler) }
        }
        val holder = WeakHolder(eventHandler)
        listeners.withLockBlocking { list ->
            list.removeAll { it.value === eventHandler }
            list.add(holder)
        }
        // Disposing removes only this registration's holder (and its strong entry), leaving any
        // newer registration of the same handler in place.
        return DisposableHandle {
            val removed = listeners.withLockBlocking { it.remove(holder) }
            if (removed && !useWeakReference) nonWeakListeners.withLockBlocking { it.remove(eventHandler) }
        }
    }

    @Deprecated("Name changed to stopReceivingEvents for a better description of what this method does", ReplaceWith("stopReceivingEvents"), level = DeprecationLevel.WARNING)
    open fun stopListening(listener: DeviceDelegate) = stopReceivingEvents(listener)

    /**
     * Remove the given event handler from the list of event handlers.
     */
    open fun stopReceivingEvents(eventHandler: DeviceListener) {
        listeners.withLockBlocking { list -> list.removeAll { it.value === eventHandler } }
        // The handler is removed from both the weak and the strong list so nothing keeps it
        // reachable afterwards.
        nonWeakListeners.withLockBlocking { list -> list.remove(eventHandler) }
    }

    /**
     * This is the device delegate handed to the devices. The events are forwarded to the registered [listeners].
     */
    internal val deviceDelegate: DeviceListener = object : DeviceListener {
        /** Notify all listeners of the button click event. */
        override fun didClickButton(device: BELRIVIODevice, button: Button?, event: ButtonAction) {
            notifyListeners { didClickButton(device, button, event) }
        }

        override fun didConnectAndInit(device: BELRIVIODevice) {
            notifyListeners { didConnectAndInit(device) }
        }

        /**
         * Notify all listeners of the disconnect event.
         */
        override fun didDisconnect(device: BELRIVIODevice, reason: BluetoothDisconnectedException.Reason) {
            notifyListeners { didDisconnect(device, reason) }
        }

        override fun didReceiveEvent(device: BELRIVIODevice, event: Event) {
            notifyListeners { didReceiveEvent(device, event) }
        }

        /**
         * Notify all listeners of the scan event.
         */
        override fun didScanBarcode(device: BELRIVIODevice, barcode: Barcode, event: ScanEvent) {
            notifyListeners { didScanBarcode(device, barcode, event) }
        }

        override fun didStartCharging(device: BELRIVIODevice) {
            notifyListeners { didStartCharging(device) }
        }

        override fun didStartConnecting(device: BELRIVIODevice) {
            // Runs on the caller's thread before returning, unlike the other events, which are
            // dispatched asynchronously.
            notifyListenersBlocking { didStartConnecting(device) }
        }

        override fun didStartReconnectSearch(device: BELRIVIODevice) {
            CoroutineLogger.debug("ConnectionManager", "didStartReconnectSearch")
            notifyListeners { didStartReconnectSearch(device) }
        }

        override fun didStopCharging(device: BELRIVIODevice) {
            notifyListeners { didStopCharging(device) }
        }

        override fun didStopReconnectSearch(device: BELRIVIODevice) {
            CoroutineLogger.debug("ConnectionManager", "didStopReconnectSearch")
            notifyListeners { didStopReconnectSearch(device) }
        }

        override fun didTouch(device: BELRIVIODevice, x: Double, y: Double, pointerId: Int, event: TouchEvent) {
            notifyListeners { didTouch(device, x, y, pointerId, event) }
        }

        override fun onError(device: BELRIVIODevice?, throwable: Throwable): Boolean {
            var handled = false
            // Every listener is asked because the call comes before the `||`; the result is true
            // if at least one listener handled the error, and false with no listeners.
            notifyListenersBlocking { handled = this.onError(device, throwable) || handled }
            return handled
        }

        override fun softwareUpdateProgress(device: BELRIVIODevice, progress: SoftwareUpdateProgress) {
            notifyListeners { softwareUpdateProgress(device, progress) }
        }

        override fun allowShutdownByUser(device: BELRIVIODevice, event: RequestShutdown): Boolean {
            var allow = true
            // Any single listener returning false vetoes the shutdown; with no listeners it is
            // allowed.
            notifyListenersBlocking { if (!allowShutdownByUser(device, event)) allow = false }
            return allow
        }

        override fun batteryLevelChanged(device: BELRIVIODevice, level: Int) {
            notifyListeners { batteryLevelChanged(device, level) }
        }

        override fun deviceShouldHandover(device: BELRIVIODevice): Boolean {
            var shouldHandover = super.deviceShouldHandover(device)
            // The answer of the last listener in the list wins; with no listeners the default from
            // the interface stays.
            notifyListenersBlocking { shouldHandover = deviceShouldHandover(device) }
            return shouldHandover
        }

        override fun deviceWillShutdown(device: BELRIVIODevice, rebootAfterUpgrade: Boolean): Boolean {
            var willShutdown = super.deviceWillShutdown(device, rebootAfterUpgrade)
            // As for handover, the last listener's answer wins and the default is kept when none
            // are registered.
            notifyListenersBlocking { willShutdown = deviceWillShutdown(device, rebootAfterUpgrade) }
            return willShutdown
        }
    }

    /** Schedule the given [callback] to be invoked on a separate coroutine. */
    protected fun notifyListeners(callback: DeviceListener.() -> Any?): Task<Unit> {
        return Task {
            // Callbacks run on a snapshot, so the list lock is not held while listener code
            // executes and listeners may register or unregister from inside a callback.
            listeners.withLockAsync { it.toList() }
                .forEach {
                    try {
                        val listener = it.value as DeviceListener?
                        listener?.callback()
                    } catch (throwable: Throwable) {
                        // A throwing listener is routed to onError and reported, and the remaining
                        // listeners are still called.
                        deviceDelegate.onError(null, throwable)
                        throwable.reportError()
                    }
                }
        }
    }

    /**
     * Callbacks run while the list lock is held and on the caller's thread, so values they set are
     * ready when this returns; an exception from a listener propagates to the caller.
     */
    protected fun <T> notifyListenersBlocking(callback: DeviceListener.() -> T) {
        listeners.withLockBlocking { list ->
            list.forEach {
                val listener = it.value as DeviceListener?
                listener?.callback()
            }
        }
    }

    fun onError(error: Throwable, device: BELRIVIODevice? = null) {
        notifyListeners { this.onError(device, error) }
    }

    /**
     * Scan for BELRIVIO belrivioDevices until the Task is stopped.
     * The scanner is not stopped after this method finishes and stays active until the task is cancelled (See the Task class documentation).
     */
    @JvmOverloads
    open fun searchForBELRIVIODevices(deviceUpdate: DeviceUpdateListener, cancellationToken: CancellationToken? = null): Task<Unit> {
        return searchForBELRIVIODevices(cancellationToken) { scanResult, deviceScanResultType -> deviceUpdate.deviceUpdate(scanResult, deviceScanResultType) }
    }

    open fun searchForBELRIVIODevices(cancellationToken: CancellationToken? = null, deviceUpdate: (scanResult: BELRIVIODeviceScannerListener.SearchScanResult, deviceScanResultType: DeviceUpdateType) -> Unit): Task<Unit> {
        //keep the service running until cancelled

        val setupTaskCompletionSource = CompletableDeferred<Unit>()
        //the caller can cancel the task by stopping the returned Task
        val setupTask = Task(setupTaskCompletionSource, cancellationToken)

        // Results already seen are reported as UPDATE, new ones as ADD; this depends on the
        // equality of SearchScanResult, and this listener never reports REMOVE.
        val list = HashSet<BELRIVIODeviceScannerListener.SearchScanResult>()
        val scanListener: (BELRIVIODeviceScannerListener.SearchScanResult) -> Unit = { scanResult ->
            val type = if (list.add(scanResult)) DeviceUpdateType.ADD else DeviceUpdateType.UPDATE
            deviceUpdate(scanResult, type)
        }

        // The returned task does not complete on its own; it completes only when its token is
        // cancelled, which also stops this scan job.
        val job = belrivioDeviceScanner.addScanJob(DeviceScanListener(HashSet(), deviceUpdate, setupTaskCompletionSource), 0L, true, null)

        //stop scanner once the token is cancelled
        setupTask.cancellationToken.listen {
            job.stop()
            setupTaskCompletionSource.complete(Unit)
        }

        return setupTask
    }

    abstract fun checkForDongleUpdate(): Task<Unit>

    interface DeviceUpdateListener {
        fun deviceUpdate(scanResult: BELRIVIODeviceScannerListener.SearchScanResult, deviceScanResultType: DeviceUpdateType)
    }

    interface DeviceFoundCallback {
        fun onDeviceFound(scanResult: BELRIVIODeviceScannerListener.SearchScanResult)
    }

    interface NoDeviceFoundCallback
}
