package com.belrivio.core.android.accessibilityservice

import app.error.ErrorInfo

open class ServiceException(
    message: String,
    cause: Throwable? = null,
    override val retryable: Boolean = false
) :
    Throwable(message, cause), ErrorInfo {
    /**
     * Never fatal. Retryable defaults to false unless the caller passes true.
     */
    override val isFatal: Boolean
        get() = false
}
