/*
 * Forwards each emitted list's size, so a list of three emits 3.
 */
package com.belrivio.core.shared.webserver

import kotlinx.coroutines.flow.FlowCollector

class SizeCollector<T>(private val collector: FlowCollector<Int>) : FlowCollector<List<T>> {
    override suspend fun emit(value: List<T>) {
        collector.emit(value.size)
    }
}
