/*
 * Base class holding the nullable Realm object reference, which starts as null.
 */
package app.realm.dynamic

import app.model.realm.RealmObjectType
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.m0_2

open class RealmObjectBase: RealmObjectType, m0_2 {
    override var io_realm_kotlin_objectReference: RealmObjectReference<*>? = null
}
