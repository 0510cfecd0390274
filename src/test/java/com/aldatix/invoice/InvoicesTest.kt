/*
 * Opens More > Invoices on the main screen and finds the invoice lists by scanning the window for
 * RecyclerViews whose adapter is a PostedHeaderAdapter. Selecting the second tab makes a second
 * list appear, so each tab's list holds the invoices of one status. Back on the first tab, the
 * open invoice's row action downloads its PDF and starts PdfViewerActivity. Its share button wraps
 * a send intent, and clicking the row title then shows the invoice's lines. Login and the backend
 * are ended in finally.
 */
package com.aldatix.invoice

import android.content.Intent
import android.os.Environment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.aldatix.LoggedIn
import com.google.android.material.tabs.TabLayout
import com.aldatix.LoggedIn.idleUntil
import com.aldatix.LoggedIn.texts
import com.aldatix.R
import com.aldatix.shared.activities.PdfViewerActivity
import com.github.barteksc.pdfviewer.PDFView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import server.BackendServer

/** More > Invoices lists open and closed invoices, opens their lines, and shows and shares an invoice's PDF. */
@RunWith(RobolectricTestRunner::class)
class InvoicesTest {
    @Test
    fun invoicesListByStatusOpenTheirLinesAndTheirPdfOpensAndIsShared() {
        val server = BackendServer().start()
        try {
            LoggedIn.logIn(server)
            // As on a device, the public Documents folder lies in external storage (which the app's FileProvider shares).
            ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
            val main = LoggedIn.main()
            main.navView!!.selectedItemId = R.id.navigationMore
            idleUntil(2000) { main.findViewById<View>(R.id.settingsRow2) != null }
            main.findViewById<View>(R.id.settingsRow2).performClick()
            // A lambda, not a value: each call rescans the window, because adapters appear only
            // after the screen loads and the second list only after its tab is selected.
            val lists = { LoggedIn.viewsOf(main.window.decorView, RecyclerView::class.java).mapNotNull { it.adapter as? PostedHeaderAdapter } }
            assertTrue(idleUntil { lists().firstOrNull()?.items?.isNotEmpty() == true })
            LoggedIn.viewsOf(main.window.decorView, TabLayout::class.java).first().getTabAt(1)!!.select()
            // Both lists must be present and non-empty; before the second tab has loaded, lists()
            // finds only one adapter.
            assertTrue(idleUntil { lists().size == 2 && lists().all { !it.items.isNullOrEmpty() } })
            // The first tab's list holds the open invoice and the second tab's list the closed
            // one, each with a single header.
            assertEquals(listOf(listOf("INV-2026-000501"), listOf("INV-2026-000433")), lists().map { a -> a.items!!.map { it.postedHeaderId } })
            LoggedIn.viewsOf(main.window.decorView, TabLayout::class.java).first().getTabAt(0)!!.select()

            // The open invoice's PDF: downloaded, shown with its page, and shared as a PDF file.
            val openList = LoggedIn.viewsOf(main.window.decorView, RecyclerView::class.java).first { (it.adapter as? PostedHeaderAdapter)?.items?.first()?.postedHeaderId == "INV-2026-000501" }
            texts(main.window.decorView)
            // Position 0 holds the open invoice found above; its view holder gives direct access
            // to the row's action button and title.
            val row = openList.findViewHolderForAdapterPosition(0) as PostedHeaderAdapter.PostedHeaderViewHolder
            row.actionButton.performClick()
            // The PDF is fetched before the viewer starts, so the test waits for a started
            // activity rather than checking at once.
            assertTrue(idleUntil { shadowOf(main).peekNextStartedActivity() != null })
            val pdf = Robolectric.buildActivity(PdfViewerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            // One page shows the downloaded file was parsed as a PDF, not merely saved.
            assertEquals(1, pdf.findViewById<PDFView>(R.id.pdfView).pageCount)
            pdf.findViewById<View>(R.id.shareButton).performClick()
            // The share button starts a chooser, and the actual send intent travels inside it as
            // EXTRA_INTENT.
            val share = shadowOf(pdf).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SEND to "application/pdf", share.action to share.type)
            assertEquals("INV-2026-000501", share.getStringExtra(Intent.EXTRA_SUBJECT))

            // Its lines.
            row.titleLayout.performClick()
            // The lines load after the click; the butter line appearing shows the invoice's lines
            // were fetched and rendered.
            assertTrue(idleUntil { texts(main.window.decorView).contains("Butter 250 g") })
        } finally {
            LoggedIn.end(server)
        }
    }
}
