/*
 * Wraps the app's REST endpoints, each public method building a relative URL from its arguments
 * and sending it through ConnectionManager as a GET, POST or PUT. Each response goes through
 * BaseResponse.parseFrom, and a call counts as successful only when isSuccess is true and
 * responseBody is non-null. Results go back through a completion lambda, with failures reported as
 * nulls, the server's userMessage and, for some methods, the VolleyError. The paged id methods
 * read hasNextPage and pageNumber from the raw JSON and the id list through a Gson TypeToken
 * subclass. Three methods also write to the given Realm: parked order lines, parked order headers,
 * and refreshed items with their price list lines.
 */
package com.aldatix.managers

import com.android.volley.VolleyError
import com.aldatix.models.BaseResponse
import com.aldatix.models.Item
import com.aldatix.models.OrderChallenge
import com.aldatix.models.PostedHeader
import com.aldatix.models.PostedHeaderType
import com.aldatix.models.PostedLine
import com.aldatix.models.PriceListLine
import com.aldatix.models.PrintJob
import com.aldatix.models.SalesHeader
import com.aldatix.models.SalesLine
import com.aldatix.models.UnitOfMeasure
import com.aldatix.models.Warehouse
import com.aldatix.shared.utils.Utils
import com.aldatix.shared.utils.Utils.Companion.useInTransaction
import com.aldatix.shared.utils.WHFormatter
import com.aldatix.shared.utils.gson.DateSerializer
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.realm.Realm
import org.json.JSONObject
import java.util.Date

/**
 * Has no fields, so every call is independent and the only shared state is the Realm a caller
 * passes in.
 */
class ApiRequest {
    /**
     * Tells the server a print job has been handled by sending a PUT with an empty JSON object.
     * Both success and failure are ignored, and within this class it is called only after
     * getDocumentToPrint has stored the PDF.
     */
    private fun updateDocument(id: String) {
        val mUrl = "printJobs/$id/update"
        val postData = JSONObject()
        ConnectionManager.put(mUrl, postData, { }) { }
    }

    /**
     * Fetches one page of best-selling item ids for a category and customer. Any failure, whether
     * reported by the server or at the transport level, gives three nulls and no message, so a
     * caller cannot tell the two apart.
     */
    fun getBestSellersForCategory(pageSize: Int, customerId: String, categoryId: String, pageNumber: Int,
                                  completion: (bestSellersIds: List<String>?, hasNextPage: Boolean?, pageNumber: Int?) -> Unit) {
        val mUrl = "categories/$categoryId/popularItemIds?pageSize=$pageSize&customerId=$customerId&pageNumber=$pageNumber"

        ConnectionManager.get(mUrl, { response ->
            val data = BaseResponse.parseFrom(response)

            if (data.isSuccess && data.responseBody != null) {
                // Paging fields are read from the raw org.json response rather than from
                // BaseResponse. getBoolean and getInt throw if hasNextPage or pageNumber is
                // missing.
                val responseBodyObj = response.getJSONObject("responseBody")

                val hasNextPage = responseBodyObj.getBoolean("hasNextPage")
                val resPageNumber = responseBodyObj.getInt("pageNumber")

                // If responseBody is not a JSON object, the safe cast yields null and Gson returns
                // null for a null element. The ids can then be null while the paging values are
                // still set.
                val itemIds = Gson().fromJson<MutableList<String>>((data.responseBody as? JsonObject)?.get("items"), StringListToken().type)
                completion(itemIds, hasNextPage, resPageNumber)
            } else completion(null, null, null)
        }) {
            completion(null, null, null)
        }
    }

