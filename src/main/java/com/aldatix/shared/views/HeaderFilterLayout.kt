/*
 * Inflates a title and a filter button into this layout. setup makes the button open a two-option
 * dialog, and the choice reaches the caller only through onDateSelected: null for the active
 * customer, or a date at the start of the chosen day. The caller keeps the current filter and
 * exposes it through selectedDate.
 */
package com.aldatix.shared.views

import android.app.DatePickerDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ui2.SelectionItem
import com.aldatix.R
import com.aldatix.libraries.ui.managers.DialogManager
import java.util.Calendar
import java.util.Date

/**
 * Title row above a list with a filter button: the list shows either the active customer's
 * entries or all entries of one chosen date (a null date means the active customer).
 */
class HeaderFilterLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val titleText: AppCompatTextView
    private val filterButton: AppCompatImageView

    /**
     * Wraps a code and a display name in the SelectionItem form that the selection dialog takes.
     */
    private class Option(override val selectionCode: String, override val selectionName: String) : SelectionItem

    init {
        // With attachToRoot set to true, the inflated views go inside this layout, so the
        // findViewById calls below find them here.
        LayoutInflater.from(context).inflate(R.layout.headerFilterLayout, this, true)
        titleText = findViewById(R.id.headerFilterTitle)
        filterButton = findViewById(R.id.headerFilterButton)
    }

    fun setTitleText(text: String) {
        titleText.text = text
    }

    fun setup(dialogManager: DialogManager, selectedDate: () -> Date?, onDateSelected: (Date?) -> Unit) {
        filterButton.setOnClickListener {
            val options = listOf(
                Option("ActiveCustomer", context.getString(R.string.filterActiveCustomer)),
                Option("SelectDate", context.getString(R.string.filterSelectDate))
            )
            dialogManager.showSelectionSingleLineDialog(context.getString(R.string.filterTitle), options, null, null) { selection ->
                if (selection.selectionCode == "ActiveCustomer") {
                    onDateSelected(null)
                } else {
                    val calendar = Calendar.getInstance()
                    // The picker starts at the current filter date, or today when that is null.
                    // selectedDate is read at click time, so it reflects the latest choice.
                    selectedDate()?.let { calendar.time = it }
                    DatePickerDialog(context, { _, year, month, day ->
                        val picked = Calendar.getInstance()
                        // Month is zero-based in both DatePickerDialog and Calendar, so it passes
                        // through unchanged. Hour, minute and second are set to zero: picking 1
                        // May gives 1 May 00:00:00 local time.
                        picked.set(year, month, day, 0, 0, 0)
                        onDateSelected(picked.time)
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
                }
            }
        }
    }
}
