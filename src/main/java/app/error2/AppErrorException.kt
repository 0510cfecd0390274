/*
 * Non-retryable error whose user message is its own message; hasCode answers false even when a
 * code is passed.
 */
package app.error2

import app.error.ErrorInfo

class AppErrorException(override val message: String, override val code: String? = null, override val cause: Throwable? = null) : Throwable(message), ErrorInfo {
    override val isRetryable get() = false
    override fun hasCode() = false
    override val userMessage: String get() = message
}
