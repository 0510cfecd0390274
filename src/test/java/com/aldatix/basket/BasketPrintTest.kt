package com.aldatix.basket

import android.Manifest
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.aldatix.R
import com.aldatix.basket.BasketSession.dialog
import com.aldatix.basket.BasketSession.idleUntil
import com.aldatix.basket.BasketSession.tap
import com.aldatix.main.activity.MainActivity
import com.aldatix.managers.BasketManager
import com.aldatix.managers.TranslationManager
import com.aldatix.shared.utils.Utils
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView
import server.BackendServer
import java.io.File
import java.io.FileOutputStream

/** Printing the basket from its menu: the basket's document goes through the print path into a PDF file. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp", shadows = [BasketPrintTest.PrintingWebView::class])
class BasketPrintTest {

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

    @Test
    fun theBasketPrintsItsDocument() {
        val server = BackendServer().start()
        try {
            BasketSession.start(server)
            // The user prints straight to PDF files and lets the app write to storage.
            Utils.user1!!.autoPrintStatus = true
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            BasketSession.add("IT101", 3.0)
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigationBasket
            idleUntil { main.findViewById<View?>(R.id.actionLayout)?.isShown == true }

            main.findViewById<View>(R.id.moreButton).performClick()
            tap(dialog(), TranslationManager.translate("Print"))
            val folder = File(Environment.getExternalStorageDirectory(), "Acme/Documents/PrintJobs")
            assertTrue(idleUntil { folder.listFiles()?.any { it.name.startsWith("orders") && it.length() > 0 } == true })
            val document = folder.listFiles()!!.single { it.name.startsWith("orders") }.readText()
            assertTrue(document, document.contains("Butter 250 g") && document.contains(BasketManager.salesHeader.id!!))
        } finally {
            server.stop()
        }
    }
}
