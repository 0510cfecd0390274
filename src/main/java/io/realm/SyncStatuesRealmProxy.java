/*
 * Maps SyncStatues objects onto a table with a string primary key id and a nullable string value.
 * Every proxy in this class is constructed right after a shared object context is filled with the
 * Realm, row and column info, and that context is cleared afterwards; realm$injectObjectContext
 * reads it into the ProxyState. Getters and setters then work on that row directly, and id cannot
 * change once construction ends. Static helpers create or refresh rows from JSON or unmanaged
 * objects and build detached copies, using a caller-supplied cache so each source object is
 * handled once.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.aldatix.models.SyncStatues;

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
 * Proxy for SyncStatues. Each instance reads and writes one row of the SyncStatues table through its
 * ProxyState.
 */
public class SyncStatuesRealmProxy extends SyncStatues
    implements RealmObjectProxy, SyncStatuesRealmProxyInterface {

    /**
     * Holds the column keys for the two SyncStatues columns, looked up by name in the schema: e
     * holds the key for id and i the key for value. Every row access in this proxy goes through
     * them.
     */
    static final class SyncStatuesColumnInfo extends ColumnInfo {
        long e;
        long i;

        SyncStatuesColumnInfo(OsSchemaInfo schemaInfo) {
            // Sized for the two columns registered below.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SyncStatues");
            this.e = addColumnDetails("id", "id", objectSchemaInfo);
            this.i = addColumnDetails("value", "value", objectSchemaInfo);
        }

        /**
         * Copies both column keys so that dst reads the same columns as src. Any new column field
         * added to this class must also be copied here.
         */
        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            final SyncStatuesColumnInfo srcInfo = (SyncStatuesColumnInfo) src;
            final SyncStatuesColumnInfo dstInfo = (SyncStatuesColumnInfo) dst;
            dstInfo.e = srcInfo.e;
            dstInfo.i = srcInfo.i;
        }
    }

    /**
     * Built once when the class loads and returned unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Sized for two persisted properties and no computed ones; these counts must match the
        // addPersistedProperty calls that follow.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "SyncStatues", false, 2, 0);
        // id is the primary key and is not required, so a null id is a legal key. The lookups
        // below search for it with findFirstNull.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, false);
        // value is neither a key nor required, so it may hold null.
        builder.addPersistedProperty("", "value", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    private SyncStatuesColumnInfo a;
    private ProxyState b;

    /**
     * b must already be non-null when this runs. Finishing construction ends the window in which
     * realmSet$id is ignored and realmSet$value writes only default values.
     */
    SyncStatuesRealmProxy() {
        b.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns early if the context was already injected, so a second call keeps the first
        // Realm and row.
        if (this.b != null) {
            return;
        }
        // Reads the Realm, row, column info and flags that the creating code placed in the shared
        // object context just before calling the constructor.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.a = (SyncStatuesColumnInfo) context.getColumnInfo();
        this.b = new ProxyState(this);
        b.setRealm$realm(context.getRealm());
        b.setRow$realm(context.getRow());
        b.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        b.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        // Checks the Realm first, so a closed or otherwise unusable Realm fails here rather than
        // on the row read.
        this.b.getRealm$realm().checkIfValid();
        return this.b.getRow$realm().getString(this.a.e);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$value() {
        this.b.getRealm$realm().checkIfValid();
        return this.b.getRow$realm().getString(this.a.i);
    }

    @Override
    public void realmSet$id(String value) {
        // While the object is under construction the call is silently ignored. Once construction
        // has finished it always throws RealmException, even when the value equals the current id.
        if (this.b.isUnderConstruction()) {
            return;
        } else {
            this.b.getRealm$realm().checkIfValid();
            throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public void realmSet$value(String value) {
        if (this.b.isUnderConstruction()) {
            // Default values offered during construction are written only when the context allows
            // them; otherwise the column keeps what the row already has.
            if (!this.b.getAcceptDefaultValue$realm())
                return;
            if (value == null) {
                Row row = this.b.getRow$realm();
                // Writes through the table with the default flag set to true, the form used for
                // values written while the object is still being built.
                row.getTable().setNull(this.a.i, row.getObjectKey(), true);
            } else {
                Row row = this.b.getRow$realm();
                row.getTable().setString(this.a.i, row.getObjectKey(), (String) value, true);
            }
        } else {
            // Outside construction the write goes straight to the row. A null argument stores null
            // because the column is nullable.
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
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        // otherRealm is this object's Realm and thisRealm is the argument's. Each comparison below
        // is symmetric, so this naming does not affect the result.
        SyncStatuesRealmProxy aSyncStatues = (SyncStatuesRealmProxy) o;

        BaseRealm otherRealm = b.getRealm$realm();
        BaseRealm thisRealm = aSyncStatues.b.getRealm$realm();
        String otherPath = otherRealm.getPath();
        String thisPath = thisRealm.getPath();
        // Both proxies must share the same file path, the same frozen state and the same version.
        // A live object and a frozen snapshot of the same row are therefore not equal.
        if (otherPath == null ? thisPath != null : !otherPath.equals(thisPath)) return false;
        if (otherRealm.isFrozen() != thisRealm.isFrozen()) return false;
        if (!otherRealm.sharedRealm.getVersionID().equals(thisRealm.sharedRealm.getVersionID())) return false;

        String tableName = b.getRow$realm().getTable().getName();
        String otherTableName = aSyncStatues.b.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // With the same table, the same object key identifies the same row.
        if (b.getRow$realm().getObjectKey() != aSyncStatues.b.getRow$realm().getObjectKey()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses only the path, table name and object key, which all equal objects share. Equal
        // proxies therefore hash alike, even though equals also checks frozen state and version.
        String realmName = b.getRealm$realm().getPath();
        String tableName = b.getRow$realm().getTable().getName();
        long rowIndex = b.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XORing its high and low halves. For key 5 this adds
        // 5, giving 31 * (31 * (31 * 17 + pathHash) + tableHash) + 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid proxy cannot read its row, so fixed text is returned instead of calling the
        // getters.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Produces text such as SyncStatues = proxy[{id:a},{value:null}], with null fields shown
        // as the word null.
        StringBuilder stringBuilder = new StringBuilder("SyncStatues = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{value:");
        stringBuilder.append(realmGet$value() != null ? realmGet$value() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Called with the Realm's schema info to resolve the two column keys by name.
     */
    public static SyncStatuesColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SyncStatuesColumnInfo(schemaInfo);
    }

    static SyncStatuesRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Sets the shared context, constructs the proxy so it can pick up the Realm and row, then
        // clears the context so the next construction does not reuse this row.
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(SyncStatues.class), false, Collections.<String>emptyList());
        SyncStatuesRealmProxy obj = new SyncStatuesRealmProxy();
        objectContext.clear();
        return obj;
    }

    public static SyncStatues createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
                               boolean update)
            throws JSONException {
        final List<String> excludeFields = Collections.<String>emptyList();
        SyncStatuesRealmProxy obj = null;
        // When update is requested, first looks for a row whose id equals the JSON id. A JSON null
        // id is treated as a search for the row with a null key.
        if (update) {
            Table table = realm.getTable(SyncStatues.class);
            long pkColumnIndex = ((SyncStatuesColumnInfo) realm.getSchema().getColumnInfo(SyncStatues.class)).e;
            long rowIndex = -1L;
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            // A match is wrapped in a new proxy. No match leaves obj null, so the object is
            // created below as if update were false.
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(SyncStatues.class), false, Collections.<String> emptyList());
                    obj = new SyncStatuesRealmProxy();
                } finally {
                    // Cleared in finally so that a failing constructor does not leave this row in
                    // the context.
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // A JSON object lacking the id key is rejected. An explicit null id creates the row
            // with a null key.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (SyncStatuesRealmProxy) realm.createObjectInternal(SyncStatues.class, null, true, excludeFields);
                } else {
                    obj = (SyncStatuesRealmProxy) realm.createObjectInternal(SyncStatues.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // value is touched only when the JSON has that key. For {"id":"a"}, an updated row keeps
        // its stored value, while an explicit null clears it.
        if (json.has("value")) {
            if (json.isNull("value")) {
                obj.realmSet$value(null);
            } else {
                obj.realmSet$value((String) json.getString("value"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static SyncStatues createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // Parses into an unmanaged SyncStatues first and copies it into the Realm only after the
        // whole object has been read.
        SyncStatues obj = new SyncStatues();
        boolean hadPrimaryKeyElement = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((SyncStatuesRealmProxyInterface) obj).realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((SyncStatuesRealmProxyInterface) obj).realmSet$id(null);
                }
                // Records that id was present even when its value was null, since a null key is
                // still a valid key.
                hadPrimaryKeyElement = true;
            } else if (name.equals("value")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((SyncStatuesRealmProxyInterface) obj).realmSet$value((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((SyncStatuesRealmProxyInterface) obj).realmSet$value(null);
                }
            } else {
                // Unknown names are skipped, so extra JSON fields do not stop parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after the loop because id may appear anywhere among the fields.
        if (!hadPrimaryKeyElement) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Returns the managed copy produced by copyToRealm, not obj itself.
        return (SyncStatues) realm.copyToRealm(obj);
    }

    public static SyncStatues copyOrUpdate(Realm realm, SyncStatuesColumnInfo columnInfo,
                               SyncStatues object, boolean update, Map cache, Set flags) {
        // A live object already managed on another thread is rejected, and one from the same file
        // path is returned as is. One from another file on this thread, and any frozen object,
        // falls through and is copied.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed result, so an object met twice in one run
        // yields the same row.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(object);
        if (cachedRealmObject != null) {
            return (SyncStatues) cachedRealmObject;
        }
        SyncStatuesRealmProxy realmObject = null;
        boolean canUpdate = update;
        // Only when update is set does it look for an existing row by id. A miss turns canUpdate
        // off, so the object is copied as a new row.
        if (canUpdate) {
            Table table = realm.getTable(SyncStatues.class);
            long pkColumnIndex = columnInfo.e;
            String value = ((SyncStatuesRealmProxyInterface) object).realmGet$id();
            long rowIndex = -1L;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new SyncStatuesRealmProxy();
                    // Cached before update runs, so the mapping exists while the row is being
                    // overwritten.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // For example, update=true with an id already stored overwrites that row through update.
        // update=false, or an id not yet stored, goes to copy.
        return canUpdate ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    public static SyncStatues copy(Realm realm, SyncStatuesColumnInfo columnInfo, SyncStatues newObject,
                               boolean update, Map cache, Set flags) {
        // Returns the earlier result when the same source object has already been copied.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(newObject);
        if (cachedRealmObject != null) {
            return (SyncStatues) cachedRealmObject;
        }
        Table table = realm.getTable(SyncStatues.class);
        // flags are passed to the builder unchanged. Both columns, including the primary key, are
        // collected before createNewObject creates the row in one step.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.e, ((SyncStatuesRealmProxyInterface) newObject).realmGet$id());
        builder.addString(columnInfo.i, ((SyncStatuesRealmProxyInterface) newObject).realmGet$value());
        SyncStatuesRealmProxy realmCopy = newProxyInstance(realm, builder.createNewObject());
        // Cached so that later references to newObject in the same run resolve to this copy.
        cache.put(newObject, realmCopy);
        return realmCopy;
    }

    public static long insert(Realm realm, SyncStatues object, Map cache) {
        // A live object already in this Realm's file is not inserted again; its existing object
        // key is returned instead.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(SyncStatues.class);
        long tableNativePtr = table.getNativePtr();
        SyncStatuesColumnInfo columnInfo = (SyncStatuesColumnInfo) realm.getSchema().getColumnInfo(SyncStatues.class);
        long pkColumnIndex = columnInfo.e;
        String value = ((SyncStatuesRealmProxyInterface) object).realmGet$id();
        long rowIndex = -1L;
        if (value == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, value);
        }
        // A free key gets a new row. A key that is already taken ends the call through
        // throwDuplicatePrimaryKeyException, so insert never overwrites.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, value);
        } else {
            Table.throwDuplicatePrimaryKeyException(value);
        }
        // Here the cache stores the row key rather than a proxy, unlike copy and copyOrUpdate.
        cache.put(object, rowIndex);
        String realmGet$value = ((SyncStatuesRealmProxyInterface) object).realmGet$value();
        // A null value is not written, leaving the new row's column at its default.
        if (realmGet$value != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$value, false);
        }
        return rowIndex;
    }

    public static void insert(Realm realm, Iterator objects, Map cache) {
        Table table = realm.getTable(SyncStatues.class);
        long tableNativePtr = table.getNativePtr();
        SyncStatuesColumnInfo columnInfo = (SyncStatuesColumnInfo) realm.getSchema().getColumnInfo(SyncStatues.class);
        long pkColumnIndex = columnInfo.e;
        while (objects.hasNext()) {
            SyncStatues object = (SyncStatues) objects.next();
            // Objects already handled in this batch, including ones reached earlier through other
            // references, are skipped.
            if (cache.containsKey(object))
                continue;
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                // Managed objects of this file contribute their existing key instead of a new row.
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            String value = ((SyncStatuesRealmProxyInterface) object).realmGet$id();
            long rowIndex = -1L;
            if (value == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, value);
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, value);
            } else {
                // As in the single-object insert, a key that is already in the table aborts with a
                // duplicate-key error.
                Table.throwDuplicatePrimaryKeyException(value);
            }
            cache.put(object, rowIndex);
            String realmGet$value = ((SyncStatuesRealmProxyInterface) object).realmGet$value();
            if (realmGet$value != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$value, false);
            }
        }
    }

    public static long insertOrUpdate(Realm realm, SyncStatues object, Map cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(SyncStatues.class);
        long tableNativePtr = table.getNativePtr();
        SyncStatuesColumnInfo columnInfo = (SyncStatuesColumnInfo) realm.getSchema().getColumnInfo(SyncStatues.class);
        long pkColumnIndex = columnInfo.e;
        String value = ((SyncStatuesRealmProxyInterface) object).realmGet$id();
        long rowIndex = -1L;
        if (value == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, value);
        }
        // Unlike insert, an existing row with the same id is reused and overwritten rather than
        // reported as a duplicate.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, value);
        }
        cache.put(object, rowIndex);
        String realmGet$value = ((SyncStatuesRealmProxyInterface) object).realmGet$value();
        // value is written even when null, so an update clears a value previously stored in that
        // row.
        if (realmGet$value != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$value, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i, rowIndex, false);
        }
        return rowIndex;
    }

    public static void insertOrUpdate(Realm realm, Iterator objects, Map cache) {
        Table table = realm.getTable(SyncStatues.class);
        long tableNativePtr = table.getNativePtr();
        SyncStatuesColumnInfo columnInfo = (SyncStatuesColumnInfo) realm.getSchema().getColumnInfo(SyncStatues.class);
        long pkColumnIndex = columnInfo.e;
        while (objects.hasNext()) {
            SyncStatues object = (SyncStatues) objects.next();
            // Skips objects the caller's cache already maps, so each source object is written at
            // most once per batch.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            String value = ((SyncStatuesRealmProxyInterface) object).realmGet$id();
            long rowIndex = -1L;
            if (value == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, value);
            }
            // A missing id gets a new row, and a present id reuses its row, as in the
            // single-object version.
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, value);
            }
            cache.put(object, rowIndex);
            String realmGet$value = ((SyncStatuesRealmProxyInterface) object).realmGet$value();
            if (realmGet$value != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$value, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.i, rowIndex, false);
            }
        }
    }

    public static SyncStatues createDetachedCopy(SyncStatues realmObject, int currentDepth,
                               int maxDepth, Map cache) {
        // Beyond maxDepth, or for a null object, there is nothing to copy and null is returned.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
        SyncStatues unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new SyncStatues();
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, unmanagedObject));
        } else {
            // An existing copy is reused when it was made at this depth or shallower. If it was
            // made at depth 2 and is now reached at depth 1, its fields are refreshed and its
            // minDepth is lowered to 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (SyncStatues) cachedObject.object;
            }
            unmanagedObject = (SyncStatues) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        SyncStatuesRealmProxyInterface unmanagedCopy = (SyncStatuesRealmProxyInterface) unmanagedObject;
        SyncStatuesRealmProxyInterface realmSource = (SyncStatuesRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Both fields are plain strings with no links, so the copy needs no deeper recursion and
        // currentDepth is not passed on.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$value(realmSource.realmGet$value());
        return unmanagedObject;
    }

    static SyncStatues update(Realm realm, SyncStatuesColumnInfo columnInfo, SyncStatues realmObject,
                        SyncStatues newObject, Map cache, Set flags) {
        SyncStatuesRealmProxyInterface realmObjectSource = (SyncStatuesRealmProxyInterface) newObject;
        Table table = realm.getTable(SyncStatues.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The id is written again with the same value the row was found by, so the key does not
        // change. value is overwritten, including with null.
        builder.addString(columnInfo.e, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.i, realmObjectSource.realmGet$value());
        // Applies the collected values to the existing row instead of creating a new one.
        builder.updateExistingTopLevelObject();
        // Returns the proxy wrapping the updated row, not newObject.
        return realmObject;
    }
}
