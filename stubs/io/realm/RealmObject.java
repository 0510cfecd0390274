// Stand-in for Realm Java (io.realm): an in-memory Realm, since the native library cannot load on a desktop JVM.
package io.realm;

import io.realm.internal.RealmObjectProxy;

/** Base of the app's models; a managed object is its generated proxy. */
public abstract class RealmObject implements RealmModel {

    protected RealmObject() {
        // Realm's bytecode transformer makes model constructors call this; the proxy reads its context here.
        if (this instanceof RealmObjectProxy) ((RealmObjectProxy) this).realm$injectObjectContext();
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        return object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null;
    }

    public static <E extends RealmModel> boolean isValid(E object) {
        if (!(object instanceof RealmObjectProxy)) return object != null;
        ProxyState<?> state = ((RealmObjectProxy) object).realmGet$proxyState();
        return state.getRow$realm() != null && !state.getRealm$realm().isClosed() && state.getRow$realm().isValid();
    }

    /**
     * Always false, like isFrozen() below; Realm answers true for an object taken from a frozen
     * Realm.
     */
    public static <E extends RealmModel> boolean isFrozen(E object) { return false; }

    public static <E extends RealmModel> boolean isLoaded(E object) { return true; }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        if (!(object instanceof RealmObjectProxy)) throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        ProxyState<?> state = ((RealmObjectProxy) object).realmGet$proxyState();
        if (state.getRow$realm() == null || !state.getRow$realm().isValid()) throw new IllegalStateException("Object malformed: missing Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        state.getRealm$realm().checkIfValid();
        state.getRealm$realm().checkIfInTransaction();
        state.getRow$realm().getTable().removeRow(state.getRow$realm().getObjectKey());
    }

    public static <E extends RealmModel> Realm getRealm(E object) {
        if (!isManaged(object)) return null;
        BaseRealm realm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
        // An object of a DynamicRealm gives null here; Realm throws IllegalStateException instead.
        return realm instanceof Realm ? (Realm) realm : null;
    }

    public final boolean isManaged() { return isManaged(this); }
    public final boolean isValid() { return isValid(this); }
    public final boolean isFrozen() { return false; }
    public final boolean isLoaded() { return true; }
    public final void deleteFromRealm() { deleteFromRealm(this); }
    public Realm getRealm() { return getRealm(this); }
}
