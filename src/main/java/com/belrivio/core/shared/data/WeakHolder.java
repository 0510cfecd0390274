package com.belrivio.core.shared.data;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

/**
 * WeakHolder
 *
 * The object is simply a wrapper class around a weakReference
 *
 */
public final class WeakHolder {
    /**
     * Only a weak reference is held, so the wrapped object can still be garbage collected.
     */
    private final WeakReference referent;

    /**
     * Returns null once the object has been collected. Callers must handle that.
     */
    public final Object getReferent() {
        return this.referent.get();
    }

    public WeakHolder(Object initial) {
        Intrinsics.checkNotNullParameter(initial, "initial");

        this.referent = new WeakReference(initial);
    }

    public final Object getValue() {
        return getReferent();
    }
}
