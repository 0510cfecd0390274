/*
 * Opens an outer zip, requires exactly one update file inside it, and opens that file as a zip in
 * turn. It hands the inner zip to the supplied function and returns that function's result.
 */
package com.belrivio.core.shared.textprotocolapi.softwareupdate.strategy

import com.belrivio.core.shared.platform.CoroutineLogger
import com.soywiz.korio.file.VfsFile
import com.soywiz.korio.file.std.openAsZip

import java.io.FileNotFoundException

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList

class DoubleZipReader(private val function: suspend (VfsFile) -> Any?) {
    suspend operator fun invoke(outerZipFile: VfsFile): Any? {
        return BelrivioUpdateFilterFlow(outerZipFile.list()).let { updateFiles ->
            if (updateFiles.toList().size != 1) {
                throw FileNotFoundException("Cannot find the single .nimmstaupdate file in zip")
            }
            updateFiles.first()
        }.let { innerZipFile ->
            CoroutineLogger.debug(BELRIVIOUpdateFileSenderStrategy.TAG, "Opening inner Zip file $innerZipFile")
            // The callback's result comes back through openAsZip and becomes the result of invoke.
            return innerZipFile.openAsZip { InnerZipCallback(function)(it) }
        }
    }
}
