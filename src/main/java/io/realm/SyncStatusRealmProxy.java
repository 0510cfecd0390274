package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.aldatix.models.SyncStatus;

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
 * Proxy for SyncStatus. Each instance reads and writes one row of the SyncStatus table through its
 * ProxyState.
 */
public class SyncStatusRealmProxy extends SyncStatus
    implements RealmObjectProxy, SyncStatusRealmProxyInterface {

    // Column keys of the SyncStatus table.
    static final class SyncStatusColumnInfo extends ColumnInfo {
        /**
         * Column keys in column order: e syncId, f completedDate, g startDate, h page, i language.
         */
        long e;
        long f;
        long g;
        long h;
        long i;

        SyncStatusColumnInfo(OsSchemaInfo schemaInfo) {
            // The 5 must match the five keys read below and the property count in createExpectedObjectSchemaInfo.
            super(5);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SyncStatus");
            this.e = addColumnDetails("syncId", "syncId", objectSchemaInfo);
            this.f = addColumnDetails("completedDate", "completedDate", objectSchemaInfo);
            this.g = addColumnDetails("startDate", "startDate", objectSchemaInfo);
            this.h = addColumnDetails("page", "page", objectSchemaInfo);
            this.i = addColumnDetails("language", "language", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            final SyncStatusColumnInfo srcInfo = (SyncStatusColumnInfo) src;
            final SyncStatusColumnInfo dstInfo = (SyncStatusColumnInfo) dst;
            dstInfo.e = srcInfo.e;
            dstInfo.f = srcInfo.f;
            dstInfo.g = srcInfo.g;
            dstInfo.h = srcInfo.h;
            dstInfo.i = srcInfo.i;
        }
    }

    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    // Builds the schema this proxy expects for the SyncStatus table.
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 5 must match the five properties added below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "SyncStatus", false, 5, 0);
        // syncId is the key that copyOrUpdate, createOrUpdateUsingJsonObject, insert and insertOrUpdate use to look up an existing row.
        builder.addPersistedProperty("", "syncId", RealmFieldType.STRING, true, false, false);
        // The three integer columns differ from the two string columns in the last flag. The JSON
        // readers reject null only for these three.
        builder.addPersistedProperty("", "completedDate", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "startDate", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "page", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "language", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    private SyncStatusColumnInfo a;
    private ProxyState b;

    SyncStatusRealmProxy() {
        b.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Setup runs only once; later calls keep the state taken the first time.
        if (this.b != null) {
            return;
        }
        // The context must already hold this row, as newProxyInstance, createOrUpdateUsingJsonObject and copyOrUpdate arrange, or the proxy picks up
        // whatever the context holds.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.a = (SyncStatusColumnInfo) context.getColumnInfo();
        this.b = new ProxyState(this);
        b.setRealm$realm(context.getRealm());
        b.setRow$realm(context.getRow());
        b.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        b.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$syncId() {
        // Every getter and setter runs this check on the realm before touching the row.
        this.b.getRealm$realm().checkIfValid();
        return this.b.getRow$realm().getString(this.a.e);
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$completedDate() {
        this.b.getRealm$realm().checkIfValid();
        return (long) this.b.getRow$realm().getLong(this.a.f);
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$startDate() {
        this.b.getRealm$realm().checkIfValid();
        return (long) this.b.getRow$realm().getLong(this.a.g);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$page() {
        this.b.getRealm$realm().checkIfValid();
        // If the stored value is outside int range, the cast keeps only its low 32 bits, so
        // 4294967297 reads back as 1.
        return (int) this.b.getRow$realm().getLong(this.a.h);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$language() {
        this.b.getRealm$realm().checkIfValid();
        return this.b.getRow$realm().getString(this.a.i);
    }

    @Override
    public void realmSet$syncId(String value) {
        // The first branch drops the value without writing. Otherwise the call always throws, so
        // syncId never changes through this proxy.
        if (this.b.isUnderConstruction()) {
            return;
        } else {
            this.b.getRealm$realm().checkIfValid();
            throw new io.realm.exceptions.RealmException("Primary key field 'syncId' cannot be changed after object was created.");
        }
    }

    @Override
    public void realmSet$completedDate(long value) {
        if (this.b.isUnderConstruction()) {
            // When this is false, the value is dropped without being written.
            if (!this.b.getAcceptDefaultValue$realm())
                return;
            Row row = this.b.getRow$realm();
            row.getTable().setLong(this.a.f, row.getObjectKey(), value, true);
        } else {
            this.b.getRealm$realm().checkIfValid();
            this.b.getRow$realm().setLong(this.a.f, value);
        }
    }

    @Override
    public void realmSet$startDate(long value) {
        if (this.b.isUnderConstruction()) {
            if (!this.b.getAcceptDefaultValue$realm())
                return;
            Row row = this.b.getRow$realm();
            row.getTable().setLong(this.a.g, row.getObjectKey(), value, true);
        } else {
            this.b.getRealm$realm().checkIfValid();
            this.b.getRow$realm().setLong(this.a.g, value);
        }
    }

    @Override
    public void realmSet$page(int value) {
        if (this.b.isUnderConstruction()) {
            if (!this.b.getAcceptDefaultValue$realm())
                return;
            Row row = this.b.getRow$realm();
            row.getTable().setLong(this.a.h, row.getObjectKey(), value, true);
        } else {
            this.b.getRealm$realm().checkIfValid();
            this.b.getRow$realm().setLong(this.a.h, value);
        }
    }

    @Override
    public void realmSet$language(String value) {
        if (this.b.isUnderConstruction()) {
            if (!this.b.getAcceptDefaultValue$realm())
                return;
            // language is the only field these setters may set to null.
            if (value == null) {
                Row row = this.b.getRow$realm();
                row.getTable().setNull(this.a.i, row.getObjectKey(), true);
            } else {
                Row row = this.b.getRow$realm();
                row.getTable().setString(this.a.i, row.getObjectKey(), (String) value, true);
            }
        } else {
            this.b.getRealm$realm().checkIfValid();
            if (value == null) {
                this.b.getRow$realm().setNull(this.a.i);
            } else {
                this.b.getRow$realm().setString(this.a.i, (String) value);
            }
        }
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return b;
    }

    @Override
    public boolean equals(Object o) {
        // An unmanaged SyncStatus is never equal to a proxy, because the classes differ.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SyncStatusRealmProxy aSyncStatus = (SyncStatusRealmProxy) o;

        // Two proxies are equal only if they share the realm path, isFrozen(), the version, the table
        // name and the row key.
        BaseRealm otherRealm = b.getRealm$realm();
        BaseRealm thisRealm = aSyncStatus.b.getRealm$realm();
        String otherPath = otherRealm.getPath();
        String thisPath = thisRealm.getPath();
        if (otherPath == null ? thisPath != null : !otherPath.equals(thisPath)) return false;
        if (otherRealm.isFrozen() != thisRealm.isFrozen()) return false;
        if (!otherRealm.sharedRealm.getVersionID().equals(thisRealm.sharedRealm.getVersionID())) return false;

        String tableName = b.getRow$realm().getTable().getName();
        String otherTableName = aSyncStatus.b.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (b.getRow$realm().getObjectKey() != aSyncStatus.b.getRow$realm().getObjectKey()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        String realmName = b.getRealm$realm().getPath();
        String tableName = b.getRow$realm().getTable().getName();
        long rowIndex = b.getRow$realm().getObjectKey();

        // hashCode uses only path, table and row, all of which equals also compares, so equal
        // proxies hash alike. With both names null and row key 5: 17, then 527, then 16337, then
        // 31*16337+5 = 506452.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row key into an int: high half XOR low half.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first, so no getter runs on an object that fails isValid.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SyncStatus = proxy[");
        stringBuilder.append("{syncId:");
        stringBuilder.append(realmGet$syncId() != null ? realmGet$syncId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{completedDate:");
        stringBuilder.append(realmGet$completedDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startDate:");
        stringBuilder.append(realmGet$startDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{page:");
        stringBuilder.append(realmGet$page());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{language:");
        stringBuilder.append(realmGet$language() != null ? realmGet$language() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    // Schema expected for the SyncStatus table.
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    // Reads the column keys of the SyncStatus table from the given schema.
    public static SyncStatusColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SyncStatusColumnInfo(schemaInfo);
    }

    // Wraps an existing row in a new managed proxy.
    static SyncStatusRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The context is filled before the proxy is built and cleared afterwards, because realm$injectObjectContext()
        // reads the row from it.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(SyncStatus.class), false, Collections.<String>emptyList());
        SyncStatusRealmProxy obj = new SyncStatusRealmProxy();
        objectContext.clear();
        return obj;
    }

    // Creates or, if requested, updates a managed object from a JSON object.
    public static SyncStatus createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
                               boolean update)
            throws JSONException {
        final List<String> excludeFields = Collections.<String>emptyList();
        SyncStatusRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(SyncStatus.class);
            long pkColumnIndex = ((SyncStatusColumnInfo) realm.getSchema().getColumnInfo(SyncStatus.class)).e;
            long rowIndex = -1L;
            // org.json isNull is also true when the key is absent. So a missing syncId looks up
            // the row whose key is null, and updates it if one exists.
            if (json.isNull("syncId")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("syncId"));
            }
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                // The clear runs in finally, so a failed lookup does not leave this row in the
                // context.
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(SyncStatus.class), false, Collections.<String> emptyList());
                    obj = new SyncStatusRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // A new row is created only when updating was not requested or no row matched.
        if (obj == null) {
            if (json.has("syncId")) {
                if (json.isNull("syncId")) {
                    obj = (SyncStatusRealmProxy) realm.createObjectInternal(SyncStatus.class, null, true, excludeFields);
                } else {
                    obj = (SyncStatusRealmProxy) realm.createObjectInternal(SyncStatus.class, json.getString("syncId"), true, excludeFields);
                }
            } else {
                // A missing syncId fails only here. When updating, a row with a null key is used
                // instead, as noted above.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'syncId'.");
            }
        }
        // Fields are applied in the order completedDate, startDate, page, language. Absent fields
        // keep their stored or default value. A null for a non-nullable field throws after the row
        // was created or found and earlier fields were written.
        if (json.has("completedDate")) {
            if (json.isNull("completedDate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'completedDate' to null.");
            } else {
                obj.realmSet$completedDate((long) json.getLong("completedDate"));
            }
        }
        if (json.has("startDate")) {
            if (json.isNull("startDate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'startDate' to null.");
            } else {
                obj.realmSet$startDate((long) json.getLong("startDate"));
            }
        }
        if (json.has("page")) {
            if (json.isNull("page")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'page' to null.");
            } else {
                obj.realmSet$page((int) json.getInt("page"));
            }
        }
        if (json.has("language")) {
            if (json.isNull("language")) {
                obj.realmSet$language(null);
            } else {
                obj.realmSet$language((String) json.getString("language"));
            }
        }
        return obj;
    }

    // Reads an object from a JSON stream and copies it into the Realm.
    @SuppressWarnings("cast")
    public static SyncStatus createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // The object stays unmanaged until the whole stream has been read; only then is it copied
        // in by copyToRealm.
        SyncStatus obj = new SyncStatus();
        boolean hadPrimaryKeyElement = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("syncId")) {
                // An explicit null syncId is allowed and still counts as present.
                if (reader.peek() != JsonToken.NULL) {
                    ((SyncStatusRealmProxyInterface) obj).realmSet$syncId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((SyncStatusRealmProxyInterface) obj).realmSet$syncId(null);
                }
                hadPrimaryKeyElement = true;
            } else if (name.equals("completedDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'completedDate' to null.");
                } else {
                    ((SyncStatusRealmProxyInterface) obj).realmSet$completedDate((long) reader.nextLong());
                }
            } else if (name.equals("startDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'startDate' to null.");
                } else {
                    ((SyncStatusRealmProxyInterface) obj).realmSet$startDate((long) reader.nextLong());
                }
            } else if (name.equals("page")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'page' to null.");
                } else {
                    ((SyncStatusRealmProxyInterface) obj).realmSet$page((int) reader.nextInt());
                }
            } else if (name.equals("language")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((SyncStatusRealmProxyInterface) obj).realmSet$language((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((SyncStatusRealmProxyInterface) obj).realmSet$language(null);
                }
            } else {
                // Unknown names are skipped, including nested objects and arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The key is checked only after the object ends, so syncId may appear anywhere in it. If
        // it repeats, the last value wins.
        if (!hadPrimaryKeyElement) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'syncId'.");
        }
        return (SyncStatus) realm.copyToRealm(obj);
    }

    // Copies the object into the Realm, updating an existing row with the same syncId if requested.
    public static SyncStatus copyOrUpdate(Realm realm, SyncStatusColumnInfo columnInfo,
                               SyncStatus object, boolean update, Map cache, Set flags) {
        // Frozen objects are always copied. A live managed object is returned unchanged only if it
        // belongs to the same realm file.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Objects from a realm on another thread are rejected before any lookup.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache makes each source object copy only once per call. A repeat gets the earlier
        // copy.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(object);
        if (cachedRealmObject != null) {
            return (SyncStatus) cachedRealmObject;
        }
        SyncStatusRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(SyncStatus.class);
            long pkColumnIndex = columnInfo.e;
            String value = ((SyncStatusRealmProxyInterface) object).realmGet$syncId();
            long rowIndex = -1L;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            // No row has this key, so the object falls through to creation by copy.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new SyncStatusRealmProxy();
                    // Cached before update runs, so a later reference to the same source reuses this
                    // proxy.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        return canUpdate ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    // Creates a new row holding the values of the given object.
    public static SyncStatus copy(Realm realm, SyncStatusColumnInfo columnInfo, SyncStatus newObject,
                               boolean update, Map cache, Set flags) {
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(newObject);
        if (cachedRealmObject != null) {
            return (SyncStatus) cachedRealmObject;
        }
        Table table = realm.getTable(SyncStatus.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // All five columns are set from the source, so a null language is stored as null.
        builder.addString(columnInfo.e, ((SyncStatusRealmProxyInterface) newObject).realmGet$syncId());
        builder.addInteger(columnInfo.f, ((SyncStatusRealmProxyInterface) newObject).realmGet$completedDate());
        builder.addInteger(columnInfo.g, ((SyncStatusRealmProxyInterface) newObject).realmGet$startDate());
        builder.addInteger(columnInfo.h, ((SyncStatusRealmProxyInterface) newObject).realmGet$page());
        builder.addString(columnInfo.i, ((SyncStatusRealmProxyInterface) newObject).realmGet$language());
        SyncStatusRealmProxy realmCopy = newProxyInstance(realm, builder.createNewObject());
        // Cached after the row exists, so repeats of this source return the same proxy.
        cache.put(newObject, realmCopy);
        return realmCopy;
    }

    // Writes the object to its row without clearing a null language; returns the row key.
    public static long insert(Realm realm, SyncStatus object, Map cache) {
        // A live object of this realm file is not written; its row key is returned as is.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(SyncStatus.class);
        long tableNativePtr = table.getNativePtr();
        SyncStatusColumnInfo columnInfo = (SyncStatusColumnInfo) realm.getSchema().getColumnInfo(SyncStatus.class);
        long pkColumnIndex = columnInfo.e;
        String value = ((SyncStatusRealmProxyInterface) object).realmGet$syncId();
        long rowIndex = -1L;
        if (value == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, value);
        }
        // A missing row is created with the key. An existing row goes through Table.throwDuplicatePrimaryKeyException, whereas insertOrUpdate
        // simply reuses it.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, value);
        } else {
            Table.throwDuplicatePrimaryKeyException(value);
        }
        // This cache maps objects to row keys, not to proxies as in copyOrUpdate and copy. Do not share one map
        // between these groups.
        cache.put(object, rowIndex);
        // The integer fields are always overwritten. language is written only when not null, so a
        // stored language survives.
        Table.nativeSetLong(tableNativePtr, columnInfo.f, rowIndex, ((SyncStatusRealmProxyInterface) object).realmGet$completedDate(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, ((SyncStatusRealmProxyInterface) object).realmGet$startDate(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.h, rowIndex, ((SyncStatusRealmProxyInterface) object).realmGet$page(), false);
        String realmGet$language = ((SyncStatusRealmProxyInterface) object).realmGet$language();
        if (realmGet$language != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$language, false);
        }
        return rowIndex;
    }

    // Same as insert for every object of the iterator.
    public static void insert(Realm realm, Iterator objects, Map cache) {
        Table table = realm.getTable(SyncStatus.class);
        long tableNativePtr = table.getNativePtr();
        SyncStatusColumnInfo columnInfo = (SyncStatusColumnInfo) realm.getSchema().getColumnInfo(SyncStatus.class);
        long pkColumnIndex = columnInfo.e;
        while (objects.hasNext()) {
            SyncStatus object = (SyncStatus) objects.next();
            // An object already in the map is skipped, so repeats in the iterator are written only
            // once.
            if (cache.containsKey(object))
                continue;
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            String value = ((SyncStatusRealmProxyInterface) object).realmGet$syncId();
            long rowIndex = -1L;
            if (value == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, value);
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, value);
            } else {
                Table.throwDuplicatePrimaryKeyException(value);
            }
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.f, rowIndex, ((SyncStatusRealmProxyInterface) object).realmGet$completedDate(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, ((SyncStatusRealmProxyInterface) object).realmGet$startDate(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.h, rowIndex, ((SyncStatusRealmProxyInterface) object).realmGet$page(), false);
            String realmGet$language = ((SyncStatusRealmProxyInterface) object).realmGet$language();
            if (realmGet$language != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$language, false);
            }
        }
    }

    // Writes the object to its row, creating it if needed; a null language is stored as null.
    public static long insertOrUpdate(Realm realm, SyncStatus object, Map cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(SyncStatus.class);
        long tableNativePtr = table.getNativePtr();
        SyncStatusColumnInfo columnInfo = (SyncStatusColumnInfo) realm.getSchema().getColumnInfo(SyncStatus.class);
        long pkColumnIndex = columnInfo.e;
        String value = ((SyncStatusRealmProxyInterface) object).realmGet$syncId();
        long rowIndex = -1L;
        if (value == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, value);
        }
        // Unlike insert, an existing row with this key is reused and overwritten.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, value);
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.f, rowIndex, ((SyncStatusRealmProxyInterface) object).realmGet$completedDate(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, ((SyncStatusRealmProxyInterface) object).realmGet$startDate(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.h, rowIndex, ((SyncStatusRealmProxyInterface) object).realmGet$page(), false);
        String realmGet$language = ((SyncStatusRealmProxyInterface) object).realmGet$language();
        if (realmGet$language != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$language, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i, rowIndex, false);
        }
        return rowIndex;
    }

    // Same as insertOrUpdate for every object of the iterator.
    public static void insertOrUpdate(Realm realm, Iterator objects, Map cache) {
        Table table = realm.getTable(SyncStatus.class);
        long tableNativePtr = table.getNativePtr();
        SyncStatusColumnInfo columnInfo = (SyncStatusColumnInfo) realm.getSchema().getColumnInfo(SyncStatus.class);
        long pkColumnIndex = columnInfo.e;
        while (objects.hasNext()) {
            SyncStatus object = (SyncStatus) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            String value = ((SyncStatusRealmProxyInterface) object).realmGet$syncId();
            long rowIndex = -1L;
            if (value == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, value);
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, value);
            }
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.f, rowIndex, ((SyncStatusRealmProxyInterface) object).realmGet$completedDate(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, ((SyncStatusRealmProxyInterface) object).realmGet$startDate(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.h, rowIndex, ((SyncStatusRealmProxyInterface) object).realmGet$page(), false);
            String realmGet$language = ((SyncStatusRealmProxyInterface) object).realmGet$language();
            if (realmGet$language != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$language, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.i, rowIndex, false);
            }
        }
    }

    // Makes an unmanaged copy of a managed object, reusing copies already made at a lower depth.
    public static SyncStatus createDetachedCopy(SyncStatus realmObject, int currentDepth,
                               int maxDepth, Map cache) {
        // Beyond maxDepth the result is null. For example, with maxDepth 2, a call at depth 3
        // returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
        SyncStatus unmanagedObject;
        // The first visit creates the copy and records it at the current depth.
        if (cachedObject == null) {
            unmanagedObject = new SyncStatus();
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, unmanagedObject));
        } else {
            // If a copy was made at the same or a shallower depth, it is returned as is. If it was
            // made deeper, it is refilled below and recorded at this shallower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (SyncStatus) cachedObject.object;
            }
            unmanagedObject = (SyncStatus) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        SyncStatusRealmProxyInterface unmanagedCopy = (SyncStatusRealmProxyInterface) unmanagedObject;
        SyncStatusRealmProxyInterface realmSource = (SyncStatusRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        unmanagedCopy.realmSet$syncId(realmSource.realmGet$syncId());
        unmanagedCopy.realmSet$completedDate(realmSource.realmGet$completedDate());
        unmanagedCopy.realmSet$startDate(realmSource.realmGet$startDate());
        unmanagedCopy.realmSet$page(realmSource.realmGet$page());
        unmanagedCopy.realmSet$language(realmSource.realmGet$language());
        return unmanagedObject;
    }

    // Overwrites the existing row with the values of newObject.
    static SyncStatus update(Realm realm, SyncStatusColumnInfo columnInfo, SyncStatus realmObject,
                        SyncStatus newObject, Map cache, Set flags) {
        SyncStatusRealmProxyInterface realmObjectSource = (SyncStatusRealmProxyInterface) newObject;
        Table table = realm.getTable(SyncStatus.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // All five columns are written. syncId gets the same value that was used to find the row.
        builder.addString(columnInfo.e, realmObjectSource.realmGet$syncId());
        builder.addInteger(columnInfo.f, realmObjectSource.realmGet$completedDate());
        builder.addInteger(columnInfo.g, realmObjectSource.realmGet$startDate());
        builder.addInteger(columnInfo.h, realmObjectSource.realmGet$page());
        builder.addString(columnInfo.i, realmObjectSource.realmGet$language());
        // Unlike copy, no new proxy is made; the proxy passed in, which already points at the row, is
        // returned.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }
}
