/*
 * Counter over an AtomicInteger seeded by the constructor; add atomically applies a delta and
 * returns the resulting sum.
 */
package util;

import java.util.concurrent.atomic.AtomicInteger;

public final class AtomicCounter {
    private final AtomicInteger value;

    public AtomicCounter(int initial) {
        this.value = new AtomicInteger(initial);
    }

    public final int add(int delta) {
        return value.addAndGet(delta);
    }
}
