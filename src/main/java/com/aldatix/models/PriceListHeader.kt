/*
 * Realm model for a price list header keyed by systemId, with a promotion flag.
 */
package com.aldatix.models

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class PriceListHeader: RealmObject() {
    @PrimaryKey
    var systemId:String? = null
    var description:String? = null
    var edfPMPromotion:Boolean = false
    var code:String = ""
}
