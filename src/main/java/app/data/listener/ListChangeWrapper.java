/*
 * Keeps one Realm list, rejected at construction if null, behind the list change listener
 * interface.
 */
package app.data.listener;

import changes.ListChangeListener;

import types.RealmList;

import kotlin.jvm.internal.Intrinsics;

public final class ListChangeWrapper implements ListChangeListener {
    private final RealmList list;

    public ListChangeWrapper(final RealmList realmList) {
        Intrinsics.checkNotNullParameter(realmList, "list");
        this.list = realmList;
    }
}
