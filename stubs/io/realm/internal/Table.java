// Stand-in for Realm Java (io.realm.internal): part of an in-memory Realm, since the native library cannot load on a desktop JVM.
package io.realm.internal;

import io.realm.RealmFieldType;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.util.*;
import java.util.concurrent.atomic.AtomicLong;

/** A class's objects: columns (key = index, never reused) and rows (object key to column values). */
public class Table {
    public static final long NO_MATCH = -1;
    private static final String CLASS_PREFIX = "class_";
    private static final Map<Long, Table> BY_PTR = new HashMap<>();
    private static final AtomicLong NEXT_PTR = new AtomicLong(1);

    static final class Column {
        String name; final RealmFieldType type; final String target; boolean required;
        Column(String name, RealmFieldType type, String target, boolean required) { this.name = name; this.type = type; this.target = target; this.required = required; }
    }

    final OsSharedRealm sharedRealm;
    String name;
    /**
     * The pointer is only a counter value that BY_PTR maps back to this table for the static
     * native* methods, unlike Realm, where it is the address of a native table.
     */
    private final long nativePtr = NEXT_PTR.getAndIncrement();
    final List<Column> columns = new ArrayList<>();
    String primaryKey;
    LinkedHashMap<Long, Map<Long, Object>> rows = new LinkedHashMap<>();
    long nextKey;

    Table(OsSharedRealm sharedRealm, String name) {
        this.sharedRealm = sharedRealm;
        this.name = name;
        synchronized (BY_PTR) { BY_PTR.put(nativePtr, this); }
    }

    void unregister() { synchronized (BY_PTR) { BY_PTR.remove(nativePtr); } }

    private static Table of(long ptr) { synchronized (BY_PTR) { return BY_PTR.get(ptr); } }

    public static String getTableNameForClass(String className) { return CLASS_PREFIX + className; }
    public static String getClassNameForTable(String tableName) { return tableName.startsWith(CLASS_PREFIX) ? tableName.substring(CLASS_PREFIX.length()) : tableName; }

    public long getNativePtr() { return nativePtr; }
    public String getName() { return name; }
    public String getClassName() { return getClassNameForTable(name); }
    public OsSharedRealm getSharedRealm() { return sharedRealm; }
    public long size() { return rows.size(); }
    public boolean isValid() { return sharedRealm.tables.get(name) == this; }

    // ---- columns
    public long addColumn(RealmFieldType type, String columnName, boolean required) { return addColumnLink(type, columnName, null, required); }
    public long addColumnLink(RealmFieldType type, String columnName, String targetClass, boolean required) {
        if (getColumnKey(columnName) != NO_MATCH) throw new IllegalArgumentException("Field already exists in '" + getClassName() + "': " + columnName);
        columns.add(new Column(columnName, type, targetClass, required));
        sharedRealm.modCount++;
        return columns.size() - 1;
    }
    public void removeColumn(long columnKey) {
        Column c = columns.get((int) columnKey);
        if (c.name.equals(primaryKey)) primaryKey = null;
        for (Map<Long, Object> r : rows.values()) r.remove(columnKey);
        columns.set((int) columnKey, null);
        sharedRealm.modCount++;
    }
    public void renameColumn(long columnKey, String newName) {
        Column c = columns.get((int) columnKey);
        if (c.name.equals(primaryKey)) primaryKey = newName;
        c.name = newName;
    }
    public long getColumnKey(String columnName) {
        for (int i = 0; i < columns.size(); i++) if (columns.get(i) != null && columns.get(i).name.equals(columnName)) return i;
        return NO_MATCH;
    }
    public String getColumnName(long columnKey) { return columns.get((int) columnKey).name; }
    public RealmFieldType getColumnType(long columnKey) { return columns.get((int) columnKey).type; }
    public String getLinkTargetClass(long columnKey) { return columns.get((int) columnKey).target; }
    public boolean isColumnRequired(long columnKey) { return columns.get((int) columnKey).required; }
    public void setColumnRequired(long columnKey, boolean required) { columns.get((int) columnKey).required = required; }
    public String[] getColumnNames() {
        List<String> names = new ArrayList<>();
        for (Column c : columns) if (c != null) names.add(c.name);
        return names.toArray(new String[0]);
    }
    public String getPrimaryKey() { return primaryKey; }
    public void setPrimaryKey(String columnName) { primaryKey = columnName; }
    public Table getLinkTarget(long columnKey) {
        String target = getLinkTargetClass(columnKey);
        return target == null ? null : sharedRealm.getTable(getTableNameForClass(target));
    }

