/*
 * Keeps the salesperson's basket in Realm as one Active SalesHeader per customer and user,
 * together with its SalesLine list, and applies each add, change, merge, removal and send to it.
 * Reads go through the salesHeader and salesLines getters, which cache the header and create it or
 * an empty line list on demand, so many methods here may write to the database as a side effect.
 * Quantity changes pass through checkRulesForItem and an optional credit check inside one
 * transaction, and they keep dependent deposit lines in step with their parent.
 * updateBasketWithHeader then recalculates amounts and broadcasts one shared Intent. Callbacks
 * report a rule failure through onBasketChanged and completion through onError, with null or the
 * placed header id.
 */
package com.aldatix.managers

import android.content.Intent
import android.util.Log
import androidx.lifecycle.Lifecycle
import com.android.volley.Response
import com.aldatix.EdafApplication
import com.aldatix.models.Customer
import com.aldatix.models.DepositReference
import com.aldatix.models.Item
import com.aldatix.models.PostedLine
import com.aldatix.models.PreOrderCampaignLine
import com.aldatix.models.SalesHeader
import com.aldatix.models.SalesLine
import com.aldatix.models.UnitOfMeasure
import com.aldatix.models.struct.ListPrice
import com.aldatix.shared.utils.Utils
import io.realm.Realm
import io.realm.RealmList
import io.realm.Sort
import pricing.PriceResolver
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.UUID
import org.json.JSONObject
import util.DateHelper

object BasketManager {
    /**
     * Sentinel returned by getIndexOfItem when no line matches. List positions start at 0, so it
     * never equals a real position.
     */
    private const val IndexNotFound = -1
    private val apiRequest = ApiRequest()
    /**
     * Cache for the salesHeader getter, reused only while the object is still valid, managed,
     * Active and owned by the current customer. moveArchiveFromBasket, invalidateCurrentHeader and
     * a successful parked send reset it to null, so the next read queries again.
     */
    private var currentSalesHeader: SalesHeader? = null
    /**
     * One Intent instance is shared by every broadcast. updateBasketWithHeader overwrites all four
     * of its extras on each call, so a receiver sees only the values of the latest update.
     */
    @JvmStatic
    val UpdateBasketIntent = Intent("BASKET_ACTION")

    /**
     * Java-facing accessor that returns the same shared Intent as UpdateBasketIntent.
     */
    @JvmStatic
    @JvmName("updateBasketIntentOf")
    fun getUpdateBasketIntent(): Intent = UpdateBasketIntent

    /**
     * Returns the application-wide Realm. The !! makes every caller throw a NullPointerException
     * while EdafApplication.realm is unset.
     */
    private fun getRealmInstance(): Realm {
        return EdafApplication.realm!!
    }

    /**
     * Resolves the basket header in three steps: the cached header if it still passes the checks
     * below, else the first Active header for the stored customer and current user, else a new
     * header written at once. The write branch depends on the caller: outside a transaction it
     * opens and commits its own, and inside one it only copies into the caller's transaction.
     * Reading this property can therefore create a row, and a caller that deleted the header gets
     * a fresh empty one on the next read.
     */
    @JvmStatic
    val salesHeader: SalesHeader
        get() {

            if (currentSalesHeader != null) {
                // The cache is dropped when no customer is selected, when the object was deleted
                // (isValid false) or is unmanaged, when its status is no longer Active, or when
                // another customer has been selected since it was cached.
                if (Utils.getCustomer() != null && currentSalesHeader!!.isValid && currentSalesHeader!!.isManaged && currentSalesHeader!!.status == SalesHeader.Status.Active.value && Utils.contentEqualsWith(
                        currentSalesHeader!!.customerId,
                        Utils.getCustomer()?.id
                    )
                ) {
                    return currentSalesHeader!!
                }
            }

            val salesHeader = getActiveSalesHeader()
            if (salesHeader != null) {
                currentSalesHeader = salesHeader
                return salesHeader
            } else {
                val realm = getRealmInstance()
                if (!realm.isInTransaction) {
                    realm.beginTransaction()
                    // The object cached below is the unmanaged one built by createSalesHeader,
                    // because the result of copyToRealmOrUpdate is not kept. On the next read it
                    // fails the isManaged check, and the query above finds the stored copy
                    // instead.
                    val newSalesHeader = createSalesHeader(null)
                    realm.copyToRealmOrUpdate(newSalesHeader)
                    realm.commitTransaction()
                    realm.close()
                    currentSalesHeader = newSalesHeader
                    return newSalesHeader
                } else {
                    // Inside the caller's transaction the managed copy is returned and cached, and
                    // it is committed or cancelled together with that transaction.
                    val newSalesHeader = realm.copyToRealmOrUpdate(createSalesHeader(null))
                    currentSalesHeader = newSalesHeader
                    return newSalesHeader
                }
            }
        }

    /**
     * Delegates to the header's getTotalQuantity. Reading salesHeader may first create an empty
     * header.
     */
    @JvmStatic
    fun getTotalQuantityOfBasket(): Int {
        return salesHeader.getTotalQuantity()
    }

    @JvmStatic
    val totalQuantityOfBasket: Int
        @JvmName("totalQuantityOfBasketOf") get() = getTotalQuantityOfBasket()

    /**
     * Finds the first Active header whose customerId equals Utils.getCustomerIdFromSP() and whose
     * salesPersonId is the current user's id. It returns null when there is none and never creates
     * one. It queries by the stored customer id, while the cache check in salesHeader compares
     * against Utils.getCustomer().
     */
    @JvmStatic
    fun getActiveSalesHeader(): SalesHeader? {
        val realm = getRealmInstance()
        val salesHeader = realm.where(SalesHeader::class.java)
            .equalTo("status", SalesHeader.Status.Active.value)
            .equalTo("customerId", Utils.getCustomerIdFromSP())
            .equalTo("salesPersonId", Utils.getUser()?.id)
            .findFirst()
        realm.close()

        return salesHeader
    }

    /**
     * Returns the Active header of the given customer for the current user, creating and
     * committing a new one when none exists. It calls beginTransaction itself, so calling it while
     * the realm is already in a transaction makes Realm throw. It does not touch
     * currentSalesHeader, so the cached basket header is unchanged.
     */
    @JvmStatic
    fun getSelectedCustomerSalesHeader(customerId: String): SalesHeader {

        val realm = getRealmInstance()

        var salesHeader = realm.where(SalesHeader::class.java)
            .equalTo("status", SalesHeader.Status.Active.value)
            .equalTo("customerId", customerId)
            .equalTo("salesPersonId", Utils.getUser()?.id)
            .findFirst()

        if (salesHeader == null) {
            realm.beginTransaction()
            salesHeader = createSalesHeader(customerId)
            realm.copyToRealmOrUpdate(salesHeader)
            realm.commitTransaction()
        }
        realm.close()

        return salesHeader
    }

    /**
     * Makes a stored header the basket again. In one transaction it first deletes this customer's
     * current Active header for the user, then sets the chosen header to Active. The deletion must
     * come first: if the status changed first, the Active query could find and delete the header
     * being resumed. Amounts are recalculated and the broadcast is sent afterwards.
     */
    @JvmStatic
    fun continueOrder(header: SalesHeader) {
        val headerId = header.id
        Utils.useInTransaction(getRealmInstance()) { realm ->
            realm.where(SalesHeader::class.java)
                .equalTo("status", SalesHeader.Status.Active.value)
                .equalTo("customerId", header.customerId)
                .equalTo("salesPersonId", Utils.getUser()?.id)
                .findFirst()?.deleteFromRealm()
            realm.where(SalesHeader::class.java)
                .equalTo("id", headerId)
                .findFirst()!!.apply {
                status = SalesHeader.Status.Active.value
                realm.copyToRealmOrUpdate(this)
            }
        }
        updateBasketWithHeader()
    }

