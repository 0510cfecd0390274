package com.belrivio.core.shared.webserver

import com.belrivio.core.shared.promise.CancellationToken
import kotlin.time.Duration
import kotlinx.coroutines.delay

suspend fun shutdownAfterDelay(duration: Duration, token: CancellationToken, stop: () -> Unit) {
    BELRIVIOWebServer.logger.d(BELRIVIOWebServer.TAG, "Got disconnect delay $duration")
    // The token is checked only after the full delay; cancelling earlier does not end the wait, it
    // only prevents the stop.
    delay(duration)
    // Only stop if the token was not cancelled in the meantime and shutdown is allowed
    if (!token.isCancellationRequested() && BELRIVIOWebServer.allowShutdown) {
        BELRIVIOWebServer.logger.d(BELRIVIOWebServer.TAG, "Stopping Webserver")
        stop()
        BELRIVIOWebServer.server?.stop()
    }
}
