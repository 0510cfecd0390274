/*
 * The rule result's message is shown as a snack bar on the adapter's context each time the basket
 * reports a change.
 */
package com.aldatix.item.adapter

import com.aldatix.libraries.ui.managers.DialogManager
import com.aldatix.managers.BasketListener
import com.aldatix.managers.BasketManager

class AddToBasketFailureSnackBarCallbackAlt(private val sender: ItemsAdapter) : BasketListener {
    override fun onBasketChanged(result: BasketManager.RuleResult) {
        DialogManager(sender.context).showSnackBar(result.message)
    }

    /**
     * Errors produce no feedback here.
     */
    override fun onError(message: String?) {}
}