    /**
     * Builds an unmanaged header with a random UUID id, Active status, the current time and empty
     * defaults. Nothing is written, so the caller must copy it into Realm. A null customerId falls
     * back to Utils.getCustomerIdFromSP().
     */
    @JvmStatic
    fun createSalesHeader(customerId: String?): SalesHeader {
        val newSalesHeader = SalesHeader()
        newSalesHeader.customerId = customerId ?: Utils.getCustomerIdFromSP()
        newSalesHeader.salesPersonId = Utils.getUser()?.id
        newSalesHeader.id = UUID.randomUUID().toString()
        newSalesHeader.status = SalesHeader.Status.Active.value
        newSalesHeader.date = Calendar.getInstance().time
        newSalesHeader.comment = ""
        newSalesHeader.dailyPriority = 0
        newSalesHeader.direcShipment = false
        newSalesHeader.type = 1

        return newSalesHeader
    }

    /**
     * This setter and the similar ones below each write one field of the active header inside
     * Utils.useInTransaction. Reading salesHeader in the block first creates a header when the
     * basket has none.
     */
    @JvmStatic
    fun setRequestedShipmentDateOfActiveSalesHeader(date: Date?) {
        val realm = getRealmInstance()
        Utils.useInTransaction(realm) {
            salesHeader.requestedShipmentDate = date
        }
    }

    @JvmStatic
    fun setDirectShipmentOfActiveSalesHeader(directShipment: Boolean) {
        val realm = getRealmInstance()
        Utils.useInTransaction(realm) {
            salesHeader.direcShipment = directShipment
        }
    }

    @JvmStatic
    fun setCommentOfActiveSalesHeader(comment: String?) {
        val realm = getRealmInstance()
        Utils.useInTransaction(realm) {
            salesHeader.comment = comment
        }
    }

    @JvmStatic
    fun setShipmentAddressCode(code: String?) {
        val realm = getRealmInstance()
        Utils.useInTransaction(realm) {
            // A code equal to NONECODE leaves the stored code unchanged. A null code is still
            // written, because Kotlin's nullable equals returns false for a null receiver against
            // a non-null string. sendSalesHeaderToServer relies on this to clear the address with
            // setShipmentAddressCode(null).
            if(!code.equals("NONECODE")) {
                salesHeader.shipToAddressCode = code
            }
        }
    }

    @JvmStatic
    fun setDailyPriorityOfActiveSalesHeader(dailyPriority: Int) {
        val realm = getRealmInstance()
        Utils.useInTransaction(realm) {
            salesHeader.dailyPriority = dailyPriority
        }
    }

    @JvmStatic
    fun setTypeOfActiveSalesHeader(type: Int) {
        val realm = getRealmInstance()
        Utils.useInTransaction(realm) {
            salesHeader.type = type
        }
    }

    @JvmStatic
    fun getIndexOfItem(
        item: Item,
        unitOfMeasure: UnitOfMeasure,
        preOrderCampaignNo: String = "",
        preOrderCampaignLineNo: Int = 0,
        customUnitPrice: Double = -1.0
    ): Int {
        for ((listIndex, line) in salesLines.withIndex()) {
            if (line.item?.id?.contentEquals(item.id) == true &&
                line.unitOfMeasure?.id?.contentEquals(unitOfMeasure.id) == true &&
                line.parentLineNo == 0 &&
                line.preOrderCampaignNo?.contentEquals(preOrderCampaignNo) == true &&
                line.preOrderCampaignLineNo == preOrderCampaignLineNo) {
                return listIndex
            }
        }
        return IndexNotFound
    }

    /**
     * Returns the id of the first line whose item id, unit code, campaign number, campaign line
     * number and unitPrice all equal the arguments, or an empty string when none does. The unit
     * price is compared exactly, and setItem, setLine and importProducts store -1.0 as unitPrice,
     * so the default matches lines they wrote. Unlike getIndexOfItem, this also matches deposit
     * lines and compares the unit by code.
     */
    fun getLine(
        item: Item,
        unitOfMeasureCode: String,
        preOrderCampaignNo: String = "",
        preOrderCampaignLineNo: Int = 0,
        customUnitPrice: Double = -1.0
    ): String {
        for (line in salesLines) {
            // Every line is logged before the comparison, so the log lists the candidates even
            // when nothing matches.
            Log.d("my_test", "\n--> ${line.item?.id} " +
                    "\n --> ${line.unitOfMeasure?.code} " +
                    "\n --> ${line.preOrderCampaignNo} " +
                    "\n --> ${line.preOrderCampaignLineNo} " +
                    "\n--> ${line.unitPrice} " +
                    "\n ")
            if (line.item?.id == item.id &&
                line.unitOfMeasure?.code == unitOfMeasureCode &&
                line.preOrderCampaignNo == preOrderCampaignNo &&
                line.preOrderCampaignLineNo == preOrderCampaignLineNo &&
                line.unitPrice == customUnitPrice) {
                return line.id!!
            }
        }
        return ""
    }

    /**
     * Removes a line and, when its item has deposits, every line whose parentLineNo is this line's
     * lineNo. It then recalculates the header and deletes the header once no lines remain, so the
     * next read of salesHeader creates a new empty one. The final onError(null) is the completion
     * signal here, not a failure.
     */
    @JvmStatic
    fun deleteLine(
        line: SalesLine,
        completion: BasketListener?
    ) {
        // The item id is captured first because the line is deleted inside the transaction and
        // cannot be read afterwards.
        val lineItemId = line.item?.id
        Utils.useInTransaction(getRealmInstance()) {
            // The deposit lines are queried before the parent is deleted, because the query needs
            // line.lineNo from the still-valid parent.
            if (line.item?.hasDeposit!!) {
                // delete deposit line too
                salesLines.where()
                    .equalTo("parentLineNo", line.lineNo)
                    .findAll().deleteAllFromRealm()
            }
            salesLines.where().equalTo("id", line.id)
                .findAll()
                .deleteAllFromRealm()
            salesHeader.calculateAmounts()

            if (salesLines.isEmpty()) {
                salesHeader.deleteFromRealm()
            }
        }


        updateBasketWithHeader(itemId = lineItemId)

        // Called after the broadcast, so a listener reacting to it sees the recalculated amounts.
        completion?.onError(null)


    }

    /**
     * Recalculates amounts and broadcasts the basket change. With calculateAllLines false only the
     * given line is recalculated, using its quantity and price from before the change; true (the
     * default) or null recalculates every line. The broadcast carries whether an item was new, the
     * item id, updateAllItems, and the line number, which is null when no line is given.
     */
    @JvmStatic
    fun updateBasketWithHeader(
        newItemAddedToBasket: Boolean = false,
        itemId: String? = null,
        line: SalesLine? = null,
        originalLineQuantity: Double? = null,
        originalPriceListLine: ListPrice? = null,
        calculateAllLines: Boolean? = true,
        updateAllItems: Boolean? = false,
    ) {
        // Runs on EdafApplication.realm directly. When that is null nothing is recalculated, but
        // the broadcast below is still sent if the application is set.
        EdafApplication.realm?.executeTransaction { realm ->
            if(calculateAllLines == false) {
                salesHeader.calculateAmounts(line, originalLineQuantity, originalPriceListLine)
            }else {
                salesHeader.calculateAmounts()
            }
        }

        UpdateBasketIntent.apply {
            putExtra("newItemAddedToBasket", newItemAddedToBasket)
            putExtra("itemId", itemId)
            putExtra("updateAllItems", updateAllItems)
            putExtra("lineNo", line?.lineNo)
        }

        EdafApplication.application?.let {
            it.sendBroadcast(UpdateBasketIntent)
        }

    }

    /**
     * Finds the line with getIndexOfItem and deletes it through deleteLine, which also removes its
     * deposit lines. When nothing matches, completion still receives onError(null), so callers see
     * the same completion whether or not anything was removed.
     */
    @JvmStatic
    fun deleteItem(
        item: Item,
        unitOfMeasure: UnitOfMeasure,
        preOrderCampaignNo: String = "",
        preOrderCampaignLineNo: Int = 0,
        completion: BasketListener?,
        unitPrice: Double = -1.0
    ) {
        val index = getIndexOfItem(item, unitOfMeasure, preOrderCampaignNo, preOrderCampaignLineNo, unitPrice)
        if (index != IndexNotFound) {
            val line = salesLines[index]!!
            deleteLine(line, completion)
        } else {
            completion?.onError(null)
        }
    }

