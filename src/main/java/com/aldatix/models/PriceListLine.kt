/*
 * Realm-persisted price list line keyed by systemId, with one computed member, hasPromotion, built
 * from two private fields.
 */
package com.aldatix.models

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class PriceListLine : RealmObject() {
    @PrimaryKey
    var systemId: String = ""

    var priceListCode: String = ""
    /**
     * Raw source type code matched against PriceListLineSourceType values; private, so only
     * hasPromotion reads it here.
     */
    private var sourceType: Int = 0
    var sourceNo: String = ""

    var assetType: Int = 0
    var assetNo: String = ""

    var variantCode: String = ""
    var currencyCode: String = ""
    var startingDate: Long = 0
    var endingDate: Long = 0
    var status: Int = 0
    var lineNo: Int = 0
    var minimumQuantity: Double = 0.0
    var unitOfMeasureCode: String = ""
    var allowLineDiscount: Boolean = true
    var allowInvoiceDiscount: Boolean = true
    var unitPrice: Double = 0.0
    var lineDiscountPercentage: Double = 0.0
    var amountType: Int = 0
    var comment: String = ""

    var edfPMSortOrder: Int = 0
    private var edfPMPromotion: Boolean = false
    var edfPMOldPrice: Double = 0.0

    /**
     * Campaign source (50) or the edfPMPromotion flag gives true; e.g. sourceType 11 with the flag
     * false gives false.
     */
    val hasPromotion: Boolean
        get() {
            return sourceType == PriceListLineSourceType.Campaign.value || edfPMPromotion
        }
}
