/*
 * Each test starts a backend, opens the main screen with the recommendation engine on, and taps
 * the see-all action of the third Today section. It then runs its check on the item list that
 * opens. popularList owns the server and stops it in finally, after the check has run. row finds a
 * list row by an item name among its texts, so prices, stock and the basket are checked through
 * the rows the user sees.
 */
package com.aldatix.item

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.aldatix.CatalogueSession
import com.aldatix.LoggedIn.idleUntil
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

    /**
     * The check's result is returned to the test. inventoryStatusType defaults to 0, and the stock
     * test passes 1 to get stock amounts on the rows.
     */
    private fun <T> popularList(inventoryStatusType: Int = 0, check: (MainActivity) -> T): T {
        val server = BackendServer().start()
        try {
            val main = CatalogueSession.mainScreen(server) {
                recommendationEngineEnabled = true; this.inventoryStatusType = inventoryStatusType
            }.get()
            // The section's action is clicked only once its RecyclerView has items; with no
            // adapter the count reads as 0 and the wait continues.
            idleUntil { main.findViewById<RecyclerView>(R.id.pagerRecyclerTertiary).adapter?.itemCount ?: 0 > 0 }
            main.findViewById<EdfComponentSectionDivider>(R.id.pagerDividerThree).binding.actionButton.performClick()
            // Lays the window out on each poll, since rows are attached only after layout; at
            // least three rows must be present before any check.
            idleUntil { CatalogueSession.layout(main); main.findViewById<RecyclerView>(R.id.itemsList)?.let { it.childCount >= 3 } == true }
            return check(main)
        } finally {
            server.stop()
        }
    }

    /** The list's row that shows the item named [name]. */
    private fun row(main: MainActivity, name: String): View {
        val list = main.findViewById<RecyclerView>(R.id.itemsList)
        // Only attached children are searched, so the named item must be on screen; first() throws
        // if no row shows the name.
        return (0 until list.childCount).map { list.getChildAt(it) }.first { name in CatalogueSession.texts(it) }
    }

    @Test
    fun thePopularListShowsItsItemsWithPrices() = popularList { main ->
        val texts = CatalogueSession.texts(main.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Popular", "4 items", "Sparkling water 0.5 L", "6.00EUR", "7.20EUR", "Whole milk 1 L", "1.10EUR", "Orange juice 1 L", "2.10EUR")))
        // Compares positions in the collected texts, so the list must keep the server's ranking:
        // sparkling water, then milk, then orange juice.
        assertTrue(texts.indexOf("Sparkling water 0.5 L") < texts.indexOf("Whole milk 1 L") && texts.indexOf("Whole milk 1 L") < texts.indexOf("Orange juice 1 L"))
    }

    @Test
    fun withStockAmountsEachRowShowsItsStock() = popularList(inventoryStatusType = 1) { main ->
        val row = row(main, "Whole milk 1 L")
        // With inventoryStatusType 1 the row's stock field shows the amount with its unit.
        assertEquals("Stock: 200 Piece", row.findViewById<TextView>(R.id.txtInventoryQuantity).text.toString())
    }

    @Test
    fun anItemAddedFromTheListLandsInTheBasket() = popularList { main ->
        val row = row(main, "Whole milk 1 L")
        row.findViewById<Button>(R.id.btnPlus).performClick()
        CatalogueSession.idle(300)
        // single fails if the plus button added no line for the item or more than one.
        val line = BasketManager.getSalesLines().single { it.itemId == "IT100" }
        assertEquals(1.0, line.quantity, 0.0)
        // The basket line takes the listed price of 1.10, compared with a tolerance of 1e-9
        // because it is a floating-point value.
        assertEquals(1.1, line.actualPrice, 1e-9)
    }
}
