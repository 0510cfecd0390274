package com.belrivio.core.shared.layout.manager

import io.sentry.ISpan

class ScreenUpdateSpanBlock(
    private val manager: LayoutManager
) : suspend (ISpan?) -> Unit? {
    // Yields null when there is no delegate or no update task to wait for.
    override suspend operator fun invoke(span: ISpan?): Unit? {
        val delegate = manager.screenManagerDelegate ?: return null
        (delegate.screenWasUpdatedAsync(manager) ?: return null)
            .await()
        // Unit signals that the returned update task was awaited to completion.
        return Unit
    }
}