    /**
     * Lists pending print jobs, and both server-side and transport failures pass the server's
     * userMessage with a null list.
     */
    fun getDocumentListToPrint(completion: (printInfoList: List<PrintJob>?, errorMessage: String?) -> Unit) {
        val mUrl = "printJobs"

        ConnectionManager.get(mUrl, { response ->
            val data = BaseResponse.parseFrom(response)

            if (data.isSuccess && data.responseBody != null) {
                completion(PrintJob.parseAsList(data.responseBody.asJsonArray), null)
            } else completion(null, data.userMessage)
        }) { error ->
            val data = BaseResponse.parseFrom(error)

            completion(null, data.userMessage)
        }
    }

    /**
     * Downloads a job's PDF, stores it through Utils.preparePdfFile under the given path, and then
     * marks the job with updateDocument. Since a failed download is ignored and updateDocument
     * runs only after the file is prepared, a failed job stays unmarked on the server.
     */
    fun getDocumentToPrint(id: String, path: String, type: Int) {
        val mUrl = "printJobs/$path/pdf?type=$type"

        val headers: MutableMap<String, String> = HashMap()
        headers["Cache-Control"] = "no-cache"
        headers["Content-Type"] = "application/pdf"

        // path serves both as the URL segment and as the argument that names the stored file, so
        // both must refer to the same job.
        ConnectionManager.getInputStream(mUrl, headers, { response ->
            Utils.preparePdfFile(response, path)
            updateDocument(id)
        }) { }
    }

    /**
     * The type argument is sent as the status query parameter. The VolleyError is non-null only
     * when the request itself failed, not when the server returned isSuccess false.
     */
    fun getInvoices(customerId: String, type: Int, completion: (list: List<PostedHeader>?, errorMessage: String?, error: VolleyError?) -> Unit) {
        val mUrl = "customers/$customerId/invoices?status=$type"

        ConnectionManager.get(mUrl, { response ->
            val data = BaseResponse.parseFrom(response)

            if (data.isSuccess && data.responseBody != null) {
                val invoices = PostedHeader.parseAsList(data.responseBody.asJsonArray)
                // Invoices and orders share PostedHeader, so each parsed header is tagged
                // TypeInvoice for later code that handles both kinds.
                invoices?.forEach {
                    it.postedHeaderType = PostedHeaderType.TypeInvoice
                }
                completion(invoices, null, null)
            } else completion(null, data.userMessage, null)
        }) { error ->
            val data = BaseResponse.parseFrom(error)

            completion(null, data.userMessage, error)
        }
    }

    /**
     * The type argument goes to the server unchanged as a query parameter, and the lines come back
     * as PostedLine objects.
     */
    fun getInvoiceDetails(customerId: String, invoiceId: String, type: Int, completion: (list: List<PostedLine>?, message: String?, error: VolleyError?) -> Unit) {
        val mUrl = "customers/$customerId/invoices/$invoiceId?type=$type"

        ConnectionManager.get(mUrl, { response ->
            val data = BaseResponse.parseFrom(response)

            if (data.isSuccess && data.responseBody != null) {
                completion(PostedLine.parseAsList(data.responseBody.asJsonArray), null, null)
            } else completion(null, data.userMessage, null)
        }) { error ->
            val data = BaseResponse.parseFrom(error)

            completion(null, data.userMessage, error)
        }
    }

    /**
     * Sends the basket's item ids as the POST body and gets back a page of ids from the customer's
     * last order that the basket lacks. A server-side failure gives all nulls with no message,
     * while a transport failure carries userMessage and the error.
     */
    fun getMissedItemsFilterByBasket(itemIds: JSONObject, pageSize: Int, customerId: String, pageNumber: Int,
                                    completion: (list: List<String>?, hasNextPage: Boolean?, pageNumber: Int?, errorMessage: String?, error: VolleyError?) -> Unit) {
        val mUrl = "customers/$customerId/missingItemIdsFromLastOrder?pageSize=$pageSize&pageNumber=$pageNumber"

        ConnectionManager.post(mUrl, itemIds, { response ->
            val data = BaseResponse.parseFrom(response)

            if (data.isSuccess && data.responseBody != null) {
                val responseBodyObj = response.getJSONObject("responseBody")

                val hasNextPage = responseBodyObj.getBoolean("hasNextPage")
                val resPageNumber = responseBodyObj.getInt("pageNumber")

                val itemIds = Gson().fromJson<MutableList<String>>((data.responseBody as? JsonObject)?.get("items"), MissedItemIdListToken().type)
                completion(itemIds, hasNextPage, resPageNumber, null, null)
            } else completion(null, null, null, null, null)
        }) { error ->
            val data = BaseResponse.parseFrom(error)
            completion(null, null, null, data.userMessage, error)
        }
    }

