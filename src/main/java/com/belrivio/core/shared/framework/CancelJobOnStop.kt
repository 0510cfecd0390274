package com.belrivio.core.shared.framework

import com.belrivio.core.shared.device.DeviceScanner
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.CancellationException

/**
 * Stops a scan [job] and passes a `CancellationException` on to [pending] when invoked.
 */
internal class CancelJobOnStop(
    private val job: DeviceScanner.ScanJob,
    private val pending: CancellableContinuation<*>
) : (Throwable) -> Unit {

    override fun invoke(cause: Throwable) {
        // stop the scan first, then hand the cancellation on
        job.stop()
        // cause is not forwarded, and pending always receives a new CancellationException with the
        // message "Cancelled".
        pending.cancel(CancellationException("Cancelled"))
    }
}
