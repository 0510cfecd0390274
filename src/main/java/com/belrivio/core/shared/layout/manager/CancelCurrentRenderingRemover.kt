/*
 * Empties a view priority queue and removes each dequeued view from the handler's rendering hash
 * set.
 */
package com.belrivio.core.shared.layout.manager

import com.belrivio.core.shared.layout.View
import com.soywiz.kds.TGenPriorityQueue

class CancelCurrentRenderingRemover(
    private val handler: LayoutManager.RenderCycleHandler
) : (TGenPriorityQueue<View>) -> Unit {
    override operator fun invoke(queue: TGenPriorityQueue<View>) {
        // Loops over a toList copy, so removals from the queue leave iteration intact.
        for (view in queue.toList()) {
            queue.remove(view)
            handler.renderingHashSet.remove(view)
        }
    }
}
