/*
 * Stores one sales order or quote header in Realm and maps it to and from JSON with Gson, together
 * with its SalesLine list. calculateAmounts prices every line for the global Utils.customer and
 * stores net, VAT, gross and discount totals. getJson, getJsonForPark, getProfitMarginText and the
 * HTML builder read those stored totals, so calculateAmounts should run after lines change. The
 * header is sent to the backend as a request (getJson) or a parked draft (getJsonForPark).
 * generateHtmlForPreOrderDocument fills an asset HTML template with one row per line.
 */
package com.aldatix.models

import android.content.Context
import android.util.Log
import com.aldatix.managers.TranslationManager
import com.aldatix.models.struct.ListPrice
import com.aldatix.shared.utils.Utils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.io.IOException
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.util.Calendar
import java.util.Date

/**
 * Realm needs an open class with a no-argument constructor, and Gson fills the fields by their
 * SerializedName keys.
 */
open class SalesHeader() : RealmObject() {
    @PrimaryKey
    @SerializedName("id") var id: String? = null
    @SerializedName("type") var type: Int = 0
    @SerializedName("status") var status: Int = 0
    @SerializedName("customerId") var customerId: String? = null
    /**
     * When reading JSON, Gson accepts either "date" or "sendDate" for this field.
     */
    @SerializedName(value = "date", alternate = arrayOf("sendDate")) var date: Date? = null
    @SerializedName("amount") var amount: Double = 0.0
    @SerializedName("vatAmount") var vatAmount: Double = 0.0
    @SerializedName("grossAmount") var grossAmount: Double = 0.0
    @SerializedName("discount") var discount: Double = 0.0
    @SerializedName("discountAmount") var discountAmount: Double = 0.0
    @SerializedName("directSalesAmount") var directSalesAmount: Double = 0.0
    @SerializedName("comment") var comment: String? = null
    /**
     * When reading JSON, Gson accepts both spellings, but getJson and getJsonForPark always write
     * the key "directShipment".
     */
    @SerializedName(value = "direcShipment", alternate = arrayOf("directShipment")) var direcShipment: Boolean? = null
    @SerializedName("requestedShipmentDate") var requestedShipmentDate: Date? = null
    @SerializedName("dailyPriority") var dailyPriority: Int = 0
    @SerializedName("showroomOrder") var showroomOrder: Boolean = false
    @SerializedName("salesPersonId") var salesPersonId: String? = null
    @SerializedName("multiUserId") var multiUserId: String? = null
    @SerializedName("quoteType") var quoteType: Int = 0
    @SerializedName("shipToAddressCode") var shipToAddressCode: String? = null
    /**
     * Incoming JSON fills this from "parkedSalesLines", the same key getJsonForPark writes, so a
     * parked payload maps back onto this list.
     */
    @SerializedName("parkedSalesLines") var lines: RealmList<SalesLine>? = RealmList()

    /**
     * The integer values are what the status field and the JSON "status" key carry; getJson always
     * sends RequestSent (2) and getJsonForPark always sends Parked (1), whatever the stored status
     * is.
     */
    enum class Status(val value: Int) {
        Active(0), Parked(1), RequestSent(2), OrderCreated(3), OrderShipped(4), OrderInvoiced(5), OrderArchived(6)
    }

    /**
     * Lines without an item or item id are skipped, and an item on several lines appears once per
     * line; null lines give an empty list.
     */
    fun getItemIdsInSalesHeader(): ArrayList<String>{
        val itemIds = ArrayList<String>()
        this.lines?.let {list->
            list.map { it.item?.id }.filterNotNullTo(itemIds)
        }
        return itemIds
    }


