/*
 * Connects a BLE device through a series of child spans under the given Sentry transaction. It
 * checks the GATT characteristics and enables notifications, then activates the GATT session
 * callback, and for HS50 devices it also runs a writeModel step. The cancellation token is checked
 * before the connect, at several points in each loop iteration and before the later steps. If any
 * step fails, the code attempts a disconnect, resets connStatus to Available and rethrows the
 * error as BLEConnectionException. On success, connStatus becomes Connected and a Task wrapping
 * RequestConnectDelegateHandler is returned.
 */
package com.belrivio.core.windows.bluetooth

import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.Task
import exceptions.BLEConnectionException
import exceptions.CharacteristicException
import io.sentry.ITransaction
import tracing.runChildSpanAsync

internal suspend fun requestConnectTransaction(transaction: ITransaction, connectionObject: ConnectionObject, cancellationToken: CancellationToken?) : Task<*> {
    // The tags are set before anything can fail, so the transaction for a failed connection still
    // carries the device sid and address.
    transaction.setTag("sid", "${connectionObject.sid}")
    transaction.setTag("macAddress", "${connectionObject.macAddress}")

    // This conversion sits outside the try block. A null macAddress or a failing conversion
    // therefore propagates without the cleanup disconnect or the status reset. The same converted
    // address is reused for every native step and for the disconnect.
    val ulongAddress = connectionObject.macAddress!!.toNumber()
    try {
        //Connect
        cancellationToken?.throwIfCancel()
        transaction.runChildSpanAsync<Unit>("connectDeviceNative", block = ConnectTransactionCoroutine(ulongAddress)::invoke)
        CoroutineLogger.debug("BELRIVIOCommObjNativeBLE:requestConnect", "Connected to BLE Device ${connectionObject.sid}, MAC address ${connectionObject.macAddress}")

        //GATT characteristics - only one service supported at the moment
        var hs50ServiceUUID = ""
        for (bleCharacteristicInfo in connectionObject.deviceDescription.characteristics) {
            cancellationToken?.throwIfCancel()
            // The first characteristic fixes the single allowed service, and only that service
            // gets a checkServiceNative span. Example: A and B on service S1 and C on S2 gives one
            // S1 check, A and B pass, and C throws CharacteristicException.
            if (hs50ServiceUUID == "") {
                CoroutineLogger.debug("BELRIVIOCommObjNativeBLE:requestConnect", "Check service ${bleCharacteristicInfo.serviceUUID} for characteristic ${bleCharacteristicInfo.characteristicUUID}")
                transaction.runChildSpanAsync<Unit>("checkServiceNative", block = ConnectTransactionTagCoroutine(bleCharacteristicInfo, ulongAddress)::invoke)
                hs50ServiceUUID = bleCharacteristicInfo.serviceUUID.toString()
                CoroutineLogger.debug("BELRIVIOCommObjNativeBLE:requestConnect", "Service ${bleCharacteristicInfo.serviceUUID} for characteristic ${bleCharacteristicInfo.characteristicUUID} is available")
            }
            if (bleCharacteristicInfo.serviceUUID.toString() != hs50ServiceUUID) {
                throw CharacteristicException("Characteristic ${bleCharacteristicInfo.characteristicUUID} is not available because it is defined for a different service and we only support one service")
            }
            cancellationToken?.throwIfCancel()
            // Characteristics that are not requiredForConnect skip this check. They are still
            // subject to the service rule above and to the notification step below.
            if (bleCharacteristicInfo.requiredForConnect) {
                CoroutineLogger.debug("BELRIVIOCommObjNativeBLE:requestConnect", "Check characteristic ${bleCharacteristicInfo.characteristicUUID} for characteristic ${bleCharacteristicInfo.characteristicUUID}")
                transaction.runChildSpanAsync<Unit>("checkCharacteristicNative", block = RequestConnectTagSpan(bleCharacteristicInfo, ulongAddress))
                CoroutineLogger.debug("BELRIVIOCommObjNativeBLE:requestConnect", "Characteristic ${bleCharacteristicInfo.characteristicUUID} for characteristic ${bleCharacteristicInfo.characteristicUUID} is available")
            }
            // Only NOTIFIABLE characteristics reach activateCallbackNative; every other property
            // goes straight to the next characteristic.
            if (bleCharacteristicInfo.property != CharacteristicProperty.NOTIFIABLE) {
                continue
            } else {
                cancellationToken?.throwIfCancel()
                transaction.runChildSpanAsync<Unit>("activateCallbackNative", block = RequestConnectNotifyFailure(bleCharacteristicInfo, ulongAddress, connectionObject))
            }
        }
        cancellationToken?.throwIfCancel()
        CoroutineLogger.debug("BELRIVIOCommObjNativeBLE:requestConnect", "Activate callback for GATT session for BLE Device ${connectionObject.sid}, MAC address ${connectionObject.macAddress}")
        // This step runs once, after the loop, so it happens only when every characteristic has
        // passed its checks.
        transaction.runChildSpanAsync<Unit>("activateGATTSessionCallbackNative", block = RequestConnectNativeInterface(ulongAddress))
        CoroutineLogger.debug("BELRIVIOCommObjNativeBLE:requestConnect", "Callback for GATT session for BLE Device ${connectionObject.sid}, MAC address ${connectionObject.macAddress} activated")

        if (connectionObject.deviceDescription.deviceType == DeviceType.HS50) {
            cancellationToken?.throwIfCancel()
            transaction.runChildSpanAsync<Unit>("writeModel", block = RequestConnectModemFinder(connectionObject, ulongAddress))
        }
    } catch (e: Throwable) {
        // Try to clean up the half-open connection before reporting the failure
        try {
            BELRIVIOCommObjNativeBLE.nativeBLEInterface.disconnectDevice(ulongAddress)
        } catch (disconnectError: Throwable) {
            CoroutineLogger.debug("BELRIVIOCommObjNativeBLE:requestConnect", "Disconnect on error failed for BLE device ${connectionObject.sid}, MAC address ${connectionObject.macAddress}, Error: ${disconnectError.message}")
        }
        // Because the catch takes any Throwable, this path also handles whatever the throwIfCancel
        // checks raise. The status reset runs whether or not the disconnect succeeded, and the
        // original error e, not disconnectError, becomes the cause.
        connectionObject.connStatus = ConnectionState.Available
        val message = "Error connecting BLE device ${connectionObject.sid}, MAC address ${connectionObject.macAddress}, Error: ${e.message}"
        CoroutineLogger.debug("BELRIVIOCommObjNativeBLE:requestConnect", message)
        throw BLEConnectionException(message, e)
    }

    CoroutineLogger.debug("BELRIVIOCommObjNativeBLE:requestConnect", "BLE device ${connectionObject.sid}, MAC address ${connectionObject.macAddress} connected")
    // Connected is set only here, after every step in the try block has completed.
    connectionObject.connStatus = ConnectionState.Connected
    // The returned Task calls a new RequestConnectDelegateHandler for this connection object with
    // the task's argument.
    return Task<Unit> { RequestConnectDelegateHandler(connectionObject)(it) }
}
