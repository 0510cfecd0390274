@file:JvmName("AccountResourceKt")

package com.belrivio.core.shared.web.account

import app.error.reportError
import barcode.render.StreamUtils
import com.belrivio.core.android.platform.AndroidPlatform
import com.aldatix.R.raw as RawResourceIds

/** Reads the bundled raw resource as text; any failure is reported and yields null. */
suspend fun readRawResource(): String? {
    return try {
        // The stream is closed whether or not reading fails.
        AndroidPlatform.platform.context.resources.openRawResource(RawResourceIds.RAW_RESOURCE_ID).use { StreamUtils.readAll(it) }
    } catch (e: Throwable) {
        e.reportError()
        null
    }
}
