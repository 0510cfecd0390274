/*
 * Holds a string value tagged as STRING, built from a Java String or from the string read out of a
 * native value.
 */
package io.realm;

import io.realm.internal.core.NativeRealmAny;

final class l0_2 extends J_2 {

    l0_2(String value) {
        super(value, RealmAny.Type.STRING);
    }

    l0_2(NativeRealmAny nativePtr) {
        super(nativePtr.asString(), RealmAny.Type.STRING, nativePtr);
    }

    @Override
    protected NativeRealmAny a() {
        return new NativeRealmAny((String) (super.g(String.class)));
    }
}
