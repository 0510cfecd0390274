package com.belrivio.core.android.firmwareupgrade

import app.update.model.FirmwareType
import com.belrivio.core.android.framework.BELRIVIOServiceConnection

/**
 * Runs once the binding succeeded, with the bound connection; a failed bind skips it.
 */
internal fun BELRIVIOServiceConnection.whenSuccess(lambda: (BELRIVIOServiceConnection) -> Unit): BELRIVIOServiceConnection =
    whenComplete { task ->
        val connection = try {
            task.result
        } catch (t: Throwable) {
            null
        } ?: return@whenComplete
        lambda(connection)
    }

/**
 * Runs once the binding failed, with the failure; a successful bind skips it.
 */
internal fun BELRIVIOServiceConnection.whenError(lambda: (Throwable) -> Unit): BELRIVIOServiceConnection =
    whenComplete { task ->
        try {
            task.result
        } catch (t: Throwable) {
            lambda(t)
        }
    }

/**
 * A firmware part the progress text names: every type but the unknown one and the release
 * bundle, whose parts report their own progress.
 */
internal fun FirmwareType.hasLabel(): Boolean = this != FirmwareType.Unknown && this != FirmwareType.Release
