/*
 * Suspending call that returns a priority queue's current element count.
 */
package com.belrivio.core.shared.layout.manager

import com.soywiz.kds.TGenPriorityQueue

class ViewQueueSizeProbe() {
    suspend operator fun invoke(queue: TGenPriorityQueue<*>): Int {
        return queue.size
    }
}
