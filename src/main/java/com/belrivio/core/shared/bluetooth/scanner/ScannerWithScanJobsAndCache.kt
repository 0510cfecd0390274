/*
 * Shares one platform scan among many ScanJobs and keeps a cache of recently seen devices keyed by
 * address. Platform results arrive through ScanScanCallback into a bounded channel, which a
 * single-thread coroutine drains in order. For each result it logs, updates last-found times,
 * updates the cache, notifies jobs and prunes entries older than LIST_TIMEOUT. Adding a job
 * schedules a refresh: with no jobs it stops scanning, otherwise it starts or restarts scanning,
 * in high power if any job asks for it. While scanning, a periodic task restarts the scan when
 * nothing has been found for TIMEOUT_DEVICE_NOT_FOUND or when the scan is older than
 * REFRESH_SCANNING_AFTER.
 */
package com.belrivio.core.shared.bluetooth.scanner

import com.soywiz.klock.seconds
import app.error.getDeveloperMessage
import app.error.reportError
import app.errors.ErrorException
import com.belrivio.core.shared.data.AtomicVar
import com.belrivio.core.shared.device.AddressBase
import com.belrivio.core.shared.device.DeviceScanner
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.device.BELRIVIODeviceScannerListener
import com.belrivio.core.shared.device.BELRIVIODeviceScannerListener.ScanStopReason
import com.belrivio.core.shared.device.BELRIVIODeviceScannerListener.SearchScanResult
import com.belrivio.core.shared.device.SealedBase
import com.belrivio.core.shared.exception.bluetooth.BluetoothException
import com.belrivio.core.shared.exception.bluetooth.BluetoothNotSupportedException
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.promise.ThreadScopes
import com.belrivio.core.shared.util.startsWithAny
import com.soywiz.klock.DateTime
import com.soywiz.klock.TimeSpan
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import com.belrivio.core.shared.exception.bluetooth.BluetoothPermissionException
import kotlinx.coroutines.sync.withLock

abstract class ScannerWithScanJobsAndCache : DeviceScanner {


    companion object {
        val TAG = ScannerWithScanJobsAndCache::class.simpleName!!

        /**
         * cleanUpCurrentList drops cached results older than this and reports each one to the jobs
         * as cleaned up.
         */
        val LIST_TIMEOUT = 5.0.seconds
        /**
         * A job filtering on a connection code only accepts results found within this window.
         */
        val FILTER_ON_CODE_VALIDITY = 2.0.seconds

        /**
         * A running scan older than this is restarted, both by the refresh path and by the
         * periodic check.
         */
        val REFRESH_SCANNING_AFTER = 120.0.seconds

        val TIMEOUT_DEVICE_NOT_FOUND = 5.0.seconds
        /**
         * klock TimeSpan takes milliseconds, so this is a 100 ms pause; it is also the check
         * interval when scanning in high power.
         */
        val PAUSE_FOR_RESTART = TimeSpan(100.0)
        val PAUSE_FOR_RESTART_NO_DEVICE = 1.0.seconds
    }

    var isScanning = false
        protected set
    private var lastTimeDeviceWasFound: DateTime? = null
    private var lastTimeDeviceWithConnectionCodeOrLTWasFound: DateTime? = null
    private var alreadyRefreshing = false

    /**
     * Set once jobs have been told that no devices are seen; the next processed result then tells
     * them devices are back and clears the flag.
     */
    private var informedJobsAboutNoDevices = false

    /**
     * Buffers up to 20 results between the platform callback and the consumer coroutine.
     */
    private val scanResultChannel = Channel<ScanResultInfo>(20)

    private var scanningSince: DateTime? = null
    private var scanningIsRunningInterval: Task<*>? = null
    /**
     * Held around the refresh in refreshScanning(delay: Double).
     */
    internal val scanMutex = Mutex()

    /**
     * Any new nearly scanned device.
     */
    internal var currentResultList = AtomicVar(HashMap<AddressBase, SearchScanResult>())

    protected abstract suspend fun startScanning(highPower: Boolean, callback: BarcodeScannerListener)
    protected abstract fun stopScanning()

