/*
 * Shows deposit references as price rows: each row shows the reference's quantity, its deposit
 * item's name and that item's list price for its sales unit. RecyclerView inflates the shared
 * price-row layout in onCreateViewHolder and fills it from the list in onBindViewHolder.
 */
package com.aldatix.item.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.aldatix.R.layout as LayoutIds
import com.aldatix.R.id as ViewIds
import androidx.recyclerview.widget.RecyclerView
import com.aldatix.models.DepositReference
import com.aldatix.shared.utils.Utils
import pricing.PriceResolver

class ItemDepositAdapter(
    private val depositReferences: ArrayList<DepositReference>
) : RecyclerView.Adapter<ItemDepositAdapter.DepositViewHolder>() {

    override fun getItemCount(): Int = depositReferences.size

    override fun onBindViewHolder(holder: DepositViewHolder, position: Int) {
        val depositReference = depositReferences[position]
        holder.bind(depositReference)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DepositViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.itemPriceRow, parent, false)
        return DepositViewHolder(view)
    }

    inner class DepositViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(depositReference: DepositReference) {
            // Every reference needs its deposit item set; a null one throws when its row is bound,
            // not when the adapter is built.
            val deopositItem = depositReference.deopositItem!!
            val quantityText = itemView.findViewById<TextView>(ViewIds.quantityText)
            val labelTextView = itemView.findViewById<TextView>(ViewIds.labelText)
            val valueTextView = itemView.findViewById<TextView>(ViewIds.valueText)

            quantityText.text = Utils.getDoubleToShow(depositReference.quantity.toDouble())
            labelTextView.text = deopositItem.itemName
            // The price is looked up with both optional resolver arguments null. A deposit item
            // with no sales unit, or no resolved price, throws here.
            valueTextView.text = Utils.getMoney(PriceResolver.getInstance().getListPrice(deopositItem, deopositItem.objSalesunitOfMeasure!!, null, null)!!.price)
        }
    }
}
