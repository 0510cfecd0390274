/*
 * Drives the basket tab of the main screen over a logged-in, synced session from BasketSession.
 * Lines go in through BasketManager, openBasket opens the tab, and row finds list rows by their
 * texts. Each test checks both what the list and action layout show and what
 * BasketManager.salesLines holds after a tap. Line detail screens are built from the intent the
 * main screen started, and more reaches the menu entries by opening the more dialog and tapping
 * the translated entry. Each test starts its own BackendServer and stops it in finally.
 */
package com.aldatix.basket

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.aldatix.LoggedIn.idleUntil
import com.aldatix.R
import com.aldatix.basket.BasketSession.dialog
import com.aldatix.basket.BasketSession.item
import com.aldatix.basket.BasketSession.tap
import com.aldatix.basket.BasketSession.texts
import app.sales.ui.SalesLineViewHolder
import com.aldatix.basket.activity.SalesLineDetailActivity
import com.aldatix.libraries.ui.components.inputs.EdfInputWithoutLabel
import com.aldatix.managers.TranslationManager
import com.aldatix.models.SalesLine
import io.realm.Realm
import org.robolectric.Shadows.shadowOf
import com.aldatix.libraries.ui.components.symbols.EdfActionLayout
import com.aldatix.main.activity.MainActivity
import com.aldatix.managers.BasketManager
import com.aldatix.shared.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.BackendServer