    /**
     * Quantity of the matching top-level line, or 0.0 when no line matches.
     */
    @JvmStatic
    fun getBasketQuantityOfItem(
        item: Item,
        unitOfMeasure: UnitOfMeasure,
        preOrderCampaignNo: String = "",
        preOrderCampaignLineNo: Int = 0,
        customUnitPrice: Double = -1.0
    ): Double {
        val itemIndex = getIndexOfItem(item, unitOfMeasure, preOrderCampaignNo, preOrderCampaignLineNo, customUnitPrice)
        if (itemIndex != IndexNotFound) {
            return salesLines[itemIndex]?.quantity ?: 0.0
        }
        return 0.0
    }


    /**
     * Returns the active header's line list when it is valid, managed and not empty. Otherwise a
     * new empty RealmList is set on the header and written, in its own transaction or in the
     * caller's open one. An empty basket therefore gets its list replaced on every read. Reading
     * this property also goes through the salesHeader getter, which may create the header.
     */
    @JvmStatic
    val salesLines: RealmList<SalesLine>
        get() {

            val lines = salesHeader.lines

            if (lines != null && lines.isValid && lines.isManaged && !lines.isEmpty()) {
                return lines
            } else {
                val realm = getRealmInstance()
                if (!realm.isInTransaction) {
                    realm.beginTransaction()
                    salesHeader.lines = RealmList()
                    realm.copyToRealmOrUpdate(salesHeader)
                    realm.commitTransaction()
                    realm.close()
                    return salesHeader.lines!!
                } else {
                    salesHeader.lines = RealmList()
                    realm.copyToRealmOrUpdate(salesHeader)
                    return salesHeader.lines!!
                }
            }
        }

    @JvmStatic
    @JvmName("salesLinesOf")
    fun getSalesLines(): RealmList<SalesLine> = salesLines

    /**
     * Counts the lines with parentLineNo 0, that is, lines not attached to a parent line as
     * deposits.
     */
    @JvmStatic
    fun getParentLinesSize(): Int {
        return salesLines.where()
            .equalTo("parentLineNo", 0)
            .findAll()?.size ?: 0
    }

    /**
     * Decides whether two lines may be combined. A toMainLine whose item has qtyInKgFrom128Ean set
     * never merges; otherwise item id, unit price and unit code must match. The note and campaign
     * checks can only turn true into false: if either line has a note the notes must match, and if
     * either has a campaign number the numbers and campaign line numbers must match. Example: same
     * item and price, but notes "a" and null, gives false.
     */
    @JvmStatic
    fun shouldMerge(tempLine: SalesLine, toMainLine: SalesLine): Boolean {

        var shouldMerge = false

        if (toMainLine.item?.qtyInKgFrom128Ean!!) {
            shouldMerge = false
        } else {
            shouldMerge = Utils.contentEqualsWith(toMainLine.item?.id, tempLine.item?.id) && toMainLine.unitPrice == tempLine.unitPrice &&
                    Utils.contentEqualsWith(toMainLine.unitOfMeasure?.code, tempLine.unitOfMeasure?.code)
        }

        if (toMainLine.note != null || tempLine.note != null) {
            shouldMerge =
                shouldMerge && Utils.contentEqualsWith(toMainLine.note, tempLine.note)
        }

        if (toMainLine.preOrderCampaignNo != null || tempLine.preOrderCampaignNo != null) {
            shouldMerge =
                shouldMerge && Utils.contentEqualsWith(toMainLine.preOrderCampaignNo, tempLine.preOrderCampaignNo) &&
                toMainLine.preOrderCampaignLineNo == tempLine.preOrderCampaignLineNo

        }

        return shouldMerge
    }

    /**
     * Folds later duplicate lines into the first matching earlier line, then deletes the folded
     * ones. Each pair (i, j) with j after i is tested; j's quantity is added to i and j's lineNo
     * is queued for deletion. Lines already queued are still scanned, so three equal lines of 1, 2
     * and 3 leave the first at 6 and the second at 5, and then the second and third are deleted.
     * Lines whose quantity is zero are queued too.
     */
    @JvmStatic
    fun mergeLinesWithSameItems() {
        val oldLineNumbers = mutableSetOf<Int>()
        Utils.useInTransaction(getRealmInstance()) {
            for (i in 0 until salesLines.size) {
                val tempLine = salesLines[i]!!
                for (j in (i+1) until salesLines.size) {
                    val toMainLine = salesLines[j]!!
                    // The earlier line i is passed as toMainLine, so its own qtyInKgFrom128Ean
                    // flag decides whether it can absorb later lines.
                    if (shouldMerge(toMainLine, tempLine)) {

                        if (tempLine.item?.isDeposit!! && toMainLine.item?.isDeposit!!) {
                            // deposit lines merge only when their parent lines merge
                            val existingTempLine =
                                salesLines.where().equalTo("lineNo", tempLine.parentLineNo).findAll()
                            val existingToMainLine =
                                salesLines.where().equalTo("lineNo", toMainLine.parentLineNo).findAll()

                            // Parents are looked up by the deposit lines' parentLineNo. When
                            // either parent no longer exists, the deposit lines stay separate.
                            if (existingTempLine.isNotEmpty() && existingToMainLine.isNotEmpty()) {
                                val existingTempLineFirst = existingTempLine.first()!!
                                val existingToMainLineFirst = existingToMainLine.first()!!


                                if (shouldMerge(existingToMainLineFirst, existingTempLineFirst)) {
                                    oldLineNumbers.add(toMainLine.lineNo)
                                    tempLine.quantity = tempLine.quantity + toMainLine.quantity
                                }
                            }
                        } else {
                            oldLineNumbers.add(toMainLine.lineNo)
                            tempLine.quantity = tempLine.quantity + toMainLine.quantity
                        }
                    }
                }

                if (tempLine.quantity == 0.0) {
                    oldLineNumbers.add(tempLine.lineNo)
                }
            }

            // When every line is queued, the delete is skipped and all lines are left in place.
            if (salesLines.size != oldLineNumbers.size) {
                salesLines.where()
                    .`in`("lineNo", oldLineNumbers.toTypedArray())
                    .findAll()
                    .deleteAllFromRealm()
            }
        }
        updateBasketWithHeader()
    }

    /**
     * Deletes every line and then the header in one transaction. The lines go first because
     * salesLines is reached through salesHeader; with the header gone, the getter would resolve to
     * a new header's empty list. The broadcast asks receivers to refresh all items, and its
     * recalculation reads salesHeader, which then creates a new empty Active header.
     */
    @JvmStatic
    fun removeAllItemsFromBasket() {
        Utils.useInTransaction(getRealmInstance()) {
            salesLines.deleteAllFromRealm()
            salesHeader.deleteFromRealm()
        }
        updateBasketWithHeader(updateAllItems = true)
    }

    /**
     * A null note is stored as an empty string. The line must be managed, because it is changed
     * inside the transaction without being copied.
     */
    @JvmStatic
    fun setNote(note: String?, line: SalesLine) {
        Utils.useInTransaction(getRealmInstance()) {
            line.note = note ?: ""

        }
        updateBasketWithHeader()
    }


