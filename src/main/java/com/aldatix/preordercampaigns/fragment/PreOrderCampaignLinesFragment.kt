/*
 * Shows the lines of one pre-order campaign, picked by the header number passed in the navigation
 * arguments. onCreateView reads that number, and prepareCampaignLineList loads the header and its
 * lines from the realm. It keeps only lines whose item is visible and whose unit passes the sales
 * rules, then binds them to a PreOrderCampaignAdapter, as a list on phones or a spaced grid on
 * tablets. Tapping a line opens item detail with the item id, header number and line number. A
 * receiver registered in onViewCreated and removed in onDestroy redraws rows when favorites
 * change.
 */
package com.aldatix.preordercampaigns.fragment

import com.aldatix.R
import args.PreOrderCampaignLinesFragmentArgs
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldatix.base.BaseFragment
import com.aldatix.managers.TranslationManager
import com.aldatix.managers.presentItemDetailScreenFromPreOrderCampaignLinesFragment
import com.aldatix.models.Item
import com.aldatix.models.PreOrderCampaignHeader
import com.aldatix.models.PreOrderCampaignLine
import com.aldatix.preordercampaigns.adapter.PreOrderCampaignAdapter
import com.aldatix.shared.utils.GridSpacingItemDecoration
import com.aldatix.shared.utils.Utils
import io.realm.Sort

class PreOrderCampaignLinesFragment : BaseFragment() {
    var adapter: PreOrderCampaignAdapter? = null
    private val args: PreOrderCampaignLinesFragmentArgs by navArgs()
    var v: View? = null
    private var campaignHeaderNo: String? = null
    val fragmentTag: String
        get() = "PreOrderCampaignsFragment"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        v = inflater.inflate(R.layout.fragment_preordercampaign, container, false)
        title = TranslationManager.translate("PreorderCampaigns")

        campaignHeaderNo = args.campaign.headerNo
        // With no header number no list is built, and the inflated view is returned empty.
        if (!campaignHeaderNo.isNullOrEmpty()) {
            prepareCampaignLineList(v!!, campaignHeaderNo!!)
        }

        return v
    }

    private fun prepareCampaignLineList(v: View, headerNo: String) {
        val header = realm.where(PreOrderCampaignHeader::class.java).equalTo("no", headerNo)
            .findFirst()
        // Popping back does not return, so the rest of the method still runs, with a null title
        // and the line query.
        if (header == null) {
            findNavController().popBackStack()
        }
        title = header?.name
        val queryLines = realm.where(PreOrderCampaignLine::class.java)
            .equalTo("headerNo", headerNo)
            .sort("sortOrder", Sort.ASCENDING)
            .findAll()
        val items = arrayListOf<PreOrderCampaignLine?>()
        // Lines are read in ascending sortOrder; a line whose item is missing or hidden is
        // dropped, and the others are checked against the item's units sharing the line's unit
        // code.
        queryLines.forEach { line ->
            val item = realm.where(Item::class.java).equalTo("id", line.itemId).and().equalTo("isHidden", false).findFirst()
            if (item != null) {
                item.itemUnitOfMeasures!!.forEach { salesUnitOfMeasure ->
                    if (line.unitOfMeasureCode.equals(salesUnitOfMeasure.code)) {
                        // The base unit only counts when it may be sold, or when it is also the sales unit
                        if (Utils.getAppSetting()?.baseUnitOfMeasureSalesAllowed!! || item.objBaseUnitOfMeasure?.code != line.unitOfMeasureCode || item.objSalesunitOfMeasure?.code == item.objBaseUnitOfMeasure?.code) {
                            // Drops the line when its unit is a sales-blocked base unit that
                            // differs from the sales unit; e.g. base PCS blocked, sales BOX and
                            // line PCS is dropped, but with sales also PCS it is kept.
                            if (!(item.objBaseUnitOfMeasure != null && item.objBaseUnitOfMeasure!!.salesBlocked && item.objBaseUnitOfMeasure?.code == line.unitOfMeasureCode
                                        && item.objSalesunitOfMeasure?.code != item.objBaseUnitOfMeasure?.code)){
                                items.add(line)
                            }
                        }
                    }
                }
            }
        }
        // With no lines left the screen pops back, yet the adapter is still built with the empty
        // list.
        if (items.isEmpty()) {
            findNavController().popBackStack()
        }
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        adapter = PreOrderCampaignAdapter(items, realm, requireActivity()) { line ->
            presentItemDetailScreenFromPreOrderCampaignLinesFragment(line.itemId.toString(),
                line.headerNo.toString(),
                line.lineNo
            )
        }
        val rv = v.findViewById<RecyclerView>(R.id.rv)
        // The grid manager is stored on both branches, though only tablets attach it to the list.
        gridLayoutManager = GridLayoutManager(activity, Utils.columnCountGridView)
        if (!Utils.isTablet) {
            rv.layoutManager = LinearLayoutManager(requireActivity().applicationContext)
        } else {
            val columnMargin =
                resources.getDimensionPixelSize(R.dimen.gridview_colum_padding_tablet)
            // Tablets get spacing between Utils.columnCountGridView columns from the tablet
            // padding dimension.
            rv.addItemDecoration(
                GridSpacingItemDecoration(
                    Utils.columnCountGridView, columnMargin, true, 0
                )
            )
            rv.layoutManager = gridLayoutManager
        }
        rv.adapter = adapter
    }

    /**
     * Basket changes redraw rows only on tablets; on phones this does nothing.
     */
    override fun onReceivedBasketUpdated(newItemAddedToBasket: Boolean, lineNo: Int) {
        if (Utils.isTablet) {
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()
        prepareListByTablet({})
    }

    /**
     * A FavoritesChanged broadcast redraws every row so each shows the current favorite state.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "FavoritesChanged") {
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val filter = IntentFilter()
        filter.addAction("FavoritesChanged")
        // RECEIVER_NOT_EXPORTED means only broadcasts sent from inside this app reach the
        // receiver.
        ContextCompat.registerReceiver(
            requireContext(),
            broadcastReceiver,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // The catch logs the exception thrown when the receiver is not registered instead of
            // letting it crash.
            requireContext().unregisterReceiver(broadcastReceiver)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }
}
