/*
 * Displays the sales lines of a parked order in a RecyclerView, each as a card with item,
 * quantity, unit conversion hint, prices, VAT, pre-order campaign details, price trend and notes.
 * getItemViewType sorts each line into a main line or a deposit line by its parent line number,
 * onCreateViewHolder inflates the matching layout, and ViewHolder.bind fills every view from the
 * SalesLine. During bind, a pre-order campaign line looked up in the shared Realm can override the
 * displayed price, and the basket-time price then decides the trend icons. Because holders are
 * recycled, bind resets visibility and colours before applying each line's own values.
 */
package com.aldatix.order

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
import com.aldatix.R.color as ColorRes
import com.aldatix.managers.ImageCacheManager as ImageLoader
import com.aldatix.managers.TranslationManager
import com.aldatix.models.Item
import com.aldatix.models.PreOrderCampaignLine
import com.aldatix.models.SalesLine
import com.aldatix.models.UnitOfMeasure
import com.aldatix.shared.utils.Utils
import com.aldatix.shared.viewHolder.LineViewHolder
import com.aldatix.shared.views.TranslatableTextView
import app.ui.util.PriceFormatter
import io.realm.Realm
import kotlin.math.roundToInt
import com.aldatix.R.color as ColorIds
import com.aldatix.R.layout as LayoutIds
import com.aldatix.R.id as ViewIds
import app.ui.setImageViewTint

/**
 * The Realm is queried on every bind for campaign data, and the context supplies the colours for
 * the price and campaign tints.
 */
class ParkedOrderLinesAdapter(val realm: Realm, parkedSalesLines: List<SalesLine>, val context: Context) : RecyclerView.Adapter<ParkedOrderLinesAdapter.ViewHolder>() {

    /**
     * Optional callback; when it is null, taps on the item area do nothing.
     */
    var listener: ItemAreaClickListener? = null
    /**
     * Replaced as a whole by updateLines rather than edited in place.
     */
    private var salesLines: List<SalesLine> = parkedSalesLines

    /**
     * Swaps the list reference and calls notifyDataSetChanged, so every visible row rebinds with
     * no diffing or item animations.
     */
    fun updateLines(lines: List<SalesLine>) {
        salesLines = lines
        notifyDataSetChanged()
    }

    /**
     * Receives the tapped line's item and the code of the line's unit of measure.
     */
    interface ItemAreaClickListener {
        fun onClickItemArea(item: Item, unitofMeasure: String)
    }


    override fun getItemCount(): Int {
        return salesLines.size
    }


    /**
     * Inner so that bind can read the adapter's realm, context and listener. Views declared
     * nullable are reached only through safe calls, so bind still works with a layout that lacks
     * them.
     */
    inner class ViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val itemName: AppCompatTextView = itemView.findViewById(ViewIds.itemName)
        private val itemPriceTV: AppCompatTextView = itemView.findViewById(ViewIds.itemPrice)
        private val quantityTV: AppCompatTextView = itemView.findViewById(ViewIds.quantity)
        private val grossAmountTV: AppCompatTextView = itemView.findViewById(ViewIds.grossAmount)
        private val vatAmountTV: AppCompatTextView = itemView.findViewById(ViewIds.vatAmount)
        private val vatPercentageTV: AppCompatTextView = itemView.findViewById(ViewIds.vatPercentage)
        private val vatInfo: TranslatableTextView = itemView.findViewById(ViewIds.vatInfo)
        private val tvUnitOfMeasure: AppCompatTextView = itemView.findViewById(ViewIds.unitOfMeasure)
        private val layoutCampaignInfo: LinearLayout = itemView.findViewById(ViewIds.layoutCampaignInfo)
        private val tvOrderStartEndDate: AppCompatTextView = itemView.findViewById(ViewIds.tvOrderStartEndDate)
        private val tvShipmentStartEndDate: AppCompatTextView = itemView.findViewById(ViewIds.tvShipmentStartEndDate)
        private val itemClickArea: LinearLayout? = itemView.findViewById(ViewIds.itemClickArea)
        private val tvOldPrice: AppCompatTextView? = itemView.findViewById(ViewIds.tvOldPrice)
        private val tvDiscount: AppCompatTextView? = itemView.findViewById(ViewIds.tvDiscount)
        private val tvLocation: AppCompatTextView? = itemView.findViewById(ViewIds.tvLocation)
        private val layoutLocation: LinearLayout? = itemView.findViewById(ViewIds.shipsFromLayout)
        private val itemImage: AppCompatImageView? = itemView.findViewById(ViewIds.itemImage)
        private val itemID: AppCompatTextView? = itemView.findViewById(ViewIds.itemId)
        private val imgDeleteLine: AppCompatImageView? = itemView.findViewById(ViewIds.removeItem)
        private val layoutNotes: LinearLayout? = itemView.findViewById(ViewIds.notesLayout)
        private val lblNotes: AppCompatTextView? = itemView.findViewById(ViewIds.notesText)
        private val imgPriceIcon: AppCompatImageView? = itemView.findViewById(ViewIds.imgPriceIcon)
        private val tvNow: AppCompatTextView? = itemView.findViewById(ViewIds.textNow)
        private val imgDecreasePrice: AppCompatImageView? = itemView.findViewById(ViewIds.iconPriceTrendingDown)
        private val imgIncreasePrice: AppCompatImageView? = itemView.findViewById(ViewIds.iconPriceTrendingUp)