    /**
     * Removes basket lines whose pre-order campaign line can no longer be ordered, together with
     * their deposit line. A line is checked only if it has a campaign number and a non-zero
     * campaign line number. It is removed when no PreOrderCampaignLine with that headerNo and
     * lineNo exists, when the campaign line lacks a start or end date, or when today lies outside
     * those dates. Lines are collected while iterating and deleted afterwards, so the list being
     * walked does not change under the loop. An empty basket does nothing, and no broadcast is
     * sent.
     */
    @JvmStatic
    fun checkCampaignLine(realm: Realm) {
        val salesLineList = RealmList<SalesLine>()
        if(salesLines.size != 0) {

            Utils.useInTransaction(realm) { transactionRealm ->

                // collect lines whose campaign line is missing or outside its order dates
                for (it in salesLines) {
                    it ?: continue
                    if(it.preOrderCampaignNo != null && it.preOrderCampaignLineNo != 0) {
                        if(transactionRealm.where(PreOrderCampaignLine::class.java).equalTo("lineNo", it.preOrderCampaignLineNo).and().equalTo("headerNo", it.preOrderCampaignNo).findFirst() == null) {
                            // Only the first deposit line of this parent is collected, because the
                            // query uses findFirst.
                            if (it.item?.hasDeposit!!) {
                                salesLines.where()
                                    .equalTo("parentLineNo", it.lineNo)
                                    .findFirst()?.let { depositLine ->
                                        salesLineList.add(depositLine)
                                    }
                            }
                            salesLineList.add(
                                salesLines.where()
                                    .equalTo("id", it.id)
                                    .findFirst()
                            )
                        }else {
                            val preOrderCampaignLine =
                                transactionRealm.where(PreOrderCampaignLine::class.java)
                                    .equalTo("lineNo", it.preOrderCampaignLineNo).and()
                                    .equalTo("headerNo", it.preOrderCampaignNo).findFirst()
                            if (preOrderCampaignLine?.orderDateStart != null && preOrderCampaignLine?.orderDateEnd != null) {
                                // Only the part before "T" is parsed, as yyyy-MM-dd, so the time
                                // of day is dropped. Today is compared by its date alone, so the
                                // end day itself still counts as inside the campaign.
                                val orderDateStart: String =
                                    preOrderCampaignLine?.orderDateStart!!.split("T".toRegex()).toTypedArray()[0]
                                val orderDateEnd: String =
                                    preOrderCampaignLine?.orderDateEnd!!.split("T".toRegex()).toTypedArray()[0]
                                val orderDateStartFormatted = SimpleDateFormat("yyyy-MM-dd")
                                try {
                                    val startDate = orderDateStartFormatted.parse(orderDateStart)
                                    val endDate = orderDateStartFormatted.parse(orderDateEnd)
                                    val today = DateHelper.startOfDay()
                                    // With start day S and end day E, the line stays on S and on
                                    // E, and is removed on the day before S or the day after E.
                                    if (today.after(endDate)
                                        || today.before(startDate)
                                    ) {
                                        if (it.item?.hasDeposit!!) {
                                            salesLines.where()
                                                .equalTo("parentLineNo", it.lineNo)
                                                .findFirst()?.let { depositLine ->
                                                    salesLineList.add(depositLine)
                                                }
                                        }
                                        salesLineList.add(
                                            salesLines.where()
                                                .equalTo("id", it.id)
                                                .findFirst()
                                        )
                                    }
                                } catch (e: Exception) {
                                    // unparseable dates leave the line in place
                                }

                            } else {
                                if (it.item?.hasDeposit!!) {
                                    salesLines.where()
                                        .equalTo("parentLineNo", it.lineNo)
                                        .findFirst()?.let { depositLine ->
                                            salesLineList.add(depositLine)
                                        }
                                }
                                salesLineList.add(
                                    salesLines.where()
                                        .equalTo("id", it.id)
                                        .findFirst()
                                )
                            }
                        }
                    }
                }

                // Each collected line is deleted by id. After each deletion the header is deleted
                // once its list is empty or missing, and a later read of salesHeader then creates
                // a new header.
                salesLineList.forEach {
                    transactionRealm.where(SalesLine::class.java).equalTo("id", it.id)
                        .findAll()
                        .deleteAllFromRealm()
                    salesHeader.lines?.let { lines ->
                        if (lines.size == 0) {
                            salesHeader.deleteFromRealm()
                        }
                    } ?: run {
                        salesHeader.deleteFromRealm()
                    }
                }

            }

            updateBasketWithHeader()
        }
    }


    /**
     * Applies the same campaign checks to a given header and its lines instead of the basket. The
     * parameters shadow the salesLines and salesHeader properties, so the deposit lookups and the
     * final header deletion act on the header passed in. No broadcast is sent.
     */
    @JvmStatic
    fun checkCampaignLineForParked(salesLines: RealmList<SalesLine>, realm: Realm, salesHeader: SalesHeader) {
        val salesLineList = RealmList<SalesLine>()
        if(salesLines.size != 0) {

            Utils.useInTransaction(realm) { transactionRealm ->

                // collect lines whose campaign line is missing or outside its order dates
                for (it in salesLines) {
                    it ?: continue
                    if(it.preOrderCampaignNo != null && it.preOrderCampaignLineNo != 0) {
                        if(transactionRealm.where(PreOrderCampaignLine::class.java).equalTo("lineNo", it.preOrderCampaignLineNo).and().equalTo("headerNo", it.preOrderCampaignNo).findFirst() == null) {
                            if (it.item?.hasDeposit!!) {
                                salesLines.where()
                                    .equalTo("parentLineNo", it.lineNo)
                                    .findFirst()?.let { depositLine ->
                                        salesLineList.add(depositLine)
                                    }
                            }
                            salesLineList.add(
                                salesLines.where()
                                    .equalTo("id", it.id)
                                    .findFirst()
                            )
                        }else {
                            val preOrderCampaignLine =
                                transactionRealm.where(PreOrderCampaignLine::class.java)
                                    .equalTo("lineNo", it.preOrderCampaignLineNo).and()
                                    .equalTo("headerNo", it.preOrderCampaignNo).findFirst()
                            if (preOrderCampaignLine?.orderDateStart != null && preOrderCampaignLine?.orderDateEnd != null) {
                                val orderDateStart: String =
                                    preOrderCampaignLine?.orderDateStart!!.split("T".toRegex()).toTypedArray()[0]
                                val orderDateEnd: String =
                                    preOrderCampaignLine?.orderDateEnd!!.split("T".toRegex()).toTypedArray()[0]
                                val orderDateStartFormatted = SimpleDateFormat("yyyy-MM-dd")
                                try {
                                    val startDate = orderDateStartFormatted.parse(orderDateStart)
                                    val endDate = orderDateStartFormatted.parse(orderDateEnd)
                                    val today = DateHelper.startOfDay()
                                    if (today.after(endDate)
                                        || today.before(startDate)
                                    ) {
                                        if (it.item?.hasDeposit!!) {
                                            salesLines.where()
                                                .equalTo("parentLineNo", it.lineNo)
                                                .findFirst()?.let { depositLine ->
                                                    salesLineList.add(depositLine)
                                                }
                                        }
                                        salesLineList.add(
                                            salesLines.where()
                                                .equalTo("id", it.id)
                                                .findFirst()
                                        )
                                    }
                                } catch (e: Exception) {
                                    // unparseable dates leave the line in place
                                }

                            } else {
                                if (it.item?.hasDeposit!!) {
                                    salesLines.where()
                                        .equalTo("parentLineNo", it.lineNo)
                                        .findFirst()?.let { depositLine ->
                                            salesLineList.add(depositLine)
                                        }
                                }
                                salesLineList.add(
                                    salesLines.where()
                                        .equalTo("id", it.id)
                                        .findFirst()
                                )
                            }
                        }
                    }
                }

                salesLineList.forEach {
                    transactionRealm.where(SalesLine::class.java).equalTo("id", it.id)
                        .findAll()
                        .deleteAllFromRealm()
                    salesHeader.lines?.let { lines ->
                        if (lines.size == 0) {
                            salesHeader.deleteFromRealm()
                        }
                    } ?: run {
                        salesHeader.deleteFromRealm()
                    }
                }

            }
        }
    }

    /**
     * Sets the header discount percentage and recalculates amounts in its own transaction on the
     * passed realm. Calling it while that realm is already in a transaction makes beginTransaction
     * throw.
     */
    @JvmStatic
    fun updateDiscountPercentage(realm: Realm, discountPercentage: Double) {
        realm.beginTransaction()
        salesHeader.discount = discountPercentage
        salesHeader.calculateAmounts()
        realm.commitTransaction()
    }

