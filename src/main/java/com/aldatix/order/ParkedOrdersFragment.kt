/*
 * Lists the current user's parked orders with pull-to-refresh and opens an order's details when
 * its card is tapped. onViewCreated picks a list or grid layout, attaches the adapter with this
 * fragment as delegate and loads data. Swipes and basket updates load again. Each load calls the
 * API, then reads the salesperson's parked headers from Realm, newest first. It deletes headers
 * whose customer is flagged deleted and passes the list to the adapter. A request error is kept
 * and shown as a snackbar on the next onResume.
 */
package com.aldatix.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.aldatix.R
import app.ui.binding.RefreshListBinding2
import com.aldatix.base.BaseFragment
import com.aldatix.managers.TranslationManager
import com.aldatix.managers.presentParkedOrderDetailsScreenFromPhoneUIHolderFragment
import com.aldatix.models.Customer
import com.aldatix.models.SalesHeader
import com.aldatix.shared.utils.Utils
import io.realm.Sort

class ParkedOrdersFragment : BaseFragment(), ParkedOrdersAdapter.ParkStateListener {
    private var _binding: RefreshListBinding2? = null

    // Non-null once onCreateView has run.
    private val binding get() = _binding!!

    /**
     * Set in prepareListView; the reload callback uses it, so prepareListView must run before
     * reloadData.
     */
    lateinit var adapter: ParkedOrdersAdapter
    /**
     * Last request error waiting for onResume; empty means nothing to show.
     */
    private var message: String = ""


    // region - Setup
    private fun prepareListView() {
        adapter = ParkedOrdersAdapter(realm)
        adapter.delegate = this
        binding.list.adapter = adapter
    }

    // endregion

    // region - Functions
    private fun reloadData() {
        // Null customer ids become "", and headers with a null customerId are also compared as "".
        // For example, one deleted customer with a null id marks every header without a customer
        // for deletion.
        val deletedCustomerIds: List<String>? = realm.where(
            Customer::class.java
        ).equalTo("isDeleted", true).findAll()
            ?.map { it.id ?: "" }
        val deletedOrders: MutableList<String> = ArrayList()
        // The spinner shows and the list stays hidden until the request callback runs.
        binding.refresh.isRefreshing = true
        binding.list.visibility = View.GONE
        // The local query below runs whether or not the request reported an error.
        apiRequest.getParkedOrders(
            realm, 1
        ) { _, error ->
            var sales: MutableList<SalesHeader> = realm.where(
                SalesHeader::class.java
            ).equalTo(
                "status", SalesHeader.Status.Parked.value
            ).equalTo(
                "salesPersonId", Utils.getUser()?.id
            ).sort(
                "date", Sort.DESCENDING
            ).findAll()

            // Collects ids of headers whose customer is deleted; each such header must have a
            // non-null id.
            for (header in sales) {
                if ( deletedCustomerIds != null ) {
                    if (deletedCustomerIds.contains(header.customerId ?: "")) {
                        deletedOrders.add(header.id!!)
                    }
                }
            }

            // The matching headers are removed from Realm in a single transaction.
            realm.executeTransaction { realm.where(SalesHeader::class.java).`in`("id", deletedOrders.toTypedArray()).findAll().deleteAllFromRealm() }


            adapter.loadData(sales)
            binding.list.visibility = View.VISIBLE
            // An empty result shows the translated "no orders" text in place of the list.
            if (sales.size > 0) {
                binding.noResult.visibility = View.GONE
            } else {
                binding.noResult.visibility = View.VISIBLE
                binding.noResult.tvText.text = TranslationManager.translate("YouDoNotHaveAnyOrders")
            }
            binding.refresh.isRefreshing = false
            // The error is only stored here and appears as a snackbar the next time onResume runs.
            if ( error != null  ) {
                message = error
            }
        }
    }

    /**
     * A null header is ignored; otherwise its id must be non-null to open the details screen.
     */
    override fun onClickChangeParkState(header: SalesHeader?) {
        if (header != null) {
            presentParkedOrderDetailsScreenFromPhoneUIHolderFragment(
                header.id!!,
                TranslationManager.translate("ParkedOrders")
            )
        }
    }

    // endregion

    // region - View Lifecycle
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.refresh_list, container, false)
        _binding = RefreshListBinding2.bind(view)
        return view
    }

    override fun onReceivedBasketUpdated(newItemAddedToBasket: Boolean, lineNo: Int) {
        // Any basket update reloads the list; both arguments are ignored.
        reloadData()
    }

    override fun onResume() {
        super.onResume()
        // The pending error is shown once and then cleared, so it does not appear again.
        if (message.isNotEmpty()) {
            dialogManager2.showSnackBar(
                message,
                TranslationManager.translate("OK")
            )
            message = ""
        }
        prepareListByTablet { }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Phones get a single-column list, and tablets get a grid with Utils.columnCountGridView
        // columns.
        gridLayoutManager = GridLayoutManager(activity, Utils.columnCountGridView)
        if (!Utils.isTablet()) {
            binding.list.layoutManager = LinearLayoutManager(context)
        } else {
            binding.list.layoutManager = gridLayoutManager
        }
        // The adapter must exist before reloadData, whose callback hands it the results.
        prepareListView()
        reloadData()
        binding.refresh.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener({
            reloadData()
        }))
    }

    // endregion

    // region - Other
    val fragmentTag: String
        get() = Tag

    companion object {
        const val Tag: String = "ParkedOrdersFragment"

        @JvmStatic
        fun newInstance(): ParkedOrdersFragment = create()

        /**
         * The translated title goes both into the "kFragmentTitle" argument and into tabTitle, and
         * the fragment is marked as embedded in the phone UI holder.
         */
        fun create(): ParkedOrdersFragment {
            val fragment = ParkedOrdersFragment()
            val args = Bundle()
            args.putString("kFragmentTitle", TranslationManager.translate("ParkedOrders"))
            fragment.tabTitle = TranslationManager.translate("ParkedOrders")
            fragment.arguments = args
            fragment.embeddedInPhoneUIHolder = true
            return fragment
        }
    }

    // endregion
}
