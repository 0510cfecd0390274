/*
 * Closes groups of disposable handles, either directly or through one wrapping handle.
 */
package com.belrivio.core.shared.promise

import com.soywiz.korio.lang.close

/**
 * Consumes the iterator; a throwing close skips the later handles.
 */
inline fun Iterator<DisposableHandle>.close() {
    while (hasNext()) next().close()
}

fun Iterable<DisposableHandle>.closeable(): DisposableHandle = DisposableHandle { close() }
fun List<DisposableHandle>.closeable(): DisposableHandle = DisposableHandle { close() }
inline fun List<DisposableHandle>.close() = iterator().close()
