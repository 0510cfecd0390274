/*
 * Shows the basket's sales lines in a list with the header amount, a piece and item count, a
 * price-changed banner and a more-menu for merging, clearing and printing. BasketManager holds the
 * lines and header, and reloadBasketUI reads them to recompute the amount, title and visibility of
 * the list, action bar and empty view before refreshing the adapter. Basket edits arrive through
 * the adapter's listener callbacks, and fresh prices come from checkUpdatedPriceFromServer, which
 * runs on view creation, on tablet resume and on a broadcast registered in onCreate and
 * unregistered in onDestroy. lastLineId carries the last row's id across stop and saved state, so
 * scrollToBottom can skip a needless scroll.
 */
package com.aldatix.basket

import analytics.Analytics
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.aldatix.base.BaseFragment
import com.aldatix.basket.activity.BasketOperationsActivity
import com.aldatix.basket.activity.HaveYouSeenTheseActivity
import com.aldatix.basket.activity.PriceUpdatedSalesLinesDialogFragment
import com.aldatix.libraries.ui.components.symbols.EdfActionLayout
import com.aldatix.libraries.ui.managers.DialogManager
import com.aldatix.managers.BasketManager
import com.aldatix.managers.TranslationManager
import com.aldatix.managers.presentItemDetailScreenFromBasketFragment
import com.aldatix.managers.showSalesLineDialogFragment
import com.aldatix.models.ListData
import com.aldatix.models.SalesLine
import com.aldatix.shared.utils.Utils
import app.result.StartIntentContract
import app.ui.binding.ActionListBinding

/**
 * Implements SalesLinesAdapter.SalesLineListener so row taps, deletions and basket updates from
 * the adapter are handled here once prepareRecyclerView sets this fragment as the adapter's
 * delegate.
 */
