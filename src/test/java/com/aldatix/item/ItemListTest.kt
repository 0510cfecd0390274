package com.aldatix.item

import android.view.View
import android.widget.Button
import com.aldatix.CatalogueSession
import com.aldatix.R
import com.aldatix.libraries.ui.components.symbols.EdfComponentSectionDivider
import com.aldatix.main.activity.MainActivity
import com.aldatix.managers.BasketManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.BackendServer

/** Today's "see all" of the popular items opens the list the server ranks (paged ids), with the prices the price rules give. */
@RunWith(RobolectricTestRunner::class)
class ItemListTest {

    private fun <T> popularList(check: (MainActivity) -> T): T {
        val server = BackendServer().start()
        try {
            val main = CatalogueSession.mainScreen(server) { recommendationEngineEnabled = true }.get()
            CatalogueSession.idleUntil { main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.pagerRecyclerTertiary).adapter?.itemCount ?: 0 > 0 }
            main.findViewById<EdfComponentSectionDivider>(R.id.pagerDividerThree).binding.actionButton.performClick()
            CatalogueSession.idleUntil { CatalogueSession.layout(main); "Butter" in CatalogueSession.texts(main.window.decorView) }
            return check(main)
        } finally {
            server.stop()
        }
    }

    @Test
    fun thePopularListShowsItsItemsWithPrices() = popularList { main ->
        val texts = CatalogueSession.texts(main.window.decorView)
        println(CatalogueSession.dump(main.window.decorView))
        assertTrue(texts.toString(), texts.containsAll(listOf("Popular", "Sparkling water", "Whole milk", "Orange juice", "Butter", "1.10EUR", "6.00EUR")))
    }

    @Test
    fun anItemAddedFromTheListLandsInTheBasket() = popularList { main ->
        val row = CatalogueSession.viewsOf(main.window.decorView, android.widget.TextView::class.java).first { it.text.toString() == "Whole milk" && it.isShown }
        var card: View = row
        while (CatalogueSession.viewsOf(card, Button::class.java).none { it.id == R.id.btnPlus }) card = card.parent as View
        card.findViewById<Button>(R.id.btnPlus).performClick()
        CatalogueSession.idle(300)
        val line = BasketManager.getSalesLines().single { it.itemId == "IT100" }
        assertEquals(1.0, line.quantity, 0.0)
        assertEquals(1.1, line.unitPrice, 1e-9)
    }
}