    private val jobs = AtomicVar(HashSet<ScanJob>())
    var isScanningHighPower = true
        private set

    private val mScanCallback = ScanScanCallback()


    init {
        // All channel processing runs on one dedicated thread, so results are handled one at a
        // time in arrival order.
        ThreadScopes.createSingleThreadScope("scanner_${this::class.simpleName}").launch {
            checkScanResultChannelContinuously()
        }
    }

    private suspend fun checkScanResultChannelContinuously() {
        while (true) {
            // A failure in receive, such as a closed channel, ends the loop for good; a failure
            // while handling one result is reported and the loop goes on.
            val scanInfo = try {
                scanResultChannel.receive()
            } catch (tr: Throwable) {
                tr.reportError()
                break
            }

            try {
                logDeviceIfNeeded(scanInfo.scanResult, scanInfo.isSmartWatchScanner)

                // Results from the smartwatch scanner do not update the last-found times, so they
                // cannot hold off the no-device restart.
                if (!scanInfo.isSmartWatchScanner) {
                    val showSmartTag =
                        scanInfo.scanResult.connectionCode != null || scanInfo.scanResult.deviceName.startsWith(
                            "LT"
                        )
                    updateDeviceLastFoundTime(showSmartTag)
                }

                updateDeviceCache(scanInfo)

                // A lost result only leaves the cache; other results are passed on to jobs, but
                // only while scanning.
                if (scanInfo.type != ScanResultInfo.ScanResultType.LOST) {
                    if (isScanning) {
                        informJobs(ReportDeviceUpdate(scanInfo))
                    }
                }

                cleanUpCurrentList()

                if (informedJobsAboutNoDevices) {
                    informJobsAboutNoDevices(true)
                }
            } catch (tr: Throwable) {
                tr.reportError()
            }
        }
    }

    private val logDeviceOnlyEvery = 30.0.seconds
    private val logBELRIVIODeviceOnlyEvery = 5.0.seconds
    private val devicesScanned = mutableMapOf<AddressBase, DateTime>()
    private fun logDeviceIfNeeded(device: SearchScanResult, isSmartWatchScanner: Boolean) {
        val wasFound = devicesScanned[device.address]
        // Any device is logged at most every 30 s. Within that window BELRIVIO-prefixed devices are
        // logged again after 5 s, e.g. one seen 10 s ago is logged but another device seen 10 s
        // ago is not.
        if (wasFound != null && wasFound > DateTime.now() - logDeviceOnlyEvery) {
            //Only BELRIVIO Devices at this stage.
            if (!device.deviceName.startsWithAny(BELRIVIODevice.compatibleDeviceNames)) return
            // Only BELRIVIO Device which was not found last 5s for the log.
            val wasFoundForBELRIVIOLog = devicesScanned[device.address]
            if (wasFoundForBELRIVIOLog != null && wasFoundForBELRIVIOLog > DateTime.now() - logBELRIVIODeviceOnlyEvery) return
        }

        // The timestamp is only refreshed when a line is logged, so both windows count from the
        // last logged sighting.
        devicesScanned[device.address] = DateTime.now()

        CoroutineLogger.debug(TAG, "On Scan Result ${device.deviceName} [${device.address}] RSSI: ${device.rssi} Code: ${device.connectionCode} SmartWatch scanned: $isSmartWatchScanner")
    }

    private suspend fun cleanUpCurrentList() {
        currentResultList.withLockAsync { list ->
            val toRemove = list.filter {
                // Once scanning has stopped, every entry is removed, and each removal is reported
                // to jobs through ReportCleanupResult.
                !isScanning || it.value.timeFound < DateTime.now() - LIST_TIMEOUT
            }
            toRemove.forEach { (key, result) ->
                list.remove(key)
                informJobs(ReportCleanupResult(result))
            }
        }
    }

