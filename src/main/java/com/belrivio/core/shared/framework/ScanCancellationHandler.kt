/*
 * Cleanup that runs when a scan-and-connect wait is cancelled: it stops the scan job if one was
 * stored, cancels the related task, and fails the deferred with a cancellation only if nothing has
 * completed it yet.
 */
package com.belrivio.core.shared.framework

import com.belrivio.core.shared.device.DeviceScanner
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.promise.Task
import kotlinx.coroutines.CompletableDeferred
import java.util.concurrent.CancellationException

import kotlin.jvm.internal.Ref

class ScanCancellationHandler(
    private val scanJobHolder: Ref.ObjectRef<DeviceScanner.ScanJob?>,
    private val task: Task<*>?,
    private val deferred: CompletableDeferred<BELRIVIODevice>,
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        scanJobHolder.element?.stop()
        task?.cancel()
        if (deferred.isActive) {
            deferred.completeExceptionally(CancellationException("Cancelled"))
        }
    }
}
