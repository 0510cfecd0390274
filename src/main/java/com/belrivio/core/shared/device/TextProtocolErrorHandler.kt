/*
 * Forwards every throwable it receives to the owning TextProtocolDelegate's onError.
 */
package com.belrivio.core.shared.device

internal class TextProtocolErrorHandler(private val owner: TextProtocolDelegate) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        owner.onError(error)
    }
}
