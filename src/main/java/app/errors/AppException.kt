package app.errors

import app.error.ErrorInfo

/** A generic app exception that provides error information.
 * For more information check [ErrorInfo] */
open class AppException(
    message: String,
    cause: Throwable? = null,
): Exception(message, cause), ErrorInfo
