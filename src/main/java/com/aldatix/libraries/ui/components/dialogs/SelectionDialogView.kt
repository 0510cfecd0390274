/*
 * Hosts the body of a selection dialog, inflated from a binding, and fills it in one of two ways.
 * show() hands the items to SelectionRadioView as radio buttons. showSelectionList() hands them to
 * SelectionListView and passes the picked item to a completion callback. Both child views report
 * picks back through onItemSelected, which keeps selectedItem current for code that reads it after
 * the user confirms. Each call also sets the title and switches the search row, the button row
 * with its separator, the close icon and the header on or off, so every call redefines which parts
 * are visible.
 */
package com.aldatix.libraries.ui.components.dialogs

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.progressindicator.CircularProgressIndicator
import app.binding.SelectionFormBinding
import app.ui2.SelectionItem

class SelectionDialogView : RelativeLayout, SelectionRadioView.ItemSelectListener, SelectionListView.ItemSelectListener {
    /**
     * The binding is inflated and attached during property initialisation, which runs before the
     * constructor body, so the child views already exist when the constructor wires the listeners.
     */
    private val binding: SelectionFormBinding = SelectionFormBinding.inflate(LayoutInflater.from(context), this, true)
    private val selectionRadioView: SelectionRadioView get() = binding.selectionRadios
    private val selectionListView: SelectionListView get() = binding.selectionList
    /**
     * Holds the last item passed in or picked, and is updated by onItemSelected from either child
     * view.
     */
    var selectedItem : SelectionItem? = null
    var items : List<SelectionItem> = arrayListOf()

    val bottomArea: LinearLayout get() = binding.buttonRow
    val btnCancel: AppCompatImageView get() = binding.closeIcon
    val btnClearText: AppCompatImageView get() = binding.searchIcon
    val btnOk: AppCompatButton get() = binding.confirmButton
    val btnDecline: AppCompatButton get() = binding.dismissButton
    val cpiOK: CircularProgressIndicator get() = binding.progressIndicator
    val edtSearch: AppCompatEditText get() = binding.searchInput
    val layoutMessage: LinearLayout get() = binding.listHeader
    val searchLayout: RelativeLayout get() = binding.optionsContainer
    val selectionDialogMessage: AppCompatTextView get() = binding.secondaryLabel
    val selectionHeadline: AppCompatTextView get() = binding.primaryLabel
    val tvTitle: AppCompatTextView get() = binding.titleText

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // Registering this view with both children lets a selection from either list reach
        // selectedItem.
        selectionRadioView.listItemSelectListener = this
        selectionListView.listItemSelectListener = this
    }

    fun show(
        items: List<SelectionItem>,
        title: String = "",
        selectedItem: SelectionItem? = null,
        showCancel: Boolean = true,
        showBottomArea: Boolean = true,
        showSearch: Boolean? = false,
        keepUnsavedSelection: Boolean? = false,
        declineText: String? = null,
        okText: String? = null,
    ) {
        this.items = items
        // When keepUnsavedSelection is true, the earlier pick survives this call and the
        // selectedItem argument is ignored here. SelectionRadioView applies the same rule, so both
        // stay on the earlier pick. A null or false flag replaces it.
        if (keepUnsavedSelection != true) this.selectedItem = selectedItem
        selectionRadioView.loadData(items, selectedItem, keepUnsavedSelection)
        tvTitle.text = title

        if (!declineText.isNullOrEmpty()) {
            btnDecline.text = declineText
            btnDecline.visibility = View.VISIBLE
        } else {
            btnDecline.visibility = View.GONE
        }

        if (showSearch == true) {
            searchLayout.visibility = View.VISIBLE
        } else {
            searchLayout.visibility = View.GONE
        }

        if (showBottomArea) {
            binding.buttonRow.visibility = View.VISIBLE

            binding.separatorView.visibility = View.VISIBLE
            // okText is applied only while the button row is shown, and a null or empty value
            // leaves the button's current text in place.
            if (!okText.isNullOrEmpty()) btnOk.text = okText
        } else {
            binding.buttonRow.visibility = View.GONE

            binding.separatorView.visibility = View.GONE
        }

        if (showCancel) btnCancel.visibility = View.VISIBLE
        else btnCancel.visibility = View.GONE

        // The header is hidden only when it would be empty, with no title and no close icon; for
        // example, an empty title with showCancel true still shows the header for the icon.
        if (title.isEmpty() && !showCancel) {
            binding.headerLayout.visibility = View.GONE
        } else {
            binding.headerLayout.visibility = View.VISIBLE
        }
        bottomArea.setOnClickListener { consumeClick(it) }
    }

    /**
     * Both child lists call this, and it only records the pick; it does not close or confirm the
     * dialog.
     */
    override fun onItemSelected(item: SelectionItem) {
        selectedItem = item
    }

    // Swallows clicks on the bottom area so they do not reach the views behind it
    private fun consumeClick(view: View) {

    }

    /**
     * Unlike show(), this always overwrites selectedItem and does not pass it to the list view,
     * and it leaves the decline and OK texts as they are. The pick reaches the caller through
     * completion, which the list view's callback invokes.
     */
    fun showSelectionList(
        items: List<SelectionItem>,
        title: String,
        selectedItem: SelectionItem?,
        showCancel: Boolean,
        showBottomArea: Boolean,
        keepUnsavedSelection: Boolean,
        showSearch: Boolean,
        completion: ((selectedItem: SelectionItem) -> Unit)
    ) {
        searchLayout.visibility = View.GONE
        this.items = items
        this.selectedItem = selectedItem
        selectionListView.loadData(items, keepUnsavedSelection) { selectedItem ->
            completion.invoke(selectedItem)
        }
        tvTitle.text = title

        if (showBottomArea) {
            binding.buttonRow.visibility = View.VISIBLE
            binding.separatorView.visibility = View.VISIBLE
        } else {
            binding.buttonRow.visibility = View.GONE
            binding.separatorView.visibility = View.GONE
        }

        if (showCancel) btnCancel.visibility = View.VISIBLE
        else btnCancel.visibility = View.GONE

        if(showSearch) searchLayout.visibility = View.VISIBLE
        else searchLayout.visibility = View.GONE

        if (title.isEmpty() && !showCancel) {
            binding.headerLayout.visibility = View.GONE
        } else {
            binding.headerLayout.visibility = View.VISIBLE
        }
    }
}
