/*
 * Lists minimum-quantity price tiers, one row per ListPrice, in the same price-row layout the
 * deposit list uses. Each row shows the tier's threshold quantity, unit code and price. bind fills
 * the row straight from the given list with no further lookups, so the list must already hold the
 * tiers to show.
 */
package com.aldatix.item.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldatix.R.layout as LayoutIds
import com.aldatix.R.id as ViewIds
import com.aldatix.models.struct.ListPrice
import com.aldatix.shared.utils.Utils

class ItemMinimumQuantityPrices(
    private val minimumQuantityPrices: ArrayList<ListPrice>
) : RecyclerView.Adapter<ItemMinimumQuantityPrices.MinimumQuantityPriceViewHolder>() {

    override fun getItemCount(): Int = minimumQuantityPrices.size

    override fun onBindViewHolder(holder: MinimumQuantityPriceViewHolder, position: Int) {
        val minimumQuantityPrice = minimumQuantityPrices[position]
        holder.bind(minimumQuantityPrice)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MinimumQuantityPriceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.itemPriceRow, parent, false)
        return MinimumQuantityPriceViewHolder(view)
    }

    inner class MinimumQuantityPriceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(minimumQuantityPrice: ListPrice) {
            val quantityText = itemView.findViewById<TextView>(ViewIds.quantityText)
            val labelTextView = itemView.findViewById<TextView>(ViewIds.labelText)
            val valueTextView = itemView.findViewById<TextView>(ViewIds.valueText)

            // minQuantity is a double, so it goes through the same display formatter as other
            // quantities.
            quantityText.text = Utils.getDoubleToShow(minimumQuantityPrice.minQuantity)
            labelTextView.text = minimumQuantityPrice.unitOfMeasureCode

            // Writes the raw price to the debug log on every bind, including each time a row is
            // scrolled back into view.
            Log.d("my_te", "${minimumQuantityPrice.price}")

            // If money formatting throws, the row falls back to the app currency, a space and the
            // raw number. If there are no app settings, the template puts the text "null" in place
            // of the currency.
            var priceTxt = try {
                Utils.getMoney(minimumQuantityPrice.price)
            } catch (ex: Exception) {
                "${Utils.getAppSetting()?.applicationCurrency} ${minimumQuantityPrice.price}"
            }
            valueTextView.text = priceTxt
        }
    }
}
