/*
 * Suspend action that deletes one job from the set; a job that is absent leaves the set unchanged.
 */
package com.belrivio.core.shared.bluetooth.scanner

internal fun RemoveJobFromSet(job: ScanJob): suspend (HashSet<ScanJob>) -> Unit = { set -> set.remove(job) }
