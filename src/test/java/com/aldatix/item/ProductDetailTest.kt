/*
 * Opens the main screen with recommendations, the recommended price on the detail and stock
 * amounts enabled, then taps an item on Today and reads the detail's texts. Waiting for the
 * similar item's name first makes sure the server's similar-items answer is shown before anything
 * is checked. The second secondary tab shows nutrition. The action button toggles the like, which
 * the test follows in the server's likes map for user u1.
 */
package com.aldatix.item

import android.view.View
import android.widget.TextView
import com.aldatix.CatalogueSession
import com.aldatix.LoggedIn.idleUntil
import com.aldatix.R
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.BackendServer

/**
 * An item opened from Today shows its price per unit of measure, its stock, ingredients and nutrition,
 * the similar items the server names, the recommended price with the profit; like and unlike reach the server.
 */
@RunWith(RobolectricTestRunner::class)
class ProductDetailTest {
    @Test
    fun theDetailShowsPricesPerUnitStockIngredientsSimilarItemsAndLikes() {
        val server = BackendServer().start()
        try {
            val main = CatalogueSession.mainScreen(server) {
                recommendationEngineEnabled = true; showRecommendedPriceOnItemDetail = true; inventoryStatusType = 1
            }.get()
            CatalogueSession.tap(main, "Whole milk 1 L")
            idleUntil { CatalogueSession.layout(main); "Butter 250 g" in CatalogueSession.texts(main.window.decorView) }
            val texts = CatalogueSession.texts(main.window.decorView)
            // Each unit of measure is listed with its own price, and the stock shows with its
            // unit.
            assertTrue(texts.toString(), texts.containsAll(listOf("Piece", "1.10EUR", "Box", "13.20EUR", "200 Piece", "Milk, vitamin D")))
            assertTrue("similar item", texts.containsAll(listOf("Butter 250 g", "2.50EUR")))
            // The two field texts are joined with a space; the 0.70 profit is the 1.80 recommended
            // price less the 1.10 price.
            assertEquals("recommended price and profit", "1.80EUR 0.70EUR",
                listOf(R.id.tvRecommendedPrice, R.id.tvRecommendedProfit).joinToString(" ") { main.findViewById<TextView>(it).text })
            // Nutrition sits on the second tab and is laid out only after the tab is selected,
            // hence the wait with layout below.
            main.findViewById<TabLayout>(R.id.secondaryTabs).getTabAt(1)!!.select()
            assertTrue(idleUntil { CatalogueSession.layout(main); CatalogueSession.texts(main.window.decorView).containsAll(listOf("Energy", "64 kcal")) })

            val like = main.findViewById<View>(R.id.actionButton)
            like.performClick()
            // The first click adds the like on the server, and the button must still be visible
            // afterwards.
            assertTrue(idleUntil { server.likes["u1"]?.contains("IT100") == true && like.visibility == View.VISIBLE })
            like.performClick()
            // A second click removes the like. The map entry must still exist without the item,
            // since a missing entry gives null, not false.
            assertTrue(idleUntil { server.likes["u1"]?.contains("IT100") == false })
        } finally {
            server.stop()
        }
    }
}
