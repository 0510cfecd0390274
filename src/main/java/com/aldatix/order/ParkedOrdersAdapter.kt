/*
 * Shows parked sales headers as cards in a RecyclerView and passes taps on a card to a listener.
 * Rows come from the list given to loadData, which keeps the current list when handed null. Each
 * bind sets the card's amount, date, comment and a shortened id, and makes the click area report
 * the bound header to the delegate. With no delegate set, taps do nothing. The Realm passed in is
 * stored but not read here.
 */
package com.aldatix.order

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.aldatix.R
import com.aldatix.models.SalesHeader
import com.aldatix.shared.utils.Utils
import io.realm.Realm

class ParkedOrdersAdapter(val realm: Realm) : RecyclerView.Adapter<ParkedOrdersAdapter.ViewHolder>() {

    private var parkedOrders: List<SalesHeader>? = null
    var delegate: ParkStateListener? = null

    interface ParkStateListener {
        fun onClickChangeParkState(header: SalesHeader?)
    }

    override fun getItemCount(): Int {
        // Zero until loadData has supplied a non-null list.
        return if (parkedOrders == null) 0 else parkedOrders!!.size
    }

    /**
     * A null argument keeps the current list, but notifyDataSetChanged still runs and the rows are
     * redrawn.
     */
    fun loadData(parkedOrders: List<SalesHeader>?) {
        if (parkedOrders != null) {
            this.parkedOrders = parkedOrders
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        parkedOrders?.get(position)?.let { holder.bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int
    ): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(
            R.layout.card_view_parked_order,
            parent,
            false
        )
        return ViewHolder(view)
    }

    override fun getItemId(position: Int): Long {
        // Ids are positions, so a row's id changes whenever the list shifts.
        return position.toLong()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The layout must contain tvAmount because bind uses !! on it; the other views are simply
         * skipped when absent.
         */
        private val amountView: TextView? = itemView.findViewById(R.id.tvAmount)
        private val commentView: AppCompatTextView? = itemView.findViewById(R.id.tvComment)
        private val dateView: AppCompatTextView? = itemView.findViewById(R.id.tvDate)
        private val container: LinearLayout? = itemView.findViewById(R.id.layoutForClick)
        private val tvInvoiceNo: AppCompatTextView? = itemView.findViewById(R.id.tvInvoiceNo)
        fun bind(salesHeader: SalesHeader) {
            amountView!!.setText(Utils.getMoneyWith2Digits(salesHeader.amount))
            dateView?.setText(Utils.orderDateFormat.format(salesHeader.date))
            commentView?.setText(salesHeader.comment)
            // The comment must be non-null; an empty comment hides its view, so the card shrinks.
            commentView?.setVisibility(if (salesHeader.comment!!.length > 0) View.VISIBLE else View.GONE)
            // The listener captures this bind's header, so a recycled holder reports whichever
            // order it shows now.
            container?.setOnClickListener { view ->
                onParkClick(
                    this@ParkedOrdersAdapter,
                    salesHeader,
                    view
                )
            }
            // Shows "#" plus the first 10 characters of the id, which must be at least 10
            // characters long or substring throws.
            tvInvoiceNo?.setText("#" + salesHeader.id?.substring(0, 10))
        }

        private fun onParkClick(adapter: ParkedOrdersAdapter, header: SalesHeader, view: View) {
            if (adapter.delegate != null) {
                adapter.delegate!!.onClickChangeParkState(header)
            }
        }
    }
}
