/*
 * Binds a list of PaymentHeader rows to views that show the number, posting date and amount, and
 * hands each row's payment to one of the two callbacks. loadData swaps in the whole list and
 * redraws every row.
 */
package com.aldatix.payment.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.aldatix.R
import com.aldatix.models.PaymentHeader
import com.aldatix.shared.utils.Utils
import com.aldatix.shared.utils.WHFormatter

/**
 * Rows of sent payments: a tap on the row opens the payment, the print button prints it.
 */
class CompletedPaymentsAdapter(
    private val onPaymentSelected: (PaymentHeader) -> Unit,
    private val onPrintPressed: (PaymentHeader) -> Unit
) : RecyclerView.Adapter<CompletedPaymentsAdapter.PaymentViewHolder>() {

    /**
     * Replaced as a whole by loadData; the positions in onBindViewHolder index into it.
     */
    private var payments: List<PaymentHeader> = ArrayList()

    fun loadData(payments: List<PaymentHeader>) {
        this.payments = payments
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = payments.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder =
        PaymentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.completedPaymentItem, parent, false))

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        val payment = payments[position]
        // For example, id 42 shows as "#42".
        holder.idText.text = "#${payment.id}"
        holder.dateText.text = WHFormatter.dateToString(payment.postingDate, "dd/MM/yyyy")
        // A null amount shows as the money text of 0.0.
        holder.amountText.text = Utils.getMoney(payment.amount?.toDouble() ?: 0.0)
        // Both listeners are set again on every bind, so a recycled holder reports the payment it
        // now shows and not an earlier one.
        holder.itemView.setOnClickListener { onPaymentSelected(payment) }
        holder.printButton.setOnClickListener { onPrintPressed(payment) }
    }

    class PaymentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val idText: AppCompatTextView = view.findViewById(R.id.paymentIdText)
        val dateText: AppCompatTextView = view.findViewById(R.id.paymentDateText)
        val amountText: AppCompatTextView = view.findViewById(R.id.paymentAmountText)
        val printButton: AppCompatImageView = view.findViewById(R.id.paymentPrintButton)
    }
}
