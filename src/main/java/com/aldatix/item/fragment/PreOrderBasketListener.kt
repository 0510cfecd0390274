/*
 * Relays basket outcomes back to the pre-order unit-of-measure dialog. A basket change shows the
 * rule's message in a snackbar. An error refreshes the dialog's basket row, drops focus and
 * keyboard from its quantity field and, if the user setting asks for it, closes the dialog and
 * pops the navigation host.
 */
package com.aldatix.item.fragment

import androidx.navigation.Navigation
import com.aldatix.R.id as ViewIds
import com.aldatix.managers.BasketListener
import com.aldatix.managers.BasketManager
import com.aldatix.shared.utils.KeyboardUtils
import com.aldatix.shared.utils.Utils

class PreOrderBasketListener(private val uomDialogFragment: PreOrderUnitOfMeasuresDialogFragment) : BasketListener {
    override fun onBasketChanged(ruleResult: BasketManager.RuleResult) {
        uomDialogFragment.uiDialogManager?.showSnackBar(ruleResult.message)
    }

    override fun onError(salesLineId: String?) {
        // The forced unwrap relies on the dialog calling BasketManager.setItem with this listener
        // only after it has checked that its selected line is non-null.
        uomDialogFragment.updateValueBasketOperationLayout(uomDialogFragment.selectedPreOrderCampaignLine!!)

        uomDialogFragment.context?.let {
            uomDialogFragment.binding?.input?.edtNumberInput?.editText?.let { edtQuantity ->
                edtQuantity.clearFocus()
                KeyboardUtils.hideKeyboardFromField(it, edtQuantity)
            }
        }

        if (Utils.user?.autoCloseProductDetailAfterBasketOperation!!) {
            uomDialogFragment.dismiss()
            uomDialogFragment.activity?.let { act -> Navigation.findNavController(act, ViewIds.navHost).popBackStack() }
        }
    }
}
