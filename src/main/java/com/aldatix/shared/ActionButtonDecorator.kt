/*
 * Connects product controls to the basket held by BasketManager. A plus tap adds one unit. A minus
 * tap either deletes the line or subtracts one, depending on the minus button's activated flag. A
 * quantity dialog sets an absolute count. updateItemViewStatus derives the visibility of the minus
 * button, cart icon and count label from the basket quantity, and it sets the activated flag that
 * the minus handler reads later. In every listener here, onError runs the animation or view
 * refresh, while onBasketChanged displays the message of the returned rule result.
 */
package com.aldatix.shared

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.aldatix.EdafApplication
import com.aldatix.base.BaseActivity
import com.aldatix.libraries.ui.managers.DialogManager
import com.aldatix.managers.BasketListener
import com.aldatix.managers.BasketManager
import com.aldatix.managers.TranslationManager
import com.aldatix.models.Item
import com.aldatix.models.UnitOfMeasure
import com.aldatix.shared.utils.KeyboardUtils
import com.aldatix.shared.utils.Utils

// Action button decorating funcitons
object ActionButtonDecorator {

    /**
     * Shows an input dialog prefilled with the item's current basket quantity and, on
     * confirmation, passes the entered value to BasketManager.setItem as the new absolute
     * quantity. Empty input is ignored. If neither the given unit nor the item's sales unit
     * exists, nothing is written.
     */
    fun changeCountDialogShow(
        context: Context, item: Item,
        position: Int, unitOfMeasure: UnitOfMeasure?, refresh: (position: Int) -> Unit,
    ) {
        var itemCount = 0.0
        // Every sales line is scanned, so if the item is on several lines the last match wins. An
        // item not in the basket keeps 0.0.
        BasketManager.getSalesLines().forEach {
            if (it.item == item) itemCount = it.quantity
        }
        val currentCount = Utils.getDoubleToShow(itemCount)
        // A zero quantity is prefilled as the plain text "0" rather than in the format that
        // getDoubleToShow produces.
        val displayCount = if (itemCount == 0.0) "0" else currentCount
        val dialogManager = DialogManager(context)
        dialogManager.showInputDialog(
            TranslationManager.translate("Basket"),
            TranslationManager.translate("EnterNewQuantity"),
            TranslationManager.translate("OK"),
            true, true,
            defaultValue = "" + displayCount, cancelButtonText = "",
            inputType = KeyboardUtils.getQuantityInputType(),
            inputFilters = null,
            decimalSeparator = EdafApplication.instance?.decimalFormatSymbols?.decimalSeparator?.toString() ?: ".",
        ) { count ->
            if (count.isEmpty()) return@showInputDialog
            val newCount = Utils.checkStringNumber(count)
            // This fallback uses salesUnitOfMeasure, whereas updateItemViewStatus and the minus
            // handler fall back to objSalesunitOfMeasure.
            val useUnitOfMeasure = unitOfMeasure ?: item.salesUnitOfMeasure
            useUnitOfMeasure?.let {
                BasketManager.setItem(
                    item, newCount, it, "", 0,
                    object : BasketListener {
                        override fun onError(message: String?) {
                            dialogManager.hide()
                            refresh(position)
                        }

                        override fun onBasketChanged(failure: BasketManager.RuleResult) {
                            dialogManager.showToast(failure.message,
                                TranslationManager.translate("OK"),
                                true,
                                true)
                        }
                    })
            }
        }
    }

    /**
     * Reads the item's basket quantity in the given unit, or else in the item's price unit, and
     * sets the row's controls from it. A quantity of 0.0 shows the cart icon and hides the minus
     * button and the count label; any other value shows the minus button and the count label.
     */
    fun updateItemViewStatus(
        item: Item, tvAddedItemCount: TextView,
        btnMinus: Button, btnShoppingCart: AppCompatImageView,
        unitOfMeasure: UnitOfMeasure? = null,
    ) {
        val usePriceUnitMeasure = unitOfMeasure ?: item.objSalesunitOfMeasure
        // With no unit available, basketQuantity is null. Null is not 0.0, so the minus button and
        // the count label become visible, the label text is set to null, and the activated flag is
        // left unchanged.
        val basketQuantity = usePriceUnitMeasure?.let {
            BasketManager.getBasketQuantityOfItem(
                item = item,
                unitOfMeasure = it,
                "",
                0,
                -1.0)
        }
        if (basketQuantity != 0.0)
            btnMinus.visibility = View.VISIBLE
        else btnMinus.visibility = View.GONE

        if (basketQuantity == 0.0) {
            btnShoppingCart.visibility = View.VISIBLE
            tvAddedItemCount.visibility = View.GONE
        } else {
            btnShoppingCart.visibility = View.GONE
            tvAddedItemCount.visibility = View.VISIBLE
        }
        tvAddedItemCount.text =
            basketQuantity?.let { Utils.getDoubleToShowMax3DigitMin0Digit(it) }
        if (basketQuantity != null) {
            // The flag is true for quantities of at least 1 or at most 0, and false only for
            // fractions strictly between them. For example, 0.5 gives false, which makes the minus
            // handler delete the line, while 2.0 gives true, which leads to subtracting 1.0.
            btnMinus.isActivated = basketQuantity >= 1.0 || basketQuantity <= 0.0
        }
    }

