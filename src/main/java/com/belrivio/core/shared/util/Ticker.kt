/*
 * Emits the wall-clock time in milliseconds every delayMillis until collection is cancelled.
 */
package com.belrivio.core.shared.util

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun ticker(delayMillis: Long): Flow<Long> = flow {
    while (true) {
        emit(System.currentTimeMillis())
        delay(delayMillis)
    }
}
