/*
 * Exposes the values of a d_2 map as a Collection view: contains and size read the map, clear
 * empties the map itself, add always throws UnsupportedOperationException, and iteration hands the
 * map to g_2.
 */
package app.collections.persistent;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.d_2;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.g_2;

import java.util.Collection;
import java.util.Iterator;

import app.marker.b_2;

public final class PersistentMapValues extends kotlin.collections.d_2 implements Collection, b_2 {
    private final d_2 map;

    public PersistentMapValues(d_2 map) {
        this.map = map;
    }

    @Override
    public boolean add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        this.map.clear();
    }

    @Override
    public boolean contains(Object element) {
        return this.map.containsValue(element);
    }

    /**
     * Size is the map's entry count, so a value held under two keys is counted twice.
     */
    @Override
    public int getSize() {
        return this.map.size();
    }

    @Override
    public Iterator iterator() {
        return new g_2(this.map);
    }
}
