/*
 * Hands errors to the manager's layoutSendDelegate; with no delegate set, they are silently
 * dropped.
 */
package com.belrivio.core.shared.layout.manager

internal class ErrorForwarder(private val manager: LayoutManager) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        manager.layoutSendDelegate?.onError(it)
    }
}
