/*
 * Completes the waiting deferred exceptionally with the reported error; once the deferred is
 * complete, further calls change nothing.
 */
package com.belrivio.core.shared.framework

import com.belrivio.core.shared.device.BELRIVIODevice
import kotlinx.coroutines.CompletableDeferred

internal class ResumeWithExceptionHandler(
    private val deferred: CompletableDeferred<BELRIVIODevice>,
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        deferred.completeExceptionally(it)
    }
}
