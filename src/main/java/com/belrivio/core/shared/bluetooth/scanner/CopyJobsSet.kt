/*
 * Suspend action that returns a new Set snapshot, so later changes to the source set do not show
 * in it.
 */
package com.belrivio.core.shared.bluetooth.scanner

internal val CopyJobsSet: suspend (HashSet<ScanJob>) -> Set<ScanJob> = { set -> set.toSet() }
