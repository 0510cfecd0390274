/*
 * Renders one card for each pre-order campaign header, all for the same item. For each header,
 * bind queries Realm for the campaign lines of that header and item, and reads the basket lines
 * for the same item and campaign. The first campaign line supplies the order and delivery date
 * ranges. The lines also build a map from per-unit price to discount, whose lowest key becomes the
 * "from" price. Each basket line becomes a price-and-quantity row, and its presence swaps the
 * Detail button for the in-basket icon. On a card click, the lowest price is resolved back to a
 * line number and passed with the header number to the callback.
 */
package com.aldatix.item.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.aldatix.R.layout as LayoutIds
import com.aldatix.R.id as ViewIds
import app.ui.underlineText
import com.aldatix.R.color as ColorRes
import com.aldatix.R.style as AppTheme
import com.aldatix.managers.BasketManager
import com.aldatix.managers.TranslationManager
import com.aldatix.models.Item
import com.aldatix.models.PreOrderCampaignHeader
import com.aldatix.models.PreOrderCampaignLine
import com.aldatix.shared.utils.Utils
import com.aldatix.shared.views.TranslatableTextView
import io.realm.Realm

/**
 * Adapter responsible for displaying a list of pre-order campaign headers in a RecyclerView.
 * Each item shows campaign dates, pricing summary, discount, and allows the user to navigate
 * to a campaign line details. Also updates UI based on whether the item is added to the basket.
 */
