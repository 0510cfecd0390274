/*
 * Shows a list of SelectionItem values as single-choice radio buttons in a RadioGroup that fills
 * this frame, with plain text rows for items that serve as section headers. loadData stores the
 * items and, unless told to keep the current pick, the preselected item; reloadRadioButtons then
 * removes and rebuilds every row. The preselected item is matched by selectionCode. When the user
 * checks a button, the view updates selectedItem and forwards the item to listItemSelectListener.
 * In the layout editor the constructor loads four sample items so the preview has content.
 */
package com.aldatix.libraries.ui.components.dialogs

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.util.ObjectsCompat
import app.ui.dpToPx
import app.ui2.SelectionItem
import com.aldatix.R.color as ColorRes

class SelectionRadioView : FrameLayout {
    fun interface ItemSelectListener {
        fun onItemSelected(item: SelectionItem)
    }

    private var selectionItems: List<SelectionItem>? = null
    /**
     * Set by loadData or by the user checking a button; when keepUnsavedSelection is true it
     * survives reloads and decides which button starts checked.
     */
    var selectedItem: SelectionItem? = null
    var listItemSelectListener : ItemSelectListener? = null
    private val radioGroup: RadioGroup
    private val radioButtons = arrayListOf<RadioButton>()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        radioGroup = RadioGroup(context)
        radioGroup.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(radioGroup)
        radioGroup.isFocusable = false
        radioGroup.isFocusableInTouchMode = false

        // isInEditMode is true only in the layout editor, so the sample data never reaches a
        // running app.
        if(isInEditMode) {
            val list = arrayListOf(
                SimpleSelectionItem("Item 1", "Subtitle", "Overline", ""),
                SimpleSelectionItem("Item 2", "Subtitle", "Overline", ""),
                SimpleSelectionItem("Item 3", "Subtitle", "Overline", ""),
                SimpleSelectionItem("Item 4", "Subtitle", "Overline", "")
            )
            loadData(list, list[2])
        }
    }

    fun loadData(selectionItems: List<SelectionItem>?, selectedItem: SelectionItem?, keepUnsavedSelection: Boolean? = false) {
        this.selectionItems = selectionItems
        if (keepUnsavedSelection != true) this.selectedItem = selectedItem
        reloadRadioButtons()
    }

    private fun reloadRadioButtons() {
        // Listeners are detached before the old buttons are unchecked and removed, so removing the
        // rows cannot call back into this view.
        radioButtons.forEach { it.setOnCheckedChangeListener(null) }
        radioButtons.clear()
        radioGroup.clearCheck()
        radioGroup.removeAllViews()

        selectionItems?.forEachIndexed { index, item ->
            // An item without a selection code is shown as a non-selectable section header
            if (item.selectionCode == "") {
                val textView = AppCompatTextView(context)
                val params = RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT
                )

                textView.setPaddingRelative(
                    dpToPx(16f, context),
                    dpToPx(12f, context),
                    dpToPx(16f, context),
                    dpToPx(12f, context),
                )
                textView.text = item.selectionName
                item.contentColor?.let { textView.setTextColor(it) }
                if (item.contentColor == null) {
                    textView.setTextColor(ContextCompat.getColor(context, ColorRes.darkGrey))
                }
                textView.setBackgroundColor(ContextCompat.getColor(context, ColorRes.white))

                // A header gets a 12dp top margin unless it is the first row, which keeps the list
                // flush with the top.
                if (index != 0) {
                    params.topMargin = dpToPx(12f, context)
                }
                textView.layoutParams = params
                radioGroup.addView(textView)
            } else {
                val radioButton = RadioButton(context)
                radioButton.isFocusable = false
                radioButton.isFocusableInTouchMode = false
                // Button ids follow list positions, so they skip the positions taken by header
                // rows.
                radioButton.id = index
                radioButton.text = item.selectionName
                radioButton.setTextColor(ContextCompat.getColor(context, ColorRes.darkGrey))

                val params = RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT
                )

                radioButton.setPaddingRelative(
                    dpToPx(12f, context),
                    radioButton.paddingTop,
                    radioButton.paddingEnd,
                    radioButton.paddingBottom
                )
                // Every button gets 12dp above it, and only the last list position also gets 12dp
                // below; for codes "", "A" and "B", the header has no top margin, A has 12dp
                // above, and B has 12dp above and below.
                params.topMargin = dpToPx(12f, context)
                if (index == selectionItems!!.size - 1) {
                    params.bottomMargin = dpToPx(12f, context)
                }
                params.marginStart = dpToPx(16f, context)
                params.marginEnd = dpToPx(16f, context)
                radioButton.layoutParams = params
                radioGroup.addView(radioButton)

                radioButtons += radioButton
                Log.d("SelectedItemSelectionC", "SelectedItemSelectionCode: ${selectedItem?.selectionCode}, ${item.selectionCode}")
                // The button is checked before its listener is attached, so the preselection does
                // not call listItemSelectListener. Matching compares codes, so a different
                // instance with the same code is still checked.
                if (ObjectsCompat.equals(selectedItem?.selectionCode, item.selectionCode)) {
                    radioButton.isChecked = true
                }
                radioButton.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        selectedItem = item
                        listItemSelectListener?.onItemSelected(item)
                    }
                }
            }
        }
    }
}
