package com.belrivio.core.shared.textprotocolapi

import app.errors.WrappedException
import com.belrivio.core.shared.textprotocol.response.Response

/**
 * The object the response's factory parsed, as the type the caller expects. A missing response
 * throws.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Response?.toResponseOrThrow(): T =
    (this ?: throw WrappedException("No response received")).parsed as T
