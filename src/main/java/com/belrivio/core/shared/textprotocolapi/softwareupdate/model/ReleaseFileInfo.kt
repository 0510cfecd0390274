/*
 * Describes an update file made up of component files, recording which components are offered and
 * which are preselected. It extends FileInfo's equality, hashing and JSON output with these lists.
 * The preselection default is computed in the constructor from updateComponents and allowMultiple.
 */
package com.belrivio.core.shared.textprotocolapi.softwareupdate.model

import com.belrivio.core.shared.util.Version
import app.update.model.FirmwareType as FileType
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class ReleaseFileInfo(
    name: String,
    installVersion: Version,
    type: FileType,
    isNewerVersion: Boolean = true,
    isDowngrade: Boolean = false,
    errorReason: Throwable? = null,
    val allowMultiple: Boolean = false,
    val updateComponents: List<FileInfo>? = null,
    // By default all newer components are selected, or only the first newer one unless multiple are allowed
    val selectedComponents: List<FileInfo>? = if(allowMultiple) {
        /**
         * Example: with components [A(not newer), B(newer), C(newer)], allowMultiple yields [B, C]
         * and otherwise [B]. If none is newer the result is empty, and null updateComponents
         * leaves it null.
         */
        updateComponents?.filter { fileInfo -> fileInfo.isNewerVersion }
    } else updateComponents?.let { fileInfoList -> listOfNotNull(fileInfoList.firstOrNull { fileInfo -> fileInfo.isNewerVersion })}
):
    FileInfo(name, installVersion, type,
        isNewerVersion, isDowngrade,
        false, errorReason) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReleaseFileInfo) return false
        if (!super.equals(other)) return false

        // selectedComponents is left out of equality, so instances differing only in selection
        // compare equal, and hashCode matches this.
        if (allowMultiple != other.allowMultiple) return false
        if (updateComponents != other.updateComponents) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + allowMultiple.hashCode()
        result = 31 * result + (updateComponents?.hashCode() ?: 0)
        return result
    }

    override fun toJson(): JsonObject {
        val json = super.toJson()
        return buildJsonObject {
            // The base FileInfo fields are copied first, so the three keys added after them
            // replace any base key of the same name.
            json.entries.forEach {
                put(it.key, it.value)
            }
            put("allowMultiple", this@ReleaseFileInfo.allowMultiple)
            // A null list is written as an empty array, so JSON readers cannot tell null from
            // empty.
            put("updateComponents", JsonArray(this@ReleaseFileInfo.updateComponents?.map {
                it.toJson()
            }?:listOf()))
            put("selectedComponents", JsonArray(this@ReleaseFileInfo.selectedComponents?.map {
                it.toJson()
            }?:listOf()))
        }
    }
}
