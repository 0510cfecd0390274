/*
 * Runs one render pass. It sends changed layout through the handler until the manager reports
 * convergence or the device disconnects, then records the cycle count on the span. It then takes
 * the canvas screen's completion handlers and calls each with true after the screen-update step.
 * Results reach the caller through the passed-in references, so completionHandlers and
 * shouldResend can be read after invoke returns.
 */
package com.belrivio.core.shared.layout.manager

import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.promise.Task

import io.sentry.ISpan
import io.sentry.ITransaction

import tracing.runInTransaction

import kotlin.jvm.internal.Ref

class ConvergedLayoutRenderer(
    private val manager: LayoutManager,
    private val updateTask: Task<Unit>,
    private val handler: LayoutManager.RenderCycleHandler,
    private val transaction: ITransaction,
    private val completionHandlers: Ref.ObjectRef<List<(Boolean) -> Unit>?>,
    private val shouldResend: Ref.BooleanRef
) {
    suspend operator fun invoke(span: ISpan?) {
        var renderCycleIndex = 0
        // Keep sending changed fields while the layout has not converged and the device is still connected.
        while (!manager.layoutConverged() && manager.device.isConnected()) {
            // Checked before each cycle, so a cancelled update task throws here instead of sending
            // more changes.
            updateTask.cancellationToken.throwIfCancel()
            CoroutineLogger.debug(LayoutManager.TAG, "Layout Screen ${manager.manageScreen} not converged. Send changes fields to screen ${manager.manageScreen}")
            manager.didResetLayout = false
            // Awaits each send before convergence is tested again.
            handler.updateChangedLayout(transaction, updateTask.cancellationToken).await()
            renderCycleIndex++
        }
        span?.setTag("renderCycles", renderCycleIndex.toString())
        // Handlers are taken before the screen update and stored in the shared reference; null
        // means there are none to call.
        completionHandlers.element = manager.canvasScreen.clearHandlersAndReturn()
        CoroutineLogger.debug(LayoutManager.TAG, "Screen ${manager.manageScreen} converged. Send changed fields to screen")
        runInTransaction(transaction, "update screen if needed", block = ScreenUpdateSpanBlock(manager))
        val completionHandlers = completionHandlers.element
        if (completionHandlers != null) {
            for (handler in completionHandlers) {
                handler.invoke(true)
            }
        }
        // If convergence still holds after the screen update, shouldResend is cleared to false.
        if (manager.layoutConverged()) {
            CoroutineLogger.debug(LayoutManager.TAG, "Layout Screen ${manager.manageScreen} not converged after updating screen. Send changes fields to screen ${manager.manageScreen}")
            shouldResend.element = false
        }
    }
}