    /**
     * Sets the scan state from the current jobs. With no jobs, a running scan stops; when
     * isEnabled is false, scanning stops with Disabled. Otherwise scanning starts, or restarts
     * when the power mode must change or the scan has run longer than REFRESH_SCANNING_AFTER.
     */
    internal suspend fun internalRefreshScanning() {
        CoroutineLogger.debug(TAG, "Refresh Scanning with jobs")
        val countJobs = jobs.withLockAsync { it.count() }

        // No Jobs, nothing to do...
        if (countJobs == 0) {
            CoroutineLogger.debug(TAG, "No Jobs")
            if (isScanning) {
                informedJobsAboutNoDevices = false
                stopScanning(ScanStopReason.StoppedByUser)
            }
            return
        }

        if (!isEnabled()) {
            stopScanning(ScanStopReason.Disabled)
            return
        }

        CoroutineLogger.debug(TAG, "Have Jobs $countJobs")

        // High power is needed as soon as one job has isSmartWatchScanner set; for example, jobs
        // with [false, true] give high power.
        val shouldUseHighPower = jobs.withLockAsync { set ->
            set.count { it.isSmartWatchScanner }
        } > 0

        if (isScanning) {
            if (isScanningHighPower != shouldUseHighPower ||
                scanningSince?.let { it < DateTime.now() - REFRESH_SCANNING_AFTER } == true
            ) {
                // A null reason stops without telling jobs, so a mode switch or periodic restart
                // produces no stop event.
                stopScanning(null)
                startScanningWithMode(shouldUseHighPower)
            }
        } else {
            startScanningWithMode(shouldUseHighPower)
        }
    }


    internal fun refreshScanning(delay: TimeSpan = TimeSpan(300.0)) {
        // alreadyRefreshing merges calls: requests made while one is pending are ignored, and the
        // flag clears in finally whether the refresh succeeded or failed.
        if (!this.alreadyRefreshing) {
            this.alreadyRefreshing = true
            Task {
                // The wait lets several job changes settle into one refresh; addJob passes 0 ms
                // for smartwatch jobs and 300 ms for the others.
                delay(delay.millisecondsInt.toLong())
                try {
                    internalRefreshScanning()
                } catch (tr: Throwable) {
                    // A failed refresh stops scanning before the error is rethrown to onError for
                    // reporting.
                    stopScanning(null)
                    throw tr
                } finally {
                    this@ScannerWithScanJobsAndCache.alreadyRefreshing = false
                }
            }.onError {
                it.reportError()
            }
        }
    }


    /**
     * Stops now and schedules a refresh after the pause, which starts scanning again only if jobs
     * remain.
     */
    private fun restartScanning(pause: TimeSpan, reason: ScanStopReason? = null) {
        stopScanning(reason)
        refreshScanning(pause)
    }

    private suspend fun sendList(job: ScanJob? = null) {
        delay(5)
        // The cache is copied inside the lock and jobs are called outside it. A given job gets
        // each entry through onScanResult; with no job given, every job gets a ReportSearchResult.
        currentResultList.withLockAsync { list ->
            list.values.toList()
        }.forEach {
            if (isScanning) {
                if (job == null) {
                    informJobs(ReportSearchResult(it))
                } else {
                    job.onScanResult(it)
                }
            }
        }
    }

    private fun startIntervalToCheckForScanProblems() {
        scanningIsRunningInterval?.cancel()

        // The interval is 100 ms in high power and 5 s otherwise; it is fixed when the task is
        // created, and each start re-creates the task.
        scanningIsRunningInterval = Task.intervalTimeSpan(
            if (isScanningHighPower) PAUSE_FOR_RESTART else TIMEOUT_DEVICE_NOT_FOUND
        ) {
            it.throwIfCancel()

            if (isScanning) {

                // Without a found time, the scan start time is used, so a fresh scan gets 5 s; for
                // example, a scan started 6 s ago with no result gives false and triggers a
                // restart.
                val deviceWasFound = (lastTimeDeviceWasFound ?: scanningSince)
                    ?.let { time -> time >= DateTime.now() - TIMEOUT_DEVICE_NOT_FOUND } ?: true
                val deviceWithCodeWasFound =
                    (lastTimeDeviceWithConnectionCodeOrLTWasFound ?: scanningSince)
                        ?.let { time -> time >= DateTime.now() - TIMEOUT_DEVICE_NOT_FOUND } ?: true

                // A silence of all results, or a silence of results that carry a connection code
                // or an LT-prefixed name, triggers the restart; jobs are told only the first time.
                if (!deviceWasFound || !deviceWithCodeWasFound) {
                    if (!informedJobsAboutNoDevices) {
                        informJobsAboutNoDevices(false)
                    }

                    CoroutineLogger.debug(TAG, "Restart scanning as no device was found")
                    restartScanning(PAUSE_FOR_RESTART_NO_DEVICE)
                }
                if (scanningSince?.let { time -> time < DateTime.now() - REFRESH_SCANNING_AFTER } == true) {
                    CoroutineLogger.debug(TAG, "Restart scanning in standard interval")
                    restartScanning(PAUSE_FOR_RESTART)
                }

                if (!isEnabled()) {
                    stopScanning(ScanStopReason.Disabled)
                }

                this.cleanUpCurrentList()
            }
        }


    }

