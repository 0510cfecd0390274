/*
 * Shows campaign items as cards with their name, image, prices, discount percentage, list-price
 * comment and minimum-quantity discount details, and lets the user change each item's basket
 * quantity from the card. onBindViewHolder hands each position to bindItem, which sets the card
 * margins and click listeners and then calls ViewHolder.bind. bind fills the card from the item's
 * list price, sets the basket controls through updateItemViewStatus and the quantity tag through
 * prepareMinQtyLayout, then wires the chip handlers to BasketManager. Basket callbacks refresh the
 * card by calling updateItemViewStatus again with the previous count, or by rebinding the
 * position. The animating flag is shared by every holder, and the end of an add animation rebinds
 * the whole list.
 */
package com.aldatix.preordercampaigns.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.aldatix.EdafApplication
import com.aldatix.R
import com.aldatix.base.BaseActivity
import com.aldatix.libraries.ui.components.chips.ChipStyler
import com.aldatix.libraries.ui.components.chips.EdfActionChip
import com.aldatix.libraries.ui.managers.DialogManager
import com.aldatix.managers.BasketListener
import com.aldatix.managers.BasketManager
import com.aldatix.managers.ImageCacheManager
import com.aldatix.managers.TranslationManager
import com.aldatix.models.Item
import com.aldatix.models.struct.ListPrice
import com.aldatix.shared.utils.KeyboardUtils
import com.aldatix.shared.utils.Utils
import com.aldatix.shared.views.components.PathDrawable
import io.realm.Realm
import kotlin.math.roundToInt
import pricing.PriceResolver

/**
 * Owns the item list and the click callback; the item list is read by position in bindItem and by
 * getItemCount, so both stay in step with the list passed in.
 */
