package com.aldatix.models

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A sync value kept under a key (id); Utils.getSynValue reads it back.
 */
open class SyncStatues : RealmObject() {
    @PrimaryKey
    var id: String? = null
    var value: String? = null
}
