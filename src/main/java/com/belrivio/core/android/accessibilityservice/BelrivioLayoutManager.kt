/*
 * Drives which layout a BELRIVIO device shows on its screen as scanning moves between connected,
 * scan, success and error states. All entry points share one singleton state: per-device tasks
 * keyed by the device address string, an optional custom layout, and the isLightTag switch that
 * turns almost every call into a no-op. Layout choices go through setLayoutForAndTrigger, which
 * picks a touch or button variant once the device reports its versions. Failures from device calls
 * go to onError, which can only show a toast after initialize has stored the accessibility
 * service.
 */
package com.belrivio.core.android.accessibilityservice

import reporting.CrashReporter
import barcode.render.UiThread
import com.belrivio.core.android.device.setLayout
import com.belrivio.core.android.device.setLayoutFor
import com.belrivio.core.android.intents.BELRIVIOIntentService
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.promise.TimeoutException
import com.belrivio.core.shared.textprotocol.request.ChangeTriggerModeRequest
import com.belrivio.core.shared.util.Version
import com.soywiz.klock.TimeSpan
import com.soywiz.klock.seconds
import com.soywiz.korio.lang.substr
import com.aldatix.R.raw as RawResourceIds

/**
 * Manages device layouts
 */
object BelrivioLayoutManager {
    /**
     * Holds each device's pending 20-second return to the scan-now layout; a null value means
     * nothing is pending for that address.
     */
    private val scanNowTasks = HashMap<String, Task<Unit>?>()
    /**
     * Keeps the last SOS task per device, so a new SOS starts only after the previous one has
     * completed.
     */
    private val sosTasks = HashMap<String, Task<Unit>>()

    /**
     * Stays null until initialize runs; until then onError still reports errors but shows no
     * toast.
     */
    private var accessibilityService: BelrivioAccessibilityService? = null
    var customLayout: String? = null
    var customLayoutData: Map<String, String>? = null

    /**
     * Volatile so reads inside Task bodies and callbacks see a value written on another thread.
     */
    @Volatile
    var isLightTag = false // No light tag layouts

    /**
     * Does nothing for light tags or errors the reporter deems ignorable; timeouts are still
     * reported but never toasted, and the toast is posted to the UI thread.
     */
    private fun onError(error: Throwable) {
        if (!isLightTag && !CrashReporter.isIgnorable(error)) {
            UiThread.runOnUi {
                if (error !is TimeoutException) {
                    accessibilityService?.showToast(CrashReporter.message(error))
                }
            }
            CrashReporter.report(error)
        }
    }

    /**
     * Initializes the accessibility service used to show error messages
     */
    fun initialize(accessibilityService: BelrivioAccessibilityService) {
        this.accessibilityService = accessibilityService
    }

    /**
     * Sets the custom layout if one is set, otherwise the connected layout
     */
    fun setConnectedLayout(device: BELRIVIODevice) {
        if (!isLightTag) {
            if (customLayout != null) {
                // If this setLayout call returns null, the elvis falls back to the connected
                // layout with the same data.
                device.setLayout(customLayout!!, customLayoutData ?: emptyMap<String, String>())
                    ?: setLayoutForAndTrigger(
                device,
                RawResourceIds.connectedLayout,
                RawResourceIds.connectedLayout,
                customLayoutData ?: emptyMap()
            )
            } else {
                // The same resource is passed for both variants, so the version check cannot
                // change which layout appears here.
                setLayoutForAndTrigger(
                    device,
                    RawResourceIds.connectedLayout,
                    RawResourceIds.connectedLayout,
                    customLayoutData ?: emptyMap()
                )
            }
        }
    }

    /**
     * Sets the scanning animation layout
     */
    fun setBeginScanLayout(device: BELRIVIODevice) {
        if (!isLightTag && !WebCommunicator.isActive() && !BELRIVIOIntentService.isActive
        ) {
            setLayoutForAndTrigger(device, RawResourceIds.beginScanTouchLayout, RawResourceIds.beginScanButtonLayout)
        }
    }

    /**
     * Always resolves to the same raw resource id; setErrorLayout reads it through this getter.
     */
    val errorLayout: Int
        /**
         * Gets the current error layoutId
         */
        get() = RawResourceIds.errorLayout

