// Stand-in for Realm Java (io.realm.internal): part of an in-memory Realm, since the native library cannot load on a desktop JVM.
package io.realm.internal;

import io.realm.exceptions.RealmPrimaryKeyConstraintException;

public final class OsObject {
    private OsObject() {}

    public static long createRow(Table table) {
        if (table.getPrimaryKey() != null) throw new IllegalStateException(table.getClassName() + " has a primary key, use 'createObject(Class<E>, Object)' instead.");
        return table.createRow();
    }

    public static long createRowWithPrimaryKey(Table table, long primaryKeyColumnKey, Object primaryKeyValue) {
        if (primaryKeyValue instanceof Number) primaryKeyValue = ((Number) primaryKeyValue).longValue();
        if (table.findFirst(primaryKeyColumnKey, primaryKeyValue) != Table.NO_MATCH) {
            throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + primaryKeyValue + " .");
        }
        long key = table.createRow();
        table.setValue(primaryKeyColumnKey, key, primaryKeyValue);
        return key;
    }

    public static UncheckedRow createWithPrimaryKey(Table table, Object primaryKeyValue) {
        return table.getUncheckedRow(createRowWithPrimaryKey(table, table.getColumnKey(table.getPrimaryKey()), primaryKeyValue));
    }

    public static UncheckedRow create(Table table) { return table.getUncheckedRow(createRow(table)); }
}
