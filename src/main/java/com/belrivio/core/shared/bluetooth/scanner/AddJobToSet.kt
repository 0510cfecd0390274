/*
 * Builds a suspend action that adds the job to a set and returns false if it was already there.
 */
package com.belrivio.core.shared.bluetooth.scanner

internal fun AddJobToSet(job: ScanJob): suspend (HashSet<ScanJob>) -> Boolean = { set -> set.add(job) }
