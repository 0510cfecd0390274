/*
 * Shows a list of payments fetched through PaymentsManager, either for the current customer or for
 * a date picked in the header filter, and lets the user open a payment or print its document.
 * onViewCreated binds the views, onActivityCreated wires the header filter and builds the adapter,
 * and onResume, pull-to-refresh and date picks all call getPaymentHistory. Every assignment to
 * paymentHeaders runs reloadData through its setter, so each fetch result updates both the header
 * title and the adapter. Printing asks for a printout type when the app setting lists more than
 * one, then fetches the document and sends it on as HTML or ZPL.
 */
package com.aldatix.payment.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.aldatix.base.BaseFragment
import com.aldatix.R
import com.aldatix.main.utils.FragmentPosition
import androidx.navigation.findNavController
import com.aldatix.managers.TranslationManager as LocalizationManager
import com.aldatix.managers.PaymentsManager
import com.aldatix.models.BaseResponse
import com.aldatix.models.PaymentHeader
import com.aldatix.payment.adapter.CompletedPaymentsAdapter
import com.aldatix.shared.adapters.ListDataAdapter
import com.aldatix.shared.utils.Utils as AppUtils
import com.aldatix.shared.utils.WHFormatter
import com.aldatix.shared.views.HeaderFilterLayout
import com.google.gson.JsonArray
import java.util.ArrayList
import java.util.Date

class CompletedPaymentsFragment : BaseFragment() {
	var selectedDate: Date? = null
	val paymentsManager: PaymentsManager = PaymentsManager()
	/**
	 * The setter also fires for the empty list assigned at the start of each fetch, so the list
	 * clears while loading; adapter and listHeaderLayout must already be set, which holds because
	 * onResume runs after onViewCreated and onActivityCreated.
	 */
	var paymentHeaders: List<PaymentHeader> = ArrayList()
		set(paymentHeaders){
			field = paymentHeaders
			reloadData()
		}
	lateinit var adapter: CompletedPaymentsAdapter


	//UI
	lateinit var swipeRefreshLayout: SwipeRefreshLayout
	lateinit var paymentsRecyclerView: RecyclerView
	lateinit var listHeaderLayout: HeaderFilterLayout

