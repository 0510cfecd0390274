/*
 * Holds a version constraint on a named module: its module type, comparison operator, an optional
 * needed version and firmware type, and a soft flag. toString shows only the name, operator and
 * version, and prints null when no version is set.
 */
package com.belrivio.core.shared.textprotocolapi.softwareupdate.model

import app.update.model.ConstraintOperator as EqualityDef
import app.update.model.FirmwareType
import app.update.model.ModuleType
import com.belrivio.core.shared.util.Version
import com.soywiz.korio.annotations.Keep

@Keep
data class CompatibilityIssue(
	val moduleType: ModuleType,
	val moduleName: String,
	val equalityDef: EqualityDef,
	val versionNeeded: Version? = null,
	val softwareUpdateType: FirmwareType? = null,
	val isSoft: Boolean = false
) {
	override fun toString(): String {
		return "$moduleName, version needed: $equalityDef $versionNeeded"
	}
}
