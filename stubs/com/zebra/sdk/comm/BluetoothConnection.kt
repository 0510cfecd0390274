// Stand-in for the Bluetooth connection of the Zebra Link-OS SDK (not served on Maven Central; the
// printer is a device). A plain printer: what is written while the connection is open is kept per
// printer address in `received`, for the app to print to and for tests to read.
package com.zebra.sdk.comm

import com.zebra.sdk.printer.discovery.BluetoothDiscoverer

class ConnectionException(message: String) : Exception(message)

class BluetoothConnection(val macAddress: String) {
    var isConnected: Boolean = false
        private set

    fun open() {
        if (BluetoothDiscoverer.printers.none { it.address == macAddress }) throw ConnectionException("No printer at $macAddress")
        isConnected = true
    }

    fun write(data: ByteArray) {
        if (!isConnected) throw ConnectionException("Connection is not open")
        synchronized(received) { received.getOrPut(macAddress) { ArrayList() }.add(String(data, Charsets.UTF_8)) }
    }

    fun close() {
        isConnected = false
    }

    companion object {
        @JvmField
        val received: MutableMap<String, MutableList<String>> = HashMap()
    }
}
