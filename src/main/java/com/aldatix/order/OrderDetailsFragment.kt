/*
 * Shows the posted lines of one order or invoice header passed in through navigation arguments,
 * with a swipe-to-refresh list, a total-without-tax action bar and a "More" menu that imports the
 * lines into the basket. onCreate reads the header, the title and the limitedFunctionality flag
 * from the "params" Direction. onViewCreated binds the views, builds the menu, sets up the adapter
 * and starts the first load. reloadData hides the content, asks the API for the lines, and its
 * callback shows the list, an empty message or an error. Tapping a line opens the item's detail
 * screen only when functionality is not limited and the item is stored locally.
 */
package com.aldatix.order

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.RefreshActionBinding
import com.android.volley.VolleyError
import com.aldatix.base.BaseFragment
import com.aldatix.libraries.ui.managers.DialogManager
import com.aldatix.managers.BasketListener
import com.aldatix.managers.BasketManager
import com.aldatix.managers.TranslationManager
import com.aldatix.managers.presentItemDetailScreenFromOrderDetailsFragment
import com.aldatix.models.Direction
import com.aldatix.models.Item
import com.aldatix.models.ListData
import com.aldatix.models.PostedHeader
import com.aldatix.models.PostedHeaderType
import com.aldatix.models.PostedLine
import com.aldatix.shared.utils.Utils
import com.aldatix.R.layout as LayoutIds
import com.aldatix.R.id as ViewIds

class OrderDetailsFragment : BaseFragment(), PostedLinesAdapter.OnLinePressedListener {


    /**
     * Adapter for the posted lines of the order
     */
    lateinit var adapter: PostedLinesAdapter
    /**
     * Set in onCreate from the navigation params; reloadData reads its type, ids and amount, so it
     * must be assigned before onViewCreated runs.
     */
    lateinit var header: PostedHeader
    /**
     * When true, the More button stays hidden in onResume and line presses open nothing.
     */
    private var limitedFunctionality = false
    private val args: OrderDetailsFragmentArgs by navArgs<OrderDetailsFragmentArgs>()

