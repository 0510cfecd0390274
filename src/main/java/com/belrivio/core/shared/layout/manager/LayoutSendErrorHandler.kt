/*
 * Reads a finished task's result; any throwable raised, except disconnect errors, goes to the
 * manager's layout send delegate if one is set.
 */
package com.belrivio.core.shared.layout.manager

import com.belrivio.core.shared.promise.Task

class LayoutSendErrorHandler(
    private val manager: LayoutManager
) : (Task<*>) -> Unit {
    override operator fun invoke(it: Task<*>) {
        try {
            it.result
        } catch (e: Throwable) {
            if (!e.isDisconnectError()) {
                manager.layoutSendDelegate?.onError(e)
            }
        }
    }
}
