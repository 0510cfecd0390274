package com.aldatix.models

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import io.realm.g0_2

@RealmClass
open class Brand (
    @PrimaryKey
    var code : String? = "",
    var description : String? = "",
    var visualUrl: String? = ""
): RealmObject() {

    fun getProductCount(query: g0_2) : Long {
        // Uses this brand's code, which may be null or empty.
        val brandQuery = query.b0().u("brand.code", this.code)
        return brandQuery.j()
    }
}
