/*
 * Finds nearby Bluetooth LE devices for the shared scan-job base class and passes each hit to the
 * current BarcodeScannerListener as a ScanResultInfo. startScanning stores the listener, runs
 * checkSupportedOrThrow and starts a platform LE scan whose results arrive in mBleScanCallback,
 * and stopScanning ends that scan through the same callback. A second source, lightTagScanner, has
 * its scanFlow collected in lightTagScanScope and sent to the same listener. Scan failures lead
 * back into refreshScanning with a single compatibility retry and a 10-second retry before an
 * error is reported.
 */
package com.belrivio.core.android.bluetooth

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build

import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat

import com.belrivio.core.android.framework.BELRIVIOConnectionManager
import com.belrivio.core.android.framework.BELRIVIONotificationService
import com.belrivio.core.shared.bluetooth.scanner.BarcodeScanner
import com.belrivio.core.shared.bluetooth.scanner.BarcodeScannerListener
import com.belrivio.core.shared.bluetooth.scanner.ScanResultInfo
import com.belrivio.core.shared.bluetooth.scanner.ScannerWithScanJobsAndCache
import com.belrivio.core.shared.device.HS50ConnectionCode
import com.belrivio.core.shared.exception.bluetooth.BluetoothException
import com.belrivio.core.shared.exception.bluetooth.BluetoothNotInitializedException
import com.belrivio.core.shared.exception.bluetooth.BluetoothNotSupportedException
import com.belrivio.core.shared.exception.bluetooth.BluetoothPermissionException
import com.belrivio.core.shared.exception.bluetooth.LocationServicesDisabledException
import com.belrivio.core.shared.platform.CoroutineLogger as BelrivioLogger
import com.soywiz.klock.TimeSpan
import com.soywiz.klock.seconds