    /**
     * Returns false when the header's gross amount plus the extra gross passed in would exceed the
     * customer's available credit, which is credit limit minus balance. Customers with a credit
     * limit of zero or less always pass. Example: limit 1000 and balance 600 leave 400; header
     * gross 350 plus a line of 60 gives 410, above 400, so the result is false. A total of exactly
     * 400 still passes. The values reach BigDecimal through their string forms, so the comparison
     * is not done in binary floating point.
     */
    @JvmStatic
    fun hasEnoughCreditForLine(lineGrossAmount: BigDecimal = BigDecimal(0)): Boolean {
        if (Utils.getCustomer()?.creditLimitLCY!! > 0) {
            val headerGrossAmount = BigDecimal(salesHeader.grossAmount.toString())
            val totalGrossAmount = headerGrossAmount.add(lineGrossAmount)
            val creditLimit = BigDecimal(Utils.getCustomer()?.creditLimitLCY!!.toString())
            val balance = BigDecimal(Utils.getCustomer()?.balance!!.toString())
            val availableCredit = creditLimit.subtract(balance)

            val isAllowed = totalGrossAmount.compareTo(availableCredit) > 0

            if (isAllowed) {
                return false
            }
        }

        return true
    }

    /**
     * Takes the header out of the basket: with lines it is kept with status OrderArchived, and
     * without lines it is deleted. The cache is cleared after the transaction, so the broadcast's
     * recalculation reads another Active header or creates a new one.
     */
    @JvmStatic
    fun moveArchiveFromBasket() {
        Utils.useInTransaction(getRealmInstance()) {
            if (!salesLines.isEmpty()) {
                salesHeader.status = SalesHeader.Status.OrderArchived.value
            } else {
                salesHeader.deleteFromRealm()
            }
        }
        currentSalesHeader = null
        updateBasketWithHeader()
    }

    /**
     * Forces the next salesHeader read to run the Active-header query again instead of reusing the
     * cached object.
     */
    @JvmStatic
    fun invalidateCurrentHeader() {
        currentSalesHeader = null
    }

    /**
     * Keeps one deposit line per DepositReference of the line's item and unit in step with the
     * line's quantity. The number of deposits is the quantity divided by the reference quantity,
     * rounded down: quantity 25 with reference quantity 12 gives 2, and the deposit line gets 2 ×
     * depositQuantity. When that number is 0, the existing deposit line is deleted. It adds to
     * salesLines and changes managed lines, so it must run inside a write transaction, as it does
     * when setItem, setLine and importProducts call it.
     */
    @JvmStatic
    fun addOrSetDepositForLine(line: SalesLine, quantity: Double) {
        getRealmInstance().use { globalRealm ->
            val deposits = globalRealm.where(DepositReference::class.java)
                .equalTo("itemId", line.item?.id!!)
                .equalTo("unitOfMeasureId", line.unitOfMeasure?.id)
                .findAll() ?: return

            for (depositIndex in 0 until deposits.size) {
                val depositReference = deposits[depositIndex]!!
                depositReference.setValues()
                val bdQuantity = BigDecimal(quantity.toString())
                val bdRefQuantity = BigDecimal.valueOf(depositReference.quantity.toLong())
                // RoundingMode.DOWN truncates toward zero. A reference quantity of 0 makes the
                // division throw ArithmeticException.
                var numOfDeposit = bdQuantity.divide(bdRefQuantity, RoundingMode.DOWN).toInt()

                if (numOfDeposit != 0) {
                    if (depositReference.deopositItem != null) {
                        var index = IndexNotFound

                        // A deposit line belongs to this parent when its item is the deposit item
                        // and its parentLineNo equals the parent's lineNo.
                        for ((listIndex, it) in salesLines.withIndex()) {
                            if (Utils.contentEqualsWith(
                                    it.item?.id,
                                    depositReference.depositItemId
                                ) && it.parentLineNo == line.lineNo
                            ) {
                                index = listIndex
                                break
                            }
                        }


                        if (index != IndexNotFound) {

                            salesLines[index]!!.quantity =
                                (numOfDeposit * depositReference.depositQuantity).toDouble()
                        } else {
                            // A new deposit line gets lineNo parent + 1 + reference index, so
                            // parent 30000 with two references gets 30001 and 30002, below the
                            // next parent line, which is created at +10000. The quantity given to
                            // initWithItem is overwritten just below.
                            val depositSalesLine = SalesLine.initWithItem(
                                depositReference.deopositItem!!, depositReference.deopositItem?.objBaseUnitOfMeasure!!,
                                line.lineNo + 1 + depositIndex, numOfDeposit.toDouble(), "", 0
                            )!!
                            depositSalesLine.quantity =
                                (numOfDeposit * depositReference.depositQuantity).toDouble()
                            depositSalesLine.parentLineNo = line.lineNo

                            depositSalesLine.checkAndCreateActualPriceWhenAddedBasket()

                            globalRealm.copyToRealmOrUpdate(depositSalesLine)
                            salesLines.add(depositSalesLine)
                        }
                    }
                } else {
                    if (depositReference.deopositItem != null) {
                        var index = IndexNotFound
                        for ((listIndex, it) in salesLines.withIndex()) {
                            if (Utils.contentEqualsWith(
                                    it.item?.id,
                                    depositReference.depositItemId
                                ) && it.parentLineNo == line.lineNo
                            ) {
                                index = listIndex
                                break
                            }
                        }

                        if (index != IndexNotFound) {
                            salesLines[index]?.deleteFromRealm()
                        }
                    }
                }
            }
        }
    }

    /**
     * Result of a failed basket rule: a translated message plus a code that is private and
     * defaults to UNSPECIFIED. The constructor is private, so create is the only way to build one.
     */
    class RuleResult private constructor(val message: String, private var code: ErrorCode) {
        enum class ErrorCode {
            UNSPECIFIED,
        }

        companion object {
            fun create(message: String, code: ErrorCode = ErrorCode.UNSPECIFIED): RuleResult {
                return RuleResult(message, code)
            }
        }
    }

    /**
     * Returns the first failing rule as a RuleResult, or null when the change is allowed. The
     * checks run in order: hidden item, stock, blocked sales unit, base-unit sales setting,
     * negative quantity, unavailable price. When both direction flags are given, stock is checked
     * against the line's resulting quantity; otherwise it is checked against the quantity
     * argument.
     */
    @JvmStatic
    fun checkRulesForItem(
        item: Item,
        quantity: Double,
        lineQuantity: Double,
        unitOfMeasure: UnitOfMeasure,
        unitPrice: Double,
        preOrderCampaignLineNo: Int = 0,
        preOrderCampaignHeaderNo: String = "",
        increaseEnabled: Boolean? = null,
        decreaseEnabled: Boolean? = null,
    ): RuleResult? {

        if (item.isHidden == true) {
            return RuleResult.create(TranslationManager.translate("YouCannotAddThisItemToBasket"))
        }

        // Example: a line of 5 and quantity 2 checks 7 when increasing and 3 when decreasing. With
        // both flags equal, or either flag null, it checks 2.
        val newQuantity = if (increaseEnabled != null && decreaseEnabled != null) {
            if (increaseEnabled == true && decreaseEnabled == false) {
                lineQuantity + quantity
            } else if (increaseEnabled == false && decreaseEnabled == true) {
                lineQuantity - quantity
            } else {
                quantity
            }
        } else {
            quantity
        }

        if (!Utils.getAppSetting()?.allowBuyingOutOfStockItems!!) {

            if (item.inventoryQuantity <= 0) {
                return RuleResult.create(TranslationManager.translate("ItemIsOutOfStock"))
            }

            // inventoryQuantity is divided by the unit's quantityPer before the comparison, and a
            // missing quantityPer counts as 1. Inventory 24 with quantityPer 12 allows up to 2
            // units, so 3 fails.
            if (item.inventoryQuantity / (unitOfMeasure.quantityPer?.toDouble() ?: 1.0) < newQuantity) {
                return RuleResult.create(
                    TranslationManager.translate("EnteredQuantityExceedsInventoryQuantity")
                )
            }
        }

        // Both unit checks reject only the base unit, and only when the item's sales unit differs
        // from it. A blocked non-base unit passes here.
        if (unitOfMeasure.salesBlocked) {
            if (Utils.contentEqualsWith(unitOfMeasure.code, item.objBaseUnitOfMeasure?.code) && !Utils.contentEqualsWith(
                    item.objBaseUnitOfMeasure?.code, item.salesUnitOfMeasure?.code)) {
                return RuleResult.create(
                    TranslationManager.translate("CannotSellFromThisUnitOfMeasure")
                )
            }
        }

        if (!Utils.getAppSetting()?.baseUnitOfMeasureSalesAllowed!!){
            if (Utils.contentEqualsWith(unitOfMeasure.code, item.objBaseUnitOfMeasure?.code) && !Utils.contentEqualsWith(
                    item.objBaseUnitOfMeasure?.code, item.salesUnitOfMeasure?.code)) {
                return RuleResult.create(
                    TranslationManager.translate("CannotSellFromThisUnitOfMeasure")
                )
            }

        }

        // This tests the raw quantity argument, not newQuantity.
        if (quantity < 0) {
            return RuleResult.create(TranslationManager.translate("EnterNewQuantity"))
        }

        // A price of -99.00 from getActualPrice is rejected only for lines outside a campaign,
        // that is, when the campaign line number is 0 and the campaign number is empty.
        if (item.getActualPrice(unitOfMeasure, quantity) == -99.00 && preOrderCampaignLineNo == 0 && preOrderCampaignHeaderNo == "") {
            return RuleResult.create(TranslationManager.translate("UnitOfMeasureUnavailable"))
        }

        return null
    }

