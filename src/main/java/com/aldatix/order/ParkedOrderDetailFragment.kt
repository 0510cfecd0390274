/*
 * Shows one parked order (a stored SalesHeader) as a list of its lines with a total, and lets the
 * user move it into the basket with Continue. onCreateView reads the header id from the navigation
 * arguments and looks the header up in Realm. It then wires the action bar and the list, and
 * starts a price check. The price check, and every pull-to-refresh, end in loadOrRefreshData,
 * which fetches the lines, drops child lines whose parent is missing, fills the adapter and
 * recomputes the total. Continue runs customer checks, then validateCustomer, which picks a basket
 * header and hands a success callback and a "basket not empty" callback to continueParkedOrder.
 */
package com.aldatix.order

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.aldatix.base.BaseFragment
import com.aldatix.libraries.ui.components.symbols.EdfActionLayout
import com.aldatix.libraries.ui.managers.DialogManager
import com.aldatix.managers.BasketManager
import com.aldatix.managers.TranslationManager
import com.aldatix.managers.presentItemDetailScreenFromParkedOrderDetailFragment
import com.aldatix.models.Customer
import com.aldatix.models.Item
import com.aldatix.models.PreOrderCampaignLine
import com.aldatix.models.SalesHeader
import com.aldatix.models.SalesLine
import com.aldatix.shared.utils.Utils
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.ui.binding.RefreshActionListBinding
import com.aldatix.R

class ParkedOrderDetailFragment : BaseFragment(), ParkedOrderLinesAdapter.ItemAreaClickListener {

