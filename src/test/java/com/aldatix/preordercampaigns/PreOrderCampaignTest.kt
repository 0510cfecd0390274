package com.aldatix.preordercampaigns

import androidx.fragment.app.DialogFragment
import com.aldatix.CatalogueSession
import com.aldatix.item.fragment.PreOrderUnitOfMeasuresDialogFragment
import com.aldatix.libraries.ui.components.symbols.EdfInputActionLayout
import com.aldatix.managers.BasketManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.BackendServer

/** A campaign on Today lists its lines; a line opens the quantity per unit of measure, which puts the pre-order in the basket. */
@RunWith(RobolectricTestRunner::class)
class PreOrderCampaignTest {
    @Test
    fun aCampaignListsItsLinesAndTakesAQuantityPerUnitOfMeasure() {
        val server = BackendServer().start()
        try {
            val main = CatalogueSession.mainScreen(server).get()
            CatalogueSession.tap(main, "Summer drinks")
            val lines = CatalogueSession.texts(main.window.decorView)
            assertTrue(lines.toString(), "Sparkling water" in lines)
            CatalogueSession.tap(main, "Sparkling water")
            val dialog = main.supportFragmentManager.fragments.filterIsInstance<PreOrderUnitOfMeasuresDialogFragment>().single()
            val input = CatalogueSession.viewsOf((dialog as DialogFragment).dialog!!.window!!.decorView, EdfInputActionLayout::class.java).first()
            input.numberInputText = "2"
            input.btnAction.performClick()
            CatalogueSession.idle(300)
            val line = BasketManager.getSalesLines().single()
            assertEquals(listOf("IT200", "PO1", "BOX"), listOf(line.itemId, line.preOrderCampaignNo, line.unitOfMeasureCode))
            assertEquals(2.0, line.quantity, 0.0)
            assertEquals(5.5, line.actualPrice, 1e-9)
        } finally {
            server.stop()
        }
    }
}