    /**
     * Collects the item id of every line in list order, deposit lines included. Null ids are
     * skipped and duplicates are kept.
     */
    fun getItemIdsInBasket() : ArrayList<String>{
        val ids = arrayListOf<String>()
        val linesList = salesHeader.lines
        linesList?.map{
            it.item?.id
        }?.let {
            it.forEach {
                it?.let {
                    ids.add(it)
                }
            }
        }
        return ids
    }


    /**
     * Adds posted lines to the basket in one transaction. Each posted line is matched to a
     * non-deposit item and to the item unit whose code equals the posted code. Lines with no
     * match, a quantity of zero or less, or a failed rule are skipped, and the rule failure is
     * only logged. Quantities are added to an existing top-level line or start a new one. After
     * all lines, the whole header is credit-checked once, and a failure cancels the entire batch.
     */
    fun importProducts(lines: List<PostedLine>, completion: BasketListener?) {


        var justAddedOrUpdatedLine: SalesLine? = null
        Utils.useInTransaction(getRealmInstance()) {
            for (line in lines) {

                val item = Item.getItemQuery(it, line.itemId, false).equalTo("isDeposit", false).findFirst()
                var unitOfMeasure: UnitOfMeasure? = null
                item?.let {
                    // When several units share the code, the last one wins, because the loop does
                    // not stop at the first match.
                    for (uom in it.itemUnitOfMeasures!!) {
                        if (line.unitOfMeasureCode == uom.code) {
                            unitOfMeasure = uom
                        }
                    }
                }

                if (item == null || unitOfMeasure == null) {
                    continue
                }

                if (line.quantity > BigDecimal.valueOf(0L)) {

                    // The existing line quantity is passed as 0.0 with no direction flags, so
                    // stock is checked against the imported quantity alone.
                    val ruleResult = checkRulesForItem(
                        item,
                        line.quantity.toDouble(),
                        0.0,
                        unitOfMeasure!!,
                        unitPrice = -1.00
                    )
                    if (ruleResult != null) {
                        Log.d("importProducts error", "--> ${ruleResult.message}")
                        continue
                    }

                    val itemIndex = getIndexOfItem(item, unitOfMeasure!!)

                    val salesLine = if (itemIndex != IndexNotFound) {
                        salesLines[itemIndex]!!
                    } else {
                        val currentlineNo = salesLines.sort("lineNo", Sort.ASCENDING)?.lastOrNull()?.lineNo ?: 0
                        val newLine = SalesLine.initWithItem(item, unitOfMeasure!!,currentlineNo + 10000, 0.0, "", 0)
                        newLine!!.checkAndCreateActualPriceWhenAddedBasket()
                        salesLines.add(newLine)
                        newLine
                    }

                    salesLine.unitPrice = -1.0
                    salesLine.quantity =
                        Utils.roundToAndAdd(salesLine.quantity, 0, line.quantity.toDouble())

                    Log.d("importProducts", "line.quantity --> ${line.quantity}")
                    if (item.hasDeposit!!) {
                        addOrSetDepositForLine(salesLine, salesLine.quantity)
                    }
                    justAddedOrUpdatedLine = salesLine

                    it.copyToRealmOrUpdate(salesLine)
                }
            }

            salesHeader.calculateAmounts()

            // hasEnoughCreditForLine gets no extra amount, because calculateAmounts has already
            // put every imported line into the header's gross.
            if (Utils.getAppSetting()?.creditLimitCheckonSalesLine!! && !hasEnoughCreditForLine()) {
                it.cancelTransaction()
                Log.d("importProducts", "cancelTransaction")
                completion?.onBasketChanged(
                    RuleResult.create(
                        TranslationManager.translate("InsufficientBalance")
                    )
                )
                return@useInTransaction
            }

            completion?.onError(null)

        }

        // This runs after a cancelled credit check too, so the basket is broadcast in both cases.
        // With the default calculateAllLines, every line is recalculated, and the line only
        // supplies the lineNo extra.
        updateBasketWithHeader(line = justAddedOrUpdatedLine)
    }

    /**
     * Adds quantity to the matching line, priced at the list price for the basket quantity plus
     * one. An existing line is updated in increase mode, with its current quantity and actual
     * price passed on so updateBasketWithHeader recalculates only that line. A missing line is
     * created by setItem with the quantity set outright, also without recalculating every line. A
     * list price of -99.00 outside a campaign stops here with a toast and no callback.
     */
    @JvmStatic
    fun increaseItem(item: Item, quantity: Double, unitOfMeasure: UnitOfMeasure, preOrderCampaignNo: String = "", preOrderCampaignLineNo: Int = 0, completion: BasketListener?) {



        val currentBasketQuantity = getBasketQuantityOfItem(item, unitOfMeasure, preOrderCampaignNo, preOrderCampaignLineNo, -1.0)

        val priceListLine = PriceResolver.getInstance()
            .getListPrice(item, unitOfMeasure, currentBasketQuantity + 1, null)!!
        if (priceListLine.price == -99.00 && preOrderCampaignLineNo == 0) {
            ToastHelper.showToast(TranslationManager.translate("UnitOfMeasureUnavailable"))
            return
        }

        val itemIndex = getIndexOfItem(item, unitOfMeasure, preOrderCampaignNo, preOrderCampaignLineNo, priceListLine.price)


        if (itemIndex != IndexNotFound) {
            val salesLine = salesLines[itemIndex]!!
            val customerId = Utils.getCustomer()!!.id
            val priceGroup = Utils.getCustomer()!!.priceGroup
            val discountGroup = Utils.getCustomer()!!.discountGroup
            val actualPrice = salesLine.getActualPriceLine(customerId, priceGroup, discountGroup)

            setItem(item, quantity, unitOfMeasure, priceListLine.price, null, preOrderCampaignNo, preOrderCampaignLineNo, false, true, salesLine.quantity, actualPrice, false, completion = completion)
        } else {
            setItem(item, quantity, unitOfMeasure, priceListLine.price, null, preOrderCampaignNo, preOrderCampaignLineNo, false, false, calculateAllLines = false, completion = completion)
            Log.d("test_log", "1 index not found, created new line unitPrice : ${priceListLine.price}")
        }
    }

