/*
 * Queues a view for a layout update by running a RenderQueueEnqueuer through the atomic variable's
 * withLockAsync on the shared view queue. Failures other than disconnect errors go to the layout
 * send delegate.
 */
package com.belrivio.core.shared.layout.manager

import com.belrivio.core.shared.data.AtomicVar
import com.belrivio.core.shared.layout.View
import com.soywiz.kds.TGenPriorityQueue

import kotlinx.coroutines.CoroutineScope

class LayoutUpdateLauncher(
    private val atomicVar: AtomicVar<TGenPriorityQueue<View>>,
    private val manager: LayoutManager,
    private val queuedViews: HashSet<View>,
    private val view: View,
    private val handler: LayoutManager.RenderCycleHandler
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val renderQueueEnqueuer = RenderQueueEnqueuer(queuedViews, view, handler)
            // queuedViews and the queue are changed only inside this call.
            atomicVar.withLockAsync(renderQueueEnqueuer)
        } catch (e: Throwable) {
            if (!e.isDisconnectError()) {
                manager.layoutSendDelegate?.onError(e)
            }
        }
    }
}
