/*
 * Each basket change shows the rule result's message in a dialog titled with the translated
 * "Error" and "OK" texts, and the adapter's isEditable flag is left untouched.
 */
package com.aldatix.item.adapter

import com.aldatix.libraries.ui.managers.DialogManager
import com.aldatix.managers.BasketListener
import com.aldatix.managers.BasketManager
import com.aldatix.managers.TranslationManager

class AddToBasketFailureDialogCallback(private val sender: ItemsAdapter) : BasketListener {
    override fun onBasketChanged(result: BasketManager.RuleResult) {
        DialogManager(sender.context).showMessageDialog(TranslationManager.Companion.translate("Error"), result.message, TranslationManager.Companion.translate("OK"), true, null, null, false, null, false)
    }

    /**
     * Errors are ignored, with no dialog, animation or row refresh.
     */
    override fun onError(message: String?) {}
}