    /**
     * Resets the found times so the no-device check measures from this start, then starts the
     * platform scan and the checking task.
     */
    private suspend fun startScanningWithMode(isScanningHighPower: Boolean = true) {
        if (isScanning) {
            CoroutineLogger.debug(TAG, "Already scanning, but called start with high power $isScanningHighPower")
            return
        }

        // The flag is set before the suspending platform call, so a second start made during that
        // call returns early.
        isScanning = true

        CoroutineLogger.debug(TAG, "Start scanning with high power $isScanningHighPower")

        this.isScanningHighPower = isScanningHighPower
        this.scanningSince = DateTime.now()
        this.lastTimeDeviceWasFound = null
        this.lastTimeDeviceWithConnectionCodeOrLTWasFound = null

        startScanning(isScanningHighPower, mScanCallback)

        startIntervalToCheckForScanProblems()

    }

    /**
     * isScanning is cleared in finally even if the platform stop throws, so scanning can start
     * again; jobs get a stop event only when a reason is given.
     */
    fun stopScanning(reason: ScanStopReason? = null) {
        if (isScanning) {
            CoroutineLogger.debug(TAG, "Stop scanning with Job due to $reason")
            scanningIsRunningInterval?.cancel()
            try {
                stopScanning()
            } catch (tr: Throwable) {
                Platform.analytics.handleError(BluetoothException("Could not stop scanning due to $tr", tr))
            } finally {
                isScanning = false
            }

            if(reason != null) {
                informJobs(ReportListenerEvent(reason))
            }

        } else {
            CoroutineLogger.debug(TAG, "Stop scanning called with $reason, but no scanning taking place")
        }
    }


    /**
     * A subclass throws here when scanning is unsupported, which makes addScanJob fail before any
     * job is created.
     */
    open fun checkSupportedOrThrow(): Unit {}

    override fun addScanJob(
        delegate: BELRIVIODeviceScannerListener,
        timeoutInMs: Long,
        useHighPower: Boolean,
        filterOnCode: SealedBase?
    ): ScanJob {
        CoroutineLogger.debug(TAG, "Adding ScanJob with timeout $timeoutInMs" + "ms")
        try {
            checkSupportedOrThrow()

            // The job registers itself with this scanner in its constructor, so returning it is
            // enough to get scanning going.
            return ScanJob(delegate, timeoutInMs, useHighPower, filterOnCode, this)
        } catch (tr: Throwable) {
            CoroutineLogger.debug(TAG, "Adding ScanJob failed due to " + tr.getDeveloperMessage())
            throw tr
        }

    }


    private suspend fun updateDeviceCache(result: ScanResultInfo) {
        currentResultList.withLockAsync { map ->
            val baseInfo = result.scanResult
            val addressBase = baseInfo.address
            when (result.type) {
                ScanResultInfo.ScanResultType.LOST -> {
                    map.remove(addressBase)
                }
                else -> {
                    map[addressBase] = baseInfo
                }
            }
        }
    }

    private fun updateDeviceLastFoundTime(hasConnectionCodeOrLT:Boolean) {
        this.lastTimeDeviceWasFound = DateTime.now()
        if (hasConnectionCodeOrLT) {
            this.lastTimeDeviceWithConnectionCodeOrLTWasFound = DateTime.now()
        }
    }