	val fragmentTag: String
		get() = Tag

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)

		// The first lambda hands the filter the current date; the second stores a newly picked
		// date and refetches, which switches getPaymentHistory to the by-date request.
		listHeaderLayout.setup(dialogManager, {selectedDate}, {date->
			selectedDate = date
			getPaymentHistory()
		})
		prepareRecyclerView()

	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
	{
		return inflater.inflate(R.layout.fragment_completed_payments, container, false);
	}

	override fun onDestroy() {
		super.onDestroy()
		paymentsManager.disable()
	}

	fun onInterceptActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

	}

	override fun onReceivedBasketUpdated(newItemAddedToBasket: Boolean, lineNo: Int) {

	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
		paymentsRecyclerView = view.findViewById(R.id.paymentsRecyclerView)
		listHeaderLayout = view.findViewById(R.id.listHeaderLayout)
		// Hiding the header does not stop reloadData from setting its title.
		if(AppUtils.isHeaderFilterEnabled().not())
			listHeaderLayout.visibility = View.GONE
		swipeRefreshLayout.setOnRefreshListener{
			// The swipe spinner is stopped at once; progress is shown by the loading dialog that
			// getPaymentHistory opens.
			swipeRefreshLayout.isRefreshing = false
			getPaymentHistory()
		}
	}

	override fun onResume() {
		super.onResume()


		getPaymentHistory()
	}

	private fun getPaymentHistory() {
		dialogManager.showLoading("GettingPayments")
		paymentHeaders = ArrayList()
		// A set date takes the by-date request and returns, so the customer request below runs
		// only when no date is chosen.
		if(null != selectedDate){
			paymentsManager.getPaymentsByDate(selectedDate!!){response, error, volleyError ->
				volleyError?.let { conSessionErrorListener.onErrorResponse(it)}
				error?.let {
					dialogManager.hideLoading()
					dialogManager.showMessage(it)
					return@getPaymentsByDate
				}
				// The response body is cast to JsonArray, and the parsed list replaces
				// paymentHeaders, which refreshes the UI through the setter.
				paymentHeaders = PaymentHeader.parseAsList(response.responseBody as JsonArray)
				dialogManager.hideLoading()
			}
			return
		}

		// The customer path needs a current customer; the !! throws if AppUtils returns none.
		val customerId = AppUtils.getCustomer()!!.id
		paymentsManager.getCustomerPayments(customerId){response, error, volleyError ->
			volleyError?.let { conSessionErrorListener.onErrorResponse(it)}
			error?.let {
				dialogManager.hideLoading()
				dialogManager.showMessage(it)
				return@getCustomerPayments
			}
			paymentHeaders = PaymentHeader.parseAsList(response.responseBody as JsonArray)
			dialogManager.hideLoading()
		}
	}

	private fun prepareRecyclerView(){
		adapter = CompletedPaymentsAdapter({paymentHeader ->
			val fragment = CompletedPaymentFragment.newInstance(paymentHeader)
			activity?.findNavController(R.id.navHost)?.navigate(R.id.completedPayment, fragment.arguments)
		}, {paymentHeader ->

			val printoutTypeRequests = AppUtils.getAppSetting()!!.paymentDocumentPrintOutTypes
			// With more than one configured type the user picks one from a list dialog; with
			// exactly one it is used directly; with none, type 0 (HTML) is requested.
			if(printoutTypeRequests.size > 1){
				val contentView = LayoutInflater.from(context).inflate(R.layout.dialogbox_listdata, null);
				val listView = contentView.findViewById<ListView>(R.id.listView)
				val printDialogAdapter = ListDataAdapter(context, printoutTypeRequests)
				listView.adapter = printDialogAdapter
				listView.setOnItemClickListener{_, _, i, _ ->
					dialogManager.hideLoading()
					val printoutType = printoutTypeRequests[i]
					// The type code is stored as a string and parsed to Int here; a null or
					// non-numeric code throws.
					getPaymentDocumentFor(paymentHeader, printoutType.code!!.toInt())
				}
				dialogManager.showView(contentView)
			} else if(printoutTypeRequests.size == 1) {
				val printoutType = printoutTypeRequests.first()
				getPaymentDocumentFor(paymentHeader, printoutType.code!!.toInt())
			} else {
				getPaymentDocumentFor(paymentHeader, 0)
			}
		})
		paymentsRecyclerView.layoutManager = LinearLayoutManager(context)
		paymentsRecyclerView.adapter = adapter
	}

	private fun reloadData() {
		if(null != selectedDate)
			// The title is the translated "All" text followed by the date formatted day-month-year
			// with dashes; without a date it falls back to the translated "ActiveCustomer" text.
			listHeaderLayout.setTitleText(LocalizationManager.translate("All") + " " + WHFormatter.dateToString(selectedDate!!, "dd-MM-yyyy"))
		else
			listHeaderLayout.setTitleText(LocalizationManager.translate("ActiveCustomer"))
		adapter.loadData(paymentHeaders)
	}

	private fun getPaymentDocumentFor(paymentHeader: PaymentHeader, requestPrintoutType: Int) {
		dialogManager.showLoading("")
		paymentsManager.getPaymentDocument(paymentHeader.getCustomerId(), paymentHeader.getId(), requestPrintoutType) { response, error, volleyError ->
			volleyError?.let { conSessionErrorListener.onErrorResponse(it)}
			error?.let {
				dialogManager.hideLoading()
				dialogManager.showMessage(it)
				return@getPaymentDocument
			}

			// For type 0 the loading dialog is hidden in printHtml's callback, after printing
			// ends; for type 1 it is hidden before the Zebra printer is launched with the ZPL
			// text.
			if (requestPrintoutType == 0) { //html
				paymentsManager.printHtml(context, response.responseBody?.asString ?: ""){ error ->
					dialogManager.hideLoading()
					error?.let{
						dialogManager.showMessage(it)
					}
				}
			} else if (requestPrintoutType == 1)	{ //zpl
				dialogManager.hideLoading()
				paymentsManager.launchZebraPrinter(context, response.responseBody?.asString, null)
			}
		}
	}

	companion object {
		const val Tag = "CompletedPaymentsFragment"
		@JvmStatic
		fun newInstance() : CompletedPaymentsFragment {
			val cpFragment = CompletedPaymentsFragment()
			val args = Bundle()
			// The title is translated when the fragment is created and passed in its arguments
			// under "kFragmentTitle".
			args.putString("kFragmentTitle", LocalizationManager.translate("SentPayments"))

			cpFragment.arguments = args
			return cpFragment
		}

	}
}
