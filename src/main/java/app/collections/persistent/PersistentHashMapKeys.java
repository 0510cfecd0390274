/*
 * Presents the keys of a PersistentHashMap as a collection view that keeps a reference to the map
 * and answers each call from it. Membership and size go straight to containsKey and size, and
 * iteration starts an i_2 from the node returned by getNode$runtime_release.
 */
package app.collections.persistent;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.i_2;

import java.util.Iterator;

import kotlin.collections.h_2;

public final class PersistentHashMapKeys extends h_2 implements p.d_2 {
    private final PersistentHashMap hashMap;

    public PersistentHashMapKeys(PersistentHashMap hashMap) {
        this.hashMap = hashMap;
    }

    @Override
    public boolean contains(Object element) {
        return this.hashMap.containsKey(element);
    }

    @Override
    public int getSize() {
        return this.hashMap.size();
    }

    @Override
    public Iterator iterator() {
        return new i_2(this.hashMap.getNode$runtime_release());
    }
}