    /**
     * Utils.customer must be set, because it is force-unwrapped for every line. Lines with no
     * actual price are skipped. For example, quantity 4 × price 2.5 gives 10.0 before Utils
     * rounding, and 20% VAT adds 2.0 for a non-EU customer. A header discount of 10 then adds
     * (10.0 + 2.0) × 10 / 100 = 1.2 to discountAmount.
     */
    fun calculateAmounts(line: SalesLine? = null,originalQuantity: Double? = null, originalPriceListLine: ListPrice? = null){
        // BigDecimal sums avoid double drift across many lines; each term enters through
        // BigDecimal.valueOf.
        var amount = BigDecimal.ZERO
        var vatAmount = BigDecimal.ZERO
        var discountAmount = BigDecimal.ZERO
        // With no line list the accumulators stay zero, so all four stored totals are reset to 0.0
        // rather than left unchanged.
        when (this.lines != null){
            true -> {
                for (line in this.lines!!) {
                    val price = line.getActualPriceLine(Utils.customer!!.id, Utils.customer!!.priceGroup, Utils.customer!!.discountGroup)
                    if (price != null) {
                        val lineAmount = Utils.getDoubleFromDoubleDependingOnTwoDigits(line!!.quantity * price.price)
                        amount = amount.add(BigDecimal.valueOf(lineAmount))
                        var lineVatAmount = 0.0
                        // EU customers get no VAT. The flag and the item's vatPercentage are
                        // force-unwrapped, so a missing value throws.
                        if (!Utils.customer?.isEuCustomer!!) {
                            lineVatAmount = Utils.getDoubleFromDoubleDependingOnTwoDigits(line!!.item?.vatPercentage!! * lineAmount / 100)
                            vatAmount = vatAmount.add(BigDecimal.valueOf(lineVatAmount))
                        }
                        // Discount applies only when the price line, the item and a positive
                        // header discount all allow it.
                        if (price.allowInvoiceDiscount) {
                            if (line!!.item?.allowInvoiceDiscount == true) {
                                if (this.discount > 0) {
                                    // The discount is taken on the gross line value (net plus VAT)
                                    // and is not rounded, unlike lineAmount and lineVatAmount.
                                    val lineDiscountAmount = (lineAmount + lineVatAmount) * this.discount / 100
                                    discountAmount = discountAmount.add(BigDecimal.valueOf(lineDiscountAmount))
                                }
                            }
                        }
                    }
                }
            }
            false ->{}
        }
       this.amount = amount.toDouble()
        this.vatAmount = vatAmount.toDouble()
        // grossAmount is net plus VAT only; discountAmount is stored separately and not
        // subtracted.
        this.grossAmount = amount.add(vatAmount).toDouble()
        this.discountAmount = discountAmount.toDouble()
        Log.d("importProducts", "--> this.amount : ${this.amount} --> this.vatAmount : ${this.vatAmount} --> this.grossAmount : ${this.grossAmount}")
    }

    /**
     * Profit is the stored amount minus cost. Cost sums quantity × item cost × unit quantityPer
     * for lines whose item cost is positive. For example, amount 200 and one line of 2 × 30 × 2 =
     * 120 cost give 80 profit, which is 40%. The result is two lines: the money value, then the
     * percentage.
     */
    fun getProfitMarginText():String {
        var cost = BigDecimal.ZERO
        for (line in this.lines!!) {
            // Item and unit of measure are force-unwrapped, so a line missing either throws; lines
            // with zero or negative cost add nothing.
            if (line!!.item!!.cost > 0.0) {
                cost = cost.add(BigDecimal.valueOf(line.quantity).multiply(BigDecimal.valueOf(line.item!!.cost)).multiply(BigDecimal.valueOf(line.unitOfMeasure!!.quantityPer!!)))
            }
        }
        val profit = BigDecimal.valueOf(this.amount).subtract(cost)
        val profitStr = Utils.getMoney(profit.toDouble())
        // divide works to DECIMAL64 precision, independent of the scale of profit. A zero amount
        // divides by 1 to avoid an ArithmeticException,
        // so the percentage is then profit * 100.
        val profitInPercentage = Utils.getNumberWithPercentageSign(Utils.getStringFromDouble(profit.divide(
            BigDecimal.valueOf(if(this.amount == 0.toDouble()) 1.toDouble() else this.amount), MathContext.DECIMAL64).multiply(
            BigDecimal.valueOf(100)).toDouble()))
        return "$profitStr\n$profitInPercentage"
    }

