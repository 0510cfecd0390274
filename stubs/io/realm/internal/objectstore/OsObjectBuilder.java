// Stand-in for Realm Java (io.realm.internal.objectstore): part of an in-memory Realm, since the native library cannot load on a desktop JVM.
package io.realm.internal.objectstore;

import io.realm.ImportFlag;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.internal.OsObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Collects a whole object's values, then creates the row or writes them onto the row with the same primary key. */
public class OsObjectBuilder implements Closeable {
    private static final Object NULL = new Object();
    private final Table table;
    private final Map<Long, Object> values = new LinkedHashMap<>();

    /**
     * The flags are ignored, unlike Realm, which can use one to skip values equal to the ones
     * already stored.
     */
    public OsObjectBuilder(Table table, Set<ImportFlag> flags) { this.table = table; }

    private void put(long columnKey, Object value) { values.put(columnKey, value == null ? NULL : value); }

    public void addString(long columnKey, String value) { put(columnKey, value); }
    public void addInteger(long columnKey, Byte value) { put(columnKey, value == null ? null : value.longValue()); }
    public void addInteger(long columnKey, Short value) { put(columnKey, value == null ? null : value.longValue()); }
    public void addInteger(long columnKey, Integer value) { put(columnKey, value == null ? null : value.longValue()); }
    public void addInteger(long columnKey, Long value) { put(columnKey, value); }
    public void addDouble(long columnKey, Double value) { put(columnKey, value); }
    public void addFloat(long columnKey, Float value) { put(columnKey, value == null ? null : value.doubleValue()); }
    public void addBoolean(long columnKey, Boolean value) { put(columnKey, value); }
    public void addDate(long columnKey, java.util.Date value) { put(columnKey, value == null ? null : value.getTime()); }
    public void addNull(long columnKey) { put(columnKey, null); }

    public void addObject(long columnKey, RealmModel value) {
        put(columnKey, value == null ? null : ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    public <T extends RealmModel> void addObjectList(long columnKey, RealmList<T> list) {
        List<Long> keys = new ArrayList<>();
        if (list != null) for (T item : list) keys.add(((RealmObjectProxy) item).realmGet$proxyState().getRow$realm().getObjectKey());
        put(columnKey, keys);
    }

    private void write(long objKey) {
        for (Map.Entry<Long, Object> e : values.entrySet()) {
            if (table.getPrimaryKey() != null && e.getKey() == table.getColumnKey(table.getPrimaryKey())) continue;
            table.setValue(e.getKey(), objKey, e.getValue() == NULL ? null : e.getValue());
        }
    }

    private Object primaryKeyValue() {
        Object v = values.get(table.getColumnKey(table.getPrimaryKey()));
        return v == NULL ? null : v;
    }

    public UncheckedRow createNewObject() {
        long key;
        if (table.getPrimaryKey() == null) {
            key = OsObject.createRow(table);
        } else {
            key = OsObject.createRowWithPrimaryKey(table, table.getColumnKey(table.getPrimaryKey()), primaryKeyValue());
        }
        write(key);
        return table.getUncheckedRow(key);
    }

    public void updateExistingTopLevelObject() {
        // If no row has this primary key, findFirst gives NO_MATCH and the first non-key value
        // written throws IllegalStateException, unlike Realm, which creates the object then.
        long key = table.findFirst(table.getColumnKey(table.getPrimaryKey()), primaryKeyValue());
        write(key);
    }

    public void updateExistingObject() { updateExistingTopLevelObject(); }

    /**
     * This does nothing, unlike Realm, where close frees the native builder.
     */
    @Override public void close() {}
}
