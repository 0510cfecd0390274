/*
 * Adapts two lambdas to DialogManager.DialogHandlers: OK runs the positive completion and cancel
 * the negative, each after the default handling; bottom cancel runs neither.
 */
package com.aldatix.shared.utils

import com.aldatix.libraries.ui.managers.DialogManager

class ConfirmDialogCallback(
    private val positiveCompletion: () -> Unit,
    private val negativeCompletion: () -> Unit
) : DialogManager.DialogHandlers {
    override fun onCancel() {
        super.onCancel()
        negativeCompletion()
    }

    override fun onOk() {
        super.onOk()
        positiveCompletion()
    }

    override fun onCancelBottom() {
        super.onCancelBottom()
    }

}
