// Stand-in for Realm Java (io.realm): an in-memory Realm, since the native library cannot load on a desktop JVM.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;

import java.util.*;

/** The classes of an open Realm: the typed side hands proxies their ColumnInfo, the dynamic side edits tables. */
public class RealmSchema {
    private final BaseRealm realm;
    private final Map<Class<? extends RealmModel>, ColumnInfo> columnInfos = new HashMap<>();
    private OsSchemaInfo osSchemaInfo;

    RealmSchema(BaseRealm realm) { this.realm = realm; }

    // ---- typed
    Table getTable(Class<? extends RealmModel> clazz) {
        String name = realm.configuration.getSchemaMediator().getSimpleClassName(clazz);
        Table table = realm.sharedRealm.getTable(Table.getTableNameForClass(name));
        if (table == null) throw new IllegalArgumentException("Class '" + name + "' is not part of the schema for this Realm.");
        return table;
    }

    ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        Class<? extends RealmModel> model = io.realm.internal.Util.getOriginalModelClass(clazz);
        ColumnInfo info = columnInfos.get(model);
        if (info == null) {
            if (osSchemaInfo == null) osSchemaInfo = OsSchemaInfo.fromSharedRealm(realm.sharedRealm);
            info = realm.configuration.getSchemaMediator().createColumnInfo(model, osSchemaInfo);
            columnInfos.put(model, info);
        }
        return info;
    }

    ColumnInfo getColumnInfo(String className) {
        return getColumnInfo(realm.configuration.getSchemaMediator().getClazz(className));
    }

    // ---- dynamic (migrations)
    public RealmObjectSchema get(String className) {
        Table table = realm.sharedRealm.getTable(Table.getTableNameForClass(className));
        return table == null ? null : new RealmObjectSchema(this, table);
    }

    public boolean contains(String className) { return realm.sharedRealm.hasTable(Table.getTableNameForClass(className)); }

    public RealmObjectSchema create(String className) {
        if (contains(className)) throw new IllegalArgumentException("Class already exists: " + className);
        return new RealmObjectSchema(this, realm.sharedRealm.createTable(Table.getTableNameForClass(className)));
    }

    /**
     * A class that does not exist is removed silently here, while Realm throws
     * IllegalArgumentException.
     */
    public void remove(String className) { realm.sharedRealm.removeTable(Table.getTableNameForClass(className)); }

    public RealmObjectSchema rename(String oldClassName, String newClassName) {
        // Neither name is checked here, while Realm throws IllegalArgumentException when the old
        // class is absent or the new name is already taken.
        realm.sharedRealm.renameTable(Table.getTableNameForClass(oldClassName), Table.getTableNameForClass(newClassName));
        return get(newClassName);
    }

    public Set<RealmObjectSchema> getAll() {
        Set<RealmObjectSchema> all = new LinkedHashSet<>();
        for (Table t : realm.sharedRealm.getTables()) all.add(new RealmObjectSchema(this, t));
        return all;
    }
}
