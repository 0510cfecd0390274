// Stand-in for Realm Java (io.realm): an in-memory Realm, since the native library cannot load on a desktop JVM.
package io.realm;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.*;

/** The objects a query matched. Live: read again after the data changed, unless it is a snapshot. */
@SuppressWarnings({"unchecked", "rawtypes"})
public class RealmResults<E> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final RealmQuery<E> query;
    private List<Long> keys;
    private long seenModCount = -1;

    RealmResults(Realm realm, Class<E> clazz, RealmQuery<E> query) { this.realm = realm; this.clazz = clazz; this.query = query; }

    private RealmResults(Realm realm, Class<E> clazz, List<Long> keys) { this.realm = realm; this.clazz = clazz; this.query = null; this.keys = keys; }

    /** The objects of clazz whose list or link field holds row (a @LinkingObjects field). */
    static <T> RealmResults<T> createBacklinkResults(BaseRealm realm, Row row, Class<T> clazz, String field) {
        Table source = ((Realm) realm).getTable((Class) clazz);
        long col = source.getColumnKey(field);
        List<Long> keys = new ArrayList<>();
        for (Long k : source.getObjectKeys()) {
            Object v = source.getValue(col, k);
            if (v instanceof List ? ((List<?>) v).contains(row.getObjectKey()) : Long.valueOf(row.getObjectKey()).equals(v)) keys.add(k);
        }
        return new RealmResults<T>((Realm) realm, clazz, new RealmQuery<T>((Realm) realm, clazz, keys));
    }

    List<Long> keys() {
        if (query != null && seenModCount != realm.sharedRealm.getModCount()) {
            keys = query.keys();
            seenModCount = realm.sharedRealm.getModCount();
        }
        return keys;
    }

    private List<Long> liveKeys() {
        List<Long> out = new ArrayList<>();
        for (Long k : keys()) if (realm.getTable((Class) clazz).hasRow(k)) out.add(k);
        return out;
    }

    @Override public E get(int location) { realm.checkIfValid(); return (E) realm.get((Class) clazz, liveKeys().get(location), false, Collections.<String>emptyList()); }
    @Override public int size() { return liveKeys().size(); }

    /** As in Realm, iterating live results walks a snapshot, so objects may be deleted while iterating. */
    @Override public java.util.Iterator<E> iterator() {
        final List<Long> fixed = liveKeys();
        return new java.util.Iterator<E>() {
            private int i;
            @Override public boolean hasNext() { return i < fixed.size(); }
            @Override public E next() { realm.checkIfValid(); return (E) realm.get((Class) clazz, fixed.get(i++), false, Collections.<String>emptyList()); }
        };
    }

    public boolean isValid() { return !realm.isClosed(); }
    public boolean isManaged() { return true; }
    // Always true here, as is load() below; in Realm, the results of an asynchronous query report
    // false until they have loaded, and load() blocks until they do.
    public boolean isLoaded() { return true; }
    public boolean load() { return true; }
    public Realm getRealm() { return realm; }

    public E first() { if (isEmpty()) throw new IndexOutOfBoundsException("No results were found."); return get(0); }
    public E first(E defaultValue) { return isEmpty() ? defaultValue : get(0); }
    public E last() { if (isEmpty()) throw new IndexOutOfBoundsException("No results were found."); return get(size() - 1); }
    public E last(E defaultValue) { return isEmpty() ? defaultValue : get(size() - 1); }

    public RealmQuery<E> where() { return new RealmQuery<>(realm, clazz, liveKeys()); }
    public RealmResults<E> sort(String field) { return where().sort(field).findAll(); }
    public RealmResults<E> sort(String field, Sort order) { return where().sort(field, order).findAll(); }
    public RealmResults<E> sort(String[] fields, Sort[] orders) { return where().sort(fields, orders).findAll(); }

    /** A fixed list of the objects matched now. */
    public RealmResults<E> createSnapshot() { return new RealmResults<>(realm, clazz, liveKeys()); }

    public Number sum(String field) { return where().sum(field); }
    public Number max(String field) { return where().max(field); }
    public Number min(String field) { return where().min(field); }
    public double average(String field) { return where().average(field); }

    public boolean deleteAllFromRealm() {
        realm.checkIfValid();
        realm.checkIfInTransaction();
        List<Long> all = liveKeys();
        for (Long k : all) realm.getTable((Class) clazz).removeRow(k);
        return !all.isEmpty();
    }

    public boolean deleteFirstFromRealm() { if (isEmpty()) return false; RealmObject.deleteFromRealm((RealmModel) get(0)); return true; }
    public boolean deleteLastFromRealm() { if (isEmpty()) return false; RealmObject.deleteFromRealm((RealmModel) get(size() - 1)); return true; }
    public void deleteFromRealm(int location) { RealmObject.deleteFromRealm((RealmModel) get(location)); }

    private void setAll(String field, Object value) {
        realm.checkIfValid();
        realm.checkIfInTransaction();
        List<Long> all = liveKeys();
        for (Long k : all) {
            Row row = realm.getTable((Class) clazz).getUncheckedRow(k);
            long col = row.getColumnKey(field);
            if (col < 0) throw new IllegalArgumentException("Field '" + field + "' could not be found in class '" + row.getTable().getClassName() + "'");
            row.getTable().setValue(col, k, value);
        }
        ModelFields.reload(realm.sharedRealm);
    }

    public void setString(String field, String value) { setAll(field, value); }
    public void setBoolean(String field, boolean value) { setAll(field, value); }
    public void setInt(String field, int value) { setAll(field, (long) value); }
    public void setLong(String field, long value) { setAll(field, value); }
    public void setShort(String field, short value) { setAll(field, (long) value); }
    public void setByte(String field, byte value) { setAll(field, (long) value); }
    public void setDouble(String field, double value) { setAll(field, value); }
    public void setFloat(String field, float value) { setAll(field, (double) value); }
    public void setNull(String field) { setAll(field, null); }
    /** As the typed setters: whole numbers are stored as long, Float as double. */
    public void setValue(String field, Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) value = ((Number) value).longValue();
        else if (value instanceof Float) value = ((Float) value).doubleValue();
        setAll(field, value);
    }
    public void setObject(String field, RealmModel value) {
        setAll(field, value == null ? null : ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }
}
