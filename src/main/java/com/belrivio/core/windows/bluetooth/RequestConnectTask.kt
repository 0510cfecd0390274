/*
 * Logs the connect request and runs requestConnectTransaction inside a Sentry transaction named
 * requestConnect. The transaction is handed through so that each connection step can record its
 * own child span.
 */
package com.belrivio.core.windows.bluetooth

import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.promise.CancellationToken

internal suspend fun requestConnectTask(connectionObject: ConnectionObject, cancellationToken: CancellationToken?) : Unit {
    CoroutineLogger.debug("BELRIVIOCommObjNativeBLE:requestConnect", "connect BLE Device ${connectionObject.sid}, MAC address ${connectionObject.macAddress}")
    Platform.analytics.sentryManager.withTransactionAsync("BELRIVIOCommObjNativeBLE", "requestConnect") { transaction ->
        requestConnectTransaction(transaction, connectionObject, cancellationToken)
    }
}
