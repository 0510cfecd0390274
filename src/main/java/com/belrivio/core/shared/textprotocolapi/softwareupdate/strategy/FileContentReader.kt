/*
 * Picks the first update package compatible with the device's versions and writes its file name
 * and read strategy into the shared references. It then reads that file's bytes from the given
 * folder.
 */
package com.belrivio.core.shared.textprotocolapi.softwareupdate.strategy

import com.belrivio.core.shared.device.BELRIVIODevice
import com.soywiz.korio.file.VfsFile

import kotlin.jvm.internal.Ref

class FileContentReader(private val strategy: BELRIVIOUpdateFileSenderStrategy, private val filename: Ref.ObjectRef<String?>, private val readStrategy: Ref.ObjectRef<Any?>, private val device: BELRIVIODevice) {
    suspend operator fun invoke(updateFileVfs: VfsFile): Any {
        val updateFileInfo = strategy.getUpdateFileInfo()!!
        // first throws if no package has an empty issue list; null packages or device versions
        // fail through !! instead.
        val firstMatchingUpdate = updateFileInfo.packages?.first { packag ->
            packag.compatibilityIssues(device.deviceVersions!!).isEmpty()
        }
        filename.element = firstMatchingUpdate!!.file
        this.readStrategy.element = firstMatchingUpdate.readStrategy
        // The references stay set for the caller, who sees only the returned bytes.
        val filename = this.filename.element ?: throw UninitializedPropertyAccessException("filename")
        return updateFileVfs[filename].readAll()
    }
}