    fun getTotalQuantity(): Int {
        val boxQty = this.lines!!.where().equalTo("parentLineNo", 0).equalTo("item.qtyInKgFrom128Ean", false).findAll().sum("quantity").toLong()
        val gramQty = this.lines!!.where().equalTo("item.qtyInKgFrom128Ean", true).count()
        return (boxQty + gramQty).toInt()
    }

    /**
     * lines must be non-null even when includeLines is false, since lineCount reads its size.
     * Unlike the park payload, this one carries showRoomOrder and multiUserId and no
     * salesPersonId.
     */
    fun getJson(includeLines: Boolean): JsonObject {
        val json = JsonObject()
        if(includeLines) {
            val linesJson = JsonArray()
            this.lines!!.forEach {
                linesJson.add(it.json)
            }
            json.add("salesLines", linesJson)
        }
        json.addProperty("id", this.id)
        json.addProperty("type", this.type)
        json.addProperty("customerId", this.customerId)
        json.addProperty("amount", this.amount)
        json.addProperty("comment", this.comment)
        json.addProperty("lineCount", this.lines!!.size)
        json.addProperty("grossAmount", this.grossAmount)
        json.addProperty("status", Status.RequestSent.value)
        json.addProperty("directShipment", this.direcShipment)
        // A missing date is sent as an empty string, formatted with Utils.sendFormat otherwise.
        json.addProperty("requestedShipmentDate", if(this.requestedShipmentDate != null) Utils.sendFormat.format(this.requestedShipmentDate!!) else "")
        json.addProperty("dailyPriority", this.dailyPriority)
        json.addProperty("quoteType", this.quoteType)
        json.addProperty("shipToAddressCode", this.shipToAddressCode ?: "")
        // The boolean is sent as 1 or 0.
        json.addProperty("showRoomOrder", if(this.showroomOrder) 1 else 0)
        json.addProperty("directSalesAmount", this.directSalesAmount)
        json.addProperty("discount", this.discount)
        json.addProperty("multiUserId", this.multiUserId)
        return json;
    }

    /**
     * Sends the same header fields as getJson, but with the lines' park form under
     * "parkedSalesLines" and status Parked.
     */
    fun getJsonForPark(): JsonObject {
        val json = JsonObject()
        if(this.lines != null) {
            val linesJson = JsonArray()
            this.lines!!.forEach { linesJson.add(it.jsonForPark) }
            json.add("parkedSalesLines", linesJson)
        }
        json.addProperty("id", this.id)
        json.addProperty("type", this.type)
        json.addProperty("customerId", this.customerId)
        json.addProperty("amount", this.amount)
        json.addProperty("comment", this.comment)
        json.addProperty("lineCount", this.lines!!.size)
        json.addProperty("grossAmount", this.grossAmount)
        json.addProperty("status", Status.Parked.value)
        json.addProperty("directShipment", this.direcShipment)
        json.addProperty("requestedShipmentDate", if(this.requestedShipmentDate != null) Utils.sendFormat.format(this.requestedShipmentDate!!) else "")
        json.addProperty("dailyPriority", this.dailyPriority)
        json.addProperty("quoteType", this.quoteType)
        json.addProperty("shipToAddressCode", this.shipToAddressCode ?: "")
        json.addProperty("directSalesAmount", this.directSalesAmount)
        json.addProperty("discount", this.discount)
        // The sales person comes from Utils.currentUser, not from the stored salesPersonId.
        json.addProperty("salesPersonId", Utils.currentUser?.id)
        return json;
    }

    /**
     * Check if actual price of products in the current order are changed
     * return number of changed actual prices in current order
     */
    fun getActualPriceChangedLineCount(): Int{
        // Only top-level lines (parentLineNo 0) are counted, whereas getActualPriceChangedLines
        // also returns child lines.
        return if (lines.isNullOrEmpty()) 0 else getActualPriceChangedLinesWODeposit().size
    }

