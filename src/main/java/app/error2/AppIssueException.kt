/*
 * Non-retryable issue whose user-facing text equals its message; hasCode stays false whatever code
 * is passed.
 */
package app.error2

import app.error.ErrorInfo

class AppIssueException(override val message: String, override val code: String? = null, override val cause: Throwable? = null) : Throwable(message), ErrorInfo {
    override val isRetryable get() = false
    override fun hasCode() = false
    override val userMessage: String get() = message
}
