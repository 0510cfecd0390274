/*
 * Adapts handler.renderElements into a suspend step that takes a span, passing the stored
 * cancellation token and ignoring the span.
 */
package com.belrivio.core.shared.layout.manager

import com.belrivio.core.shared.promise.CancellationToken
import io.sentry.ISpan

class RenderElementsStep(
    private val handler: LayoutManager.RenderCycleHandler,
    private val token: CancellationToken?
) : suspend (ISpan) -> Unit {
    override suspend operator fun invoke(span: ISpan) {
        handler.renderElements(token)
    }
}
