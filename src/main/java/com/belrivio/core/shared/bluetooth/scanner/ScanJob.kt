/*
 * Tracks one listener's scan request. Constructing a job starts it: the job registers with the
 * shared scanner and arms its timeout. The scanner then calls onDeviceFound for cache updates and
 * onScanResult for results to match. When a connection code is set, only connectable devices found
 * recently that match that code are reported, and the code is copied into the result. A positive
 * timeout arms a task that calls stop when it elapses; stop notifies the listener and removes the
 * job from the scanner.
 */
package com.belrivio.core.shared.bluetooth.scanner

import com.belrivio.core.shared.device.DeviceScanner
import com.belrivio.core.shared.device.BELRIVIODeviceScannerListener
import com.belrivio.core.shared.device.SealedBase
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.util.decode
import com.soywiz.klock.DateTime

class ScanJob(
    val delegate: BELRIVIODeviceScannerListener,
    private var timeoutMillis: Long,
    val isSmartWatchScanner: Boolean,
    val connectionCode: SealedBase?,
    private val scanner: ScannerWithScanJobsAndCache
) : DeviceScanner.ScanJob {
    private var startTime = DateTime.now()
    private var timeoutTask: Task<Unit>? = null
    private var running = false

    init {
        // Construction already starts the job: resetTimeout sees it inactive, marks it running and
        // adds it to the scanner, so no separate start call is needed.
        resetTimeout(timeoutMillis)
    }

    override val isActive: Boolean
        get() = running

    fun onDeviceFound(device: BELRIVIODeviceScannerListener.SearchScanResult) {
        // Only forward general results when not looking for a specific device
        if (connectionCode == null) {
            delegate.onScanResultUpdated(this, device)
        }
    }

    fun onScanResult(device: BELRIVIODeviceScannerListener.SearchScanResult) {
        // Results that are not connectable are dropped, and so are results that arrive after the
        // job has stopped.
        if (isActive && device.isConnectable) {
            if (connectionCode != null) {
                // This scanning job is looking for a device with a specific connection code. We either
                // check the found connection code for an identity match, or check the scanData, if connect code is unavailable.
                // We also only check recently found devices.
                if (device.timeFound > DateTime.now() - ScannerWithScanJobsAndCache.FILTER_ON_CODE_VALIDITY) {
                    // The scan data is decoded to text so that the code's string form can be
                    // searched in it when the result carries no parsed code.
                    val allFoundBits = device.scanData?.let { decode(it) } ?: ""
                    if (connectionCode != null) {
                        val found = if (device.connectionCode == null) {
                            allFoundBits.contains(connectionCode.toString())
                        } else {
                            device.connectionCode == connectionCode
                        }
                        if (found) {
                            // The reported copy carries the job's code, so the listener sees it
                            // even when the match came from the raw scan data.
                            return delegate.onScanFound(
                                this,
                                device.copyWithCode(connectionCode)
                            )
                        }
                    }
                }
            } else {
                delegate.onScanFound(this, device)
            }
        }
    }

    fun setRunning(isRunning: Boolean) {
        running = isRunning
        // Stopping cancels any pending timeout, so an old timer cannot call stop later, and it
        // unregisters the job from the scanner.
        if (!isRunning) {
            timeoutTask?.cancel()
            scanner.removeJob(this)
        }
    }

    fun resetTimeout(timeout: Long) {
        timeoutMillis = timeout
        startTime = DateTime.now()
        if (!isActive) {
            setRunning(true)
            scanner.addJob(this)
        }
        // Only a positive timeout replaces the timer; for example, resetTimeout(5000) cancels the
        // previous timer and starts a new 5 s one.
        if (timeout > 0) {
            timeoutTask?.cancel()
            timeoutTask = Task.sleepMillis(timeout)
                .onSuccess {
                    // The isActive check keeps a job that was already stopped by hand from being
                    // stopped and reported twice.
                    if (isActive) stop()
                }
        }
    }

    override fun stop() {
        // Only an active job reports StoppedByUser, so repeated stop calls notify the listener
        // once; a timeout reports the same reason.
        if (isActive) {
            setRunning(false)
            delegate.onScanStopped(
                this,
                BELRIVIODeviceScannerListener.ScanStopReason.StoppedByUser
            )
            scanner.removeJob(this)
        }
    }
}
