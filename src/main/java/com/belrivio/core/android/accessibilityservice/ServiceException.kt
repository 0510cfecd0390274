package com.belrivio.core.android.accessibilityservice

import app.error.ErrorInfo

open class ServiceException(
    message: String,
    cause: Throwable? = null,
    val retryable: Boolean = false,
    val immediate: Boolean = false,
    val isUserMessage: Boolean = false
) :
    Throwable(message, cause), ErrorInfo {
    override val isRetryable: Boolean
        get() = retryable

    // Flagged messages are written for the user and shown as they are.
    override val userMessage: String?
        get() = if (isUserMessage) message else null

    /**
     * Never fatal. Retryable defaults to false unless the caller passes true.
     */
    override val isFatal: Boolean
        get() = false
}
