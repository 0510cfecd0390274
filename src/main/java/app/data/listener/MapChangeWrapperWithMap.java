/*
 * Keeps a Realm map, rejected at construction when null, as a map change listener declaring no
 * methods of its own.
 */
package app.data.listener;

import changes.MapChangeListener;

import types.RealmMap;

import kotlin.jvm.internal.Intrinsics;

public final class MapChangeWrapperWithMap implements MapChangeListener {
    private final RealmMap map;

    public MapChangeWrapperWithMap(RealmMap realmMap) {
        Intrinsics.checkNotNullParameter(realmMap, "map");
        this.map = realmMap;
    }
}
