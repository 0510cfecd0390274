// Stand-in for Realm Java (io.realm): an in-memory Realm, since the native library cannot load on a desktop JVM.
package io.realm;

import io.realm.internal.RealmProxyMediator;

import java.io.File;

public class RealmConfiguration {
    public static final String DEFAULT_REALM_NAME = "default.realm";
    private static RealmProxyMediator defaultMediator;

    private final File directory;
    private final String name;
    private final byte[] key;
    private final long schemaVersion;
    private final RealmMigration migration;
    private final boolean deleteRealmIfMigrationNeeded;
    private final boolean allowQueriesOnUiThread;
    private final boolean allowWritesOnUiThread;

    private RealmConfiguration(Builder b) {
        directory = b.directory; name = b.name; key = b.key; schemaVersion = b.schemaVersion; migration = b.migration;
        deleteRealmIfMigrationNeeded = b.deleteRealmIfMigrationNeeded; allowQueriesOnUiThread = b.allowQueriesOnUiThread; allowWritesOnUiThread = b.allowWritesOnUiThread;
    }

    public File getRealmDirectory() { return directory; }
    public String getRealmFileName() { return name; }
    public String getPath() { return new File(directory, name).getAbsolutePath(); }
    public byte[] getEncryptionKey() { return key == null ? null : key.clone(); }
    public long getSchemaVersion() { return schemaVersion; }
    public RealmMigration getMigration() { return migration; }
    public boolean shouldDeleteRealmIfMigrationNeeded() { return deleteRealmIfMigrationNeeded; }
    public boolean isAllowQueriesOnUiThread() { return allowQueriesOnUiThread; }
    public boolean isAllowWritesOnUiThread() { return allowWritesOnUiThread; }

    /** The app's module mediator (io.realm.DefaultRealmModuleMediator), as Realm's annotation processor would generate it. */
    static synchronized RealmProxyMediator getDefaultMediator() {
        if (defaultMediator == null) {
            try {
                defaultMediator = (RealmProxyMediator) Class.forName("io.realm.DefaultRealmModuleMediator").getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new io.realm.exceptions.RealmException("Could not find io.realm.DefaultRealmModuleMediator", e);
            }
        }
        return defaultMediator;
    }

    /**
     * Every configuration shares the one default mediator, so all model classes are in every
     * schema; Realm narrows this per configuration with modules.
     */
    public RealmProxyMediator getSchemaMediator() { return getDefaultMediator(); }

    public static class Builder {
        private File directory;
        private String name = DEFAULT_REALM_NAME;
        private byte[] key;
        private long schemaVersion;
        private RealmMigration migration;
        private boolean deleteRealmIfMigrationNeeded;
        private boolean allowQueriesOnUiThread = true;
        private boolean allowWritesOnUiThread;

        public Builder() {
            if (Realm.applicationContext == null) throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            directory = Realm.applicationContext.getFilesDir();
        }

        /**
         * Stores the File as given; Realm's builder rejects a null directory or one that is a file
         * and creates the folder, none of which happens here.
         */
        public Builder directory(File directory) { this.directory = directory; return this; }
        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) throw new IllegalArgumentException("A non-empty filename must be provided");
            this.name = filename; return this;
        }
        public Builder encryptionKey(byte[] key) {
            if (key == null) throw new IllegalArgumentException("A non-null key must be provided");
            if (key.length != 64) throw new IllegalArgumentException("The provided key must be 64 bytes. Yours was: " + key.length);
            this.key = key.clone(); return this;
        }
        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            this.schemaVersion = schemaVersion; return this;
        }
        /**
         * A null migration is accepted and stored here, while Realm's builder throws
         * IllegalArgumentException for it.
         */
        public Builder migration(RealmMigration migration) { this.migration = migration; return this; }
        public Builder deleteRealmIfMigrationNeeded() { this.deleteRealmIfMigrationNeeded = true; return this; }
        public Builder allowQueriesOnUiThread(boolean allow) { this.allowQueriesOnUiThread = allow; return this; }
        public Builder allowWritesOnUiThread(boolean allow) { this.allowWritesOnUiThread = allow; return this; }
        public RealmConfiguration build() { return new RealmConfiguration(this); }
    }
}
