/*
 * Exposes the keys of a d_2 map as a Set view that writes removals and clearing through to that
 * map and rejects additions with UnsupportedOperationException.
 */
package app.collections.persistent;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.d_2;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.f_2;

import java.util.Iterator;
import java.util.Set;

import kotlin.collections.g_2;

public final class PersistentMapKeys extends g_2 implements Set, l5.f_2 {
    private final d_2 map;

    public PersistentMapKeys(d_2 map) {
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
        return this.map.containsKey(element);
    }

    @Override
    public int getSize() {
        return this.map.size();
    }

    @Override
    public Iterator iterator() {
        return new f_2(this.map);
    }

    @Override
    public boolean remove(Object element) {
        // The return value of map.remove is not used; containsKey alone decides the result, so an
        // absent key leaves the map untouched and gives false, while a present key is removed and
        // gives true.
        if (this.map.containsKey(element)) {
            this.map.remove(element);
            return true;
        }
        return false;
    }
}
