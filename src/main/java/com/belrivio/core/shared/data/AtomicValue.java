/*
 * Implements KorAtomicBase by sending every get, set and compare-and-set to one AtomicReference,
 * so each update is atomic and visible across threads.
 */
package com.belrivio.core.shared.data;

import com.soywiz.korio.concurrent.atomic.KorAtomicBase;

import java.util.concurrent.atomic.AtomicReference;

public class AtomicValue<T> implements KorAtomicBase<T> {
    private final AtomicReference<T> value;

    public AtomicValue(T _value){
        value = new AtomicReference<>(_value);
    }

    @Override
    public T getValue() {
        return value.get();
    }

    @Override
    public void setValue(T _value) {
        value.set(_value);
    }

    /**
     * Matching uses reference identity, not equals: an equal but distinct String passed as expect
     * fails and leaves the value unchanged.
     */
    @Override
    public boolean compareAndSet(T expect, T update) {
        return value.compareAndSet(expect, update);
    }
}
