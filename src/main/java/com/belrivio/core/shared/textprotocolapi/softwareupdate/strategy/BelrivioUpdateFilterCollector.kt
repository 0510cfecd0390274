/*
 * Forwards to the wrapped collector only the files whose extension equals "nimmstaupdate",
 * compared case-sensitively; every other emitted file is silently dropped.
 */
package com.belrivio.core.shared.textprotocolapi.softwareupdate.strategy

import com.soywiz.korio.file.VfsFile
import com.soywiz.korio.file.extension

import kotlinx.coroutines.flow.FlowCollector

class BelrivioUpdateFilterCollector(private val collector: FlowCollector<VfsFile>) : FlowCollector<VfsFile> {
    override suspend fun emit(value: VfsFile) {
        if (value.extension == "nimmstaupdate")
            collector.emit(value)
    }
}
