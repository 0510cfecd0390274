/*
 * Handles a failed forced update by recording an analytics event and an error log, then passes the
 * error to the connection manager with the device it concerns; a null error message is reported as
 * an empty string.
 */
package com.belrivio.core.shared.framework

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.platform.Platform

internal class AutoUpdateFailureHandler(
    private val manager: INIMMSTAConnectionManager,
    private val device: BELRIVIODevice,
) : (Throwable) -> Unit {
    override operator fun invoke(error: Throwable) {
        Platform.analytics.trackEvent(
            "FORCED_UPDATE_FAILED",
            mapOf("error" to (error.message ?: "")),
        )
        CoroutineLogger.error(
            "ConnectionManager",
            "Forced software update failed: $error",
        )
        manager.onError(error, device)
    }
}