    /**
     * Each header is tagged TypeOrder so it can be told apart from invoice headers of the same
     * type.
     */
    fun getOrdersByCustomer(customerId: String, completion: (list: List<PostedHeader>?, errorMessage: String?, error: VolleyError?) -> Unit) {
        val mUrl = "customers/$customerId/orders"

        ConnectionManager.get(mUrl, { response ->
            val data = BaseResponse.parseFrom(response)

            if (data.isSuccess && data.responseBody != null) {
                val orders = PostedHeader.parseAsList(data.responseBody.asJsonArray)
                orders?.forEach {
                    it.postedHeaderType = PostedHeaderType.TypeOrder
                }
                completion(orders, null, null)
            } else completion(null, data.userMessage, null)
        }) { error ->
            val data = BaseResponse.parseFrom(error)

            completion(null, data.userMessage, error)
        }
    }

    fun getOrderDetails(customerId: String, orderId: String, completion: (list: List<PostedLine>?, errorMessage: String?, error: VolleyError?) -> Unit) {
        val mUrl = "customers/$customerId/orders/$orderId"

        ConnectionManager.get(mUrl, { response ->
            val data = BaseResponse.parseFrom(response)

            if (data.isSuccess && data.responseBody != null) {
                completion(PostedLine.parseAsList(data.responseBody.asJsonArray), null, null)
            } else completion(null, data.userMessage, null)
        }) { error ->
            val data = BaseResponse.parseFrom(error)

            completion(null, data.userMessage, error)
        }
    }

    /**
     * The unfiltered form of popular items, a GET without a basket that has the same paging and
     * failure rules as getMissedItemsFilterByBasket.
     */
    fun getPopularProducts(pageSize: Int, customerId: String, pageNumber: Int,
                           completion: (popularIds: List<String>?, hasNextPage: Boolean?, pageNumber: Int?,
                                        errorMessage: String?, error: VolleyError?) -> Unit) {
        val mUrl = "items/popularItemIds?pageSize=$pageSize&customerId=$customerId&pageNumber=$pageNumber"

        ConnectionManager.get(mUrl, { response ->
            val data = BaseResponse.parseFrom(response)

            if (data.isSuccess && data.responseBody != null) {
                val responseBodyObj = response.getJSONObject("responseBody")

                val hasNextPage = responseBodyObj.getBoolean("hasNextPage")
                val resPageNumber = responseBodyObj.getInt("pageNumber")

                val itemIds = Gson().fromJson<MutableList<String>>((data.responseBody as? JsonObject)?.get("items"), PopularItemIdListToken().type)
                completion(itemIds, hasNextPage, resPageNumber, null, null)
            } else completion(null, null, null, null, null)
        }) { error ->
            val data = BaseResponse.parseFrom(error)
            completion(null, null, null, data.userMessage, error)
        }
    }

