package com.aldatix.libraries.ui.managers

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.ui2.MessageDialogView
import app.ui2.SelectionItem
import com.aldatix.R
import com.aldatix.libraries.ui.components.dialogs.EdfSnackBar
import com.aldatix.libraries.ui.components.dialogs.SelectionDialogView

/**
 * The screens' one entry to the UI kit's dialogs: the top banner "toast" with a button
 * (MessageDialog), message dialogs (MessageDialogView), selection dialogs (SelectionDialogView),
 * snack bars (EdfSnackBar) and a progress dialog. One dialog is shown at a time; hide closes it.
 * The context must be an Activity (EdfSnackBar and the dialog windows need one).
 */
class DialogManager(private val context: Context) {

    interface DialogHandlers {
        fun onOk() {}
        fun onCancel() {}
        fun onCancelBottom() {}
        fun onDecline(view: View) {}
    }

    interface SelectionHandlers {
        fun onItemConfirmed(item: SelectionItem?, view: View) {}
        fun onDecline(view: View) {}
        fun onSearchChanged(newText: String) {}
        fun onCancel(view: View) {}
    }

    interface BottomActionListener {
        fun onCancel() {}
        fun onAction() {}
        fun onDismiss() {}
    }

    /** The dialog window every kit dialog is shown in; the back key cancels it when cancelable. */
    open class BackKeyAlertDialog(context: Context, themeResId: Int) : AlertDialog(context, themeResId)

    private var dialog: BackKeyAlertDialog? = null
    private val messageDialog = MessageDialog(context)

    private fun show(view: View, cancelable: Boolean, onCancel: (() -> Unit)? = null) {
        hide()
        dialog = BackKeyAlertDialog(context, R.style.dialog).apply {
            setView(view)
            setCancelable(cancelable)
            setCanceledOnTouchOutside(cancelable)
            setOnCancelListener { onCancel?.invoke() }
            show()
        }
    }

    fun hide() {
        dialog?.dismiss()
        dialog = null
        messageDialog.dismissDialog()
    }

    /** Top banner with the message and one button that closes it. */
    fun showToast(message: String, buttonName: String?, cancelable: Boolean = true, canceledOnTouchOutside: Boolean = true,
                  closeActivity: Boolean = false, isCloseActivityOnToast: Boolean = false) {
        hide()
        // closeActivity/isCloseActivityOnToast: the banner's button also finishes the activity.
        val closer = if (closeActivity || isCloseActivityOnToast) object : MessageDialog.ButtonCallback {
            override fun onConfirm() { (context as? android.app.Activity)?.finish() }
            override fun onCancel() {}
        } else null
        messageDialog.showMessageDialog(message, buttonName ?: "", cancelable, canceledOnTouchOutside, closer)
    }

    /** A short toast banner without a button. */
    fun showMessage(message: String) {
        messageDialog.showToast(message)
    }

    fun showSnackBar(message: String?, buttonTitle: String? = null, duration: Long = 3000L) {
        EdfSnackBar(context).show(message ?: "", buttonTitle, duration)
    }

