/*
 * Finds Zebra printers through the Zebra SDK's Bluetooth discovery, lists them by friendly name
 * once discovery finishes, and sends the document to the printer tapped. Discovered printers
 * collect in printers, and the row positions of the list match that list's indexes, so a tap maps
 * straight to a printer. Printing opens a Bluetooth connection on a worker thread and reports back
 * on the UI thread, either showing the error text or closing the screen.
 */
package com.aldatix.payment.activity

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.widget.AppCompatTextView
import com.aldatix.R
import com.aldatix.base.BaseActivity
import com.aldatix.managers.ToastHelper
import com.aldatix.managers.TranslationManager
import com.zebra.sdk.comm.BluetoothConnection
import com.zebra.sdk.printer.discovery.BluetoothDiscoverer
import com.zebra.sdk.printer.discovery.DiscoveredPrinter
import com.zebra.sdk.printer.discovery.DiscoveryHandler

/**
 * Lists the Zebra printers found over Bluetooth; the chosen one receives the ZPL document passed
 * as "STRING_TO_PRINT", then the screen closes.
 */
class ZEBRAPrinterSelectionActivity : BaseActivity() {
    /**
     * Filled by foundPrinter in discovery order. Rows are built from it only in discoveryFinished,
     * so nothing can be tapped before discovery ends.
     */
    private val printers = ArrayList<DiscoveredPrinter>()
    private lateinit var statusText: AppCompatTextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activityZebraPrinterSelection)
        statusText = findViewById(R.id.printerStatusText)
        val printerList = findViewById<ListView>(R.id.printerList)
        // Without the extra, the document is empty text.
        val document = intent.getStringExtra("STRING_TO_PRINT") ?: ""
        statusText.text = TranslationManager.translate("SearchingPrinters")
        BluetoothDiscoverer.findPrinters(this, object : DiscoveryHandler {
            override fun foundPrinter(printer: DiscoveredPrinter) {
                printers.add(printer)
            }

            override fun discoveryFinished() {
                // When no printer was found, the NoPrinterFound message replaces the selection
                // prompt.
                statusText.text = TranslationManager.translate(if (printers.isEmpty()) "NoPrinterFound" else "SelectPrinter")
                printerList.adapter = ArrayAdapter(this@ZEBRAPrinterSelectionActivity,
                    android.R.layout.simple_list_item_1, printers.map { it.friendlyName })
            }

            override fun discoveryError(message: String) {
                statusText.text = message
            }
        })
        printerList.setOnItemClickListener { _, _, position, _ -> print(printers[position], document) }
    }

    private fun print(printer: DiscoveredPrinter, document: String) {
        statusText.text = TranslationManager.translate("MessagePleaseWait")
        // The Bluetooth open and write run on a separate thread, off the main thread, and the
        // result comes back through runOnUiThread.
        Thread {
            val connection = BluetoothConnection(printer.address)
            val error = try {
                connection.open()
                connection.write(document.toByteArray(Charsets.UTF_8))
                // A null error marks success; otherwise error holds the exception's message.
                null
            } catch (e: Exception) {
                e.message
            } finally {
                // Runs after both a successful write and a failed one, so the connection is closed
                // either way.
                connection.close()
            }
            runOnUiThread {
                if (error != null) statusText.text = error
                else {
                    ToastHelper.showToast(TranslationManager.translate("Printed"))
                    finish()
                }
            }
        }.start()
    }

    override fun showNotification(message: String?) {
        showToastForNotificationOnActivity(message!!)
    }
}
