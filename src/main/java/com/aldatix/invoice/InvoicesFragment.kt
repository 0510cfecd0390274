/*
 * Shows one kind of the current customer's invoices, open or closed, in a pull-to-refresh list,
 * with a bar that totals gross and remaining amounts. create() puts the type into the arguments,
 * and onCreate reads it back. onViewCreated sets up the layout manager and adapter. Both onResume
 * and a refresh swipe call fetchInvoices, whose callback switches between the list and the empty
 * view and passes the rows to reloadAdapterData. Views are reachable only between onCreateView and
 * onDestroyView, so the asynchronous callbacks check _binding before touching them.
 */
package com.aldatix.invoice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.Analytics
import app.ui.binding.RefreshListBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.Response
import com.android.volley.VolleyError
import com.aldatix.R
import com.aldatix.base.BaseFragment
import com.aldatix.main.activity.MainActivity
import com.aldatix.managers.ConnectionManager
import com.aldatix.managers.TranslationManager
import com.aldatix.managers.presentOrderDetailsScreenFromPhoneUIHolderFragment
import com.aldatix.models.PostedHeader
import com.aldatix.shared.activities.PdfViewerActivity
import com.aldatix.shared.utils.Utils
import com.google.gson.Gson
import java.math.BigDecimal
import java.util.HashMap

class InvoicesFragment : BaseFragment(), PostedHeaderAdapter.OnInvoiceActionListener {
    fun getFragmentTag(): String  = Tag

