/*
 * Renders basket items as compact cards in a big or small layout, each showing image, name,
 * prices, promotion badges, minimum-quantity discount info and an action chip that adds, removes
 * or sets the basket quantity. onCreateViewHolder picks the layout from compactCardViewType, and
 * onBindViewHolder goes through bindItem, which sizes and spaces the card before calling
 * ViewHolder.bind. bind fills the price views, calls updateItemViewStatus to mirror the current
 * basket quantity, prepares the minimum-quantity views, and then hands the chip three callbacks
 * that call BasketManager or open the quantity dialog. The adapter-wide animating flag is shared
 * by every holder and holds back background updates while an add animation is running.
 */
package com.aldatix.preordercampaigns.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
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
import com.aldatix.base.BaseActivity
import com.aldatix.libraries.ui.components.chips.ChipStyler
import com.aldatix.libraries.ui.components.chips.EdfActionChip
import com.aldatix.libraries.ui.managers.DialogManager
import com.aldatix.managers.BasketListener
import com.aldatix.managers.BasketManager
import com.aldatix.managers.BasketManager.RuleResult
import com.aldatix.managers.ImageCacheManager
import com.aldatix.managers.TranslationManager
import com.aldatix.models.Item
import com.aldatix.models.struct.ListPrice
import com.aldatix.shared.utils.KeyboardUtils
import com.aldatix.shared.utils.Utils
import com.aldatix.shared.views.components.PathDrawable
import app.ui.util.PriceFormatter
import io.realm.Realm
import io.realm.RealmList as Y
import kotlin.math.roundToInt
import pricing.PriceResolver
import com.aldatix.R
import app.ui.dpToPx

/**
 * compactCardViewType is read both when a layout is inflated and on every bind, so holders created
 * before a change keep the layout they were inflated with. onItemClickListener receives the item
 * id and the sales unit code. refresh runs after each refreshItems.
 */