    /**
     * Uses the same URL as getPopularProducts but sends a POST with the basket ids as the body,
     * which lets the server filter the page.
     */
    fun getPopularProductsFilterByBasket(itemIds: JSONObject, pageSize: Int, customerId: String, pageNumber: Int,
                                         completion: (list: List<String>?, hasNextPage: Boolean?, pageNumber: Int?, errorMessage: String?, error: VolleyError?) -> Unit) {
        val mUrl = "items/popularItemIds?pageSize=$pageSize&customerId=$customerId&pageNumber=$pageNumber"

        ConnectionManager.post(mUrl, itemIds, { response ->
            val data = BaseResponse.parseFrom(response)

            if (data.isSuccess && data.responseBody != null) {
                val responseBodyObj = response.getJSONObject("responseBody")

                val hasNextPage = responseBodyObj.getBoolean("hasNextPage")
                val resPageNumber = responseBodyObj.getInt("pageNumber")

                val itemIds = Gson().fromJson<MutableList<String>>((data.responseBody as? JsonObject)?.get("items"), FilteredPopularItemIdListToken().type)
                completion(itemIds, hasNextPage, resPageNumber, null, null)
            } else completion(null, null, null, null, null)
        }) { error ->
            val data = BaseResponse.parseFrom(error)
            completion(null, null, null, data.userMessage, error)
        }
    }

    /**
     * The send date is formatted with the pattern yyyy-MM-dd before it is put in the query.
     */
    fun getOrdersByDate(sendDate: Date, completion: (list: List<PostedHeader>?, errorMessage: String?, error: VolleyError?) -> Unit) {
        val mUrl = "salesperson/orders?sendDate=${WHFormatter.dateToString(sendDate, "yyyy-MM-dd")}"
        ConnectionManager.get(mUrl, { response ->
            val data = BaseResponse.parseFrom(response)

            if (data.isSuccess && data.responseBody != null) {
                // The !! means a null result from parseAsList would throw inside the success
                // callback.
                val orders: List<PostedHeader> = PostedHeader.parseAsList(data.responseBody.asJsonArray)!!
                // An empty result is turned into a translated message with a null list, so callers
                // see "no orders" through the same path as a server error.
                if (orders.isNotEmpty()) {
                    orders.forEach {
                        it.postedHeaderType = PostedHeaderType.TypeOrder
                    }
                    completion(orders, null, null)
                } else {
                    completion(null, TranslationManager.translate("YouDoNotHaveAnyOrders"), null)
                }
            } else completion(null, data.userMessage, null)
        }) { error ->
            val data = BaseResponse.parseFrom(error)

            completion(null, data.userMessage, error)
        }
    }

    /**
     * Lists recommended item ids for a customer, one page at a time, with the same paging and
     * failure handling as getPopularProducts.
     */
    fun getRecommendedProducts(pageSize: Int, customerId: String, pageNumber: Int,
                               completion: (recommendIds: List<String>?, hasNextPage: Boolean?, pageNumber: Int?,
                                            errorMessage: String?, error: VolleyError?) -> Unit) {
        val mUrl = "customers/$customerId/recommendItemIds?pageSize=$pageSize&pageNumber=$pageNumber"

        ConnectionManager.get(mUrl, { response ->
            val data = BaseResponse.parseFrom(response)

            if (data.isSuccess && data.responseBody != null) {
                val responseBodyObj = response.getJSONObject("responseBody")

                val hasNextPage = responseBodyObj.getBoolean("hasNextPage")
                val resPageNumber = responseBodyObj.getInt("pageNumber")

                val itemIds = Gson().fromJson<MutableList<String>>((data.responseBody as? JsonObject)?.get("items"), RecommendedItemIdListToken().type)
                completion(itemIds, hasNextPage, resPageNumber, null, null)
            } else completion(null, null, null, null, null)
        }) { error ->
            val data = BaseResponse.parseFrom(error)
            completion(null, null, null, data.userMessage, error)
        }
    }

