/*
 * Suspend action that empties the job set in place and returns nothing.
 */
package com.belrivio.core.shared.bluetooth.scanner

internal val ClearJobsSet: suspend (HashSet<ScanJob>) -> Unit = { set -> set.clear() }
