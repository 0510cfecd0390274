package com.belrivio.core.shared.device

import com.belrivio.core.shared.textprotocol.event.ScanEvent

/**
 * Returns the most recent scan event, or null if there is none.
 */
internal object LastScanEventSelector : (ArrayList<ScanEvent>) -> ScanEvent? {
    override fun invoke(it: ArrayList<ScanEvent>): ScanEvent? {
        // An empty list yields null instead of throwing.
        return it.lastOrNull()
    }
}
