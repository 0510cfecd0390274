/*
 * A Realm-stored name and value pair with an integer id, where the value is kept as text.
 */
package com.aldatix.models

import io.realm.RealmObject

open class NutritionalValue : RealmObject() {
    var id: Int = 0
    var name: String? = null
    var value: String? = null
}
