/*
 * Adds a view to the priority queue at most once, using queuedViews as the membership record.
 */
package com.belrivio.core.shared.layout.manager

import com.belrivio.core.shared.layout.View
import com.soywiz.kds.TGenPriorityQueue

class RenderQueueEnqueuer(
    private val queuedViews: HashSet<View>,
    private val view: View,
    private val handler: LayoutManager.RenderCycleHandler
) : suspend (TGenPriorityQueue<View>) -> Unit {
    override suspend operator fun invoke(queue: TGenPriorityQueue<View>) {
        if (!queuedViews.contains(view)) {
            queuedViews.add(view)
            queue.add(view)
        }
        // Runs even when the view was already queued, so the handler is always marked as needing
        // an update.
        handler.setNeedsUpdate()
    }
}
