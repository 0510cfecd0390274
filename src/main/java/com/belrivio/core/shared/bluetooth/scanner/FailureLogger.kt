/*
 * Function object that hands each Throwable to reportError and returns nothing.
 */
package com.belrivio.core.shared.bluetooth.scanner

import app.error.reportError

internal object FailureLogger : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.reportError()
    }
}
