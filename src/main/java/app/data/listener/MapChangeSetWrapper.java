/*
 * Stores a Realm map and a map change set, each checked non-null at construction, under both the
 * map listener and change-set interfaces.
 */
package app.data.listener;

import changes.MapChangeListener;

import changes.MapChangeSet;

import types.RealmMap;

import kotlin.jvm.internal.Intrinsics;

public final class MapChangeSetWrapper implements MapChangeListener, MapChangeSet {

    private final MapChangeSet mapChangeSet;
    private final RealmMap map;

    public MapChangeSetWrapper(RealmMap realmMap, MapChangeSet mapChangeSet) {
        Intrinsics.checkNotNullParameter(realmMap, "map");
        Intrinsics.checkNotNullParameter(mapChangeSet, "mapChangeSet");
        this.mapChangeSet = mapChangeSet;
        this.map = realmMap;
    }
}
