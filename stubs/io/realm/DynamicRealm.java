// Stand-in for Realm Java (io.realm): an in-memory Realm, since the native library cannot load on a desktop JVM.
package io.realm;

import io.realm.internal.OsSharedRealm;

/** The Realm a migration receives: its schema is edited by class name. */
public class DynamicRealm extends BaseRealm {
    private final RealmSchema schema = new RealmSchema(this);

    DynamicRealm(RealmConfiguration configuration, OsSharedRealm sharedRealm) { super(configuration, sharedRealm); }

    /** Opens the file without the models' schema; a new file starts empty at the configured version. */
    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        OsSharedRealm shared = OsSharedRealm.open(configuration.getPath(), configuration.getEncryptionKey());
        if (shared.schemaVersion < 0) shared.schemaVersion = configuration.getSchemaVersion();
        return new DynamicRealm(configuration, shared);
    }

    @Override public RealmSchema getSchema() { return schema; }
}
