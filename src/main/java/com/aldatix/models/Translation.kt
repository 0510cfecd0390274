/*
 * Stores several nullable text values under one keyName; because keyName is the primary key, Realm
 * keeps only one row per key.
 */
package com.aldatix.models

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Translation : RealmObject() {
    @PrimaryKey
    var keyName: String? = null
    var eng: String? = null
    var deu: String? = null
    var fra: String? = null
    var tr: String? = null
    var nl: String? = null
    var i: String? = null
}
