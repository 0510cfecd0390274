/*
 * Describes the version ranges each package of an update file needs, as a serializable data class
 * whose constraints are all optional and default to null. inCompatibleModules checks each present
 * constraint against a DeviceVersions snapshot through inequalityFor and adds any non-null issue
 * it returns to a set. A null constraint adds nothing, so a file with no constraints yields an
 * empty set. Device packages are checked with a firmware type and the isSoft flag; hardware and
 * the app's core library are checked without either.
 */
package com.belrivio.core.shared.textprotocolapi.softwareupdate.model

import app.update.model.FirmwareType
import app.update.model.ModuleType as IssueSource
import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.textprotocol.response.DeviceVersions
import com.belrivio.core.shared.util.Version
import com.soywiz.korio.annotations.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Version constraints of the single packages of an update file.
 */
@Keep
@Serializable
data class UpdateFileRequirements(
    val hardwareVersion: VersionInfoConstraint? = null,
    val protocolVersion: VersionInfoConstraint? = null,
    val firmwareVersion: VersionInfoConstraint? = null,
    val loaderVersion: VersionInfoConstraint? = null,
    val bleVersion: VersionInfoConstraint? = null,
    val imagerFirmwareVersion: VersionInfoConstraint? = null,
    val imagerConfigVersion: VersionInfoConstraint? = null,
    @SerialName("com.belrivio.core.shared")
    val sharedApiVersion: VersionInfoConstraint? = null
) {
    /**
     * Checks the [versions] against the constraints.
     *
     * @param versions The versions to check against the constraints.
     * @param isSoft Passed on to the package constraint checks.
     * @return A set of incompatibilities (might be empty => is compatible).
     */
    fun inCompatibleModules(versions: DeviceVersions, isSoft: Boolean = false): Set<CompatibilityIssue> = buildSet {
        // Hardware is checked with no firmware type and no isSoft, so the caller's soft flag does
        // not reach this check.
        this@UpdateFileRequirements.hardwareVersion?.let { constraint ->
            constraint.inequalityFor(IssueSource.HARDWARE, "HS 50 Hardware", versions.hardwareVersion)
        }?.let { issue -> add(issue) }

        // Protocol and firmware are separate checks under the same FirmwareMCU type, so one update
        // file can yield an issue for each.
        this@UpdateFileRequirements.protocolVersion?.let { constraint ->
            constraint.inequalityFor(IssueSource.PACKAGE, "Protocol (Firmware) Version", versions.protocolVersion, FirmwareType.FirmwareMCU, isSoft)
        }?.let { issue -> add(issue) }

        this@UpdateFileRequirements.firmwareVersion?.let { constraint ->
            constraint.inequalityFor(IssueSource.PACKAGE, "Firmware", versions.firmwareVersion, FirmwareType.FirmwareMCU, isSoft)
        }?.let { issue -> add(issue) }

        this@UpdateFileRequirements.loaderVersion?.let { constraint ->
            constraint.inequalityFor(IssueSource.PACKAGE, "Bootloader", versions.loaderVersion, FirmwareType.Bootloader, isSoft)
        }?.let { issue -> add(issue) }

        this@UpdateFileRequirements.bleVersion?.let { constraint ->
            constraint.inequalityFor(IssueSource.PACKAGE, "BLE Version", versions.bleAppVersion, FirmwareType.ScriptBLE, isSoft)
        }?.let { issue -> add(issue) }

        this@UpdateFileRequirements.imagerFirmwareVersion?.let { constraint ->
            constraint.inequalityFor(IssueSource.PACKAGE, "Imager Firmware Version", versions.imagerVersion, FirmwareType.FirmwareDecoder, isSoft)
        }?.let { issue -> add(issue) }

        // The device value here is a fixed 0.0.0 rather than a reported version, so the result
        // depends only on the constraint itself.
        this@UpdateFileRequirements.imagerConfigVersion?.let { constraint ->
            constraint.inequalityFor(IssueSource.PACKAGE, "Imager Config Version", Version("0.0.0"), FirmwareType.ConfigDecoder, isSoft)
        }?.let { issue -> add(issue) }


        // The version is taken from the app's build components by package name; if no component
        // matches, null is passed and inequalityFor decides how that counts.
        this@UpdateFileRequirements.sharedApiVersion?.let { constraint ->
            constraint.inequalityFor(IssueSource.APP, "Core Library Version of the App", Platform.buildInfo.components.firstOrNull { it.packageName == "com.belrivio.core.shared" }?.fullVersionObject)
        }?.let { issue -> add(issue) }

    }
}
