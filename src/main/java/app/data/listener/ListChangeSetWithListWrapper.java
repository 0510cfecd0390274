/*
 * Stores a results list and a change set, each checked non-null at construction, under both the
 * listener-with-list and change-set interfaces; of the two, only the list is handed back, through
 * getList.
 */
package app.data.listener;

import changes.ListChangeListenerWithList;

import changes.ListChangeSet;

import results.RealmResultsList;

import kotlin.jvm.internal.Intrinsics;

public final class ListChangeSetWithListWrapper implements ListChangeListenerWithList, ListChangeSet {

    private final ListChangeSet listChangeSet;
    private final RealmResultsList list;

    public ListChangeSetWithListWrapper(RealmResultsList realmResultsList, ListChangeSet listChangeSet) {
        Intrinsics.checkNotNullParameter(realmResultsList, "list");
        Intrinsics.checkNotNullParameter(listChangeSet, "listChangeSet");
        this.listChangeSet = listChangeSet;
        this.list = realmResultsList;
    }

    @Override
    public RealmResultsList getList() {
        return this.list;
    }
}
