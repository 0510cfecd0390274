package com.belrivio.core.windows.bluetooth

import com.belrivio.core.shared.promise.Task

/**
 * openComPort, writeData and startScanning return Tasks that finish without any effect. close,
 * disconnect and setComReadDelegate do nothing.
 */
class NativeBleStub() {

    fun openComPort(currentComPortName: String): Task<Unit> {
        return Task { }
    }

    val comReadDelegate: ErrorListener
        get() {
            TODO("Not yet implemented")
        }

    fun setComReadDelegate(comReadDelegate: ErrorListener) {

    }

    fun getDeviceName(): String {
        TODO("Not yet implemented")
    }

    val deviceInfo: PortState
        get() {
            TODO("Not yet implemented")
        }

    fun writeData(data: ByteArray): Task<Unit> {
        return Task { }
    }

    val macAddress: String
        get() {
            TODO("Not yet implemented")
        }

    val isConnected: Boolean
        get() {
            TODO("Not yet implemented")
        }

    fun startScanning(): Task<Unit> {
        return Task { }
    }

    fun close() {

    }

    fun disconnect() {

    }
}