    private fun setLayoutForAndTrigger(
        device: BELRIVIODevice, layoutTouch: Int, layoutButton: Int, layoutData: Map<String, String> = emptyMap()
    ) {
        if (isLightTag) return
        // The choice happens in the callback, after the version query succeeds; versions!! throws
        // if it comes back null. For example, protocol 0.9 with a non-button trigger mode gets the
        // touch layout, while protocol 0.7 always gets the button layout.
        device.api.getDeviceVersions().onSuccess { versions ->
            // The touch layout needs protocol 0.8 or newer and a trigger mode other than button only
            if (versions!!.protocolVersion.compareTo(Version("0.8")) >= 0 &&
                device.preferredTriggerMode != ChangeTriggerModeRequest.ScanTriggerMode.ButtonOnly
            ) {
                device.setLayout(layoutTouch, layoutData).onError { onError(it) }
            } else {
                device.setLayout(layoutButton, layoutData).onError { onError(it) }
            }
        }
    }

    /**
     * Sets the scan pressed layout
     */
    fun setScanNowLayout(device: BELRIVIODevice) {
        if (isLightTag) return
        if (!WebCommunicator.isActive() && !BELRIVIOIntentService.isActive
        ) setLayoutForAndTrigger(
            device, RawResourceIds.scanNowTouchLayout, RawResourceIds.scanNowButtonLayout
        )
        // Clears the pending entry even when the layout change above was skipped.
        scanNowTasks[device.address.toString()] = null
    }

    /**
     * Sets the scan success layout
     */
    fun setScanSuccessLayout(device: BELRIVIODevice) {
        if (isLightTag) return
        // Cancels the previous timer before the early return below, so an older revert never fires
        // over a newer state.
        scanNowTasks[device.address.toString()]?.cancel()
        if (WebCommunicator.isActive() || BELRIVIOIntentService.isActive
        ) return
        device.setLayout(RawResourceIds.scanSuccessLayout).onError { onError(it) }
        device.api.triggerLEDBurst(4, 250, 249, "00fb00").onError { onError(it) }
        // Fires after 20 * 1000 = 20000 ms unless a later success, error layout or
        // cancelTimeoutScanNowLayout cancels it first.
        scanNowTasks[device.address.toString()] =
            Task.sleepMillis(20 * 1000).onSuccess { setScanNowLayout(device) }
    }

    /**
     * Sets the service error layout
     */
    fun setServiceErrorLayout(device: BELRIVIODevice) {
        if (isLightTag) {
            return
        }
        device.api.triggerSOS()
        device.setLayout(RawResourceIds.serviceErrorLayout)
    }

    /**
     * Cancels scan now timeout task and thus preventing display of scan now layout until next scan
     */
    fun cancelTimeoutScanNowLayout() {
        if (!isLightTag) {
            // Cancels every device's pending revert but leaves the entries in the map.
            for (s in scanNowTasks.keys) {
                scanNowTasks[s]?.cancel()
            }
        }
    }

    /**
     * Sets the device locked error layout
     */
    internal fun setScreenLockedLayout(device: BELRIVIODevice, timeout: Int = 10): Task<Unit> {
        return Task {
            // Returning inside the Task body yields a completed Task instead of skipping the
            // caller's chain.
            if (isLightTag) return@Task Unit

            if (!WebCommunicator.isActive() && !BELRIVIOIntentService.isActive) {
                val layoutError = ServiceException(message = "Device is locked", isUserMessage = true)
                // The timeout in seconds becomes a TimeSpan, so the default of 10 shows the error
                // for 10.seconds.
                setErrorLayout(device, layoutError, timeout.seconds)
            }
        }
    }

    /**
     * Sets the device error layout to match the service error
     *
     * @param throwable error to display on the LCD
     */
    internal fun setErrorLayout(
        device: BELRIVIODevice, throwable: ServiceException, showErrorLayoutFor: TimeSpan = 10.seconds
    ): Task<Unit> {
        return Task {
            if (isLightTag) return@Task Unit

            scanNowTasks[device.address.toString()]?.cancel()
            // A still-running SOS is left alone, so repeated errors do not restart it.
            if (sosTasks[device.address.toString()] != null) {
                if (sosTasks[device.address.toString()]?.isComplete() == true) sosTasks[device.address.toString()] =
                    device.api.triggerSOS().onError { onError(it) }
            } else sosTasks[device.address.toString()] =
                device.api.triggerSOS().onError { onError(it) }
            // Splits the message across two 16-character lines; a 20-character message puts
            // characters 0 to 15 on the first line and 16 to 19 on the second.
            val map = mapOf(
                "error_line1" to CrashReporter.message(throwable).substr(0, 16), "error_line2" to CrashReporter.message(throwable).substr(16)
            )

            // Shows the error layout for showErrorLayoutFor; what follows that period is left to
            // setLayoutFor.
            device.setLayoutFor(
                showErrorLayoutFor, errorLayout, map
            ).onError { onError(it) }
        }
    }
}
