/*
 * Holds a serializable release record, with its version encoded through VersionSerializer and
 * optional update-file requirements, and checks a device's module versions against those
 * requirements.
 */
package com.belrivio.core.shared.textprotocolapi.softwareupdate.model

import com.belrivio.core.shared.textprotocol.response.DeviceVersions
import com.belrivio.core.shared.util.Version
import com.belrivio.core.shared.util.VersionSerializer
import com.soywiz.korio.annotations.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class BELRIVIOReleaseInfo(
    val name: String,
    @Serializable(with = VersionSerializer::class)
    val version: Version,
    val requirements: UpdateFileRequirements? = null
) {
    fun compatibilityIssues(versions: DeviceVersions) : Set<CompatibilityIssue> {
        // Without requirements the release is treated as compatible, and an empty set is returned.
        return requirements?.let {
            it.inCompatibleModules(versions)
        } ?: setOf()
    }
}
