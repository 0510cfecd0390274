package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.aldatix.models.DBMaintenanceOperationStatus;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Realm proxy for DBMaintenanceOperationStatus. Its getters and setters work on the bound row
 * instead of the model's own fields, and the static helpers copy, import and insert objects of
 * this type.
 */
public class DBMaintenanceOperationStatusRealmProxy extends DBMaintenanceOperationStatus
        implements RealmObjectProxy, DBMaintenanceOperationStatusRealmProxyInterface {

    /**
     * Column keys for the six persisted fields, looked up by name in the schema. Each name must
     * match the one registered in createExpectedObjectSchemaInfo(). A field added there also needs a slot here and a line in copy.
     */
    static final class DBMaintenanceOperationStatusColumnInfo extends ColumnInfo {
        long e;
        long f;
        long g;
        long h;
        long i;
        long j;

        DBMaintenanceOperationStatusColumnInfo(OsSchemaInfo schemaInfo) {
            // The 6 is the field count and has to equal the number of lookups below.
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DBMaintenanceOperationStatus");
            this.e = this.addColumnDetails("operationId", "operationId", objectSchemaInfo);
            this.f = this.addColumnDetails("startDate", "startDate", objectSchemaInfo);
            this.g = this.addColumnDetails("endDate", "endDate", objectSchemaInfo);
            this.h = this.addColumnDetails("message", "message", objectSchemaInfo);
            this.i = this.addColumnDetails("totalObjectCount", "totalObjectCount", objectSchemaInfo);
            this.j = this.addColumnDetails("remainingObjectCount", "remainingObjectCount", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both sides must be DBMaintenanceOperationStatusColumnInfo, or the cast fails.
            final DBMaintenanceOperationStatusColumnInfo src = (DBMaintenanceOperationStatusColumnInfo) rawSrc;
            final DBMaintenanceOperationStatusColumnInfo dst = (DBMaintenanceOperationStatusColumnInfo) rawDst;
            dst.e = src.e;
            dst.f = src.f;
            dst.g = src.g;
            dst.h = src.h;
            dst.i = src.i;
            dst.j = src.j;
        }
    }

    /**
     * Built once when the class loads. getExpectedObjectSchemaInfo() returns this same instance every time.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private DBMaintenanceOperationStatusColumnInfo a;
    private ProxyState<DBMaintenanceOperationStatus> b;

    DBMaintenanceOperationStatusRealmProxy() {
        b.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call keeps the existing state and column info.
        if (this.b != null) {
            return;
        }

        // The context has to be filled before this proxy is created. Its column info must be an
        // DBMaintenanceOperationStatusColumnInfo, or the cast fails.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        this.a = (DBMaintenanceOperationStatusColumnInfo) objectContext.getColumnInfo();

        this.b = new ProxyState<DBMaintenanceOperationStatus>(this);
        b.setRealm$realm(objectContext.getRealm());
        b.setRow$realm(objectContext.getRow());
        b.setAcceptDefaultValue$realm(objectContext.getAcceptDefaultValue());
        b.setExcludeFields$realm(objectContext.getExcludeFields());
    }

    @Override
    public String realmGet$operationId() {
        b.getRealm$realm().checkIfValid();
        return b.getRow$realm().getString(a.e);
    }

    @Override
    public void realmSet$operationId(String value) {
        // The primary key can only be set while the object is being constructed.
        if (!b.isUnderConstruction()) {
            b.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'operationId' cannot be changed after object was created.");
        }
    }

    @Override
    public long realmGet$startDate() {
        b.getRealm$realm().checkIfValid();
        return (long) b.getRow$realm().getLong(a.f);
    }

    @Override
    public void realmSet$startDate(long value) {
        // When b.isUnderConstruction() holds, the write only happens if b.getAcceptDefaultValue$realm() also holds. Otherwise the value is
        // dropped without an error. The other setters follow the same pattern.
        if (b.isUnderConstruction()) {
            if (b.getAcceptDefaultValue$realm()) {
                Row row = b.getRow$realm();
                row.getTable().setLong(a.f, row.getObjectKey(), value, true);
            }
        } else {
            b.getRealm$realm().checkIfValid();
            b.getRow$realm().setLong(a.f, value);
        }
    }

    @Override
    public long realmGet$endDate() {
        b.getRealm$realm().checkIfValid();
        return (long) b.getRow$realm().getLong(a.g);
    }

    @Override
    public void realmSet$endDate(long value) {
        if (b.isUnderConstruction()) {
            if (b.getAcceptDefaultValue$realm()) {
                Row row = b.getRow$realm();
                row.getTable().setLong(a.g, row.getObjectKey(), value, true);
            }
        } else {
            b.getRealm$realm().checkIfValid();
            b.getRow$realm().setLong(a.g, value);
        }
    }

    @Override
    public String realmGet$message() {
        b.getRealm$realm().checkIfValid();
        return b.getRow$realm().getString(a.h);
    }

    @Override
    public void realmSet$message(String value) {
        // Null takes its own call in both branches. The other non-key setters take primitives and
        // never see null.
        if (b.isUnderConstruction()) {
            if (b.getAcceptDefaultValue$realm()) {
                Row row = b.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(a.h, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(a.h, row.getObjectKey(), value, true);
                }
            }
        } else {
            b.getRealm$realm().checkIfValid();
            if (value == null) {
                b.getRow$realm().setNull(a.h);
            } else {
                b.getRow$realm().setString(a.h, value);
            }
        }
    }

    @Override
    public int realmGet$totalObjectCount() {
        b.getRealm$realm().checkIfValid();
        // A stored value outside int range keeps only its low 32 bits after the cast. For example,
        // 4294967301 (2^32 + 5) reads back as 5.
        return (int) b.getRow$realm().getLong(a.i);
    }

    @Override
    public void realmSet$totalObjectCount(int value) {
        if (b.isUnderConstruction()) {
            if (b.getAcceptDefaultValue$realm()) {
                Row row = b.getRow$realm();
                row.getTable().setLong(a.i, row.getObjectKey(), value, true);
            }
        } else {
            b.getRealm$realm().checkIfValid();
            b.getRow$realm().setLong(a.i, value);
        }
    }

    @Override
    public int realmGet$remainingObjectCount() {
        b.getRealm$realm().checkIfValid();
        return (int) b.getRow$realm().getLong(a.j);
    }

    @Override
    public void realmSet$remainingObjectCount(int value) {
        if (b.isUnderConstruction()) {
            if (b.getAcceptDefaultValue$realm()) {
                Row row = b.getRow$realm();
                row.getTable().setLong(a.j, row.getObjectKey(), value, true);
            }
        } else {
            b.getRealm$realm().checkIfValid();
            b.getRow$realm().setLong(a.j, value);
        }
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return b;
    }

    /**
     * Six properties, matching the 6 passed to the builder and the six lookups in DBMaintenanceOperationStatusColumnInfo. Only
     * operationId has the first flag set. Among the non-key fields, only message has the last flag
     * clear, and it is the one field the JSON imports let be null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "DBMaintenanceOperationStatus", false, 6, 0);
        builder.addPersistedProperty("", "operationId", io.realm.RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "startDate", io.realm.RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "endDate", io.realm.RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "message", io.realm.RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "totalObjectCount", io.realm.RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "remainingObjectCount", io.realm.RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static DBMaintenanceOperationStatusColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DBMaintenanceOperationStatusColumnInfo(schemaInfo);
    }

    /**
     * Creates or updates an object from a JSONObject. An absent key leaves its field untouched. An
     * explicit null on startDate, endDate, totalObjectCount or remainingObjectCount throws, while
     * a null message is stored as null.
     */
    @SuppressWarnings("cast")
    public static DBMaintenanceOperationStatus createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        DBMaintenanceOperationStatus obj = null;
        if (update) {
            Table table = realm.getTable(DBMaintenanceOperationStatus.class);
            long pkColumnIndex = ((DBMaintenanceOperationStatusColumnInfo) realm.getSchema().getColumnInfo(DBMaintenanceOperationStatus.class)).e;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is also true when the key is absent. Without operationId, this
            // therefore looks up the row whose key is null, and if one exists the missing-key
            // exception below is never reached.
            if (json.isNull("operationId")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("operationId"));
            }
            // The context reset sits in finally, so it is cleared even when building the proxy
            // throws.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(DBMaintenanceOperationStatus.class), false, Collections.<String> emptyList());
                    obj = new io.realm.DBMaintenanceOperationStatusRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. Only on this path is operationId
        // mandatory.
        if (obj == null) {
            if (json.has("operationId")) {
                if (json.isNull("operationId")) {
                    obj = (io.realm.DBMaintenanceOperationStatusRealmProxy) realm.createObjectInternal(DBMaintenanceOperationStatus.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.DBMaintenanceOperationStatusRealmProxy) realm.createObjectInternal(DBMaintenanceOperationStatus.class, json.getString("operationId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'operationId'.");
            }
        }

        // Fields are applied in this order. A null that throws further down leaves the earlier
        // ones already written to obj.
        if (json.has("startDate")) {
            if (json.isNull("startDate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'startDate' to null.");
            } else {
                ((DBMaintenanceOperationStatusRealmProxyInterface) obj).realmSet$startDate((long) json.getLong("startDate"));
            }
        }
        if (json.has("endDate")) {
            if (json.isNull("endDate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'endDate' to null.");
            } else {
                ((DBMaintenanceOperationStatusRealmProxyInterface) obj).realmSet$endDate((long) json.getLong("endDate"));
            }
        }
        if (json.has("message")) {
            if (json.isNull("message")) {
                ((DBMaintenanceOperationStatusRealmProxyInterface) obj).realmSet$message(null);
            } else {
                ((DBMaintenanceOperationStatusRealmProxyInterface) obj).realmSet$message((String) json.getString("message"));
            }
        }
        if (json.has("totalObjectCount")) {
            if (json.isNull("totalObjectCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'totalObjectCount' to null.");
            } else {
                ((DBMaintenanceOperationStatusRealmProxyInterface) obj).realmSet$totalObjectCount((int) json.getInt("totalObjectCount"));
            }
        }
        if (json.has("remainingObjectCount")) {
            if (json.isNull("remainingObjectCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'remainingObjectCount' to null.");
            } else {
                ((DBMaintenanceOperationStatusRealmProxyInterface) obj).realmSet$remainingObjectCount((int) json.getInt("remainingObjectCount"));
            }
        }
        return obj;
    }

    /**
     * Streaming variant. It fills an unmanaged object and hands it to the realm only after the
     * whole JSON object has been read and the key was seen.
     */
    public static DBMaintenanceOperationStatus createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        DBMaintenanceOperationStatus obj = new DBMaintenanceOperationStatus();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("operationId")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((DBMaintenanceOperationStatusRealmProxyInterface) obj).realmSet$operationId((String) reader.nextString());
                } else {
                    // The null token is consumed here, so the reader moves on to the next name.
                    reader.skipValue();
                    ((DBMaintenanceOperationStatusRealmProxyInterface) obj).realmSet$operationId(null);
                }
                // Set even when the key was null, because a null operationId still counts as
                // present.
                jsonHasPrimaryKey = true;
            } else if (name.equals("startDate")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((DBMaintenanceOperationStatusRealmProxyInterface) obj).realmSet$startDate((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'startDate' to null.");
                }
            } else if (name.equals("endDate")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((DBMaintenanceOperationStatusRealmProxyInterface) obj).realmSet$endDate((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'endDate' to null.");
                }
            } else if (name.equals("message")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((DBMaintenanceOperationStatusRealmProxyInterface) obj).realmSet$message((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((DBMaintenanceOperationStatusRealmProxyInterface) obj).realmSet$message(null);
                }
            } else if (name.equals("totalObjectCount")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((DBMaintenanceOperationStatusRealmProxyInterface) obj).realmSet$totalObjectCount((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'totalObjectCount' to null.");
                }
            } else if (name.equals("remainingObjectCount")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((DBMaintenanceOperationStatusRealmProxyInterface) obj).realmSet$remainingObjectCount((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'remainingObjectCount' to null.");
                }
            } else {
                // Unknown names are skipped, not rejected.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'operationId'.");
        }
        // Nothing in this method touches realm before this call, so an exception above leaves it
        // unchanged.
        return (DBMaintenanceOperationStatus) realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a new proxy. The context must be filled before the constructor runs
     * and is reset afterwards.
     */
    static DBMaintenanceOperationStatusRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(DBMaintenanceOperationStatus.class), false, Collections.<String>emptyList());
        DBMaintenanceOperationStatusRealmProxy proxy = new DBMaintenanceOperationStatusRealmProxy();
        objectContext.clear();
        return proxy;
    }

    /**
     * Copies object into realm. With update, it instead merges into the row holding the same
     * operationId.
     */
    public static DBMaintenanceOperationStatus copyOrUpdate(Realm realm, DBMaintenanceOperationStatusColumnInfo columnInfo, DBMaintenanceOperationStatus object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A live proxy whose realm differs in threadId is rejected. One already in a realm with the same
        // path is returned as is, without copying.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Checked so that an object met twice during one copy maps to a single row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (DBMaintenanceOperationStatus) cachedRealmObject;
        }

        DBMaintenanceOperationStatus realmObject = null;
        if (update) {
            Table table = realm.getTable(DBMaintenanceOperationStatus.class);
            long pkColumnIndex = columnInfo.e;
            String value = ((DBMaintenanceOperationStatusRealmProxyInterface) object).realmGet$operationId();
            long rowIndex = Table.NO_MATCH;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            // No row has this key, so fall back to creating one.
            if (rowIndex == Table.NO_MATCH) {
                update = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new DBMaintenanceOperationStatusRealmProxy();
                    // Cached before update writes, so a repeat of object during the update resolves to
                    // this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (update) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from all six values of newObject and caches the resulting proxy under
     * newObject.
     */
    public static DBMaintenanceOperationStatus copy(Realm realm, DBMaintenanceOperationStatusColumnInfo columnInfo, DBMaintenanceOperationStatus newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (DBMaintenanceOperationStatus) cachedRealmObject;
        }

        DBMaintenanceOperationStatusRealmProxyInterface realmObjectSource = (DBMaintenanceOperationStatusRealmProxyInterface) newObject;
        Table table = realm.getTable(DBMaintenanceOperationStatus.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.e, realmObjectSource.realmGet$operationId());
        builder.addInteger(columnInfo.f, realmObjectSource.realmGet$startDate());
        builder.addInteger(columnInfo.g, realmObjectSource.realmGet$endDate());
        builder.addString(columnInfo.h, realmObjectSource.realmGet$message());
        builder.addInteger(columnInfo.i, realmObjectSource.realmGet$totalObjectCount());
        builder.addInteger(columnInfo.j, realmObjectSource.realmGet$remainingObjectCount());

        DBMaintenanceOperationStatusRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObject);

        return realmObject;
    }

    /**
     * Inserts object without building a proxy and returns its row index. A proxy already in a
     * realm with this path returns its own row, and nothing is written.
     */
    public static long insert(Realm realm, DBMaintenanceOperationStatus object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy)object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(DBMaintenanceOperationStatus.class);
        long tableNativePtr = table.getNativePtr();
        DBMaintenanceOperationStatusColumnInfo columnInfo = (DBMaintenanceOperationStatusColumnInfo) realm.getSchema().getColumnInfo(DBMaintenanceOperationStatus.class);
        long pkColumnIndex = columnInfo.e;
        String primaryKeyValue = ((DBMaintenanceOperationStatusRealmProxyInterface) object).realmGet$operationId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.f, rowIndex, ((DBMaintenanceOperationStatusRealmProxyInterface) object).realmGet$startDate(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, ((DBMaintenanceOperationStatusRealmProxyInterface) object).realmGet$endDate(), false);
        // A null message writes nothing here, so the column keeps whatever the row already holds.
        // insertOrUpdate writes null instead.
        String realmGet$message = ((DBMaintenanceOperationStatusRealmProxyInterface) object).realmGet$message();
        if (realmGet$message != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$message, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.i, rowIndex, ((DBMaintenanceOperationStatusRealmProxyInterface) object).realmGet$totalObjectCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.j, rowIndex, ((DBMaintenanceOperationStatusRealmProxyInterface) object).realmGet$remainingObjectCount(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert. Objects already in cache are skipped, so a duplicate in the iterator is
     * written once. Every element must be a DBMaintenanceOperationStatus, or the cast throws.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(DBMaintenanceOperationStatus.class);
        long tableNativePtr = table.getNativePtr();
        DBMaintenanceOperationStatusColumnInfo columnInfo = (DBMaintenanceOperationStatusColumnInfo) realm.getSchema().getColumnInfo(DBMaintenanceOperationStatus.class);
        long pkColumnIndex = columnInfo.e;
        DBMaintenanceOperationStatus object = null;
        while (objects.hasNext()) {
            object = (DBMaintenanceOperationStatus) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy)object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = ((DBMaintenanceOperationStatusRealmProxyInterface) object).realmGet$operationId();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.f, rowIndex, ((DBMaintenanceOperationStatusRealmProxyInterface) object).realmGet$startDate(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, ((DBMaintenanceOperationStatusRealmProxyInterface) object).realmGet$endDate(), false);
                String realmGet$message = ((DBMaintenanceOperationStatusRealmProxyInterface) object).realmGet$message();
                if (realmGet$message != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$message, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.i, rowIndex, ((DBMaintenanceOperationStatusRealmProxyInterface) object).realmGet$totalObjectCount(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.j, rowIndex, ((DBMaintenanceOperationStatusRealmProxyInterface) object).realmGet$remainingObjectCount(), false);
            }
        }
    }

    /**
     * Insert-or-update. An existing row with the same key is reused, and every non-key column is
     * overwritten, message included.
     */
    public static long insertOrUpdate(Realm realm, DBMaintenanceOperationStatus object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy)object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(DBMaintenanceOperationStatus.class);
        long tableNativePtr = table.getNativePtr();
        DBMaintenanceOperationStatusColumnInfo columnInfo = (DBMaintenanceOperationStatusColumnInfo) realm.getSchema().getColumnInfo(DBMaintenanceOperationStatus.class);
        long pkColumnIndex = columnInfo.e;
        String primaryKeyValue = ((DBMaintenanceOperationStatusRealmProxyInterface) object).realmGet$operationId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.f, rowIndex, ((DBMaintenanceOperationStatusRealmProxyInterface) object).realmGet$startDate(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, ((DBMaintenanceOperationStatusRealmProxyInterface) object).realmGet$endDate(), false);
        String realmGet$message = ((DBMaintenanceOperationStatusRealmProxyInterface) object).realmGet$message();
        if (realmGet$message != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$message, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.h, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.i, rowIndex, ((DBMaintenanceOperationStatusRealmProxyInterface) object).realmGet$totalObjectCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.j, rowIndex, ((DBMaintenanceOperationStatusRealmProxyInterface) object).realmGet$remainingObjectCount(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache skip as the batch insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(DBMaintenanceOperationStatus.class);
        long tableNativePtr = table.getNativePtr();
        DBMaintenanceOperationStatusColumnInfo columnInfo = (DBMaintenanceOperationStatusColumnInfo) realm.getSchema().getColumnInfo(DBMaintenanceOperationStatus.class);
        long pkColumnIndex = columnInfo.e;
        DBMaintenanceOperationStatus object = null;
        while (objects.hasNext()) {
            object = (DBMaintenanceOperationStatus) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy)object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = ((DBMaintenanceOperationStatusRealmProxyInterface) object).realmGet$operationId();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.f, rowIndex, ((DBMaintenanceOperationStatusRealmProxyInterface) object).realmGet$startDate(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, ((DBMaintenanceOperationStatusRealmProxyInterface) object).realmGet$endDate(), false);
                String realmGet$message = ((DBMaintenanceOperationStatusRealmProxyInterface) object).realmGet$message();
                if (realmGet$message != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$message, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.h, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.i, rowIndex, ((DBMaintenanceOperationStatusRealmProxyInterface) object).realmGet$totalObjectCount(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.j, rowIndex, ((DBMaintenanceOperationStatusRealmProxyInterface) object).realmGet$remainingObjectCount(), false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, keeping one copy per source in cache. Returns
     * null for a null object or when currentDepth exceeds maxDepth.
     */
    public static DBMaintenanceOperationStatus createDetachedCopy(DBMaintenanceOperationStatus realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        DBMaintenanceOperationStatus standaloneObject;
        if (cachedObject == null) {
            standaloneObject = new DBMaintenanceOperationStatus();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (DBMaintenanceOperationStatus)cachedObject.object;
            } else {
                standaloneObject = (DBMaintenanceOperationStatus)cachedObject.object;
                // For example, an object first met at depth 3 and now met at depth 1 has its same
                // copy refilled, and minDepth becomes 1. Later visits at depth 1 or deeper then
                // reuse it.
                cachedObject.minDepth = currentDepth;
            }
        }
        // realmObject must be a proxy, or this cast fails.
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        DBMaintenanceOperationStatusRealmProxyInterface standaloneObjectProxy = (DBMaintenanceOperationStatusRealmProxyInterface) standaloneObject;
        DBMaintenanceOperationStatusRealmProxyInterface realmObjectProxy = (DBMaintenanceOperationStatusRealmProxyInterface) realmObject;

        // Deep copy of operationId
        standaloneObjectProxy.realmSet$operationId(realmObjectProxy.realmGet$operationId());
        // Deep copy of startDate
        standaloneObjectProxy.realmSet$startDate(realmObjectProxy.realmGet$startDate());
        // Deep copy of endDate
        standaloneObjectProxy.realmSet$endDate(realmObjectProxy.realmGet$endDate());
        // Deep copy of message
        standaloneObjectProxy.realmSet$message(realmObjectProxy.realmGet$message());
        // Deep copy of totalObjectCount
        standaloneObjectProxy.realmSet$totalObjectCount(realmObjectProxy.realmGet$totalObjectCount());
        // Deep copy of remainingObjectCount
        standaloneObjectProxy.realmSet$remainingObjectCount(realmObjectProxy.realmGet$remainingObjectCount());

        return standaloneObject;
    }

    /**
     * Writes all six values of newObject onto the row already bound to realmObject and returns
     * that same proxy. The operationId written is the one copyOrUpdate used to find the row.
     */
    static DBMaintenanceOperationStatus update(Realm realm, DBMaintenanceOperationStatusColumnInfo columnInfo, DBMaintenanceOperationStatus realmObject, DBMaintenanceOperationStatus newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        DBMaintenanceOperationStatusRealmProxyInterface realmObjectSource = (DBMaintenanceOperationStatusRealmProxyInterface) newObject;
        Table table = realm.getTable(DBMaintenanceOperationStatus.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.e, realmObjectSource.realmGet$operationId());
        builder.addInteger(columnInfo.f, realmObjectSource.realmGet$startDate());
        builder.addInteger(columnInfo.g, realmObjectSource.realmGet$endDate());
        builder.addString(columnInfo.h, realmObjectSource.realmGet$message());
        builder.addInteger(columnInfo.i, realmObjectSource.realmGet$totalObjectCount());
        builder.addInteger(columnInfo.j, realmObjectSource.realmGet$remainingObjectCount());
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public String toString() {
        // Checked first, so no getter below runs when RealmObject.isValid is false.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("DBMaintenanceOperationStatus = proxy[");
        stringBuilder.append("{operationId:");
        stringBuilder.append(realmGet$operationId() != null ? realmGet$operationId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startDate:");
        stringBuilder.append(realmGet$startDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{endDate:");
        stringBuilder.append(realmGet$endDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{message:");
        stringBuilder.append(realmGet$message() != null ? realmGet$message() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalObjectCount:");
        stringBuilder.append(realmGet$totalObjectCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{remainingObjectCount:");
        stringBuilder.append(realmGet$remainingObjectCount());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = b.getRealm$realm().getPath();
        String tableName = b.getRow$realm().getTable().getName();
        long currentRow = b.getRow$realm().getObjectKey();

        // Uses only path, table name and row index, all of which equals also compares, so equal
        // proxies hash alike. For example, row 4294967297 (2^32 + 1) folds to (int)(0x100000001 ^
        // 0x1) = 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (currentRow ^ (currentRow >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Requires an exact class match, so a plain DBMaintenanceOperationStatus never equals a
        // proxy.
        if (getClass() != o.getClass()) return false;

        DBMaintenanceOperationStatusRealmProxy aDBMaintenanceOperationStatus = (DBMaintenanceOperationStatusRealmProxy)o;

        BaseRealm realm = b.getRealm$realm();
        BaseRealm otherRealm = aDBMaintenanceOperationStatus.b.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // The same row seen at different version IDs counts as different objects.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = b.getRow$realm().getTable().getName();
        String otherTableName = aDBMaintenanceOperationStatus.b.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (b.getRow$realm().getObjectKey() != aDBMaintenanceOperationStatus.b.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
