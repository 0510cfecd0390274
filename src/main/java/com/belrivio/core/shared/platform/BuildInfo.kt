/*
 * Keeps a list of version records for software components, starting with one for this shared
 * library built from VersionInfo.current, and can export them as a JSON array. Each ComponentInfo
 * writes its package name and version text to Platform.analytics. It does so right when it is
 * constructed if Platform is ready, or later when Platform.set calls registerComponents. Platform
 * builds its BuildInfo during its own initialisation, before any set call, so the library's own
 * record in Platform.buildInfo is sent by that later call.
 */
package com.belrivio.core.shared.platform

import com.belrivio.core.shared.util.Version
import com.soywiz.klock.DateFormat
import com.soywiz.klock.DateTime
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class BuildInfo {
    private val componentList = mutableListOf<ComponentInfo>()
    private val thirdPartyList = mutableListOf<ComponentInfo>()

    val components: List<ComponentInfo>
        get() = componentList

    val thirdParties: List<ComponentInfo>
        get() = thirdPartyList

    /**
     * A buildCode of 0 marks a debug build and any other value gives release. The code is kept as
     * the build number either way, so a debug record still shows a -0 suffix in its full version.
     */
    init {
        val versionInfo = VersionInfo.current
        componentList.add(
            ComponentInfo(
                name = "BELRIVIO Core Library Shared",
                packageName = "com.belrivio.core.shared",
                buildType = if (versionInfo.buildCode != 0) "release" else "debug",
                isDebug = versionInfo.buildCode == 0,
                version = versionInfo.versionName,
                buildNumber = versionInfo.buildCode,
                buildTime = versionInfo.buildDate
            )
        )
    }

    fun registerComponents() {
        componentList.forEach { it.registerComponent() }
    }

    @Suppress("SpellCheckingInspection")
    class ComponentInfo(
        val name: String,
        val packageName: String,
        val buildType: String,
        val isDebug: Boolean,
        val version: String,
        val buildNumber: Int? = null,
        val buildTime: DateTime? = null
    ) {

        init {
            if (Platform.isReady) {
                registerComponent()
            }
        }

        fun registerComponent() {
            Platform.analytics.set("component_${name}_package", packageName)
            Platform.analytics.set("component_${name}_version", toString())
        }

        /**
         * Appends the build number after a dash: version 2.3.1 with build 57 gives 2.3.1-57, and a
         * null build number leaves 2.3.1 unchanged.
         */
        val fullVersion: String
            get() = version + if (buildNumber != null) {
                "-$buildNumber"
            } else {
                ""
            }
        val fullVersionObject: Version
            get() = Version(fullVersion)

        fun toJson(): JsonObject = buildJsonObject {
            put("name", name)
            put("packageName", packageName)
            put("buildType", buildType)
            put("isDebug", isDebug)
            put("version", version)
            put("buildNumber", buildNumber)
            // A null build number or build time is written as a JSON null rather than left out of
            // the object.
            put("buildTime", buildTime?.format(DateFormat.DEFAULT_FORMAT))
        }

        override fun toString(): String {
            val time = buildTime
            return if (time != null) {
                val dateString = time.format(DateFormat.DEFAULT_FORMAT)
                "$name: $fullVersion built on $dateString"
            } else {
                "$name: $fullVersion"
            }
        }
    }

    fun toJson(): JsonArray = buildJsonArray {
        componentList.forEach { component ->
            add(component.toJson())
        }
    }
}
