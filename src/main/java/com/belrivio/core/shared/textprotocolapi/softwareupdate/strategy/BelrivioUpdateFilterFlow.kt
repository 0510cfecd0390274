/*
 * Wraps a file flow so that each collection passes through BelrivioUpdateFilterCollector, yielding
 * only update files and re-collecting the source each time.
 */
package com.belrivio.core.shared.textprotocolapi.softwareupdate.strategy

import com.soywiz.korio.file.VfsFile

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BelrivioUpdateFilterFlow(private val flow: Flow<VfsFile>) : Flow<VfsFile> {
    override suspend fun collect(collector: FlowCollector<VfsFile>) {
        flow.collect(BelrivioUpdateFilterCollector(collector))
    }
}
