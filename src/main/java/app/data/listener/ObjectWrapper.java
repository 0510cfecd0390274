/*
 * Keeps one dynamic object, checked non-null at construction, behind the object change listener
 * interface.
 */
package app.data.listener;

import changes.ObjectChangeListener;

import types.DynamicObjectType;

import kotlin.jvm.internal.Intrinsics;

public final class ObjectWrapper implements ObjectChangeListener {
    private final DynamicObjectType obj;

    public ObjectWrapper(final DynamicObjectType dynamicObjectType) {
        Intrinsics.checkNotNullParameter(dynamicObjectType, "obj");
        this.obj = dynamicObjectType;
    }
}
