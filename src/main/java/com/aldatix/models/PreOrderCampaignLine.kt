/*
 * Models one pre-order campaign line as a Realm object with item, pricing and date fields. getItem
 * finds the line's item through a Realm query on itemId, and getUnitOfMeasure then matches
 * unitOfMeasureCode against that item's units. Derived getters round the discount and flag whether
 * the discount and sales price should show.
 */
package com.aldatix.models

import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.RealmClass
import kotlin.math.roundToInt

@RealmClass
open class PreOrderCampaignLine(
    headerNo: String? = "",
    itemId: String? = "",
    lineNo: Int = 0,
    price: Double = 0.0,
    unitOfMeasureCode: String? = "",
    deliveryDateStart: String? = "",
    deliveryDateEnd: String? = "",
    orderDateStart: String? = "",
    orderDateEnd: String? = "",
    updatedAt: String? = "",
    sortOrder: Int = 0,
    discountPercentage: Double = 0.0,
    salesPrice: Double = 0.0,
    additionalText:String = ""
) : RealmObject() {
    var headerNo:String? = headerNo
    var itemId:String? = itemId
    var lineNo:Int = lineNo
    var price:Double = price
    var unitOfMeasureCode:String? = unitOfMeasureCode
    var deliveryDateStart:String? = deliveryDateStart
    var deliveryDateEnd:String? = deliveryDateEnd
    var orderDateStart:String? = orderDateStart
    var orderDateEnd:String? = orderDateEnd
    var updatedAt:String? = updatedAt
    var sortOrder:Int = sortOrder
    var discountPercentage:Double = discountPercentage
    /**
     * Rounds to the nearest whole percent, with halves going up, so 12.5 gives 13 and 12.4 gives
     * 12.
     */
    val calculatedDiscountPercentage: Int get() = discountPercentage.roundToInt()
    var salesPrice:Double = salesPrice
    var additionalText:String = additionalText

    open fun getItem(realm: Realm?):Item?{
        // realm!! throws when realm is null; findFirst returns the first matching item, or null
        // when none matches.
        val query = Item.getItemQuery(realm!!, itemId, false)
        return query.findFirst()
    }

    fun getUnitOfMeasure(item: Item):UnitOfMeasure?{
        // Throws when the item has no unit list; otherwise the first unit whose code equals
        // unitOfMeasureCode wins, and null means no match.
        val unitOfMeasures = item.itemUnitOfMeasures!!
        unitOfMeasures.forEach { unitOfMeasure ->
            if (unitOfMeasure.code == unitOfMeasureCode) {
                return unitOfMeasure
            }
        }
        return null
    }

    val isDiscountPercentageVisible: Boolean get() = discountPercentage > 0.0

    val isSalesPriceVisible: Boolean get() = salesPrice > 0.0

    companion object {
        // Turns an ISO date-time like "yyyy-MM-ddT..." into "dd/MM".
        @JvmStatic
        fun getDayAndMonth(dateTime: String? = ""): String {
            return if (!dateTime.isNullOrEmpty()) {
                // Keeps the text before the first T and splits it on dashes, so "a-b-cTx" gives
                // day c and month b; fewer than three dash parts throws.
                val day = dateTime.split("T".toRegex()).toTypedArray()[0].split("-".toRegex()).toTypedArray()[2]
                val month = dateTime.split("T".toRegex()).toTypedArray()[0].split("-".toRegex()).toTypedArray()[1]
                "$day/$month"
            } else {
                ""
            }
        }

    }
}
