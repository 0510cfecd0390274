/*
 * Dialog that lists the basket lines whose price has changed, using SalesLineAdapter, and closes
 * itself once there are none left. onCreateView binds the view, sets its labels and wires its
 * controls, then prepareRecyclerView fills the list from BasketManager.salesHeader. When the
 * basket updates, the current adapter is refreshed in place if its Realm lines can still be read.
 * Otherwise the list is rebuilt from fresh data at the saved scroll position. Item and line taps
 * do nothing here.
 */
package com.aldatix.basket.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.aldatix.R.layout as LayoutIds
import app.ui.binding.ResultListBinding
import com.aldatix.base.BaseDialogFragment
import com.aldatix.basket.SalesLineAdapter
import com.aldatix.managers.BasketManager
import com.aldatix.managers.TranslationManager
import com.aldatix.models.SalesLine

class PriceUpdatedSalesLinesDialogFragment : BaseDialogFragment(), SalesLineAdapter.SalesLineListener {

    private var adapter: SalesLineAdapter? = null
    private var binding: ResultListBinding? = null
    /**
     * Holds the first visible row, saved before a rebuild; it stays 0 until a rebuild is needed.
     */
    private var currentScrollPosition = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding comes from the price-updated layout, and the helpers below read it only
        // through null-safe calls.
        binding = ResultListBinding.bind(inflater.inflate(LayoutIds.priceUpdatedSalesLinesDialog, container, false))

        setTexts()
        addClickListeners()
        prepareRecyclerView()

        return binding!!.getRoot()
    }

    /**
     * Only redraws the current rows; the list itself is reloaded only through
     * onReceivedBasketUpdated.
     */
    fun onDeletePressed(salesLine: SalesLine) {
        adapter?.notifyDataSetChanged()
    }

    override fun onItemPressed(salesLine: SalesLine) {
        return
    }

    override fun onReceivedBasketUpdated() {
        try {
            // Reading the lines fails once they are no longer valid; the list is then rebuilt
            adapter?.salesLines?.map { (it as SalesLine).realm }
            adapter?.notifyDataSetChanged()
        }
        catch (e: Exception) {
            // Falls back to 0 when the layout manager is missing or is not a LinearLayoutManager.
            currentScrollPosition = (binding?.list?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
            prepareRecyclerView()
        }
    }

    override fun onLinePressed(salesLine: SalesLine) {
        return
    }

    private fun setTexts() {
        binding?.let { it ->
            it.label?.let {
                it.text = TranslationManager.translate("PriceChangedHeader")
            }
            it.emptyState?.let {
                it.tvText?.let {
                    it.text = TranslationManager.translate("ThereAreNoPriceChangedItemsInYourCart")
                }
            }
        }
    }

    private fun addClickListeners() {
        binding?.let { it ->
            it.icon?.let {
                it.setOnClickListener {
                    dismiss()
                }
            }
        }
    }

    private fun prepareRecyclerView() {
        val list: List<SalesLine> = BasketManager.salesHeader.getActualPriceChangedLines().sortedBy { it.lineNo }
        // With no price-changed lines the dialog closes itself; this also happens on a rebuild
        // after the last changed line has gone.
        if (list.isEmpty()) {
            dismiss()
        } else {
            val llm = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            binding?.list?.layoutManager = llm
            // Each call makes a new adapter and layout manager, so the old row state is dropped.
            adapter = SalesLineAdapter(requireActivity() ,realm ,list)
            adapter!!.setListener(this)

            binding?.list?.adapter = adapter
            // Position 0 is already the top of the list, so no scroll is needed for it.
            if (currentScrollPosition != 0) {
                binding?.list?.scrollToPosition(currentScrollPosition)
            }
        }
    }

    companion object {
        fun newInstance(): PriceUpdatedSalesLinesDialogFragment {
            return PriceUpdatedSalesLinesDialogFragment()
        }
    }
}
