/*
 * Lists the archived sales headers for the current customer and salesperson, and lets the user
 * resume one of them as the active order. onCreate builds the adapter from the activity's realm,
 * makes this activity its delegate and loads the query results. A tap reaches
 * onClickChangeParkState through the adapter. That method checks whether the customer still
 * exists, whether the customer matches the current one, and the customer's block status.
 * validateCustomer then hands the header to BasketManager and closes the screen.
 */
package com.aldatix.debug

import android.app.AlertDialog
import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.recyclerview.widget.RecyclerView
import com.aldatix.base.BaseActivity
import com.aldatix.managers.BasketManager
import com.aldatix.managers.TranslationManager
import com.aldatix.models.Customer
import com.aldatix.models.SalesHeader
import com.aldatix.order.ParkedOrdersAdapter
import com.aldatix.shared.utils.Utils
import app.result.StartIntentContract
import app.ui.binding.RecyclerListBinding

class ArchivedOrdersActivity : BaseActivity(), ParkedOrdersAdapter.ParkStateListener {
    private lateinit var binding: RecyclerListBinding
    private lateinit var listView: RecyclerView
    private lateinit var adapter: ParkedOrdersAdapter

    private val customerSelectionAr = registerForActivityResult(StartIntentContract(), ActivityResultCallback {
            result ->
        result.resultCode
    })
    private fun changeBasketParkStatus(header: SalesHeader) {
        BasketManager.continueOrder(header)
    }

    private fun prepareParkedOrders() {

        // If realm is null, the whole chain yields null, and loadData receives null instead of a
        // result set.
        val query = realm
            ?.where(SalesHeader::class.java)
            ?.equalTo("status", SalesHeader.Status.OrderArchived.value)
            ?.equalTo("customerId", Utils.customer?.id)
            ?.equalTo("salesPersonId", Utils.currentUser?.id)

        val parkedOrders = query?.findAll()

        adapter.loadData(parkedOrders)

    }

    override fun showNotification(notificationMessage: String?) {
    }

    /**
     * A null header does nothing. A header whose customer cannot be found or is flagged deleted
     * only shows a toast and resumes nothing.
     */
    override fun onClickChangeParkState(header: SalesHeader?) {
        header?.let { sh ->
            val customer = sh.customerId?.let { Customer.getCustomer(realm!!, it) }
            if (customer == null || customer.isDeleted == true) {
                get_dialogManager()?.showToast(
                    TranslationManager.translate("CustomerInactive"),
                    TranslationManager.translate("OK"),
                    true,
                    true
                )
                return
            }

            // When no current customer is set, or the current customer differs from the header's
            // customer, the order resumes at once and skips the block-status prompt below.
            if ((Utils.customer?.id?.contentEquals(sh.customerId ?: "")) != true) {
                validateCustomer(sh)
                return
            }

            // A blockStatus of 1 or 2 asks for confirmation first. Choosing No leaves the activity
            // open. Any other value resumes without asking.
            val msg = when (customer.blockStatus) {
                1 -> TranslationManager.translate("CustomerIsBlockedToShipAreYouSure")
                2 -> TranslationManager.translate("CustomerIsBlockedToInvoiceAreYouSure")
                else -> null
            }
            if (msg != null) {
                AlertDialog.Builder(this)
                    .setTitle("")
                    .setMessage(msg)
                    .setPositiveButton(TranslationManager.translate("Yes")) { _, _ ->
                        validateCustomer(sh)
                    }
                    .setNegativeButton(TranslationManager.translate("No"), null)
                    .show()
                return
            }
            // here all validations pass
            validateCustomer(sh)
        }
    }

    /**
     * Resumes the order and then closes this screen.
     */
    private fun validateCustomer(sh: SalesHeader) {
        changeBasketParkStatus(sh)
        finish()
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // realm!! throws if the base activity has no open realm.
        adapter = ParkedOrdersAdapter(realm!!)
        listView = binding.recyclerView

        // The delegate must be set so that row taps reach onClickChangeParkState.
        adapter.delegate = this

        listView.adapter = adapter

        prepareParkedOrders()
    }
}
