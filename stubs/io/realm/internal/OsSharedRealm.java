// Stand-in for Realm Java (io.realm.internal): part of an in-memory Realm, since the native library cannot load on a desktop JVM.
package io.realm.internal;

import java.util.*;

/** One open Realm "file": its tables, schema version and key, kept in memory per path. */
public final class OsSharedRealm {
    /**
     * Files live only in this static map for the life of the JVM, and nothing is written to disk,
     * unlike Realm, whose files persist at their path.
     */
    private static final Map<String, OsSharedRealm> FILES = new HashMap<>();

    public final String path;
    final byte[] key;
    public long schemaVersion = -1;
    final Map<String, Table> tables = new LinkedHashMap<>();
    private Map<String, Table.Snapshot> snapshot;
    private long version;
    long modCount;

    private OsSharedRealm(String path, byte[] key) { this.path = path; this.key = key; }

    /** Opens (creating when absent) the in-memory file; a different key cannot open it. */
    public static synchronized OsSharedRealm open(String path, byte[] key) {
        OsSharedRealm file = FILES.get(path);
        if (file == null) {
            file = new OsSharedRealm(path, key == null ? null : key.clone());
            FILES.put(path, file);
        } else if (!Arrays.equals(file.key, key)) {
            throw new io.realm.exceptions.RealmFileException("Could not decrypt Realm file " + path + ": wrong encryption key.");
        }
        // Each open of a path returns this one object, so its tables and transaction state are
        // shared by every caller; in Realm, each instance keeps its own transaction state.
        return file;
    }

    public static synchronized boolean delete(String path) { return FILES.remove(path) != null; }

    public static synchronized boolean exists(String path) { return FILES.containsKey(path); }

    public Table getTable(String name) { return tables.get(name); }
    public boolean hasTable(String name) { return tables.containsKey(name); }
    public Collection<Table> getTables() { return tables.values(); }

    public Table createTable(String name) {
        Table table = new Table(this, name);
        tables.put(name, table);
        modCount++;
        return table;
    }

    public void removeTable(String name) { Table t = tables.remove(name); if (t != null) t.unregister(); modCount++; }

    public void renameTable(String oldName, String newName) {
        Table t = tables.remove(oldName);
        t.name = newName;
        tables.put(newName, t);
        modCount++;
    }

    public boolean isInTransaction() { return snapshot != null; }

    public void beginTransaction() {
        if (snapshot != null) throw new IllegalStateException("The Realm is already in a write transaction in " + path);
        snapshot = new LinkedHashMap<>();
        for (Table t : tables.values()) snapshot.put(t.name, t.snapshot());
        snapshotVersion = schemaVersion;
    }
    private long snapshotVersion;

    public void commitTransaction() {
        if (snapshot == null) throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        snapshot = null;
        version++;
    }

    /** Puts every table back as it was when the transaction began. */
    public void cancelTransaction() {
        if (snapshot == null) throw new IllegalStateException("Can't cancel a non-existing write transaction.");
        for (Table t : new ArrayList<>(tables.values())) if (!snapshot.containsKey(t.name)) t.unregister();
        tables.clear();
        for (Table.Snapshot s : snapshot.values()) { s.restore(); tables.put(s.table.name, s.table); }
        schemaVersion = snapshotVersion;
        snapshot = null;
        modCount++;
    }

    public long getModCount() { return modCount; }

    public VersionID getVersionID() { return new VersionID(version); }

    public static final class VersionID implements Comparable<VersionID> {
        public final long version;
        VersionID(long version) { this.version = version; }
        @Override public int compareTo(VersionID o) { return Long.compare(version, o.version); }
        @Override public boolean equals(Object o) { return o instanceof VersionID && ((VersionID) o).version == version; }
        @Override public int hashCode() { return Long.hashCode(version); }
    }
}
