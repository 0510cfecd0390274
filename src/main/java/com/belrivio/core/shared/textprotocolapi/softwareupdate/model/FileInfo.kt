/*
 * Describes an update file with its name, the version to install, its firmware type, flags for
 * newer, downgrade and optional, an error reason and the firmware types it requires. It can also
 * turn itself into JSON. Equality and hashing use the name, version, type, the newer and downgrade
 * flags and the error reason, but ignore isOptional and requirements. toString returns the JSON
 * text.
 */
package com.belrivio.core.shared.textprotocolapi.softwareupdate.model

import app.error.getUserMessage
import app.update.model.FirmwareType
import com.belrivio.core.shared.util.Version
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

open class FileInfo(val name: String, val installVersion: Version, val type: FirmwareType, val isNewerVersion: Boolean = true, val isDowngrade: Boolean = false, val isOptional: Boolean = false, val errorReason: Throwable? = null, val requirements: Set<FirmwareType> = emptySet()) {
	/**
	 * A file counts as supported exactly when no error reason was given, and this is fixed at
	 * construction.
	 */
	val isSupported = errorReason == null

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is FileInfo) return false

		if (name != other.name) return false
		if (installVersion != other.installVersion) return false
		if (type != other.type) return false
		if (isNewerVersion != other.isNewerVersion) return false
		if (isDowngrade != other.isDowngrade) return false
		if (errorReason != other.errorReason) return false
		if (isSupported != other.isSupported) return false

		return true
	}

	/**
	 * Uses the same fields as equals, so equal objects get equal hashes.
	 */
	override fun hashCode(): Int {
		var result = name.hashCode()
		result = 31 * result + installVersion.hashCode()
		result = 31 * result + type.hashCode()
		result = 31 * result + isNewerVersion.hashCode()
		result = 31 * result + isDowngrade.hashCode()
		result = 31 * result + (errorReason?.hashCode() ?: 0)
		result = 31 * result + isSupported.hashCode()
		return result
	}


	open fun toJson(): JsonObject = buildJsonObject {
		put("name", name)
		put("version", installVersion.toString())
		put("type", type.name)
		put("isNewerVersion", isNewerVersion)
		put("isDowngrade", isDowngrade)
		put("isSupported", isSupported)
		// Writes the error's user message, or JSON null when the file is supported.
		put("errorReason", errorReason?.getUserMessage())
		put("requirements", JsonArray(requirements.map { JsonPrimitive(it.name) }))
	}

	override fun toString(): String = toJson().toString()

}
