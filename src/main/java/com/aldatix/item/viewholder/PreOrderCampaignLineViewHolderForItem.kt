/*
 * Fills one pre-order campaign row for an item: price, unit text, optional campaign price,
 * discount and sales price, order and delivery date ranges, and the campaign header's number and
 * name. bind matches the line's unitOfMeasureCode against the item's units, and that match drives
 * the price formatting and which labels appear. btnAdd and edtCountForCampaign are cached at
 * construction and public, while the other views are looked up on every bind. Each bind resets the
 * count field to 1.
 */
package com.aldatix.item.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.aldatix.R.id as ViewIds
import app.ui.util.PriceFormatter
import com.aldatix.libraries.ui.components.inputs.EdfInputWithoutLabel
import com.aldatix.managers.TranslationManager
import com.aldatix.models.Item
import com.aldatix.models.PreOrderCampaignHeader
import com.aldatix.models.PreOrderCampaignLine
import com.aldatix.models.UnitOfMeasure
import com.aldatix.shared.utils.Utils
import com.google.android.material.button.MaterialButton
import io.realm.Realm

class PreOrderCampaignLineViewHolderForItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val view: View = itemView
    val btnAdd: MaterialButton = itemView.findViewById(ViewIds.btnAdd)
    val edtCountForCampaign: EdfInputWithoutLabel = itemView.findViewById(ViewIds.edtCountForCampaign)

    @SuppressLint("SetTextI18n")
    fun bind(
        preOrderCampaignLine: PreOrderCampaignLine,
        realm: Realm,
        item : Item
    ) {
        val txtPrice: TextView = view.findViewById<AppCompatTextView>(ViewIds.txtPrice)
        val orderNoText: AppCompatTextView = view.findViewById(ViewIds.orderNoText)
        val orderNameText: AppCompatTextView = view.findViewById(ViewIds.orderNameText)
        val orderDatesText: TextView = view.findViewById<AppCompatTextView>(ViewIds.orderDatesText)
        val deliveryDatesText: TextView = view.findViewById<AppCompatTextView>(ViewIds.deliveryDatesText)
        val measureText: TextView = view.findViewById<AppCompatTextView>(ViewIds.measureText)
        val lblPriceCampaign: AppCompatTextView = view.findViewById(ViewIds.lblPriceCampaign)
        val salesPriceText: AppCompatTextView = view.findViewById(ViewIds.salesPriceText)
        val discountText: AppCompatTextView = view.findViewById(ViewIds.discountText)
        // Stays null when no item unit matches the line's code; the later branches then hide the
        // campaign price and show the sales price as plain money.
        var selectedUnitOfMeasure : UnitOfMeasure?=null;
        btnAdd.text = TranslationManager.translate("Add")
        edtCountForCampaign.editText.setText("1")
        // Throws NullPointerException if the item has no unit list. The loop does not stop at a
        // match, so the last matching unit is kept.
        for (it in item.itemUnitOfMeasures!!) {
            if (preOrderCampaignLine.unitOfMeasureCode.equals(it.code)) {
                selectedUnitOfMeasure = it
                txtPrice.setText(PriceFormatter.formatPriceForMeasure(preOrderCampaignLine.price, it))
                // Unit text cases, checked in order: the base unit shows only its name; the sales
                // unit shows its quantityPer in base units; a unit whose quantityPer divides
                // evenly by the sales unit's is shown in sales units, e.g. quantityPer 120 over a
                // sales quantityPer of 12 gives a count of 10; anything else falls back to base
                // units. A sales quantityPer of 0 makes the remainder NaN, so that case also falls
                // back.
                measureText.setText(
                    if (it.code == item.objBaseUnitOfMeasure?.code)
                        it.presentationName!!
                    else if (it.code == item.objSalesunitOfMeasure?.code)
                        "${it.presentationName}(${Utils.getDoubleToShow(it.quantityPer!!)} ${item.objBaseUnitOfMeasure?.presentationName})"
                    else if (item.objSalesunitOfMeasure != null && it.quantityPer!! % item.objSalesunitOfMeasure?.quantityPer!! == 0.0) {
                        "${it.presentationName}(${Utils.getDoubleToShow(it.quantityPer!!/item.objSalesunitOfMeasure?.quantityPer!!)} ${item.objSalesunitOfMeasure?.presentationName})"
                    }
                    else
                    {"${it.presentationName}(${Utils.getDoubleToShow(it.quantityPer!!)} ${item.objBaseUnitOfMeasure?.presentationName})"}

                )
            }
        }

        // The campaign price label is hidden when no unit matched or the matched unit's code
        // equals the item's base unit code.
        if (selectedUnitOfMeasure == null || item.baseUnitOfMeasure == selectedUnitOfMeasure.code) {
            lblPriceCampaign.visibility = View.GONE
        } else {
            lblPriceCampaign.visibility=View.VISIBLE
            lblPriceCampaign.text = PriceFormatter.formatCampaignPrice(selectedUnitOfMeasure,preOrderCampaignLine, item)
        }

        if(preOrderCampaignLine.isDiscountPercentageVisible)
        {
            discountText.visibility = View.VISIBLE
            discountText.setText(Utils.getNumberWithPercentageSign(preOrderCampaignLine.calculatedDiscountPercentage))
        }
        else
        {discountText.visibility = View.GONE}
        if(preOrderCampaignLine.isSalesPriceVisible)
        {
            salesPriceText.visibility = View.VISIBLE
            if(selectedUnitOfMeasure!=null)
            { salesPriceText.text = PriceFormatter.formatPriceForMeasure(preOrderCampaignLine.salesPrice, selectedUnitOfMeasure) }
            else
            {
                salesPriceText.text = Utils.getMoney(preOrderCampaignLine.salesPrice)
            }
        }
        else
        {salesPriceText.visibility = View.GONE}
        // Each range reads as start - end, with both ends formatted by getDayAndMonth.
        orderDatesText.text = PreOrderCampaignLine.getDayAndMonth(preOrderCampaignLine.orderDateStart).toString() + " - " +
                PreOrderCampaignLine.getDayAndMonth(preOrderCampaignLine.orderDateEnd).toString()
        deliveryDatesText.text = PreOrderCampaignLine.getDayAndMonth(preOrderCampaignLine.deliveryDateStart).toString() + " - " +
                PreOrderCampaignLine.getDayAndMonth(preOrderCampaignLine.deliveryDateEnd).toString()
        Utils.getMoney(preOrderCampaignLine.price)
        // Looks up the campaign header whose no equals the line's headerNo; if none is found, the
        // forced unwrap throws NullPointerException.
        realm.executeTransaction {
            val header = it.where(PreOrderCampaignHeader::class.java)
                .equalTo("no", preOrderCampaignLine.headerNo)
                .findFirst()
            orderNoText.text = header!!.no
            orderNameText.text = header.name
        }
        edtCountForCampaign.editText.clearFocus()
    }

}
