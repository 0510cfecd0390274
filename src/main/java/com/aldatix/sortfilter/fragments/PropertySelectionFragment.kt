/*
 * Lets the user pick item properties for a sort-and-filter session and hands the result back.
 * onCreate reads the SortAndFilterParams parcel stored under "delegate". onCreateView then builds
 * the list, the button labels and the click handlers, in that order. The adapter keeps the chosen
 * property names. The apply button swaps them into the params' filter list as a Property group and
 * posts the params back under the same key, while the other button only asks the adapter to clear.
 */
package com.aldatix.sortfilter.fragments

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.itemfilter.ItemFilterGroup
import app.itemfilter.ItemFilterType
import com.aldatix.R.drawable as DrawableIds
import app.ui.binding.ButtonListBinding
import com.aldatix.base.BaseFragment
import com.aldatix.managers.TranslationManager
import com.aldatix.managers.setBackStackData
import com.aldatix.sortfilter.adapters.PropertySelectionAdapter
import com.aldatix.sortfilter.fragments.SortFilterMainFragment.SortAndFilterParams
import androidx.core.content.ContextCompat

class PropertySelectionFragment : BaseFragment() {

    private var _binding: ButtonListBinding? = null
    /**
     * Non-null view of _binding; it throws outside the span from onCreateView to onDestroyView.
     */
    private val binding get() = _binding!!
    override fun onReceivedBasketUpdated(newItemAddedToBasket: Boolean, lineNo: Int) {
        //Do Nothing
    }
    private var adapter: PropertySelectionAdapter? = null
    private var sortAndFilterParams: SortAndFilterParams? = null

    fun getFragmentTag(): String {
        return "PropertySelectionFragment"
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Below API 33 the untyped getParcelable is used, hence the suppressed warning.
            // Without the key, params stay null and no list or filter is built.
            sortAndFilterParams = if (Build.VERSION.SDK_INT < 33) {
                arguments?.getParcelable("delegate")
            } else {
                arguments?.getParcelable("delegate", SortAndFilterParams::class.java)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // container!! throws if the fragment is inflated without a parent container.
        _binding = ButtonListBinding.inflate(inflater, container!!, false)
        val root: View = binding.root
        // With null params no adapter is set, and the handlers below then do nothing through their
        // null checks.
        setAdapters()
        setTranslations()
        setListeners()
        return root
    }

    /**
     * Adapter and binding are released together with the view, and the next onCreateView rebuilds
     * both.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
        _binding = null
    }

    private fun setAdapters() {
        sortAndFilterParams?.let { sortAndFilterParams ->
            binding.buttonList.layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            val dividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            val dividerDrawable = ContextCompat.getDrawable(requireContext(), DrawableIds.divider)
            // If the drawable can't be loaded, the decoration keeps its default divider.
            if (dividerDrawable != null) {
                dividerItemDecoration.setDrawable(dividerDrawable)
            }
            binding.buttonList.addItemDecoration(dividerItemDecoration)

            // The adapter gets the same params instance that the apply handler later edits.
            adapter = PropertySelectionAdapter(
                requireActivity(),
                realm,
                sortAndFilterParams
            )
            binding.buttonList.adapter = adapter
        }
    }

    private fun setListeners() {
        binding.secondaryButton.setOnClickListener {
            adapter?.clear()
        }

        binding.primaryButton.setOnClickListener {
            adapter?.let { adapterObj ->
                sortAndFilterParams?.let { sortAndFilterParams ->
                    val currentFilter = ItemFilterGroup(
                        ItemFilterType.Property,
                        adapterObj.selectedPropertyNames
                    )
                    // Replace any earlier property filter with the current selection
                    sortAndFilterParams.filters.firstOrNull { filter -> filter.type == ItemFilterType.Property }
                        ?.let { selection ->
                            sortAndFilterParams.filters.remove(selection)
                        }
                    // The new group lands at the end: [Property(x), Brand] becomes [Brand,
                    // Property(x, y)]. Only the first earlier Property group is removed.
                    sortAndFilterParams.filters.add(currentFilter)
                    // Posts the edited params under "delegate", the key this fragment was opened
                    // with. It does not navigate itself.
                    setBackStackData("delegate", sortAndFilterParams)
                }
            }
        }

    }

    private fun setTranslations() {
        binding.secondaryButton.text = TranslationManager.translate("RemoveAll")
        binding.primaryButton.text = TranslationManager.translate("Apply")
    }

}
