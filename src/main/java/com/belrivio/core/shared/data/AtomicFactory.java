/*
 * Creates AtomicValue instances, exposing them only through the KorAtomicBase interface.
 */
package com.belrivio.core.shared.data;

import com.soywiz.korio.concurrent.atomic.KorAtomicBase;

public abstract class AtomicFactory {
    public static final <T> KorAtomicBase<T> atomicOf(T value){
        return new AtomicValue<>(value);
    }
}
