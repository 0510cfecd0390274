package com.belrivio.core.shared.textprotocolapi

import app.protocol.LedBurstRequest

/**
 * Clears the current LED burst if it is still the given one.
 */
class ClearStoppedLedBurst(private val textProtocolAPI: TextProtocolAPI, private val ledBurst: LedBurstRequest) : ((Unit) -> Unit) {
    override fun invoke(unit: Unit) {
        // Clears only on a match, so a burst started later is not wiped by this callback.
        if (textProtocolAPI._currentLedBurst.value == ledBurst) {
            textProtocolAPI._currentLedBurst.value = null
        }
    }

}