    /**
     * Attaches the plus and minus click handlers for one item row. Each handler resolves the unit
     * when clicked, so it uses the basket state at that moment rather than at binding time.
     */
    fun addActionsButtonEvents(
        item: Item, context: Context, imgLogo: ImageView,
        btnMinus: Button, btnPlus: Button, btnShoppingCart: AppCompatImageView,
        tvAddedItemCount: AppCompatTextView, unitOfMeasure: UnitOfMeasure?,
    ) {
        //Quantity Up
        btnPlus.setOnClickListener {
            val useUnitOfMeasure = unitOfMeasure ?: item.salesUnitOfMeasure
            useUnitOfMeasure?.let {
                // Adds exactly 1.0 in the resolved unit. The later view refresh receives the same
                // unitOfMeasure argument, so it reads the quantity in the same unit when the
                // caller supplied one.
                BasketManager.increaseItem(
                    item,
                    1.0,
                    it,
                    "",
                    0,
                    object : BasketListener {
                        override fun onError(message: String?) {
                            if (context is BaseActivity) {
                                // The animation flag is false on this add path and true on both
                                // removal paths below.
                                context.basketAnimation(
                                    imgLogo,
                                    false
                                )
                            }

                            updateItemViewStatus(
                                item,
                                tvAddedItemCount,
                                btnMinus,
                                btnShoppingCart,
                                unitOfMeasure
                            )
                        }

                        override fun onBasketChanged(failure: BasketManager.RuleResult) {
                            // Rule failures from adding appear in a modal dialog, whereas failures
                            // on the minus paths appear as a snack bar.
                            DialogManager(context).showMessageDialog(
                                TranslationManager.translate("Error"),
                                failure.message,
                                TranslationManager.translate("OK"),
                                true,
                                null,
                                null,
                                false,
                                null,
                                false
                            )
                        }
                    }
                )
            }
        }

        btnMinus.setOnClickListener {
            // The button is disabled for the duration of this handler and re-enabled at its end in
            // every branch, including the branch where no unit exists and no basket call is made.
            btnMinus.setEnabled(false)
            // A view's activated flag is false until something sets it, so this delete branch runs
            // for fractional quantities and also when updateItemViewStatus has never been called
            // for this button.
            if (!btnMinus.isActivated) {
                val usePriceUnitMeasure =
                    unitOfMeasure ?: item.objSalesunitOfMeasure
                usePriceUnitMeasure?.let {
                    BasketManager.deleteItem(
                        item,
                        it,
                        "",
                        0,
                        object : BasketListener {
                            override fun onError(message: String?) {
                                // Animate the image
                                if (context is BaseActivity) {
                                    context.basketAnimation(
                                        imgLogo,
                                        true
                                    )
                                }

                                // and update view states
                                updateItemViewStatus(
                                    item, tvAddedItemCount,
                                    btnMinus,
                                    btnShoppingCart,
                                    unitOfMeasure
                                )
                            }

                            override fun onBasketChanged(failure: BasketManager.RuleResult) {
                                DialogManager(context)
                                    .showSnackBar(failure.message)
                            }
                        }
                    )
                }
            } else {
                // Quantity down
                val usePriceUnitMeasure =
                    unitOfMeasure ?: item.objSalesunitOfMeasure
                usePriceUnitMeasure?.let {
                    // Subtracts exactly 1.0, a branch reached only when the last status update saw
                    // a quantity of at least 1 or at most 0.
                    BasketManager.decreaseItem(
                        item,
                        1.0,
                        it,
                        "",
                        0,
                        object : BasketListener {
                            override fun onError(message: String?) {
                                // Then animate the image
                                if (context is BaseActivity) {
                                    context.basketAnimation(
                                        imgLogo,
                                        true
                                    )
                                }

                                // and update view states
                                updateItemViewStatus(
                                    item, tvAddedItemCount,
                                    btnMinus,
                                    btnShoppingCart,
                                    unitOfMeasure
                                )
                            }

                            override fun onBasketChanged(failure: BasketManager.RuleResult) {
                                DialogManager(context)
                                    .showSnackBar(failure.message)
                            }
                        }
                    )
                }
            }
            btnMinus.setEnabled(true)
        }
    }
}
