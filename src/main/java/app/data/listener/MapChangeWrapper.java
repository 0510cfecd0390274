/*
 * Keeps one Realm map, checked non-null at construction, behind the map change listener interface.
 */
package app.data.listener;

import changes.MapChangeListener;

import types.RealmMap;

import kotlin.jvm.internal.Intrinsics;

public final class MapChangeWrapper implements MapChangeListener {
    private final RealmMap map;

    public MapChangeWrapper(RealmMap realmMap) {
        Intrinsics.checkNotNullParameter(realmMap, "map");
        this.map = realmMap;
    }
}
