/*
 * Bridges a finished connect Task into a CompletableDeferred; anything thrown while reading the
 * result, including the non-null check, completes the deferred exceptionally instead.
 */
package com.belrivio.core.shared.framework

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.promise.Task
import kotlinx.coroutines.CompletableDeferred

internal class ConnectResultHandler(
    private val deferred: CompletableDeferred<BELRIVIODevice>,
) : (Task<BELRIVIODevice>) -> Unit {

    override fun invoke(it: Task<BELRIVIODevice>) {
        try {
            deferred.complete(it.result!!)
        } catch (t: Throwable) {
            deferred.completeExceptionally(t)
        }
    }
}
