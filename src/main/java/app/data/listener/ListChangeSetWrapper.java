/*
 * Stores a Realm list together with a change set, each checked non-null at construction, under
 * both the list listener and change-set interfaces, and exposes neither through methods of its
 * own.
 */
package app.data.listener;

import changes.ListChangeListener;

import changes.ListChangeSet;

import types.RealmList;

import kotlin.jvm.internal.Intrinsics;

public final class ListChangeSetWrapper implements ListChangeListener, ListChangeSet {
    private final ListChangeSet listChangeSet;
    private final RealmList list;

    public ListChangeSetWrapper(final RealmList realmList, final ListChangeSet listChangeSet) {
        Intrinsics.checkNotNullParameter(realmList, "list");
        Intrinsics.checkNotNullParameter(listChangeSet, "listChangeSet");
        this.listChangeSet = listChangeSet;
        this.list = realmList;
    }
}
