package com.belrivio.core.shared.textprotocolapi.softwareupdate.model

import com.belrivio.core.shared.textprotocol.response.DeviceVersions
import com.soywiz.korio.annotations.Keep
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
@Keep
public data class UpdateFileInfo(
    val packages: List<UpdatePackageFileInfo>? = null,
    val release: BELRIVIOReleaseInfo? = null,
    val isOptional: Boolean = false
) {

    /**
     * Checks whether the update is compatible with the software on the device.
     *
     * @param versions The current software versions in use on the device.
     * @return A boolean indicating whether this update file is compatible with the current
     *         software versions.
     */
    fun isCompatibleWith(versions: DeviceVersions): Boolean =
        compatibilityIssues(versions).isEmpty()

    /**
     * Checks whether the update is compatible with the software on the device.
     *
     * @param versions The versions of the installed software on the device.
     * @return A set of compatibility issues. If the set is empty, this update is compatible with the
     *         device.
     */
    public fun compatibilityIssues(versions: DeviceVersions): Set<CompatibilityIssue> {

        // When packages is non-null, release is never checked; an empty list yields no issues and
        // counts as compatible.
        packages?.let {
            // Hard and soft issues from every package are merged into one set, so an issue
            // reported twice appears once.
            return it.fold(emptySet()) { acc, updateFileInfo ->
                acc.plus(updateFileInfo.compatibilityIssues(versions))
                    .plus(updateFileInfo.softCompatibilityIssues(versions))
            }
        }


        release?.let {
            return it.compatibilityIssues(versions)
        }

        // With neither packages nor release, nothing is checked and the update counts as
        // compatible.
        return emptySet()
    }

    @Keep
    public companion object {

        private val jsonParser = Json {
            // Unknown keys are skipped so that extra fields do not fail parsing.
            ignoreUnknownKeys = true
            isLenient = true
        }

        public fun parseJSON(json: String): UpdateFileInfo = jsonParser.decodeFromString(serializer(), json)
    }
}