    private var _binding: RefreshActionBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The header is only assigned when params carries one; otherwise the lateinit field stays
        // unset.
        args.params?.postedHeader?.let { header = it }
        args.params?.title?.let { title ->
            Log.d("test_log", title)
            this.title = title
        }
        // Requires params to be present: the non-null assertion throws when the arguments carry no
        // Direction.
        limitedFunctionality = args.params?.limitedFunctionality!!
    }

    /**
     * 实现onCreateView中的inflate函数，并对binding变量进行实例化
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(LayoutIds.fragmentOrderDetails, container, false)
        // The fragmentOrderDetails layout is wrapped in RefreshActionBinding, which exposes the
        // refresh, list, action and noResult views used below.
        _binding = RefreshActionBinding.bind(view)
        return view
    }

    /**
     * 在视图被消毁的时候，将binding设置为空
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    // 将数据创建等一些初始化函数写在onViewCreate函数中
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.noResult.tvText.text =
            TranslationManager.translate("NoResults")
        appBar?.layoutDivider?.visibility = View.VISIBLE
        binding.action.updateTexts(TranslationManager.translate("TotalNoTax"), null, null, null, null, null, null)
        // Assigning reference to fragment for creating dialogs
        dialogManager2 = DialogManager(requireContext())
        // Clearing first keeps the menu at a single ImportProducts entry when the view is created
        // again after onDestroyView.
        moreOptionList.clear()
        moreOptionList.add(
            ListData(
                TranslationManager.translate("ImportProducts"),
                "ImportProducts"
            )
        )
        // Show options dialog when the more button is pressed
        appBar?.moreButton?.setOnClickListener {
            dialogManager2.showSelectionSingleLineDialog(
                TranslationManager.translate("More"),
                moreOptionList,
                null,
                null
            ) { selection ->
                // We find out which row is the source of the click 
                if (selection!!.selectionCode == "ImportProducts") {
                    // Only the ImportProducts code is handled: the lines the adapter currently
                    // holds go to the basket, and nothing happens when the adapter has no lines
                    // yet.
                    val lines = adapter.lines
                    if (lines != null) BasketManager.importProducts(
                        lines,
                        object : BasketListener {
                            // Shows the rule result's message as a toast after the import changes
                            // the basket.
                            override fun onBasketChanged(failure: BasketManager.RuleResult) {
                                dialogManager2.showToast(
                                    failure.message, TranslationManager.translate("OK"),
                                    true, true
                                )
                            }

                            override fun onError(message: String?) {
                                // On phones an import error switches the bottom navigation to the
                                // basket tab; on tablets nothing is done.
                                if (!Utils.isTablet()) {
                                    mainActivity?.navView?.let { navView ->
                                        navView.selectedItemId =
                                            navView.menu.findItem(ViewIds.navigationBasket).itemId
                                    }
                                }
                            }
                        })
                }
            }
        }


        // The adapter must exist before reloadData, because the load callback assigns
        // adapter.lines.
        prepareRecyclerView()
        reloadData()

        //set refresh listener
        binding.refresh.setOnRefreshListener { reloadData() }
    }

    /**
     * Options for the More dialog; each ListData pairs a translated label with the selection code
     * that the dialog callback compares, and onResume checks its size.
     */
    private var moreOptionList: ArrayList<ListData> = ArrayList()

    private fun prepareRecyclerView() {
        //set adapter
        adapter = PostedLinesAdapter(realm)
        //set listener
        //bind the click listener for item
        adapter.setOnLinePressedListener(this)
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.adapter = adapter
    }

    private fun reloadData() {
        // Content is hidden while loading so stale lines and totals are not shown; the callback
        // decides what becomes visible again.
        binding.refresh.isRefreshing = true
        binding.action.visibility = GONE
        binding.list.visibility = GONE
        val listener: (List<PostedLine>?, String?, VolleyError?) -> Unit =
            { lines: List<PostedLine>?, error: String?, volleyError: VolleyError? ->
                if (context != null && _binding != null) {
                    binding.refresh.isRefreshing = false
                    // A network error is forwarded to the session error listener, and the message
                    // branch below still runs.
                    if (volleyError != null) conSessionErrorListener.onErrorResponse(volleyError)
                    if (error != null) {
                        binding.noResult.tvText.text = error
                        binding.noResult.visibility = VISIBLE
                        dialogManager2.showToast(
                            error,
                            TranslationManager.translate("OK"),
                            true,
                            true
                        )
                    } else {
                        binding.action.visibility = GONE
                        // The total comes from the header, not from the lines, and is formatted
                        // with two decimals.
                        binding.action.leftDescription =
                            Utils.getMoneyWith2Digits(
                                header.amount.toDouble()
                            )
                        // The lines are read back through the adapter; when the API returned null,
                        // neither branch runs and the list and action bar stay hidden.
                        adapter.lines = lines
                        val currentLines = adapter.lines
                        if (currentLines != null) {
                            if (currentLines.isEmpty()) {
                                binding.action.visibility = GONE
                                binding.noResult.visibility = VISIBLE
                                binding.noResult.tvText.text = TranslationManager.translate("NoResults")
                            } else {
                                binding.list.visibility = VISIBLE
                                binding.action.visibility = VISIBLE
                                binding.noResult.visibility = GONE
                            }
                        }
                    }
                }
            }
        // Order headers load order details; any other header type loads invoice details, which
        // also need header.type.
        if (header.postedHeaderType == PostedHeaderType.TypeOrder) apiRequest.getOrderDetails(
            header.customerId,
            header.postedHeaderId,
            listener
        ) else apiRequest.getInvoiceDetails(
            header.customerId,
            header.postedHeaderId,
            header.type,
            listener
        )
    }

    override fun onPause() {
        super.onPause()
        // Hide more button
        appBar?.moreButton?.visibility = GONE
    }

    override fun onResume() {
        super.onResume()
        // Show more button only if there are options and functionality is not limited
        if (moreOptionList.size != 0 && !limitedFunctionality) {
            appBar?.moreButton?.visibility = VISIBLE
        } else {
            appBar?.moreButton?.visibility = GONE
        }
    }

    fun getFragmentTag(): String {
        return Tag
    }

    override fun onReceivedBasketUpdated(newItemAddedToBasket: Boolean, lineNo: Int) {
        // All rows are redrawn on any basket change.
        adapter.notifyDataSetChanged()
    }

    override fun onLinePressed(line: PostedLine) {
        // Only open the item if it exists locally
        if (!limitedFunctionality) {
            // Looks up the Item in the local Realm by its id; navigation happens only when a match
            // is found.
            val item = realm.where(
                Item::class.java
            ).equalTo("id", line.itemId).findFirst()
            if (item != null) presentItemDetailScreenFromOrderDetailsFragment(
                line.itemId
            )
        }
    }

    companion object {
        const val Tag = "OrderDetailsFragment"
        @JvmStatic
        fun newInstance(header: PostedHeader, title: String): OrderDetailsFragment {
            // Delegates to create, which fills the argument keys.
            return create(header, title)
        }

        /**
         * Stores the title under "kFragmentTitle", the header as a Serializable under "header", and
         * both in the "params" Direction that onCreate reads, in the plain arguments bundle.
         */
        fun  create(header: PostedHeader, title: String): OrderDetailsFragment {
            val args = Bundle()
            val fragment = OrderDetailsFragment()
            args.putString("kFragmentTitle", title)
            args.putSerializable("header", header)
            args.putParcelable("params", Direction().apply { postedHeader = header; this.title = title })
            fragment.arguments = args
            return fragment
        }
    }
}