    /**
     * Removes quantity from the matching line, priced at the list price for the basket quantity
     * minus one. A found line is updated in decrease mode, with its old quantity and actual price
     * for a single-line recalculation. When no line matches, setItem receives the negated quantity
     * in increase mode. checkRulesForItem then rejects the negative quantity unless an earlier
     * rule fires first, so completion gets a rule result.
     */
    @JvmStatic
    fun decreaseItem(item: Item, quantity: Double, unitOfMeasure: UnitOfMeasure, preOrderCampaignNo: String = "", preOrderCampaignLineNo: Int = 0, completion: BasketListener?) {

        val priceListLine = PriceResolver.getInstance().getListPrice(item, unitOfMeasure, getBasketQuantityOfItem(item, unitOfMeasure, preOrderCampaignNo, preOrderCampaignLineNo, -1.0) - 1, preOrderCampaignNo)!!

        // The newDesignEnabled setting only selects which price is passed to getIndexOfItem.
        val itemIndex: Int = if (Utils.getAppSetting()?.newDesignEnabled!!) {
            getIndexOfItem(item, unitOfMeasure, preOrderCampaignNo, preOrderCampaignLineNo, priceListLine.price)
        } else {
            getIndexOfItem(item, unitOfMeasure, preOrderCampaignNo, preOrderCampaignLineNo, -1.0)
        }

        if (itemIndex != IndexNotFound) {

            val salesLine = salesLines[itemIndex]!!
            val customerId = Utils.getCustomer()!!.id
            val priceGroup = Utils.getCustomer()!!.priceGroup
            val discountGroup = Utils.getCustomer()!!.discountGroup
            val actualPrice = salesLine.getActualPriceLine(customerId, priceGroup, discountGroup)


            setItem(item, quantity, unitOfMeasure, priceListLine.price, null, preOrderCampaignNo, preOrderCampaignLineNo, true, false, salesLine.quantity, actualPrice, false, completion = completion)

        } else {
            setItem(item, -quantity, unitOfMeasure, priceListLine.price, null, preOrderCampaignNo, preOrderCampaignLineNo, false, true, completion = completion)
        }
    }

    /**
     * Sets a line to an absolute quantity. An existing line hands on its stored unitPrice;
     * otherwise the list price for this quantity and campaign is used.
     */
    @JvmStatic
    fun setItem(item: Item, quantity: Double, unitOfMeasure: UnitOfMeasure, preOrderCampaignNo: String = "", preOrderCampaignLineNo: Int = 0, completion: BasketListener?) {


        val priceListLine = PriceResolver.getInstance().getListPrice(item, unitOfMeasure, quantity, preOrderCampaignNo)!!

        val itemIndex = getIndexOfItem(item, unitOfMeasure, preOrderCampaignNo, preOrderCampaignLineNo, -1.0)

        if (itemIndex != IndexNotFound) {
            var salesLine = salesLines[itemIndex]


            setItem(item,quantity, unitOfMeasure, salesLine!!.unitPrice, null, preOrderCampaignNo, preOrderCampaignLineNo, false, false, completion = completion)
        } else {
            setItem(item,quantity, unitOfMeasure, priceListLine.price, null, preOrderCampaignNo, preOrderCampaignLineNo, false, false, completion = completion)
        }
    }

    /** The product detail and the pre-order dialog add a quantity at the resolved price (as above); onCompleted hears whether the line was stored. */
    fun setItem(item: Item, valueStr: Double, unitOfMeasure: UnitOfMeasure, priceBalancePieces: Double, note: String?, preOrderCampaignNo: String = "", preOrderCampaignLineNo: Int = 0, isPreorder: Boolean = false, refreshBasket: Boolean = true, basketListener: BasketListener? = null, onCompleted: ((Boolean) -> Unit)? = null) {
        // The price argument becomes unitPrice, and both direction flags stay false, so the
        // quantity replaces the line's quantity.
        setItem(item, valueStr, unitOfMeasure, priceBalancePieces, note, preOrderCampaignNo, preOrderCampaignLineNo, completion = object : BasketListener {
            override fun onBasketChanged(ruleResult: RuleResult) { basketListener?.onBasketChanged(ruleResult); onCompleted?.invoke(false) }
            override fun onError(message: String?) { basketListener?.onError(message); onCompleted?.invoke(true) }
        })
    }

    /**
     * Creates or changes one basket line in a single transaction: find or build the line, run
     * checkRulesForItem, set note and quantity, sync deposits, run the optional credit check, then
     * store. A quantity of 0 deletes the matching line instead. A failed check cancels the
     * transaction and reports through onBasketChanged, with no broadcast. Success broadcasts and
     * then calls onError(null).
     */
    @JvmStatic
    fun setItem(
        item: Item,
        quantity: Double,
        unitOfMeasure: UnitOfMeasure,
        unitPrice: Double,
        note: String?,
        preOrderCampaignNo: String = "",
        preOrderCampaignLineNo: Int = 0,
        decreaseEnabled: Boolean = false,
        increaseEnabled: Boolean = false,
        originalLineQuantity: Double? = null,
        originalPriceListLine: ListPrice? = null,
        calculateAllLines: Boolean? = null,
        completion: BasketListener?,
        ) {

        if (quantity == 0.0) {
            deleteItem(item, unitOfMeasure, preOrderCampaignNo, preOrderCampaignLineNo, completion, -1.0)
            return
        }

        var justAddedOrUpdatedLine: SalesLine? = null
        var isItemNew = false
        Utils.useInTransaction(getRealmInstance()) { realm ->

            val itemIndex = getIndexOfItem(item, unitOfMeasure, preOrderCampaignNo, preOrderCampaignLineNo, unitPrice)
            var salesLine = if (itemIndex != IndexNotFound) {
                salesLines[itemIndex]!!

            } else {

                // Uses the same numbering as importProducts: the highest lineNo plus 10000. The
                // new line is not added to salesLines until every check has passed, so a cancelled
                // transaction leaves no trace of it.
                val currentlineNo = salesLines.sort("lineNo", Sort.ASCENDING)?.lastOrNull()?.lineNo ?: 0
                val newLine = SalesLine.initWithItem(item, unitOfMeasure, currentlineNo + 10000, 0.0, preOrderCampaignNo, preOrderCampaignLineNo)
                newLine!!

            }

            if (itemIndex == IndexNotFound && salesLine != null) {
                salesLine!!.checkAndCreateActualPriceWhenAddedBasket()
            }

            // The line's current quantity, 0 for a new line, feeds the increase and decrease
            // arithmetic of the stock check.
            val ruleResult = checkRulesForItem(
                item,
                quantity = quantity,
                lineQuantity = salesLine?.quantity ?: 0.0,
                unitOfMeasure = unitOfMeasure,
                unitPrice = unitPrice,
                preOrderCampaignHeaderNo = preOrderCampaignNo,
                preOrderCampaignLineNo = preOrderCampaignLineNo,
                increaseEnabled = increaseEnabled,
                decreaseEnabled = decreaseEnabled,
            )

            if (ruleResult != null) {

                completion?.onBasketChanged(ruleResult)

                realm.cancelTransaction()
                return@useInTransaction
            }

            salesLine.unitPrice = -1.00

            if (!note.isNullOrEmpty()) {
                salesLine.note = note
            }

            // Read before the quantity changes below. A new line counts from zero.
            val previousLineGross = if (itemIndex != IndexNotFound) salesLine.grossAmount ?: BigDecimal.ZERO else BigDecimal.ZERO
            // Example with a line of 5 and quantity 2: decrease gives 3, increase gives 7, and
            // neither flag gives 2. The sums go through Utils.roundToAndAdd with 0 as its second
            // argument.
            if (decreaseEnabled) {
                salesLine.quantity = Utils.roundToAndAdd(salesLine.quantity, 0, quantity * -1)
            } else if (!increaseEnabled) {
                salesLine.quantity = quantity
            } else {
                salesLine.quantity = Utils.roundToAndAdd(salesLine.quantity, 0, quantity)
            }
            if (item.hasDeposit!!) {
                addOrSetDepositForLine(salesLine, salesLine.quantity)
            }

            if (Utils.getAppSetting()?.creditLimitCheckonSalesLine!!) {
                // The credit check adds this line's change in gross to the header's gross, which
                // already holds an existing line's old gross. A failure cancels
                // the whole transaction, so quantity, note and deposit lines stay as they were.
                if (!hasEnoughCreditForLine((salesLine?.grossAmount ?: BigDecimal.ZERO).subtract(previousLineGross))) {
                    realm.cancelTransaction()
                    completion?.onBasketChanged(
                        RuleResult.create(
                            TranslationManager.translate("InsufficientBalance")
                        )
                    )
                    return@useInTransaction
                }
            }

            if (itemIndex == IndexNotFound) {
                isItemNew = true
                salesLines.add(salesLine!!)
            }

            realm.copyToRealmOrUpdate(salesLine!!)

            // A change to exactly zero commits first, then deletes the line through deleteItem,
            // which broadcasts and calls completion itself. justAddedOrUpdatedLine stays null, so
            // the code after the transaction does nothing more.
            if (salesLine!!.quantity == 0.00) {
                realm.commitTransaction()
                realm.close()

                deleteItem(item, unitOfMeasure, preOrderCampaignNo, preOrderCampaignLineNo, completion, unitPrice)
                return@useInTransaction
            }

            justAddedOrUpdatedLine = salesLine

        }

        if (justAddedOrUpdatedLine != null) {
            // A line that is no longer valid is passed as null. A
            // calculateAllLines of null recalculates every line.
            updateBasketWithHeader(isItemNew,item.id, if (justAddedOrUpdatedLine?.isValid == true) justAddedOrUpdatedLine else null, originalLineQuantity ,originalPriceListLine, calculateAllLines)
            completion?.onError(null)


        }
    }

