// Stand-in for Realm Java (io.realm): an in-memory Realm, since the native library cannot load on a desktop JVM.
package io.realm;

import android.content.Context;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.*;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The typed Realm the app works with. */
public class Realm extends BaseRealm {
    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private final RealmSchema schema = new RealmSchema(this);

    private Realm(RealmConfiguration configuration, OsSharedRealm sharedRealm) { super(configuration, sharedRealm); }

    public static synchronized void init(Context context) {
        // Once per Application, as in a process; a test's new Application (its own files dir) starts afresh.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (applicationContext != app) {
            applicationContext = app;
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() { return defaultConfiguration; }

    public static synchronized void removeDefaultConfiguration() { defaultConfiguration = null; }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = getDefaultConfiguration();
        if (configuration == null) {
            if (applicationContext == null) throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            throw new IllegalStateException("Set default configuration by using `Realm.setDefaultConfiguration(RealmConfiguration)`.");
        }
        return getInstance(configuration);
    }

    /** Opens the file; a new file gets the models' tables, an older one is migrated first. */
    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        OsSharedRealm shared = OsSharedRealm.open(configuration.getPath(), configuration.getEncryptionKey());
        // As in Realm, a thread's open instance of a file is handed out again and counted; close() releases one count.
        Realm cached = THREAD_INSTANCES.get().get(configuration.getPath());
        if (cached != null && !cached.isClosed() && cached.sharedRealm == shared && shared.schemaVersion == configuration.getSchemaVersion()) {
            cached.refCount++;
            return cached;
        }
        RealmProxyMediator mediator = configuration.getSchemaMediator();
        if (shared.schemaVersion < 0) {
            shared.beginTransaction();
            createTables(shared, mediator);
            shared.schemaVersion = configuration.getSchemaVersion();
            shared.commitTransaction();
        } else if (shared.schemaVersion > configuration.getSchemaVersion()) {
            throw new IllegalArgumentException("Provided schema version " + configuration.getSchemaVersion() + " is less than last set version " + shared.schemaVersion + ".");
        } else {
            String missing = missingSchema(shared, mediator);
            if (shared.schemaVersion < configuration.getSchemaVersion() || missing != null) {
                if (configuration.shouldDeleteRealmIfMigrationNeeded()) {
                    OsSharedRealm.delete(configuration.getPath());
                    return getInstance(configuration);
                }
                if (configuration.getMigration() == null) throw new RealmMigrationNeededException("Migration is required due to the following errors: " + missing);
                migrate(configuration, shared, mediator);
            }
        }
        Realm realm = new Realm(configuration, shared);
        THREAD_INSTANCES.get().put(configuration.getPath(), realm);
        return realm;
    }

    private static final ThreadLocal<java.util.Map<String, Realm>> THREAD_INSTANCES = ThreadLocal.withInitial(java.util.HashMap::new);

    private static void migrate(RealmConfiguration configuration, OsSharedRealm shared, RealmProxyMediator mediator) {
        shared.beginTransaction();
        try {
            configuration.getMigration().migrate(new DynamicRealm(configuration, shared), shared.schemaVersion, configuration.getSchemaVersion());
            String missing = missingSchema(shared, mediator);
            if (missing != null) throw new RealmMigrationNeededException("Migration is required due to the following errors: " + missing);
            shared.schemaVersion = configuration.getSchemaVersion();
            shared.commitTransaction();
        } catch (RuntimeException e) {
            shared.cancelTransaction();
            throw e;
        }
    }

    private static void createTables(OsSharedRealm shared, RealmProxyMediator mediator) {
        for (OsObjectSchemaInfo info : mediator.getExpectedObjectSchemaInfoMap().values()) {
            Table table = shared.createTable(Table.getTableNameForClass(info.getClassName()));
            for (Property p : info.getProperties()) {
                table.addColumnLink(p.getType(), p.getName(), p.getLinkedObjectName(), p.isRequired());
                if (p.isPrimaryKey()) table.setPrimaryKey(p.getName());
            }
        }
    }

    /** What the models declare and the file lacks, or null when the file has it all. */
    private static String missingSchema(OsSharedRealm shared, RealmProxyMediator mediator) {
        // Only added classes and added properties count as missing here. Realm also demands a
        // migration when a property is removed or its type, nullability or index changes. In this
        // stub, such files open without a RealmMigrationNeededException.
        StringBuilder missing = new StringBuilder();
        for (OsObjectSchemaInfo info : mediator.getExpectedObjectSchemaInfoMap().values()) {
            Table table = shared.getTable(Table.getTableNameForClass(info.getClassName()));
            if (table == null) { missing.append("\n- Class '").append(info.getClassName()).append("' has been added."); continue; }
            for (Property p : info.getProperties()) {
                if (table.getColumnKey(p.getName()) == Table.NO_MATCH) missing.append("\n- Property '").append(info.getClassName()).append(".").append(p.getName()).append("' has been added.");
            }
        }
        return missing.length() == 0 ? null : missing.toString();
    }

    public static synchronized boolean deleteRealm(RealmConfiguration configuration) {
        // The file goes; the next getInstance opens a new instance of the new file.
        THREAD_INSTANCES.get().remove(configuration.getPath());
        return OsSharedRealm.delete(configuration.getPath());
    }

    @Override public RealmSchema getSchema() { return schema; }

    Table getTable(Class<? extends RealmModel> clazz) { return schema.getTable(clazz); }

    // ---- transactions
    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess { void onSuccess(); }

        interface OnError { void onError(Throwable error); }
    }

    /** Runs the transaction; when it throws, everything it wrote is rolled back and the error passed on. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) cancelTransaction();
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            if (e instanceof Error) throw (Error) e;
            throw new RealmException("Error during transaction.", e);
        }
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction) { return executeTransactionAsync(transaction, null, null); }
    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) { return executeTransactionAsync(transaction, onSuccess, null); }
    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnError onError) { return executeTransactionAsync(transaction, null, onError); }

    /** In memory there is nothing to wait for: the transaction runs at once, then its callback. */
    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        // The transaction runs synchronously on the calling thread, and onSuccess or onError is
        // called right after it. Realm instead runs it on a background thread and delivers the
        // callbacks later on the caller's looper. In this stub, a failure with no onError is
        // rethrown to the caller, and the returned task is already finished.
        try {
            executeTransaction(transaction);
        } catch (RuntimeException e) {
            if (onError == null) throw e;
            onError.onError(e);
            return new RealmAsyncTask();
        }
        if (onSuccess != null) onSuccess.onSuccess();
        return new RealmAsyncTask();
    }

    // ---- objects
    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    /** A new object of clazz with primary key value (null for a class without one), taking its model's default values. */
    <E extends RealmModel> E createObjectInternal(Class<E> clazz, Object primaryKeyValue, boolean acceptDefaultValue, List<String> excludeFields) {
        checkIfInTransaction();
        Table table = getTable(clazz);
        // Unlike Realm, nothing here checks that the primary key argument matches the class. Realm
        // rejects createObject(Class) for a class with a primary key, and rejects a key value for
        // a class without one. In this stub, a keyed class gets a null key and a keyless class
        // ignores the value.
        long key = table.getPrimaryKey() == null ? OsObject.createRow(table) : OsObject.createRowWithPrimaryKey(table, table.getColumnKey(table.getPrimaryKey()), primaryKeyValue);
        return get(clazz, key, acceptDefaultValue, excludeFields);
    }

    <E extends RealmModel> E createObjectInternal(Class<E> clazz, boolean acceptDefaultValue, List<String> excludeFields) {
        return createObjectInternal(clazz, null, acceptDefaultValue, excludeFields);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) { return createObjectInternal(clazz, null, true, Collections.<String>emptyList()); }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) { return createObjectInternal(clazz, primaryKeyValue, true, Collections.<String>emptyList()); }

    /**
     * The import flags are ignored. Realm with CHECK_SAME_VALUES_BEFORE_SET writes only fields
     * whose value differs from the stored one. Here every field goes through realmSet$.
     */
    public <E extends RealmModel> E copyToRealm(E object, ImportFlag... flags) { return copy(object, false, new IdentityHashMap<>()); }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object, ImportFlag... flags) { return copy(object, true, new IdentityHashMap<>()); }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects, ImportFlag... flags) { return copyAll(objects, false); }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects, ImportFlag... flags) { return copyAll(objects, true); }

    private <E extends RealmModel> List<E> copyAll(Iterable<E> objects, boolean update) {
        List<E> list = new ArrayList<>();
        Map<RealmModel, RealmModel> cache = new IdentityHashMap<>();
        for (E o : objects) list.add(copy(o, update, cache));
        return list;
    }

    /**
     * Copies an unmanaged object (and the unmanaged objects it links to) into this Realm: the row
     * is made, or with update found by primary key, then every field is written through the new
     * proxy's realmSet$ accessor (Realm's transformer lets the generated copy read the same fields).
     */
    @SuppressWarnings("unchecked")
    private <E extends RealmModel> E copy(E object, boolean update, Map<RealmModel, RealmModel> cache) {
        checkIfValid();
        checkIfInTransaction();
        if (object == null) throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        if (object instanceof RealmObjectProxy && RealmObject.isManaged(object)) {
            if (((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().sharedRealm == sharedRealm) {
                // Already managed here: what the app set on its fields is written now, so its lists read back managed.
                ModelFields.flush(sharedRealm);
                ModelFields.reload(sharedRealm);
                return object;
            }
        }
        RealmModel cached = cache.get(object);
        if (cached != null) return (E) cached;
        Class<E> clazz = (Class<E>) io.realm.internal.Util.getOriginalModelClass(object.getClass());
        Table table = getTable(clazz);
        String pk = table.getPrimaryKey();
        E managed;
        try {
            Object pkValue = pk == null ? null : field(clazz, pk).get(object);
            long existing = pk == null ? Table.NO_MATCH : table.findFirst(table.getColumnKey(pk), pkValue instanceof Number ? ((Number) pkValue).longValue() : pkValue);
            if (existing != Table.NO_MATCH && !update) Table.throwDuplicatePrimaryKeyException(pkValue);
            managed = existing != Table.NO_MATCH ? get(clazz, existing, false, Collections.<String>emptyList())
                    : createObjectInternal(clazz, pkValue, false, Collections.<String>emptyList());
            cache.put(object, managed);
            for (String column : table.getColumnNames()) {
                if (column.equals(pk)) continue;
                Field f = field(clazz, column);
                Method setter = setter(managed.getClass(), column);
                if (f == null || setter == null) continue;
                Object value = f.get(object);
                if (value instanceof RealmModel) value = copy((RealmModel) value, update, cache);
                else if (value instanceof RealmList && !((RealmList<?>) value).isManaged()) {
                    RealmList<RealmModel> copies = new RealmList<>();
                    for (Object item : (RealmList<?>) value) copies.add(item instanceof RealmModel ? copy((RealmModel) item, update, cache) : (RealmModel) item);
                    value = copies;
                }
                if (value == null && f.getType().isPrimitive()) continue;
                setter.invoke(managed, value);
            }
        } catch (ReflectiveOperationException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            throw new RealmException("Could not copy " + clazz.getSimpleName(), cause);
        }
        ModelFields.attach((RealmObjectProxy) managed);
        return managed;
    }

    private static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                if (Modifier.isStatic(f.getModifiers())) return null;
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    private static Method setter(Class<?> proxyClass, String name) {
        for (Method m : proxyClass.getMethods()) if (m.getName().equals("realmSet$" + name) && m.getParameterCount() == 1) return m;
        return null;
    }

    // ---- JSON import (through the proxies' createOrUpdateUsingJsonObject)
    public <E extends RealmModel> E createObjectFromJson(Class<E> clazz, JSONObject json) {
        return fromJson(clazz, json, false);
    }

    public <E extends RealmModel> E createObjectFromJson(Class<E> clazz, String json) {
        try { return createObjectFromJson(clazz, new JSONObject(json)); } catch (JSONException e) { throw new RealmException("Could not create Json object from string", e); }
    }

    public <E extends RealmModel> E createOrUpdateObjectFromJson(Class<E> clazz, JSONObject json) { return fromJson(clazz, json, true); }

    public <E extends RealmModel> E createOrUpdateObjectFromJson(Class<E> clazz, String json) {
        try { return createOrUpdateObjectFromJson(clazz, new JSONObject(json)); } catch (JSONException e) { throw new RealmException("Could not create Json object from string", e); }
    }

    public <E extends RealmModel> void createAllFromJson(Class<E> clazz, JSONArray json) { allFromJson(clazz, json, false); }

    public <E extends RealmModel> void createAllFromJson(Class<E> clazz, String json) {
        try { createAllFromJson(clazz, new JSONArray(json)); } catch (JSONException e) { throw new RealmException("Could not create JSON array from string", e); }
    }

    public <E extends RealmModel> void createOrUpdateAllFromJson(Class<E> clazz, JSONArray json) { allFromJson(clazz, json, true); }

    public <E extends RealmModel> void createOrUpdateAllFromJson(Class<E> clazz, String json) {
        try { createOrUpdateAllFromJson(clazz, new JSONArray(json)); } catch (JSONException e) { throw new RealmException("Could not create JSON array from string", e); }
    }

    private <E extends RealmModel> E fromJson(Class<E> clazz, JSONObject json, boolean update) {
        checkIfValid();
        checkIfInTransaction();
        if (clazz == null || json == null) return null;
        try {
            E object = configuration.getSchemaMediator().createOrUpdateUsingJsonObject(clazz, this, json, update);
            if (object instanceof RealmObjectProxy) ModelFields.attach((RealmObjectProxy) object);
            return object;
        } catch (JSONException e) {
            throw new RealmException("Could not map JSON", e);
        }
    }

    private <E extends RealmModel> void allFromJson(Class<E> clazz, JSONArray json, boolean update) {
        checkIfValid();
        checkIfInTransaction();
        if (clazz == null || json == null) return;
        try {
            for (int i = 0; i < json.length(); i++) configuration.getSchemaMediator().createOrUpdateUsingJsonObject(clazz, this, json.getJSONObject(i), update);
        } catch (JSONException e) {
            throw new RealmException("Could not map JSON", e);
        }
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkIfValid();
        checkIfInTransaction();
        getTable(clazz).clear();
    }
}
