/*
 * Holds optional version bounds, each read from a key named by its operator symbol and decoded
 * through VersionSerializer, and checks a given version against them. inequalityFor tests the
 * bounds in a fixed order (=, >, >=, <, <=) and turns the first one broken into a
 * CompatibilityIssue carrying the operator, the bound's version and the caller's type, name,
 * update type and soft flag.
 */
package com.belrivio.core.shared.textprotocolapi.softwareupdate.model

import com.belrivio.core.shared.util.Version
import com.belrivio.core.shared.util.VersionSerializer
import com.soywiz.korio.annotations.Keep
import app.update.model.ModuleType as ComponentType
import app.update.model.ConstraintOperator
import app.update.model.FirmwareType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every bound defaults to null, so a missing key adds no check; several may be set together, for
 * example ">=" and "<" forming a range.
 */
@Serializable
@Keep
data class VersionInfoConstraint(
    @SerialName("=")
    @Serializable(with = VersionSerializer::class)
    val equals: Version? = null,
    @SerialName(">")
    @Serializable(with = VersionSerializer::class)
    val greaterThan: Version? = null,
    @SerialName(">=")
    @Serializable(with = VersionSerializer::class)
    val greaterThanOrEqual: Version? = null,
    @SerialName("<")
    @Serializable(with = VersionSerializer::class)
    val lesserThan: Version? = null,
    @SerialName("<=")
    @Serializable(with = VersionSerializer::class)
    val lesserThanOrEqual: Version? = null
) {
    /**
     * Returns an issue for the first constraint that [version] violates,
     * or null if the version is null or satisfies all constraints.
     */
    fun inequalityFor(
        type: ComponentType,
        name: String,
        version: Version?,
        softwareUpdateType: FirmwareType? = null,
        isSoft: Boolean = false
    ): CompatibilityIssue? {
        // A null version yields no issue.
        if (version == null) return null

        // Each check returns at once, so only the first broken bound is reported: with ">=" 2.0,
        // "<" 3.0 and version 1.5, the ">=" issue comes back.
        if (equals != null && equals != version)
            return CompatibilityIssue(
                type,
                name,
                ConstraintOperator.EQUAL,
                equals,
                softwareUpdateType,
                isSoft
            )
        // Fails unless the version is strictly above the bound: a bound of 2.0 rejects version
        // 2.0.
        if (greaterThan != null && greaterThan >= version)
            return CompatibilityIssue(
                type,
                name,
                ConstraintOperator.GREATER_THAN,
                greaterThan,
                softwareUpdateType,
                isSoft
            )
        if (greaterThanOrEqual != null && greaterThanOrEqual > version)
            return CompatibilityIssue(
                type,
                name,
                ConstraintOperator.GREATER_THAN_OR_EQUAL,
                greaterThanOrEqual,
                softwareUpdateType,
                isSoft
            )
        // A bound of 3.0 rejects version 3.0 and anything higher.
        if (lesserThan != null && lesserThan <= version)
            return CompatibilityIssue(
                type,
                name,
                ConstraintOperator.LESS_THAN,
                lesserThan,
                softwareUpdateType,
                isSoft
            )
        if (lesserThanOrEqual != null && lesserThanOrEqual < version)
            return CompatibilityIssue(
                type,
                name,
                ConstraintOperator.LESS_THAN_OR_EQUAL,
                lesserThanOrEqual,
                softwareUpdateType,
                isSoft
            )
        // Reached only when every bound that is set holds.
        return null
    }
}