    /**
     * Sets a line, given as the object itself rather than found by search, to an absolute
     * quantity. Deposits follow the new quantity and amounts are recalculated before the credit
     * check, which is why hasEnoughCreditForLine gets no extra amount. A quantity of 0 deletes the
     * line instead.
     */
    @JvmStatic
    fun setLine(
        line: SalesLine,
        quantity: Double,
        unitOfMeasure: UnitOfMeasure,
        unitPrice: Double,
        completion: BasketListener?
    ) {

        if (quantity == 0.0) {
            deleteLine(line, completion)
            return
        }

        // Set whenever the transaction was cancelled. It suppresses the broadcast and the
        // completion call below.
        var madeTransaction = false
        Utils.useInTransaction(getRealmInstance()) {

            // A line with a null preOrderCampaignNo makes the !! in this call throw.
            val ruleResult = checkRulesForItem(
                line.item!!,
                quantity,
                line.quantity,
                unitOfMeasure,
                unitPrice,
                line.preOrderCampaignLineNo,
                line.preOrderCampaignNo!!
            )
            if (ruleResult != null) {
                completion?.onBasketChanged(ruleResult)
                it.cancelTransaction()
                madeTransaction = true
                return@useInTransaction
            }

            line.unitPrice = -1.0
            line.quantity = quantity

            if (line.item?.hasDeposit!!) {
                addOrSetDepositForLine(line, quantity)
            }

            salesHeader.calculateAmounts()


            if (Utils.getAppSetting()?.creditLimitCheckonSalesLine!! && !hasEnoughCreditForLine()) {
                it.cancelTransaction()
                completion?.onBasketChanged(
                    RuleResult.create(
                        TranslationManager.translate("InsufficientBalance")
                    )
                )
                madeTransaction = true
                return@useInTransaction
            }
            it.copyToRealmOrUpdate(line)
        }

        if (!madeTransaction) {
            updateBasketWithHeader(itemId = line.item?.id)

            completion?.onError(null)
        }
    }

    /**
     * Writes the multi-user id on the active header; null clears it.
     */
    @JvmStatic
    fun setMultiUserId(userId: String?) {
        Utils.useInTransaction(getRealmInstance()) {
            salesHeader.multiUserId = userId
        }
    }

    @JvmStatic
    fun sendParkedHeaderToServer(header: SalesHeader, completion: BasketListener?) {
        // A non-null json is the error text. On success the sent header is deleted and the cache
        // is cleared, so the next read finds the Active header or starts a new basket.
        apiRequest.saveParkedOrderToCloud(JSONObject(header.getJsonForPark().toString())) { json, placedSalesHeaderId ->
            if (json != null) {
                // error
                completion?.onBasketChanged(RuleResult.create(json))
                return@saveParkedOrderToCloud

            }
            // success, delete realm object
            EdafApplication.realm!!.executeTransaction {
                // Deletes the header that was sent, whichever header it is.
                header.deleteFromRealm()
            }
            currentSalesHeader = null
            updateBasketWithHeader()

            completion?.onError(placedSalesHeaderId)
        }
    }

    /**
     * Returns the first failing check's message, or null when the active header may be sent. An
     * amount of exactly zero also fails the first check. Example for the minimum: with the setting
     * on, minimum 50 and amount 45, the message is followed by the formatted 50.
     */
    @JvmStatic
    fun validateSalesHeader(): String? {

        if (salesHeader.amount <= 0.0) {
            return TranslationManager.translate("OrderCannotHaveNegativeAmount")
        }


        if (Utils.getAppSetting()?.minimumOrderAmountEnabled!!) {
            if (Utils.getCustomer()?.minimumOrderAmount!! > 0) {
                if (salesHeader.amount < Utils.getCustomer()?.minimumOrderAmount!!) {
                    return TranslationManager.translate("OrderCannotHasLessThanMinimumAmount") + " " + Utils.getMoney(
                        Utils.getCustomer()?.minimumOrderAmount!!
                    )
                }
            }
        }

        Utils.getAppSetting()?.let {
            if (it.requestedShipmentDateRequired && salesHeader.requestedShipmentDate == null) {
                return TranslationManager.translate("ShipmentDateIsRequiredPleaseSpecify")
            }
        }

        return null
    }

    @JvmStatic
    fun sendHeaderToServer(header: SalesHeader, validatedProperties: Map<String, String>?, completion: BasketListener?, conErrorListener: Response.ErrorListener) {
        // store the gross amount less the header discount
        if (header.directSalesAmount == -1.0) {
            // Example: gross 200 with discount 10 stores 180. Only a directSalesAmount of -1.0 is
            // replaced. The check reads the header passed in, while the value is computed from and
            // written to the active basket header.
            val amount : Double = salesHeader.grossAmount - ((salesHeader.grossAmount * salesHeader.discount) / 100)
            Utils.useInTransaction(getRealmInstance()) {
                salesHeader.directSalesAmount = amount
            }
        }

        val json = header.getJson(true)

        // add any validation properties
        if (validatedProperties != null) {
            // Each validated property is added to the request JSON under its own key, and
            // addProperty replaces a property already present.
            for (key in validatedProperties!!.keys)
                json.addProperty(key, validatedProperties[key])
        }

        // The payload is rebuilt as an org.json JSONObject from its string form for apiRequest.
        val jsonObject = JSONObject(json.toString())

        Log.d("my_test", "$json")

        // errorResponseBody goes to conErrorListener whether or not error is set. Only a non-null
        // error stops the success path.
        apiRequest.createOrder(jsonObject) { placedSalesHeaderId, error, errorResponseBody ->
            if (errorResponseBody != null)
                conErrorListener.onErrorResponse(errorResponseBody)
            if (error != null) {
                // error
                completion?.onBasketChanged(RuleResult.create(error))
                return@createOrder
            }

            // success, update status

            Utils.useInTransaction(getRealmInstance()) {
                // RequestSent is written only after the server returned no error.
                salesHeader.status = SalesHeader.Status.RequestSent.value
            }
            updateBasketWithHeader()

            completion?.onError(placedSalesHeaderId)
        }
    }

    /**
     * Runs the pre-send checks, then sendHeaderToServer. A header whose customer is missing or
     * flagged deleted is refused with CustomerInactive, and nothing is sent.
     */
    @JvmStatic
    fun sendSalesHeaderToServer(header: SalesHeader, lifecycle: Lifecycle, validatedProperties: Map<String, String>?, completion: BasketListener?, conErrorListener: Response.ErrorListener) {

        // first check customer

        val realm = getRealmInstance()
        val customer = realm.where(Customer::class.java)
            .equalTo("id", header.customerId).findFirst()
        // customer is inactive
        if (customer == null || customer.isDeleted!!) {
            completion?.onBasketChanged(
                RuleResult.create(
                    TranslationManager.translate("CustomerInactive")
                )
            )
            return
        }
        realm.close()

        // clear the shipment address for quote type 1 and showroom orders
        val thisSalesHeader = salesHeader
        // Quote type and showroom flag are read from the active basket header.
        // setShipmentAddressCode(null) passes its NONECODE guard and writes null.
        if (thisSalesHeader.quoteType == 1 || thisSalesHeader.showroomOrder) {
            setShipmentAddressCode(null)
        }

        // send header to server
        sendHeaderToServer(header, validatedProperties, completion, conErrorListener)


    }

}
