/*
 * Stand-in for the operating system's COM ports (the desktop's serial ports with USB BLE dongles
 * plugged in), which can't be had here. A LairdDongle is plugged in under a port name; the project's
 * NativeBleStub opens it by that name and reads what the dongle answers through a ComPortListener.
 */

package com.belrivio.core.windows.comport

/** What an open port reports: bytes read from the dongle, and a failure of the port. */
interface ComPortListener {
    fun onData(data: ByteArray)
    fun onError(t: Throwable)
}

object ComPorts {
    private val ports = LinkedHashMap<String, LairdDongle>()

    @Synchronized
    fun plugIn(portName: String, dongle: LairdDongle) {
        ports[portName] = dongle
    }

    /** The dongle vanishes: an open port reports an error, and the name leaves the list. */
    @Synchronized
    fun unplug(portName: String) {
        ports.remove(portName)?.fail(java.io.IOException("$portName was removed"))
    }

    @Synchronized
    fun names(): Array<String> = ports.keys.toTypedArray()

    /** Opens the port; fails when no dongle is plugged in under portName or it is already open. */
    @Synchronized
    fun open(portName: String, listener: ComPortListener): LairdDongle {
        val dongle = ports[portName] ?: throw java.io.IOException("$portName does not exist")
        dongle.open(listener)
        return dongle
    }
}
