/*
 * Iterates the entries of a d_2 map by wrapping an e_2 iterator and passing every call straight to
 * it. The constructor builds eight n_2 objects, each given this wrapper, and hands them with the
 * map to e_2, so those objects hold a reference back to the outer iterator. next casts whatever
 * e_2 yields to Map.Entry, and put forwards a key and value to e_2.l.
 */
package app.collections.persistent;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.d_2;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.e_2;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.k_2;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.n_2;

import java.util.Iterator;
import java.util.Map;

import app.marker.a_2;

public final class PersistentMapIterator implements Iterator, a_2 {
    private final e_2 baseIterator;

    public PersistentMapIterator(d_2 map) {
        k_2[] nodeIterators = new k_2[8];
        for (int i = 0; i < 8; i++) {
            nodeIterators[i] = new n_2(this);
        }
        this.baseIterator = new e_2(map, nodeIterators);
    }

    @Override
    public Map.Entry next() {
        return (Map.Entry) this.baseIterator.next();
    }

    public final void put(Object key, Object value) {
        this.baseIterator.l(key, value);
    }

    @Override
    public boolean hasNext() {
        return this.baseIterator.hasNext();
    }

    @Override
    public void remove() {
        this.baseIterator.remove();
    }
}
