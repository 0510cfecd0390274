/*
 * Wraps one model object as a RealmAny of type OBJECT. The object is either given directly or
 * resolved through a realm from a native value and its class. The value can report its model
 * class, be cast to a requested type, or be turned back into a native value. Equality, hash code
 * and text all come from the wrapped object.
 */
package io.realm;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.core.NativeRealmAny;

import java.util.Collections;

class d0_2 extends S_2 {
    private final Class c;
    private final RealmModel d;

    d0_2(RealmModel object) {
        super(RealmAny.Type.OBJECT);
        this.d = object;
        this.c = object.getClass();
    }

    d0_2(BaseRealm realm, NativeRealmAny realmAny, Class valueClass) {
        super(RealmAny.Type.OBJECT, realmAny);
        this.c = valueClass;
        // The object is looked up through the realm by the row key that the native value carries,
        // while c keeps the class exactly as passed in.
        this.d = h(realm, valueClass, realmAny);
    }

    @Override
    Class f() {
        // A class that implements RealmObjectProxy reports its superclass instead, so a proxy
        // subclass of a model class yields that model class.
        if (RealmObjectProxy.class.isAssignableFrom(c)) {
            return c.getSuperclass();
        }
        return c;
    }

    @Override
    Object g(Class clazz) {
        return clazz.cast(d);
    }

    @Override
    protected NativeRealmAny a() {
        // Only objects that implement RealmObjectProxy can become a native value, so a plain model
        // object passed to the first constructor throws here.
        if (!(d instanceof RealmObjectProxy)) {
            throw new IllegalStateException("Native RealmAny instances only allow managed Realm objects or primitives");
        }
        return new NativeRealmAny((RealmObjectProxy) g(RealmObjectProxy.class));
    }

    @Override
    public boolean equals(Object obj) {
        if ((obj == null) || !(getClass().equals(obj.getClass())))
            return false;
        d0_2 object = (d0_2) obj;

        if (this.d == null) {
            return (object.d == null);
        }
        return d.equals(object.d);
    }

    @Override
    public int hashCode() {
        return d.hashCode();
    }

    @Override
    public String toString() {
        return d.toString();
    }

    private static RealmModel h(BaseRealm realm, Class metadata, NativeRealmAny nativeValue) {
        return realm.m(metadata, nativeValue.getRealmModelRowKey(), false, Collections.<String>emptyList());
    }
}
