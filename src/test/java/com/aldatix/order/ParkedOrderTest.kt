/*
 * Drives the parked-order flow under Robolectric against a local BackendServer. park() fills a
 * basket and parks it through the checkout screen. openParkedOrderAndContinue() then finds that
 * order in the main screen's second orders tab and presses Continue. Each test starts its own
 * server, opens the basket session on it and stops it in finally, so parkedOrders on the server
 * never carries over between tests. The assertions read the parked record's status from the server
 * and the basket from BasketManager.salesLines, so park() must run before the order can be
 * continued.
 */
package com.aldatix.order

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.aldatix.LoggedIn.idleUntil
import com.aldatix.R
import com.aldatix.basket.BasketSession
import com.aldatix.basket.BasketSession.dialog
import com.aldatix.basket.BasketSession.tap
import com.aldatix.basket.BasketSession.texts
import com.aldatix.basket.CheckoutTest.Companion.openCheckout
import com.aldatix.main.activity.MainActivity
import com.aldatix.managers.BasketListener
import com.aldatix.managers.BasketManager
import com.aldatix.managers.TranslationManager
import com.aldatix.models.Customer
import com.aldatix.models.SalesHeader
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.BackendServer

/** Parking the basket from checkout, finding it among the parked orders and continuing it into the basket. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class ParkedOrderTest {

    /** Parks a basket of 4 butter and 2 juice through the checkout screen. */
    private fun park(server: BackendServer) {
        // These item ids and quantities are the ones the first test expects back in the basket
        // after continuing: IT101 at 4 and IT201 at 2.
        BasketSession.add("IT101", 4.0)
        BasketSession.add("IT201", 2.0)
        val checkout = openCheckout()
        // The checkout's first form button starts parking, and the confirmation dialog must be
        // answered Yes before the checkout finishes.
        checkout.findViewById<View>(R.id.formFirstButton).performClick()
        tap(dialog(), TranslationManager.translate("Yes"))
        // Parking completes asynchronously, so the test waits for the checkout to finish before
        // checking the server and the basket.
        assertTrue(idleUntil { checkout.isFinishing })
        // Exactly one parked order must reach the server, because later steps take single() over
        // parkedOrders. The local basket must also be emptied.
        assertEquals(1, server.parkedOrders.size)
        assertTrue(BasketManager.salesLines.isEmpty())
    }

    /** Opens the parked order from the orders tab and presses Continue; returns the main screen. */
    private fun openParkedOrderAndContinue(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The orders screen builds its TabLayout only after navigation, so the test waits for both
        // tabs before selecting index 1.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navItemAfterBasket
        idleUntil { main.findViewById<TabLayout?>(R.id.tabLayout)?.tabCount == 2 }
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        // The parked order's row is clicked only once it is shown, so that the click reaches a
        // rendered list entry.
        assertTrue(idleUntil { main.findViewById<View?>(R.id.layoutForClick)?.isShown == true })
        main.findViewById<View>(R.id.layoutForClick).performClick()
        // Both the order's line text and the action view must be visible before Continue is
        // tapped, so the detail has loaded its lines.
        assertTrue(idleUntil { "Butter 250 g" in texts(main.window.decorView) && main.findViewById<View?>(R.id.action)?.isShown == true })
        tap(main.window.decorView, TranslationManager.translate("Continue"))
        return main
    }

    @Test
    fun aParkedOrderIsListedOpenedAndContinuedIntoTheBasket() {
        val server = BackendServer().start()
        try {
            BasketSession.start(server)
            park(server)
            val main = openParkedOrderAndContinue()
            // Continuing asks for confirmation, and answering Yes is what moves the parked lines
            // into the basket.
            tap(dialog(), TranslationManager.translate("Yes"))
            assertTrue(idleUntil { BasketManager.salesLines.size == 2 })
            assertEquals(mapOf("IT101" to 4.0, "IT201" to 2.0), BasketManager.salesLines.associate { it.item?.id to it.quantity })
            // The parked record's status is 0 once the continue is confirmed. The blocked-customer
            // test shows it stays 1 while the dialog is unanswered.
            assertEquals(0, server.parkedOrders.values.single().get("status").asInt)
            // Continuing also switches the bottom navigation to the basket.
            assertEquals(R.id.navigationBasket, main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId)
        } finally {
            server.stop()
        }
    }

    @Test
    fun parkingAnotherCustomersBasketDeletesThatHeaderAndKeepsTheActiveBasket() {
        val server = BackendServer().start()
        try {
            BasketSession.start(server)
            BasketSession.add("IT101", 4.0)
            // This creates a sales header for customer C2000 beside the active basket, and the
            // Realm query fetches that header so it can be parked directly.
            BasketManager.getSelectedCustomerSalesHeader("C2000")
            val other = Realm.getDefaultInstance().where(SalesHeader::class.java).equalTo("customerId", "C2000").findFirst()!!
            var sent = false
            // The test treats onError as the sign that the send finished, and any onBasketChanged
            // fails the test. Afterwards the other header must no longer be valid in Realm, while
            // the active basket keeps IT101 at 4.
            BasketManager.sendParkedHeaderToServer(other, object : BasketListener {
                override fun onBasketChanged(ruleResult: BasketManager.RuleResult) = throw AssertionError(ruleResult.message)
                override fun onError(message: String?) { sent = true }
            })
            assertTrue(idleUntil { sent })
            assertFalse(other.isValid)
            assertEquals(mapOf("IT101" to 4.0), BasketManager.salesLines.associate { it.item?.id to it.quantity })
        } finally {
            server.stop()
        }
    }

    @Test
    fun continuingForAShippingOrInvoicingBlockedCustomerAsksFirst() {
        val server = BackendServer().start()
        try {
            BasketSession.start(server)
            park(server)
            // Each pass sets the customer's blockStatus and expects its own warning: 1 gives the
            // shipping question and 2 the invoicing one.
            for ((status, message) in listOf(1 to "CustomerIsBlockedToShipAreYouSure", 2 to "CustomerIsBlockedToInvoiceAreYouSure")) {
                Realm.getDefaultInstance().executeTransaction { it.where(Customer::class.java).findFirst()!!.blockStatus = status }
                // The second pass opens the same parked order again, because the first pass never
                // confirms and the server status stays 1.
                openParkedOrderAndContinue()
                assertTrue(texts(dialog()).contains(TranslationManager.translate(message)))
                assertEquals(1, server.parkedOrders.values.single().get("status").asInt)
            }
        } finally {
            server.stop()
        }
    }
}