class BasketFragment: BaseFragment(),
    SalesLinesAdapter.SalesLineListener {

    companion object {
        const val Tag = "BasketFragment"
    }

    /**
     * Holds the view binding only between onCreateView and onDestroyView; the binding getter below
     * throws once onDestroyView has set this back to null.
     */
    private var _binding: ActionListBinding? = null
    private val binding get() = _binding!!
    private var adapter: SalesLinesAdapter? = null
    /**
     * Id of the last list row, saved in onStop and restored from saved state; null or empty makes
     * scrollToBottom scroll without comparing.
     */
    private var lastLineId: String? = null

    /**
     * Entries of the more-menu, rebuilt in prepareUIElements; each entry's second value is the
     * code the selection handler matches on.
     */
    private var moreList = arrayListOf<ListData>()

    /**
     * Hides the banner when no line has a changed price; otherwise the title shows the count, e.g.
     * 3 lines gives "3 " followed by the translated word for Items.
     */
    private fun checkAndUpdatePriceChangedView() {
        val salesHeader = BasketManager.salesHeader
        val actualPriceChangedLineCount = salesHeader.getActualPriceChangedLineCount()
        if (actualPriceChangedLineCount == 0) {
            binding.contentLayout.isVisible = false
        } else {
            val title = "${actualPriceChangedLineCount} ${TranslationManager.translate("Items")}"
            binding.titleText.text = title
            binding.contentLayout.isVisible = true
        }
    }

    /**
     * Registered only on tablets; broadcasts with any other action are ignored.
     */
    private val getUpdatedPriceReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "GetUpdatedPrices") {
                checkUpdatedPriceFromServer()
            }
        }
    }

    /**
     * The progress indicator is hidden on both branches: with an empty basket no request is sent,
     * but the UI is still reloaded so the empty view appears. With items, all item ids go out in
     * one request with a page size of 1000, and the callback reloads the basket before hiding
     * progress, then shows a snackbar only for a non-null, non-empty message.
     */
    private fun checkUpdatedPriceFromServer() {
        dialogManager2.showProgress()
        val itemIds = BasketManager.getItemIdsInBasket()
        if (itemIds.isNotEmpty()) {
            apiRequest.checkUpdatedPriceFromServer(itemIdList = itemIds, realm = realm, pageSize = 1000) { message ->
                reloadBasketUI()
                dialogManager2.hide()
                if (message != null && message.isNotEmpty()) {
                    dialogManager2.showSnackBar(message)
                }
            }
        } else {
            reloadBasketUI()
            dialogManager2.hide()
        }
    }

    /**
     * Launcher for the recommendation screen; on RESULT_OK a "CustomerMustChoose" extra is shown
     * as a toast with a translated Close button, and any other result is ignored.
     */
    var basketOperationsAr = registerForActivityResult(StartIntentContract()) { result: ActivityResult? ->
        if (result!!.resultCode == Activity.RESULT_OK) {
            result.data?.getStringExtra("CustomerMustChoose")?.let { message ->
                dialogManager.showToast(message, TranslationManager.translate("Close"), true, true)
            }
        }
    }

    /**
     * Syncs the basket with its header first so the document reflects current values; withAmounts
     * decides whether prices appear, and a null HTML result prints nothing.
     */
    private fun createPrintHtml(withAmounts: Boolean) {
        BasketManager.updateBasketWithHeader()
        val salesHeader = BasketManager.salesHeader

        val preOrderDocumentHtml = salesHeader.generateHtmlForPreOrderDocument(context = requireActivity(), isPriceAvailable = withAmounts)
        if (preOrderDocumentHtml != null) {
            // The WebView is never attached to a layout and exists only to render the document for
            // printing.
            val webView = WebView(requireActivity())
            // The asset base URL lets relative references in the generated HTML resolve against
            // the app's bundled assets.
            webView.loadDataWithBaseURL(
                "file:///android_asset/",
                preOrderDocumentHtml,
                "text/html",
                "UTF-8",
                null
            )

            // Loading completes asynchronously, so the client attached inside printDocument still
            // receives onPageFinished and starts printing there.
            printDocument(webView)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun prepareUIElements() {
        binding.noResultView.tvText.text = TranslationManager.translate("ThereAreNoItemsInYourCart")
        binding.subtitleText?.text = TranslationManager.translate("PriceChangedWarning")

        binding.contentLayout?.setOnClickListener {
            showPriceUpdatedSalesLinesDialog()
        }

        // Assumes the app bar exists by this point; the !! throws otherwise.
        appBar!!.moreButton.isVisible = true
        binding.actionLayout.updateTexts(
            TranslationManager.translate("TotalNoTax"),
            null,
            "",
            null,
            TranslationManager.translate("Apply"),
            "",
            ""
        )

        // Does nothing beyond logging when the basket has one or fewer parent lines, since there
        // is nothing to merge.
        fun mergeLines() {
            Analytics.logEvent("mergeButtonPressed", pageName)
            if(BasketManager.getParentLinesSize() <= 1) return
            dialogManager2.showMessageDialog(
                title = TranslationManager.translate("Basket"),
                message = TranslationManager.translate("AreYouSureToMergeItems"),
                okButtonTitle = TranslationManager.translate("Yes"),
                addCancelButton = true,
                isCancelable = true,
                callbacks = object : DialogManager.DialogHandlers {
                    override fun onOk() {
                        BasketManager.mergeLinesWithSameItems()
                    }

                    override fun onCancel() {
                        dialogManager2.hide()
                    }
                }
            )
        }

        // After clearing, the banner is rechecked so a stale price-changed count does not remain
        // visible.
        fun removeAllItems() {
            Analytics.logEvent("removeAllButtonPressed", pageName)
            dialogManager2.showMessageDialog(
                title = TranslationManager.translate("Basket"),
                message = TranslationManager.translate("AreYouSureToRemoveAllItems"),
                okButtonTitle = TranslationManager.translate("Yes"),
                addCancelButton = true,
                isCancelable = true,
                callbacks = object : DialogManager.DialogHandlers {
                    override fun onOk() {
                        BasketManager.removeAllItemsFromBasket()
                        dialogManager2.showSnackBar(TranslationManager.translate("AllItemsRemovedFromBasketMessage"))
                        checkAndUpdatePriceChangedView()
                    }

                    override fun onCancel() {
                        dialogManager2.hide()
                    }
                }
            )
        }

        moreList.clear()
        moreList.add(ListData(TranslationManager.translate("MergeLines"), "MergeLines"))
        moreList.add(ListData(TranslationManager.translate("RemoveAllItems"), "RemoveAllItems"))
        moreList.add(ListData(TranslationManager.translate("Print"), "Print"))
        // The priced print entry appends the app currency in parentheses, e.g. the translated
        // Print followed by "(EUR)".
        moreList.add(ListData(String.format("%s(${Utils.getAppSetting()?.applicationCurrency})", TranslationManager.translate("Print")), "PrintWithPrice"))
        if (moreList.size == 0)
            appBar!!.moreButton.isVisible = false
        // Dispatches on the chosen entry's code; the !! assumes the dialog always passes a
        // selection.
        appBar!!.moreButton.setOnClickListener {
            dialogManager2.showSelectionSingleLineDialog(
                title = TranslationManager.translate("More"),
                datas = moreList,
                cancelButtonTitle = null,
                okButtonTitle = null,
            ) {
                when (it!!.selectionCode) {
                    "RemoveAllItems" -> removeAllItems()
                    "MergeLines" -> mergeLines()
                    "Print" -> {
                        Analytics.logEvent("printButtonPressed", pageName)
                        createPrintHtml(false)
                    }
                    "PrintWithPrice" -> {
                        Analytics.logEvent("printWithPriceButtonPressed", pageName)
                        createPrintHtml(true)
                    }
                    "RemoveAll" -> {
                        BasketManager.moveArchiveFromBasket()
                    }
                }
            }
        }
    }

    private fun printDocument(webView: WebView) {
        // Only attaches the client; printing itself starts in PrintWebViewClient.onPageFinished.
        webView.webViewClient = PrintWebViewClient(webView, this)
    }

    /**
     * Tablet only, and returns when no adapter exists yet. The scroll is posted so it runs after
     * the list lays out; it walks salesLines to find the position of the line with lineNo and
     * scrolls there, one position earlier when its item has a deposit, e.g. a match at index 5
     * with a deposit scrolls to 4.
     */
    private fun scrollToUpdatedLine(lineNo: Int) {
        if(!Utils.isTablet()) return
        adapter?.itemCount ?: return

        try {
            binding.recyclerView.post {

                var index = 0
                for (salesLine in BasketManager.salesLines) {
                    if(salesLine.lineNo == lineNo) {
                        binding.recyclerView?.let {
                            val isDeposit = salesLine.item?.hasDeposit == true
                            Utils.skipLinesAndScrollSmoothly(
                                it,
                                15,
                                when {
                                    isDeposit -> {index - 1}
                                    else -> index
                                }
                            )
                        }
                    }
                    // Incremented for every line, matching or not, so index stays equal to the
                    // line's position in salesLines.
                    index++
                }
            }
        } catch (ex: Exception) {}
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun reloadBasketUI() {
        try {
            val basketSize = BasketManager.salesLines.size
            val formattedAmount = when (BasketManager.salesHeader.type) {
                2 -> "-"
                else ->
                    Utils.getMoneyWith2Digits(BasketManager.salesHeader.amount)
            }
            binding.actionLayout.leftDescription = formattedAmount
            // Requires prepareRecyclerView to have created the adapter; before that the !! throws
            // into the catch below.
            adapter!!.notifyDataSetChanged()

            val salesLines = BasketManager.salesLines
            val parentLinesSize = salesLines.count { it.parentLineNo == 0 }

            val totalQuantity = BasketManager.getTotalQuantityOfBasket()
            title = ("$totalQuantity ${TranslationManager.translate("Piece")} (${parentLinesSize} ${TranslationManager.translate("Items")})")
            if (basketSize == 0) {
                binding.recyclerView.isVisible = false
                binding.actionLayout.isVisible = false
                binding.noResultView.isVisible = true
                appBar!!.moreButton.isVisible = false
            } else {
                if (moreList.size == 0)
                    appBar!!.moreButton.isVisible = false
                else
                    appBar!!.moreButton.isVisible = true
                binding.actionLayout.isVisible = true
                binding.recyclerView.isVisible = true
                if (BasketManager.salesLines.isEmpty()) {
                    binding.noResultView.isVisible = true
                } else {
                    binding.noResultView.isVisible = false
                }
                checkAndUpdatePriceChangedView()
            }
        } catch (exception: NullPointerException) {
            exception.printStackTrace()
        }
    }


    override fun onResume() {
        // The banner is hidden first and shown again only if checkAndUpdatePriceChangedView finds
        // changed prices during the reload; tablets also refetch prices on every resume.
        super.onResume()
        appBar!!.layoutDivider.isVisible = true
        if (moreList.size == 0) {
            appBar?.moreButton?.isVisible = false
        } else {
            appBar?.moreButton?.isVisible = true
        }
        binding.contentLayout?.isVisible = false
        reloadBasketUI()
        if(Utils.isTablet()) {
            checkUpdatedPriceFromServer()
        }
    }

    // Scrolls to the last line unless it is the line that was last shown, or when forced
    private fun scrollToBottom(force: Boolean = false) {
        // Returns when there is no adapter, and lists of two rows or fewer are never scrolled.
        // When lastLineId is set and matches the current last row, the position is kept, so
        // returning to an unchanged basket does not jump; phones jump to the row, tablets scroll
        // smoothly.
        val msgCount = adapter?.itemCount ?: return
        val lastIndex = msgCount - 1
        try {
            binding.recyclerView.post {
                if (msgCount > 2) {
                    if (lastLineId.isNullOrEmpty() || force) {
                        if(!Utils.isTablet()) {
                            binding.recyclerView.scrollToPosition(msgCount - 1)
                        } else {
                            binding.recyclerView?.let {
                                Utils.skipLinesAndScrollSmoothly(it, 15, lastIndex)
                            }
                        }
                    } else if (adapter!!.getSalesLineId(msgCount - 1) != lastLineId) {
                        if(!Utils.isTablet()) {
                            binding.recyclerView.scrollToPosition(msgCount - 1)
                        } else {
                            binding.recyclerView?.let {
                                Utils.skipLinesAndScrollSmoothly(it, 15, lastIndex)
                            }
                        }
                    }
                }
            }
        } catch (ex: Exception) {}
    }

    /**
     * Creates the adapter and makes this fragment its delegate before attaching it, then tries an
     * unforced scroll to the bottom.
     */
    private fun prepareRecyclerView() {
        val mLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = mLayoutManager
        adapter = SalesLinesAdapter(requireActivity(), realm)
        adapter!!.delegate = this
        binding.recyclerView.adapter = adapter
        scrollToBottom()
    }


    /**
     * New items force a scroll to the bottom; edits to existing lines scroll to that line instead,
     * and both cases refresh the banner.
     */
    override fun onReceivedBasketUpdated(newItemAddedToBasket: Boolean, lineNo: Int) {
        reloadBasketUI()
        if (newItemAddedToBasket) {
            scrollToBottom(true)
        } else {
            scrollToUpdatedLine(lineNo)
        }
        checkAndUpdatePriceChangedView()
    }

    /**
     * Tablet only; the receiver is registered as not exported, so other apps cannot deliver this
     * broadcast to it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(Utils.isTablet()) {
            val intentFilter = IntentFilter()
            intentFilter.addAction("GetUpdatedPrices")
            ContextCompat.registerReceiver(requireContext(), getUpdatedPriceReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding must exist before prepareUIElements, which reads it.
        _binding = ActionListBinding.inflate(inflater, container, false)
        val view = binding.root

        prepareUIElements()

        // With the recommendation engine enabled, the recommendation screen opens for a result;
        // otherwise, or when no app setting exists, the operations screen opens with a title
        // counting all lines, not only parent lines as reloadBasketUI does.
        binding.actionLayout.setActionHandlers(object : EdfActionLayout.ActionHandlers {
            override fun primaryButtonHandler() {
                super.primaryButtonHandler()
                Utils.getAppSetting()?.let {
                    if(it.recommendationEngineEnabled) {
                        val intent = Intent(activity, HaveYouSeenTheseActivity::class.java)
                        basketOperationsAr.launch(intent)
                    } else {
                        val intent = Intent(activity, BasketOperationsActivity::class.java)
                        intent.putExtra("appBarTitle", "${BasketManager.getTotalQuantityOfBasket()} ${TranslationManager.translate("Piece")} (${BasketManager.salesLines.size} ${TranslationManager.translate("Items")})")
                        startActivity(intent)
                    }
                } ?: run {
                    val intent = Intent(activity, BasketOperationsActivity::class.java)
                    intent.putExtra("appBarTitle", "${BasketManager.getTotalQuantityOfBasket()} ${TranslationManager.translate("Piece")} (${BasketManager.salesLines.size} ${TranslationManager.translate("Items")})")
                    startActivity(intent)
                }
            }
        })
        // The "lineNo" key holds a line id; an empty or missing value keeps the current
        // lastLineId. This runs before prepareRecyclerView so its scroll sees the restored id.
        val savedLineId = savedInstanceState?.getString("lineNo", "")
        lastLineId = if (savedLineId.isNullOrEmpty()) lastLineId else savedLineId
        prepareRecyclerView()
        return view
    }

    /**
     * Launcher handed to showSalesLineDialogFragment when a line is opened.
     */
    private var underCostReasonAr = registerForActivityResult(StartIntentContract()) { result: ActivityResult? ->
        result!!.data?.getStringExtra("salesLineId")
    }

    @SuppressLint("SetTextI18n")
    override fun onLinePressed(salesLine: SalesLine) {
        // Lines whose isValid is false are ignored.
        if (salesLine.isValid) {
            showSalesLineDialogFragment(salesLine, underCostReasonAr)
        }
    }

    override fun onDeletePressed(salesLine: SalesLine) {
        // Deletion goes through BasketManager with null as the second argument.
        BasketManager.deleteLine(salesLine, null)
    }

    /**
     * Opens the item detail only when the item has an id.
     */
    override fun onItemPressed(salesLine: SalesLine) {
        salesLine.item?.id?.let {
            // Does nothing if the item has no sales unit of measure.
            salesLine.item?.objSalesunitOfMeasure?.code?.let { code ->
                presentItemDetailScreenFromBasketFragment(it, code)
            }
        }
    }
    /**
     * Shown in the child fragment manager, with the translated header text as the fragment tag.
     */
    private fun showPriceUpdatedSalesLinesDialog() {
        val fragmentManager = childFragmentManager
        val priceUpdatedSalesLinesDialogFragment = PriceUpdatedSalesLinesDialogFragment.newInstance()
        priceUpdatedSalesLinesDialogFragment.show(fragmentManager, TranslationManager.translate("PriceChangedHeader"))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views; the binding getter throws from here until the next onCreateView.
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the last row's id only while views exist, a user is signed in and the list is
        // non-empty.
        if (_binding != null && Utils.currentUser != null) {
            binding.recyclerView.layoutManager?.itemCount?.let {
                if (it > 0) {
                    val lastSavedLineId = adapter?.getSalesLineId(it-1)
                    outState.putString("lineNo", lastSavedLineId)
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Hides the menu button when leaving and records the last row's id, which scrollToBottom
        // compares against the next time.
        appBar!!.moreButton.isVisible = false
        if (Utils.currentUser != null) {
            binding.recyclerView.layoutManager?.itemCount?.let {
                if (it > 0) {
                    val lastSavedLineId = adapter?.getSalesLineId(it-1)
                    lastLineId = lastSavedLineId
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every device whenever the view is created, unlike the tablet-only refresh in
        // onResume.
        checkUpdatedPriceFromServer()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors onCreate, which registered only on tablets; a failing unregister is printed
        // instead of thrown.
        if(Utils.isTablet()) {
            try {
                requireContext().unregisterReceiver(getUpdatedPriceReceiver)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Returns the companion Tag value.
     */
    val fragmentTag: String
        get() = Tag
}
