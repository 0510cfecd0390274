/*
 * Success callback for the forced software transfer: it ignores its Unit? argument, logs the
 * success and records a completion analytics event.
 */
package com.belrivio.core.shared.framework

import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.platform.Platform

object AutoUpdateSuccessHandler : (Unit?) -> Unit {
    override operator fun invoke(it: Unit?) {
        CoroutineLogger.debug(
            "ConnectionManager",
            "Automatic software update was successful",
        )

        Platform.analytics.trackEvent("FORCED_UPDATE_COMPLETE")
    }
}