/** The basket tab of the main screen: its lines and totals, and what the user does with them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class BasketTest {

    private fun openBasket(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigation)
            .selectedItemId = R.id.navigationBasket
        // Waits only for a first row; tests that need a given number of rows wait for that count
        // themselves.
        idleUntil { activity.findViewById<View?>(R.id.recyclerView)?.let { (it as RecyclerView).childCount > 0 } == true }
        return activity
    }

    /** The list row showing the text. */
    private fun row(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }

    private fun more(activity: MainActivity, entry: String) {
        activity.findViewById<View>(R.id.moreButton).performClick()
        // The entry's label goes through TranslationManager, so the tap matches the text the
        // session actually shows.
        tap(dialog(), TranslationManager.translate(entry))
    }

    @Test
    fun theBasketListsItsLinesWithTheirTotals() {
        val server = BackendServer().start()
        try {
            BasketSession.start(server)
            BasketSession.add("IT101", 3.0)
            BasketSession.add("IT201", 2.0)

            val activity = openBasket()
            val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
            idleUntil { list.childCount == 2 }
            val shown = texts(list)
            // Each line total is quantity times unit price: 3 x 2.50 gives 7.5 for the butter and
            // 2 x 2.10 gives 4.2 for the juice, both formatted as the app formats money.
            assertTrue(shown.toString(), shown.containsAll(listOf("Butter 250 g", Utils.getMoneyWith2Digits(7.5), "Orange juice 1 L", Utils.getMoneyWith2Digits(4.2))))
            assertEquals(2, list.adapter!!.itemCount)
            // 3 x 2.50 + 2 x 2.10, before tax
            assertEquals(Utils.getMoneyWith2Digits(11.7), activity.findViewById<EdfActionLayout>(R.id.actionLayout).leftDescription)
            // The summary counts units and lines separately: 3 + 2 gives 5 pieces, over 2 distinct
            // items.
            assertTrue(texts(activity.window.decorView).contains("5 ${TranslationManager.translate("Piece")} (2 ${TranslationManager.translate("Items")})"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun linesChangeQuantityAndNoteMergeAreRemovedAndTheBasketEmpties() {
        val server = BackendServer().start()
        try {
            BasketSession.start(server)
            val butter = item("IT101")
            BasketSession.add("IT101", 3.0)
            BasketSession.add("IT201", 2.0)
            // A second butter line, as a reorder or a continued order leaves it.
            Realm.getDefaultInstance().executeTransaction {
                val first = BasketManager.salesLines.first()
                // The added line copies the first line's unit price and note, so it matches the
                // first butter line apart from quantity; its quantity of 2 is what the merge later
                // adds to the first line's 3.
                BasketManager.salesLines.add(SalesLine.initWithItem(butter, butter.objSalesunitOfMeasure!!, 30000, 2.0, "", 0)!!
                    .apply { unitPrice = first.unitPrice; note = first.note })
            }
            // Called because the line was added to salesLines directly, outside the setItem path
            // that BasketSession.add uses.
            BasketManager.updateBasketWithHeader()
            val activity = openBasket()
            val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
            idleUntil { list.childCount == 3 }

            // The juice line: one more and a note, on its detail screen.
            row(list, "Orange juice 1 L").findViewById<View>(R.id.lineDetailLayout).performClick()
            // The tap on the row only starts an intent; Robolectric records it, and the detail
            // activity is built from that recorded intent here.
            val detail = Robolectric.buildActivity(SalesLineDetailActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
            // One plus press takes the juice from 2 to 3, which the asserts below read back from
            // BasketManager.
            detail.findViewById<View>(R.id.plusButton).performClick()
            detail.findViewById<EdfInputWithoutLabel>(R.id.noteInput).editText.setText("Leave at the back door")
            tap(detail.window.decorView, TranslationManager.translate("Update"))
            val juiceLine = BasketManager.salesLines.first { it.item?.id == "IT201" }
            assertEquals(3.0, juiceLine.quantity, 0.0)
            assertEquals("Leave at the back door", juiceLine.note)
            // The model is checked first; the wait then ends only once the row shows the new note.
            idleUntil { "Leave at the back door" in texts(list) }

            // The two butter lines merge into one of 5.
            more(activity, "MergeLines")
            tap(dialog(), TranslationManager.translate("Yes"))
            assertEquals(listOf(5.0), BasketManager.salesLines.filter { it.item?.id == "IT101" }.map { it.quantity })
            // Merging drops a row: the two butter lines become one, leaving butter and juice.
            idleUntil { list.childCount == 2 }

            // The juice line is removed from its row.
            row(list, "Orange juice 1 L").findViewById<View>(R.id.removeItemButton).performClick()
            idleUntil { list.childCount == 1 }
            assertEquals(listOf("IT101"), BasketManager.salesLines.map { it.item?.id })

            // Emptying the basket.
            more(activity, "RemoveAllItems")
            tap(dialog(), TranslationManager.translate("Yes"))
            assertTrue(BasketManager.salesLines.isEmpty())
            // The outcome of the wait is asserted, so a no-result view that never appears fails
            // the test.
            assertTrue(idleUntil { activity.findViewById<View>(R.id.noResultView).visibility == View.VISIBLE })
        } finally {
            server.stop()
        }
    }

    /** A quantity the app cannot read (a lone comma) leaves the line as it was. */
    @Test
    fun updatingALineWithAnUnreadableQuantityKeepsItsQuantity() {
        val server = BackendServer().start()
        try {
            BasketSession.start(server)
            BasketSession.add("IT101", 3.0)
            val activity = openBasket()
            val list = activity.findViewById<RecyclerView>(R.id.recyclerView)

            row(list, "Butter 250 g").findViewById<View>(R.id.lineDetailLayout).performClick()
            val detail = Robolectric.buildActivity(SalesLineDetailActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
            detail.findViewById<EdfInputWithoutLabel>(R.id.quantityInput).editText.setText(",")
            tap(detail.window.decorView, TranslationManager.translate("Update"))
            // After Update, BasketManager must still hold the single quantity 3 that add set.
            assertEquals(listOf(3.0), BasketManager.salesLines.map { it.quantity })
        } finally {
            server.stop()
        }
    }

    /** A price-changed line's row (SalesLineAdapter) reused for a line without a stored price. */
    @Test
    fun aReusedPriceChangeRowShowsNoPriceChangeForALineWithoutAStoredPrice() {
        val server = BackendServer().start()
        try {
            BasketSession.start(server)
            BasketSession.add("IT201", 2.0)
            BasketSession.add("IT101", 3.0)
            Realm.getDefaultInstance().executeTransaction {
                // Index 0 gets a stored price of 2.5 and index 1 none, so the same row can be
                // bound first with a price to compare and then without one.
                BasketManager.salesLines[0]!!.actualPriceWhenAddedBasket = 2.5
                BasketManager.salesLines[1]!!.actualPriceWhenAddedBasket = null
            }
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val adapter = SalesLineAdapter(activity, Realm.getDefaultInstance(), BasketManager.salesLines.toList())
            // One holder is created and bound twice, as a RecyclerView reuses rows. The second
            // bind must hide the price-change views the first bind showed, or they would carry
            // over to the other line.
            val holder = adapter.onCreateViewHolder(android.widget.FrameLayout(activity), SalesLineViewHolder.LineKind.Line.code)
            adapter.onBindViewHolder(holder, 0)
            assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.nowLabel).visibility)
            adapter.onBindViewHolder(holder, 1)
            assertEquals(listOf(View.GONE, View.GONE, View.GONE), listOf(R.id.nowLabel, R.id.priceUpIcon, R.id.priceDownIcon).map { holder.itemView.findViewById<View>(it).visibility })
        } finally {
            server.stop()
        }
    }
}