    internal fun addJob(scanJob: ScanJob) {
        // The job is added, stale cache entries are pruned and the new job receives the current
        // cache, all before the refresh is scheduled.
        Task {

            jobs.withLockAsync { it.add(scanJob) }

            cleanUpCurrentList()
            sendList(scanJob)

            refreshScanning(
                TimeSpan(
                    when (scanJob.isSmartWatchScanner) {
                        true -> 0.0
                        false -> 300.0
                    }
                )
            )
        }.onError {
            it.reportError()
        }
    }

    /**
     * Jobs are copied out of the lock so callbacks can add or remove jobs, and a callback that
     * throws is reported without stopping the rest.
     */
    internal fun informJobs(callback: (ScanJob) -> Any?): Task<Unit> = Task {
        jobs.withLockAsync { set ->
            set.toSet()
        }.forEach {
            try {
                callback.invoke(it)
            } catch (tr: Throwable) {
                tr.reportError()
            }

        }
    }

    /**
     * Passing false sets informedJobsAboutNoDevices, so the next handled result calls this with
     * true and clears the flag.
     */
    protected fun informJobsAboutNoDevices(foundDevice:Boolean) {
        // Devices found?
        this.informedJobsAboutNoDevices = !foundDevice

        informJobs(ReportScanningState(foundDevice))
    }


    /**
     * Only empties the set; it neither stops scanning nor notifies jobs.
     */
    suspend fun removeAllScanJobs() {
        jobs.withLockAsync { jobs ->
            jobs.clear()
        }
    }

    internal fun removeJob(scanJob: ScanJob) {
        // Removal does not schedule a refresh; scanning stops at the next refresh that finds no
        // jobs.
        Task {

            jobs.withLockAsync { jobs ->
                jobs.remove(scanJob)
            }

        }
    }


    abstract val requiredPermissions: Array<String>
    abstract var lightTagScanner: BarcodeScanner?
        @Throws(BluetoothNotSupportedException::class, ErrorException::class) set
    abstract fun isEnabled(): Boolean

    inner class ScanScanCallback() : BarcodeScannerListener {

        override fun onScanResult(info: ScanResultInfo) {
            // trySend never suspends the platform callback; when the 20-slot buffer is full, the
            // result is not queued.
            scanResultChannel.trySend(info)
        }

        override fun onScanError(exception: Throwable) {
            // Jobs are notified first, and scanning stops once that notification task completes.
            informJobs(NotifyScanFailed(exception))
                .onComplete { stopScanning(null) }


            exception.reportError()
        }

    }

    /**
     * Waits delay milliseconds, then refreshes while holding scanMutex. On failure it clears the
     * cache and passes the error to each job's delegate. It then stops with LostPermissions for a
     * BluetoothPermissionException and with Unknown for any other error.
     */
    suspend fun refreshScanning(delay: Double) {
        Task.sleepTimeSpan(TimeSpan(delay)).await()

        scanMutex.withLock {
            // Clearing the flag here lets the TimeSpan overload schedule refreshes again.
            alreadyRefreshing = false
            try {
                internalRefreshScanning()
            } catch (error: Throwable) {
                CoroutineLogger.error(
                    ScannerWithScanJobsAndCache.TAG,
                    "Could not start BLE scanning due to ${error.getDeveloperMessage()}",
                    error
                )
                val list = currentResultList.withLockAsync {
                    val values = it.values
                    it.clear()
                    values
                }
                // Hand the dropped results and the error to every job
                informJobs { job ->
                    job.delegate.onScanError(job, error)
                }.await()
                stopScanning(
                    if (error is BluetoothPermissionException) {
                        BELRIVIODeviceScannerListener.ScanStopReason.LostPermissions
                    } else {
                        BELRIVIODeviceScannerListener.ScanStopReason.Unknown
                    }
                )
            }
        }
    }

    /**
     * Returns the map's values in entry order, nulls included; unlike the private overload, it
     * notifies no job.
     */
    fun sendList(map: HashMap<AddressBase, BELRIVIODeviceScannerListener.SearchScanResult?>): Collection<BELRIVIODeviceScannerListener.SearchScanResult?> =
        map.entries.map {
            it.value
        }
}
