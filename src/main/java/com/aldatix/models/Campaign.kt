/*
 * Persists one campaign in Realm under a unique id, holding the item it targets, its date range
 * and its pricing figures. The helpers resolve the linked Item and decide whether the discount and
 * sales price should be shown.
 */
package com.aldatix.models

import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Campaign: RealmObject(){

    @PrimaryKey
    var id: String? = null
    var itemId: String? = null
    var unitOfMeasureCode: String? = null
    var startingDate: String? = null
    var endingDate: String? = null
    var discountPercentage: Double = 0.toDouble()
    var minimumQuantity: Double = 0.toDouble()
    var salesPrice: Double = 0.toDouble()
    var campaignPrice: Double = 0.toDouble()
    var type: Int = 0
    var sortOrder: Int = 0
    var code: String? = null
    var comment: String? = null

    fun getItem(realm: Realm?): Item? {
        // Looks the item up by itemId; realm must not be null, because the !! throws on null.
        return Item.getItemQuery(realm!!, itemId, false).findFirst()
    }

    fun isDiscountPercentageVisible(): Boolean {
        // Only a strictly positive value counts, so zero or a negative value hides it.
        return discountPercentage > 0.0
    }

    fun isSalesPriceVisible(): Boolean {
        return salesPrice > 0.0
    }
}
