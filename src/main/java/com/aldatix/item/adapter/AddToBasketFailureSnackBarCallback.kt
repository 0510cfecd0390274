/*
 * Each basket change shows the rule result's message as a snack bar, built by a new DialogManager
 * on the adapter's context.
 */
package com.aldatix.item.adapter

import com.aldatix.libraries.ui.managers.DialogManager
import com.aldatix.managers.BasketListener
import com.aldatix.managers.BasketManager

class AddToBasketFailureSnackBarCallback(private val sender: ItemsAdapter) : BasketListener {
    override fun onBasketChanged(result: BasketManager.RuleResult) {
        DialogManager(sender.context).showSnackBar(result.message)
    }

    /**
     * Errors are dropped without any user feedback.
     */
    override fun onError(message: String?) {}
}
