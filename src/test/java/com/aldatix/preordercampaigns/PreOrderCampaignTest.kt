package com.aldatix.preordercampaigns

import androidx.fragment.app.DialogFragment
import com.aldatix.CatalogueSession
import com.aldatix.LoggedIn.viewsOf
import com.aldatix.item.fragment.PreOrderUnitOfMeasuresDialogFragment
import com.aldatix.libraries.ui.components.symbols.EdfInputActionLayout
import com.aldatix.managers.BasketManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.BackendServer

/** A campaign on Today lists its lines; a line opens the quantity per unit of measure, which puts the pre-order in the basket at the line's price. */
@RunWith(RobolectricTestRunner::class)
class PreOrderCampaignTest {
    @Test
    fun aCampaignListsItsLinesAndTakesAQuantityPerUnitOfMeasure() {
        val server = BackendServer().start()
        try {
            val main = CatalogueSession.mainScreen(server).get()
            CatalogueSession.tap(main, "Summer drinks")
            val lines = CatalogueSession.texts(main.window.decorView)
            assertTrue(lines.toString(), "Sparkling water 0.5 L" in lines)
            fun order(name: String, quantity: String) {
                CatalogueSession.tap(main, name)
                val dialog = main.supportFragmentManager.fragments.filterIsInstance<PreOrderUnitOfMeasuresDialogFragment>().last()
                val input = viewsOf((dialog as DialogFragment).dialog!!.window!!.decorView, EdfInputActionLayout::class.java).first()
                input.numberInputText = quantity
                input.btnAction.performClick()
                CatalogueSession.idle(300)
            }
            order("Sparkling water 0.5 L", "2")
            val line = BasketManager.getSalesLines().single()
            assertEquals(listOf("IT200", "PO1", "BOX"), listOf(line.itemId, line.preOrderCampaignNo, line.unitOfMeasureCode))
            assertEquals(2.0, line.quantity, 0.0)
            assertEquals(5.5, line.actualPrice, 1e-9)
            // Each line keeps the price of its own campaign line: 2 boxes at 5.50 and 3 pieces at 1.80.
            order("Orange juice 1 L", "3")
            assertEquals(16.4, BasketManager.salesHeader.amount, 1e-9)
        } finally {
            server.stop()
        }
    }
}
