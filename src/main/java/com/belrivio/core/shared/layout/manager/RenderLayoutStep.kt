/*
 * Wraps handler.renderLayout as a suspend step over a span, forwarding the stored token and
 * leaving the span unused.
 */
package com.belrivio.core.shared.layout.manager

import com.belrivio.core.shared.promise.CancellationToken
import io.sentry.ISpan

class RenderLayoutStep(
    private val handler: LayoutManager.RenderCycleHandler,
    private val token: CancellationToken?
) : suspend (ISpan) -> Unit {
    override suspend operator fun invoke(span: ISpan) {
        handler.renderLayout(token)
    }
}
