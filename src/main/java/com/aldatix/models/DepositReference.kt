/*
 * Links a deposit item and quantity to an item, a quantity and a unit of measure. Each link is
 * held both as a stored id and as a Realm object reference, and setValues fills the references
 * from the ids.
 */
package com.aldatix.models

import com.aldatix.EdafApplication
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class DepositReference() : RealmObject()
{
    @PrimaryKey var id: String? = null
    var depositItemId : String? = null
    var deopositItem : Item? = null
    var depositQuantity : Int = 0
    var itemId : String? = null
    var item : Item? = null
    var quantity : Int = 0
    var unitOfMeasureId: String? = null
    var unitOfMeasure : UnitOfMeasure? = null
    var unitOfMeasureCode: String? = null

    /**
     * Must run after the ids are set. It throws if EdafApplication.realm is null, and a reference
     * becomes null when its id finds no match. unitOfMeasureCode is left unchanged.
     */
    fun setValues()
    {
        var realm = EdafApplication.realm!!
        deopositItem = realm.where(Item::class.java).equalTo("id", depositItemId).findFirst()
        item = realm.where(Item::class.java).equalTo("id", itemId).findFirst()
        unitOfMeasure = realm.where(UnitOfMeasure::class.java).equalTo("id", unitOfMeasureId).findFirst()
    }
}
