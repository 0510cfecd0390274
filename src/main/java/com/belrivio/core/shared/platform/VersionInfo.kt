package com.belrivio.core.shared.platform

import com.soywiz.klock.DateTime

/**
 * The version of this library build. A build code of 0 marks a debug build.
 */
class VersionInfo(val versionName: String, val buildCode: Int, val buildDate: DateTime?) {
    companion object {
        val current = VersionInfo("1.0.0", 0, null)

        val versionName: String get() = current.versionName
        val versionCode: Int get() = current.buildCode
        val isDebug: Boolean get() = current.buildCode == 0

        fun versionName(): String = versionName
        fun buildName(): String = if (isDebug) "debug" else "release"
    }
}
