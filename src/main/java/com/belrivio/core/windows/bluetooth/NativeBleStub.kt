package com.belrivio.core.windows.bluetooth

import com.belrivio.core.shared.promise.Task
import com.belrivio.core.windows.comport.ComPortListener
import com.belrivio.core.windows.comport.ComPorts
import com.belrivio.core.windows.comport.LairdDongle
import exceptions.ComPortException

/**
 * One COM port with a dongle behind it (the stand-in ports of ComPorts). openComPort opens it, writeData
 * writes to the dongle, and what the dongle answers goes to the data delegate; a port failure goes to
 * the read delegate. startScanning returns a Task that finishes without any effect.
 */
class NativeBleStub() {

    private var dongle: LairdDongle? = null
    private var readDelegate: ErrorListener? = null
    private var dataDelegate: ((ByteArray) -> Unit)? = null

    fun openComPort(currentComPortName: String): Task<Unit> {
        return Task {
            deviceName = currentComPortName
            dongle = ComPorts.open(currentComPortName, object : ComPortListener {
                override fun onData(data: ByteArray) {
                    dataDelegate?.invoke(data)
                }

                override fun onError(t: Throwable) {
                    readDelegate?.onError(t)
                }
            })
            deviceInfo = PortState.Available
        }
    }

    val comReadDelegate: ErrorListener?
        get() {
            return readDelegate
        }

    fun setComReadDelegate(comReadDelegate: ErrorListener) {
        readDelegate = comReadDelegate
    }

    fun setComDataDelegate(comDataDelegate: (ByteArray) -> Unit) {
        dataDelegate = comDataDelegate
    }

    var deviceName: String = ""
        private set

    var deviceInfo: PortState = PortState.Closed
        private set

    fun writeData(data: ByteArray): Task<Unit> {
        return Task {
            (dongle ?: throw ComPortException("$deviceName is not open")).write(data)
        }
    }

    /**
     * The dongle's own identification (firmware version).
     */
    val macAddress: String
        get() {
            return dongle?.version ?: ""
        }

    /**
     * A dongle that keeps several connections (multi dongle).
     */
    val isConnected: Boolean
        get() {
            return dongle?.multiConnection ?: false
        }

    fun startScanning(): Task<Unit> {
        return Task { }
    }

    /**
     * Hands the port over to one communication object, so it no longer counts as free.
     */
    fun close() {
        deviceInfo = PortState.InUse
    }

    fun disconnect() {
        dongle?.close()
        dongle = null
        deviceInfo = PortState.Closed
    }
}