    private fun getActualPriceChangedLinesWODeposit(): List<SalesLine>{
        return this.lines?.filter { it.checkActualPriceIsChanged() && it.parentLineNo == 0 } ?: emptyList()
    }

    fun getActualPriceChangedLines(): List<SalesLine>{
        return this.lines?.filter { it.checkActualPriceIsChanged() } ?: emptyList()
    }

    /**
     * Reads the asset template and enables each column whose exact header cell text it contains.
     * It builds one table row per line and replaces the placeholders with rows, totals, id, date
     * and customer. With isPriceAvailable false, price cells are never written and the price
     * headers and totals area are removed. It returns null on an IOException.
     */
    fun generateHtmlForPreOrderDocument(context: Context, isPriceAvailable :Boolean): String? {

        val rowsOfItems :StringBuilder = StringBuilder()
        val rowsOfDiscount :StringBuilder = StringBuilder()
        val discountRows :StringBuilder = StringBuilder()

        //Getting current customer object
        val customer = Utils.customer

        //Reading html file as string and replcing values
        try {
            //reading the html template from the assets
            val inputStream = context.assets.open("pre-order-print-document.html")
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            var myDocumentBody = String(buffer, Charsets.UTF_8)
            inputStream.close()

            val invoiceDate = Utils.orderDateFormat.format(Calendar.getInstance().time)
            // Each check needs the header cell verbatim, so a template header with other spacing
            // or text turns that column off.
            var isPositionNumberNeeded = myDocumentBody.contains("<td>Pos</td>")
            var isArticleNumberNeeded = myDocumentBody.contains("<td>Art. Nr.</td>")
            var isQuantityNeeded = myDocumentBody.contains("<td>Menge</td>")
            var isQuantityBasisNeeded = myDocumentBody.contains("<td>Menge(Basis)</td>")
            var isVatNeeded = myDocumentBody.contains("<td>MwSt(\u20AC)</td>")
            var isPriceNeeded = myDocumentBody.contains("<td>Preis(\u20AC)</td>")
            var isPriceForBaseQuantityNeeded = myDocumentBody.contains("<td>Preis(Basis)(\u20AC)</td>")
            var isTotalAmountNeeded = myDocumentBody.contains("<td>Betrag(\u20AC)</td>")

            //Taking rows of sales lines
            lines!!.let {
                for (i in it.indices) {
                    // A line without an actual price shows 0.0; customer is force-unwrapped for
                    // each line.
                    val actualPriceLine = it[i].getActualPriceLine(customer!!.id, customer.priceGroup, customer.discountGroup)?.price ?: 0.0

                    rowsOfItems.append("<tr class=\'item\'>")

                    if (isPositionNumberNeeded){
                        rowsOfItems.append("<td>").append(it[i].lineNo).append("</td>")
                    }
                    if (isArticleNumberNeeded){
                        rowsOfItems.append("<td>").append(it[i].item!!.id).append("</td>")
                    }
                    // The item name column is always written, with no matching header flag.
                    rowsOfItems.append("<td>").append(it[i].item!!.itemName).append("</td>")
                    if (isQuantityNeeded){
                        rowsOfItems.append("<td>").append("<table class=\"no-padding\"><td>").append(Utils.getDoubleToShow(it[i].quantity)).append("</td><td>").append(it[i].unitOfMeasure!!.presentationName).append("</td></table>").append("</td>")
                    }
                    if (isQuantityBasisNeeded){
                        rowsOfItems.append("<td>").append("<table class=\"no-padding\"><td>").append(it[i].unitOfMeasure!!.quantityPer?.let { quantityPer -> Utils.getDoubleToShow(quantityPer.toDouble()) }).append("</td><td>").append(it[i].item!!.objBaseUnitOfMeasure?.presentationName).append("</td></table>").append("</td>")
                    }

                    if (isPriceAvailable){


                        if (isVatNeeded){
                            rowsOfItems.append("<td>").append(Utils.getMoneyWith2Digits(it[i].vatAmount)).append("</td>")
                        }

                        if (isPriceNeeded)
                            rowsOfItems.append("<td>").append(Utils.getMoneyWith2Digits(actualPriceLine)).append("</td>")
                        if (isPriceForBaseQuantityNeeded)
                            // Price per base unit divides by quantityPer, so price 12.0 with
                            // quantityPer 6 shows 2.0.
                            rowsOfItems.append("<td>").append(Utils.getMoneyWith2Digits(actualPriceLine/it[i].unitOfMeasure?.quantityPer!!)).append("</td>")
                        if (isTotalAmountNeeded)
                            // The line total is recomputed here as price × quantity, so 12.0 × 3
                            // shows 36.0, independent of the stored header totals.
                            rowsOfItems.append("<td>").append(Utils.getMoneyWith2Digits(actualPriceLine * it[i].quantity)).append("</td>")
                    }
                    rowsOfItems.append("</tr>")
                }
            }

            //check if customer can see price or not
            if (isPriceAvailable){
                // #TOTALPRICEAREA# must be replaced before #TOTALPRICE#, because it inserts the
                // #TOTALPRICE# placeholder that the next step fills.
                myDocumentBody = myDocumentBody.replace("#TOTALPRICEAREA#","<table  border=\"1\" cellpadding=\"0\" cellspacing=\"0\" style=\"margin-top:10px;\">#TOTALPRICE#</table>")

                val tempTotalAmount = "<tr> <td>  ${Utils.getMoneyWith2Digits(amount)}</td>" + "<td> ${Utils.getMoneyWith2Digits(vatAmount)}</td>" + "<td>   ${Utils.getMoneyWith2Digits(grossAmount)}</td></tr>"

              myDocumentBody = myDocumentBody.replace("#TOTALPRICE#", "  <tr class=\"heading\"><td>Netto</td><td>MwSt </td><td>Brutto</td></tr>" + tempTotalAmount)
            }
            else{
                // This removal matches only when the three price headers sit next to each other in
                // this order; the VAT header is removed on its own.
                myDocumentBody = myDocumentBody.replace("<td>Preis(\u20AC)</td><td>Preis(Basis)(\u20AC)</td><td>Betrag(\u20AC)</td>","" )
                myDocumentBody = myDocumentBody.replace("#TOTALPRICEAREA#","" )
                myDocumentBody = myDocumentBody.replace("<td>MwSt(\u20AC)</td>","" )
            }

            myDocumentBody = myDocumentBody.replace("#ITEMS#",rowsOfItems.toString())
            // A null id throws here, and that is not caught by the IOException handler.
            myDocumentBody = myDocumentBody.replace("#INVOICE_NUMBER#",id!!)
            myDocumentBody = myDocumentBody.replace("#INVOICE_DATE#",invoiceDate)

            // Shows getTotalQuantity pieces and the line count, with labels from
            // TranslationManager.
            myDocumentBody = myDocumentBody.replace("#TOTAL#", "${getTotalQuantity()} ${TranslationManager.translate("Piece")}\n${lines!!.size} ${TranslationManager.translate("Items")}")

            myDocumentBody = myDocumentBody.replace("#CUSTOMERNAME#",customer?.id + "-" + customer?.name)
            myDocumentBody = myDocumentBody.replace("#CUSTOMERADRESS#",customer?.address + " ")

            // Nothing is ever appended to these two builders, so both placeholders are replaced
            // with empty text.
            myDocumentBody = myDocumentBody.replace("#DISCOUNTTABLE#", discountRows.toString())
            myDocumentBody = myDocumentBody.replace("#DISCOUNT#", rowsOfDiscount.toString())

            return myDocumentBody

        }catch (e: IOException){
            // Template open or read failures are only printed, and the method then returns null.
            e.printStackTrace()
        }
        return  null;
    }



}
