/*
 * Realm entity with a visibility group's id, used as primary key, and its name; both may be null.
 */
package com.aldatix.models

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import kotlin.jvm.JvmField

@RealmClass
open class VisibilityGroup : RealmObject() {

    @PrimaryKey
    @JvmField
    var visibilityGroupId: String? = null

    var name: String? = null

}
