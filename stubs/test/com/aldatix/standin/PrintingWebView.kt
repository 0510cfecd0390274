// Stand-in: the system WebView engine (not in Robolectric), as a shadow for the basket print test.
package com.aldatix.standin

import android.os.Bundle
import android.os.CancellationSignal
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.webkit.WebView
import android.webkit.WebViewClient
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView
import java.io.FileOutputStream

/**
 * Stands in for the system WebView's engine, which Robolectric does not have: a page given as
 * data has finished loading once its client is set, and its print adapter writes the page.
 */
@Implements(WebView::class)
class PrintingWebView : ShadowWebView() {
    @RealObject
    lateinit var page: WebView

    @Implementation
    override fun setWebViewClient(client: WebViewClient) {
        super.setWebViewClient(client)
        Handler(Looper.getMainLooper()).post { client.onPageFinished(page, lastLoadDataWithBaseURL.baseUrl) }
    }

    @Implementation
    fun createPrintDocumentAdapter(name: String): PrintDocumentAdapter = object : PrintDocumentAdapter() {
        override fun onLayout(old: PrintAttributes?, new: PrintAttributes?, cancel: CancellationSignal?, callback: LayoutResultCallback, extras: Bundle?) =
            callback.onLayoutFinished(PrintDocumentInfo.Builder(name).setPageCount(1).build(), true)

        override fun onWrite(pages: Array<out PageRange>, destination: ParcelFileDescriptor, cancel: CancellationSignal?, callback: WriteResultCallback) {
            FileOutputStream(destination.fileDescriptor).use { it.write(lastLoadDataWithBaseURL.data.toByteArray()) }
            callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
        }
    }
}
