/*
 * Handles basket results for the sales line detail screen: an error hides the keyboard and closes
 * the activity, and a rule result hides the keyboard and shows its message in a snackbar.
 */
package com.aldatix.basket.activity

import com.aldatix.managers.BasketListener
import com.aldatix.managers.BasketManager
import com.aldatix.shared.utils.KeyboardUtils

class BasketActionCallback(private val activity: SalesLineDetailActivity) : BasketListener {
    override fun onError(error: String?) {
        KeyboardUtils.hideKeyboard(activity)
        activity.finish()
    }

    override fun onBasketChanged(failure: BasketManager.RuleResult) {
        KeyboardUtils.hideKeyboard(activity)
        activity.get_dialogManager()?.showSnackBar(failure.message)
    }
}
