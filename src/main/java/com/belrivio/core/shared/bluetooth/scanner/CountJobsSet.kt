/*
 * Suspend action that gives the number of jobs in the set, or zero when it is empty.
 */
package com.belrivio.core.shared.bluetooth.scanner

internal val CountJobsSet: suspend (HashSet<ScanJob>) -> Int = { set -> set.size }
