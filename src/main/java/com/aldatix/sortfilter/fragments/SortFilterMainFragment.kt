/*
 * Shows a sort-and-filter panel as rows of chips, all built from one SortAndFilterParams read from
 * the fragment arguments under the key "delegate". onCreateView reads the params and works out
 * whether filter chips may show at all. It then builds the sort, property, brand and category rows
 * and wires the buttons. Chip taps change that same params object in place: a sort chip sets the
 * selected sort, and a remove icon drops a selection from its filter group. The footers pass the
 * params on to selection screens, and a back-stack result under the same key replaces them. Apply
 * returns the params to the activity as its result.
 */
package com.aldatix.sortfilter.fragments

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.navigation.fragment.findNavController
import app.itemfilter.ItemFilterGroup
import app.itemfilter.ItemFilterSelection
import app.itemfilter.ItemFilterType
import app.itemfilter.ListItemSortField
import app.itemfilter.ListItemSortType
import app.ui.binding.ConstraintPanelBinding
import app.ui.underlineText
import com.aldatix.base.BaseFragment
import com.aldatix.libraries.ui.components.chips.EdfChip
import com.aldatix.managers.TranslationManager
import com.aldatix.managers.getBackStackData
import com.aldatix.managers.navigate
import com.aldatix.models.Brand
import com.aldatix.shared.utils.Utils
import com.aldatix.sortfilter.providers.ItemFilterProvider
import com.aldatix.R.drawable as DrawableIds

class SortFilterMainFragment : BaseFragment() {
    private var _binding: ConstraintPanelBinding? = null
    /**
     * Uses !!, so any access before onCreateView or after onDestroyView, while _binding is null,
     * throws.
     */
    private val binding get() = _binding!!
    
    /**
     * Null when the arguments carry no "delegate" entry; every chip builder is wrapped in let on
     * this, so the panel then stays empty.
     */
    private var sortAndFilterParams: SortAndFilterParams? = null
    /**
     * Starts true and is set only in onCreateView, from the provider's result count; the property,
     * brand and category rows all read it.
     */
    private var filterVisibility: Boolean = true

    /**
     * Parcelable carrier for the sort choices, the current sort selection and the filter groups.
     * It is mutated in place while the panel is open and returned to the caller on Apply.
     */
    class SortAndFilterParams : Parcelable {
        val source: ArrayList<ListItemSortType>
        var selected: ListItemSortType?
        val filters: ArrayList<ItemFilterGroup>
        val tag: String
        val categorySelectionEnabled: Boolean
        
        /**
         * If filters is left out it starts as a new empty list, and category selection is enabled
         * by default.
         */
        constructor(source: ArrayList<ListItemSortType>, selected: ListItemSortType?, filters: ArrayList<ItemFilterGroup> = ArrayList(), tag: String, isCategorySelectionEnabled: Boolean = true) {
            this.source = source
            this.selected = selected
            this.filters = filters
            this.tag = tag
            this.categorySelectionEnabled = isCategorySelectionEnabled
        }
        
        /**
         * Empties the whole list of filter groups, not just the selections inside each group.
         */
        fun clearFilters() {
            filters.clear()
        }

        /**
         * Two params are equal only when all five fields match; an identity match short-circuits.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SortAndFilterParams) return false

            if (source != other.source) return false
            if (selected != other.selected) return false
            if (filters != other.filters) return false
            if (tag != other.tag) return false
            if (categorySelectionEnabled != other.categorySelectionEnabled) return false

            return true
        }

        /**
         * A null selected adds 0, so for any given other fields, params with and without a
         * selection hash differently only through that term.
         */
        override fun hashCode(): Int {
            var result = source.hashCode()
            result = 31 * result + (selected?.hashCode() ?: 0)
            result = 31 * result + filters.hashCode()
            result = 31 * result + tag.hashCode()
            result = 31 * result + categorySelectionEnabled.hashCode()
            return result
        }

        override fun toString(): String {
            return "SortAndFilterParams(source=$source, selected=$selected, filters=$filters, tag=$tag, isCategorySelectionEnabled=$categorySelectionEnabled)"
        }

