/*
 * Handles basket results for one row of ItemsAdapter. onBasketChanged shows the rule message in a
 * dialog titled with the translated "Error" and clears the adapter's shared isEditable flag.
 * onError animates the addition button, sets the flag back to true and redraws the row.
 */
package com.aldatix.item.adapter

import android.widget.ImageView
import com.aldatix.base.BaseActivity
import com.aldatix.libraries.ui.managers.DialogManager
import com.aldatix.managers.BasketListener
import com.aldatix.managers.BasketManager
import com.aldatix.managers.TranslationManager
import com.aldatix.models.Item
import com.aldatix.shared.ActionButtonDecorator

class AddToBasketDialogCallback(private val sender: ItemsAdapter, private val additionButton: ImageView, private val item: Item, private val holder: ItemsAdapter.ViewHolder) : BasketListener {
    override fun onBasketChanged(result: BasketManager.RuleResult) {
        DialogManager(sender.context).showMessageDialog(TranslationManager.Companion.translate("Error"), result.message, TranslationManager.Companion.translate("OK"), true, null, null, false, null, false)
        sender.isEditable = false
    }

    override fun onError(message: String?) {
        // The animation is skipped if an earlier onBasketChanged has cleared isEditable or if the
        // context is not a BaseActivity.
        if (sender.isEditable && sender.context is BaseActivity)
            (sender.context as BaseActivity).basketAnimation(additionButton, false)

        sender.isEditable = true
        // Both views marked !! must be bound, or this throws NullPointerException.
        ActionButtonDecorator.updateItemViewStatus(item, holder.tvAddedItemCount!!, holder.btnMinus, holder.btnShoppingCart!!)
    }
}
