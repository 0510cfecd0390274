/*
 * Shows a tappable list of item-property filters (new, in stock, purchased before, discounted,
 * recently purchased) with a check badge for each selected row. At construction it asks the filter
 * provider for the items matching the current params with ItemFilterType.Property. It keeps only
 * the properties that at least one of those items has, gives each a count suffix and sorts them by
 * display name. It also seeds the selection from any Property filter already present in the
 * params. Taps add or remove ItemFilterSelection entries in selectedPropertyNames, which outside
 * code reads, and clear() empties.
 */
package com.aldatix.sortfilter.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.SwitchRowBinding
import app.itemfilter.ItemFilterPropertySelection
import app.itemfilter.ItemFilterSelection
import app.itemfilter.ItemFilterType
import com.aldatix.R.color as ColorIds
import com.aldatix.R.drawable as DrawableIds
import styling.ImageStyler
import com.aldatix.managers.TranslationManager
import com.aldatix.models.Item
import com.aldatix.sortfilter.fragments.SortFilterMainFragment
import com.aldatix.sortfilter.providers.ItemFilterProvider
import io.realm.Realm

class PropertySelectionAdapter(
    val context: Activity,
    val realm: Realm,
    val sortAndFilterParams: SortFilterMainFragment.SortAndFilterParams?,
) : RecyclerView.Adapter<PropertySelectionAdapter.PropertySelectionViewHolder>() {

    /**
     * The five filter objects are reused across the init loop; their itemCountText is overwritten
     * there, and the list's contains guards compare against these same instances.
     */
    private val newFilter = ItemFilterPropertySelection(
        "New",
        TranslationManager.translate("NewItem"),
        DrawableIds.NEW,
        ColorIds.PRIMARY,
        ""
    )
    private val stockFilter = ItemFilterPropertySelection(
        "OnStock",
        TranslationManager.translate("OnStock"),
        DrawableIds.STOCK,
        ColorIds.SECONDARY,
        ""
    )
    private val purchasedFilter = ItemFilterPropertySelection(
        "PurchasedBefore",
        TranslationManager.translate("PurchasedBefore"),
        DrawableIds.PURCHASED,
        ColorIds.PRIMARY,
        ""
    )
    private val discountedFilter = ItemFilterPropertySelection(
        "DiscountedItems",
        TranslationManager.translate("DiscountedItems"),
        DrawableIds.DISCOUNT,
        ColorIds.TERTIARY,
        ""
    )
    private val recentlyPurchased = ItemFilterPropertySelection(
        "RecentlyPurchased",
        TranslationManager.translate("RecentlyPurchased"),
        DrawableIds.PURCHASED,
        ColorIds.TERTIARY,
        ""
    )

    /**
     * Holds only the filters matched by at least one item, kept in name order; its size is the row
     * count.
     */
    private var availableProperties = arrayListOf<ItemFilterPropertySelection>()
    /**
     * Public and mutable; bind-time checks build a fresh ItemFilterSelection and rely on that
     * type's equals to find a match.
     */
    var selectedPropertyNames = arrayListOf<ItemFilterSelection>()

    init {
        // With null params, items is null, nothing is added and the list shows no rows.
        val items = sortAndFilterParams?.let {
            ItemFilterProvider.getInstance(it.tag).calculateFilters(
                it,
                ItemFilterType.Property
            )
        }
        items?.let { list ->
            list.forEach { item: Item ->
                if (item.isNew == true && !availableProperties.contains(newFilter)) {
                    val count = list.count { it.isNew == true }
                    newFilter.itemCountText =
                        " (" + count + " " + TranslationManager.translate("Items") + ")"
                    availableProperties.add(newFilter)
                }

                // Only a positive inventoryQuantity counts as in stock; zero or negative does not.
                if (item.inventoryQuantity > 0 && !availableProperties.contains(stockFilter)) {
                    val count = list.count { it.inventoryQuantity > 0 }
                    stockFilter.itemCountText =
                        " (" + count + " " + TranslationManager.translate("Items") + ")"
                    availableProperties.add(stockFilter)
                }

                if (item.soldToCustomer == true && !availableProperties.contains(purchasedFilter)) {
                    val count = list.count { it.soldToCustomer == true }
                    purchasedFilter.itemCountText =
                        " (" + count + " " + TranslationManager.translate("Items") + ")"
                    availableProperties.add(purchasedFilter)
                }

                if (item.hasPromotion == true && !availableProperties.contains(discountedFilter)) {
                    val count = list.count { it.hasPromotion == true }
                    discountedFilter.itemCountText =
                        " (" + count + " " + TranslationManager.translate("Items") + ")"
                    availableProperties.add(discountedFilter)
                }

                if (item.recentlyPurchased && !availableProperties.contains(recentlyPurchased)) {
                    val count = list.count { it.recentlyPurchased }
                    recentlyPurchased.itemCountText =
                        " (" + count + " " + TranslationManager.translate("Items") + ")"
                    availableProperties.add(recentlyPurchased)
                }

                // Re-sorting by the translated name runs after every item, so the order is settled
                // once the loop ends.
                if (availableProperties.size > 1) {
                    availableProperties.sortBy { it.name }
                }
            }
        }

        // Without a Property group in the params' filters, the selection starts empty.
        sortAndFilterParams?.filters?.firstOrNull { it.type == ItemFilterType.Property }?.itemFilters?.forEach { filter ->
            selectedPropertyNames.add(filter)
        }
    }

    /**
     * Redraws every row so each badge re-reads the now empty selection and hides.
     */
    fun clear() {
        selectedPropertyNames.clear()
        notifyItemRangeChanged(0, itemCount)
    }

    override fun getItemCount(): Int {
        return availableProperties.count()
    }

    override fun onBindViewHolder(holder: PropertySelectionViewHolder, position: Int) {
        val property = availableProperties[position]
        holder.bind(property)
        // The listener is set again on each bind and toggles by the badge's visibility rather than
        // by looking up the selection list.
        holder.layout.setOnClickListener {
            if (holder.imgCheck.isVisible) {
                holder.imgCheck.visibility = View.GONE
                // Removal matches by code only; if nothing matches, find gives null and removing
                // null leaves the list unchanged.
                val filterItem = selectedPropertyNames.find { it.code == property.code }
                selectedPropertyNames.remove(filterItem)
            } else {
                holder.imgCheck.visibility = View.VISIBLE
                selectedPropertyNames.add(ItemFilterSelection(property.code, property.name))
            }
        }

        // Sets the badge from the selection on every bind, so a recycled row does not keep a
        // previous row's check state.
        if (selectedPropertyNames.contains(
                ItemFilterSelection(
                    property.code,
                    property.name
                )
            )
        ) {
            holder.imgCheck.visibility = View.VISIBLE
        } else {
            holder.imgCheck.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PropertySelectionViewHolder {
        // attachToParent is false because RecyclerView attaches the row view itself.
        val itemBinding = SwitchRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PropertySelectionViewHolder(itemBinding)
    }

    /**
     * Inner so that bind can use the adapter's context to resolve colors and drawables.
     */
    inner class PropertySelectionViewHolder(val binding: SwitchRowBinding) :
        RecyclerView.ViewHolder(binding.container) {
        val imgCheck: AppCompatImageView = binding.badgeView
        val layout: RelativeLayout = binding.container

        fun bind(property: ItemFilterPropertySelection) {

            // The name and count suffix go in the subtitle; the title view is hidden below.
            binding.subtitleView.text = property.name + " " + property.itemCountText

            // A null color leaves the icon untinted.
            property.color?.let {
                ImageStyler.tint(binding.iconView, it)
            }

            ImageStyler.tint(imgCheck, ColorIds.PRIMARY)
            binding.container.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    ColorIds.BACKGROUND
                )
            )
            // These padding values are raw pixels, not dp.
            binding.container.setPadding(32, 24, 24, 24)

            // The row layout's switch is hidden because selection is shown by the check badge
            // instead.
            binding.toggle.visibility = View.GONE
            binding.titleView.visibility = View.GONE

            binding.iconView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    property.imageResId,
                )
            )

            imgCheck.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    DrawableIds.CHECK,
                )
            )
        }
    }
}
