// Stand-in for Realm Java (io.realm.internal): part of an in-memory Realm, since the native library cannot load on a desktop JVM.
package io.realm.internal;

import io.realm.RealmModel;

public class Util {
    /** A proxy class stands for its model class (its superclass). */
    @SuppressWarnings("unchecked")
    public static Class<? extends RealmModel> getOriginalModelClass(Class<? extends RealmModel> clazz) {
        return RealmObjectProxy.class.isAssignableFrom(clazz) ? (Class<? extends RealmModel>) clazz.getSuperclass() : clazz;
    }
}
