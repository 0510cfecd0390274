package com.belrivio.core.shared.textprotocol.protocol

/** The scheduler's name for a queued request of the CRP text protocol. */
typealias CRPProtocolRequest<T> = TextRequest
