/*
 * Fetches invoices and payments from a server, posts new payments, and prints payment documents
 * either through Android's print framework or a Zebra printer selection screen. Each network
 * method builds a relative endpoint and sends it through ConnectionManager. It parses the reply or
 * error with BaseResponse.parseFrom and hands the result to the caller's completion through
 * dispatchResponse. The enabled flag they share lets disable() silence every later callback,
 * including those of requests already in flight. HTML printing loads the markup into a WebView and
 * prints from PrintingWebViewClient once the page has finished loading.
 */
package com.aldatix.managers

import android.content.Context
import android.content.Intent
import android.os.Build
import android.print.PrintAttributes
import android.print.PrintManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import com.android.volley.Response
import com.android.volley.VolleyError
import com.aldatix.models.BaseResponse
import com.aldatix.models.PaymentHeader
import com.aldatix.payment.activity.ZEBRAPrinterSelectionActivity
import com.aldatix.shared.utils.Utils as AppUtils
import com.aldatix.shared.utils.WHFormatter
import org.json.JSONObject
import printing.output.PrintDocumentWriter
import java.util.Date

class PaymentsManager {

    /**
     * All network results pass through here and are dropped once disable() has run. message is
     * null on success and the server's user message otherwise; error is non-null only when Volley
     * reported a failure.
     */
    private fun dispatchResponse(
            response: BaseResponse,
            message: String?,
            error: VolleyError?,
            completion: (BaseResponse, String?, VolleyError?) -> Unit) {
        if (enabled) {
            completion(response, message, error)
        }
    }

    /**
     * Nothing in this class sets enabled back to true, so a disabled manager stays silent for the
     * rest of its life.
     */
    fun disable() {
        enabled = false
    }

    /**
     * A reply counts as success only when isSuccess is true and a body is present; a success flag
     * with no body still reaches completion, but with the user message attached.
     */
    fun getInvoices(customerId: String, completion: (BaseResponse, String?, VolleyError?) -> Unit) {
        val endPoint = "customers/$customerId/invoices?status=1"

        // disable() does not cancel the request; its reply still arrives and is then discarded.
        ConnectionManager.sendGetRequest(endPoint, Response.Listener<JSONObject> { response ->
            val responseBody = BaseResponse.parseFrom(response)
            if (responseBody.isSuccess && responseBody.responseBody != null) {
                dispatchResponse(responseBody, null, null, completion)
            } else {
                dispatchResponse(responseBody, responseBody.userMessage, null, completion)
            }
        }, Response.ErrorListener { error ->
            val responseBody = BaseResponse.parseFrom(error)
            dispatchResponse(responseBody, responseBody.userMessage, error, completion)
        })
    }

    /**
     * printType is passed through unchanged as a query parameter; replies are handled by the same
     * success rule as getInvoices.
     */
    fun getPaymentDocument(customerId: String, paymentId: Int, printType: Int, completion: (BaseResponse, String?, VolleyError?) -> Unit) {
        val endPoint = "customers/$customerId/payments/$paymentId?printType=$printType"

        ConnectionManager.sendGetRequest(endPoint, Response.Listener<JSONObject> { response ->
            val responseBody = BaseResponse.parseFrom(response)
            if (responseBody.isSuccess && responseBody.responseBody != null) {
                dispatchResponse(responseBody, null, null, completion)
            } else {
                dispatchResponse(responseBody, responseBody.userMessage, null, completion)
            }
        }, Response.ErrorListener { error ->
            val responseBody = BaseResponse.parseFrom(error)
            dispatchResponse(responseBody, responseBody.userMessage, error, completion)
        })
    }

    /**
     * Only the calendar day is sent, so any moment within one day produces the same request.
     */
    fun getPaymentsByDate(date: Date, completion: (BaseResponse, String?, VolleyError?) -> Unit) {
        val dateString = WHFormatter.dateToString(date, "yyyy-MM-dd")
        val endPoint = "salesperson/payments?postingDate=$dateString"

        ConnectionManager.sendGetRequest(endPoint, Response.Listener<JSONObject> { response ->
            val responseBody = BaseResponse.parseFrom(response)
            if (responseBody.isSuccess && responseBody.responseBody != null) {
                dispatchResponse(responseBody, null, null, completion)
            } else {
                dispatchResponse(responseBody, responseBody.userMessage, null, completion)
            }
        }, Response.ErrorListener { error ->
            val responseBody = BaseResponse.parseFrom(error)
            dispatchResponse(responseBody, responseBody.userMessage, error, completion)
        })
    }

