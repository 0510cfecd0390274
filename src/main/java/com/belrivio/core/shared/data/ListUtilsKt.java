package com.belrivio.core.shared.data;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class ListUtilsKt {
    /**
     * Removes items from the front, oldest first. A maxSize of zero or below empties the list.
     */
    public static final void truncateTo(List list, int maxSize) {
        Intrinsics.checkNotNullParameter(list, "<this>");

        while (list.size() > maxSize && list.size() > 0) {
            list.remove(0);
        }
    }
}
