/*
 * Drives repeated render passes for the managed screen inside a tracing transaction until the
 * layout converges or the device disconnects. Each pass is a nested renderCycle span that records
 * the canvas completion callbacks, awaits handler.updateChangedLayout and then checks
 * manager.layoutConverged. On failure the recorded callbacks receive false, and errors outside
 * AppThrowable also mark the handler as needing an update before the error is rethrown.
 */
package com.belrivio.core.shared.layout.manager

import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.promise.Task
import com.soywiz.klock.DateTime
import app.errors.AppThrowable
import kotlinx.coroutines.delay
import tracing.runTransaction

/**
 * Encapsulates the outer render cycle loop and transaction handling.
 */
class RenderCycleLauncher(
    private val manager: LayoutManager,
    private val handler: LayoutManager.RenderCycleHandler
) {

    suspend operator fun invoke(task: Task<Unit>) {
        CoroutineLogger.debug(
            LayoutManager.TAG,
            "Task: Screen ${manager.manageScreen} renderLayoutAndUpdateTillConverged ${task.hashCode()}"
        )
        // Taken before the transaction so the finally log reports the whole cycle's elapsed time
        // in milliseconds.
        val start = DateTime.now()
        val sentry = Platform.analytics.sentryManager
        sentry.runTransaction(
            LayoutManager.TAG,
            "renderLayoutAndUpdateTillConverged"
        ) { transaction ->
            transaction.setTag("currentScreen", manager.manageScreen.toString())
            // Missing layout or device version data is tagged as an empty string rather than left
            // out.
            transaction.setTag("currentLayout", manager.currentLayout?.name ?: "")
            transaction.setTag("smart-watch-firmware", manager.device.deviceVersions?.firmwareVersion?.toString() ?: "")
            transaction.setTag("smart-watch-ble-app", manager.device.deviceVersions?.bleAppVersion?.toString() ?: "")
            transaction.setTag("smart-watch-ble-fw", manager.device.deviceVersions?.bleFwVersion?.toString() ?: "")

            // Declared outside the try so the catch can reach the handlers of whichever pass
            // failed; it stays null if the failure comes before the first pass records them.
            var callbacks: List<(Boolean) -> Unit>? = null
            try {
                CoroutineLogger.debug(
                    LayoutManager.TAG,
                    "Start Screen ${manager.manageScreen} render cycle for screen ${manager.manageScreen}. Device Connected: ${manager.device.isConnected()}"
                )
                var running = true
                // Connection is checked again before every pass, so a disconnected device ends the
                // loop without error, possibly after zero passes and without convergence.
                while (running && manager.device.isConnected()) {
                    transaction.runTransaction("renderCycle") {
                        // One render pass; keeps the completion callbacks so they can be failed on error
                        callbacks = manager.canvasScreen.completionHandlers
                        handler.updateChangedLayout(null, task.cancellationToken).await()
                        running = !manager.layoutConverged()
                    }
                }
            } catch (e: Throwable) {
                // Only errors outside the AppThrowable hierarchy request another update; both
                // kinds still fail the callbacks and propagate.
                if (e !is AppThrowable) {
                    handler.setNeedsUpdate()
                }
                callbacks?.forEach { it.invoke(false) }
                CoroutineLogger.debug(LayoutManager.TAG, "Got exception in render cycle $e Screen ${manager.manageScreen}")
                throw e
            } finally {
                CoroutineLogger.debug(
                    LayoutManager.TAG,
                    "Finish render cycle for screen ${manager.manageScreen} in ${DateTime.now().unixMillisLong - start.unixMillisLong}ms"
                )
            }
        }
        // Reached only on a normal return, because a rethrown exception skips it; it pauses 10 ms
        // before the caller resumes.
        delay(10)
    }
}
