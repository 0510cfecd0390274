// Stand-in for Realm Java (io.realm): an in-memory Realm, since the native library cannot load on a desktop JVM.
package io.realm;

import io.realm.internal.Table;

import java.util.Date;

/** One row as a migration's transform sees it, read and written by field name. */
public class DynamicRealmObject {
    private final Table table;
    private final long objKey;

    DynamicRealmObject(Table table, long objKey) { this.table = table; this.objKey = objKey; }

    public Date getDate(String fieldName) { return table.getUncheckedRow(objKey).getDate(table.getColumnKey(fieldName)); }

    public void setLong(String fieldName, long value) { table.getUncheckedRow(objKey).setLong(table.getColumnKey(fieldName), value); }
}
