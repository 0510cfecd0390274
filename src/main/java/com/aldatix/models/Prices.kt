/*
 * Realm price record with a nullable primary key code; codeOrEmpty maps a null code to an empty
 * string.
 */
package com.aldatix.models

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Prices(): RealmObject() {
    @PrimaryKey
    var code: String? = null
    val codeOrEmpty: String
        get() {
            return code ?: ""
        }

    var price: Double = 0.0
    var minimumQuantity: Double? = null
}