    /**
     * Uses the same URL as getRecommendedProducts but sends a POST with the basket ids as the
     * body.
     */
    fun getRecommendedProductsFilterByBasket(itemIds: JSONObject, pageSize: Int, customerId: String, pageNumber: Int,
                                             completion: (list: List<String>?, hasNextPage: Boolean?, pageNumber: Int?, errorMessage: String?, error: VolleyError?) -> Unit) {
        val mUrl = "customers/$customerId/recommendItemIds?pageSize=$pageSize&pageNumber=$pageNumber"

        ConnectionManager.post(mUrl, itemIds, { response ->
            val data = BaseResponse.parseFrom(response)

            if (data.isSuccess && data.responseBody != null) {
                val responseBodyObj = response.getJSONObject("responseBody")

                val hasNextPage: Boolean = responseBodyObj.getBoolean("hasNextPage")
                val resPageNumber: Int = responseBodyObj.getInt("pageNumber")

                val itemIds = Gson().fromJson<MutableList<String>>((data.responseBody as? JsonObject)?.get("items"), FilteredRecommendedItemIdListToken().type)
                completion(itemIds, hasNextPage, resPageNumber, null, null)
            } else completion(null, null, null, null, null)
        }) { error ->
            val data = BaseResponse.parseFrom(error)
            completion(null, null, null, data.userMessage, error)
        }
    }

    /**
     * Unlike the paged methods, this expects responseBody to be a bare JSON array of item ids with
     * no paging wrapper.
     */
    fun getSimilarProducts(itemId: String, customerId: String, pageSize: Int,
                           completion: (list: List<String>?, errorMessage: String?, error: VolleyError?) -> Unit) {
        val mUrl = "items/$itemId/recommendedItems?pageSize=$pageSize&customerId=$customerId"

        ConnectionManager.get(mUrl, { response ->
            val data = BaseResponse.parseFrom(response)

            if (data.isSuccess && data.responseBody != null) {
                completion(Gson().fromJson(data.responseBody.asJsonArray, SimilarItemIdListToken().type), null, null)
            } else completion(null, data.userMessage, null)
        }) { error ->
            val data = BaseResponse.parseFrom(error)
            completion(null, data.userMessage, error)
        }
    }

    /**
     * Posts the draft order and returns the server's OrderChallenge list, which parseAsList builds
     * from the array in responseBody.
     */
    fun preValidateOrder(salesHeaderJson: JSONObject, completion: (errors: List<OrderChallenge>?, errorMessage: String?, response: VolleyError?) -> Unit) {
        val mUrl = "orders/preValidate"

        ConnectionManager.post(mUrl, salesHeaderJson, { response ->
            val data = BaseResponse.parseFrom(response)

            if (data.isSuccess && data.responseBody != null) {
                completion(OrderChallenge.parseAsList(data.responseBody.asJsonArray), null, null)
            } else completion(null, data.userMessage, null)
        }) { error ->
            val data = BaseResponse.parseFrom(error)

            completion(null, data.userMessage, error)
        }
    }

    /**
     * Places the order. On success the placed header id from the response body is passed; on
     * failure the server message, and the VolleyError when the request itself failed.
     */
    fun createOrder(salesHeaderJson: JSONObject, completion: (placedSalesHeaderId: String?, errorMessage: String?, response: VolleyError?) -> Unit) {
        val mUrl = "orders"

        ConnectionManager.post(mUrl, salesHeaderJson, { response ->
            val data = BaseResponse.parseFrom(response)

            if (data.isSuccess && data.responseBody != null) {
                val body = data.responseBody
                // A JSON primitive body is passed as its string value, so a body of "SO-1" in
                // quotes arrives as SO-1 without the quotes. An object or array body is passed as
                // its JSON text.
                completion(if (body.isJsonPrimitive) body.asString else body.toString(), null, null)
            } else completion(null, data.userMessage, null)
        }) { error ->
            val data = BaseResponse.parseFrom(error)

            completion(null, data.userMessage, error)
        }
    }

    /**
     * PUT with no body, and the response content is never read, so a null message means success.
     */
    fun continueParkedOrder(id: String, completion: ((errorMessage: String?) -> Unit)) {
        val mUrl = "orders/parkedOrders/$id"

        ConnectionManager.put(mUrl, null, {
            completion(null)
        }) { error ->
            val data = BaseResponse.parseFrom(error)

            completion(data.userMessage)
        }
    }

