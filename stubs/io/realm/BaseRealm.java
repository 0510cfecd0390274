// Stand-in for Realm Java (io.realm): an in-memory Realm, since the native library cannot load on a desktop JVM.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What Realm and DynamicRealm share: the open file, its transaction and its schema. */
public abstract class BaseRealm implements Closeable {
    public static final ThreadLocalRealmObjectContext objectContext = new ThreadLocalRealmObjectContext();

    final long threadId;
    protected final RealmConfiguration configuration;
    public OsSharedRealm sharedRealm;
    private boolean closed;
    /** Open counts of this instance on its thread (see Realm.getInstance). */
    int refCount = 1;

    BaseRealm(RealmConfiguration configuration, OsSharedRealm sharedRealm) {
        this.configuration = configuration;
        this.sharedRealm = sharedRealm;
        this.threadId = Thread.currentThread().getId();
    }

    public abstract RealmSchema getSchema();

    public RealmConfiguration getConfiguration() { return configuration; }
    public String getPath() { return configuration.getPath(); }
    /**
     * Always false: this stub has no frozen Realms.
     */
    public boolean isFrozen() { return false; }
    public boolean isClosed() { return closed; }
    public long getVersion() { return sharedRealm.schemaVersion; }
    public boolean isInTransaction() { return sharedRealm.isInTransaction(); }

    /**
     * Checks only whether this instance is closed; Realm also throws when the instance is used
     * from a thread other than the one that opened it.
     */
    protected void checkIfValid() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
    }

    void checkIfInTransaction() {
        if (!sharedRealm.isInTransaction()) throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
    }

    public void beginTransaction() { checkIfValid(); sharedRealm.beginTransaction(); }

    public void commitTransaction() {
        checkIfValid();
        ModelFields.flush(sharedRealm);
        sharedRealm.commitTransaction();
        ModelFields.reload(sharedRealm);
    }

    public void cancelTransaction() {
        checkIfValid();
        sharedRealm.cancelTransaction();
        ModelFields.reload(sharedRealm);
    }

    public void deleteAll() {
        checkIfValid();
        checkIfInTransaction();
        for (Table t : sharedRealm.getTables()) t.clear();
    }

    /**
     * Unlike Realm, calling this from another thread does not throw; it only counts down the open
     * count.
     */
    @Override
    public void close() { if (--refCount <= 0) closed = true; }

    /** The objects this instance handed out, by table and row, while the app holds them. */
    private final Map<List<Object>, WeakReference<RealmModel>> handedOut = new HashMap<>();

    /** The proxy of one row of clazz's table: the one handed out before while it is live, else a new one. */
    @SuppressWarnings("unchecked")
    <E extends RealmModel> E get(Class<E> clazz, long rowKey, boolean acceptDefaultValue, List<String> excludeFields) {
        Table table = getSchema().getTable(clazz);
        List<Object> key = Arrays.asList(table.getName(), rowKey);
        // Unlike Realm, which builds a new proxy on every lookup, this returns the object handed
        // out earlier for the same row while the app still holds it and it is live.
        RealmModel held = handedOut.containsKey(key) ? handedOut.get(key).get() : null;
        if (held != null && ModelFields.isLive((RealmObjectProxy) held)) return (E) held;
        E object = configuration.getSchemaMediator().newInstance(clazz, this, table.getUncheckedRow(rowKey), getSchema().getColumnInfo(clazz), acceptDefaultValue, excludeFields);
        handedOut.put(key, new WeakReference<>(object));
        return object;
    }

    /** What a proxy being built reads in its realm$injectObjectContext. */
    public static final class RealmObjectContext {
        private BaseRealm realm;
        private Row row;
        private ColumnInfo columnInfo;
        private boolean acceptDefaultValue;
        private List<String> excludeFields;

        public void set(BaseRealm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
            this.realm = realm; this.row = row; this.columnInfo = columnInfo; this.acceptDefaultValue = acceptDefaultValue; this.excludeFields = excludeFields;
        }

        public BaseRealm getRealm() { return realm; }
        public Row getRow() { return row; }
        public ColumnInfo getColumnInfo() { return columnInfo; }
        public boolean getAcceptDefaultValue() { return acceptDefaultValue; }
        public List<String> getExcludeFields() { return excludeFields; }

        public void clear() { realm = null; row = null; columnInfo = null; acceptDefaultValue = false; excludeFields = null; }
    }

    static final class ThreadLocalRealmObjectContext extends ThreadLocal<RealmObjectContext> {
        @Override protected RealmObjectContext initialValue() { return new RealmObjectContext(); }
    }
}
