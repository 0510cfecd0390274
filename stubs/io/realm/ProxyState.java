// Stand-in for Realm Java (io.realm): an in-memory Realm, since the native library cannot load on a desktop JVM.
package io.realm;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.util.Collections;
import java.util.List;

/** The realm and row a proxy reads and writes; filled from the thread's RealmObjectContext. */
public final class ProxyState<E extends RealmModel> {
    private final E model;
    private BaseRealm realm;
    private Row row;
    private boolean acceptDefaultValue;
    private List<String> excludeFields = Collections.emptyList();
    private boolean underConstruction = true;

    public ProxyState(E model) { this.model = model; }

    public BaseRealm getRealm$realm() { return realm; }
    public void setRealm$realm(BaseRealm realm) { this.realm = realm; }
    public Row getRow$realm() { return row; }
    public void setRow$realm(Row row) { this.row = row; }
    public boolean getAcceptDefaultValue$realm() { return acceptDefaultValue; }
    public void setAcceptDefaultValue$realm(boolean acceptDefaultValue) { this.acceptDefaultValue = acceptDefaultValue; }
    public List<String> getExcludeFields$realm() { return excludeFields; }
    public void setExcludeFields$realm(List<String> excludeFields) { this.excludeFields = excludeFields; }
    public boolean isUnderConstruction() { return underConstruction; }
    public boolean isLoaded() { return true; }
    public void load() {}

    /** Construction ends: the model's own fields are filled from the row (see ModelFields). */
    public void setConstructionFinished() {
        underConstruction = false;
        excludeFields = null;
        if (realm != null && row != null) ModelFields.attach((RealmObjectProxy) model);
    }

    public void checkValidObject(RealmModel value) {
        if (!RealmObject.isValid(value) || !RealmObject.isManaged(value)) throw new IllegalArgumentException("'value' is not a valid managed object.");
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm().sharedRealm != realm.sharedRealm) throw new IllegalArgumentException("'value' belongs to a different Realm.");
    }
}
