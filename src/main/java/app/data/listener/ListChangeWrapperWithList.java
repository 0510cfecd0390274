/*
 * Keeps one Realm list, checked non-null when constructed, as a list change listener with no
 * methods of its own.
 */
package app.data.listener;

import changes.ListChangeListener;

import types.RealmList;

import kotlin.jvm.internal.Intrinsics;

public final class ListChangeWrapperWithList implements ListChangeListener {
    private final RealmList list;

    public ListChangeWrapperWithList(RealmList realmList) {
        Intrinsics.checkNotNullParameter(realmList, "list");
        this.list = realmList;
    }
}