    // ---- rows
    public Set<Long> getObjectKeys() { return rows.keySet(); }
    public boolean hasRow(long objKey) { return rows.containsKey(objKey); }
    public long createRow() { long key = nextKey++; rows.put(key, new HashMap<>()); sharedRealm.modCount++; return key; }
    public void removeRow(long objKey) {
        rows.remove(objKey);
        for (Table t : sharedRealm.getTables()) t.unlink(this, objKey);
        sharedRealm.modCount++;
    }
    public void clear() { for (Long k : new ArrayList<>(rows.keySet())) removeRow(k); }
    private void unlink(Table target, long objKey) {
        for (int i = 0; i < columns.size(); i++) {
            Column c = columns.get(i);
            if (c == null || c.target == null || target != getLinkTarget(i)) continue;
            for (Map<Long, Object> r : rows.values()) {
                Object v = r.get((long) i);
                if (v instanceof List) ((List<?>) v).removeIf(k -> ((Long) k) == objKey);
                else if (v != null && (Long) v == objKey) r.remove((long) i);
            }
        }
    }
    Map<Long, Object> row(long objKey) {
        Map<Long, Object> r = rows.get(objKey);
        if (r == null) throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        return r;
    }
    public Object getValue(long columnKey, long objKey) { return row(objKey).get(columnKey); }
    public void setValue(long columnKey, long objKey, Object value) {
        if (value == null) row(objKey).remove(columnKey); else row(objKey).put(columnKey, value);
        sharedRealm.modCount++;
    }
    public UncheckedRow getUncheckedRow(long objKey) { return new UncheckedRow(this, objKey); }
    /**
     * This only checks that the row exists and still returns an UncheckedRow, unlike Realm, which
     * returns a CheckedRow here.
     */
    public UncheckedRow getCheckedRow(long objKey) { row(objKey); return new UncheckedRow(this, objKey); }

    public long findFirst(long columnKey, Object value) {
        for (Map.Entry<Long, Map<Long, Object>> e : rows.entrySet()) if (Objects.equals(e.getValue().get(columnKey), value)) return e.getKey();
        return NO_MATCH;
    }
    public long findFirstString(long columnKey, String value) { return findFirst(columnKey, value); }
    public long findFirstLong(long columnKey, long value) { return findFirst(columnKey, value); }
    public long findFirstNull(long columnKey) { return findFirst(columnKey, null); }

    /**
     * isDefault is ignored by each of these setters, unlike Realm, which passes it on to the
     * native write.
     */
    public void setString(long columnKey, long objKey, String value, boolean isDefault) { setValue(columnKey, objKey, value); }
    public void setLong(long columnKey, long objKey, long value, boolean isDefault) { setValue(columnKey, objKey, value); }
    public void setDouble(long columnKey, long objKey, double value, boolean isDefault) { setValue(columnKey, objKey, value); }
    public void setFloat(long columnKey, long objKey, float value, boolean isDefault) { setValue(columnKey, objKey, (double) value); }
    public void setBoolean(long columnKey, long objKey, boolean value, boolean isDefault) { setValue(columnKey, objKey, value); }
    public void setDate(long columnKey, long objKey, Date value, boolean isDefault) { setValue(columnKey, objKey, value.getTime()); }
    public void setNull(long columnKey, long objKey, boolean isDefault) { setValue(columnKey, objKey, null); }
    public void setLink(long columnKey, long objKey, long value, boolean isDefault) { setValue(columnKey, objKey, value); }
    public void nullifyLink(long columnKey, long objKey) { setValue(columnKey, objKey, null); }

