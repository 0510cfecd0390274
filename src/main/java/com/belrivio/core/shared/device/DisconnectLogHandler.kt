/*
 * Serves as an error callback that hands each received throwable to reportError.
 */
package com.belrivio.core.shared.device

import app.error.reportError

internal object DisconnectLogHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        error.reportError()
    }
}