class ProductDetailPreOrderHeaderAdapter(
    private val preOrderCampaignHeaders: List<PreOrderCampaignHeader>,
    val item: Item,
    val realm: Realm,
    val context: Context,
    val clickCampaignLineDetailListener: (String, Int) -> Unit
) : RecyclerView.Adapter<ProductDetailPreOrderHeaderAdapter.ViewHolder>() {

  /** ViewHolder representing each pre-order campaign header card */
  inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    // Views bound to the layout
    private val tvHeaderName: AppCompatTextView = itemView.findViewById(ViewIds.tvHeaderName)
    private val tvOrderDateStartEnd: AppCompatTextView = itemView.findViewById(ViewIds.tvOrderDateStartEnd)
    private val tvDeliveryDateStartEnd: AppCompatTextView = itemView.findViewById(ViewIds.tvDeliveryDateStartEnd)
    private val tvDiscount: AppCompatTextView = itemView.findViewById(ViewIds.tvDiscount)
    private val tvFromPrice: AppCompatTextView = itemView.findViewById(ViewIds.tvFromPrice)
    private val btnDetail: LinearLayout = itemView.findViewById(ViewIds.btnDetail)
    private val tvDetail: TranslatableTextView = itemView.findViewById(ViewIds.tvDetail)
    private val layoutCampaignHeaderCard: LinearLayout = itemView.findViewById(ViewIds.layoutCampaignHeaderCard)
    private val layoutSalesLines: LinearLayout = itemView.findViewById(ViewIds.layoutSalesLines)
    private val imgIsAddedToBasket: AppCompatImageView = itemView.findViewById(ViewIds.imgIsAddedToBasket)

    /**
     * Binds a [PreOrderCampaignHeader] to the card's views.
     * Calculates discounts and prices and lists the matching basket lines.
     */
    @SuppressLint("SetTextI18n")
    fun bind(preOrderCampaignHeader: PreOrderCampaignHeader) {
      // The first result supplies both date ranges below, and the whole result is later scanned
      // again when the card is clicked.
      val preOrderCampaignLines = realm.where(PreOrderCampaignLine::class.java)
          .equalTo("headerNo", preOrderCampaignHeader.no)
          .and()
          .equalTo("itemId", item.id)
          .findAll()

      // Keys are line price divided by the unit's quantityPer, for example 12.0 for a unit of 6
      // gives 2.0, and values are discount percentages. Lines with equal per-unit prices share one
      // key, so the last one iterated keeps its discount.
      val discountedPriceAndDiscountMap = mutableMapOf<Double, Int>()
      // Only basket lines for this item in this campaign count, and each one adds a row and marks
      // the card as added.
      val salesLines = BasketManager.getSalesLines().filter { salesLine ->
        salesLine.item?.id == item.id && salesLine.preOrderCampaignNo == preOrderCampaignHeader.no
      }.toTypedArray()

      tvHeaderName.text = preOrderCampaignHeader.name
      tvOrderDateStartEnd.text =
          "${PreOrderCampaignLine.getDayAndMonth(preOrderCampaignLines?.get(0)?.orderDateStart)} - ${PreOrderCampaignLine.getDayAndMonth(preOrderCampaignLines?.get(0)?.orderDateEnd)}"
      tvDeliveryDateStartEnd.text =
          "${PreOrderCampaignLine.getDayAndMonth(preOrderCampaignLines?.get(0)?.deliveryDateStart)} - ${PreOrderCampaignLine.getDayAndMonth(preOrderCampaignLines?.get(0)?.deliveryDateEnd)}"
      // Holders are recycled, so without clearing, rows from a previously bound header would stay
      // on the card.
      layoutSalesLines.removeAllViews()

      // Set to true inside the row loop, so it is true only when at least one matching basket line
      // exists.
      var isAddedToBasket = false
      // Map each campaign line's unit price to its discount
      preOrderCampaignLines.forEach { line ->
        val unitOfMeasure =
            item.itemUnitOfMeasures!!.find { it.code == line.unitOfMeasureCode }
        // A line whose unit code matches none of the item's units adds nothing to the map, so it
        // never affects the from price or discount.
        var discount = 0
        unitOfMeasure?.let {
          discount = line.calculatedDiscountPercentage
          discountedPriceAndDiscountMap[line.price / it.quantityPer!!] =
              discount
        }
      }
      // Sort by UoM quantity and display all relevant details from basket
      val sortSalesLines =
          salesLines.sortedBy { line -> line.unitOfMeasure?.quantityPer!!.toInt() }

      // Rows are ordered by ascending quantityPer, so a unit of 1 is listed before a unit of 6.
      sortSalesLines.forEach { salesLine ->
        val preOrderCampaignLine = salesLine.getPreOrderCampaignLine(realm)
        // Row views are created in code on every bind and live only inside layoutSalesLines.
        val tvPrice = AppCompatTextView(context)
        val tvUnitOfMeasure = AppCompatTextView(context)
        val horizontalLayout = LinearLayout(context)
        isAddedToBasket = true
        horizontalLayout.layoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
            )
                .apply {
                  // These margins are raw pixels, not dp.
                  setMargins(0, 12, 0, 12)
                }

        layoutSalesLines.addView(horizontalLayout)
        horizontalLayout.addView(tvPrice)
        horizontalLayout.addView(tvUnitOfMeasure)
        tvPrice.setTextColor(ContextCompat.getColor(context, ColorRes.salesLinePriceText))
        tvUnitOfMeasure.setTextColor(ContextCompat.getColor(context, ColorRes.salesLineUnitText))
        // The row total is the campaign line price times the basket quantity, for example 4.5 × 3
        // gives 13.5 passed to Utils.getMoney. The trailing spaces separate it from the unit text.
        tvPrice.text = "${Utils.getMoney(preOrderCampaignLine!!.price * salesLine.quantity)}  "
        tvUnitOfMeasure.text =
            "${Utils.getDoubleToShow(salesLine.quantity)} ${salesLine.unitOfMeasure?.presentationName}"
        tvPrice.setTextAppearance(AppTheme.salesLineTextAppearance)
        tvUnitOfMeasure.setTextAppearance(AppTheme.salesLineTextAppearance)
      }

      // Set summary of cheapest available price
      val minKey = discountedPriceAndDiscountMap.keys.minOrNull()
      // The "from" price and discount are filled only when at least one line matched a unit of the
      // item; otherwise they are cleared.
      tvFromPrice.text = ""
      tvDiscount.text = ""
      // The "%@" placeholder in the translated text is replaced with the formatted lowest per-unit
      // price.
      minKey?.let {
        tvFromPrice.text =
            TranslationManager.translate("FromPrice")
                .replace("%@", Utils.getMoney(it))
        // Map keys are unique, so exactly one entry matches minKey and supplies the displayed
        // discount.
        discountedPriceAndDiscountMap.forEach {
          if (minKey == it.key) {
            tvDiscount.text = Utils.getNumberWithPercentageSign(it.value)
          }
        }
      }
      // The current text is read back and underlined again on each bind.
      tvDetail.text = underlineText(tvDetail.text.toString())

      // Toggle visibility of "Add to Basket" icon vs. "Detail" button
      if (isAddedToBasket) {
        // Once anything from this campaign is in the basket, the icon replaces the Detail button.
        imgIsAddedToBasket.visibility = View.VISIBLE
        btnDetail.visibility = View.GONE
      } else {
        imgIsAddedToBasket.visibility = View.GONE
        btnDetail.visibility = View.VISIBLE
      }
      // Navigate to campaign line detail when a card is clicked
      layoutCampaignHeaderCard.setOnClickListener {
        // The lowest price is recomputed from the same map at click time.
        val lowestPrice = discountedPriceAndDiscountMap.keys.minOrNull()
        var clickedCampaignLineNo = 0
        // The first line whose per-unit price equals the lowest wins. A line without a resolvable
        // unit counts as 0.0. If nothing matches, line number 0 is sent.
        for (orderCampaignLine in preOrderCampaignLines) {
          val unitOfMeasure =
              orderCampaignLine.getUnitOfMeasure(item)
          val pricePerUnit =
              unitOfMeasure?.quantityPer?.let { orderCampaignLine.price / it } ?: 0.0
          if (pricePerUnit == lowestPrice) {
            clickedCampaignLineNo = orderCampaignLine.lineNo
            break
          }
        }

        // The callback receives the header number and the chosen line number.
        clickCampaignLineDetailListener(
            preOrderCampaignHeader.no!!, clickedCampaignLineNo
        )
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    // The layout is inflated against parent for layout params but not attached, because
    // RecyclerView attaches it itself.
    val itemView = LayoutInflater.from(parent.context)
        .inflate(LayoutIds.layout_pre_order_campaign_header, parent, false)
    return ViewHolder(itemView)
  }

  override fun getItemCount(): Int = preOrderCampaignHeaders.size

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    holder.bind(preOrderCampaignHeaders[position])
  }
}