    companion object {
        @JvmStatic
        fun newInstance(salesHeaderId: String): ParkedOrderDetailFragment = create(
            salesHeaderId = salesHeaderId
        )

        /**
         * Arguments are set before the fragment is attached, so the framework can restore them
         * when it recreates the fragment.
         */
        fun create(salesHeaderId: String): ParkedOrderDetailFragment {
            return ParkedOrderDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("kFragmentTitle", TranslationManager.translate("ParkedOrders"))
                    putString("salesHeaderId", salesHeaderId)
                }
            }
        }
    }

    val fragmentTag: String get() = "ParkedOrderDetailFragment"
    private val args: ParkedOrderDetailFragmentArgs by navArgs()
    /**
     * Set in onCreateView from the navigation arguments; later callbacks read it with !!, so they
     * rely on onCreateView having stored a non-null id.
     */
    private var salesHeaderId: String? = ""
    private lateinit var binding: RefreshActionListBinding
    /**
     * Filled by loadOrRefreshData; the adapter only ever gets sorted copies, so changes here reach
     * the screen only through updateLines.
     */
    private val parkedOrderLines = arrayListOf<SalesLine>()
    private lateinit var adapter : ParkedOrderLinesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appBar?.layoutDivider?.visibility = View.VISIBLE

        // A null state means first creation, so the notice is not shown again after the fragment
        // is restored.
        if (savedInstanceState == null) {
            dialogManager.showSnackBar(TranslationManager.translate("ItemsMayUpdated"), TranslationManager.translate("Close"))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.refresh_action_list, container, false)
        binding = RefreshActionListBinding.bind(view)
        salesHeaderId = args.params.salesHeaderId
        title = args.params.title

        if (salesHeaderId.isNullOrEmpty()) {
            findNavController().popBackStack()
        }

        // If the header or its lines are missing, the fragment pops and returns the bare view
        // without wiring the action bar or list.
        val salesHeader = realm.where(SalesHeader::class.java).equalTo("id", salesHeaderId).findFirst()
        if (salesHeader?.lines == null) {
            findNavController().popBackStack()
            return view
        }

        title = "#" + salesHeader!!.id?.substring(0, 10)

        var totalAmountWithPreOrderCampaignLinePrice = 0.0
        salesHeader.lines!!.forEach {
            val campaignLine = realm.where(PreOrderCampaignLine::class.java)
                .equalTo("lineNo", it.preOrderCampaignLineNo)
                .or()
                .equalTo("headerNo", it.preOrderCampaignNo).findFirst()
            totalAmountWithPreOrderCampaignLinePrice += campaignLine?.price?.let { price ->
                price * it.quantity
            } ?: (it.actualPrice * it.quantity)
        }

        // Starts with the header's stored amount; loadOrRefreshData later sets leftDescription to
        // a total computed from the lines.
        binding.action.updateTexts(
            TranslationManager.translate("TotalNoTax"),
            null,
            Utils.getMoney(salesHeader.amount),
            null,
            TranslationManager.translate("Continue"),
            null,
            null
        )

        binding.action.setActionHandlers(object : EdfActionLayout.ActionHandlers {
            override fun primaryButtonHandler() {
                super.primaryButtonHandler()
                // A missing or deleted customer stops Continue with a toast before any basket
                // work.
                val customer = salesHeader.customerId?.let {
                    Customer.getCustomer(realm, id = it)
                }
                if (customer == null || customer.isDeleted == true) {
                    dialogManager.showToast(TranslationManager.translate("CustomerInactive"), TranslationManager.translate("OK"))
                    return
                }

                val currentCustomer = Utils.customer
                // When the selected customer is not the order's customer, the block-status warning
                // is skipped and validateCustomer handles switching; a null order customer id is
                // compared as an empty string.
                if (currentCustomer == null || !currentCustomer.id.contentEquals(salesHeader.customerId ?: "")) {
                    validateCustomer(salesHeader = salesHeader)
                    return
                }

                // Block status 1 warns about shipping, 2 about invoicing; any other value
                // continues with no dialog, and confirming Yes leads to the same validateCustomer
                // call.
                val message = if(customer.blockStatus == 1){
                    TranslationManager.translate("CustomerIsBlockedToShipAreYouSure")
                }else if (customer.blockStatus == 2){
                    TranslationManager.translate("CustomerIsBlockedToInvoiceAreYouSure")
                }else{
                            null
                        };
                if(message != null){
                    dialogManager.showMessageDialog(TranslationManager.translate("ParkedOrders"), message , TranslationManager.translate("Yes"), true,
                        null, null,false,object : DialogManager.DialogHandlers{
                            override fun onOk() {
                                super.onOk()
                                validateCustomer(salesHeader = salesHeader)
                            }
                        }
                        ,false)
                }else{
                    validateCustomer(salesHeader = salesHeader)
                }
            }
        })

        val context = requireContext()
        // parkedOrderLines is still empty here, so the list starts blank until loadOrRefreshData
        // calls updateLines.
        adapter = ParkedOrderLinesAdapter(realm, parkedOrderLines.sortedBy { it.lineNo }, context)
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.adapter = adapter

        checkUpdatedPriceFromServer(salesHeader = salesHeader)
        // A refresh starts a load directly and, when the order has items, again when the price
        // check answers.
        binding.refresh.setOnRefreshListener {
            checkUpdatedPriceFromServer(salesHeader = salesHeader)
            loadOrRefreshData(salesHeaderId!!, salesHeader)
        }

        adapter.listener = this

        binding.noResult.tvText.text = TranslationManager.translate("YouDoNotHaveAnyItems")

        return view
    }

    /**
     * salesHeader is the basket header being checked, not the parked order. b runs only after the
     * server accepts continuing; basketSizeErrorHandler runs when that basket already has lines. A
     * null header or null lines calls neither.
     */
    private fun continueParkedOrder(salesHeader: SalesHeader?, b: () -> Unit, basketSizeErrorHandler: () -> Unit) {

        if(salesHeader?.lines == null){
            return
        }

        salesHeader.lines?.let {
            // An empty basket can take over the parked order; otherwise the basket has to be emptied first
            if (it.size == 0) {
                dialogManager.showMessageDialog(TranslationManager.translate("Basket") , TranslationManager.translate("AreYouSureWantToContinue"), TranslationManager.translate("Yes"), true,null,null, true, object : DialogManager.DialogHandlers{
                    override fun onOk() {
                        super.onOk()
                        dialogManager.showProgress()
                        // The request uses the fragment's parked-order id. A non-null result is an
                        // error text shown as a toast and b is skipped; null means success, so
                        // progress is hidden and b runs.
                        apiRequest.continueParkedOrder(id = salesHeaderId!!) {
                            it?.let {
                                dialogManager.showToast(it, TranslationManager.translate("OK"), true, true)
                            } ?: run {
                                dialogManager.hide()
                                b()
                            }
                        }
                    }
                }, false);
            } else {
                dialogManager.showSnackBar(TranslationManager.translate("EmptyBasketToContinue"), TranslationManager.translate("Close"), 0);
                basketSizeErrorHandler()
            }
        }
    }


    /**
     * Progress is shown first, and each branch hides it and reloads the lines, so the screen is
     * refreshed whether or not the order has items to price-check.
     */
    private fun checkUpdatedPriceFromServer(salesHeader: SalesHeader) {
        dialogManager.showProgress()
        val itemIds = salesHeader.getItemIdsInSalesHeader()
        if (itemIds.isNotEmpty()) {
            apiRequest.checkUpdatedPriceFromServer(itemIds, realm, 1000) { message ->
                dialogManager.hide()
                loadOrRefreshData(salesHeaderId!!, salesHeader)
                // The message is shown after the reload has been started, so it does not wait for
                // the lines to arrive.
                if (message != null && message.isNotEmpty()) {
                    dialogManager.showSnackBar(message)
                }
            }
        }else{
            dialogManager.hide()
            loadOrRefreshData(salesHeaderId!!, salesHeader)
        }
    }

    /**
     * Two paths. If the selected customer differs from the order's, the order customer's basket is
     * checked: on success the customer is switched, the screen pops and the order is marked
     * continued; with a non-empty basket the customer is only switched and the screen pops.
     * Otherwise the current basket is checked.
     */
    internal fun validateCustomer(salesHeader: SalesHeader) {
        val context = context
        val currentCustomerId = Utils.customer?.id
        // A null order customer id counts as a mismatch, and the let below then does nothing. With
        // no attached context nothing happens either.
        if (currentCustomerId == null || !currentCustomerId.contentEquals(salesHeader.customerId)) {
            if (context != null) {
                salesHeader.customerId?.let {
                    continueParkedOrder(BasketManager.getSelectedCustomerSalesHeader(it), b = {
                        Utils.controlSelectedCustomer(context, realm, it, {
                            findNavController().popBackStack()
                            changeBasketParkStatus(salesHeader)
                        }, {

                        })
                    }, basketSizeErrorHandler = {
                        Utils.controlSelectedCustomer(context, realm, it, {
                            findNavController().popBackStack()
                        }, {

                        })
                    })
                }
            }
        } else {
            // Same customer: on success the parked order is moved into the basket before leaving
            // the screen.
            continueParkedOrder(BasketManager.salesHeader, b = {
                changeBasketParkStatus(salesHeader)
                if(!Utils.isTablet) {
                    findNavController().popBackStack()
                    // On phones the bottom navigation is switched to the basket tab after popping;
                    // tablets only pop.
                    val bottomNavigationView = requireActivity().findViewById<View>(R.id.bottomNavigation) as BottomNavigationView
                    bottomNavigationView.selectedItemId = R.id.navigationBasket
                } else {
                    findNavController().popBackStack()
                }
            }, basketSizeErrorHandler = {
                if(!Utils.isTablet) {
                    findNavController().popBackStack()
                    val bottomNavigationView = requireActivity().findViewById<View>(R.id.bottomNavigation) as BottomNavigationView
                    bottomNavigationView.selectedItemId = R.id.navigationBasket
                } else {
                    findNavController().popBackStack()
                }
            })
        }
    }

    override fun onReceivedBasketUpdated(newItemAddedToBasket: Boolean, lineNo: Int) {
    }

    /**
     * Uses the item's own sales unit of measure code rather than the passed unitOfMeasureCode, and
     * does nothing if the id or that code is null.
     */
    override fun onClickItemArea(item: Item, unitOfMeasureCode: String) {
        val code = item.objSalesunitOfMeasure?.code
        val id = item.id
        if (id != null && code != null) {
            presentItemDetailScreenFromParkedOrderDetailFragment(id, code)
        }
    }

    private fun changeBasketParkStatus(salesHeader: SalesHeader) {
        // Hands the order to BasketManager, which performs the park-status change.
        BasketManager.continueOrder(salesHeader)
    }

    private fun loadOrRefreshData(salesHeaderId: String, salesHeader: SalesHeader) {
        // The list and action bar stay hidden while the spinner shows, until the request's
        // callback restores them.
        binding.refresh.isRefreshing = true
        binding.action.isVisible = false
        binding.list.isVisible = false

        apiRequest.getParkedOrderLines(realm, salesHeaderId) {
            // On an error text the list is shown again unchanged, and the action bar appears only
            // if an earlier load left lines in parkedOrderLines.
            it?.let {
                dialogManager.showToast(it, TranslationManager.translate("OK"), true, true)
                binding.refresh.isRefreshing = false
                binding.list.isVisible = true
                binding.action.isVisible = parkedOrderLines.isNotEmpty()
                return@getParkedOrderLines
            }

            // Lines are not loaded yet: reload the header and try again shortly
            if(salesHeader.lines != null && !salesHeader.lines!!.isLoaded) {
                // Retries every 500 ms on the main thread with a freshly queried header until its
                // lines are loaded; if the header no longer exists, no further load runs.
                Handler(Looper.getMainLooper()).postDelayed({
                    val newSalesHeader = realm.where(SalesHeader::class.java).equalTo("id", salesHeaderId).findFirst()
                    newSalesHeader?.let {
                        loadOrRefreshData(salesHeaderId, it)
                    }
                }, 500)
                return@getParkedOrderLines
            }

            // The list is rebuilt from scratch on every successful load, so lines removed on the
            // server disappear here.
            parkedOrderLines.clear()

            salesHeader.lines?.forEach {
                if (it.parentLineNo != 0) {
                    // A child line is shown only while its parent line is in the order
                    if (salesHeader.lines!!.any { fsit -> fsit.lineNo == it.parentLineNo }) {
                        parkedOrderLines.add(it)
                    }
                } else {
                    parkedOrderLines.add(it)
                }
            }

            val sortedParkedOrderLines = parkedOrderLines.sortedBy { it.lineNo }
            adapter.updateLines(sortedParkedOrderLines)
            binding.list.isVisible = true

            // The total runs over all header lines, including child lines left out of the list.
            // Example: campaign price 4.0 with quantity 3 gives 12.0, and no campaign line with
            // actualPrice 2.5 and quantity 2 gives 5.0, so the total is 17.0.
            var grandTotal = 0.0
            salesHeader.lines!!.forEach {
                // The query matches a campaign line by both line number and header number; findFirst
                // takes the first hit.
                val preOrderCampaignLine = realm.where(PreOrderCampaignLine::class.java)
                    .equalTo("lineNo", it.preOrderCampaignLineNo)
                    .and()
                    .equalTo("headerNo", it.preOrderCampaignNo).findFirst()
                grandTotal += preOrderCampaignLine?.price?.let { price ->
                    price * it.quantity
                } ?: (it.actualPrice * it.quantity)
            }
            binding.action.leftDescription = Utils.getMoneyWith2Digits(grandTotal)

            // The action bar and the empty-state view are always toggled opposite each other,
            // driven by the filtered list.
            binding.action.isVisible = sortedParkedOrderLines.isNotEmpty()
            binding.noResult.isVisible = sortedParkedOrderLines.isEmpty()
            binding.refresh.isRefreshing = false
        }
    }
}
