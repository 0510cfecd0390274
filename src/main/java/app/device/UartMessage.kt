/*
 * Wraps one outgoing UART payload with its send progress and a completion deferred; when a
 * cancellation token is given, firing it fails that deferred with the value the token passes to
 * its listener.
 */
package app.device

import com.belrivio.core.shared.promise.CancellationToken
import kotlinx.coroutines.CompletableDeferred

class UartMessage(
	val message: ByteArray,
	private val highPriority: Boolean = false,
	val cancellationToken: CancellationToken? = null,
	var amountSent: Int = 0,
	private var retries: Int = 0
) {

	val completion: CompletableDeferred<Unit> = CompletableDeferred()

	init {
		cancellationToken?.listen {
			// Skips a token that fires after completion so a finished result is left as it is.
			if (completion.isActive) {
				completion.completeExceptionally(it)
			}
		}
	}

	override fun toString(): String {
		return "UARTMessage(message=${String(message, Charsets.UTF_8)}, size=${message.size}, highPriority=$highPriority, amountSent=$amountSent, retries=$retries)"
	}
}
