/*
 * Checks the sent-orders screens against a seeded BackendServer. The orders tab lists the
 * customer's sent orders, a row opens that order's lines, and the lines can be imported into the
 * basket. ApiRequest.getOrdersByDate returns the orders of one day. Each test logs in through
 * LoggedIn and ends the session in finally. The second test builds OrderDetailsFragment with
 * newInstance and adds it by hand, so the detail screen is checked without going through the list.
 */
package com.aldatix.order

import androidx.recyclerview.widget.RecyclerView
import com.aldatix.LoggedIn
import com.aldatix.LoggedIn.idleUntil
import com.aldatix.LoggedIn.texts
import com.aldatix.R
import com.aldatix.clickText
import com.aldatix.managers.ApiRequest
import com.aldatix.managers.BasketManager
import com.aldatix.models.PostedHeader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import server.BackendServer
import java.text.SimpleDateFormat

/** The sent orders of the customer and of a day, an order's lines, and its lines put back into the basket. */
@RunWith(RobolectricTestRunner::class)
class SentOrdersTest {
    @Test
    fun sentOrdersListByCustomerAndDateOpenTheirLinesAndReorderIntoTheBasket() {
        val server = BackendServer().start()
        try {
            LoggedIn.logIn(server)
            val main = LoggedIn.main()
            main.navView!!.selectedItemId = R.id.navItemAfterBasket
            // The orders tab loads asynchronously. Its row texts join the request status and the
            // sent date into one string separated by a bar.
            assertTrue(idleUntil { texts(main.window.decorView).contains("Shipped") })
            assertTrue(texts(main.window.decorView).contains("Request sent|10/12/2026"))

            var byDate: List<PostedHeader?>? = null
            // getOrdersByDate reports through its callback, so byDate stays null until then and
            // idleUntil waits on it. The day must hold exactly these two order numbers.
            ApiRequest().getOrdersByDate(SimpleDateFormat("yyyy-MM-dd").parse("2026-12-10")!!) { list, _, _ -> byDate = list }
            assertTrue(idleUntil { byDate != null })
            assertEquals(setOf("SO-2026-000102", "SO-2026-000201"), byDate!!.map { it!!.postedHeaderId }.toSet())

            // The orders list is found by its adapter type, and position 1 is its second row,
            // whose lines include the orange juice.
            val list = LoggedIn.viewsOf(main.window.decorView, RecyclerView::class.java).first { it.adapter is PostedOrdersAdapter }
            list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            assertTrue(idleUntil { texts(main.window.decorView).contains("Orange juice 1 L") })

            // The app bar's more button opens a dialog, and its Import products entry puts the
            // shown order's lines into the basket.
            main.getAppBar()!!.moreButton.performClick()
            assertTrue(clickText(ShadowDialog.getLatestDialog().window!!.decorView, "Import products"))
            // The wait's result is not asserted. If no line arrives in time, the single() below
            // fails instead.
            idleUntil(2000) { BasketManager.salesLines.isNotEmpty() }
            // The import must yield exactly one basket line, with quantity 6.
            assertEquals(6.0, BasketManager.salesLines.single()!!.quantity, 0.0)
        } finally {
            LoggedIn.end(server)
        }
    }

    @Test
    fun anOrderScreenMadeByNewInstanceShowsTheOrdersLines() {
        val server = BackendServer().start()
        try {
            LoggedIn.logIn(server)
            var byDate: List<PostedHeader?>? = null
            ApiRequest().getOrdersByDate(SimpleDateFormat("yyyy-MM-dd").parse("2026-12-10")!!) { list, _, _ -> byDate = list }
            assertTrue(idleUntil { byDate != null })
            val main = LoggedIn.main()
            // The header given to newInstance is the one from the date query with the matching
            // number, and that number is passed again as the second argument.
            val details = OrderDetailsFragment.newInstance(byDate!!.first { it!!.postedHeaderId == "SO-2026-000102" }!!, "SO-2026-000102")
            // commitNow attaches the fragment synchronously, so requireView can be called right
            // after.
            main.supportFragmentManager.beginTransaction().add(android.R.id.content, details).commitNow()
            assertTrue(idleUntil { texts(details.requireView()).contains("Orange juice 1 L") })
        } finally {
            LoggedIn.end(server)
        }
    }
}