    /**
     * Passes the raw response through without a BaseResponse success check, so the caller must
     * read the result itself. Only transport failures are turned into a message.
     */
    fun checkUser(postData: JSONObject, completion: ((jsonObj: JSONObject?, error: String?) -> Unit)) {
        val mUrl = "Accounts/checkUser"

        ConnectionManager.post(mUrl, postData, { response ->
            completion(response, null)
        }) { error ->
            val data = BaseResponse.parseFrom(error)

            completion(null, data.userMessage)
        }
    }

    /**
     * On success this passes null first and the server message second. A server-side failure
     * passes the message first and an empty string second, and a transport failure passes the
     * message first and null second.
     */
    fun saveParkedOrderToCloud(postData: JSONObject, completion: ((token: String?, errorMsg: String?) -> Unit)) {
        val mUrl = "orders/parkedOrders"

        ConnectionManager.post(mUrl, postData, { response ->
            val data = BaseResponse.parseFrom(response)

            if (data.isSuccess && data.responseBody != null) {
                completion(null, data.userMessage)
            } else completion(data.userMessage, "")
        }) { error ->
            val data = BaseResponse.parseFrom(error)

            completion(data.userMessage, null)
        }
    }

    /**
     * Fetches the lines of a parked order and links each one to its local Item and UnitOfMeasure.
     * It keeps only the lines that pass the checks below, then replaces the local header's lines
     * with them in one transaction.
     */
    fun getParkedOrderLines(realm: Realm, id: String, completion: (errorMsg: String?) -> Unit) {
        val mUrl = "orders/parkedOrders/$id"

        ConnectionManager.get(mUrl, { response ->
            val data = BaseResponse.parseFrom(response)

            if (data.isSuccess && data.responseBody != null) {
                // The snake_case field naming policy maps the server's underscore keys onto
                // SalesLine's camelCase fields, and DateSerializer handles Date values.
                val gson: Gson = GsonBuilder()
                    .registerTypeAdapter(Date::class.java, DateSerializer())
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create()

                // The cast requires responseBody to be a JSON array. Any other shape throws here.
                val salesLinesList: List<SalesLine> = gson.fromJson(data.responseBody as JsonArray, SalesLineListToken().type)

                // If no local header has this id, the lines are still resolved but nothing is
                // stored, and completion(null) still reports success.
                val salesHeaderObj = realm.where(SalesHeader::class.java).equalTo("id", id).findFirst()

                var tmpSalesLineObj: SalesLine?
                var tmpItemObj: Item?
                var tmpItemUnitOfMeasureObj: UnitOfMeasure?
                val salesLinesToSave = mutableListOf<SalesLine>()

                for (salesLine in salesLinesList) {
                    tmpItemObj = Item.getItemQuery(realm, salesLine.itemId, false).findFirst()
                    // A line whose unit of measure is not in Realm is never added, because both
                    // add calls sit inside the let on this lookup.
                    tmpItemUnitOfMeasureObj = realm.where(UnitOfMeasure::class.java).equalTo("id", salesLine.unitOfMeasureCode).findFirst()

                    // A child line is kept only when its parent, found by lineNo, is in the same
                    // response and the parent's item exists locally. For example, a line with
                    // parentLineNo 10 is kept only if a line with lineNo 10 is present.
                    if (salesLine.parentLineNo != 0) {
                        tmpSalesLineObj = null
                        // Linear search in which the first line with a matching lineNo wins, so
                        // duplicate line numbers resolve to the earlier one.
                        for (foundLineInList in salesLinesList) {
                            if (salesLine.parentLineNo == foundLineInList.lineNo) { // found parentItem
                                tmpSalesLineObj = foundLineInList
                                break
                            }
                        }

                        val foundItemObj = tmpSalesLineObj?.let { foundSalesLine ->
                            Item.getItemQuery(realm, foundSalesLine.itemId, false).findFirst()
                        }
                        if (foundItemObj != null && tmpItemObj != null) {
                            salesLine.item = tmpItemObj
                            tmpItemUnitOfMeasureObj?.let { uom ->
                                salesLine.unitOfMeasure = uom
                                // The !! throws if getAppSetting() returns null.
                                val baseUnitOfMeasureSalesAllowed: Boolean = Utils.getAppSetting()?.baseUnitOfMeasureSalesAllowed!!
                                // a line in the base unit is dropped when base unit sales are not allowed and the base unit is blocked
                                if (baseUnitOfMeasureSalesAllowed
                                    || !(tmpItemObj.objSalesunitOfMeasure?.code != tmpItemObj.objBaseUnitOfMeasure?.code
                                            && salesLine.unitOfMeasure?.code == tmpItemObj.objBaseUnitOfMeasure?.code
                                            && (tmpItemObj.objBaseUnitOfMeasure?.salesBlocked ?: true)
                                            && tmpItemObj.objSalesunitOfMeasure?.code != tmpItemObj.objBaseUnitOfMeasure?.code
                                            && salesLine.unitOfMeasure?.code == tmpItemObj.objBaseUnitOfMeasure?.code)
                                ) {
                                    salesLinesToSave.add(salesLine)
                                }
                            }
                        }
                    } else if (tmpItemObj != null) {
                        salesLine.item = tmpItemObj
                        // Lines with no parent need only their own item and unit of measure to be
                        // found locally.
                        tmpItemUnitOfMeasureObj?.let { uom ->
                            salesLine.unitOfMeasure = uom
                            val baseUnitOfMeasureSalesAllowed: Boolean = Utils.getAppSetting()?.baseUnitOfMeasureSalesAllowed!!
                            // a line in the base unit is dropped when base unit sales are not allowed and the sales unit is blocked
                            if (baseUnitOfMeasureSalesAllowed
                                || !(tmpItemObj.objSalesunitOfMeasure?.code != tmpItemObj.objBaseUnitOfMeasure?.code
                                        && salesLine.unitOfMeasure?.code == tmpItemObj.objBaseUnitOfMeasure?.code
                                        && (tmpItemObj.objSalesunitOfMeasure?.salesBlocked ?: true)
                                        && tmpItemObj.objSalesunitOfMeasure?.code != tmpItemObj.objBaseUnitOfMeasure?.code
                                        && salesLine.unitOfMeasure?.code == tmpItemObj.objBaseUnitOfMeasure?.code)
                            ) {
                                salesLinesToSave.add(salesLine)
                            }
                        }
                    }
                }

                realm.beginTransaction()
                // The header's existing lines are cleared first, so a repeated fetch replaces them
                // instead of adding duplicates.
                salesHeaderObj?.lines?.clear()

                // Stored lines follow lineNo order rather than the order of the response.
                if (salesLinesToSave.count() > 1) {
                    salesLinesToSave.sortBy { it.lineNo }
                }

                // itemId and unitOfMeasureCode are cleared only after the loop, because the
                // lookups above, including the parent item lookup, read them. The stored lines
                // keep the linked item and unitOfMeasure objects.
                salesLinesToSave.forEach {
                    it.unitOfMeasureCode = null
                    it.itemId = null
                }

                salesHeaderObj?.lines?.addAll(salesLinesToSave)
                realm.commitTransaction()
                completion(null)
            } else {
                completion(null)
            }
        }) { error ->
            val data = BaseResponse.parseFrom(error)
            completion(data.userMessage)
        }
    }

