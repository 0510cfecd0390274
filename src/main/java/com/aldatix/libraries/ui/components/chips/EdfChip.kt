/*
 * A selectable chip showing a label and an optional tinted icon taken from XML attributes. Tapping
 * the chip or its icon selects it and reports to an optional SelectionListener. Selecting one chip
 * clears the selection of every other EdfChip in the same LinearLayout container, so at most one
 * stays selected there.
 */
package com.aldatix.libraries.ui.components.chips

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import androidx.core.view.children
import app.binding.IconTextRowBinding
import kotlin.properties.Delegates
import com.aldatix.R.styleable as AppResources
import com.aldatix.R.attr as AttrIds
import app.ui.setImageViewTint

class EdfChip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var delegate: SelectionListener? = null
    /**
     * Reading this before it is assigned throws IllegalStateException, so init assigns it first.
     */
    private var defaultColorPlaceHolder: Int by Delegates.notNull()

    var binding: IconTextRowBinding =
        IconTextRowBinding.inflate(LayoutInflater.from(context), this, true)

    interface SelectionListener {
        fun onSelectionChanged(isSelected: Boolean)
        fun onSelectionRepeated(isSelected: Boolean)
    }

    init {

        @AttrRes val defaultColorPlaceholderAttrId = AttrIds.defaultColorPlaceholder
        // The raw data of the resolved attribute is stored and later used as the fallback icon
        // tint.
        defaultColorPlaceHolder = TypedValue()

            .let {
                context
                    .theme
                    .resolveAttribute(defaultColorPlaceholderAttrId, it, true)

            it.data
        }

        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            AppResources.edfChipStyleable, 0, 0
        )
        typedArray.recycle()

        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(
                it,
                AppResources.edfChipStyleable, 0, 0
            )

            binding.label.text = typedArray.getString(AppResources.edfChipStyleable_chipTextAttr)

            val icon = typedArray.getDrawable(AppResources.edfChipStyleable_chipIconAttr)

            // Without an icon attribute, the icon is hidden and takes no space.
            if (icon == null) {
                binding.icon.visibility = View.GONE
            } else {
                binding.icon.visibility = View.VISIBLE
                binding.icon.setImageDrawable(icon)
            }

            val colorIcon = typedArray.getColor(
                AppResources.edfChipStyleable_chipIconColorAttr,
                defaultColorPlaceHolder
            )

            binding.icon.setImageViewTint(colorIcon)

            typedArray.recycle()
        }

        // Tapping either the row or the icon selects the chip, so a tap can never deselect it.
        binding.root.setOnClickListener {
            setChipSelection(true)
        }

        binding.icon.setOnClickListener {
            setChipSelection(true)
        }
    }

    /**
     * Looks two levels above the binding root for a LinearLayout and clears each other EdfChip
     * found there. Siblings are updated through setState without notifying their delegates.
     */
    private fun checkMultipleSelection() {
        if (binding.root.parent.parent is LinearLayout) {
            val parent: LinearLayout = binding.root.parent.parent as LinearLayout
            for (child in parent.children) {
                if (child is EdfChip) {
                    if (child != this) {
                        child.setState(false)
                    }
                }
            }
        }
    }

    /**
     * A non-null force overrides View.isSelected. Only a selected chip clears its siblings, so
     * setState(false) never recurses.
     */
    private fun setState(force: Boolean? = null) {
        force?.let { isSelected = it }
        if (isSelected) {
            checkMultipleSelection()
        }
    }

    /**
     * When the value changes, onSelectionChanged fires before siblings are cleared. For example,
     * tapping a chip that is already selected calls onSelectionRepeated(true), and setState(true)
     * keeps it selected while clearing its siblings again.
     */
    fun setChipSelection(selected: Boolean) {
        if (selected != isSelected) {
            isSelected = selected
            delegate?.onSelectionChanged(this.isSelected)
            setState()
        } else {
            isSelected = selected
            delegate?.onSelectionRepeated(this.isSelected)
            setState(true)
        }
    }
}
