/*
 * Basket callback for a single ItemsAdapter row. A rule result is posted as a snack bar and clears
 * the adapter's isEditable flag. An error triggers the basket animation with true, restores
 * isEditable and redraws the count and buttons.
 */
package com.aldatix.item.adapter

import android.widget.ImageView
import com.aldatix.base.BaseActivity
import com.aldatix.libraries.ui.managers.DialogManager
import com.aldatix.managers.BasketListener
import com.aldatix.managers.BasketManager
import com.aldatix.models.Item
import com.aldatix.shared.ActionButtonDecorator

class AddToBasketSnackBarCallbackAlt2(private val sender: ItemsAdapter, private val additionButton: ImageView, private val item: Item, private val holder: ItemsAdapter.ViewHolder) : BasketListener {
    override fun onBasketChanged(result: BasketManager.RuleResult) {
        DialogManager(sender.context).showSnackBar(result.message)
        sender.isEditable = false
    }

    override fun onError(message: String?) {
        // The animation is skipped once onBasketChanged has cleared isEditable, or when the
        // context is not a BaseActivity.
        if (sender.isEditable && sender.context is BaseActivity)
            (sender.context as BaseActivity).basketAnimation(additionButton, true)

        sender.isEditable = true
        ActionButtonDecorator.updateItemViewStatus(item, holder.tvAddedItemCount!!, holder.btnMinus, holder.btnShoppingCart!!)
    }
}
