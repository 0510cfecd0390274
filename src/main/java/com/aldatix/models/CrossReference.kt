/*
 * A Realm record linking a barcode to an item and a unit-of-measure code. The constructors store
 * the item id and resolve the matching unit object from the item's own unit list. The companion
 * lookup finds references by barcode and retries after dropping leading zeros.
 */
package com.aldatix.models

import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.PrimaryKey
import java.util.UUID

open class CrossReference : RealmObject {


    @PrimaryKey
    var id : String = UUID.randomUUID().toString()
    var barcode: String? = null

    var item : Item? = null

    var itemId: String? = null

    var unitOfMeasure : UnitOfMeasure? = null

    var unitOfMeasureCode : String? = null


    /**
     * Codes are compared ignoring case. If several units match, the last one wins. Nothing happens
     * when item is null.
     */
    private fun setUnitOfMeasure() {
        this.item?.let { item ->
            for(unitOfMeasure in item.itemUnitOfMeasures!!)
                if (unitOfMeasure.code.equals(this.unitOfMeasureCode, true))
                    this.unitOfMeasure = unitOfMeasure
        }
    }

    constructor(item : Item?, unitOfMeasureCode: String?, itemNo : String? ) {
        this.item = item
        // The item's id is preferred; itemNo is used only when item or its id is null.
        this.itemId = item?.id?:itemNo
        this.unitOfMeasureCode = unitOfMeasureCode
        setUnitOfMeasure()
    }


    constructor(item : Item) {
        this.item = item
        this.itemId = item.id
        // This runs while unitOfMeasureCode is still null.
        setUnitOfMeasure()
    }
    constructor()

    companion object{

        fun getReferencesFromBarcode(realm: Realm, barcode: String): RealmResults<CrossReference>? {
            val references = realm.where(CrossReference::class.java)
                    .equalTo("barcode", barcode)
                    .findAll()
            // For example, "0012345" with no match is retried as "012345", then as "12345". That
            // five-character string is not shortened further, so the last query's possibly empty
            // results are returned.
            if (references.size == 0) //remove the first number of a barcode.
                if (barcode.length > 5)
                    if (barcode.startsWith("0"))
                        return getReferencesFromBarcode(realm, barcode.substring(1))
            return references
        }

    }
}
