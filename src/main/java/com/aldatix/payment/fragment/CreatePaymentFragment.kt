/*
 * Builds the payment form for the active customer. onViewCreated wires the views and loads the
 * customer's open invoices into the list. Tapping an invoice remembers it and copies its remaining
 * amount into the amount field, and the create button checks the amount and posts the payment
 * through PaymentsManager. On success the form is cleared, the invoice list is reloaded, and the
 * returned document is printed in the form set by the first printout type of the app settings.
 * openInvoices and selectedInvoice are shared between the list callbacks and createPayment.
 */
package com.aldatix.payment.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import com.aldatix.R
import com.aldatix.base.BaseFragment
import com.aldatix.managers.PaymentsManager
import com.aldatix.managers.TranslationManager
import com.aldatix.models.PaymentHeader
import com.aldatix.models.PostedHeader
import com.aldatix.shared.utils.Utils
import java.math.BigDecimal

/**
 * Takes a payment from the active customer: picking one of the open invoices fills in its
 * remaining amount; the payment is posted and its document printed (HTML on the system printer,
 * ZPL on a Zebra printer).
 */
class CreatePaymentFragment : BaseFragment() {
    private val paymentsManager = PaymentsManager()
    private var openInvoices: List<PostedHeader> = ArrayList()
    /**
     * Null means the payment applies to no invoice. The value stays set if the user edits the
     * amount afterwards, and it is cleared only after a successful post.
     */
    private var selectedInvoice: PostedHeader? = null

    private lateinit var invoicesList: ListView
    private lateinit var amountInput: EditText
    private lateinit var descriptionInput: EditText

    val fragmentTag: String
        get() = Tag

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_create_payment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        invoicesList = view.findViewById(R.id.openInvoicesList)
        amountInput = view.findViewById(R.id.paymentAmountInput)
        descriptionInput = view.findViewById(R.id.paymentDescriptionInput)
        val createButton = view.findViewById<Button>(R.id.createPaymentButton)
        createButton.text = TranslationManager.translate("CreatePayment")
        invoicesList.setOnItemClickListener { _, _, position, _ ->
            selectedInvoice = openInvoices[position]
            // toPlainString avoids exponent notation; for example, a remaining amount of 1E+2 is
            // entered as "100".
            amountInput.setText(openInvoices[position].remainingAmount.toPlainString())
        }
        createButton.setOnClickListener { createPayment() }
        loadOpenInvoices()
    }

    override fun onDestroy() {
        super.onDestroy()
        paymentsManager.disable()
    }

    private fun loadOpenInvoices() {
        // Requires an active customer. Any transport error goes to the session error listener, and
        // an error or an unparseable body leaves the list empty.
        paymentsManager.getInvoices(Utils.getCustomer()!!.id) { response, error, volleyError ->
            volleyError?.let { conSessionErrorListener.onErrorResponse(it) }
            openInvoices = if (error == null) PostedHeader.parseAsList(response.responseBody!!) ?: ArrayList() else ArrayList()
            // Each row reads "#id  amount". Rows are built from openInvoices in order, so a row
            // position indexes that list.
            invoicesList.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1,
                openInvoices.map { "#${it.postedHeaderId}  ${Utils.getMoney(it.remainingAmount.toDouble())}" })
        }
    }

    private fun createPayment() {
        // A comma is accepted as the decimal separator: "12,50" becomes 12.50, and text that is
        // not a number becomes null.
        val amount = amountInput.text.toString().replace(',', '.').toBigDecimalOrNull()
        // Empty, non-numeric, zero and negative amounts are all rejected before anything is
        // posted.
        if (amount == null || amount <= BigDecimal.ZERO) {
            dialogManager.showMessage(TranslationManager.translate("PleaseEnterAmount"))
            return
        }
        val customerId = Utils.getCustomer()!!.id
        val payment = PaymentHeader(customerId, amount, descriptionInput.text.toString(), selectedInvoice?.postedHeaderId)
        // The code of the printout type is read as a number. Without settings or printout types it
        // is 0, which leads to HTML printing.
        val printoutType = Utils.getAppSetting()?.paymentDocumentPrintOutTypes?.firstOrNull()?.code?.toInt() ?: 0
        dialogManager.showLoading("")
        paymentsManager.postPayment(customerId, payment, printoutType) { response, error, volleyError ->
            volleyError?.let { conSessionErrorListener.onErrorResponse(it) }
            // Loading is hidden before the error check, so it also closes when the post fails.
            dialogManager.hideLoading()
            if (error != null) {
                dialogManager.showMessage(error)
                return@postPayment
            }
            amountInput.setText("")
            descriptionInput.setText("")
            selectedInvoice = null
            // Reloaded after each successful post, so the list reflects the payment just made.
            loadOpenInvoices()
            val document = response.responseBody?.asString
            // Type 1 sends the returned document to a Zebra printer. Every other type prints it as
            // HTML, a null document is printed as empty text, and any message from printHtml is
            // shown in a dialog.
            if (printoutType == 1) paymentsManager.launchZebraPrinter(context, document, null)
            else paymentsManager.printHtml(context, document ?: "") { message -> message?.let { dialogManager.showMessage(it) } }
        }
    }

    override fun onReceivedBasketUpdated(newItemAddedToBasket: Boolean, lineNo: Int) {
    }

    companion object {
        const val Tag = "CreatePaymentFragment"

        @JvmStatic
        fun newInstance(): CreatePaymentFragment {
            val fragment = CreatePaymentFragment()
            val args = Bundle()
            args.putString("kFragmentTitle", TranslationManager.translate("NewPayment"))
            fragment.arguments = args
            return fragment
        }
    }
}
