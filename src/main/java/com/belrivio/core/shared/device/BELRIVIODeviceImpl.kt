/*
 * Extends the base device with automatic reconnection, one-time disconnect handling and
 * post-connect setup. Each connect attempt starts in willStartConnectingOrThrow, which resets the
 * per-connection flags. initDevice then sends protocol-dependent trigger and scan settings,
 * notifies the delegate and schedules a delayed info fetch. On disconnect, executeDisconnectTasks
 * clears update state, restores the layout and calls callDidDisconnectAndReconnect, which notifies
 * the delegate and may start a reconnect job under reconnectMutex. The prefersReconnect and
 * scanRecord setters also start or cancel that job.
 */
package com.belrivio.core.shared.device

import com.soywiz.klock.seconds
import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.layout.BelrivioLayout
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.textprotocol.event.BatterySOCChangedEvent
import com.belrivio.core.shared.textprotocol.event.ExtendedScanEvent
import com.belrivio.core.shared.textprotocol.event.TriggerEvent
import com.belrivio.core.shared.textprotocolapi.TextProtocolListener
import com.belrivio.core.shared.textprotocolapi.softwareupdate.SoftwareUpdater
import com.belrivio.core.shared.util.Version
import com.soywiz.klock.DateTime
import com.soywiz.klock.TimeSpan
import app.errors.ReconnectCancelledException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.error.reportError
import app.device.UartService

