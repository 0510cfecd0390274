/*
 * Calls canvasScreen.sendAllUpdates with the given span and stored token, then suspends until the
 * returned task completes.
 */
package com.belrivio.core.shared.layout.manager

import com.belrivio.core.shared.promise.CancellationToken
import io.sentry.ISpan

class SendUpdatesStep(
    private val manager: LayoutManager,
    private val token: CancellationToken?
) : suspend (ISpan) -> Unit {
    override suspend operator fun invoke(span: ISpan) {
        val task = manager.canvasScreen.sendAllUpdates(span, token)
        task.await()
    }
}
