package com.belrivio.core.windows.bluetooth

import com.belrivio.core.shared.promise.Task

/** Notifies the connection delegate about the established connection. */
internal fun RequestConnectDelegateHandler(
  connection: ConnectionObject,
): suspend (Task<Unit>) -> Unit = {
  connection.connDelegate.onConnected(connection)
}