class DiscountedItemsAdapter(val context: Context, private var realm: Realm,
                             private var detailedPriceInfo: Boolean, private var campaignItems: List<Item>,
                             private val onItemClickListener: (Item) -> Unit) :
        RecyclerView.Adapter<DiscountedItemsAdapter.ViewHolder>(){

    /**
     * Belongs to the adapter, not to a holder, so one running add animation affects every card:
     * while it is true, updateItemViewStatus returns before it sets the stroke background or the
     * button visibility for cards that hold a positive quantity.
     */
    private var animating = false // Flag to prevent concurrent animations
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflatedView: View = LayoutInflater.from(parent.context).inflate(R.layout.item_campaign_in_discounted_list, parent, false)

        // When the detailed minimum-quantity setting is on, each card is made 388 dp tall,
        // converted to pixels for this context, so that the details block filled by
        // prepareMinQtyLayout has room.
        val appSetting = Utils.getAppSetting()
        if (appSetting != null && appSetting.detailedMinQtyPriceInfoOnListsEnabled) {
            inflatedView.layoutParams.height = Utils.convertDpToPixel(388f, context).toInt()
        }
        return ViewHolder(inflatedView)
    }
    /**
     * Rebinds every card, so prices and basket counts are read again from PriceResolver and
     * BasketManager.
     */
    fun refresh(){
        notifyDataSetChanged()
    }
    private fun bindItem(holder: ViewHolder, position: Int) {

        // The first card gets a 16 dp start margin and an 8 dp end margin; every other card gets
        // only the 8 dp end margin, so neighbouring cards sit 8 dp apart. The new params keep the
        // current width and height.
        if (position == 0) {
            val param = LinearLayout.LayoutParams(holder.backgroundLayout.layoutParams.width, holder.backgroundLayout.layoutParams.height )
            param.setMargins(Utils.convertDpToPixel(16f, context).toInt(), 0, Utils.convertDpToPixel(8f, context).toInt(), 0)
            holder.backgroundLayout.layoutParams = param
        }
        else {
            val param = LinearLayout.LayoutParams(holder.backgroundLayout.layoutParams.width, holder.backgroundLayout.layoutParams.height)
            param.setMargins(0, 0, Utils.convertDpToPixel(8f, context).toInt(), 0)
            holder.backgroundLayout.layoutParams = param
        }

        val campaignItem = campaignItems[position]

        holder.bind(campaignItem, position)

        // Both the card body and the comment area report the item captured when this position was
        // bound.
        holder.layoutItemCard.setOnClickListener {
            onItemClickListener(campaignItem)
        }
        holder.commentLayout.setOnClickListener {
            onItemClickListener(campaignItem)
        }

    }

    override fun getItemCount(): Int {
        return campaignItems.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * Inner so it can use the adapter's context, the shared animating flag and the notify methods.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val view: View = itemView

        val layoutItemCard: LinearLayout = view.findViewById(R.id.layoutItemCard)

        val backgroundLayout: RelativeLayout = view.findViewById(R.id.backgroundLayout)
        val cardAction: EdfActionChip =
            view.findViewById(R.id.cardAction)

        val btnShoppingCart: AppCompatImageView = view.findViewById(R.id.btnShoppingCart)

        private val pathDrawable: PathDrawable = view.findViewById(R.id.pathDrawable)

        val commentLayout: LinearLayout = view.findViewById(R.id.comment_layout)

        private val layoutQtyDiscountDetails: ConstraintLayout = view.findViewById(R.id.layout_qty_discount_details)

        private val txtQtyDisc: TextView = view.findViewById(R.id.txt_qty_disc)
        private val layoutQtyDiscItemTag: LinearLayout = view.findViewById(R.id.layout_qty_disc_item_tag)

        private val qtyDiscountDetailsPriceLabel: AppCompatTextView = view.findViewById(R.id.qty_discount_details_price_label)
        private val qtyDiscountDetailsQtyLabel: AppCompatTextView = view.findViewById(R.id.qty_discount_details_qty_label)



        /**
         * Shows the minimum-quantity tag whenever PriceResolver reports a min-quantity price. The
         * detailed price and quantity are shown only when the app setting is on and a min-quantity
         * price exists for the item's sales unit; otherwise the details block is hidden. For
         * example, a matching price with unit code BOX builds the quantity string, a space and
         * "BOX", puts it in place of every "%@" in the translated text and wraps the result in
         * parentheses.
         */
        private fun prepareMinQtyLayout(item: Item) {
            val hasMinQty = PriceResolver.getInstance().hasMinQtyPrice(item)

            if (hasMinQty) {
                txtQtyDisc.visibility = View.VISIBLE
                txtQtyDisc.text = TranslationManager.translate("MinimumQuantityDiscount")
                layoutQtyDiscItemTag.visibility = View.VISIBLE

                val appSetting = Utils.getAppSetting()
                if (appSetting != null && appSetting.detailedMinQtyPriceInfoOnListsEnabled) {
                    val minQtyPrices = PriceResolver.getInstance().getMinQtyPrices(item)

                    if (minQtyPrices.isEmpty()) {
                        layoutQtyDiscountDetails.visibility = View.GONE
                        return
                    }

                    // UoM'ye göre doğru fiyatı bul
                    val matchingPrice = minQtyPrices.firstOrNull { it.unitOfMeasureCode == item.salesunitOfMeasure }

                    // With no price for the item's sales unit, only the details block is hidden;
                    // the tag shown above stays visible.
                    if (matchingPrice == null) {
                        layoutQtyDiscountDetails.visibility = View.GONE
                        return
                    }

                    // Bulunan fiyatı ve miktarı göster
                    qtyDiscountDetailsPriceLabel.text = Utils.getMoneyWith2Digits(matchingPrice.presentationPrice)
                    val minQtyDisplay = Utils.getStringFromDoubleWithoutDigits(matchingPrice.minQuantity) + " " + matchingPrice.unitOfMeasureCode
                    val formattedQty = TranslationManager.translate("ForPurchasesOverX").replace("%@", minQtyDisplay)
                    qtyDiscountDetailsQtyLabel.text = "($formattedQty)"
                    layoutQtyDiscountDetails.visibility = View.VISIBLE
                } else {
                    layoutQtyDiscountDetails.visibility = View.GONE
                }
            } else {
                layoutQtyDiscItemTag.visibility = View.GONE
                layoutQtyDiscountDetails.visibility = View.GONE
            }
        }

        /**
         * Derives the card's basket state from BasketManager's current quantity. oldBasketCount is
         * the quantity that was shown before the change, and the default -1.0 means none is known,
         * so no animation plays. A change from 0 to a positive count plays the forward outline
         * animation; a change from a positive count to 0 plays it in reverse. In every other case
         * the background is picked from the current count alone.
         */
        private fun updateItemViewStatus(tvAddedItemCount: TextView, btnMinus: Button, item: Item, btnShoppingCart : AppCompatImageView, oldBasketCount: Double = -1.0,) {

            // Requires item.objSalesunitOfMeasure and a resolvable list price; if either is null,
            // the !! throws a NullPointerException.
            val listPrice = PriceResolver.getInstance().getListPrice(item, item.objSalesunitOfMeasure!!, null, null)!!

            val basketCount = BasketManager.getBasketQuantityOfItem(item, item.objSalesunitOfMeasure!!, "", 0, listPrice.price)

            if (oldBasketCount == 0.0 && basketCount != 0.0) {

                // The flag is cleared and the whole list rebound only after the 400 ms animation
                // ends, so the stroke background is applied on that rebind rather than during the
                // animation.
                animating = true
                pathDrawable.animate(reverse = false, duration = 400L) {

                    animating = false // reset flag
                    // After show animation completes, trigger other UI updates
                    notifyDataSetChanged()

                }
            } else if (oldBasketCount != -1.0 && oldBasketCount != 0.0 && basketCount == 0.0) {

                pathDrawable.animate(reverse = true,  duration = 400L,onAnimationEnd = {})

            } else {
                if (basketCount > 0) {

                    if(animating){
                        return
                    }

                    pathDrawable.setBackground(ContextCompat.getDrawable(context, R.drawable.background_card_stroke))

                } else {
                    pathDrawable.setBackground(ContextCompat.getDrawable(context, R.drawable.background_card))

                }
            }

                // A fractional quantity such as 0.5 deactivates the minus button. In applyDisabled
                // this makes the minus button delete the line in one step instead of decreasing it
                // by 1. The cart visibility set here is overridden by the checks below whenever
                // the count is not zero.
                if (basketCount < 1 && basketCount > 0) {
                    btnMinus.isActivated = false

                    btnShoppingCart.visibility = View.VISIBLE

                }
                else
                {
                    btnMinus.isActivated = true
                    btnShoppingCart.visibility = View.GONE
                }

            // Zero shows only the cart button; any other count shows the minus button and the
            // count and hides the cart.
            if (basketCount == 0.0) {
                btnMinus.visibility = View.GONE
                tvAddedItemCount.visibility = View.GONE
                btnShoppingCart.visibility = View.VISIBLE

            } else {
                btnMinus.visibility = View.VISIBLE
                tvAddedItemCount.visibility = View.VISIBLE
                btnShoppingCart.visibility = View.GONE
            }
            // This text is parsed again in the basket callbacks as the old count, with a comma
            // turned into a dot, so "1,5" is read as 1.5.
            tvAddedItemCount.text = Utils.getDoubleToShowMax3DigitMin0Digit(basketCount)
            if (basketCount != 0.0) btnShoppingCart.visibility = View.GONE

            // Makes the chip measure itself again after its count text has changed.
            cardAction.tvAction.requestLayout()

        }


        @SuppressLint("SetTextI18n")
        fun bind(item: Item, position: Int) {

            // The views are looked up again on every bind instead of being stored in the holder.
            val imageVisual: AppCompatImageView = view.findViewById(R.id.imageVisual)
            val itemDiscountPrice: AppCompatTextView = view.findViewById(R.id.itemDiscountPrice)
            val itemNetPrice: AppCompatTextView = view.findViewById(R.id.itemNetPrice)
            val itemListPrice: AppCompatTextView = view.findViewById(R.id.itemListPrice)
            val itemName: AppCompatTextView = view.findViewById(R.id.itemName)
            val discountPercentage: AppCompatTextView = view.findViewById(R.id.discount_tv)
            val comment: AppCompatTextView = view.findViewById(R.id.comment_text)
            val commentContainer: LinearLayout = view.findViewById(R.id.comment_container)
            val iconComment: AppCompatTextView = view.findViewById(R.id.iconcomment)

            val listPrice = PriceResolver.getInstance().getListPrice(item, item.objSalesunitOfMeasure!!, null, null)!!

            itemName.text = item.itemName

            commentLayout.visibility = View.VISIBLE

            // A non-empty list-price comment shows the comment icon and container; otherwise both
            // are hidden and the text is cleared, so a recycled card does not keep the previous
            // item's comment.
            if(listPrice.comment.isNotEmpty() && listPrice.comment.length > 0){
                iconComment.visibility = View.VISIBLE
                commentContainer.visibility = View.VISIBLE
                comment.text = listPrice.comment
            }
            else {
                iconComment.visibility = View.GONE
                commentContainer.visibility = View.GONE
                comment.text = ""
            }
            // The percentage is rounded to a whole number before display, so 12.6 is shown as 13.
            if (listPrice.discountPercentage  == 0.0) {
                discountPercentage.visibility = View.GONE
            } else {
                discountPercentage.visibility = View.VISIBLE
                discountPercentage.text = Utils.getNumberWithPercentageSign(listPrice.discountPercentage.roundToInt())
            }

            // The dialog shows the full comment text under the translated "Info" title.
            iconComment.setOnClickListener {
                DialogManager(context).showMessageDialog(TranslationManager.translate("Info"), listPrice.comment, null, false, null, null, true, null)
            }

            // Cleared on each bind because the " / alternate price" suffix is only written when it
            // applies, and a recycled card would otherwise keep the previous item's suffix.
            itemListPrice.text = ""
            // When there is a discount, the old price is shown next to the current price; without
            // one, only the current price is shown. In both branches the alternate price is
            // appended when it differs from the presentation price and the setting asks for both
            // prices.
            if (listPrice.discountAmount > 0) {

                itemDiscountPrice.text = Utils.getMoney(listPrice.presentationOldPrice)
                itemNetPrice.text = Utils.getMoney(listPrice.presentationPrice)
                if(listPrice.presentationPrice != listPrice.alternatePrice) {
                    val appSetting = Utils.getAppSetting()
                    if (appSetting != null && appSetting.showBothSalesAndBasePriceOnItemCard)
                        itemListPrice.text = " / " + Utils.getMoney(listPrice.alternatePrice)
                }
                itemDiscountPrice.visibility = View.VISIBLE

            } else {
                itemNetPrice.text = Utils.getMoney(listPrice.presentationPrice)
                if(listPrice.presentationPrice != listPrice.alternatePrice) {
                    val appSetting = Utils.getAppSetting()
                    if (appSetting != null && appSetting.showBothSalesAndBasePriceOnItemCard)
                        itemListPrice.text = " / " + Utils.getMoney(listPrice.alternatePrice)
                }
                itemDiscountPrice.visibility = View.GONE
            }

            // The strike-through flag is added with a bitwise OR, so all other paint flags on the
            // text are kept.
            if (itemDiscountPrice.text != "-") {
                itemDiscountPrice.paintFlags =
                    itemDiscountPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }

            // An item without a visual passes an empty path to the image cache.
            ImageCacheManager.loadImage(
                imageVisual,
                item?.visual ?: ""
            )

            // Called without an old count, so binding never starts an animation and only sets the
            // background and the controls.
            updateItemViewStatus(cardAction.tvAction, cardAction.btnRemove, item, btnShoppingCart)

            // Hide layout if no discounted items found for this item

            prepareMinQtyLayout(item)

            // The chip's three styler callbacks map to three actions: applyNormal opens the amount
            // dialog, applySelected adds one unit, and applyDisabled removes or decreases the
            // item.
            cardAction.bindHandlers(object : ChipStyler {
                override fun applyNormal(
                    actionTextView: TextView,
                    removeButton: Button,
                    btnShoppingCart: AppCompatImageView
                ) {
                    changeCountDialogShow(item, position)

                }

                override fun applySelected(
                    actionTextView: TextView,
                    removeButton: Button,
                    btnShoppingCart: AppCompatImageView
                ) {
                    // Adds 1 in item.salesUnitOfMeasure. Its onError callback plays the basket
                    // animation and passes the count shown before the change as the old count, so
                    // going from 0 to 1 starts the forward outline animation. The RuleResult
                    // message from onBasketChanged is shown as a toast.
                    BasketManager.increaseItem (item, 1.0, item.salesUnitOfMeasure!!, "", 0, object : BasketListener {
                        override fun onError(message: String?) {

                            (context as? BaseActivity)?.basketAnimation(imageVisual, reverse = false)

                            updateItemViewStatus(
                                actionTextView,
                                removeButton,
                                item,
                                btnShoppingCart,
                                cardAction.tvAction.text.toString().replace(",", ".").toDouble()
                            )

                        }

                        override fun onBasketChanged(failure: BasketManager.RuleResult) {

                            DialogManager(context).showToast(
                                "" + failure.message,
                                TranslationManager.translate("OK"),
                                true, true
                            )

                        }
                    })
                }

                override fun applyDisabled(
                    actionTextView: TextView,
                    removeButton: Button,
                    btnShoppingCart: AppCompatImageView
                ) {

                    // A minus button that is not activated, which happens for counts between 0 and
                    // 1, deletes the whole line; an activated one decreases the quantity by 1.
                    if (!removeButton.isActivated) {
                        BasketManager.deleteItem (item, item.objSalesunitOfMeasure!!, "", 0, object : BasketListener {
                            // Makes the onError body run at most once for this listener, even if
                            // the basket manager calls it again.
                            var listenerCalled = false
                            override fun onError(message: String?) {
                                if (listenerCalled) return
                                (context as? BaseActivity)?.basketAnimation(imageVisual, reverse = true)
                                updateItemViewStatus(
                                    actionTextView,
                                    removeButton,
                                    item,
                                    btnShoppingCart,
                                    cardAction.tvAction.text.toString().replace(",", ".").toDouble()
                                )
                                listenerCalled = true
                            }

                            override fun onBasketChanged(failure: BasketManager.RuleResult) {

                                DialogManager(context).showSnackBar(failure.message)

                            }
                        })

                    } else {
                        BasketManager.decreaseItem ( item, 1.0, item.objSalesunitOfMeasure!!, "", 0, object : BasketListener {
                            // Same one-shot guard as the delete listener, here for the decrease by
                            // 1.
                            var listenerCalled = false
                            override fun onError(message: String?) {
                                if (listenerCalled) return
                                (context as? BaseActivity)?.basketAnimation(imageVisual, reverse = true)

                                updateItemViewStatus(
                                    actionTextView,
                                    removeButton,
                                    item,
                                    btnShoppingCart,
                                    cardAction.tvAction.text.toString().replace(",", ".").toDouble()
                                )
                                listenerCalled = true
                            }

                            override fun onBasketChanged(failure: BasketManager.RuleResult) {

                                DialogManager(context).showSnackBar(failure.message)
                            }
                        })
                    }
                }

            })
        }

        /**
         * Opens an amount dialog prefilled with the current basket count, or "0" when the item is
         * not in the basket. It uses the app's decimal separator and falls back to "." when the
         * app or its format symbols are null.
         */
        fun changeCountDialogShow(item: Item, position: Int){
            val listPrice: ListPrice = PriceResolver.getInstance().getListPrice(item, item.objSalesunitOfMeasure!!, null, null)!!

            val basketCount = BasketManager.getBasketQuantityOfItem (item, item.objSalesunitOfMeasure!!, "", 0, listPrice.price)
            val disp = Utils.getDoubleToShow(basketCount)
            val defAmount = if(basketCount==0.0)"0"else disp

            val dlgItemAmount = DialogManager(context)
            dlgItemAmount.showInputDialog(
                TranslationManager.translate("Basket"), TranslationManager.translate("PleaseEnterAmount"),
                TranslationManager.translate("OK"), isCancelable = true,
                showNegative = true,
                defaultValue = "" + defAmount,
                inputType = KeyboardUtils.getQuantityInputType(),
                decimalSeparator =  EdafApplication.application?.decimalFormatSymbols?.decimalSeparator?.toString() ?: "."
            ) { value ->
                if (value.isNotEmpty()) {

                    // Empty input is ignored; any other value is parsed by Utils.checkStringNumber
                    // and set as the new quantity. The onError callback closes the dialog and
                    // rebinds only the position captured when the card was bound, while a
                    // RuleResult message is shown as a toast over the dialog.
                    BasketManager.setItem (item, Utils.checkStringNumber(value), item.salesUnitOfMeasure!!, "", 0, object : BasketListener {
                        override fun onError(message: String?) {
                            dlgItemAmount.hide()
                            notifyItemChanged(position)
                        }

                        override fun onBasketChanged(failure: BasketManager.RuleResult) {

                            dlgItemAmount.showToast(failure.message, TranslationManager.translate("OK"), true, true)
                        }

                    })
                }
            }
        }

    }

}
