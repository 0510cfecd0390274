/*
 * Reacts to the result of a forced-update check: when the device is not yet updated it launches
 * the software file transfer and attaches success and failure handlers, otherwise it only logs
 * that the update is present.
 */
package com.belrivio.core.shared.framework

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.textprotocolapi.softwareupdate.SoftwareFileContext
import com.belrivio.core.shared.textprotocolapi.softwareupdate.model.ReleaseFileInfo

internal class AutoUpdateCheckHandler(
    private val manager: INIMMSTAConnectionManager,
    private val device: BELRIVIODevice,
) : (Boolean, SoftwareFileContext, ReleaseFileInfo) -> Unit {

    override fun invoke(
        isDeviceUpdated: Boolean,
        installer: SoftwareFileContext,
        versions: ReleaseFileInfo,
    ) {
        if (!isDeviceUpdated) {
            CoroutineLogger.debug(
                "ConnectionManager",
                "Starting automatic software update...",
            )
            installer
                .sendToDeviceAsync()
                .onSuccess(AutoUpdateSuccessHandler)
                .onError(AutoUpdateFailureHandler(manager, device))
            // Recorded right after the transfer is launched, so this event fires before the
            // outcome of the send is known.
            Platform.analytics.trackEvent("FORCED_UPDATE_STARTED")
        } else {
            CoroutineLogger.debug(
                "ConnectionManager",
                "Forced Update already installed",
            )
        }
    }
}
