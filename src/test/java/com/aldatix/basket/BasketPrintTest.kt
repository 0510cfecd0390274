/*
 * Builds a basket of three butter, opens the basket tab of the main screen and chooses Print from
 * the dialog its more button opens. It then reads back the file that lands in the print-jobs
 * folder under external storage. The test passes only if exactly one file there starts with orders
 * and its text holds both the item name and the id of the basket's sales header, which ties the
 * printed document to this basket.
 */
package com.aldatix.basket

import android.Manifest
import android.os.Environment
import android.view.View
import com.aldatix.LoggedIn.idleUntil
import com.aldatix.R
import com.aldatix.basket.BasketSession.dialog
import com.aldatix.basket.BasketSession.tap
import com.aldatix.main.activity.MainActivity
import com.aldatix.managers.BasketManager
import com.aldatix.managers.TranslationManager
import com.aldatix.shared.utils.Utils
import com.aldatix.standin.PrintingWebView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.BackendServer
import java.io.File

/** Printing the basket from its menu: the basket's document goes through the print path into a PDF file. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp", shadows = [PrintingWebView::class])
class BasketPrintTest {

    @Test
    fun theBasketPrintsItsDocument() {
        val server = BackendServer().start()
        try {
            BasketSession.start(server)
            // The user prints straight to PDF files and lets the app write to storage.
            Utils.currentUser!!.autoPrintStatus = true
            // Granted through the Robolectric application shadow, so writing to external storage
            // is not refused during the test.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            BasketSession.add("IT101", 3.0)
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigationBasket
            idleUntil { main.findViewById<View?>(R.id.actionLayout)?.isShown == true }

            main.findViewById<View>(R.id.moreButton).performClick()
            tap(dialog(), TranslationManager.translate("Print"))
            val folder = File(Environment.getExternalStorageDirectory(), "Acme/Documents/PrintJobs")
            // The wait ends once any file whose name starts with orders has content; an empty file
            // does not count, so a file that is created but not yet written keeps it waiting.
            assertTrue(idleUntil { folder.listFiles()?.any { it.name.startsWith("orders") && it.length() > 0 } == true })
            val document = folder.listFiles()!!.single { it.name.startsWith("orders") }.readText()
            assertTrue(document, document.contains("Butter 250 g") && document.contains(BasketManager.salesHeader.id!!))
        } finally {
            server.stop()
        }
    }
}
