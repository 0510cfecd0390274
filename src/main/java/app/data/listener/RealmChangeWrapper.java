/*
 * Keeps one realm reference, checked non-null at construction, behind the realm change listener
 * interface.
 */
package app.data.listener;

import changes.RealmChangeListener;

import io.realm.kotlin.BaseRealm;

import kotlin.jvm.internal.Intrinsics;

public final class RealmChangeWrapper implements RealmChangeListener {
    private final BaseRealm realm;

    public RealmChangeWrapper(final BaseRealm realm) {
        Intrinsics.checkNotNullParameter(realm, "realm");
        this.realm = realm;
    }
}
