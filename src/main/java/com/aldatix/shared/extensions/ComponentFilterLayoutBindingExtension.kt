/*
 * Fills a filter bar binding with a title, an item count and one removable chip per active filter
 * item, keeping the chips in step with the given sort and filter parameters. prepareLayoutFor is
 * the entry point and builds chips through prepareFilterChips. Each chip's remove handler edits
 * the parameters' filter lists, updates the content container's visibility and then runs the
 * caller's callback. clearFilters empties both the chips and the parameters at once.
 */
package com.aldatix.shared.extensions

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.children
import app.itemfilter.ItemFilterType
import app.ui.binding.FilterBarBinding
import com.aldatix.EdafApplication
import com.aldatix.libraries.ui.components.chips.EdfChip
import com.aldatix.managers.TranslationManager
import com.aldatix.sortfilter.fragments.SortFilterMainFragment
import com.aldatix.R.drawable as DrawableIds


// The chips are laid out in the footer container.
private val FilterBarBinding.chipLayout get() = footerContainer

fun FilterBarBinding.clearFilters(sortAndFilterParams: SortFilterMainFragment.SortAndFilterParams)
{
    chipLayout.removeAllViews()
    sortAndFilterParams.clearFilters()
    contentContainer.visibility = View.GONE
}

/**
 * Rebuilds all chips from scratch. Filters go in type order, skipping Category filters when
 * category selection is off, and the items within each filter go by name.
 */
private fun FilterBarBinding.prepareFilterChips(context: Context, sortAndFilterParams: SortFilterMainFragment.SortAndFilterParams, callBack: () -> Unit)
{
    chipLayout.removeAllViews()

    for (filter in sortAndFilterParams.filters.sortedWith(compareBy { it.type })) {
        if (filter.type == ItemFilterType.Category && !sortAndFilterParams.categorySelectionEnabled) {
            continue
        }

        for (filterItem in filter.itemFilters.sortedWith(compareBy { it.name })) {
            val chip = EdfChip(context, null, 0)
            chip.tag = filterItem
            chip.binding.label.text = filterItem.name
            chip.binding.icon.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.chipIcon))
            chip.binding.icon.visibility = View.VISIBLE
            chip.binding.root.isClickable = false

            // The handler captures this chip and its filter's type, and removes the chip's tag,
            // which is its filter item, from the item list of the first filter with that type.
            chip.binding.icon.setOnClickListener {
                // Find the chip from the currently rendered values.
                val foundChip = chipLayout.children.firstOrNull { it == chip } as? EdfChip

                // Find the filter item from the filters that contain the same type.
                val filterItems = sortAndFilterParams.filters.firstOrNull { it.type == filter.type }?.itemFilters

                // Remove this filter item from the filters.
                filterItems?.remove(foundChip?.tag)

                // Remove the chip from the UI.
                chipLayout.removeView(foundChip)
                contentContainer.visibility = if (chipLayout.childCount > 0) View.VISIBLE else View.GONE

                // Clear all filters when the last chip is gone and category selection is enabled.
                if (chipLayout.childCount == 0 && sortAndFilterParams.categorySelectionEnabled) {
                    sortAndFilterParams.clearFilters()
                }

                // Call callback.
                callBack()
            }

            chipLayout.addView(chip)
        }
    }

    // The container shows only when at least one chip was added; for example, if every filter is
    // Category and selection is off, it stays hidden.
    contentContainer.visibility = if (chipLayout.childCount > 0) View.VISIBLE else View.GONE
}

/**
 * Default texts are set first and replaced by the selected sort's title and icon when present,
 * with sortIcon used when the selection has no image. Chips are rebuilt only when parameters are
 * given, so null leaves the existing chips as they were.
 */
fun FilterBarBinding.prepareLayoutFor(context: Context, currentSortAndFilterParams: SortFilterMainFragment.SortAndFilterParams?, size: Int, callBack: () -> Unit)
{
    titleText.text = TranslationManager.translate("BestMatch")
    subtitleText.text = TranslationManager.translate("FilterAndSort")

    val selected = currentSortAndFilterParams?.selected
    if (selected != null) {
        titleText.text = selected.title
        iconEnd.setImageDrawable(
            ContextCompat.getDrawable(
                EdafApplication.application!!.applicationContext,
                selected.imageId ?: DrawableIds.sortIcon
            )
        )
    }

    // With a size of zero or less, the subtitle keeps the default FilterAndSort text set above.
    if (size > 0) setItemCount(size)

    if (currentSortAndFilterParams != null) {
        prepareFilterChips(context, currentSortAndFilterParams, callBack)
    }
}


fun FilterBarBinding.setItemCount(size: Int) {
    if(size > 0) {
        // For example, a size of 12 gives "12 " followed by the translated Items word.
        subtitleText.text = "$size ${TranslationManager.translate("Items")}"
    }
    else
        subtitleText.text = TranslationManager.translate("FilterAndSort")
}
