// Stand-in for Realm Java (io.realm.internal): part of an in-memory Realm, since the native library cannot load on a desktop JVM.
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

/** A list-of-objects column of one row: the object keys of the target table, in order. */
public class OsList {
    private final Row row;
    private final long columnKey;

    public OsList(UncheckedRow row, long columnKey) { this.row = row; this.columnKey = columnKey; }

    @SuppressWarnings("unchecked")
    private List<Long> keys(boolean create) {
        Table t = row.getTable();
        Object v = t.getValue(columnKey, row.getObjectKey());
        if (v == null) {
            if (!create) return new ArrayList<>();
            v = new ArrayList<Long>();
            t.setValue(columnKey, row.getObjectKey(), v);
        }
        t.sharedRealm.modCount++;
        return (List<Long>) v;
    }

    public Table getTargetTable() { return row.getTable().getLinkTarget(columnKey); }
    public boolean isValid() { return row.isValid(); }
    public long size() { return keys(false).size(); }
    public boolean isEmpty() { return size() == 0; }
    public long getObjectKey(long index) { return keys(false).get((int) index); }
    public UncheckedRow getUncheckedRow(long index) { return getTargetTable().getUncheckedRow(getObjectKey(index)); }
    public void addRow(long objKey) { keys(true).add(objKey); }
    public void insertRow(long index, long objKey) { keys(true).add((int) index, objKey); }
    public void setRow(long index, long objKey) { keys(true).set((int) index, objKey); }
    public void move(long from, long to) { List<Long> k = keys(true); k.add((int) to, k.remove((int) from)); }
    public void remove(long index) { keys(true).remove((int) index); }
    public void removeAll() { keys(true).clear(); }
    public void delete(long index) { long key = getObjectKey(index); getTargetTable().removeRow(key); }
    public void deleteAll() { for (Long key : new ArrayList<>(keys(false))) getTargetTable().removeRow(key); }
    public List<Long> getObjectKeys() { return new ArrayList<>(keys(false)); }
}
