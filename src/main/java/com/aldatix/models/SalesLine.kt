package com.aldatix.models

import com.google.gson.JsonObject
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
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