    private var type = Type.Open
    private var _binding: RefreshListBinding? = null
    /**
     * Throws if read after onDestroyView has cleared _binding, so late callbacks must test
     * _binding instead.
     */
    private val binding get() = _binding!!
    private lateinit var adapter: PostedHeaderAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the arguments are missing or hold no "type", so the fragment must be built
        // through create(); API 33 and later use the typed overload.
        type = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) { arguments?.getSerializable("type", Type::class.java)!! } else { arguments?.getSerializable("type")!! as Type }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.refresh_list_invoices, container, false)
        _binding = RefreshListBinding.bind(rootView)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeViews()
        prepareRecyclerView()
        binding.refreshLayout.setOnRefreshListener { fetchInvoices() }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume as well as on a swipe, so the list never shows rows from an
        // earlier visit without a new request.
        fetchInvoices()
        prepareListByTablet {

        }
    }

    private fun initializeViews() {
        binding.noResultView.tvText.text = TranslationManager.translate("YouDoNotHaveAnyInvoice")
        // Built every time but attached only on tablets; phones get a single-column linear list.
        gridLayoutManager = GridLayoutManager(activity, Utils.columnCountGridView) // for tablet
        if (!Utils.isTablet()) {
            binding.recyclerView.layoutManager = LinearLayoutManager(context)
        } else {
            binding.recyclerView.layoutManager = gridLayoutManager
        }
        binding.actionLayout.updateTexts(TranslationManager.translate("Total"), TranslationManager.translate("RemainingAmount"), null, null, null, null, null)
    }

    private fun fetchInvoices() {
        // With no network only the spinner stops, and whatever list is on screen stays unchanged.
        if (!checkNetwork()) {
            binding.refreshLayout.isRefreshing = false
            return
        }
        // The list and the totals bar stay hidden during the request; the callback decides what to
        // show again.
        binding.recyclerView.visibility = View.GONE
        binding.refreshLayout.isRefreshing = true
        binding.actionLayout.visibility = View.GONE

        // Throws if no customer is stored.
        apiRequest.getInvoices(
            customerId = Utils.getCustomer()?.id!!,
            type = type.code
        ) { headers: List<PostedHeader>?, message: String?, error: VolleyError? ->
            if (context == null || _binding == null) return@getInvoices
            binding.refreshLayout.isRefreshing = false
            // The error goes to the shared listener but does not stop this callback; the message
            // and headers still decide the screen.
            error?.let { conSessionErrorListener.onErrorResponse(it) }
            // A message takes priority over any headers, and the totals bar stays hidden from
            // before the request.
            if (message != null) {
                binding.recyclerView.visibility = View.GONE
                binding.noResultView.visibility = View.VISIBLE
                dialogManager2.showSnackBar(message, TranslationManager.translate("OK"))
                return@getInvoices
            }

            if ((headers == null || headers.isEmpty())) {
                binding.recyclerView.visibility = View.GONE
                binding.actionLayout.visibility = View.GONE
                binding.noResultView.visibility = View.VISIBLE
            } else {
                binding.recyclerView.visibility = View.VISIBLE
                binding.noResultView.visibility = View.GONE
                // reloadAdapterData may hide this bar again, depending on the type and the user's
                // price setting.
                binding.actionLayout.visibility = View.VISIBLE
                reloadAdapterData(headers)
                binding.recyclerView.visibility = View.VISIBLE
            }
        }
    }

    private fun prepareRecyclerView() {
        adapter = PostedHeaderAdapter(requireContext())
        adapter.setListener(this)
        binding.recyclerView.adapter = adapter
        // Starts with no rows and zero totals until the first response arrives.
        reloadAdapterData(null)
    }

    private fun reloadAdapterData(headers: List<PostedHeader>?) {
        // Closed invoices never show the totals bar; open ones show it only if the user has
        // showPrices.
        when (type) {
            Type.Closed -> {
                binding.actionLayout.visibility = View.GONE
            }
            Type.Open -> {
                val user = Utils.getUser()
                if (user != null && user.showPrices) {
                    binding.actionLayout.visibility = View.VISIBLE
                } else {
                    binding.actionLayout.visibility = View.GONE
                }
            }
        }
        // Sums with BigDecimal and turns the result into a Double only for formatting; rows of
        // 10.50 and 4.25 show 14.75, and a null list shows 0.0.
        binding.actionLayout.leftDescription =
            Utils.getMoney(headers?.fold(BigDecimal.ZERO) { acc, model -> acc.add(model.grossAmount) }?.toDouble() ?: 0.0)
        binding.actionLayout.rightDescription =
            Utils.getMoney(headers?.fold(BigDecimal.ZERO) { acc, model -> acc.add(model.remainingAmount) }?.toDouble() ?: 0.0)
        adapter.setItems(headers)
    }



    override fun onInvoiceSelected(invoice: PostedHeader) {
        // Shows the first 10 characters of the id after '#'. A shorter id makes substring throw,
        // and the catch then uses the whole id, so "ABC" becomes "#ABC".
        val orderNo = try {  "#${invoice.postedHeaderId.substring(0, 10)}"  } catch (ie: Exception) {  "#${invoice.postedHeaderId}"  }
        presentOrderDetailsScreenFromPhoneUIHolderFragment(invoice, orderNo)
    }

    override fun onReceivedBasketUpdated(newItemAddedToBasket: Boolean, lineNo: Int) {
        // Recomputes the totals and rebinds from the rows the adapter already holds, without a new
        // request.
        reloadAdapterData(adapter.items)
    }

    override fun onDownloadPdfButtonPressed(invoice: PostedHeader) {
        Analytics.logEvent("downloadPdfButtonPressed", pageName)
        var dataHolder: ByteArray? = null
        dialogManager.showProgress("")
        val response: Response.Listener<ByteArray> = Response.Listener<ByteArray> { response ->
            dialogManager.hide()
            dataHolder = response
            val rsp = response
            if (rsp != null) {
                (activity as? MainActivity)?.let { activity ->
                    Utils.saveToGlobals("pdfViewer", Gson().toJson(rsp))
                    PdfViewerActivity.open(invoice, activity)
                }
            }
        }
        val headers = HashMap<String, String>()
        headers["Cache-Control"] = "no-cache"
        headers["Content-Type"] = "application/pdf"
        // The request path includes the customer id and the invoice id, with the invoice's type as
        // a query value. On failure the progress is hidden and a toast is shown.
        ConnectionManager.getInputStream("customers/${Utils.getCustomer()?.id}/invoices/${invoice.postedHeaderId}/pdf?type=${invoice.type}", headers, response) {
            dialogManager.hide()
            dialogManager2.showToast(TranslationManager.translate("CouldNotFindInvoice"), TranslationManager.translate("Close"), true, true)
        }
    }

    companion object {
        const val Tag = "InvoicesFragment"

        /**
         * Also stores a translated tab title in the arguments and in tabTitle, and marks the
         * fragment as embedded in the phone UI holder.
         */
        fun create(type: Type): InvoicesFragment =
            InvoicesFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("type", type)
                    putString("kFragmentTitle", if (type == Type.Open) TranslationManager.translate("Open") else TranslationManager.translate("Closed"))
                }
                tabTitle = if (type == Type.Open) TranslationManager.translate("Open") else TranslationManager.translate("Closed")
                embeddedInPhoneUIHolder = true
            }

        @JvmStatic
        fun newInstance(type: Type): InvoicesFragment {
            return create(type)
        }
    }

    /**
     * code is the number sent to getInvoices as the type.
     */
    enum class Type(val code: Int) {
        Open(1),
        Closed(2)
    }
}
