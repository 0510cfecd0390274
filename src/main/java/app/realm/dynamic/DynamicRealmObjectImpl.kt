/*
 * A dynamic mutable Realm object that writes property values through RealmObjectHelper, using the
 * reference held by RealmObjectBase.
 */
package app.realm.dynamic

import io.realm.kotlin.dynamic.DynamicMutableRealmObject
import io.realm.kotlin.internal.RealmObjectHelper

class DynamicRealmObjectImpl : RealmObjectBase(), DynamicMutableRealmObject {

    override fun set(propertyName: String, value: Any?): DynamicMutableRealmObject = apply {
        // The object reference must be assigned before set is called; while it is null, !! throws
        // NullPointerException.
        RealmObjectHelper.dynamicSetValue(io_realm_kotlin_objectReference!!, propertyName, value)
    }

}