        /**
         * Bind runs in a fixed order: base texts, unit suffix, quantity, then campaign overrides,
         * then the price trend. The later steps overwrite the old price text and the gross amount
         * colour set by the earlier ones.
         */
        @SuppressLint("SetTextI18n")
        fun bind(salesLine: SalesLine, viewType: Int) {
            // Hidden up front so a recycled holder that last showed a campaign line does not keep
            // the campaign block.
            layoutCampaignInfo.visibility = View.GONE

            itemName.text = salesLine.item?.itemName
            // Falls back to two lines when no app setting is available.
            itemName.setLines(Utils.getAppSetting()?.itemCardNameLineCount ?: 2)

            itemImage?.let { imageView ->
                ImageLoader.loadImage(imageView, salesLine.item?.visual.orEmpty())
            }

            // The line's vatAmount field is shown here as a percentage, followed by a percent
            // sign.
            vatPercentageTV.text =  Utils.getStringFromDouble(salesLine.vatAmount.toDouble()) + "%"

            var selectedUoM: UnitOfMeasure? = null

            // With prices shown, non-EU customers get a computed VAT amount, while EU customers
            // have the VAT views removed and see only the gross amount.
            if (Utils.getUser()?.showPrices!!) {
                if (!Utils.getCustomer()?.isEuCustomer!!) {

                    // Treats vatAmount as a percentage: for 21, a unit price of 10.0 and quantity
                    // 3, this gives 0.21 × 10.0 × 3 = 6.3.
                    val vatAmoumt = (salesLine.vatAmount.toDouble()/100) * (salesLine.unitPrice) * (salesLine.quantity)

                    this.vatAmountTV.text = Utils.getMoney(vatAmoumt)
                    grossAmountTV.text = Utils.getMoney(salesLine.lineAmount.toDouble())
                }
                else{
                    // INVISIBLE keeps the label's space in the layout, while GONE collapses the
                    // other two VAT views.
                    vatAmountTV.visibility = View.GONE
                    vatInfo.visibility = View.INVISIBLE
                    vatPercentageTV.visibility = View.GONE
                    grossAmountTV.text = Utils.getMoney(salesLine.lineAmount.toDouble())
                }
                itemPriceTV.text = PriceFormatter.formatPriceForMeasure(salesLine.actualPrice, salesLine.unitOfMeasure)

            } else {
                // When prices are hidden, all three amount fields show a dash, but the VAT
                // percentage is still displayed.
                itemPriceTV.text = "-"
                vatAmountTV.text = "-"
                grossAmountTV.text = "-"
            }

            val item = salesLine.item
            // The suffix is a conversion hint appended to the quantity. It is empty when there is
            // no item, when the line uses the base unit, or when the unit code is not among the
            // item's units.
            val suffix: String =
                if (item != null) {
                    // Matches the line's unit by code against the item's units and stays null when
                    // no code matches.
                    selectedUoM = item.itemUnitOfMeasures!!.firstOrNull { it.code == salesLine.unitOfMeasure?.code }

                    tvUnitOfMeasure.text = PriceFormatter.formatUnitSuffixFor(selectedUoM, item)

                    run {
                        if (salesLine.unitOfMeasure?.code != item.baseUnitOfMeasure) {
                            if (salesLine.unitOfMeasure?.code == item.salesunitOfMeasure) {
                                if (selectedUoM != null)
                                    // A sales unit is expressed in base units, e.g. a quantityPer
                                    // of 6 gives "(6 <base unit name>)", formatted by
                                    // getDoubleToShow.
                                    selectedUoM.quantityPer!!.toString().let { quantityPer ->
                                        "(${Utils.getDoubleToShow(quantityPer.toDouble())} ${salesLine.item?.objBaseUnitOfMeasure?.presentationName})"
                                    }
                                else
                                    ""
                            } else {
                                if (selectedUoM != null) {
                                    // Any other unit is expressed in sales units: a selected
                                    // quantityPer of 24 and a sales unit quantityPer of 6 give
                                    // 4.0, shown as "(4 <sales unit name>)".
                                    val convertedValue = selectedUoM.quantityPer!! / salesLine.item?.salesUnitOfMeasure?.quantityPer!!
                                    "(" + Utils.getDoubleToShow(convertedValue) + " " + salesLine.item?.salesUnitOfMeasure?.presentationName + ")"

                                } else
                                    ""
                            }

                        } else
                            ""
                    }

                } else
                    ""

            // Main lines show quantity, unit and suffix; deposit lines append the item name, since
            // they appear under a parent line.
            if (viewType == LineViewHolder.LineType.Line.code) {
                quantityTV.text =
                    Utils.getDoubleToShow(salesLine.quantity) + " " + salesLine.unitOfMeasure?.presentationName + " " + suffix
            } else {
                quantityTV.text =
                    Utils.getDoubleToShow(salesLine.quantity) + " " + salesLine.unitOfMeasure?.presentationName + " " + suffix + " " + salesLine.item?.itemName
            }

            // Matches on both the campaign line number and the campaign header number, and is null
            // when no such record exists.
            val preOrderCampaignLine = realm.where(PreOrderCampaignLine::class.java)
                .equalTo("lineNo", salesLine.preOrderCampaignLineNo)
                .and()
                .equalTo("headerNo", salesLine.preOrderCampaignNo)
                .findFirst()

            // Defaults come from actualPrice; VAT is the item's vatPercentage / 100 × amount, and
            // 0.0 for EU customers or when the item or its percentage is null.
            var currentPrice: Double = salesLine.actualPrice
            var amount = salesLine.quantity * currentPrice
            var vatAmount = if (!Utils.getCustomer()?.isEuCustomer!!)
                salesLine.item?.vatPercentage?.let { it / 100 * amount } ?: 0.0
            else
                0.0

            // Reset so a recycled holder does not carry an old price or discount over from another
            // line.
            tvOldPrice?.visibility = View.GONE
            tvDiscount?.visibility = View.GONE

            // Default colours are restored here because the campaign and trend branches below
            // recolour these views.
            quantityTV.setTextColor(ContextCompat.getColor(this@ParkedOrderLinesAdapter.context, ColorRes.textPrimary))
            itemPriceTV.setTextColor(ContextCompat.getColor(this@ParkedOrderLinesAdapter.context, ColorRes.textPrimary))
            tvUnitOfMeasure.setTextColor(ContextCompat.getColor(this@ParkedOrderLinesAdapter.context, ColorRes.textPrimary))
            grossAmountTV.setTextColor(ContextCompat.getColor(this@ParkedOrderLinesAdapter.context, ColorIds.grossAmount))
            imgPriceIcon?.setImageViewTint(  ColorRes.priceIcon)

            layoutLocation?.visibility = View.GONE
            // The ships-from row appears only for a non-empty shipsFrom value.
            if (!salesLine.item?.shipsFrom.isNullOrEmpty()) {
                layoutLocation?.visibility = View.VISIBLE
                tvLocation?.text = salesLine.item?.shipsFrom
            }

            // Campaign styling needs a non-empty campaign number, a line number above zero and a
            // Realm record; otherwise the block stays hidden.
            if (salesLine.preOrderCampaignNo != null && !salesLine.preOrderCampaignNo!!.contentEquals("") && salesLine.preOrderCampaignLineNo > 0) {

                if (preOrderCampaignLine != null) {
                    quantityTV.setTextColor(ContextCompat.getColor(this@ParkedOrderLinesAdapter.context, ColorIds.preOrderCampaign))
                    itemPriceTV.setTextColor(ContextCompat.getColor(this@ParkedOrderLinesAdapter.context, ColorIds.preOrderCampaign))
                    tvUnitOfMeasure.setTextColor(ContextCompat.getColor(this@ParkedOrderLinesAdapter.context, ColorIds.preOrderCampaign))
                    grossAmountTV.setTextColor(ContextCompat.getColor(this@ParkedOrderLinesAdapter.context, ColorIds.preOrderCampaign))
                    imgPriceIcon?.setImageViewTint( ColorIds.preOrderCampaign)

                    layoutCampaignInfo.visibility = View.VISIBLE

                    // Each range reads "start-end", with both ends formatted by getDayAndMonth.
                    tvOrderStartEndDate.text =
                        PreOrderCampaignLine.getDayAndMonth(preOrderCampaignLine.orderDateStart!!) + "-" + PreOrderCampaignLine.getDayAndMonth(
                            preOrderCampaignLine.orderDateEnd!!
                        )
                    tvShipmentStartEndDate.text =
                        PreOrderCampaignLine.getDayAndMonth(preOrderCampaignLine.deliveryDateStart!!) + "-" + PreOrderCampaignLine.getDayAndMonth(
                            preOrderCampaignLine.deliveryDateEnd!!
                        )

                    // The campaign price replaces actualPrice: quantity 5 at 2.0 gives an amount
                    // of 10.0, and a vatPercentage of 20 gives a VAT of 2.0.
                    currentPrice = preOrderCampaignLine.price
                    amount = salesLine.quantity * currentPrice
                    vatAmount = if (!Utils.getCustomer()?.isEuCustomer!!)
                        salesLine.item?.vatPercentage?.let { it / 100 * amount } ?: 0.0
                    else
                        0.0

                    if (Utils.getUser()?.showPrices!!) {
                    itemPriceTV.text = PriceFormatter.formatPriceForMeasure(currentPrice, salesLine.unitOfMeasure)
                    vatAmountTV.text = Utils.getMoney(vatAmount)
                    grossAmountTV.text = Utils.getMoney(amount)

                    // The campaign's salesPrice is shown as the reference price beside the
                    // campaign price.
                    tvOldPrice?.visibility = View.VISIBLE
                    tvOldPrice?.text =
                        PriceFormatter.formatPriceForMeasure(preOrderCampaignLine.salesPrice, salesLine.unitOfMeasure)
                    }

                    // The discount is rounded to a whole number, e.g. 12.6 becomes 13, before the
                    // percent sign is added.
                    if (preOrderCampaignLine.isDiscountPercentageVisible) {
                        tvDiscount?.text =
                            Utils.getNumberWithPercentageSign(preOrderCampaignLine.discountPercentage.roundToInt())
                        tvDiscount?.visibility = View.VISIBLE
                    }


                }
            } else {
                // Also hides the campaign block when a campaign number exists but the line number
                // is zero or below.
                layoutCampaignInfo.visibility = View.GONE
            }

            // The delete icon is hidden on every bind.
            imgDeleteLine?.visibility = View.GONE

            itemID?.text = salesLine.item?.itemId

            // A basket price of null or 0.0 means there is nothing to compare against, so the
            // price trend views stay hidden. Otherwise the current actualPrice is
            // compared with the price when the line was added to the basket.
            imgIncreasePrice?.visibility = View.GONE
            imgDecreasePrice?.visibility = View.GONE
            tvNow?.visibility = View.GONE
            salesLine.actualPriceWhenAddedBasket.let { actualPriceWhenAddedBasket ->
                if (actualPriceWhenAddedBasket != null && actualPriceWhenAddedBasket != 0.0) {
                    // A price rise, e.g. 10.0 at basket time and 12.0 now, shows the up icon and
                    // the "Now" label, colours the gross amount with priceIncrease, and shows 10.0
                    // as the old price.
                    if (actualPriceWhenAddedBasket < salesLine.actualPrice) {
                        grossAmountTV.setTextColor(ContextCompat.getColor(this@ParkedOrderLinesAdapter.context, ColorRes.priceIncrease))
                        imgIncreasePrice?.visibility = View.VISIBLE
                        imgDecreasePrice?.visibility = View.GONE
                        tvNow?.text =
                            TranslationManager.translate("Now")
                        tvNow?.visibility = View.VISIBLE
                        if (actualPriceWhenAddedBasket != salesLine.actualPrice) {
                            tvOldPrice?.text = PriceFormatter.formatPriceForMeasure(actualPriceWhenAddedBasket, salesLine.unitOfMeasure)
                            tvOldPrice?.visibility = View.VISIBLE
                        }
                    } else if (actualPriceWhenAddedBasket > salesLine.actualPrice) {
                        // A price drop mirrors the rise branch, with the down icon and the
                        // priceDecrease colour.
                        grossAmountTV.setTextColor(ContextCompat.getColor(this@ParkedOrderLinesAdapter.context, ColorRes.priceDecrease))
                        imgIncreasePrice?.visibility = View.GONE
                        imgDecreasePrice?.visibility = View.VISIBLE
                        tvNow?.text =
                            TranslationManager.translate("Now")
                        tvNow?.visibility = View.VISIBLE
                        if (actualPriceWhenAddedBasket != salesLine.actualPrice) {
                            tvOldPrice?.text = PriceFormatter.formatPriceForMeasure(actualPriceWhenAddedBasket, salesLine.unitOfMeasure)
                            tvOldPrice?.visibility = View.VISIBLE
                        }
                    } else {
                        // Equal prices restore the default gross colour and hide the old price,
                        // including one shown by the campaign branch.
                        grossAmountTV.setTextColor(ContextCompat.getColor(this@ParkedOrderLinesAdapter.context, ColorIds.grossAmount))

                        imgIncreasePrice?.visibility = View.GONE
                        imgDecreasePrice?.visibility = View.GONE
                        tvNow?.visibility = View.GONE
                        tvOldPrice?.visibility = View.GONE //Now is not required to show
                    }
                }
            }



            layoutNotes?.apply {
                // Notes appear only when the note is non-empty and comments are enabled in the app
                // settings. The text is cleared otherwise so a recycled row shows no stale note.
                if (!salesLine.note.isNullOrEmpty() && Utils.getAppSetting()?.salesLineCommentEnabled!!) {
                    visibility = View.VISIBLE
                    lblNotes?.text = salesLine.note
                } else {
                    visibility = View.GONE
                    lblNotes?.text = ""
                }
            }

            // Set again on every bind so the click captures this holder's current line, not a
            // previously bound one.
            itemClickArea?.setOnClickListener {
                listener?.onClickItemArea(salesLine.item!!, salesLine.unitOfMeasure?.code!!)
            }
        }
    }

    /**
     * Any view type other than the Line code inflates the deposit layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            LineViewHolder.LineType.Line.code -> {
                val view = LayoutInflater.from(parent.context).inflate(LayoutIds.parkedOrderLine, parent, false)
                ViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(LayoutIds.parkedOrderDepositLine, parent, false)
                ViewHolder(view)
            }
        }

    }

    override fun getItemViewType(position: Int): Int {
        // A parentLineNo of 0 marks a top-level line; any other value, including negative ones, is
        // treated as a deposit.
        return if (salesLines[position].parentLineNo == 0)
            LineViewHolder.LineType.Line.code
        else
            LineViewHolder.LineType.Deposit.code

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The view type is passed again so bind can choose between the main and deposit quantity
        // formats.
        holder.bind(salesLines[position], getItemViewType(position))
    }
}
