/*
 * Prints the basket document once its WebView finishes loading, building a print adapter from that
 * WebView. With auto-print on for the current user, PdfPrinter writes it to storage; otherwise the
 * system print service opens a job. The fragment supplies the activity and its dialog manager for
 * feedback.
 */
package com.aldatix.basket

import android.Manifest
import android.content.Context
import android.print.PrintAttributes
import android.print.PrintManager
import android.webkit.WebView
import android.webkit.WebViewClient
import com.aldatix.libraries.core.permissions.PermissionsHelper
import com.aldatix.managers.TranslationManager
import com.aldatix.shared.utils.Utils
import app.print.PdfPrinter

@Suppress("DEPRECATION")
class PrintWebViewClient(private val webView: WebView, private val fragment: BasketFragment) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        val printAdapter = webView.createPrintDocumentAdapter("Document")
        // Auto-print needs storage write permission; without it, only the permission request is
        // made and nothing prints on this pass.
        if (Utils.currentUser?.autoPrintStatus == true) {
            if (PermissionsHelper.isPermissionGranted(fragment.requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PdfPrinter("Acme/Documents/PrintJobs", "orders").print(printAdapter)
                fragment.dialogManager2.showSnackBar(TranslationManager.translate("MessagePleaseWait"))
            } else {
                PermissionsHelper.askPermissionsFor(fragment.requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        } else {
            // Prefers the main activity context and falls back to the fragment's activity; default
            // print attributes are used.
            val currentContext = Utils.mainActivityContext ?: fragment.requireActivity()
            val printManager = currentContext.getSystemService(Context.PRINT_SERVICE) as PrintManager
            val jobName = "Acme Print"
            val printAttributes = PrintAttributes.Builder().build()
            val printJob = printManager.print(jobName, printAdapter, printAttributes)
            val printJobs = printManager.printJobs
            printJobs.add(printJob)
        }
    }
}
