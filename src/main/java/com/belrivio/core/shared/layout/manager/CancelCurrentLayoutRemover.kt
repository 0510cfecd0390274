/*
 * Empties a view priority queue and removes each dequeued view from the handler's layout hash set.
 */
package com.belrivio.core.shared.layout.manager

import com.belrivio.core.shared.layout.View
import com.soywiz.kds.TGenPriorityQueue

class CancelCurrentLayoutRemover(
    private val handler: LayoutManager.RenderCycleHandler
) : (TGenPriorityQueue<View>) -> Unit {
    override operator fun invoke(queue: TGenPriorityQueue<View>) {
        // Iterates a toList copy, so removing from the queue does not disturb the loop.
        for (view in queue.toList()) {
            queue.remove(view)
            handler.layoutHashSet.remove(view)
        }
    }
}
