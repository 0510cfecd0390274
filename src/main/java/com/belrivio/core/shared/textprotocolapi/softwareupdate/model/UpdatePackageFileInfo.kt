/*
 * Describes one file entry of a software update package, deserialized with kotlinx.serialization,
 * and compares it with the versions a device reports. The compareTo method picks which device
 * version to compare against from the entry's type string. It also applies fixed orderings for two
 * specific decoder builds and for one touch controller version. Hard and soft requirements are
 * both checked through UpdateFileRequirements.inCompatibleModules, and each check returns an empty
 * set when its requirements are null.
 */
package com.belrivio.core.shared.textprotocolapi.softwareupdate.model

import app.errors.FatalException
import app.update.model.FirmwareType
import com.belrivio.core.shared.textprotocol.response.DeviceVersions
import com.belrivio.core.shared.util.Version
import com.belrivio.core.shared.util.VersionSerializer
import com.soywiz.korio.annotations.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class UpdatePackageFileInfo(
    val name: String,
    val type: String,
    val file: String,
    @Serializable(with = VersionSerializer::class) val version: Version,
    val requirements: UpdateFileRequirements? = null,
    // Checked by softCompatibilityIssues
    val softRequirements: UpdateFileRequirements? = null,
    val readStrategy: String? = null
){
    @Throws(FatalException::class)
    fun compareTo(versions: DeviceVersions): Int {
        // A positive result means this entry's version ranks above the device's. Any type not
        // listed yields 0, which treats the entry as equal to the device.
        return when {
            type == FirmwareType.Bootloader.toString() -> version.compareTo(versions.loaderVersion)
            type == FirmwareType.FirmwareMCU.toString() -> version.compareTo(versions.firmwareVersion)
            type == FirmwareType.ScriptBLE.toString() -> version.compareTo(versions.bleAppVersion)
            type == FirmwareType.FirmwareDecoder.toString() -> version.compareTo(versions.imagerVersion)
            type == FirmwareType.LargeDecoderFW.toString() -> {
                // Fixed ordering between these two decoder builds, regardless of their version strings
                val garbageVersionImager = "AEOS00002R00D0"
                val supportedVersionImager = "AEOS00003R00FX"

                val decoderVersion = versions.imagerVersion.version

                // With the device on the second build and this entry on the first, the result is
                // 1; the swapped pair gives -1. Any other pair uses a normal comparison.
                if (decoderVersion == supportedVersionImager && version.version == garbageVersionImager) 1
                else if (decoderVersion == garbageVersionImager && version.version == supportedVersionImager) -1
                else version.compareTo(versions.imagerVersion)
            }
            type == FirmwareType.FirmwareTouch.toString() -> {
                // When the device reports "11", a package version of "10" ranks above it and any
                // other package version ranks below it.
                if (versions.touchControllerVersion == Version("11", true)) {
                    if (version == Version("10", true)) {
                        1
                    } else {
                        -1
                    }
                } else {
                    // A null touch controller version is compared as "0".
                    version.compareTo(versions.touchControllerVersion ?: Version("0"))
                }
            }
            type == FirmwareType.Release.toString() -> throw FatalException("Should not be called for a release version. Please check sub-packages")
            else -> 0
        }
    }
    fun compatibilityIssues(versions: DeviceVersions): Set<CompatibilityIssue> {
        return requirements?.inCompatibleModules(versions)
            ?: setOf()
    }

    fun softCompatibilityIssues(versions: DeviceVersions): Set<CompatibilityIssue> {
        // Differs from compatibilityIssues only by passing true to inCompatibleModules.
        return softRequirements?.inCompatibleModules(versions, true)
            ?: setOf()
    }
}
