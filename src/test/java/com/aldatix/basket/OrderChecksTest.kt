/*
 * Builds orders that the checks must refuse and asserts the message each one leaves. send opens
 * the checkout screen with CheckoutTest.openCheckout, runs meanwhile while that screen is open,
 * presses send, optionally confirms, waits for a dialog and returns its texts. The first test runs
 * four cases in sequence on one server, calling BasketSession.start again for each with the
 * settings that case needs, and ends by checking that the server stored no order. The other tests
 * cover the per-line credit check on the line detail screen and the date picker that the online
 * pre-validation sets up.
 */
package com.aldatix.basket

import android.view.View
import android.widget.DatePicker
import com.aldatix.LoggedIn
import com.aldatix.LoggedIn.idleUntil
import com.aldatix.R
import com.aldatix.basket.BasketSession.dialog
import com.aldatix.basket.BasketSession.tap
import com.aldatix.basket.BasketSession.texts
import com.aldatix.basket.CheckoutTest.Companion.openCheckout
import com.aldatix.basket.activity.SalesLineDetailActivity
import com.aldatix.libraries.ui.components.inputs.EdfInputWithoutLabel
import com.aldatix.managers.BasketManager
import com.aldatix.managers.TranslationManager
import com.aldatix.models.Customer
import com.aldatix.models.PriceListLine
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.BackendServer
import java.util.Calendar

/** The order checks: each bad order is stopped on the checkout screen with its message, and nothing reaches the server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class OrderChecksTest {

    /** Sends the basket from the checkout screen (after meanwhile) and returns what the screen then shows. */
    private fun send(confirm: Boolean, meanwhile: () -> Unit = {}): List<String> {
        val checkout = openCheckout()
        // Runs after the checkout screen is built, so any change made here is one the screen did
        // not see when it opened.
        meanwhile()
        checkout.findViewById<View>(R.id.formSecondButton).performClick()
        // The zero-amount and minimum-amount cases pass false, as their message is expected before
        // any Yes; the date and inactive-customer cases pass true, as theirs comes only after
        // confirming.
        if (confirm) tap(dialog(), TranslationManager.translate("Yes"))
        idleUntil { dialog() != null }
        return texts(dialog())
    }

    private fun basket(quantity: Double) = BasketSession.add("IT101", quantity)

    @Test
    fun zeroSmallDatelessOrInactiveCustomersOrdersAreStoppedWithTheirMessage() {
        val server = BackendServer().start()
        try {
            // zero amount: the line's price list gives it for nothing
            BasketSession.start(server)
            // A price list line for IT101 with unit price 0.0, so three butter add up to nothing.
            Realm.getDefaultInstance().executeTransaction { it.createOrUpdateAllFromJson(PriceListLine::class.java, org.json.JSONArray(
                """[{"systemId":"FREE","priceListCode":"SALES","sourceType":10,"assetType":10,"assetNo":"IT101","status":1,"unitPrice":0.0,"amountType":17}]""")) }
            basket(3.0)
            assertTrue(send(confirm = false).contains(TranslationManager.translate("OrderCannotHaveNegativeAmount")))

            // below the customer's minimum order amount (50)
            BasketSession.start(server)
            basket(3.0)
            // 3 x 2.50 is 7.50, under the minimum of 50; startsWith lets the message carry text
            // after the translated part.
            assertTrue(send(confirm = false).any { it.startsWith(TranslationManager.translate("OrderCannotHasLessThanMinimumAmount")) })

            // no shipment date where one is required
            BasketSession.start(server) { requestedShipmentDateRequired = true }
            // 25 of butter makes 62.50, which clears the minimum, so the date check is the one
            // reached.
            basket(25.0)
            assertTrue(send(confirm = true).contains(TranslationManager.translate("ShipmentDateIsRequiredPleaseSpecify")))

            // a customer made inactive (by a sync) while the checkout screen is open (no minimum order amount in force)
            BasketSession.start(server) { minimumOrderAmountEnabled = false }
            basket(25.0)
            // Setting isDeleted on the customer inside meanwhile changes it after the checkout
            // screen has opened.
            val inactive = send(confirm = true) {
                Realm.getDefaultInstance().executeTransaction { it.where(Customer::class.java).findFirst()!!.isDeleted = true }
            }
            assertTrue(inactive.contains(TranslationManager.translate("CustomerInactive")))

            // None of the four stopped orders reached the server.
            assertTrue(server.orders.isEmpty())
        } finally {
            server.stop()
        }
    }

    @Test
    fun aLineBeyondTheCustomersCreditIsRefused() {
        val server = BackendServer().start()
        try {
            // credit limit 5000, balance 120
            BasketSession.start(server) { creditLimitCheckonSalesLine = true }
            basket(3.0)
            val line = BasketManager.salesLines.single()
            // The detail screen is opened directly with the line's id as SalesLineId, without
            // going through the basket tab.
            val detail = Robolectric.buildActivity(SalesLineDetailActivity::class.java,
                android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), SalesLineDetailActivity::class.java).putExtra("SalesLineId", line.id)).setup().get()
            // 2000 x 2.50 is 5000, which with the balance of 120 makes 5120, over the limit of
            // 5000; the line must keep its 3.
            detail.findViewById<EdfInputWithoutLabel>(R.id.quantityInput).editText.setText("2000")
            tap(detail.window.decorView, TranslationManager.translate("Update"))
            assertTrue(TranslationManager.translate("InsufficientBalance") in texts(detail.window.decorView))
            assertEquals(3.0, BasketManager.salesLines.single().quantity, 0.0)
        } finally {
            server.stop()
        }
    }

    @Test
    fun theServersPreValidationChallengeSetsTheEarliestShipmentDate() {
        val server = BackendServer().start()
        try {
            // The customer's route ships two days from now at the earliest (seed orderChallenges).
            BasketSession.start(server) { onlineOrderValidationRequired = true }
            basket(25.0)
            val checkout = openCheckout()
            checkout.findViewById<View>(R.id.selectionFour).performClick()
            assertTrue(idleUntil { dialog()?.let { BasketSession.all(it).any { v -> v is DatePicker } } == true })
            assertTrue(texts(dialog()).contains("Orders for this route ship two days from now at the earliest."))
            // Midnight two days ahead, which must be the picker's minimum date.
            val earliest = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 2); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
            assertEquals(earliest.timeInMillis, BasketSession.first(dialog(), DatePicker::class.java).minDate)
        } finally {
            server.stop()
        }
    }

    @Test
    fun withoutAChallengeFromThePreValidationTheDateCanStillBeChosen() {
        // The seed without orderChallenges, so the pre-validation sends back no challenge and the
        // picker must still open.
        val server = LoggedIn.serverOnSeed { remove("orderChallenges") }
        try {
            BasketSession.start(server) { onlineOrderValidationRequired = true }
            basket(25.0)
            openCheckout().findViewById<View>(R.id.selectionFour).performClick()
            assertTrue(idleUntil { dialog()?.let { BasketSession.all(it).any { v -> v is DatePicker } } == true })
        } finally {
            server.stop()
        }
    }
}