    /**
     * Title, message and an OK button; addCancelButton adds a cancel button, showNegative the close
     * icon in the header. A view, when given, is shown instead of the message. showCloseButton
     * adds a close button (labelled closeButtonText when given); isError colours the title as a
     * danger message.
     */
    fun showMessageDialog(
        title: String,
        message: String?,
        okButtonTitle: String?,
        isCancelable: Boolean,
        cancelButtonTitle: String? = null,
        view: View? = null,
        addCancelButton: Boolean = false,
        callbacks: DialogHandlers? = null,
        showNegative: Boolean = false,
        showCloseButton: Boolean = false,
        closeButtonText: String? = null,
        isError: Boolean = false
    ) {
        val dialogView = MessageDialogView(context)
        if (view != null) {
            dialogView.showViewDialog(title, showNegative, view, true, okButtonTitle, false)
        } else {
            dialogView.showMessage(title, showNegative, true, addCancelButton || showCloseButton, message ?: "")
        }
        if (okButtonTitle != null) dialogView.btnOk.text = okButtonTitle
        if (cancelButtonTitle != null) dialogView.cancelButton.text = cancelButtonTitle
        if (closeButtonText != null) dialogView.cancelButton.text = closeButtonText
        if (isError) dialogView.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.snackDangerText))
        dialogView.btnOk.setOnClickListener {
            hide()
            callbacks?.onOk()
        }
        dialogView.cancelButton.setOnClickListener {
            hide()
            callbacks?.onCancel()
        }
        dialogView.btnCancel.setOnClickListener {
            hide()
            callbacks?.onCancel()
        }
        show(dialogView, isCancelable) { callbacks?.onCancel() }
    }

    /** Radio list of items; OK reports the picked item (or the preselected one). */
    fun showSelectionRadioDialog(
        title: String,
        items: List<SelectionItem>,
        selectedItem: SelectionItem?,
        handlers: SelectionHandlers?,
        showSearch: Boolean = false,
        keepUnsavedSelection: Boolean = false,
        showCancel: Boolean = true
    ) {
        val selectionView = SelectionDialogView(context)
        selectionView.show(items, title, selectedItem, showCancel, true, showSearch, keepUnsavedSelection)
        selectionView.btnOk.setOnClickListener {
            hide()
            handlers?.onItemConfirmed(selectionView.selectedItem, it)
        }
        selectionView.btnCancel.setOnClickListener { hide() }
        show(selectionView, true)
    }

    /** Single-line list; a tap on a row picks it and closes the dialog. */
    fun showSelectionSingleLineDialog(
        title: String,
        datas: List<SelectionItem>,
        cancelButtonTitle: String?,
        okButtonTitle: String?,
        selectionCallback: (SelectionItem) -> Unit
    ) {
        val selectionView = SelectionDialogView(context)
        selectionView.showSelectionList(datas, title, null, true, okButtonTitle != null, false, false) { item ->
            hide()
            selectionCallback(item)
        }
        if (okButtonTitle != null) selectionView.btnOk.text = okButtonTitle
        if (cancelButtonTitle != null) selectionView.btnDecline.text = cancelButtonTitle
        selectionView.btnCancel.setOnClickListener { hide() }
        show(selectionView, true)
    }

    /**
     * One-field input dialog prefilled with defaultValue. OK hands the text to onInput with the
     * app's decimal separator given back as "."; the caller closes the dialog with hide().
     */
    fun showInputDialog(
        title: String,
        message: String,
        okButtonTitle: String?,
        isCancelable: Boolean,
        showNegative: Boolean,
        defaultValue: String = "",
        cancelButtonText: String = "",
        inputType: Int = InputType.TYPE_CLASS_TEXT,
        inputFilters: Array<InputFilter>? = null,
        decimalSeparator: String = ".",
        onInput: (String) -> Unit
    ) {
        val dialogView = MessageDialogView(context)
        dialogView.showInputDialog(title, showNegative, true, message, "", defaultValue, null)
        dialogView.editTextNumbers.inputType = inputType
        if (inputFilters != null) dialogView.editTextNumbers.filters = inputFilters
        if (okButtonTitle != null) dialogView.btnOk.text = okButtonTitle
        if (cancelButtonText.isNotEmpty()) dialogView.cancelButton.text = cancelButtonText
        dialogView.btnOk.setOnClickListener {
            onInput(dialogView.editTextNumbers.text.toString().replace(decimalSeparator, "."))
        }
        dialogView.btnCancel.setOnClickListener { hide() }
        dialogView.cancelButton.setOnClickListener { hide() }
        show(dialogView, isCancelable)
    }

    /** A view in the message dialog's frame; OK, cancel and the back key report to callbacks. */
    fun showCancelableViewDialog(
        title: String,
        okButtonTitle: String?,
        view: View,
        isCancelable: Boolean,
        showNegative: Boolean,
        showFooter: Boolean,
        showBlanks: Boolean,
        callbacks: DialogHandlers?,
        addCancelButton: Boolean = false
    ) {
        val dialogView = MessageDialogView(context)
        dialogView.showViewDialog(title, showNegative, view, showFooter, okButtonTitle?.ifEmpty { null }, showBlanks)
        dialogView.cancelButton.visibility = if (addCancelButton) View.VISIBLE else View.GONE
        dialogView.btnOk.setOnClickListener {
            hide()
            callbacks?.onOk()
        }
        dialogView.btnCancel.setOnClickListener {
            hide()
            callbacks?.onCancel()
        }
        dialogView.cancelButton.setOnClickListener {
            hide()
            callbacks?.onCancel()
        }
        show(dialogView, isCancelable) { callbacks?.onCancel() }
    }

    fun showView(contentView: View) {
        show(contentView, true)
    }

    /** A spinner with an optional text; only hide/hideLoading closes it. */
    fun showProgress(message: String = "") {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.HORIZONTAL
        layout.gravity = Gravity.CENTER_VERTICAL
        layout.addView(ProgressBar(context))
        if (message.isNotEmpty()) layout.addView(TextView(context).apply { text = message })
        show(layout, false)
    }

    fun showLoading(message: String) {
        showProgress(message)
    }

    fun hideLoading() {
        hide()
    }

    companion object {
        /** The bottom snack bar's action row: forwards the click to its listener. */
        @JvmStatic
        fun handleBottomActionClick(listener: BottomActionListener?, view: View) {
            listener?.onAction()
        }
    }
}