    /**
     * Refreshes the local parked orders from the server, and the list argument of completion is
     * null on every path, so callers must read the headers from Realm.
     */
    fun getParkedOrders(realm: Realm, status: Int, completion: (list: List<SalesHeader>?, errorMsg: String?) -> Unit) {
        val mUrl = "orders/parkedOrders?status=$status"

        ConnectionManager.get(mUrl, { response ->
            val data = BaseResponse.parseFrom(response)

            if (data.isSuccess && data.responseBody != null) {
                val gson: Gson = GsonBuilder()
                    .registerTypeAdapter(Date::class.java, DateSerializer())
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create()

                var salesHeadersList: List<SalesHeader> = gson.fromJson(data.responseBody as JsonArray, SalesHeaderListToken().type)

                // The parsed headers are written back to a JSON array string with this same Gson,
                // because createAllFromJson takes JSON.
                val salesHeaderJson = gson.toJson(salesHeadersList, SalesHeaderArrayListToken().type)
                // Deleting the local Parked headers and creating the server's headers happen in
                // one transaction, so the local set is replaced as a whole, not merged.
                realm.executeTransaction { realmTransaction ->
                    realmTransaction.where(SalesHeader::class.java).equalTo("status", SalesHeader.Status.Parked.value).findAll().deleteAllFromRealm()
                    realmTransaction.createAllFromJson(SalesHeader::class.java, salesHeaderJson)
                }
            }

            // Reached on both success and server failure, and an empty userMessage becomes null.
            completion(null, if (data.userMessage.isEmpty()) null else data.userMessage)
        }) {
            // A transport failure gives two nulls, the same as a silent success.
            completion(null, null)
        }
    }

