package com.belrivio.core.shared.textprotocol.request

import app.codec.ByteCodec
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.util.toByteMessage
import app.protocol.ActionRequest

/**
 * Request to clear search flags of the current tag
 */
class ClearTagRequest(clearing: Int, cancellationToken: CancellationToken? = null) : ActionRequest(
    "ClearTagRequest",
    ByteCodec.encodeInt(clearing).toByteMessage(),
    cancellationToken
) {
    /**
     * Values are single bits, so several clearings can be combined into one integer.
     */
    enum class Clearing(val value: Int) {
        /**
         * Clears that a search for serial number is needed
         */
        CLEAR_SERIAL_SEARCH(2),

        /**
         * Clears that location search is needed
         */
        CLEAR_LOCATION_SEARCH(1)
    }

    constructor(clearing: Clearing, cancellationToken: CancellationToken? = null) : this(
        listOf(clearing),
        cancellationToken
    )

    /**
     * Flags are OR-ed together, so both clearings give 3, an empty list gives 0, and duplicates
     * change nothing.
     */
    constructor(clearing: List<Clearing>, cancellationToken: CancellationToken? = null) : this(
        clearing.fold(0) { result, new -> result or new.value },
        cancellationToken
    )
}
