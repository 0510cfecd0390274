// Stand-in for Realm Java (io.realm.internal): part of an in-memory Realm, since the native library cannot load on a desktop JVM.
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

/** The column keys of one class, looked up by field name; each proxy adds its own key fields. */
public abstract class ColumnInfo {
    private final Map<String, Long> columnKeys;

    protected ColumnInfo(int mapSize) { columnKeys = new HashMap<>(mapSize); }

    protected ColumnInfo(ColumnInfo src, boolean mutable) {
        columnKeys = new HashMap<>(src.columnKeys);
        copy(src, this);
    }

    public long getColumnKey(String javaFieldName) {
        Long key = columnKeys.get(javaFieldName);
        return key == null ? -1 : key;
    }

    public Map<String, Long> getColumnKeys() { return columnKeys; }

    protected final long addColumnDetails(String javaFieldName, String internalFieldName, OsObjectSchemaInfo objectSchemaInfo) {
        Property property = objectSchemaInfo.getProperty(internalFieldName);
        columnKeys.put(javaFieldName, property.getColumnKey());
        return property.getColumnKey();
    }

    protected abstract void copy(ColumnInfo src, ColumnInfo dst);
}
