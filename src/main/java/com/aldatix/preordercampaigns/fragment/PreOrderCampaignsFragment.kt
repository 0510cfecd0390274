/*
 * Lists pre-order campaign headers that have at least one line and opens the lines screen for the
 * header picked. onCreateView sets the translated title and builds the list once; phones get a
 * linear list and tablets a grid with Utils.columnCountGridView columns.
 */
package com.aldatix.preordercampaigns.fragment

import com.aldatix.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldatix.base.BaseFragment
import com.aldatix.managers.TranslationManager
import com.aldatix.managers.presentPreOrderCampaignLinesScreenFromPreOrderCampaignsFragment
import com.aldatix.models.PreOrderCampaignHeader
import com.aldatix.preordercampaigns.adapter.PreOrderCampaignHeaderAdapter
import com.aldatix.shared.utils.Utils

class PreOrderCampaignsFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v: View = inflater.inflate(R.layout.fragment_preordercampaign, container, false)
        title = TranslationManager.translate("PreorderCampaigns")
        prepareHeaderList(v)

        return v
    }

    private fun prepareHeaderList(v: View) {
        val headers = realm.where(PreOrderCampaignHeader::class.java).findAll()
        val filledHeaders = arrayListOf<PreOrderCampaignHeader>()
        // Headers whose preOrderCampaignLineSize is zero are left out, so empty campaigns are not
        // shown.
        headers.forEach { header ->
            if (header.preOrderCampaignLineSize > 0) {
                filledHeaders.add(header)
            }
        }
        // The click callback receives the chosen header number and hands it to the lines screen
        // navigation.
        val headerAdapter = PreOrderCampaignHeaderAdapter(requireActivity(), realm, filledHeaders, 2) { headerNo ->
            presentPreOrderCampaignLinesScreenFromPreOrderCampaignsFragment(headerNo)
        }
        val rv = v.findViewById<RecyclerView>(R.id.rv)
        // The grid manager is stored either way, but only tablets attach it.
        gridLayoutManager = GridLayoutManager(activity, Utils.columnCountGridView)
        if (!Utils.isTablet) {
            rv.layoutManager = LinearLayoutManager(requireActivity().applicationContext)
        } else {
            rv.layoutManager = gridLayoutManager
        }
        rv.adapter = headerAdapter
    }

    /**
     * Left empty, so basket updates do not redraw the header list.
     */
    override fun onReceivedBasketUpdated(newItemAddedToBasket: Boolean, lineNo: Int) {

    }

    override fun onResume() {
        super.onResume()
        prepareListByTablet({})
    }
}
