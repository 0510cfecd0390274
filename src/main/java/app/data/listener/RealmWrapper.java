/*
 * Holds a realm, rejected at construction if null, as a realm change listener with no methods of
 * its own.
 */
package app.data.listener;

import changes.RealmChangeListener;

import io.realm.kotlin.BaseRealm;

import kotlin.jvm.internal.Intrinsics;

public final class RealmWrapper implements RealmChangeListener {
    private final BaseRealm realm;

    public RealmWrapper(final BaseRealm realm) {
        Intrinsics.checkNotNullParameter(realm, "realm");
        this.realm = realm;
    }
}
