// Stand-in for Bluetooth printer discovery of the Zebra Link-OS SDK (not served on Maven Central;
// the printer is a device). It reports the stand-in printers listed in `printers` (one by default).
package com.zebra.sdk.printer.discovery

import android.content.Context

class DiscoveredPrinter(val address: String, val friendlyName: String)

interface DiscoveryHandler {
    fun foundPrinter(printer: DiscoveredPrinter)
    fun discoveryFinished()
    fun discoveryError(message: String)
}

object BluetoothDiscoverer {
    @JvmField
    val printers: MutableList<DiscoveredPrinter> = mutableListOf(DiscoveredPrinter("00:07:4D:00:00:01", "ZQ520 stand-in"))

    @JvmStatic
    fun findPrinters(context: Context, handler: DiscoveryHandler) {
        printers.toList().forEach { handler.foundPrinter(it) }
        handler.discoveryFinished()
    }
}
