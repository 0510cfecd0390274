/*
 * Runs one render-and-send cycle inside a tracing span. Under the render handler's mutex, it
 * updates z-indexes, renders the layout and then renders the elements. After releasing the lock,
 * it sends all updates through the manager. A cancellation token, when given, is checked before
 * rendering and again before sending, and elapsed times since entry are logged.
 */
package com.belrivio.core.shared.layout.manager

import com.belrivio.core.shared.layout.BelrivioLayout
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.Task
import com.soywiz.klock.DateTime
import io.sentry.ITransaction
import kotlinx.coroutines.sync.withLock
import tracing.withChildSpan

private suspend fun updateChangedLayoutBlock(
    task: Task<*>,
    transaction: ITransaction,
    handler: LayoutManager.RenderCycleHandler,
    manager: LayoutManager,
    token: CancellationToken?
) {
    transaction.withChildSpan("updateChangedLayout") {
        val entered = DateTime.now().unixMillisLong

        // Holding renderingMutex keeps the z-index, layout and element steps from interleaving
        // with any other code that takes the same mutex.
        handler.renderingMutex.withLock {
            token?.throwIfCancel()
            // With no current layout, a default BelrivioLayout is rendered instead.
            val layout = manager.currentLayout ?: BelrivioLayout()
            handler.updateZIndexes(layout)

            transaction.withChildSpan(
                "renderLayout",
                operation = RenderLayoutStep(
                    handler = handler, token = token
                )
            )

            transaction.withChildSpan(
                "renderElements",
                operation = RenderElementsStep(
                    handler = handler, token = token
                )
            )
        }

        CoroutineLogger.debug(
            LayoutManager.TAG,
            "updateChangedLayout Screen ${manager.manageScreen}: Finished RENDERING in ${DateTime.now().unixMillisLong - entered}ms; Sending now..."
        )

        // This check runs after the lock is released, so a cancel that arrives during rendering
        // stops the send.
        token?.throwIfCancel()
        transaction.withChildSpan("sendAllUpdates", operation = SendUpdatesStep(manager = manager, token = token))
        CoroutineLogger.debug(
            LayoutManager.TAG,
            "updateChangedLayout Screen ${manager.manageScreen}: Finished in ${DateTime.now().unixMillisLong - entered}ms; DidConverge? ${manager.layoutConverged()}"
        )
    }
}
