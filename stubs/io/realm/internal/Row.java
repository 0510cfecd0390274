// Stand-in for Realm Java (io.realm.internal): part of an in-memory Realm, since the native library cannot load on a desktop JVM.
package io.realm.internal;

/** One object of a table, read and written by column key. */
public interface Row {
    Table getTable();
    long getObjectKey();
    long getColumnKey(String columnName);
    boolean isValid();
    boolean isNull(long columnKey);
    String getString(long columnKey);
    long getLong(long columnKey);
    double getDouble(long columnKey);
    float getFloat(long columnKey);
    boolean getBoolean(long columnKey);
    java.util.Date getDate(long columnKey);
    boolean isNullLink(long columnKey);
    long getLink(long columnKey);
    OsList getModelList(long columnKey);
    void setString(long columnKey, String value);
    void setLong(long columnKey, long value);
    void setDouble(long columnKey, double value);
    void setFloat(long columnKey, float value);
    void setBoolean(long columnKey, boolean value);
    void setDate(long columnKey, java.util.Date value);
    void setNull(long columnKey);
    void setLink(long columnKey, long value);
    void nullifyLink(long columnKey);
}
