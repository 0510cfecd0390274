/*
 * Function object that forwards each Throwable to reportError; because it has an expression body,
 * that call must return Unit.
 */
package com.belrivio.core.shared.bluetooth.scanner

import app.error.reportError

internal object LogThrowable : (Throwable) -> Unit {
    override fun invoke(it: Throwable) = it.reportError()
}
