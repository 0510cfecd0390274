/*
 * Error sink for the forced-update check launched after a connect; it only logs the failure and
 * records an analytics event, and a null message is sent as empty.
 */
package com.belrivio.core.shared.framework

import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.platform.Platform

object ForcedUpdateErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        CoroutineLogger.error(
            "ConnectionManager",
            "Check Software Update File error: $error",
        )

        Platform.analytics.trackEvent(
            "FORCED_UPDATED_ERROR",
            mapOf("error" to (error.message ?: "")),
        )
    }
}
