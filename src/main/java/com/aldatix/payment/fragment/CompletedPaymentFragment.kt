/*
 * Shows one payment from its arguments as read-only text. newInstance puts the PaymentHeader and a
 * translated title into the arguments bundle, onCreate reads the header back, and onViewCreated
 * fills the fields from it. The fragment keeps no state beyond that header.
 */
package com.aldatix.payment.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.aldatix.R
import com.aldatix.base.BaseFragment
import com.aldatix.managers.TranslationManager
import com.aldatix.models.PaymentHeader
import com.aldatix.shared.utils.Utils
import com.aldatix.shared.utils.WHFormatter

/**
 * Shows one sent payment: its number, posting date, amount, description and the document it pays.
 */
class CompletedPaymentFragment : BaseFragment() {
    private lateinit var paymentHeader: PaymentHeader

    val fragmentTag: String
        get() = Tag

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires the paymentHeader argument that newInstance stores. If the fragment is created
        // any other way, the cast of the missing value fails here.
        paymentHeader = arguments?.getSerializable("paymentHeader") as PaymentHeader
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_completed_payment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<AppCompatTextView>(R.id.paymentIdText).text = "#${paymentHeader.id}"
        view.findViewById<AppCompatTextView>(R.id.paymentDateText).text =
            WHFormatter.dateToString(paymentHeader.postingDate, "dd/MM/yyyy")
        view.findViewById<AppCompatTextView>(R.id.paymentAmountText).text =
            Utils.getMoney(paymentHeader.amount?.toDouble() ?: 0.0)
        view.findViewById<AppCompatTextView>(R.id.paymentDescriptionText).text = paymentHeader.description ?: ""
        // For example, document number INV1 gives the translated word for Invoice followed by "
        // #INV1". Without a document number the field stays empty.
        view.findViewById<AppCompatTextView>(R.id.paymentDocumentText).text =
            paymentHeader.appliesToDocumentNo?.let { TranslationManager.translate("Invoice") + " #" + it } ?: ""
    }

    /**
     * Basket changes do not affect this screen, so nothing is done here.
     */
    override fun onReceivedBasketUpdated(newItemAddedToBasket: Boolean, lineNo: Int) {
    }

    companion object {
        const val Tag = "CompletedPaymentFragment"

        @JvmStatic
        fun newInstance(paymentHeader: PaymentHeader): CompletedPaymentFragment {
            val fragment = CompletedPaymentFragment()
            val args = Bundle()
            // The title goes under kFragmentTitle in the same bundle as the header.
            args.putString("kFragmentTitle", TranslationManager.translate("Payment"))
            args.putSerializable("paymentHeader", paymentHeader)
            fragment.arguments = args
            return fragment
        }
    }
}