import com.aldatix.R.string as StringResources

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class NIMMSTABLEScanner(private val context: Context, private val connectionManager: BELRIVIOConnectionManager) : ScannerWithScanJobsAndCache() {
    companion object {
        private val TAG = NIMMSTABLEScanner::class.simpleName!!

        /**
         * Below Android 12 (API 31), BLE scanning is gated by location permissions. From Android
         * 12 on, the BLUETOOTH_SCAN and BLUETOOTH_CONNECT permissions gate it instead. The same
         * array backs hasPermissions and requiredPermissions.
         */
        val PERMISSIONS_NEEDED =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ).filterNotNull().toTypedArray()
            } else
                arrayOf(
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN
                )

        private val BACKGROUND_PERMISSION_NEEDED: String? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) Manifest.permission.ACCESS_BACKGROUND_LOCATION else null

        val PERMISSION_RATIONALE = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
            StringResources.locationPermissionRationale
        else
            StringResources.bluetoothPermissionRationale

        private val SCAN_STARTED_DELAY = 500.toDuration(DurationUnit.MILLISECONDS)
    }

    /**
     * SupervisorJob keeps one failed collector from cancelling the scope, so later light-tag
     * subscriptions can still launch in it.
     */
    private val lightTagScanScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Assigning calls start() on the previous scanner and cancels its forwarding job, then calls
     * stop() on the new one and forwards each scanFlow item to scanCallback as a FOUND result. A
     * non-null value must report isScanning at assignment, or the setter throws before anything
     * changes. Items emitted before startScanning sets scanCallback are dropped.
     */
    override var lightTagScanner: BarcodeScanner? = null
        set(value) {
            if (value != null && !value.isScanning)
                throw BluetoothNotSupportedException("This scanner does not support scanning.")

            field?.start()
            lightTagSubscribeJob?.cancel()

            field = value
            value?.let {
                it.stop()
                lightTagSubscribeJob = it.scanFlow.onEach { scanResult ->
                    scanCallback?.onScanResult(
                        ScanResultInfo(
                            ScanResultInfo.ScanResultType.FOUND,
                            scanResult as com.belrivio.core.shared.device.BELRIVIODeviceScannerListener.SearchScanResult,
                            true
                        )
                    )
                }.launchIn(lightTagScanScope)
            }

        }
    private var bluetoothScanner: BluetoothLeScanner? = null
    private var mBluetoothAdapter: BluetoothAdapter? = null
    /**
     * This holds a builder rather than built settings so that startScanning can set the scan mode
     * per call, and initBLE replaces it with a fresh builder each time.
     */
    private var scanOptions = ScanSettings.Builder()
    /**
     * Once set, a later SCAN_FAILED_FEATURE_UNSUPPORTED no longer triggers the compatibility
     * retry.
     */
    private var compatibilityMode = false
    /**
     * True while the single registration or too-frequent retry has been used. Any received result
     * clears it and re-arms that retry.
     */
    private var lastScanningTooFrequently = false
    private var scanCallback: BarcodeScannerListener? = null
    private var lightTagSubscribeJob: Job? = null

    init {
        initBLE()
    }

    override val requiredPermissions: Array<String>
        get() = PERMISSIONS_NEEDED

    /**
     * One missing entry from PERMISSIONS_NEEDED makes the whole check false.
     */
    private fun hasPermissions(): Boolean {
        return PERMISSIONS_NEEDED.all { permission ->
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * The adapter and LE scanner are re-read on every call because getBluetoothLeScanner yields
     * null while Bluetooth is off, so callers run this again to pick up state changes. Matching is
     * aggressive with one advertisement per match, and report delay 0 gives immediate callbacks
     * rather than batches.
     */
    private fun initBLE() {
        val bluetoothManager =
                context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        mBluetoothAdapter = bluetoothManager.adapter
        bluetoothScanner = mBluetoothAdapter?.bluetoothLeScanner
        scanOptions =
                ScanSettings.Builder().setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE).setReportDelay(0)
                        .setNumOfMatches(ScanSettings.MATCH_NUM_ONE_ADVERTISEMENT)
    }

    override fun isEnabled(): Boolean = mBluetoothAdapter?.isEnabled ?: false

    fun checkSupported(): Boolean = mBluetoothAdapter != null && context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)

    /**
     * Checks stop at the first failure, in this order: hardware, adapter enabled, LE scanner
     * present, location services (below Android 12 only), then permissions. Every failure except
     * missing hardware also posts the permission notification once the notification service is
     * initialized.
     */
    override fun checkSupportedOrThrow() {
        super.checkSupportedOrThrow()

        initBLE()
        if (!checkSupported()) throw BluetoothNotSupportedException(context.getString(StringResources.bluetoothNotSupported))
        if (!isEnabled()) {
            if (connectionManager.notificationServiceInitialized)
                BELRIVIONotificationService.showPermissionNotification()
            throw BluetoothNotInitializedException(context.getString(StringResources.bluetoothDisabled))
        }
        if (bluetoothScanner == null)
            throw BluetoothNotSupportedException(context.getString(StringResources.bluetoothNotSupported))

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            if (!isLocationServicesEnabled()) {
                if (connectionManager.notificationServiceInitialized)
                    BELRIVIONotificationService.showPermissionNotification()
                throw LocationServicesDisabledException(context.getString(StringResources.locationServicesDisabled))
            }
        }

        if (!hasPermissions()) {
            if (connectionManager.notificationServiceInitialized)
                BELRIVIONotificationService.showPermissionNotification()
            throw BluetoothPermissionException(context.getString(StringResources.permissionsMissing))
        }

    }

    /**
     * Devices with neither a GPS nor a network provider count as enabled. Otherwise the system
     * location setting decides.
     */
    fun isLocationServicesEnabled(): Boolean {
        val locationManager =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (locationManager.allProviders.contains(LocationManager.GPS_PROVIDER) or locationManager.allProviders.contains(
                    LocationManager.NETWORK_PROVIDER
                )
        ) {
            return LocationManagerCompat.isLocationEnabled(locationManager)
        }
        return true
    }

    @SuppressLint("MissingPermission")
    protected override suspend fun startScanning(
            highPower: Boolean,
            callback: BarcodeScannerListener
    ) {
        BelrivioLogger.debug(TAG, "Starting scanning}")
        initBLE()
        // If this throws, no scan starts and scanCallback keeps the listener from the previous
        // run.
        checkSupportedOrThrow()
        scanCallback = callback
        val deviceNameFilter =
                ScanFilter.Builder().setDeviceName("HS 50")
                        .build()
        val matchAllFilter = ScanFilter.Builder().build()
        // A result is reported when it matches any filter in the list, so the empty matchAllFilter
        // lets every advertisement through alongside the "HS 50" name filter.
        val scanFiltersToUse: List<ScanFilter> = listOf(deviceNameFilter, matchAllFilter)
        // highPower selects low-latency mode and otherwise low-power mode. The mode is written
        // into the shared builder.
        bluetoothScanner?.startScan(
                scanFiltersToUse,
                scanOptions.setScanMode(if (highPower) ScanSettings.SCAN_MODE_LOW_LATENCY else ScanSettings.SCAN_MODE_LOW_POWER)
                        .build(),
                mBleScanCallback
        )
        // This asks the stack to deliver any queued results at once through the same callback.
        bluetoothScanner?.flushPendingScanResults(mBleScanCallback)

        // Give the scan some time to start before returning
        delay(SCAN_STARTED_DELAY)
    }


    @SuppressLint("MissingPermission")
    protected override fun stopScanning() {
        BelrivioLogger.debug(TAG, "Stopping scanning")
        bluetoothScanner?.stopScan(mBleScanCallback)
    }


    private val mBleScanCallback = object : ScanCallback() {
        // MATCH_LOST maps to LOST and every other callback type to FOUND. The raw advertisement
        // bytes are parsed into an HS50ConnectionCode, which is null when there is no scan record.
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            if (result == null)
                return

            lastScanningTooFrequently = false
            scanCallback?.onScanResult(
                    ScanResultInfo(
                            if (callbackType == ScanSettings.CALLBACK_TYPE_MATCH_LOST) ScanResultInfo.ScanResultType.LOST else ScanResultInfo.ScanResultType.FOUND,
                            BLEScanResult(context.applicationContext, result, result.scanRecord?.bytes?.let { HS50ConnectionCode.fromAdvString(it) })
                    )
            )
        }

        // Each batched result is replayed as an all-matches hit, so it arrives as FOUND. Null
        // entries are dropped by onScanResult.
        override fun onBatchScanResults(results: List<ScanResult?>?) {
            super.onBatchScanResults(results)
            results?.forEach { onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, it) }
        }

        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            // On the first unsupported-feature failure, this switches to compatibility mode and
            // calls refreshScanning with 1 second. A second such failure falls through to the
            // checks below.
            if ((errorCode == SCAN_FAILED_FEATURE_UNSUPPORTED) && !compatibilityMode) {
                BelrivioLogger.debug(
                        TAG,
                        "Scanning failed due to unsupported feature. Trying again with compatibility mode."
                )
                // Compatibility mode: no batched results
                scanOptions.setReportDelay(0)
                compatibilityMode = true
                refreshScanning(1.seconds)
                return
            }

            // Retry once after 10 seconds
            if (!lastScanningTooFrequently && ((errorCode == SCAN_FAILED_APPLICATION_REGISTRATION_FAILED) || errorCode == SCAN_FAILED_SCANNING_TOO_FREQUENTLY)) {
                // The flag blocks further retries until a result arrives. For example, two
                // too-frequent failures in a row give one 10-second refresh and then an error to
                // the listener.
                lastScanningTooFrequently = true
                refreshScanning(10.seconds)
                return
            }

            // Every remaining failure reaches the listener with the platform error code in the
            // message, and no retry follows.
            scanCallback?.onScanError(
                    BluetoothException("We could not search for bluetooth devices. Please try to disable bluetooth and reenable it. Error Code: $errorCode")
            )
        }
    }
}
