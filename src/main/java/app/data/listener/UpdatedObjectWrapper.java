/*
 * Pairs a dynamic object with the names of its changed fields, both checked non-null at
 * construction, and reports those names through getChangedFields.
 */
package app.data.listener;

import io.realm.kotlin.notifications.UpdatedObject;

import types.DynamicObjectType;

import kotlin.jvm.internal.Intrinsics;

public final class UpdatedObjectWrapper implements UpdatedObject {
    private final String[] changedFields;
    private final DynamicObjectType obj;

    public UpdatedObjectWrapper(final DynamicObjectType dynamicObjectType, final String[] changedFields) {
        Intrinsics.checkNotNullParameter(dynamicObjectType, "obj");
        Intrinsics.checkNotNullParameter(changedFields, "changedFields");
        this.obj = dynamicObjectType;
        this.changedFields = changedFields;
    }

    @Override
    public String[] getChangedFields() {
        // Returns the constructor's array itself, so edits by either side are shared.
        return this.changedFields;
    }
}
