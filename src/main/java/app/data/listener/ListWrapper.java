/*
 * Keeps a results list, checked non-null at construction, as a listener-with-list, and returns
 * that same reference from getList.
 */
package app.data.listener;

import changes.ListChangeListenerWithList;

import results.RealmResultsList;

import kotlin.jvm.internal.Intrinsics;

public final class ListWrapper implements ListChangeListenerWithList {
    private final RealmResultsList list;

    public ListWrapper(final RealmResultsList realmResultsList) {
        Intrinsics.checkNotNullParameter(realmResultsList, "list");
        this.list = realmResultsList;
    }

    @Override
    public RealmResultsList getList() {
        return this.list;
    }
}
