/*
 * Suspend action that counts the jobs whose isSmartWatchScanner flag is true, and gives zero when
 * none have it.
 */
package com.belrivio.core.shared.bluetooth.scanner

internal val CountSmartWatchJobs: suspend (HashSet<ScanJob>) -> Int = { set -> set.count {
    it.isSmartWatchScanner
} }
