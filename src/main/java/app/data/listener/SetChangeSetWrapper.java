/*
 * Stores a Realm set and a set change set, each checked non-null at construction, under both the
 * set listener and change-set interfaces.
 */
package app.data.listener;

import changes.SetChangeListener;

import changes.SetChangeSet;

import types.RealmSet;

import kotlin.jvm.internal.Intrinsics;

public final class SetChangeSetWrapper implements SetChangeListener, SetChangeSet {

    private final SetChangeSet setChangeSet;
    private final RealmSet set;

    public SetChangeSetWrapper(final RealmSet realmSet, final SetChangeSet setChangeSet) {
        Intrinsics.checkNotNullParameter(realmSet, "set");
        Intrinsics.checkNotNullParameter(setChangeSet, "setChangeSet");
        this.setChangeSet = setChangeSet;
        this.set = realmSet;
    }
}
