/*
 * Binds one basket sales line into a RecyclerView row. bind reads the SalesLine, the price from
 * PriceResolver, an optional pre-order campaign line and the Utils user and customer to fill name,
 * quantity, unit text, prices and colours, then calls bindActions to wire the buttons. Colours are
 * applied in layers (defaults, promotion highlight, campaign highlight, then the price-change
 * block), so later steps override earlier ones. The companion-object handlers send taps to
 * BasketManager with a step of 1.0 and the line's campaign keys, and redraw the status views
 * through ActionButtonDecorator when a listener reports an error.
 */
package app.sales.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.setImageViewTint
import app.ui.util.PriceFormatter
import com.aldatix.libraries.ui.managers.DialogManager
import com.aldatix.managers.BasketListener
import com.aldatix.managers.BasketManager
import com.aldatix.managers.ImageCacheManager
import com.aldatix.managers.TranslationManager
import com.aldatix.models.PreOrderCampaignLine
import com.aldatix.models.SalesLine
import com.aldatix.shared.ActionButtonDecorator
import com.aldatix.shared.utils.Utils
import com.aldatix.R.drawable as DrawableIds
import com.aldatix.R.id as ViewIds
import io.realm.Realm
import pricing.PriceResolver
import com.aldatix.R.color as ColorRes

class SalesLineViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * These views are declared non-null, so a row layout lacking any of them fails as soon as the
     * holder is constructed.
     */
    private val itemNameView: AppCompatTextView = itemView.findViewById(ViewIds.itemName)
    private val priceView: AppCompatTextView = itemView.findViewById(ViewIds.price)
    private val quantityView: AppCompatTextView = itemView.findViewById(ViewIds.quantity)
    private val unitView: AppCompatTextView = itemView.findViewById(ViewIds.unit)
    private val totalView: AppCompatTextView = itemView.findViewById(ViewIds.total)
    private val detailView: AppCompatTextView = itemView.findViewById(ViewIds.detail)
    val itemClickArea: LinearLayout? = itemView.findViewById(ViewIds.itemClickArea)
    /**
     * The nullable views that bind uses are only touched through ?. or explicit null checks, so a
     * row layout may omit them.
     */
    private val shipsFromLayout: LinearLayout? = itemView.findViewById(ViewIds.shipsFromLayout)
    private val shipsFromView: AppCompatTextView? = itemView.findViewById(ViewIds.shipsFrom)
    val lineDetailLayout: RelativeLayout? = itemView.findViewById(ViewIds.lineDetailLayout)
    private val oldPriceView: AppCompatTextView? = itemView.findViewById(ViewIds.oldPrice)
    private val itemImage: AppCompatImageView? = itemView.findViewById(ViewIds.itemImage)
    private val itemNumberView: AppCompatTextView? = itemView.findViewById(ViewIds.itemNumber)
    private val promoIcon: AppCompatImageView? = itemView.findViewById(ViewIds.promoIcon)
    private val nowLabel: AppCompatTextView? = itemView.findViewById(ViewIds.nowLabel)
    private val priceUpIcon: AppCompatImageView? = itemView.findViewById(ViewIds.priceUpIcon)
    private val priceDownIcon: AppCompatImageView? = itemView.findViewById(ViewIds.priceDownIcon)

    /**
     * The two buttons and the status views are looked up inside actionsLayout, so they must be its
     * descendants, not just somewhere in the row.
     */
    private val actionsLayout: RelativeLayout = itemView.findViewById(ViewIds.actionsLayout)
    private val decreaseButton: Button = actionsLayout.findViewById(ViewIds.decreaseButton)
    private val increaseButton: Button = actionsLayout.findViewById(ViewIds.increaseButton)
    val statusImage: AppCompatImageView = actionsLayout.findViewById(ViewIds.statusImage)
    val statusText: AppCompatTextView = actionsLayout.findViewById(ViewIds.statusText)
    private val expandIcon: AppCompatImageView = itemView.findViewById(ViewIds.expandIcon)


    /**
     * Without an item it returns before attaching anything. Each call replaces the previous click
     * listeners, so a recycled holder acts on the line it was last bound to.
     */
    private fun bindActions(line: SalesLine, context: Context) {
        if (line.item == null) return
        // Gives ActionButtonDecorator the item with the status text, decrease button and status
        // image before any listener is attached.
        ActionButtonDecorator.updateItemViewStatus(
            line.item!!,
            statusText,
            decreaseButton,
            statusImage
        )

        // Tapping expandIcon routes to onDeleteClicked, which removes the line from the basket.
        expandIcon?.setOnClickListener { v -> onDeleteClicked(line, this, context, v) }
        increaseButton.setOnClickListener { v -> onIncreaseClicked(line, this, context, v) }
        // onDecreaseClicked takes the holder first and the line second, unlike the other two
        // handlers.
        decreaseButton.setOnClickListener { v -> onDecreaseClicked(this, line, context, v) }
        val color = ContextCompat.getColor(context, ColorRes.accent)
        increaseButton.background.setTint(color)

        // mutate() gives this button its own drawable state, so the tint applied next does not
        // spread to other users of the same drawable resource.
        val increaseIcon = ContextCompat.getDrawable(context, DrawableIds.increaseIcon)!!
        val tintableIcon = increaseIcon.mutate()
        increaseButton.setCompoundDrawablesWithIntrinsicBounds(null, tintableIcon, null, null)
        increaseButton.setCompoundDrawableTintList(ContextCompat.getColorStateList(context, ColorRes.buttonIconTint))
    }

    /**
     * Needs non-null line.item, line.unitOfMeasure, Utils.user.showPrices, Utils.customer and a
     * non-null list price, or a !! throws. An index of 0 puts only the unit in unitView; any other
     * index adds the item name.
     */
    fun bind(
        line: SalesLine,
        context: Activity,
        campaignLine: PreOrderCampaignLine?,
        index: Int,
        realm: Realm
    ) {
        // An image is loaded only when the layout has itemImage, and then item.visual must be
        // non-null.
        if (itemImage != null) {
            ImageCacheManager.loadImage(itemImage, line.item?.visual!!)
        }

        // calculating total/price/quantity/unit
        val price = PriceResolver.getInstance()
            .getListPrice(
                line.item!!,
                line.unitOfMeasure!!,
                line.quantity,
                line.preOrderCampaignNo
            )!!
        // unit is always the line's own unit name. unitExtra adds a bracketed equivalent unless
        // the line is already in the item's base unit.
        var unit = ""
        var unitExtra = ""
        if (line.unitOfMeasure?.code == line.item?.baseUnitOfMeasure) { // line is in the item's base unit
            unit = line.unitOfMeasure?.presentationName!!
        } else if (line.unitOfMeasure?.code == line.item?.salesunitOfMeasure) { // line is in the item's sales unit
            val quantity = line.unitOfMeasure?.quantityPer!!
            val value = Utils.getDoubleToShowMax3DigitMin0Digit(quantity)
            val bu = line.item?.objBaseUnitOfMeasure?.presentationName
            unit = line.unitOfMeasure?.presentationName!!
            unitExtra = "($value $bu)"
        } else { // line is in another unit
            // Example: the line unit holds 24 base units and the sales unit holds 6. That gives 24
            // / 6 = 4.0 with remainder 0, so the text shows 4 of the sales unit. With 10 and 6 the
            // remainder is 4.0, so it shows 10 of the base unit instead.
            val qtyBu = line.unitOfMeasure?.quantityPer!!
            val qtyBpu = line.item?.salesUnitOfMeasure?.quantityPer!!
            val convertedQuantity = qtyBu / qtyBpu
            unit = line.unitOfMeasure?.presentationName!!
            if (qtyBu % qtyBpu == 0.0) {
                val value = Utils.getDoubleToShowMax3DigitMin0Digit(convertedQuantity)
                val bpu = line.item?.salesUnitOfMeasure?.presentationName
                unitExtra = "($value $bpu)"
            } else {
                val value = Utils.getDoubleToShowMax3DigitMin0Digit(qtyBu)
                val bu = line.item?.objBaseUnitOfMeasure?.presentationName
                unitExtra = "($value $bu)"
            }
        }
        // Both branches set visibility, because a recycled row otherwise keeps the state from its
        // previous line.
        if (line.item?.shipsFrom.isNullOrEmpty()) {
            shipsFromLayout?.visibility = View.GONE
        } else {
            shipsFromLayout?.visibility = View.VISIBLE
            shipsFromView?.text = line.item?.shipsFrom
        }
        detailView.text = PriceFormatter.formatUnitSuffix(line)

        // Despite its name, this holds line.actualPrice, the current unit price.
        // actualPriceWhenAddedBasket is the nullable stored price that is compared against it
        // below.
        val priceWhenAddedToBasket = line.actualPrice
        val actualPriceWhenAddedBasket = line.actualPriceWhenAddedBasket

        // When showPrices is false, only the price and total texts are set to dashes.
        if (Utils.user?.showPrices!!) {
            // line total: current unit price x quantity
            val total = priceWhenAddedToBasket * line.quantity
            // the VAT percentage is read for non-EU customers but not applied to the total
            if (Utils.customer?.isEuCustomer!! == false) {
                line.item?.vatPercentage!!
            }

            if (priceWhenAddedToBasket == -99.0) {
                // a price of -99 is shown as a dash
                priceView.text = "-"
                totalView.text = "-"
            } else {
                priceView.text = PriceFormatter.formatPriceForMeasure(priceWhenAddedToBasket, line.unitOfMeasure)
                totalView.text = Utils.getMoney(total)
            }
            // Resets every colour on each bind so a recycled row does not carry over highlight
            // colours from another line. The total uses the accent colour.
            quantityView.setTextColor(
                ContextCompat.getColor(
                    context,
                    ColorRes.defaultText
                )
            )
            unitView.setTextColor(
                ContextCompat.getColor(
                    context,
                    ColorRes.defaultText
                )
            )
            priceView.setTextColor(
                ContextCompat.getColor(
                    context,
                    ColorRes.defaultText
                )
            )
            detailView.setTextColor(
                ContextCompat.getColor(
                    context,
                    ColorRes.defaultText
                )
            )
            totalView.setTextColor(
                ContextCompat.getColor(
                    context,
                    ColorRes.accent
                )
            )
            promoIcon?.imageTintList =
                ContextCompat.getColorStateList(context, ColorRes.defaultIconTint)

        } else {
            priceView.text = "-"
            totalView.text = "-"
        }
        // Highlights only a promotional price whose stored price is null or equal to the current
        // one. A stored 9.5 against a current 10 is not highlighted.
        if (price != null && price.promotion && (actualPriceWhenAddedBasket
                ?: priceWhenAddedToBasket) == priceWhenAddedToBasket
        ) {
            quantityView.setTextColor(ContextCompat.getColor(context, ColorRes.highlight))
            unitView.setTextColor(ContextCompat.getColor(context, ColorRes.highlight))
            priceView.setTextColor(ContextCompat.getColor(context, ColorRes.highlight))
            detailView.setTextColor(ContextCompat.getColor(context, ColorRes.highlight))
            totalView.setTextColor(ContextCompat.getColor(context, ColorRes.highlight))
            if (promoIcon != null) {
                promoIcon.setImageViewTint(ColorRes.highlight)
            }
        }

        // A list oldPrice of 0.0 falls back to the list price. For example, oldPrice 0 with price
        // 12 gives 12.
        var oldPrice = if (price.oldPrice == 0.0) {
            price.price
        } else {
            price.oldPrice
        }
        line.getActualPriceLine(
            Utils.customer!!.id,
            Utils.customer!!.priceGroup,
            Utils.customer!!.discountGroup
        )
        // Hides the old price when the list old price equals the current price (or is zero) and
        // the stored price is null or unchanged. With current 10, list old 12 and no stored price,
        // 12 is shown. With a stored price of 11, 11 is shown instead.
        if ((oldPrice == priceWhenAddedToBasket || oldPrice == 0.0) && (actualPriceWhenAddedBasket
                ?: priceWhenAddedToBasket) == priceWhenAddedToBasket
        ) {
            oldPriceView?.visibility = View.GONE
        } else {
            if (actualPriceWhenAddedBasket != null && actualPriceWhenAddedBasket != priceWhenAddedToBasket) {
                oldPriceView?.text = PriceFormatter.formatPriceForMeasure(actualPriceWhenAddedBasket, line.unitOfMeasure)
            } else {
                oldPriceView?.text = PriceFormatter.formatPriceForMeasure(oldPrice, line.unitOfMeasure)
            }
            oldPriceView?.visibility = View.VISIBLE
        }

        // The campaign branch needs a non-empty campaign number, a positive campaign line number
        // and a campaignLine. It replaces price and total with campaign values, for example price
        // 4.5 × quantity 3 gives a total of 13.5.
        if (line.preOrderCampaignNo != null && line.preOrderCampaignNo?.contentEquals("") == false && line.preOrderCampaignLineNo > 0 && campaignLine != null) {
            quantityView.setTextColor(ContextCompat.getColor(context, ColorRes.highlight))
            unitView.setTextColor(ContextCompat.getColor(context, ColorRes.highlight))
            priceView.setTextColor(ContextCompat.getColor(context, ColorRes.highlight))
            detailView.setTextColor(ContextCompat.getColor(context, ColorRes.highlight))
            totalView.setTextColor(ContextCompat.getColor(context, ColorRes.highlight))
            if (promoIcon != null) {
                promoIcon.setImageViewTint(ColorRes.highlight)
            }
            priceView.text = PriceFormatter.formatPriceForMeasure(campaignLine.price, line.unitOfMeasure)
            val campaignTotal = campaignLine.price * line.quantity
            // the VAT percentage is read for non-EU customers but not applied to the total
            if (Utils.customer?.isEuCustomer!! == false) {
                line.item?.vatPercentage!!
            }
            // When prices are hidden, dashes replace the campaign price set just above.
            if (Utils.user?.showPrices!!) {
                priceView.text = PriceFormatter.formatPriceForMeasure(campaignLine.price, line.unitOfMeasure)
                totalView.text = Utils.getMoney(campaignTotal)
            } else {
                priceView.text = "-"
                totalView.text = "-"
            }
        }
        // Shows the item id after a # sign; the id must be non-null.
        if (itemNumberView != null) {
            itemNumberView.text = "#" + line.item?.id!!
        }
        if (index == 0) {
            quantityView.text = Utils.getDoubleToShowMax3DigitMin0Digit(line.quantity)
            unitView.text = "$unit $unitExtra"
        } else {
            quantityView.text = Utils.getDoubleToShowMax3DigitMin0Digit(line.quantity)
            unitView.text = "$unit $unitExtra ${line.item?.itemName}"
        }
        itemNameView.text = line.item?.itemName

        // Runs after the highlight blocks, so its total colour wins. When the stored price equals
        // actualPrice, the total goes back to the accent colour even on a promotion row. When it
        // is null, the icons and label are hidden and the colour is left as it was.
        if (actualPriceWhenAddedBasket != null) {
            // Example: a stored 9 against a current 10 takes this branch, showing the
            // priceIncrease colour, the down icon and the translated "Now" label.
            if (actualPriceWhenAddedBasket < priceWhenAddedToBasket) {
                totalView.setTextColor(ContextCompat.getColor(context, ColorRes.priceIncrease))
                priceDownIcon?.visibility = View.VISIBLE
                priceUpIcon?.visibility = View.GONE
                nowLabel?.text = TranslationManager.translate("Now")
                nowLabel?.visibility = View.VISIBLE
            } else if (actualPriceWhenAddedBasket > priceWhenAddedToBasket) {
                totalView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        ColorRes.highlight
                    )
                )
                priceDownIcon?.visibility = View.GONE
                priceUpIcon?.visibility = View.VISIBLE
                nowLabel?.text = TranslationManager.translate("Now")
                nowLabel?.visibility = View.VISIBLE
            } else {
                totalView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        ColorRes.accent
                    )
                )
                priceDownIcon?.visibility = View.GONE
                priceUpIcon?.visibility = View.GONE
                nowLabel?.visibility = View.GONE
            }
        } else {
            priceDownIcon?.visibility = View.GONE
            priceUpIcon?.visibility = View.GONE
            nowLabel?.visibility = View.GONE
        }

        bindActions(line, context)
    }

    /**
     * Maps each kind to an integer code: Line is 0 and Deposit is 1.
     */
    enum class LineKind(val code: Int) {
        Line(0),
        Deposit(1)
    }

    /**
     * The handlers receive the holder explicitly, which lets the listener callbacks reach its
     * status views and decrease button.
     */
    companion object {
        private fun onDeleteClicked(
            line: SalesLine,
            views: SalesLineViewHolder,
            context: Context,
            v: View
        ) {
            // A tap does nothing unless the line and its item are still valid Realm objects and
            // the item's Realm is open.
            if (line.isValid && line.item != null && line.item!!.isValid && line.item?.realm?.isClosed == false) {
                // Deletes by item, objSalesunitOfMeasure and campaign keys. A null campaign number
                // is sent as an empty string.
                BasketManager.deleteItem(
                    line.item!!,
                    line.item!!.objSalesunitOfMeasure!!,
                    line.preOrderCampaignNo ?: "",
                    line.preOrderCampaignLineNo,
                    object : BasketListener {
                        // The RuleResult message goes to a snackbar here and in the decrease
                        // paths, while the increase path shows a dialog instead.
                        override fun onBasketChanged(failure: BasketManager.RuleResult) {
                            val dialogManager = DialogManager(context)
                            dialogManager.showSnackBar(failure.message)
                        }

                        // The same validity check runs again inside the callback before the item
                        // is touched.
                        override fun onError(message: String?) {
                            if (line.isValid && line.item != null && line.item!!.isValid && line.item?.realm?.isClosed == false) {
                                ActionButtonDecorator.updateItemViewStatus(
                                    line.item!!,
                                    views.statusText,
                                    views.decreaseButton,
                                    views.statusImage
                                )
                            }
                        }
                    }
                )
            }
        }

        /**
         * Unlike delete and decrease, this path has no validity guard. It adds 1.0 of
         * salesUnitOfMeasure, which must be non-null along with the item.
         */
        private fun onIncreaseClicked(
            line: SalesLine,
            views: SalesLineViewHolder,
            context: Context,
            v: View
        ) {
            BasketManager.increaseItem(
                line.item!!,
                1.0,
                line.item!!.salesUnitOfMeasure!!,
                line.preOrderCampaignNo ?: "",
                line.preOrderCampaignLineNo,
                object : BasketListener {
                    // Shows the rule message in a dialog with a translated "Error" title and an
                    // "OK" button.
                    override fun onBasketChanged(failure: BasketManager.RuleResult) {
                        val dialogManager = DialogManager(context)
                        dialogManager.showMessageDialog(
                            TranslationManager.translate("Error"), failure.message,
                            TranslationManager.translate("OK"), true, null, null, false, null, false
                        )
                    }

                    // Redraws the status views with no validity check, so the item must still be
                    // readable here.
                    override fun onError(message: String?) {
                        ActionButtonDecorator.updateItemViewStatus(
                            line.item!!,
                            views.statusText,
                            views.decreaseButton,
                            views.statusImage
                        )
                    }

                }
            )
        }

        /**
         * The decrease button's isActivated state picks the path: not activated deletes the whole
         * line, activated removes 1.0 of objSalesunitOfMeasure.
         */
        private fun onDecreaseClicked(
            views: SalesLineViewHolder,
            line: SalesLine,
            context: Context,
            v: View
        ) {
            // Disabled while the BasketManager call runs, so a second tap cannot start another
            // change during it.
            views.decreaseButton.isEnabled = false
            if (!views.decreaseButton.isActivated) {
                BasketManager.deleteItem(
                    line.item!!,
                    line.item!!.objSalesunitOfMeasure!!,
                    line.preOrderCampaignNo ?: "",
                    line.preOrderCampaignLineNo,
                    object : BasketListener {
                        override fun onError(message: String?) {
                            // Checked first because the line has just been deleted.
                            if (line.isValid && line.item != null && line.item!!.isValid && line.item?.realm?.isClosed == false) {
                                ActionButtonDecorator.updateItemViewStatus(
                                    line.item!!,
                                    views.statusText,
                                    views.decreaseButton,
                                    views.statusImage
                                )
                            }
                        }

                        override fun onBasketChanged(failure: BasketManager.RuleResult) {
                            val dialogManager = DialogManager(context)
                            dialogManager.showSnackBar(failure.message)
                        }

                    })
            } else {
                // Decreases only while the line, item and Realm are still usable. Otherwise the
                // tap just re-enables the button.
                if (line.isValid && line.item != null && line.item!!.isValid && line.item?.realm?.isClosed == false) {
                    BasketManager.decreaseItem(
                        line.item!!,
                        1.0,
                        line.item?.objSalesunitOfMeasure!!,
                        line.preOrderCampaignNo ?: "",
                        line.preOrderCampaignLineNo,
                        object : BasketListener {
                            override fun onBasketChanged(failure: BasketManager.RuleResult) {
                                val dialogManager = DialogManager(context)
                                dialogManager.showSnackBar(failure.message)
                            }

                            override fun onError(message: String?) {
                                if (line.isValid && line.item != null && line.item!!.isValid && line.item?.realm?.isClosed == false) {
                                    ActionButtonDecorator.updateItemViewStatus(
                                        line.item!!,
                                        views.statusText,
                                        views.decreaseButton,
                                        views.statusImage
                                    )
                                }
                            }
                        })
                }
            }
            // Re-enabled on both paths once the BasketManager call has returned.
            views.decreaseButton.isEnabled = true
        }
    }
}
