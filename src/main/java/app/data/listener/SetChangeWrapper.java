/*
 * Keeps one Realm set, checked non-null at construction, behind the set change listener interface.
 */
package app.data.listener;

import changes.SetChangeListener;

import types.RealmSet;

import kotlin.jvm.internal.Intrinsics;

public final class SetChangeWrapper implements SetChangeListener {
    private final RealmSet set;

    public SetChangeWrapper(final RealmSet realmSet) {
        Intrinsics.checkNotNullParameter(realmSet, "set");
        this.set = realmSet;
    }
}
