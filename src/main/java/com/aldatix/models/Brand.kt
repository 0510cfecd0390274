/*
 * Realm brand record keyed by code. getProductCount narrows the given item results to those whose
 * brand.code equals this code and counts them.
 */
package com.aldatix.models

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import io.realm.RealmResults

@RealmClass
open class Brand (
    @PrimaryKey
    var code : String? = "",
    var description : String? = "",
    var visualUrl: String? = ""
): RealmObject() {

    fun getProductCount(query: RealmResults<Item>) : Long {
        val brandQuery = query.where().equalTo("brand.code", this.code)
        return brandQuery.count()
    }
}
