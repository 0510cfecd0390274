package com.belrivio.core.shared.framework

/**
 * Scan-completed handler that ignores the reported flag.
 */
internal class NoOpBooleanListener(
    noDeviceFound: INIMMSTAConnectionManager.NoDeviceFoundCallback?
) : (Boolean) -> Unit {
    /**
     * Completion is ignored whether or not the scan was stopped.
     */
    override fun invoke(stopped: Boolean) {
    }
}
