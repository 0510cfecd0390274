package com.aldatix.models

import com.aldatix.models.struct.ListPrice
import com.aldatix.shared.utils.Utils
import com.google.gson.JsonObject
import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.math.BigDecimal
import java.util.UUID

/**
 * One line of a sales header (basket, parked or sent order): the item, its unit and quantity. A
 * deposit line points at its main line through parentLineNo; preOrderCampaignNo and
 * preOrderCampaignLineNo tie a line to a pre-order campaign line.
 */
open class SalesLine : RealmObject() {
    @PrimaryKey
    var id: String = UUID.randomUUID().toString()
    var item: Item? = null
    var unitOfMeasure: UnitOfMeasure? = null
    var quantity: Double = 0.0
    var lineNo: Int = 0
    var parentLineNo: Int = 0
    var unitPrice: Double = 0.0
    var note: String? = null
    var preOrderCampaignNo: String? = null
    var preOrderCampaignLineNo: Int = 0
    var unitOfMeasureCode: String? = null
    var itemId: String? = null
    var actualPriceWhenAddedBasket: Double? = null

    /**
     * The list price of the line for a customer, through PriceResolver (a campaign line prices from
     * its campaign); null when the line has no item or unit or no price resolves.
     */
    fun getActualPriceLine(customerId: String?, priceGroup: String?, discountGroup: String?): ListPrice? {
        return pricing.PriceResolver.getInstance().getCampaignListPrice(
            item ?: return null, unitOfMeasure ?: return null, quantity, preOrderCampaignNo,
            customerId, priceGroup, discountGroup
        )
    }

    /** The unit price of the line for the current customer; -99.0 when no price resolves. */
    val actualPrice: Double
        get() {
            val customer = Utils.customer ?: return -99.0
            return getActualPriceLine(customer.id, customer.priceGroup, customer.discountGroup)?.price ?: -99.0
        }

    /** Keeps the price of the line at the time it went into the basket, once. */
    fun checkAndCreateActualPriceWhenAddedBasket() {
        if (actualPriceWhenAddedBasket == null) {
            val customer = Utils.customer ?: return
            actualPriceWhenAddedBasket = getActualPriceLine(customer.id, customer.priceGroup, customer.discountGroup)?.price
        }
    }

    /** True when the price now differs from the price kept when the line went into the basket. */
    fun checkActualPriceIsChanged(): Boolean {
        val priceWhenAdded = actualPriceWhenAddedBasket
        return priceWhenAdded != null && priceWhenAdded != 0.0 && priceWhenAdded != actualPrice
    }

    /** The VAT percentage of the line's item (the parked lines show it with "%"). */
    val vatAmount: Double
        get() = item?.vatPercentage ?: 0.0

    /** Quantity times the actual price, rounded as SalesHeader.calculateAmounts rounds line amounts. */
    val lineAmount: BigDecimal
        get() = BigDecimal.valueOf(Utils.getDoubleFromDoubleDependingOnTwoDigits(quantity * actualPrice))

    /** The line amount plus VAT (none for EU customers), as SalesHeader.calculateAmounts adds it. */
    val grossAmount: BigDecimal
        get() {
            val amount = lineAmount
            if (Utils.customer?.isEuCustomer != false) return amount
            return amount.add(BigDecimal.valueOf(Utils.getDoubleFromDoubleDependingOnTwoDigits(vatAmount * amount.toDouble() / 100)))
        }

    /** The pre-order campaign line this line was ordered from, if any. */
    fun getPreOrderCampaignLine(realm: Realm): PreOrderCampaignLine? =
        realm.where(PreOrderCampaignLine::class.java).equalTo("headerNo", preOrderCampaignNo)
            .equalTo("lineNo", preOrderCampaignLineNo).findFirst()

    /** The line as an order sends it ("salesLines"). */
    val json: JsonObject
        get() {
            val json = JsonObject()
            json.addProperty("itemId", itemId)
            json.addProperty("lineNo", lineNo)
            json.addProperty("parentLineNo", parentLineNo)
            json.addProperty("quantity", quantity)
            json.addProperty("unitPrice", unitPrice)
            json.addProperty("unitOfMeasureCode", unitOfMeasureCode)
            json.addProperty("note", note)
            json.addProperty("preOrderCampaignNo", preOrderCampaignNo)
            json.addProperty("preOrderCampaignLineNo", preOrderCampaignLineNo)
            return json
        }

    /** The line as a parked order keeps it ("parkedSalesLines"): as json, with its id. */
    val jsonForPark: JsonObject
        get() {
            val json = json
            json.addProperty("id", id)
            return json
        }

    companion object {
        /** A new unmanaged line for item in unitOfMeasure. */
        @JvmStatic
        fun initWithItem(item: Item, unitOfMeasure: UnitOfMeasure, lineNo: Int, quantity: Double, preOrderCampaignNo: String?, preOrderCampaignLineNo: Int): SalesLine? {
            val line = SalesLine()
            line.item = item
            line.itemId = item.id
            line.unitOfMeasure = unitOfMeasure
            line.unitOfMeasureCode = unitOfMeasure.code
            line.lineNo = lineNo
            line.quantity = quantity
            line.preOrderCampaignNo = preOrderCampaignNo
            line.preOrderCampaignLineNo = preOrderCampaignLineNo
            return line
        }
    }
}
