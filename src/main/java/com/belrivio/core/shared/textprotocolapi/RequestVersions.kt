/*
 * Sends a VersionsRequest bound to the given task's cancellation token and returns whatever value
 * that request completes with.
 */
package com.belrivio.core.shared.textprotocolapi

import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.textprotocol.request.VersionsRequest
import io.sentry.ITransaction

/**
 * Queries the versions from the device.
 */
internal suspend fun TextProtocolAPI.requestVersions(transaction: ITransaction, cancellationTask: Task<*>): Any? {
    return textProtocol.sendRequest(VersionsRequest(cancellationTask.cancellationToken)).await()
}
