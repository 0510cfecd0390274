/*
 * Kotlin function reference bound to a SalesLineAdapter: invoking it with a Number narrows it to
 * int, calls notifyItemChanged on that adapter and returns Unit.
 */
package com.aldatix.basket;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class ItemCountChanged extends FunctionReferenceImpl implements Function1 {
    public final void onItemChanged(int i) {
        ((SalesLineAdapter) getBoundReceiver()).notifyItemChanged(i);
    }

    @Override
    public Object invoke(Object p1) {
        onItemChanged(((Number) p1).intValue());
        return Unit.INSTANCE;
    }

    ItemCountChanged(Object receiver) {
        super(1, receiver, SalesLineAdapter.class, "notifyItemChanged", "notifyItemChanged(I)V", 0);
    }
}
