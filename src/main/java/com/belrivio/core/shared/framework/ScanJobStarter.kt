/*
 * Starts the scan that feeds a ScanListener unless the task is already cancelled, storing the job
 * in the shared holder where a cancellation handler can later stop it.
 */
package com.belrivio.core.shared.framework

import com.belrivio.core.shared.device.DeviceScanner
import com.belrivio.core.shared.device.SealedBase
import com.belrivio.core.shared.promise.Task

import kotlin.jvm.internal.Ref

internal class ScanJobStarter(
    private val task: Task<*>,
    private val scanJobHolder: Ref.ObjectRef<DeviceScanner.ScanJob?>,
    private val manager: INIMMSTAConnectionManager,
    private val listener: ScanListener,
    private val extra: Any?,
) {
    fun start() {
        if (!task.cancelled) {
            val scanner = manager.belrivioDeviceScanner
            // Only a SealedBase extra becomes the address argument; any other value passes null.
            scanJobHolder.element = scanner.addScanJob(
                listener = listener,
                scanDuration = 0,
                startsScanning = true,
                address = extra as? SealedBase,
            )
        }
    }
}