        companion object CREATOR : Parcelable.Creator<SortAndFilterParams> {
            /**
             * Reads fields in exactly the order writeToParcel writes them: source count and items,
             * a selected-present flag and item, filter count and groups, tag, then the boolean as
             * an int. Any change on one side must be mirrored on the other.
             */
            override fun createFromParcel(parcel: Parcel): SortAndFilterParams {
                val source = ArrayList<ListItemSortType>().apply {
                    val size = parcel.readInt()
                    repeat(size) {
                        add(ListItemSortType.CREATOR.createFromParcel(parcel))
                    }
                }
                // A flag of 0 means no selection was written, so no ListItemSortType follows in
                // the parcel.
                val selected = if (parcel.readInt() == 0) null else ListItemSortType.CREATOR.createFromParcel(parcel)
                val filters = ArrayList<ItemFilterGroup>().apply {
                    val size = parcel.readInt()
                    repeat(size) {
                        add(ItemFilterGroup.CREATOR.createFromParcel(parcel))
                    }
                }
                // The !! holds because writeToParcel always writes the non-null tag at this
                // position.
                val tag = parcel.readString()!!
                val categorySelectionEnabled = parcel.readInt() != 0
                return SortAndFilterParams(source, selected, filters, tag, categorySelectionEnabled)
            }

            override fun newArray(size: Int): Array<SortAndFilterParams?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Example: two sort types, no selection, no filters and tag "x" write 2, both items, 0, 0,
         * "x", then 1 for the enabled flag.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(source.size)
            source.forEach { it.writeToParcel(parcel, flags) }
            if (selected == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // Needs !! because selected is a mutable property, so the null check above gives
                // no smart cast.
                selected!!.writeToParcel(parcel, flags)
            }
            
            parcel.writeInt(filters.size)
            filters.forEach { it.writeToParcel(parcel, flags) }
            parcel.writeString(tag)
            parcel.writeInt(if (categorySelectionEnabled) 1 else 0)
        }
    }

    val fragmentTag: String
        get() = "SortFilterMainFragment"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ConstraintPanelBinding.inflate(inflater, container, false)

        arguments?.let { 
            // From API 33 (TIRAMISU) the class-typed getParcelable overload is used; older
            // releases only have the generic form.
            sortAndFilterParams = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                it.getParcelable<SortAndFilterParams>("delegate")
            else
                it.getParcelable("delegate",SortAndFilterParams::class.java)

        }

        // Filter chips are only shown when the provider has results
        sortAndFilterParams?.let {
            // A null provider result counts as 0, so filterVisibility becomes false and the filter
            // chip rows are hidden or skipped.
            val provider = ItemFilterProvider.getInstance(it.tag)
            filterVisibility = (provider.result?.size ?: 0) > 0
        }
        
