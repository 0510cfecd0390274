// Stand-in for Realm Java (io.realm): an in-memory Realm, since the native library cannot load on a desktop JVM.
package io.realm;

import io.realm.internal.OsList;
import io.realm.internal.RealmObjectProxy;

import java.util.*;

/** A list of model objects: a plain list while unmanaged, the row's list column once managed. */
public class RealmList<E> extends AbstractList<E> {
    private final List<E> unmanaged;
    private final Class<E> clazz;
    private final OsList osList;
    private final BaseRealm realm;

    public RealmList() { unmanaged = new ArrayList<>(); clazz = null; osList = null; realm = null; }

    @SafeVarargs
    public RealmList(E... objects) { this(); unmanaged.addAll(Arrays.asList(objects)); }

    RealmList(Class<E> clazz, OsList osList, BaseRealm realm) { unmanaged = null; this.clazz = clazz; this.osList = osList; this.realm = realm; }

    public boolean isManaged() { return realm != null; }
    public boolean isValid() { return realm == null || (!realm.isClosed() && osList.isValid()); }
    public boolean isLoaded() { return true; }
    public boolean load() { return true; }
    public OsList getOsList() { return osList; }

    @SuppressWarnings("unchecked")
    private long keyOf(E object) {
        // Managed lists here hold model objects only: an element that is not a RealmModel, such as
        // a String, fails this cast, and a null reaches getClass() and throws
        // NullPointerException, whereas Realm manages lists of plain values and rejects null with
        // IllegalArgumentException.
        RealmModel model = (RealmModel) object;
        // As in Realm, an unmanaged object with a primary key is copied with copyToRealmOrUpdate.
        if (!(model instanceof RealmObjectProxy) || !RealmObject.isManaged(model)) {
            Realm r = (Realm) realm;
            boolean hasKey = r.getTable((Class<? extends RealmModel>) io.realm.internal.Util.getOriginalModelClass(model.getClass())).getPrimaryKey() != null;
            model = hasKey ? r.copyToRealmOrUpdate(model) : r.copyToRealm(model);
        }
        return ((RealmObjectProxy) model).realmGet$proxyState().getRow$realm().getObjectKey();
    }

    @SuppressWarnings("unchecked")
    @Override public E get(int location) {
        if (!isManaged()) return unmanaged.get(location);
        realm.checkIfValid();
        return (E) realm.get((Class<? extends RealmModel>) clazz, osList.getObjectKey(location), false, Collections.<String>emptyList());
    }

    @Override public int size() { return isManaged() ? (int) osList.size() : unmanaged.size(); }

    @Override public void add(int location, E object) {
        if (!isManaged()) { unmanaged.add(location, object); return; }
        realm.checkIfInTransaction();
        osList.insertRow(location, keyOf(object));
    }

    @Override public E set(int location, E object) {
        if (!isManaged()) return unmanaged.set(location, object);
        realm.checkIfInTransaction();
        E old = get(location);
        osList.setRow(location, keyOf(object));
        return old;
    }

    @Override public E remove(int location) {
        if (!isManaged()) return unmanaged.remove(location);
        realm.checkIfInTransaction();
        E old = get(location);
        osList.remove(location);
        return old;
    }

    @Override public void clear() {
        if (!isManaged()) { unmanaged.clear(); return; }
        realm.checkIfInTransaction();
        osList.removeAll();
    }

    public void move(int oldPos, int newPos) {
        if (!isManaged()) { unmanaged.add(newPos, unmanaged.remove(oldPos)); return; }
        osList.move(oldPos, newPos);
    }

    public E first() { if (isEmpty()) throw new IndexOutOfBoundsException("The list is empty."); return get(0); }
    public E last() { if (isEmpty()) throw new IndexOutOfBoundsException("The list is empty."); return get(size() - 1); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> where() {
        if (!isManaged()) throw new UnsupportedOperationException("This method is only available in managed mode.");
        return new RealmQuery((Realm) realm, clazz, osList.getObjectKeys());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String field) { return where().sort(field).findAll(); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String field, Sort order) { return where().sort(field, order).findAll(); }

    public RealmResults<E> sort(String field1, Sort order1, String field2, Sort order2) { return where().sort(field1, order1, field2, order2).findAll(); }

    /** The list as it stands now, in list order; it does not follow later changes. */
    public RealmResults<E> createSnapshot() { return where().findAll().createSnapshot(); }

    public boolean deleteAllFromRealm() {
        if (!isManaged()) throw new UnsupportedOperationException("This method is only available in managed mode.");
        realm.checkIfInTransaction();
        boolean any = osList.size() > 0;
        osList.deleteAll();
        return any;
    }

    public void deleteFromRealm(int location) {
        if (!isManaged()) throw new UnsupportedOperationException("This method is only available in managed mode.");
        realm.checkIfInTransaction();
        osList.delete(location);
    }
}