    /**
     * Reads per-warehouse stock for an item. This Gson has no naming policy, so JSON keys must
     * match Warehouse's field names as written.
     */
    fun getAvailableLots(itemId: String, completion: (lots: List<Warehouse>?, errorMessage: String?) -> Unit) {
        val mUrl = "items/$itemId/warehouseStatus"

        ConnectionManager.get(mUrl, { response ->
            val data = BaseResponse.parseFrom(response)

            if (data.isSuccess && data.responseBody != null) {
                val gson: Gson = GsonBuilder()
                    .registerTypeAdapter(Date::class.java, DateSerializer())
                    .create()

                completion(gson.fromJson(data.responseBody as JsonArray, WarehouseListToken().type), null)
            } else completion(null, data.userMessage)
        }) { error ->
            val data = BaseResponse.parseFrom(error)
            completion(null, data.userMessage)
        }
    }

    fun checkUpdatedPriceFromServer(itemIdList: ArrayList<String>, realm: Realm, pageSize: Int, completion: (errorMessage: String?) -> Unit) {
        // Ids are joined with commas into a single query value, so A and B become itemIdList=A,B.
        // pageSize does not appear in the URL.
        val mUrl = "priceLists/itemListAndRelatedPriceList?itemIdList=${itemIdList.joinToString(",")}"

        ConnectionManager.get(mUrl, { response ->
            val data = BaseResponse.parseFrom(response)

            if (data.isSuccess && data.responseBody != null) {
                val responseBody = response.getJSONObject("responseBody")

                println("CheckUpdatesUpdatedResponseBody: $responseBody")

                // getJSONArray throws if items or priceListLines is missing from the body.
                val itemJsonArr = responseBody.getJSONArray("items")
                val priceListLineJsonArr = responseBody.getJSONArray("priceListLines")

                println("CheckUpdatesUpdatedItems: $itemJsonArr")
                println("CheckUpdatesUpdatedPriceListLines: $priceListLineJsonArr")

                // Items and price list lines are upserted with createOrUpdateAllFromJson inside a
                // single useInTransaction call, so existing rows are updated by key and new ones
                // are created.
                realm.useInTransaction {
                    realm.createOrUpdateAllFromJson(Item::class.java, itemJsonArr)
                    realm.createOrUpdateAllFromJson(PriceListLine::class.java, priceListLineJsonArr)
                }

                completion(null)
            } else {
                completion(TranslationManager.translate("NotConnectedToInternetOnTheBasketError"))
            }
        }) {
            completion(TranslationManager.translate("NotConnectedToInternetOnTheBasketError"))
        }
    }
}