        // The row builders run after filterVisibility is set because the property, brand and
        // category builders read it.
        setSortChips()
        setPropertyChips()
        setBrandChips()
        setCategoryChips()
        setTranslations()
        setListeners()
        
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onReceivedBasketUpdated(newItemAddedToBasket : Boolean, lineNo : Int) {}
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A selection screen can send back a new params object under "delegate". It replaces the
        // current one, but only the brand row is rebuilt from it.
        getBackStackData<SortAndFilterParams>("delegate") {
            sortAndFilterParams = it
            setBrandChips()
        }
    }

    /**
     * The 250 ms delay lets the newly added chips get laid out before their x is read. The check
     * on _binding stops the work if the view was destroyed in the meantime.
     */
    private fun scrollToSelectedChip() {
        Handler(Looper.getMainLooper()).postDelayed({
            val layout = _binding ?: return@postDelayed

            for (i in layout.rowLayout.children) {
                val chip = (i as? EdfChip)
                if (chip?.isSelected != true) continue
                val loc = IntArray(2)
                chip.getLocationOnScreen(loc)
                // Scrolls so the selected chip sits 16 dp from the left edge over 500 ms. For
                // example, chip.x of 400 px at density 2 gives scrollX 400 − 32 = 368.
                ObjectAnimator.ofInt(
                        binding.scrollView,
                        "scrollX",
                        chip.x.toInt() - Utils.convertDpToPixel(16.0f, requireContext()).toInt()
                ).run {
                    duration = 500
                    start()
                }
            }
        }, 250)

    }

    private fun setSortChips() {
        sortAndFilterParams?.let {
            // Puts default sort types first; the sort is stable, so the remaining types keep their
            // source order.
            it.source.sortedByDescending { i -> i.isDefault }.forEach { f ->
                val chip = EdfChip(requireContext(), null, 0)
                chip.tag = f
                chip.binding.label.text = f.title

                // With no selection yet, the BestMatch chip is marked selected and also written
                // into the params, so Apply returns it even if the user taps nothing.
                if (it.selected == null && f.field == ListItemSortField.BestMatch) {
                    it.selected = f
                    chip.setChipSelection(true)
                } else if (it.selected != null && it.selected == f) {
                    chip.setChipSelection(true)
                }

                f.imageId?.let { i ->

                    chip.binding.icon.apply {
                        setImageDrawable(ContextCompat.getDrawable(requireContext(), i))
                        visibility = View.VISIBLE
                    }
                }
                
                // Only a change to selected updates the params; a deselect leaves the previous
                // sort in place.
                chip.delegate = (object : EdfChip.SelectionListener {
                    override fun onSelectionChanged(selected: Boolean) {
                        if (selected)
                            sortAndFilterParams!!.selected = chip.tag as ListItemSortType
                    }
                    override fun onSelectionRepeated(selected: Boolean) {}
                })
                
                binding.rowLayout.addView(chip)
            }
        }
        scrollToSelectedChip()
    }

    private fun setPropertyChips() {
        sortAndFilterParams?.let {
            val provider = ItemFilterProvider.getInstance(it.tag)
            
            // Shows the property section only when at least one calculated property item is sold
            // to the customer, is new or has stock above zero. A null result from calculateFilters
            // counts as no match and hides it.
            binding.rowContainer.visibility = if (provider.calculateFilters(it, ItemFilterType.Property)?.any { a -> a.soldToCustomer == true || a.isNew == true || a.inventoryQuantity > 0 } == true) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Clears the row first, so calling this again, as RemoveAll does, does not add
            // duplicate chips.
            binding.rowTags.removeAllViews()
            if (filterVisibility) {
                // Only the first Property group is shown, with its selections sorted by name.
                it.filters.firstOrNull { f -> f.type == ItemFilterType.Property }?.itemFilters?.sortedBy { i -> i.name }?.forEach { f ->
                    val chip = EdfChip(requireContext(), null, 0)
                    chip.tag = f
                    chip.binding.label.text = f.name

                    chip.binding.icon.apply {
                        setImageDrawable(ContextCompat.getDrawable(requireContext(), DrawableIds.removeIcon))
                        visibility = View.VISIBLE
                    }
                    // The chip body is not clickable; only the remove icon acts on it.
                    chip.binding.root.isClickable = false
                    // Removes this chip's selection from the first Property group, then removes
                    // the chip and hides the row once it is empty.
                    chip.binding.icon.setOnClickListener {
                        val aChip = binding.rowTags.children.firstOrNull { i -> i == chip } as? EdfChip
                        val filter = sortAndFilterParams?.filters?.firstOrNull { ii -> ii.type == ItemFilterType.Property }?.itemFilters
                        filter?.remove(aChip?.tag as ItemFilterSelection?)
                        binding.rowTags.removeView(aChip)
                        binding.rowTags.visibility = if (binding.rowTags.childCount > 0) View.VISIBLE else View.GONE
                    }
                    binding.rowTags.addView(chip)
                }
            } else {
                // With no provider results the whole property section is hidden, whatever the
                // visibility check above decided.
                binding.rowContainer.visibility = View.GONE
            }
            binding.rowTags.visibility = if (binding.rowTags.childCount>0) View.VISIBLE else View.GONE
        }

    }

    private fun setBrandChips() {
        sortAndFilterParams?.let {
            val provider = ItemFilterProvider.getInstance(it.tag)

            // Visible if any calculated item has a brand, or if the params hold at least one Brand
            // group. The group count is checked, not the number of selections inside it.
            binding.contentLayout.visibility = if (provider.calculateFilters(it, ItemFilterType.Property)?.any { a -> a.brand != null || (sortAndFilterParams?.filters?.count { i -> i.type == ItemFilterType.Brand } ?: 0) > 0 } == true) {
                View.VISIBLE
            } else {
                View.GONE
            }

            binding.tagsLayout.removeAllViews()
            // Brand chips are built only when at least one Brand record exists in the local realm
            // and filters may show.
            if (realm.where(Brand::class.java).count() > 0 && filterVisibility) {
                sortAndFilterParams?.filters?.firstOrNull { f -> f.type == ItemFilterType.Brand }?.itemFilters?.sortedBy { i -> i.name }?.forEach { f ->
                    val chip = EdfChip(requireContext(), null, 0)
                    chip.tag = f
                    chip.binding.label.text = f.name

                    chip.binding.icon.apply {
                        setImageDrawable(ContextCompat.getDrawable(requireContext(), DrawableIds.removeIcon))
                        visibility = View.VISIBLE
                    }
                    chip.binding.root.isClickable = false
                    chip.binding.icon.setOnClickListener {
                        val aChip = binding.tagsLayout.children.firstOrNull { i -> i == chip } as? EdfChip
                        val filter = sortAndFilterParams?.filters?.firstOrNull { ii -> ii.type == ItemFilterType.Brand }?.itemFilters
                        filter?.remove(aChip?.tag as ItemFilterSelection?)
                        binding.tagsLayout.removeView(aChip)
                        binding.tagsLayout.visibility = if (binding.tagsLayout.childCount > 0) View.VISIBLE else View.GONE
                    }
                    binding.tagsLayout.addView(chip)
                }
            } else {
                binding.contentLayout.visibility = View.GONE
            }
            binding.tagsLayout.visibility = if (binding.tagsLayout.childCount > 0) View.VISIBLE else View.GONE
        }

    }

    private fun setCategoryChips() {
        sortAndFilterParams?.let {
            val provider = ItemFilterProvider.getInstance(it.tag)

            // Besides a category match, the section needs categorySelectionEnabled and
            // filterVisibility to be true.
            binding.sectionLayout.visibility = if (provider.calculateFilters(it, ItemFilterType.Property)?.any { a -> !a.categoryId.isNullOrEmpty() || (sortAndFilterParams?.filters?.count { i -> i.type == ItemFilterType.Category } ?: 0) > 0 } == true && sortAndFilterParams?.categorySelectionEnabled == true && filterVisibility) {
                View.VISIBLE
            } else {
                View.GONE
            }
            
            binding.chipsLayout.removeAllViews()
            // Unlike the property and brand rows, category chips are built whatever
            // filterVisibility is, and they keep the group's own order.
            it.filters.firstOrNull { f -> f.type == ItemFilterType.Category }?.itemFilters?.forEach { f ->
                val chip = EdfChip(requireContext(), null, 0)
                chip.tag = f
                chip.binding.label.text = f.name
                chip.binding.root.isClickable = false
                
                // When category selection is disabled the chip gets no icon and no remove handler,
                // so it can only be read.
                if (sortAndFilterParams?.categorySelectionEnabled == true) {
                    chip.binding.icon.apply {
                        setImageDrawable(ContextCompat.getDrawable(requireContext(), DrawableIds.removeIcon))
                        visibility = View.VISIBLE
                    }
                    chip.binding.icon.setOnClickListener {
                        // Removes this chip's selection from the first Category group, then
                        // removes the chip and hides the row once it is empty.
                        val aChip = binding.chipsLayout.children.firstOrNull { i -> i == chip } as? EdfChip
                        val filter = sortAndFilterParams?.filters?.firstOrNull { ii -> ii.type == ItemFilterType.Category }?.itemFilters
                        filter?.remove(aChip?.tag as ItemFilterSelection?)
                        binding.chipsLayout.removeView(aChip)
                        binding.chipsLayout.visibility = if (binding.chipsLayout.childCount > 0) View.VISIBLE else View.GONE
                    }
                } 
                
                binding.chipsLayout.addView(chip)   
            }
            binding.chipsLayout.visibility = if (binding.chipsLayout.childCount > 0) View.VISIBLE else View.GONE
        }

    }

    private fun setListeners() {
        // If the params are null, no result is set, but the activity still finishes.
        binding.primaryButton.setOnClickListener {
            sortAndFilterParams?.let {
                Intent().apply {
                    putExtra("delegate", it)
                    requireActivity().setResult(Activity.RESULT_OK, this)
                }
            }

            requireActivity().finish()
        }
        
        binding.secondaryButton.setOnClickListener {

            // Clearing drops every filter group. The three filter rows are then rebuilt and, with
            // no groups left, end up empty.
            sortAndFilterParams?.clearFilters()

            setBrandChips()
            setCategoryChips()
            setPropertyChips()

            // The sort row is not rebuilt. Instead the chip whose tag equals the first default
            // sort type is marked selected and scrolled into view.
            sortAndFilterParams?.let {scroll->
                val defSort = scroll.source.firstOrNull { f -> f.isDefault }
                defSort?.let {
                    binding.rowLayout.children.firstOrNull { i -> i.tag == defSort }?.let {
                        (it as? EdfChip)?.setChipSelection(true)
                        scrollToSelectedChip()
                    }
                }

            }
        }

        // Each footer hands the same params object to its selection screen; changes come back
        // through the back-stack listener in onViewCreated.
        binding.footerLayout.setOnClickListener{
            val bundle = Bundle().apply {
                putParcelable("delegate", sortAndFilterParams)
            }
            findNavController().navigate("brandSelectionFragment",bundle)
        }

        binding.sectionFooter.setOnClickListener{
            val bundle = Bundle().apply {
                putParcelable("delegate", sortAndFilterParams)
            }
            findNavController().navigate("categorySelectionFragment",bundle)
        }

        binding.rowFooter.setOnClickListener{
            val bundle = Bundle().apply {
                putParcelable("delegate", sortAndFilterParams)
            }
            findNavController().navigate("propertySelectionFragment",bundle)
        }
    }

    /**
     * The button labels come from translation keys, and the three section titles keep their layout
     * text but are redrawn underlined.
     */
    private fun setTranslations() {
        binding.secondaryButton.text = TranslationManager.translate("RemoveAll")
        binding.primaryButton.text = TranslationManager.translate("Apply")
        binding.titleText.text = underlineText(binding.titleText.text.toString())
        binding.sectionTitle.text = underlineText(binding.sectionTitle.text.toString())
        binding.rowTitle.text = underlineText(binding.rowTitle.text.toString())
    }
}
