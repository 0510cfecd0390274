/*
 * Presents the values of a PersistentHashMap as a collection view that keeps a reference to the
 * map and answers each call from it. contains asks containsValue, size is the map's entry count,
 * so a value stored under several keys is counted once per key, and iteration runs a j_2 over the
 * map's node.
 */
package app.collections.persistent;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.j_2;

import java.util.Iterator;

import kotlin.collections.AbstractCollection;

public final class PersistentHashMapValues extends AbstractCollection implements p.a_2 {
    private final PersistentHashMap hashMap;

    public PersistentHashMapValues(PersistentHashMap hashMap) {
        this.hashMap = hashMap;
    }

    @Override
    public boolean contains(Object element) {
        return this.hashMap.containsValue(element);
    }

    @Override
    public int getSize() {
        return this.hashMap.size();
    }

    @Override
    public Iterator iterator() {
        return new j_2(this.hashMap.getNode$runtime_release());
    }
}
