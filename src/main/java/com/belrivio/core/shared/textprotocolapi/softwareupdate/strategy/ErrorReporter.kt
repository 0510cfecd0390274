/*
 * Passes any throwable it is given to reportError, so it can be used as a plain function.
 */
package com.belrivio.core.shared.textprotocolapi.softwareupdate.strategy

import app.error.reportError

object ErrorReporter: (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        error.reportError()
    }
}
