package com.belrivio.core.shared.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

public fun coroutineContextWithExceptionHandler(
    coroutineDispatcher: CoroutineDispatcher,
    name: String? = null,
    exceptionHandler: (Throwable) -> Unit
): CoroutineContext {
    val coroutineExceptionHandler = CoroutineExceptionHandler { coroutineContext, exception ->
        exceptionHandler(exception)
    }

    // SupervisorJob keeps one failing child from cancelling its siblings; uncaught failures from
    // launched coroutines go to exceptionHandler.
    val context = coroutineDispatcher + SupervisorJob() + coroutineExceptionHandler
    // CoroutineName is added only when a name is given.
    return name?.let {
        context + CoroutineName(it)
    } ?: context
}

public fun CoroutineDispatcher.coroutineContextWithExceptionHandler(name: String? = null, exceptionHandler: (Throwable) -> Unit): CoroutineContext =
    coroutineContextWithExceptionHandler(this, name, exceptionHandler)
