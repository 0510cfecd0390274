@file:JvmName("CoroutineBridge")

package com.belrivio.core.shared.promise

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

// Falls back to the empty context when none is passed.
fun <T> runWithContext(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> T): T {
   // runBlocking blocks the calling thread until block completes and returns its result.
   return runBlocking(context, block)
}

// Blocks the calling thread until block completes; block runs on that thread.
fun <T> runBlocking(block: suspend CoroutineScope.() -> T): T = runWithContext(block = block)
