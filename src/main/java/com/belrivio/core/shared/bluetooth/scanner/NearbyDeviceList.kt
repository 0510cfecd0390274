/*
 * Keeps a live, filtered list of nearby compatible devices and publishes it through nearbyDevices
 * while anyone collects it. Scan callbacks push results into a replaying shared flow. These are
 * merged by address into a map, pruned of stale entries, sampled, combined with a filter parsed
 * from filterString, sorted by RSSI and re-emitted. The subscriber count drives the scan: the
 * first collector starts a search, and three seconds with no collectors stops it and clears every
 * cached result. All work runs in the supplied coroutine scope.
 */
package com.belrivio.core.shared.bluetooth.scanner

import com.belrivio.core.shared.device.DeviceScanner.ScanJob
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.device.BELRIVIODeviceScannerListener
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.util.ticker
import kotlin.math.abs
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

/**
 * All three timings are in milliseconds; deleteAfterNotSeen is compared against each result's
 * timeFound.unixMillisLong using System.currentTimeMillis().
 */
class NearbyDeviceList(
    val connectionManager: INIMMSTAConnectionManager,
    val coroutineScope: CoroutineScope,
    val sampleDelayMs: Long = 500,
    val filterEveryMs: Long = 3_000,
    val deleteAfterNotSeen: Long = 3_000,
) {

    companion object {
        private val TAG = NearbyDeviceList::class.simpleName!!
    }

    /**
     * Holds the scan job from the last startSearch; startSearch returns early while it is active.
     */
    private var searchJob: ScanJob? = null
    private val _searching = MutableStateFlow(false)
    val searching = _searching.asStateFlow()

    val filterString = MutableStateFlow("")

    // address -> scan result
    private val _devices =
        MutableStateFlow(
            mapOf<String, BELRIVIODeviceScannerListener.SearchScanResult>()
        )

    /**
     * Parses the filter text, for example "rssi<-70" or "RSSI <-70" into Rssi(-70). Whitespace is
     * allowed only before "<", so "rssi < -70" falls through to a case-insensitive address
     * substring filter.
     */
    private val filterType: StateFlow<Filter> =
        filterString
            .map { input ->
                if (input.isEmpty()) {
                    Filter.NoFilter
                } else if (input.matches(Regex("^rssi\\s*<-?\\d+$", RegexOption.IGNORE_CASE))) {
                    Filter.Rssi(input.substringAfter("<").toInt())
                } else {
                    // Assume it's a MAC address filter
                    Filter.LocationMacAddress(input)
                }
            }
            .stateIn(
                coroutineScope,
                SharingStarted.Eagerly,
                Filter.NoFilter
            )

    /**
     * Replay 1 gives late collectors the latest list, and its subscriptionCount drives scanning in
     * the first init block.
     */
    private val _nearbyDevices =
        MutableSharedFlow<List<BELRIVIODeviceScannerListener.SearchScanResult>>(
            replay = 1
        )

    val nearbyDevices = _nearbyDevices.asSharedFlow()
    /**
     * Time of the last prune done inside the scan-result update; the ticker prune does not touch
     * it.
     */
    private var lastFiltered: Instant = Clock.System.now()

    /**
     * Emits the latest map at most once per sampleDelayMs, so bursts of results cause one refilter
     * rather than many.
     */
    private val sampledDevices =
        _devices
            .sample(sampleDelayMs)
            .stateIn(
                coroutineScope,
                SharingStarted.Eagerly,
                emptyMap()
            )

    private val filteredDevices =
        sampledDevices
            .combine(filterType) { lightTags, filter ->
                CoroutineLogger.debug(TAG, "Filtering ${lightTags.size} devices with $filter")
                val filtered = lightTags.filter { entry -> lightTagMatchesFilter(filter, entry.value) }
                // Sorted in ascending numeric RSSI order, so a device at -80 comes before one at
                // -50.
                filtered.values.sortedBy { lightTag -> lightTag.rssi }
            }
            .stateIn(
                coroutineScope,
                SharingStarted.Eagerly,
                emptyList()
            )

    /**
     * Rssi compares magnitudes. With filter -70, a device at -65 passes (65 < 70) and one at -75
     * fails. The MIN_VALUE check is needed because abs(Int.MIN_VALUE) stays negative and would
     * pass any limit.
     */
    private fun lightTagMatchesFilter(filter: Filter, lightTag: BELRIVIODeviceScannerListener.SearchScanResult): Boolean =
        when (filter) {
            is Filter.NoFilter -> true
            is Filter.LocationMacAddress -> lightTag.address.toString()
                .contains(filter.value, ignoreCase = true)
            is Filter.Rssi -> lightTag.rssi != Int.MIN_VALUE && abs(lightTag.rssi) < abs(
                filter.value
            )

        }

    /**
     * Replay 10 keeps recent results for the collector launched in init; stopSearch clears it so
     * they are not replayed into a later search.
     */
    private val scannedDeviceFlow =
        MutableSharedFlow<BELRIVIODeviceScannerListener.SearchScanResult>(replay = 10)

    private val scanDelegate = object : BELRIVIODeviceScannerListener {
        // Emission is launched rather than awaited because this callback cannot suspend.
        override fun onScanFound(
            scanJob: ScanJob,
            scanRecord: BELRIVIODeviceScannerListener.SearchScanResult
        ) {
            // Only detect known BELRIVIO devices
            if (scanRecord.deviceName !in BELRIVIODevice.compatibleDeviceNames) return
            coroutineScope.launch {
                scannedDeviceFlow.emit(scanRecord)
            }
        }

        override fun onScanError(
            scanJob: ScanJob,
            error: Throwable
        ) {
            // Scan errors are ignored
        }

        override fun onScanResultUpdated(scanJob: ScanJob, scanRecord: BELRIVIODeviceScannerListener.SearchScanResult) {}
    }

    /**
     * A positive count passes at once, while zero must hold for 3000 ms, so a brief gap between
     * collectors does not stop the scan. Each change between positive counts (1 to 2) also calls
     * startSearch, which returns early if the job is active.
     */
    init {
        // Disables scanner if there are no subscribers
        _nearbyDevices.subscriptionCount
            .debounce { count -> if (count > 0) 0L else 3000L }
            .distinctUntilChanged()
            .onEach { count -> if (count > 0) startSearch() else stopSearch() }
            .launchIn(coroutineScope)
    }

    /**
     * Forwards each filtered, sorted list to the public replaying flow.
     */
    init {
        filteredDevices.onEach { lightTags ->
            CoroutineLogger.debug(TAG, "Filtered devices: $lightTags")
            _nearbyDevices.emit(lightTags)
        }
            .launchIn(coroutineScope)
    }


    /**
     * A result with an already known address replaces the older entry, refreshing its timeFound.
     * At most once per filterEveryMs, entries older than deleteAfterNotSeen are dropped here too.
     * With both at 3000, an entry found 3001 ms ago is removed.
     */
    init {
        // As devices are found add them to the list
        scannedDeviceFlow.onEach { lightTag ->
            _devices.update { oldDevices ->
                var newDevices = oldDevices + (lightTag.address.toString() to lightTag)
                // if time has passed, remove old devices that haven't been seen recently
                if (lastFiltered < (Clock.System.now() - filterEveryMs.toDuration(DurationUnit.MILLISECONDS))) {
                    lastFiltered = Clock.System.now()
                    newDevices = newDevices.filterValues { lightTag ->
                        lightTag.timeFound.unixMillisLong > System.currentTimeMillis() - deleteAfterNotSeen
                    }
                }
                newDevices
            }
        }.launchIn(coroutineScope)

        // Prunes even when no new results arrive, so devices that go silent still leave the list.
        ticker(filterEveryMs)
            .onEach {
                // Every filterEveryMs we exclude any devices that have not been seen recently
                _devices.update { d ->
                    d.filterValues { lightTag ->
                        lightTag.timeFound.unixMillisLong > System.currentTimeMillis() - deleteAfterNotSeen
                    }
                }
            }
            .launchIn(coroutineScope)
    }

    /**
     * Marks searching true only after the scan job is registered with scanDelegate.
     */
    private fun startSearch() {
        if (this.searchJob?.isActive == true) return
        CoroutineLogger.debug(TAG, "Starting search for nearby devices")
        // Cancel any existing search job
        searchJob?.stop()
        searchJob =
            connectionManager.belrivioDeviceScanner.addScanJob(
                listener = scanDelegate,
                scanDuration = 0,
                startsScanning = true
            )
        _searching.value = true
    }

    /**
     * Clears both replay caches and the map so the next collector does not receive results from
     * this search; searchJob is kept, and startSearch checks whether it is active.
     */
    private fun stopSearch() {
        CoroutineLogger.debug(TAG, "Stopping search for nearby devices")
        searchJob?.stop()
        _searching.value = false
        _nearbyDevices.resetReplayCache()
        scannedDeviceFlow.resetReplayCache()
        _devices.update { emptyMap() }
    }

    /**
     * lightTagMatchesFilter uses an exhaustive when over these cases, so a new subtype needs a
     * matching branch there.
     */
    sealed interface Filter {

        data object NoFilter : Filter
        data class LocationMacAddress(val value: String) : Filter
        data class Rssi(val value: Int) : Filter
    }
}