    public static void throwDuplicatePrimaryKeyException(Object value) {
        throw new RealmPrimaryKeyConstraintException("Value already exists: " + value);
    }

    // ---- the statics the proxies call with a table's native pointer
    public static long nativeFindFirstString(long ptr, long columnKey, String value) { return of(ptr).findFirstString(columnKey, value); }
    public static long nativeFindFirstInt(long ptr, long columnKey, long value) { return of(ptr).findFirstLong(columnKey, value); }
    public static long nativeFindFirstNull(long ptr, long columnKey) { return of(ptr).findFirstNull(columnKey); }
    public static void nativeSetString(long ptr, long columnKey, long objKey, String value, boolean isDefault) { of(ptr).setString(columnKey, objKey, value, isDefault); }
    public static void nativeSetLong(long ptr, long columnKey, long objKey, long value, boolean isDefault) { of(ptr).setLong(columnKey, objKey, value, isDefault); }
    public static void nativeSetDouble(long ptr, long columnKey, long objKey, double value, boolean isDefault) { of(ptr).setDouble(columnKey, objKey, value, isDefault); }
    public static void nativeSetFloat(long ptr, long columnKey, long objKey, float value, boolean isDefault) { of(ptr).setFloat(columnKey, objKey, value, isDefault); }
    public static void nativeSetBoolean(long ptr, long columnKey, long objKey, boolean value, boolean isDefault) { of(ptr).setBoolean(columnKey, objKey, value, isDefault); }
    public static void nativeSetNull(long ptr, long columnKey, long objKey, boolean isDefault) { of(ptr).setNull(columnKey, objKey, isDefault); }
    public static void nativeSetLink(long ptr, long columnKey, long objKey, long value, boolean isDefault) { of(ptr).setLink(columnKey, objKey, value, isDefault); }
    public static void nativeNullifyLink(long ptr, long columnKey, long objKey) { of(ptr).nullifyLink(columnKey, objKey); }

    // ---- transactions
    Snapshot snapshot() { return new Snapshot(this); }

    /**
     * Realm has no such class and rolls a write back in its native core; here a copy of the
     * columns and rows (list values copied, other values shared) is put back by restore.
     */
    static final class Snapshot {
        final Table table; final String name; final List<Column> columns = new ArrayList<>(); final String primaryKey;
        final LinkedHashMap<Long, Map<Long, Object>> rows = new LinkedHashMap<>(); final long nextKey;
        Snapshot(Table t) {
            table = t; name = t.name; primaryKey = t.primaryKey; nextKey = t.nextKey;
            for (Column c : t.columns) columns.add(c == null ? null : new Column(c.name, c.type, c.target, c.required));
            for (Map.Entry<Long, Map<Long, Object>> e : t.rows.entrySet()) rows.put(e.getKey(), copyRow(e.getValue()));
        }
        static Map<Long, Object> copyRow(Map<Long, Object> r) {
            Map<Long, Object> copy = new HashMap<>(r);
            for (Map.Entry<Long, Object> e : copy.entrySet()) if (e.getValue() instanceof List) e.setValue(new ArrayList<>((List<?>) e.getValue()));
            return copy;
        }
        void restore() {
            table.name = name; table.primaryKey = primaryKey; table.nextKey = nextKey;
            table.columns.clear(); table.columns.addAll(columns);
            table.rows = rows;
            // The table goes back into BY_PTR, so native* lookups by its pointer find it again
            // even if it was unregistered.
            synchronized (BY_PTR) { BY_PTR.put(table.nativePtr, table); }
        }
    }
}
