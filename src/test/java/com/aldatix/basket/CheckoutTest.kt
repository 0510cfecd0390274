/*
 * Sends a basket through the checkout screen and reads the order the BackendServer received.
 * openCheckout, which the order-check tests share, opens the basket tab, taps its Apply action and
 * builds BasketOperationsActivity from the intent the main screen started. The test then answers
 * the dialogs and fields in the order the screen asks for them: ship-to address, document type,
 * pickup date, comment and a confirmed send. Last, it compares each field of the single stored
 * order.
 */
package com.aldatix.basket

import android.view.View
import android.widget.DatePicker
import com.aldatix.LoggedIn.idleUntil
import com.aldatix.R
import com.aldatix.basket.BasketSession.dialog
import com.aldatix.basket.BasketSession.tap
import com.aldatix.basket.activity.BasketOperationsActivity
import com.aldatix.libraries.ui.components.inputs.EdfInputWithoutLabel
import com.aldatix.main.activity.MainActivity
import com.aldatix.managers.BasketManager
import com.aldatix.managers.TranslationManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import java.util.Calendar

/** Checkout from the basket tab: the order's details are taken and the order is sent to the server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class CheckoutTest {

    companion object {
        /** Opens the basket tab and its checkout screen, as the user does from the main screen. */
        fun openCheckout(): BasketOperationsActivity {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigationBasket
            // Apply lives in the action layout, so the test waits for that layout to be shown
            // before the tap.
            idleUntil { main.findViewById<View?>(R.id.actionLayout)?.isShown == true }
            tap(main.window.decorView, TranslationManager.translate("Apply"))
            return Robolectric.buildActivity(BasketOperationsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        }
    }

    @Test
    fun checkoutTakesTheOrderDetailsAndTheServerHoldsTheSentOrder() {
        val server = BackendServer().start()
        try {
            val dock = JSONArray().put(JSONObject().put("id", 1).put("code", "DOCK").put("name", "Dock entrance").put("address", "5 Dock Road"))
            // The one ship-to address given to customer C1000 has code DOCK, which is both what is
            // tapped in the address dialog and what the sent order must carry.
            BasketSession.start(server, dock) { orderDocumentSelectionType = 2 }
            // 25 of butter at 2.50 makes 62.50, above the customer's minimum order amount of 50,
            // so the minimum check does not stop this order.
            BasketSession.add("IT101", 25.0)
            val checkout = openCheckout()

            // The ship-to address is asked for first.
            tap(dialog(), "DOCK") { it.startsWith("DOCK") }
            dialog()!!.findViewById<View>(R.id.confirmButton).performClick()
            // Document type and shipment method: pickup at the hall, with its date.
            checkout.findViewById<View>(R.id.radioTwo).performClick()
            checkout.findViewById<View>(R.id.selectionTwo).performClick()
            // Three days ahead; the same Calendar is later formatted as yyyy-MM-dd to compare with
            // the requested shipment date the server holds.
            val date = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) }
            val picker = BasketSession.first(dialog(), DatePicker::class.java)
            picker.updateDate(date[Calendar.YEAR], date[Calendar.MONTH], date[Calendar.DAY_OF_MONTH])
            tap(dialog(), TranslationManager.translate("OK"))
            checkout.findViewById<EdfInputWithoutLabel>(R.id.inputLabel).editText.setText("Please call before delivery")

            checkout.findViewById<View>(R.id.formSecondButton).performClick()
            tap(dialog(), TranslationManager.translate("Yes"))
            assertTrue(idleUntil { checkout.isFinishing })

            // single fails if the send produced no order or more than one.
            val order = server.orders.values.single()
            assertEquals("C1000", order.get("customerId").asString)
            assertEquals("Please call before delivery", order.get("comment").asString)
            assertEquals(2, order.get("quoteType").asInt)
            assertEquals("DOCK", order.get("shipToAddressCode").asString)
            assertEquals(java.text.SimpleDateFormat("yyyy-MM-dd").format(date.time), order.get("requestedShipmentDate").asString)
            assertEquals(25.0, order.getAsJsonArray("salesLines")[0].asJsonObject.get("quantity").asDouble, 0.0)
        } finally {
            server.stop()
        }
    }
}
