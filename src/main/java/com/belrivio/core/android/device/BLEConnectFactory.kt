/*
 * Turns a BLE scan result into a ready UART connection, returned from an asynchronous Task. It
 * connects a DeviceBluetoothService to the scanned address, opens the UART service on it and
 * raises the MTU. One process-wide factory is created lazily from the application context. Any
 * failure or cancellation during setup disconnects and closes the Bluetooth service before the
 * error is passed on.
 */
package com.belrivio.core.android.device

import android.content.Context
import app.device.UartService
import reporting.CrashReporter
import com.belrivio.core.android.bluetooth.BLEScanResult
import com.belrivio.core.android.bluetooth.DeviceBluetoothService
import com.belrivio.core.android.uart.UARTBTService
import com.belrivio.core.shared.device.DeviceSearchHandler
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.device.BELRIVIODeviceScannerListener
import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.Task
import com.soywiz.klock.TimeSpan
import com.soywiz.klock.seconds

class BLEConnectFactory private constructor(val context: Context) : DeviceSearchHandler {
    companion object {
        val TAG: String = BLEConnectFactory::class.simpleName!!

        private var instance: BLEConnectFactory? = null

        /**
         * Locking on the companion makes concurrent first calls create only one factory.
         */
        fun getInstance(context: Context): BLEConnectFactory {
            synchronized(this) {
                if (instance == null) {
                    instance = BLEConnectFactory(
                        context.applicationContext
                    )
                }
            }
            return instance!!
        }
    }

    override fun handleSearchResult(
        scannedDevice: BELRIVIODeviceScannerListener.SearchScanResult,
        token: CancellationToken?
    ): Task<UartService> {
        return Task<UartService> {
            CoroutineLogger.debug(TAG, "Starting to create connection via BLE to $scannedDevice...")

            // This check runs before any service exists, so this failure needs no disconnect.
            if (scannedDevice !is BLEScanResult) {
                throw UnsupportedOperationException("Device is not supported by BLE Stack.")
            }

            val service = DeviceBluetoothService(
                context,
                scannedDevice.address.toString()
            )

            try {
                service.requestConnect()

                val uartTask = UARTBTService.openUart(service, BELRIVIODevice.BT_SERVICE_DEFINITION)

                // Checks for cancellation between opening the UART and the MTU request, so a
                // cancel at this point goes through the catch block and disconnects.
                val uartService = uartTask.await().also { cancellationToken.throwIfCancel() }

                service.requestMtu(DeviceBluetoothService.MTU_MAX_PACKET_SIZE).cancelOn(cancellationToken).await()

                uartService
            } catch (e: Throwable) {
                // Disconnect the BLE if an error happens
                CoroutineLogger.debug(TAG, "Got exception from BLE...")
                try {
                    service.disconnectAndClose(BluetoothDisconnectedException.Reason.DEVICE_FAILED_CONNECT).await()
                } catch (e: Throwable) {
                    // Closing failed: wait a moment before reporting, the original error is still rethrown
                    Task.sleepTimeSpan(
                        2.seconds
                    ).await()
                    // Here e is the close failure, which shadows the connection error, so that is
                    // what gets reported.
                    CrashReporter.report(e)
                }

                // Rethrows the connection error whether or not closing succeeded, so the caller's
                // task fails with it.
                throw e
            }
        }.cancelOn(token)
    }
}
