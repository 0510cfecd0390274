package com.belrivio.core.shared.data;

import com.soywiz.korio.concurrent.atomic.KorAtomicBase;

/**
 * Holds the single value passed at construction.
 */
public class AtomicValue implements KorAtomicBase{
    private Object value;

    public AtomicValue(Object _value){
        value = _value;
    }
}
