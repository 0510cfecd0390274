/*
 * Suspending call that reports how many elements a priority queue holds.
 */
package com.belrivio.core.shared.layout.manager

import com.soywiz.kds.TGenPriorityQueue

class ViewQueueSizeReader() {
    suspend operator fun invoke(queue: TGenPriorityQueue<*>): Int {
        return queue.size
    }
}
