/*
 * Fills one order-line row of a RecyclerView from either a posted line or a basket sales line. The
 * constructor looks up every child view once, and each bind overload then writes name, image,
 * prices, VAT, unit-of-measure text, quantity and notes into them. The posted-line bind reads the
 * Item from Realm to refine the name and the unit text. The sales-line bind asks PriceResolver for
 * the list price and then applies promotion, discount, old-price, campaign and price-trend styling
 * in a fixed order, so later steps override colours set by earlier ones. Both overloads read the
 * global user, customer and app settings from Utils, and they throw if the user or customer they
 * dereference is null.
 */
package com.aldatix.shared.viewHolder

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.aldatix.R.color as AppColors
import com.aldatix.managers.ImageCacheManager as ImageLoader
import com.aldatix.managers.TranslationManager
import com.aldatix.models.Item
import com.aldatix.models.PostedLine
import com.aldatix.models.PreOrderCampaignLine
import com.aldatix.models.SalesLine
import com.aldatix.models.UnitOfMeasure
import com.aldatix.shared.utils.Utils
import com.aldatix.shared.views.TranslatableTextView
import app.ui.util.PriceFormatter
import io.realm.Realm
import kotlin.math.roundToInt
import pricing.PriceResolver
import com.aldatix.R.color as ColorIds
import com.aldatix.R.id as ViewIds
import app.ui.setImageViewTint

/**
 * The views are resolved once per holder. A reused holder keeps whatever text, colour and
 * visibility the previous bind left behind, so each bind resets the panels it controls, such as
 * the campaign panel, the notes and the price icons.
 */
class LineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val itemNameView: AppCompatTextView = itemView.findViewById(ViewIds.itemNameView)
    private val itemPriceView: AppCompatTextView = itemView.findViewById(ViewIds.itemPriceView)
    private val quantityView: AppCompatTextView = itemView.findViewById(ViewIds.quantityView)
    private val grossAmountView: AppCompatTextView = itemView.findViewById(ViewIds.grossAmountView)
    private val vatAmountView: AppCompatTextView = itemView.findViewById(ViewIds.vatAmountView)
    private val vatPercentageView: AppCompatTextView = itemView.findViewById(ViewIds.vatPercentageView)
    private val vatInfoView: TranslatableTextView = itemView.findViewById(ViewIds.vatInfoView)
    private val unitOfMeasureView: AppCompatTextView = itemView.findViewById(ViewIds.unitOfMeasureView)
    /**
     * This field is non-null, so every layout inflated for this holder must contain a view with
     * this id. The fields typed as nullable below are optional per layout, and all later uses
     * reach them through safe calls.
     */
    @JvmField val layoutCampaignInfo: LinearLayout = itemView.findViewById(ViewIds.layoutCampaignInfo)
    private val tvOrderStartEndDate: AppCompatTextView = itemView.findViewById(ViewIds.tvOrderStartEndDate)
    private val tvShipmentStartEndDate: AppCompatTextView = itemView.findViewById(ViewIds.tvShipmentStartEndDate)
    @JvmField val itemClickArea: LinearLayout? = itemView.findViewById(ViewIds.itemClickArea)
    private val shipsFromLayout: LinearLayout? = itemView.findViewById(ViewIds.shipsFromLayout)
    private val location: AppCompatTextView? = itemView.findViewById(ViewIds.location)
    @JvmField val lineDetailLayout: RelativeLayout? = itemView.findViewById(ViewIds.lineDetailLayout)
    private val tvDiscount: AppCompatTextView? = itemView.findViewById(ViewIds.tvDiscount)
    private val tvOldPrice: AppCompatTextView? = itemView.findViewById(ViewIds.tvOldPrice)
    private val itemImageView: AppCompatImageView? = itemView.findViewById(ViewIds.itemImageView)
    private val itemIdView: AppCompatTextView? = itemView.findViewById(ViewIds.itemIdView)
    @JvmField val removeItemButton: AppCompatImageView? = itemView.findViewById(ViewIds.removeItemButton)
    private val notesLayout: LinearLayout? = itemView.findViewById(ViewIds.notesLayout)
    private val notesTextView: AppCompatTextView? = itemView.findViewById(ViewIds.notesTextView)
    private val imgPriceIcon: AppCompatImageView? = itemView.findViewById(ViewIds.imgPriceIcon)
    private val textNow: AppCompatTextView? = itemView.findViewById(ViewIds.textNow)
    private val iconPriceTrendingDown: AppCompatImageView? = itemView.findViewById(ViewIds.iconPriceTrendingDown)
    private val iconPriceTrendingUp: AppCompatImageView? = itemView.findViewById(ViewIds.iconPriceTrendingUp)

    /**
     * A viewType of 0 shows the quantity and unit only. Any other value also appends the item name
     * to the quantity text. The campaign panel is always hidden for posted lines.
     */
    fun bind(line: PostedLine, realm: Realm, viewType: Int) {
        layoutCampaignInfo.visibility = View.GONE

        this.itemNameView.text = line.itemName
        // When no app setting is loaded, the name is shown on 2 lines.
        itemNameView.setLines(Utils.appSetting?.itemCardNameLineCount ?: 2)

        itemImageView?.let {
            // A line without a visual passes an empty URL to the image loader.
            ImageLoader.loadImage(it, line.itemVisual?.url ?: "")
        }

        vatPercentageView.text = Utils.getStringFromDouble(line.vatPercentage.toDouble()) + "%"

        // The forced non-null throws if no user is set. When prices are hidden, the three money
        // views show a dash.
        if (Utils.user?.showPrices!!) {
            if (!Utils.customer?.isEuCustomer!!) {
                // VAT is derived from unit price × quantity, not from the stored amount. For
                // example, 21% × 10.00 × 3 gives 6.30, while the gross view shows line.amount
                // exactly as stored.
                val vatAmount = (line.vatPercentage.toDouble() / 100) * line.unitPrice.toDouble() * line.quantity.toDouble()
                vatAmountView.text = Utils.getMoney(vatAmount)
                grossAmountView.text = Utils.getMoney(line.amount.toDouble())
            } else {
                // For EU customers the VAT views are removed. vatInfoView is made INVISIBLE, so it
                // keeps its space in the layout.
                vatAmountView.visibility = View.GONE
                vatInfoView.visibility = View.INVISIBLE
                vatPercentageView.visibility = View.GONE
                grossAmountView.text = Utils.getMoney(line.amount.toDouble())
            }
            itemPriceView.text =
                PriceFormatter.formatPriceByPresentation(line.unitPriceBase, line.unitPrice.toDouble());
        } else {
            itemPriceView.text = "-"
            vatAmountView.text = "-"
            grossAmountView.text = "-"
        }

        // If no Item with this id exists, the name from the line stays, the unit suffix stays
        // empty, and the quantity shows the raw unit code.
        val item = realm.where(Item::class.java).equalTo("id", line.itemId).findFirst()
        var strUnitOfMeasure = "" + line.unitOfMeasureCode

        var unitOfMeasure: UnitOfMeasure? = null
        unitOfMeasureView.text = ""
        item?.let {
            itemNameView.text = it.itemName
            itemNameView.setLines(
                Utils.appSetting?.itemCardNameLineCount ?: 2
            )
            // The first unit whose code matches the line's unit code wins. When none matches,
            // unitOfMeasure stays null, and the branches below then leave the raw code in place.
            for (uom in it.itemUnitOfMeasures!!) {
                if (uom.code == line.unitOfMeasureCode) {
                    unitOfMeasure = uom
                    break
                }
            }
            unitOfMeasureView.text = PriceFormatter.formatUnitSuffixFor(
                measure = unitOfMeasure,
                item = it
            )
            // Base unit: only its name is shown. Sales unit: its name plus its quantityPer in base
            // units. Any other unit: it is expressed in sales units when its quantityPer is a
            // whole multiple of the sales unit's, otherwise in base units. For example,
            // quantityPer 24 with a sales unit of 6 gives "Box (4 <sales unit>)", while 10 with 6
            // leaves a remainder of 4 and gives "Box (10 <base unit>)".
            if (line.unitOfMeasureCode == it.baseUnitOfMeasure) {
                strUnitOfMeasure = "" + unitOfMeasure?.presentationName;
            } else if (line.unitOfMeasureCode == item.salesunitOfMeasure) {
                unitOfMeasure?.let { uom ->
                    strUnitOfMeasure =
                        uom.presentationName + " (" + Utils.getDoubleToShowMax3DigitMin0Digit(
                            uom.quantityPer!!
                        ) + " " + item.objBaseUnitOfMeasure?.presentationName + ")"
                }
            } else {
                unitOfMeasure?.let { uom ->
                    if ((uom.quantityPer!! % item.salesUnitOfMeasure?.quantityPer!!)
                            .toDouble() == 0.0
                    ) {
                        strUnitOfMeasure = uom.presentationName + " (" + Utils
                            .getDoubleToShowMax3DigitMin0Digit(
                                (uom.quantityPer!! / item.salesUnitOfMeasure?.quantityPer!!)
                            ) + " " + item.salesUnitOfMeasure?.presentationName + ")"
                    } else {
                        strUnitOfMeasure =
                            uom.presentationName + " (" + Utils.getDoubleToShowMax3DigitMin0Digit(
                                uom.quantityPer!!
                            ) + " " + item.objBaseUnitOfMeasure?.presentationName + ")"
                    }
                }
            }
        }
        // The quantity reads like "3 Box (4 <sales unit>)", built from the formatted quantity and
        // the unit text chosen above.
        if (viewType == 0) {
            quantityView.text =
                Utils.getDoubleToShowMax3DigitMin0Digit(line.quantity.toDouble()) + " " + strUnitOfMeasure
        } else {
            quantityView.text =
                Utils.getDoubleToShowMax3DigitMin0Digit(line.quantity.toDouble()) + " " + strUnitOfMeasure + " " + line.itemName
        }

        // Posted lines cannot be removed, so the button is always hidden here.
        removeItemButton?.visibility = View.GONE
        itemIdView?.text = "#" + line.itemId

        notesLayout?.apply {
            // The setting is only dereferenced when the note is non-empty, so a missing app
            // setting throws only for lines that have a note. Clearing the text on the hide path
            // stops a recycled row from keeping an old note.
            if (line.note != null && line.note?.isNotEmpty() == true && Utils.appSetting?.salesLineCommentEnabled!!) {
                this.visibility = View.VISIBLE
                notesTextView?.let {
                    it.text = line.note
                }
            } else {
                this.visibility = View.GONE
                notesTextView?.let {
                    it.text = ""
                }
            }
        }
    }

    /**
     * These getters return the same views as the public fields. The nullable ones are null when
     * the inflated layout lacks that id.
     */
    fun getItemClickArea(): LinearLayout? {
        return itemClickArea
    }

    fun getLayoutCampaignInfo(): LinearLayout {
        return layoutCampaignInfo
    }

    fun getLineDetailLayout(): RelativeLayout? {
        return lineDetailLayout
    }

    fun getLocation(): AppCompatTextView? {
        return location
    }

    fun getRemoveItemButton(): AppCompatImageView? {
        return removeItemButton
    }

    fun getTvDiscount(): AppCompatTextView? {
        return tvDiscount
    }

    fun getTvOldPrice(): AppCompatTextView? {
        return tvOldPrice
    }

    fun getTvShipmentStartEndDate(): AppCompatTextView {
        return tvShipmentStartEndDate
    }

    /**
     * Runs in steps that must keep their order. First the default price colours are set, then the
     * promotion colour, then the discount and old-price labels, then the campaign override of
     * prices and colours, and last the price-trend colour of the gross amount.
     */
    @SuppressLint("ResourceAsColor", "SetTextI18n")
    fun bind(
        line: SalesLine,
        context: Activity,
        campaignLine: PreOrderCampaignLine?,
        viewType: Int,
        realm: Realm
    ) {
        itemImageView?.let {
            // Throws when the line has no item or the item has no visual.
            ImageLoader.loadImage(it, line.item?.visual!!)
        }
        // The list price must be non-null. Its promotion flag drives the colouring below, and its
        // oldPrice and price give the reference for the old-price label.
        val listPrice = PriceResolver.getInstance().getListPrice(
            line.item!!,
            line.unitOfMeasure!!,
            line.quantity,
            line.preOrderCampaignNo
        )!!
        layoutCampaignInfo.visibility = View.GONE
        var strQuantity: String = ""
        var strUnitCost: String? = ""

        // This uses the same three-way unit rule as the posted-line bind. The unit name and the
        // bracketed conversion are kept apart, and the bracket stays empty for the base unit.
        if (line.unitOfMeasure?.code == line.item?.baseUnitOfMeasure) {
            strQuantity = line.unitOfMeasure?.presentationName!!
            strUnitCost = ""
        } else if (line.unitOfMeasure?.code == line.item?.salesunitOfMeasure) {
            strQuantity = line.unitOfMeasure?.presentationName!!
            strUnitCost =
                "(" + Utils.getDoubleToShowMax3DigitMin0Digit(line.unitOfMeasure?.quantityPer!!) + " " +
                        line.item?.objBaseUnitOfMeasure?.presentationName + ")"
        } else {
            if ((line.unitOfMeasure?.quantityPer!! % line.item?.salesUnitOfMeasure?.quantityPer!!).toDouble() == 0.0) {
                strQuantity = line.unitOfMeasure?.presentationName!!
                strUnitCost =
                    "(" + Utils.getDoubleToShowMax3DigitMin0Digit((line.unitOfMeasure?.quantityPer!! / line.item?.salesUnitOfMeasure?.quantityPer!!)) + " " +
                            line.item?.salesUnitOfMeasure?.presentationName + ")"
            } else {
                strQuantity = line.unitOfMeasure?.presentationName!!
                strUnitCost =
                    "(" + Utils.getDoubleToShowMax3DigitMin0Digit(line.unitOfMeasure?.quantityPer!!) + " " +
                            line.item?.objBaseUnitOfMeasure?.presentationName + ")"
            }
        }

        // The ships-from row appears, with its text, only when the item has a non-empty shipsFrom
        // value.
        if (line.item?.shipsFrom.isNullOrEmpty()) {
            shipsFromLayout?.visibility =
                View.GONE
        } else {
            shipsFromLayout?.visibility =
                View.VISIBLE
            location?.apply { location?.text = line.item?.shipsFrom }
        }
        unitOfMeasureView.text =
            PriceFormatter.formatUnitSuffix(line)
        vatPercentageView.text = Utils.getStringFromDouble(line.item?.vatPercentage!!) + "%"

        // An actualPrice of -99.0 makes the price, VAT and gross views show dashes instead of
        // amounts.
        var price = line.actualPrice
        var actualPriceWhenAddedBasket = line.actualPriceWhenAddedBasket
        // Treat a zero basket price as unset
        if (actualPriceWhenAddedBasket == 0.0) {
            actualPriceWhenAddedBasket = null
        }
        var vatAmount: Double = 0.0
        // For example, 2.50 × 4 gives an amount of 10.00. With 21% VAT on a non-EU customer,
        // vatAmount is 2.10. EU customers keep a VAT of 0.0.
        var amount = price * line.quantity

        if (Utils.user?.showPrices!!) {
            if (!Utils.customer?.isEuCustomer!!) {
                vatAmount = line.item!!.vatPercentage!! / 100 * amount
            }
            if (price == -99.0) {
                itemPriceView.text = "-"
                vatAmountView.text = "-"
                grossAmountView.text = "-"
            } else {
                itemPriceView.text =
                    PriceFormatter.formatPriceForMeasure(
                        price = price,
                        measure = line.unitOfMeasure
                    )
                grossAmountView.text = Utils.getMoney(amount)
                vatAmountView.text = Utils.getMoney(vatAmount)
            }

            // The normal colours are set on every bind with visible prices, so a recycled row
            // loses promotion colours. The promotion, campaign and trend steps below may override
            // them.
            quantityView.setTextColor(ContextCompat.getColor(context, AppColors.priceText))
            itemPriceView.setTextColor(ContextCompat.getColor(context, AppColors.priceText))
            unitOfMeasureView.setTextColor(ContextCompat.getColor(context, AppColors.priceText))
            grossAmountView.setTextColor(ContextCompat.getColor(context, ColorIds.grossAmountText))
            imgPriceIcon?.imageTintList =
                ContextCompat.getColorStateList(context, AppColors.priceIconTint)
        } else {
            itemPriceView.text = "-"
            vatAmountView.text = "-"
            grossAmountView.text = "-"
        }
        // The promotion colour applies only when the list price is a promotion and the basket-time
        // price is unset or equal to the current price.
        if (listPrice.promotion && (actualPriceWhenAddedBasket ?: price) == price) {
            quantityView.setTextColor(ContextCompat.getColor(context, AppColors.promotion))
            itemPriceView.setTextColor(ContextCompat.getColor(context, AppColors.promotion))
            unitOfMeasureView.setTextColor(ContextCompat.getColor(context, AppColors.promotion))
            grossAmountView.setTextColor(ContextCompat.getColor(context, AppColors.promotion))
            imgPriceIcon?.let {
                it.setImageViewTint(AppColors.promotion)
            }
        }
        // An oldPrice of 0.0 means there is no old price, so the current list price becomes the
        // reference.
        val referencePrice = if (listPrice.oldPrice == 0.0) listPrice.price else listPrice.oldPrice
        // Needs a current customer, and throws without one. Its id, price group and discount group
        // select the price line that holds the discount.
        var actualPriceLine = line.getActualPriceLine(
            Utils.customer!!.id,
            Utils.customer!!.priceGroup,
            Utils.customer!!.discountGroup
        )
        // A zero discount hides the label. With no price line, the label is hidden too.
        tvDiscount?.visibility = View.GONE
        actualPriceLine?.apply {
            if (discountPercentage == 0.0) {
                tvDiscount?.visibility = View.GONE
            } else {
                tvDiscount?.apply {
                    // The discount is rounded to a whole percent. For example, 12.5 becomes 13 and
                    // 12.4 becomes 12.
                    text = Utils.getNumberWithPercentageSign(
                        discountPercentage.roundToInt()
                    )
                    tvDiscount?.visibility = View.VISIBLE
                }
            }
        }

        // The old-price label is hidden only when the current price matches the reference (or the
        // reference is 0) and the basket price is unset or unchanged. Otherwise it shows the
        // reference price, or the basket-time price when that differs. For example, with price 8,
        // reference 10 and no basket price, it shows 10. With price 8 and a basket price of 9, it
        // shows 9.
        if ((price == referencePrice || referencePrice == 0.0) && (actualPriceWhenAddedBasket ?: price) == price) {
            tvOldPrice?.visibility = View.GONE
        } else {
            if ((actualPriceWhenAddedBasket ?: price) == price)
                tvOldPrice?.text =
                    PriceFormatter.formatPriceForMeasure(
                        price = referencePrice,
                        measure = line.unitOfMeasure
                    )
            else tvOldPrice?.text =
                PriceFormatter.formatPriceForMeasure(
                    price = actualPriceWhenAddedBasket ?: price,
                    measure = line.unitOfMeasure
                )
            tvOldPrice?.visibility = View.VISIBLE
        }
        // A line counts as a campaign line only with a non-empty campaign number, a line number
        // above 0 and a loaded campaign line. Its price then replaces the actual price in the
        // price, VAT and gross views, and its dates fill the panel.
        if (!(line.preOrderCampaignNo.isNullOrEmpty()) && line.preOrderCampaignLineNo > 0 && campaignLine != null) {
            quantityView.setTextColor(ContextCompat.getColor(context, AppColors.promotion))
            itemPriceView.setTextColor(ContextCompat.getColor(context, AppColors.promotion))
            unitOfMeasureView.setTextColor(ContextCompat.getColor(context, AppColors.promotion))
            grossAmountView.setTextColor(ContextCompat.getColor(context, AppColors.promotion))
            imgPriceIcon?.let {
                it.setImageViewTint(AppColors.promotion)
            }
            layoutCampaignInfo.visibility = View.VISIBLE

            // Each of the four campaign dates is forced non-null, so a campaign line missing one
            // of them throws here.
            tvOrderStartEndDate.text =
                PreOrderCampaignLine.getDayAndMonth(
                    campaignLine.orderDateStart!!
                ) + "-" + PreOrderCampaignLine.getDayAndMonth(
                    campaignLine.orderDateEnd!!
                )
            tvShipmentStartEndDate.text = PreOrderCampaignLine.getDayAndMonth(
                campaignLine.deliveryDateStart!!
            ) + "-" + PreOrderCampaignLine.getDayAndMonth(
                campaignLine.deliveryDateEnd!!
            )
            itemPriceView.text = PriceFormatter.formatPriceForMeasure(
                price = campaignLine.price.toDouble(), measure = line.unitOfMeasure
            )
            // For example, a campaign price of 5 × 3 gives 15, and 21% VAT on a non-EU customer
            // gives 3.15.
            amount = campaignLine.price * line.quantity
            vatAmount =
                if (!Utils.customer?.isEuCustomer!!) (line.item!!.vatPercentage!! / 100) * amount else 0.0
            // The price text set just above is replaced by a dash when prices are hidden.
            if (Utils.user?.showPrices!!) {
                itemPriceView.text = PriceFormatter.formatPriceForMeasure(
                    price = campaignLine.price.toDouble(), measure = line.unitOfMeasure
                );
                vatAmountView.text = Utils.getMoney(vatAmount)
                grossAmountView.text = Utils.getMoney(amount)
            } else {
                itemPriceView.text = "-"
                vatAmountView.text = "-"
                grossAmountView.text = "-"
            }
        } else layoutCampaignInfo.visibility = View.GONE

        // Throws when the line has no item id.
        itemIdView?.text = "#" + line.item?.id!!
        if (viewType == 0) {
            quantityView.text =
                Utils.getDoubleToShowMax3DigitMin0Digit(line.quantity) + " " + strQuantity + "" + ""+ " " + strUnitCost
        } else {
            quantityView.text =
                Utils.getDoubleToShowMax3DigitMin0Digit(line.quantity) + " " + strQuantity + "" + ""+ " " + strUnitCost + " " + line.item?.itemName
        }
        // The name always comes from the item for sales lines, even when viewType already appended
        // it to the quantity.
        itemNameView.text = line.item?.itemName
        itemNameView.setLines(Utils.appSetting?.itemCardNameLineCount ?: 2)
        // A basket-time price below the current price means the price rose, so the row gets the
        // increase colour and up icon. Above it means the price fell, so it gets the promotion
        // colour and down icon. Equal resets both. This runs last, so it overrides any
        // gross-amount colour set earlier. When the basket price is unset, the icons and the
        // 'Now' label are hidden and the colour is not touched here.
        if (actualPriceWhenAddedBasket != null) {
            if (actualPriceWhenAddedBasket < price) {
                grossAmountView.setTextColor(ContextCompat.getColor(context, AppColors.priceIncrease))
                iconPriceTrendingUp?.visibility = View.VISIBLE
                iconPriceTrendingDown?.visibility = View.GONE
                // The "Now" label is translated on each bind and shown next to the trend icon.
                textNow?.let {
                    it.text = TranslationManager.translate("Now")
                    it.visibility = View.VISIBLE
                }
            } else if (actualPriceWhenAddedBasket > price) {
                grossAmountView.setTextColor(ContextCompat.getColor(context, AppColors.promotion))
                iconPriceTrendingUp?.visibility = View.GONE
                iconPriceTrendingDown?.visibility = View.VISIBLE
                textNow?.let {
                    it.text = TranslationManager.translate("Now")
                    it.visibility = View.VISIBLE
                }
            } else {
                grossAmountView.setTextColor(ContextCompat.getColor(context, ColorIds.grossAmountText))
                iconPriceTrendingUp?.visibility = View.GONE
                iconPriceTrendingDown?.visibility = View.GONE
                textNow?.visibility = View.GONE
            }
        } else {
            iconPriceTrendingUp?.visibility = View.GONE
            iconPriceTrendingDown?.visibility = View.GONE
            textNow?.visibility = View.GONE
        }

        notesLayout?.apply {
            // Same rule as for posted lines: the note shows only when it is non-empty and line
            // comments are enabled in the app settings.
            if (line.note != null && line.note?.isNotEmpty() == true && Utils.appSetting?.salesLineCommentEnabled!!) {
                this.visibility = View.VISIBLE
                notesTextView?.let {
                    it.text = line.note
                }
            } else {
                this.visibility = View.GONE
                notesTextView?.let {
                    it.text = ""
                }
            }
        }
    }


    /**
     * Pairs each line kind with an integer code, 0 and 1.
     */
    enum class LineType(val code: Int) {
        Line(0),
        Deposit(1)
    }
}
