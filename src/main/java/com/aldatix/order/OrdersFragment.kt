/*
 * Lists posted order headers, either for a customer or for a selected date, in a swipe-to-refresh
 * list that is linear on phones and a grid on tablets. onViewCreated wires the views. Every
 * onResume and every pull to refresh calls fetchOrders, whose API callback passes the result to
 * onOrdersFetched, which fills the adapter or shows a message. Tapping a header opens its detail
 * screen with a shortened id as the title. The embedded flag and the customer id come through the
 * constructor and are kept in the saved instance state.
 */
package com.aldatix.order

import analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.volley.VolleyError
import com.aldatix.base.BaseFragment
import com.aldatix.libraries.ui.components.symbols.EdfComponentContentNoResult
import com.aldatix.managers.TranslationManager
import com.aldatix.managers.presentOrderDetailsScreenFromPhoneUIHolderFragment
import com.aldatix.models.PostedHeader
import com.aldatix.shared.utils.Utils
import com.aldatix.R.layout as LayoutIds
import com.aldatix.R.id as ViewIds
import java.util.Date

class OrdersFragment constructor(
    
    private var embedded: Boolean, private var customerId: String?
) : BaseFragment(), PostedOrdersAdapter.OnHeaderClickListener {

    /**
     * The framework recreates fragments through the no-argument constructor, which starts with
     * embedded false and no customer; onCreate then restores both from the saved state.
     */
    constructor() : this(false, null)

    // UI Elements
    lateinit var recyclerView: RecyclerView
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var layoutInfo: EdfComponentContentNoResult

    // Data Handlers
    private lateinit var adapter: PostedOrdersAdapter
    private var selectedDate: Date? = null

    //region Lifecycle Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Falls back to the current embedded value when the key is absent.
            embedded = savedInstanceState.getBoolean("kOrdersEmbedded", embedded)
            customerId = savedInstanceState.getString("kOrdersCustomerId")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("kOrdersEmbedded", embedded)
        outState.putString("kOrdersCustomerId", customerId)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(LayoutIds.fragmentOrders, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Get UI Elements
        recyclerView = view.findViewById(ViewIds.recyclerView)
        swipeRefreshLayout = view.findViewById(ViewIds.swipeRefreshLayout)
        layoutInfo = view.findViewById(ViewIds.layoutInfo)

        // Setting layout manager
        gridLayoutManager = GridLayoutManager(activity, Utils.columnCountGridView)
        // Phones get a vertical list; tablets use the grid with Utils.columnCountGridView columns.
        if (!Utils.isTablet()) recyclerView.layoutManager = LinearLayoutManager(context)
        else recyclerView.layoutManager = gridLayoutManager
        // Setting adapter
        adapter = PostedOrdersAdapter(realm)

        // Set listeners
        swipeRefreshLayout.setOnRefreshListener { refreshOrders() }
        prepareRecyclerView()
    }

    override fun onResume() {
        super.onResume()
        // Fetch orders
        fetchOrders(customerId)
        prepareListByTablet { }
    }

    override fun onReceivedBasketUpdated(newItemAddedToBasket: Boolean, lineNo: Int) {
        adapter.notifyDataSetChanged()
    }

    private fun refreshOrders() {
        fetchOrders(customerId)
    }
    //endregion


    //region Handle Server Interaction
    private fun fetchOrders(customerId: String?) {
        // Logged on every call, even when offline. When selectedDate is set, the date query takes
        // precedence; otherwise the constructor's customer id is used, falling back to
        // Utils.customer, and the assertion throws if both are null.
        Analytics.logEvent("fetchOrders", pageName)
        // Check for internet
        if (!checkNetwork()) {
            // Without a network nothing is requested, and the list keeps whatever it showed
            // before.
            swipeRefreshLayout.isRefreshing = false
            return
        }

        // Start rotating refresh layout
        swipeRefreshLayout.isRefreshing = true

        // Hide recyclerView
        recyclerView.visibility = GONE

        // Get data by date if one is selected, else get data by customer (the given one or the current one)
        if (selectedDate != null) apiRequest.getOrdersByDate(
            selectedDate!!
        ) { headers, error, volleyError ->
            onOrdersFetched(
                headers, error,
                volleyError
            )
        }
        else apiRequest.getOrdersByCustomer(
            (customerId ?: Utils.customer?.id)!!
        ) { headers, error, volleyError -> onOrdersFetched(headers, error, volleyError) }
    }

    /**
     * Runs as the callback of both order requests.
     */
    private fun onOrdersFetched(headers: List<PostedHeader?>?, error: String?, volleyError: VolleyError?) {
        // Stop rotating refresh layout
        swipeRefreshLayout.isRefreshing = false
        // A network error is forwarded to the session error listener, and the error text, if any,
        // is still shown.
        if (volleyError != null) conSessionErrorListener.onErrorResponse(volleyError)
        // On error the adapter is emptied and the list stays hidden, since fetchOrders set it to
        // GONE.
        if (error != null) {
            // Clean current headers
            adapter.setHeaders(ArrayList<PostedHeader>())
            // Putting error in label and making it visible
            layoutInfo.tvText.text = error
            layoutInfo.visibility = VISIBLE
        } else {
            // Passing headers to adapter, showing recyclerView and hiding error label
            adapter.setHeaders(headers)
            // A null or empty result still shows the empty list together with the no-orders
            // message.
            recyclerView.visibility = VISIBLE

            // If headers are empty, we show "No orders available, else, hide error label
            if (headers != null && !headers.isEmpty()) layoutInfo.visibility = GONE
            else {
                layoutInfo.visibility = VISIBLE
                layoutInfo.tvText.text = TranslationManager.translate("YouDoNotHaveAnyOrders")
            }
        }
    }

    private fun prepareRecyclerView() {
        // Assigning adapter
        recyclerView.adapter = adapter

        // Setting listeners
        adapter.setOnHeaderClickListener(this)
    }
    //endregion

    //region Event Handlers
    override fun onHeaderClicked(order: PostedHeader) {
        Analytics.logEvent("onSelectedOrder", pageName)
        // Generate clean order Id so it can be displayed
        var cleanId: String
        try {
            // Ids longer than ten characters are cut, so "ABCDEFGHIJKL" gives "#ABCDEFGHIJ"; a
            // shorter id such as "A12" makes substring throw, and the catch uses "#A12".
            cleanId = "#" + order.postedHeaderId.substring(0, 10)
        } catch (e: Exception) {
            cleanId = "#" + order.postedHeaderId
        }
        // The embedded flag is passed on to the detail screen presentation.
        presentOrderDetailsScreenFromPhoneUIHolderFragment(
            order, cleanId, embedded
        )
    }

    //endregion
    companion object OrdersFragmentFactory {
        //region Factory method
        fun newInstance(): OrdersFragment = create()

        fun create(): OrdersFragment {
            // Built with no customer, so fetchOrders falls back to Utils.customer.
            val fragment = OrdersFragment(
                false, null
            )
            val args = Bundle()
            args.putString("kFragmentTitle", TranslationManager.translate("SentOrders"))
            // The same translated title goes into the arguments and the tab title.
            fragment.tabTitle = TranslationManager.translate("SentOrders")
            fragment.arguments = args
            fragment.embeddedInPhoneUIHolder = true
            return fragment
        }
        //endregion
    }
}
