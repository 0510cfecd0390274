/*
 * Exposes a throwable's stack trace as a loosely typed array.
 */
package com.belrivio.core.shared.exception.info

var Throwable.stack: Array<Any>
    get() {
        @Suppress("UNCHECKED_CAST")
        return stackTrace as Array<Any>
    }
    set(value) {
        // Mixed arrays are ignored entirely, while an empty array clears the trace.
        if (value.all { it is StackTraceElement }) {
            @Suppress("UNCHECKED_CAST")
            stackTrace = Array(value.size) { value[it] as StackTraceElement }
        }
    }
