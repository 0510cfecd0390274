// Stand-in for Realm Java (io.realm.internal): part of an in-memory Realm, since the native library cannot load on a desktop JVM.
package io.realm.internal;

import java.util.Date;

public class UncheckedRow implements Row {
    private final Table table;
    private final long objKey;

    UncheckedRow(Table table, long objKey) { this.table = table; this.objKey = objKey; }

    private Object get(long col) { return table.getValue(col, objKey); }
    private Number num(long col) { Object v = get(col); return v == null ? 0L : (Number) v; }

    @Override public Table getTable() { return table; }
    @Override public long getObjectKey() { return objKey; }
    @Override public long getColumnKey(String columnName) { return table.getColumnKey(columnName); }
    @Override public boolean isValid() { return table.isValid() && table.hasRow(objKey); }
    @Override public boolean isNull(long col) { return get(col) == null; }
    @Override public String getString(long col) { return (String) get(col); }
    @Override public long getLong(long col) { return num(col).longValue(); }
    @Override public double getDouble(long col) { return num(col).doubleValue(); }
    @Override public float getFloat(long col) { return num(col).floatValue(); }
    @Override public boolean getBoolean(long col) { return Boolean.TRUE.equals(get(col)); }
    @Override public Date getDate(long col) { Object v = get(col); return v == null ? null : new Date((Long) v); }
    @Override public boolean isNullLink(long col) { return get(col) == null; }
    @Override public long getLink(long col) { Object v = get(col); return v == null ? Table.NO_MATCH : (Long) v; }
    @Override public OsList getModelList(long col) { return new OsList(this, col); }
    @Override public void setString(long col, String value) { table.setValue(col, objKey, value); }
    @Override public void setLong(long col, long value) { table.setValue(col, objKey, value); }
    @Override public void setDouble(long col, double value) { table.setValue(col, objKey, value); }
    @Override public void setFloat(long col, float value) { table.setValue(col, objKey, (double) value); }
    @Override public void setBoolean(long col, boolean value) { table.setValue(col, objKey, value); }
    @Override public void setDate(long col, Date value) { table.setValue(col, objKey, value == null ? null : value.getTime()); }
    @Override public void setNull(long col) { table.setValue(col, objKey, null); }
    @Override public void setLink(long col, long value) { table.setValue(col, objKey, value); }
    @Override public void nullifyLink(long col) { table.setValue(col, objKey, null); }
}