open class BELRIVIODeviceImpl(deviceScanner: DeviceScanner, scanRecord: BELRIVIODeviceScannerListener.SearchScanResult, delegate: DeviceListener? = null, connectionManager: INIMMSTAConnectionManager) :
    BELRIVIODevice(deviceScanner, scanRecord, connectionManager) {

    /**
     * Receives text protocol events and is installed as api.delegate once the BLE connection is
     * initialised; fetchInfoAfterConnect also pushes battery events through it.
     */
    protected val textProtocolAPIDelegateImpl: TextProtocolListener = TextProtocolDelegate(this)
    var delegate = delegate
        set(x) {
            field = x
        }

    var reconnectJob: Task<BELRIVIODevice>? = null
        private set
    /**
     * A null job counts as complete through the elvis default, so this is true only for an
     * unfinished job while no connect attempt is running.
     */
    override fun isSearchingToReconnect() = reconnectJob != null && !(reconnectJob?.isComplete() ?: true) && !isConnecting()
    override var prefersReconnect: Boolean
    	set(value) {
	        super.prefersReconnect = value
            if (value) {
                startReconnectJobIfNeeded()
            } else {
                stopReconnectJob()
            }
        }
        get() = super.prefersReconnect

    override var scanRecord: BELRIVIODeviceScannerListener.SearchScanResult
        set (value) {
            // Only a new non-null connection code that differs from the current one cancels the
            // search; a record without a code keeps the running job.
            if (value.connectionCode != null && value.connectionCode != super.scanRecord.connectionCode) {
                stopReconnectJob()
            }
            super.scanRecord = value
        }
        get() = super.scanRecord

    internal var didConnectCalled = false
    internal var didDisconnectCalled = false

    /**
     * Reconnects when the disconnect was not user-intended, or was USER_RECONNECT even though that
     * counts as user-intended, provided it is not a connect error and prefersReconnect is set. The
     * job is requested before the delegate hears of the disconnect.
     */
    internal fun callDidDisconnectAndReconnect(reason: BluetoothDisconnectedException.Reason) {

        log(TAG, "callDidDisconnectAndReconnect with reason ${reason}")

        //reconnect logic
        if ((!reason.userIntended || reason == BluetoothDisconnectedException.Reason.USER_RECONNECT)
                && !reason.isConnectError && prefersReconnect) {
            startReconnectJobIfNeeded()
        }

        //call did disconnect
        try {
            // Set before the delegate call so later paths in executeDisconnectTasks skip a second
            // notification; delegate exceptions are reported, not rethrown.
            didDisconnectCalled = true
            log(TAG, "Calling didDisconnect...")

            delegate?.didDisconnect(this, reason)

        } catch (e: Throwable) {
		    e.reportError()
        }

    }

    /**
     * Makes executeDisconnectTasks run once per connection; it is reset only in
     * willStartConnectingOrThrow.
     */
    private var callingDisconnectTasks = false;

    override fun executeDisconnectTasks(reason: BluetoothDisconnectedException.Reason) : Task<Unit> {


        return Task {

            if (callingDisconnectTasks) {
                return@Task
            }

            callingDisconnectTasks = true

            super.executeDisconnectTasks(reason).await()

            // Only a device-initiated disconnect records lastDisconnectOutOfRangeTime.
            if (reason == BluetoothDisconnectedException.Reason.DEVICE_INITIATED) {
                lastDisconnectOutOfRangeTime = DateTime.now()
            }

            softwareUpdateManager.clearFileContext()

            if (shutdownScreenShowing) {
                // Falls back to an empty default layout when no screen was saved before the
                // shutdown screen.
                screenBeforeShutdownScreen?.let { setLayout(it) } ?: setLayout(BelrivioLayout())

                shutdownScreenShowing = false
            }

            if (connectTask != null) {
                // report the disconnect once the running connect attempt has finished
                connectTask?.onComplete {
                    if (!didDisconnectCalled) {
                        callDidDisconnectAndReconnect(reason)
                    }
                }
            } else if (!didDisconnectCalled) {
                callDidDisconnectAndReconnect(reason)
            }
        }
    }

    internal var shutdownScreenShowing = false
    internal var shutdownTask: Task<BelrivioLayout>? = null
    internal var screenBeforeShutdownScreen: BelrivioLayout? = null

    override fun fetchInfoAfterConnect(cancellationToken: CancellationToken?): Task<Unit>  {
        return Task {
            super.fetchInfoAfterConnect(cancellationToken).await()
            // The non-null assertion throws if the base fetch left batteryLevel unset.
            textProtocolAPIDelegateImpl.didReceiveEvent(BatterySOCChangedEvent(this, batteryLevel!!))
        }
    }

    override fun initConnectionFromBleServiceAsync(uartService: UartService, cancellationToken: CancellationToken): Task<Unit>  {
        return Task{
            super.initConnectionFromBleServiceAsync(uartService, cancellationToken).await()

            // Skipped once didConnectCalled is set; the flag is cleared again at the next connect
            // attempt.
            if (!didConnectCalled) {
                textProtocolAPIDelegateImpl.didConnect()
            }

            api.delegate = textProtocolAPIDelegateImpl
        }
    }

    override suspend fun initDevice(uartService: UartService, cancellationToken: CancellationToken)  {
        // Clears battery state from the previous connection before the base init reads fresh
        // values.
        isCharging = false
        batteryLevel = null
        super.initDevice(uartService, cancellationToken)
        sendDecoderBoardSettingsStates(true, cancellationToken).await()
        delegate?.didConnectAndInit(this)

        log("Init finished with count $connectCount")

        // Waits 2 seconds after the first connection (connectCount 0) and 10 seconds otherwise.
        // The info fetch runs only if still connected, and its errors are dropped by the empty
        // handler.
        val delay = if (connectCount == 0) 2.0 else 10.0
        Task.sleepTimeSpan(delay.seconds).onSuccess {
            log("Timeout successful")
            if (isConnected()) {
                fetchInfoAfterConnect().onError { }
            }
            else {
                log("No not Fetch infos after connect as not connected")
            }
        }
    }

    /**
     * Each setting depends on the reported protocol version. For example, 1.4 sets the long
     * trigger duration, changes the trigger mode and selects the basic scan event type, while 0.9
     * only changes the trigger mode. Calls inside use the task's own cancellationToken.
     */
    internal fun sendDecoderBoardSettingsStates(decoderRebooted: Boolean = false, cancellationToken: CancellationToken? = null): Task<Unit> = Task(cancellationToken) {
        sendDecoderBoardSettingsIfPossible(decoderRebooted).await()
        val versions = api.getDeviceVersions(this.cancellationToken).await()
        if (versions.protocolVersion >= Version("1.3")) {
            api.setLongTriggerDuration(cancellationToken = this.cancellationToken).await()
        }
        val versions2 = api.getDeviceVersions(this.cancellationToken).await()
        if (versions2.protocolVersion >= Version("0.8")) {
            api.changeTriggerMode(actualTriggerMode, preferredAimMode, this.cancellationToken).await()
        }
        val versions3 = api.getDeviceVersions(this.cancellationToken).await()
        if (versions3.protocolVersion >= Version("1.6")) {
            api.changeScanEventType(ExtendedScanEvent.extendedEventType)
        }
        else {
            val versions4 = api.getDeviceVersions(this.cancellationToken).await()
            if (versions4.protocolVersion >= Version("1.2")) {
                api.changeScanEventType(ExtendedScanEvent.basicEventType.value)
            }
        }
    }

    var continuousScanDelay: TimeSpan = TimeSpan(5.0)

    // Should only be used internally
    internal var currentTriggerEventDeviceTimestamp: TriggerEvent.DeviceTimestamp? = null
    internal var currentTriggerEventSystemTimestamp: DateTime? = null
    internal var currentDoubleTriggerEventDeviceTimestamp: TriggerEvent.DeviceTimestamp? = null
    internal var currentDoubleTriggerEventSystemTimestamp: DateTime? = null

    /**
     * Serialises startReconnectJobIfNeeded so concurrent callers cannot each create a reconnect
     * job.
     */
    private val reconnectMutex = Mutex()
    internal val continuousScanMutex = Mutex()

    internal fun startReconnectJobIfNeeded(): Task<Unit> = Task {
        log(TAG, "Creating Reconnect Job...")
        try {
            reconnectMutex.withLock {
                log(TAG, "Got Reconnect Lock...")

                // A new job is created only when none is searching and the device is neither
                // connecting nor connected. A leftover finished job is cancelled before being
                // replaced, and the new one is cancelled with ReconnectCancelledException after
                // reconnectTimeout.
                if (!isSearchingToReconnect() && !isConnecting() && !isConnected()) {
                    log(TAG, "Calling reconnectAsyncIfNeeded after cancelling previous reconnect job")

                    reconnectJob?.cancel()

                    reconnectJob = connectionManager.reconnectAsyncIfNeeded(this@BELRIVIODeviceImpl,
                            { log(TAG, "Reconnect search started") },
                            { log(TAG, "Reconnect device found") })
                            .onSuccess { log(TAG, "Reconnect search stopped") }
                            .onError { log(TAG, "Reconnect failed: $it") }
                            .cancelAfter(reconnectTimeout, ReconnectCancelledException())
                }

            }
        } catch (e: Throwable) {
            // Failures are reported and the returned task still completes successfully.
            e.reportError()
        }
    }

    protected fun stopReconnectJob() {
        // A finished job, or one superseded by an active connect attempt, is left uncancelled.
        if (isSearchingToReconnect()) {
            log(TAG, "Stopping Reconnect Job...")

            reconnectJob?.cancel(ReconnectCancelledException())
        }
    }

    companion object {
        const val CONTINUOUS_SCAN_LENGTH_LENGTH = 4

        val TAG: String = BELRIVIODeviceImpl::class.simpleName!!
    }

    /**
     * The base check runs first, so if it throws, the flags and delegate stay untouched. Otherwise
     * the resets let didConnect, disconnect tasks and the disconnect callback fire again for this
     * attempt.
     */
    override fun willStartConnectingOrThrow() {
        super.willStartConnectingOrThrow()
        didConnectCalled = false
        didDisconnectCalled = false
        callingDisconnectTasks = false
        delegate?.didStartConnecting(this)
    }

    override fun softwareUpgradeRunning(): Boolean {
        // Gives false when there is no file context or no send task, and true only while the send
        // task is incomplete.
        return (softwareUpdateManager.fileContext?.sendTask?.isComplete() == false)
    }

    /**
     * Its file context is cleared in executeDisconnectTasks on every disconnect.
     */
    val softwareUpdateManager = SoftwareUpdater(this)
}