class CompactItemsAdapter(
    var compactCardViewType: ItemSize, val context: Context, private val realm: Realm,
    private val newItems: Y<Item>, private val onItemClickListener: (String, String) -> Unit,
    private val refresh: () -> Unit
) : RecyclerView.Adapter<CompactItemsAdapter.ViewHolder>() {

    /**
     * Set to true when a card starts its add animation and cleared in that animation's end
     * callback. While it is true, updateItemViewStatus returns early for any card with a positive
     * quantity, so none of the buttons or backgrounds are set.
     */
    private var animating = false

    @SuppressLint("NotifyDataSetChanged")
    fun refreshItems() {
        // Rebinds every row before invoking the caller's refresh callback.
        notifyDataSetChanged()
        refresh()
    }

    /**
     * Builds fresh LayoutParams on every bind because holders are recycled. A holder that once
     * showed position 0 would otherwise keep that card's 16dp left margin.
     */
    fun bindItem(holder: ViewHolder, position: Int) {

        // BIG cards are 283dp tall, or 331dp when detailed minimum-quantity info is enabled, which
        // leaves room for layoutQtyDiscountDetails. SMALL cards are 152dp tall.
        var height = if (compactCardViewType == ItemSize.BIG) dpToPx(283f, context) else dpToPx(152f, context)
        if (compactCardViewType == ItemSize.BIG) {
            val appSetting = Utils.getAppSetting()
            if (appSetting?.detailedMinQtyPriceInfoOnListsEnabled == true) {
                height = dpToPx(331f, context)
            }
        }

        // Only the first card gets a 16dp left inset. Every card gets an 8dp right gap.
        if (position == 0) {
            val params=
                LinearLayout.LayoutParams(holder.backgroundLayout.layoutParams.width,  height)

            params.setMargins(
                Utils.convertDpToPixel(16f, context).toInt(),
                0,Utils.convertDpToPixel(8f, context).toInt(),0
            )
            holder.backgroundLayout.layoutParams=params
        }
        else{

            val params=
                LinearLayout.LayoutParams(holder.backgroundLayout.layoutParams.width,  height)

            params.setMargins(
                0,
                0,Utils.convertDpToPixel(8f, context).toInt(),0
            )
            holder.backgroundLayout.layoutParams=params
        }
        // A null entry skips binding, so the views and click listener stay as they were.
        newItems[position]?.let { item ->
            holder.bind(item, position)
            // Both values are force-unwrapped inside the listener, so a missing id or unit code
            // throws only when the card is tapped, not during bind.
            holder.layoutItemCard.setOnClickListener { v ->
                onItemClickListener.invoke(item.id!!, item.objSalesunitOfMeasure?.code!!)
            }
        }
    }

    override fun getItemCount(): Int {
        return newItems.size
    }

    /**
     * viewType is ignored. The layout depends only on compactCardViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = if (compactCardViewType == ItemSize.BIG) {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_compact_card_big, parent, false)
        } else {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_compact_card_small, parent, false)
        }

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindItem(holder, position)
    }


    /**
     * Inner class, so it reads the adapter's context, compactCardViewType and animating, and calls
     * the adapter's notify methods.
     */
    inner class ViewHolder(
        val view: View
    ) : RecyclerView.ViewHolder(view) {
        val layoutItemCard: LinearLayout = view.findViewById(R.id.layoutItemCard)
        val backgroundLayout: RelativeLayout = view.findViewById(R.id.backgroundLayout)
        /**
         * Card background that updateItemViewStatus animates when the quantity goes from zero to
         * positive or from positive to zero.
         */
        private val pathDrawable: PathDrawable = view.findViewById(R.id.pathDrawable)
        val cardAction: EdfActionChip = view.findViewById(R.id.cardAction)
        private val txtQtyDisc: AppCompatTextView = view.findViewById(R.id.txtQtyDisc)
        private val layoutQtyDiscItemTag: LinearLayout = view.findViewById(R.id.layoutQtyDiscItemTag)

        /**
         * A ColorStateList uses the first state set that matches, so the pressed entry must come
         * before the not-pressed one. The minus sign means "not pressed".
         */
        val states: Array<IntArray> = arrayOf(
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(-android.R.attr.state_pressed)
        )

        /**
         * Colors pair by index with states: index 0 is the pressed color and index 1 is the
         * default color.
         */
        val colors: IntArray = intArrayOf(
            ContextCompat.getColor(context, R.color.cardActionPressed),
            ContextCompat.getColor(
                context,
                R.color.cardActionDefault
            ),
        )

        val stateList: ColorStateList = ColorStateList(states, colors)

        /**
         * In BIG mode the tag shows whenever the item has a min-qty price. The detail box also
         * needs the app setting and a min-qty price whose unit code equals
         * item.salesunitOfMeasure. In SMALL mode only the text and tag are toggled.
         */
        private fun prepareMinQtyLayout(item: Item) {
            if (compactCardViewType == ItemSize.BIG) {
                if (PriceResolver.getInstance().hasMinQtyPrice(item)) {
                    txtQtyDisc.visibility = View.VISIBLE
                    txtQtyDisc.text = TranslationManager.translate("MinimumQuantityDiscount")
                    layoutQtyDiscItemTag.visibility = View.VISIBLE
                    val appSetting = Utils.getAppSetting()
                    // The detail views are nullable, so the safe calls let this run without effect
                    // on a layout that lacks them.
                    layoutQtyDiscountDetails?.visibility =
                        if (appSetting?.detailedMinQtyPriceInfoOnListsEnabled == true) {
                            val minQtyPriceList: ArrayList<ListPrice> =
                                PriceResolver.getInstance().getMinQtyPrices(item)
                            // Only the first min-qty price in the item's sales unit is shown.
                            // Prices in other units are ignored.
                            val minQtyPrice = minQtyPriceList.firstOrNull { minQtyPrice -> minQtyPrice.unitOfMeasureCode == item.salesunitOfMeasure }

                            if (minQtyPrice != null) {
                                qtyDiscountDetailsPriceLabel?.text = Utils.getMoneyWith2Digits(
                                    minQtyPrice.presentationPrice
                                )
                                // "%@" in the translated text is replaced by the quantity and unit
                                // code. A minQuantity of 10.0 in KG gives "10 KG" if the helper
                                // prints no decimals, and the whole label is wrapped in
                                // parentheses.
                                qtyDiscountDetailsQtyLabel?.text = "(" + TranslationManager.translate(
                                    "ForPurchasesOverX"
                                ).replace(
                                    "%@", "" + Utils.getStringFromDoubleWithoutDigits(
                                        minQtyPrice.minQuantity
                                    ) + " " + minQtyPrice.unitOfMeasureCode
                                ) + ")"
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        } else {
                            View.GONE
                        }
                } else {
                    layoutQtyDiscItemTag.visibility = View.GONE
                    layoutQtyDiscountDetails?.visibility = View.GONE
                }
            } else if (compactCardViewType == ItemSize.SMALL) {
                if (PriceResolver.getInstance().hasMinQtyPrice(item)) {
                    txtQtyDisc.visibility = View.VISIBLE
                    txtQtyDisc.text = TranslationManager.translate("MinimumQuantityDiscount")
                    layoutQtyDiscItemTag.visibility = View.VISIBLE
                } else {
                    txtQtyDisc.visibility = View.GONE
                    layoutQtyDiscItemTag.visibility = View.GONE
                }
            }
        }

        /**
         * These fields are initialized in declaration order during construction, so they are set
         * before prepareMinQtyLayout can be called.
         */
        private var layoutQtyDiscountDetails: ConstraintLayout? = view.findViewById(R.id.layoutQtyDiscountDetails)
        private var qtyDiscountDetailsPriceLabel: AppCompatTextView? = view.findViewById(R.id.qtyDiscountDetailsPriceLabel)
        private var qtyDiscountDetailsQtyLabel: AppCompatTextView? = view.findViewById(R.id.qtyDiscountDetailsQtyLabel)

        /**
         * oldBasketCount defaults to -1.0, meaning "no previous count", so an initial bind never
         * animates. Callbacks pass the count parsed from the chip text shown before the change.
         */
        fun updateItemViewStatus(
            tvAddedItemCount: TextView,
            btnMinus: Button,
            item: Item,
            btnShoppingCart: AppCompatImageView,
            oldBasketCount: Double = -1.0
        ) {

            val salesunitOfMeasure = item.objSalesunitOfMeasure
            val it = salesunitOfMeasure!!
            // The list price is fetched only to pass its price into the quantity lookup. Either
            // force-unwrap throws when the unit or the price is missing.
            val x = PriceResolver.getInstance().getListPrice(item, it, null, null)


            // The empty string and 0 match the values passed to increaseItem, deleteItem and
            // decreaseItem, so reads and writes target the same basket entry.
            val basketCount = BasketManager.getBasketQuantityOfItem(
                item, salesunitOfMeasure, "", 0, x!!.price
            )

            // Going from 0 to a positive count plays the forward animation. When it finishes, the
            // whole list is rebound with animating cleared, which then applies the white
            // background.
            if (oldBasketCount == 0.0 && basketCount != 0.0) {
                animating = true
                pathDrawable.animate(false, 400) {
                    animating = false
                    notifyDataSetChanged()
                }
            } else if (oldBasketCount != -1.0 && oldBasketCount != 0.0 && basketCount == 0.0) {
                pathDrawable.animate(true, 400) {

                }
            }

            else if (basketCount > 0) {
                // Returning here also skips the button and text updates below while another card
                // is animating.
                if (animating) return
                pathDrawable.background = ContextCompat.getDrawable(context, R.drawable.ex_bg_shape_1_white)
            } else {
                pathDrawable.background = ContextCompat.getDrawable(context, R.drawable.ex_bg_shape_1)
            }

            // isActivated is false only for fractional quantities strictly between 0 and 1, for
            // example 0.5. For 2.0 it is true, so applyDisabled decreases the quantity to 1.0
            // instead of deleting the item.
            btnMinus.isActivated = !(basketCount < 1 && basketCount > 0)
            if (basketCount == 0.0) {
                btnMinus.visibility = View.GONE
                tvAddedItemCount.visibility = View.GONE
                btnShoppingCart.visibility = View.VISIBLE
            } else {
                btnMinus.visibility = View.VISIBLE
                tvAddedItemCount.visibility = View.VISIBLE
                btnShoppingCart.visibility = View.GONE
            }

            // The chip text doubles as state: the basket callbacks parse it back into
            // oldBasketCount to detect the 0-to-positive and positive-to-0 transitions.
            tvAddedItemCount.text = Utils.getDoubleToShowMax3DigitMin0Digit(basketCount);
            // Re-measures the chip, since the width of the count text can change.
            cardAction.tvAction.requestLayout();

        }

        /**
         * Views are looked up on every bind instead of being cached in fields.
         */
        @SuppressLint("SetTextI18n")
        fun bind(item: Item, position: Int) {
            val imageView: AppCompatImageView = view.findViewById(
                R.id.imgItem
            )
            val oldPriceText: AppCompatTextView = view.findViewById(R.id.txtOldPrice)
            val priceText: TextView = view.findViewById(R.id.txtPrice)
            val priceUnitId: TextView = view.findViewById(R.id.txtPriceUnit)
            val itemNameText: TextView = view.findViewById(R.id.txtItemName)
            val discountText: AppCompatTextView = view.findViewById(R.id.txtDiscount)

            if (compactCardViewType == ItemSize.BIG) {
                ImageCacheManager.loadImage(imageView, item.visual)
            }
            else {
                ImageCacheManager.loadImage(imageView, item.visual)
            }
            // Both badges are hidden unless the item has a promotion and a resolvable list price.
            // The discount is rounded for display, so 12.6 is shown as 13.
            if (item.hasPromotion == true) {
                val salesUnitOfMeasure = item.salesUnitOfMeasure
                val it = salesUnitOfMeasure!!
                val x = PriceResolver.getInstance().getListPrice(item, it, null, null)
                if (x != null) {
                    if (x.discountPercentage > 0) {
                        discountText.visibility = View.VISIBLE
                        discountText.text = Utils.getNumberWithPercentageSign(
                            x.discountPercentage.roundToInt()
                        )
                    } else {
                        discountText.visibility = View.GONE
                    }
                    if (x.oldPrice > 0) {
                        oldPriceText.visibility = View.VISIBLE
                        oldPriceText.text = PriceFormatter.formatOldPrice(item, x)
                    } else {
                        oldPriceText.visibility = View.GONE
                    }
                    // The strike-through flag is only ever added here, never cleared, so a
                    // recycled view keeps it.
                    if (oldPriceText.text != "-") oldPriceText.paintFlags =
                        oldPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    oldPriceText.visibility = View.GONE
                    discountText.visibility = View.GONE
                }
            } else {
                oldPriceText.visibility = View.GONE
                discountText.visibility = View.GONE
            }
            itemNameText.text = item.itemName

            val salesunitOfMeasure = item.objSalesunitOfMeasure
            var x = PriceResolver.getInstance().getListPrice(item, salesunitOfMeasure!!, null, null)
            // Cleared first so a recycled card does not keep a previous item's alternate price.
            priceUnitId.text = ""

            // A price of exactly -99.0 is shown as a dash instead of a money value.
            if (x!!.price == -99.0) {
                priceText.text = "-"
            } else {
                priceText.text = Utils.getMoney(
                    x.presentationPrice
                )

                // The alternate price is appended after a slash only when it differs from the
                // presentation price and the setting is on. For 12.50 and 10.00 the unit text
                // becomes "/ " followed by 10.00 formatted by getMoney.
                if (x.presentationPrice != x.alternatePrice) {
                    val appSetting = Utils.getAppSetting()
                    if (appSetting != null) {
                        if (appSetting.showBothSalesAndBasePriceOnItemCard) {
                            priceUnitId.text = "/ " + Utils.getMoney(
                                x.alternatePrice
                            )

                        }
                    }
                }
            }


            // Check if the item is already added to the cart
            updateItemViewStatus(
                cardAction.tvAction, cardAction.btnRemove, item, cardAction.btnShoppingCart
            )

            // Runs after updateItemViewStatus. The two methods touch separate views, so their
            // order does not change the result.
            prepareMinQtyLayout(item)

            // Of the three callbacks given to the chip, applyNormal opens the quantity dialog,
            // applySelected adds one unit and applyDisabled removes one unit or the whole item.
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
                    val salesUnitOfMeasure = item.salesUnitOfMeasure!!
                    // Adds 1.0 in item.salesUnitOfMeasure. onError replays the add animation and
                    // re-renders with the count that was shown before, so a change from 0 to 1
                    // starts the card animation. onBasketChanged shows the rule message in a
                    // toast.
                    BasketManager.increaseItem(
                        item,
                        1.0,
                        salesUnitOfMeasure,
                        "",
                        0,
                        object : BasketListener {
                            override fun onError(error: String?) {
                                (context as? BaseActivity)?.basketAnimation(imageView, false)
                                updateItemViewStatus(
                                    actionTextView, removeButton, item, btnShoppingCart,
                                    Utils.getDoubleFromStringMax3Min0Digits(
                                        cardAction.tvAction.text.toString()
                                    )
                                )
                            }

                            override fun onBasketChanged(failure: RuleResult) {
                                val dialogManager = DialogManager(context)
                                dialogManager.showToast(
                                    "" + failure.message,
                                    TranslationManager.translate("OK"), true,
                                    true
                                )
                            }

                        })
                }

                override fun applyDisabled(
                    actionTextView: TextView,
                    removeButton: Button,
                    btnShoppingCart: AppCompatImageView
                ) {
                    // The remove button stays disabled until deleteItem or decreaseItem returns,
                    // then it is re-enabled at the end of this callback.
                    removeButton.isEnabled = false;
                    // Below one unit the item is deleted, otherwise it is decreased by one
                    if (!removeButton.isActivated) {
                        val salesunitOfMeasure = item.objSalesunitOfMeasure
                        BasketManager.deleteItem(
                            item,
                            salesunitOfMeasure!!,
                            "",
                            0,
                            object : BasketListener {

                                // Ensures the animation and re-render in onError happen at most
                                // once for this listener.
                                var done: Boolean = false

                                override fun onError(error: String?) {

                                    if (!done) {
                                        (context as? BaseActivity)?.basketAnimation(imageView, true)
                                        updateItemViewStatus(
                                            actionTextView, removeButton, item, btnShoppingCart,
                                            Utils.getDoubleFromStringMax3Min0Digits(
                                                cardAction.tvAction.text.toString()
                                            )
                                        )
                                        done = true;
                                    }

                                }

                                // Rule messages from a delete are shown in a snackbar, while
                                // increaseItem shows them in a toast.
                                override fun onBasketChanged(failure: RuleResult) {
                                    val dialogManager = DialogManager(context)
                                    dialogManager.showSnackBar(failure.message)
                                }

                            })
                    } else {
                        val salesunitOfMeasure = item.objSalesunitOfMeasure
                        BasketManager.decreaseItem(
                            item,
                            1.0,
                            salesunitOfMeasure!!,
                            "",
                            0,
                            object : BasketListener {

                                // Ensures the animation and re-render in onError happen at most
                                // once for this listener, as in the delete branch.
                                var done: Boolean = false

                                override fun onError(error: String?) {

                                    if (!done) {
                                        (context as? BaseActivity)?.basketAnimation(imageView, true)

                                        updateItemViewStatus(
                                            actionTextView, removeButton, item, btnShoppingCart,
                                            Utils.getDoubleFromStringMax3Min0Digits(
                                                cardAction.tvAction.text.toString()
                                            )
                                        )
                                        done = true;
                                    }

                                }

                                override fun onBasketChanged(failure: RuleResult) {
                                    val dialogManager = DialogManager(context)
                                    dialogManager.showSnackBar(failure.message)
                                }

                            })
                    }
                    removeButton.isEnabled = true
                }

            })

        }


        /**
         * Pre-fills the dialog with the current basket quantity, showing "0" when it is 0.0. The
         * decimal separator comes from the app's format symbols, falling back to ".". Empty input
         * is ignored, and any other input is sent to setItem as the new absolute quantity.
         */
        fun changeCountDialogShow(item: Item, position: Int) {

            var salesunitOfMeasure = item.objSalesunitOfMeasure

            var listPriceItem = PriceResolver.getInstance()
                .getListPrice(item, salesunitOfMeasure!!, null, null)


            // The lookup uses objSalesunitOfMeasure, while setItem below receives
            // item.salesUnitOfMeasure, the same property increaseItem uses.
            var sWritten = BasketManager.getBasketQuantityOfItem(
                item, salesunitOfMeasure!!, "", 0, listPriceItem!!.price
            )
            var writtenTemp = Utils.getDoubleToShow(sWritten)
            if (sWritten == 0.0) {
                writtenTemp = "0"
            }

            val dialogManager = DialogManager(context)

            dialogManager.showInputDialog(
                TranslationManager.translate("Basket"),
                TranslationManager.translate("PleaseEnterAmount"),
                TranslationManager.translate("OK"),
                true,
                true,
                "" + writtenTemp,
                "",
                KeyboardUtils.getQuantityInputType(),
                null,
                EdafApplication.instance?.decimalFormatSymbols?.decimalSeparator?.let {
                    it.toString()
                } ?: kotlin.run {
                    "."
                }) { s ->
                if (s.isEmpty()) return@showInputDialog
                salesunitOfMeasure = item.salesUnitOfMeasure
                BasketManager.setItem(
                    item,
                    Utils.checkStringNumber(s),
                    salesunitOfMeasure!!,
                    "",
                    0,
                    object : BasketListener {

                        // onError hides the dialog and rebinds only this card, using the position
                        // captured when the card was bound.
                        override fun onError(error: String?) {
                            dialogManager.hide()
                            notifyItemChanged(position)
                        }

                        // Rule messages are shown in a toast on the same DialogManager that opened
                        // the input dialog.
                        override fun onBasketChanged(failure: RuleResult) {
                            dialogManager.showToast(
                                failure.message,
                                TranslationManager.translate("OK"), true,
                                true
                            )
                        }

                    })

            }
        }
    }

}