    fun getCustomerPayments(customerId: String, completion: (BaseResponse, String?, VolleyError?) -> Unit) {
        val endPoint = "customers/$customerId/payments"

        ConnectionManager.sendGetRequest(endPoint, Response.Listener<JSONObject> { response ->
            val responseBody = BaseResponse.parseFrom(response)
            if (responseBody.isSuccess && responseBody.responseBody != null) {
                dispatchResponse(responseBody, null, null, completion)
            } else {
                dispatchResponse(responseBody, responseBody.userMessage, null, completion)
            }
        }, Response.ErrorListener { error ->
            val responseBody = BaseResponse.parseFrom(error)
            dispatchResponse(responseBody, responseBody.userMessage, error, completion)
        })
    }

    /**
     * The payment body is the JSON from PaymentHeader.getJson(), while printType travels in the
     * query string; the response is handled exactly like the GET requests.
     */
    fun postPayment(customerId: String, paymentHeader: PaymentHeader, printType: Int, completion: (BaseResponse, String?, VolleyError?) -> Unit) {
        val endPoint = "customers/$customerId/payments?printType=$printType"
        ConnectionManager.sendPostRequest(endPoint, paymentHeader.getJson(), Response.Listener<JSONObject> { response ->
            val responseBody = BaseResponse.parseFrom(response)
            if (responseBody.isSuccess && responseBody.responseBody != null) {
                dispatchResponse(responseBody, null, null, completion)
            } else {
                dispatchResponse(responseBody, responseBody.userMessage, null, completion)
            }
        }, Response.ErrorListener { error ->
            val responseBody = BaseResponse.parseFrom(error)
            dispatchResponse(responseBody, responseBody.userMessage, error, completion)
        })
    }

    /**
     * Loading is asynchronous, so printing and the call to function happen later in
     * PrintingWebViewClient.onPageFinished. The asset base URL lets the HTML refer to files in the
     * app's assets by relative path.
     */
    fun printHtml(context: Context?, htmlString: String, function: ((String?) -> (Unit))?) {
        // Below API level 21 no WebView is created and function receives the message immediately.
        if (Build.VERSION.SDK_INT >= 21) {
            val webView = WebView(context)
            webView.loadDataWithBaseURL("file:///android_asset/", htmlString,
                                        "text/html", "UTF-8", null)

            // The client keeps webView so it can build the print adapter from the same view that
            // loaded the page.
            webView.webViewClient = PrintingWebViewClient(context, webView, function)
        } else {
            function?.invoke("Printing the document is not supported under Android 5.")
        }
    }

    /**
     * The callback gets null whether or not the activity started, including when context or
     * textToPrint is null.
     */
    fun launchZebraPrinter(context: Context?, textToPrint: String?, function: ((String?) -> (Unit))?) {
        if (context != null && textToPrint != null) {
            val intent = Intent(context, ZEBRAPrinterSelectionActivity::class.java)
            intent.putExtra("STRING_TO_PRINT", textToPrint)
            ContextCompat.startActivity(context, intent, null)
        }
        function?.invoke(null)
    }

    /**
     * Printing starts each time onPageFinished fires for the view this client is attached to.
     */
    class PrintingWebViewClient(private val context: Context?, private val view: WebView, private val function: ((String?) -> (Unit))?) : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            // Creates print manager instance.
            val printManager = context?.getSystemService(Context.PRINT_SERVICE) as PrintManager

            // Creates a print adapter for the loaded page.
            val printAdapter =
                this.view.createPrintDocumentAdapter("Document") // job name

            // Creates a print job with name "Payment Document"
            val printJob =
                printManager.print("Payment Document", printAdapter, PrintAttributes.Builder().build())

            // Appends the new job to the list returned by printJobs.
            val mPrintJobs = printManager.printJobs
            mPrintJobs.add(printJob)

            // Requires a logged-in user; the !! throws when currentUser is null.
            val user = AppUtils.currentUser!!

            // With auto print on, the same adapter is also written to a file under
            // Edaf/Documents/PrintJobs and a translated wait message is shown, alongside the
            // system print dialog.
            if (user.autoPrintStatus) {
                // Writes the print document to a file when auto print is on.
                val destinationFile = PrintDocumentWriter("Edaf/Documents/PrintJobs", "payment_document")
                destinationFile.write(printAdapter)
                ToastHelper.showToast(TranslationManager.translate("MessagePleaseWait"))
            }

            // function always receives null here, so callers learn nothing about whether the job
            // succeeded.
            function?.invoke(null)
        }
    }

    /**
     * Although declared last, it is initialised when the instance is created, so every new manager
     * starts enabled.
     */
    private var enabled = true
}
