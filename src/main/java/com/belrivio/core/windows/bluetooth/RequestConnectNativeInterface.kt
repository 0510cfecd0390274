package com.belrivio.core.windows.bluetooth

import io.sentry.ISpan

/**
 * Starts the service discovery for the connection on the native BLE interface.
 */
internal fun RequestConnectNativeInterface(connectionId: Long): suspend (ISpan?) -> Unit = {
  BELRIVIOCommObjNativeBLE.nativeBLEInterface.discoverServices(connectionId)
}
