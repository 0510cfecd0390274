/*
 * Runs the payments flow under Robolectric. It opens the list screen with a Direction holding the
 * create and completed payment fragments, pays the one open invoice, checks that the sent tab
 * lists the payment, and prints its label through the Zebra printer selection activity. The server
 * keeps payments per customer, read back through paymentsOf, and BluetoothConnection.received
 * collects what was sent to printers. The printer activity is built from the intent started after
 * the payment is created, so the steps must run in this order.
 */
package com.aldatix.payment

import android.os.Bundle
import android.widget.EditText
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.aldatix.LoggedIn
import com.google.android.material.tabs.TabLayout
import com.aldatix.LoggedIn.idleUntil
import com.aldatix.R
import com.aldatix.base.BaseFragment
import com.aldatix.models.Direction
import com.aldatix.payment.activity.ZEBRAPrinterSelectionActivity
import com.aldatix.payment.adapter.CompletedPaymentsAdapter
import com.aldatix.payment.fragment.CompletedPaymentsFragment
import com.aldatix.payment.fragment.CreatePaymentFragment
import com.zebra.sdk.comm.BluetoothConnection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BackendServer

/** The payments screen lists the customer's payments, takes a new one against an open invoice and prints them on the Zebra printer. */
@RunWith(RobolectricTestRunner::class)
class PaymentsTest {
    @Test
    fun paymentsListAreCreatedAndPrinted() {
        val server = BackendServer().start()
        try {
            LoggedIn.logIn(server)
            val main = LoggedIn.main()
            // The payment pair as FragmentRouter.presentPayments pairs it, in the list screen the orders tab also uses.
            val dir = Direction().apply { fragments = mutableListOf<BaseFragment>(CreatePaymentFragment.newInstance(), CompletedPaymentsFragment.newInstance()) }
            // The Direction is passed as the parcelable params argument, and the title argument
            // sets the screen title.
            main.navController.navigate(R.id.listScreen, Bundle().apply { putParcelable("params", dir); putString("title", "Payments") })

            // The open invoice list fills from the server, and exactly one row must be there
            // before it is clicked.
            assertTrue(idleUntil { (main.findViewById<ListView>(R.id.openInvoicesList)?.adapter?.count ?: 0) == 1 })
            val invoices = main.findViewById<ListView>(R.id.openInvoicesList)
            shadowOf(invoices).performItemClick(0)
            // Picking the invoice must fill the amount input with 51.43.
            assertEquals("51.43", main.findViewById<EditText>(R.id.paymentAmountInput).text.toString())
            main.findViewById<android.view.View>(R.id.createPaymentButton).performClick()
            // This waits for two things: the server must hold two payments for C1000, one seeded
            // and one new, and the printer activity must have been started. The new payment is the
            // last entry and must apply to the picked invoice.
            assertTrue(idleUntil { server.paymentsOf("C1000").size == 2 && shadowOf(main).peekNextStartedActivity() != null })
            assertEquals("INV-2026-000501", server.paymentsOf("C1000").last().get("appliesToDocumentNo").asString)

            // The sent payments tab lists the seeded and the new payment.
            LoggedIn.viewsOf(main.window.decorView, TabLayout::class.java).first().getTabAt(1)!!.select()
            // This is a lambda rather than a value, so each poll searches the view tree again for
            // the adapter the tab switch brings in.
            val sent = { LoggedIn.viewsOf(main.window.decorView, RecyclerView::class.java).firstNotNullOfOrNull { it.adapter as? CompletedPaymentsAdapter } }
            assertTrue(idleUntil { (sent()?.itemCount ?: 0) == 2 })

            // The new payment's ZPL goes to the printer the user picks.
            val zebra = Robolectric.buildActivity(ZEBRAPrinterSelectionActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            // Picking the first printer prints and finishes the activity. The last string of all
            // received data, flattened, must carry the field data for payment 2.
            shadowOf(zebra.findViewById<ListView>(R.id.printerList)).performItemClick(0)
            assertTrue(idleUntil { zebra.isFinishing })
            assertTrue(BluetoothConnection.received.values.flatten().last().contains("^FDPayment 2^FS"))
        } finally {
            LoggedIn.end(server)
        }
    }
}
