/*
 * Backs the Brand model with a table row. Each proxy reads and writes the code, description and
 * visualUrl columns through a ProxyState whose realm and row come from the object context, and
 * static helpers move data into the Brand table from JSON objects, JSON streams, unmanaged objects
 * and iterators, or back out as detached copies. The helpers that search for rows do so by the
 * code column, treat null as a searchable key, and then reuse, update or create the matching row.
 * A proxy works only after realm$injectObjectContext has run, which requires the context to be
 * filled with set before construction and cleared after it. BrandColumnInfo holds the column keys
 * that every read and write indexes by.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.aldatix.models.Brand;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmObjectProxy.CacheData;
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

public class BrandRealmProxy extends Brand
        implements RealmObjectProxy, BrandRealmInterface {

    /**
     * Holds the column keys of the three Brand columns, resolved by name from the schema's "Brand"
     * object; getters, setters and import helpers pass these keys to row and table calls.
     */
    static final class BrandColumnInfo extends ColumnInfo {
        long codeIndex;
        long descriptionIndex;
        long visualUrlIndex;

        BrandColumnInfo(OsSchemaInfo schemaInfo) {
            // The 3 matches the three addColumnDetails calls that follow.
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Brand");
            this.codeIndex = addColumnDetails("code", "code", objectSchemaInfo);
            this.descriptionIndex = addColumnDetails("description", "description", objectSchemaInfo);
            this.visualUrlIndex = addColumnDetails("visualUrl", "visualUrl", objectSchemaInfo);
        }

        /**
         * Copies all three column keys from src to dst. Both arguments must be BrandColumnInfo, or
         * the casts throw ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final BrandColumnInfo src = (BrandColumnInfo) rawSrc;
            final BrandColumnInfo dst = (BrandColumnInfo) rawDst;
            dst.codeIndex = src.codeIndex;
            dst.descriptionIndex = src.descriptionIndex;
            dst.visualUrlIndex = src.visualUrlIndex;
        }
    }

    /**
     * Built once when the class loads, and returned unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs, so getters, setters, equals and
     * hashCode cannot be used before then.
     */
    private BrandColumnInfo columnInfo;
    private ProxyState<Brand> proxyState;

    /**
     * proxyState must already be non-null when this line runs; realm$injectObjectContext is where
     * it is assigned. The setters check isUnderConstruction() before they write, and this call
     * marks the end of that construction phase.
     */
    BrandRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * A second call returns at once, so the realm, row and column info captured by the first call
     * are kept. The values are read from the object context that newProxyInstance, copyOrUpdate
     * and createOrUpdateUsingJsonObject fill with set just before they construct a proxy.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (BrandColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Brand>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Like the other two getters, this checks the realm's validity before every read and then
     * reads the string at this column's key from the current row.
     */
    @SuppressWarnings("cast")
    public String realmGet$code() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.codeIndex);
    }

    /**
     * code is the primary key. The call is ignored while proxyState.isUnderConstruction() is true and otherwise
     * always throws after getRealm$realm().checkIfValid(), so no value is ever written.
     */
    public void realmSet$code(String value) {
        if (proxyState.isUnderConstruction()) {
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        throw new RealmException("Primary key field 'code' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$description() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.descriptionIndex);
    }

    /**
     * While isUnderConstruction() is true a write happens only when getAcceptDefaultValue$realm() is also true, and it goes through the row's
     * table by row index getObjectKey() with a final true flag. Otherwise it writes on the row itself. In
     * both paths null takes its own call, so the string setter only ever receives non-null values.
     */
    public void realmSet$description(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.descriptionIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.descriptionIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.descriptionIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.descriptionIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$visualUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.visualUrlIndex);
    }

    /**
     * Follows the same construction path and normal path as realmSet$description, but writes
     * visualUrlIndex.
     */
    public void realmSet$visualUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.visualUrlIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.visualUrlIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.visualUrlIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.visualUrlIndex, value);
        }
    }

    /**
     * Three string fields. Only code has its first flag set; it is the key every lookup in this
     * class searches by. Null is a valid code, since lookups search for a null key with findFirstNull and
     * nativeFindFirstNull.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Brand", false, 3, 0);
        builder.addPersistedProperty("", "code", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "description", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "visualUrl", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a new BrandColumnInfo, resolving the three column keys from schemaInfo.
     */
    public static BrandColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new BrandColumnInfo(schemaInfo);
    }

    /**
     * With update true, the row whose code equals the JSON code is wrapped in a proxy and its
     * fields are overwritten. Otherwise, or when no row matches, a new row is created with that
     * code. A JSON key that is absent leaves its field untouched, and an explicit null stores
     * null. For example, {"code":"B7","description":null} with an existing B7 row clears
     * description and keeps visualUrl.
     */
    @SuppressWarnings("cast")
    public static Brand createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        Brand obj = null;
        if (update) {
            Table table = realm.getTable(Brand.class);
            long pkColumnIndex = ((BrandColumnInfo) realm.getSchema().getColumnInfo(Brand.class)).codeIndex;
            // Table.NO_MATCH marks a failed search, both for the find calls and for the check
            // below.
            long rowIndex = Table.NO_MATCH;
            // isNull is also true when "code" is missing. With update, a JSON object without code
            // therefore searches for, and may reuse, the row whose code is null; only when that
            // search fails does the has check below throw.
            if (json.isNull("code")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("code"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                // clear() sits in finally so it still follows set when building the proxy throws.
                try {
                    // Default values are not accepted and no fields are excluded for a proxy over
                    // an existing row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Brand.class), false, Collections.<String> emptyList());
                    obj = new io.realm.BrandRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or when no row matched the code.
        if (obj == null) {
            if (!json.has("code")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'code'.");
            }
            if (json.isNull("code")) {
                // The key is passed to createObjectInternal because realmSet$code on the returned
                // proxy cannot set it.
                obj = (io.realm.BrandRealmProxy) realm.createObjectInternal(Brand.class, null, true, excludeFields);
            } else {
                obj = (io.realm.BrandRealmProxy) realm.createObjectInternal(Brand.class, json.getString("code"), true, excludeFields);
            }
        }

        // These setters run on a fully constructed proxy, so they take their normal path and write
        // straight to the row.
        if (json.has("description")) {
            if (json.isNull("description")) {
                ((BrandRealmInterface) obj).realmSet$description(null);
            } else {
                ((BrandRealmInterface) obj).realmSet$description((String) json.getString("description"));
            }
        }
        if (json.has("visualUrl")) {
            if (json.isNull("visualUrl")) {
                ((BrandRealmInterface) obj).realmSet$visualUrl(null);
            } else {
                ((BrandRealmInterface) obj).realmSet$visualUrl((String) json.getString("visualUrl"));
            }
        }
        return obj;
    }

    /**
     * Builds an unmanaged Brand from the stream and hands it to realm.copyToRealm. Unknown keys are skipped,
     * and a repeated key is applied again, so its last value wins.
     */
    @SuppressWarnings("cast")
    public static Brand createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // obj is a plain Brand, so the setters below fill an unmanaged object rather than a row.
        final Brand obj = new Brand();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("code")) {
                // peek guards nextString, which cannot read a NULL token. A null value is consumed
                // with skipValue before null is stored.
                if (reader.peek() != JsonToken.NULL) {
                    ((BrandRealmInterface) obj).realmSet$code((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((BrandRealmInterface) obj).realmSet$code(null);
                }
                // Set for an explicit null as well, so {"code":null} passes the check below.
                jsonHasPrimaryKey = true;
            } else if (name.equals("description")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((BrandRealmInterface) obj).realmSet$description((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((BrandRealmInterface) obj).realmSet$description(null);
                }
            } else if (name.equals("visualUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((BrandRealmInterface) obj).realmSet$visualUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((BrandRealmInterface) obj).realmSet$visualUrl(null);
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'code'.");
        }
        // The object reaches copyToRealm only after the whole JSON object has been read and the
        // key check has passed.
        return realm.copyToRealm(obj);
    }

    /**
     * A live, unfrozen proxy whose realm has the same path getPath() is returned as is, and one whose threadId
     * differs is rejected. Frozen objects skip both checks and are copied. The cache maps each
     * source object to its result, so one source is converted only once per call.
     */
    public static Brand copyOrUpdate(Realm realm, BrandColumnInfo columnInfo, Brand object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // A proxy whose realm is null skips both checks and is copied.
            if (otherRealm != null) {
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // On the same thread but with a different path, the object falls through and is
                // copied into this realm.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Consulted only after the thread and path tests, so a proxy already in this realm is
        // returned before the cache is checked.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Brand) cachedRealmObject;
        }

        Brand realmObject = null;
        // canUpdate starts as update and drops to false when no row matches, but copy still
        // receives the caller's update value. For example, with update true and code "X" absent,
        // the object is copied into a new row; with "X" present, the existing row is wrapped,
        // cached, and overwritten by update.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Brand.class);
            long pkColumnIndex = columnInfo.codeIndex;
            long rowIndex = Table.NO_MATCH;
            String value = ((BrandRealmInterface) object).realmGet$code();
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // clear() runs in finally so the thread's context is left as it was even when set or
                    // the constructor throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.BrandRealmProxy();
                    // Cached before update runs, so a later lookup of the same source returns this
                    // proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * All three values, nulls included, go through one builder, and createNewObject yields the row the proxy
     * wraps. The source is cached so copying the same instance again returns the first result.
     */
    public static Brand copy(Realm realm, BrandColumnInfo columnInfo, Brand newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Brand) cachedRealmObject;
        }

        Table table = realm.getTable(Brand.class);
        // The caller's flags are passed unchanged to the builder.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addString(columnInfo.codeIndex, ((BrandRealmInterface) newObject).realmGet$code());
        builder.addString(columnInfo.descriptionIndex, ((BrandRealmInterface) newObject).realmGet$description());
        builder.addString(columnInfo.visualUrlIndex, ((BrandRealmInterface) newObject).realmGet$visualUrl());

        BrandRealmProxy realmObject = (BrandRealmProxy) newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObject);
        return realmObject;
    }

    /**
     * A live proxy of this realm returns its own row index. Otherwise the row is found by code,
     * with null searching the null key, and created when missing; an existing row goes through
     * Table.throwDuplicatePrimaryKeyException with the key. Null description or visualUrl are skipped, so a reused row keeps its
     * earlier values for those columns.
     */
    public static long insert(Realm realm, Brand object, Map<RealmModel,Long> cache) {
        // A frozen proxy falls through to the search below even when it comes from this realm.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Brand.class);
        long tableNativePtr = table.getNativePtr();
        BrandColumnInfo columnInfo = (BrandColumnInfo) realm.getSchema().getColumnInfo(Brand.class);
        long pkColumnIndex = columnInfo.codeIndex;
        String primaryKeyValue = ((BrandRealmInterface) object).realmGet$code();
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
        // The cache records the source object before the field writes, mapped to the same value
        // this method returns.
        cache.put(object, rowIndex);
        String realmGet$description = ((BrandRealmInterface) object).realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
        }
        String realmGet$visualUrl = ((BrandRealmInterface) object).realmGet$visualUrl();
        if (realmGet$visualUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.visualUrlIndex, rowIndex, realmGet$visualUrl, false);
        }
        return rowIndex;
    }

    /**
     * Looks up the table pointer and column info once for the whole batch. An instance already in
     * cache is skipped, so passing the same instance twice writes it once. If two distinct objects
     * share a code, say "A", the second goes to the duplicate-key call, because by then the first
     * has created the "A" row.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Brand.class);
        long tableNativePtr = table.getNativePtr();
        BrandColumnInfo columnInfo = (BrandColumnInfo) realm.getSchema().getColumnInfo(Brand.class);
        long pkColumnIndex = columnInfo.codeIndex;
        Brand object = null;
        while (objects.hasNext()) {
            object = (Brand) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    // A live proxy of this realm is only recorded under its own key; its row is
                    // not rewritten.
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = ((BrandRealmInterface) object).realmGet$code();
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
                // As in the single-object insert, a null description or visualUrl leaves that
                // column as it is.
                String realmGet$description = ((BrandRealmInterface) object).realmGet$description();
                if (realmGet$description != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
                }
                String realmGet$visualUrl = ((BrandRealmInterface) object).realmGet$visualUrl();
                if (realmGet$visualUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.visualUrlIndex, rowIndex, realmGet$visualUrl, false);
                }
            }
        }
    }

    /**
     * Unlike insert, an existing row is reused without Table.throwDuplicatePrimaryKeyException, and null fields are written as
     * null, so every column ends up matching the object.
     */
    public static long insertOrUpdate(Realm realm, Brand object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Brand.class);
        long tableNativePtr = table.getNativePtr();
        BrandColumnInfo columnInfo = (BrandColumnInfo) realm.getSchema().getColumnInfo(Brand.class);
        long pkColumnIndex = columnInfo.codeIndex;
        String primaryKeyValue = ((BrandRealmInterface) object).realmGet$code();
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
        String realmGet$description = ((BrandRealmInterface) object).realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
        }
        String realmGet$visualUrl = ((BrandRealmInterface) object).realmGet$visualUrl();
        if (realmGet$visualUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.visualUrlIndex, rowIndex, realmGet$visualUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.visualUrlIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the same steps for each object. Instances already in cache
     * are skipped. Distinct objects with the same code map to one row, and because each one writes
     * every column, the last in iteration order wins, nulls included. For example,
     * {code:"K",description:"x"} followed by {code:"K",description:null} leaves description null.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Brand.class);
        long tableNativePtr = table.getNativePtr();
        BrandColumnInfo columnInfo = (BrandColumnInfo) realm.getSchema().getColumnInfo(Brand.class);
        long pkColumnIndex = columnInfo.codeIndex;
        Brand object = null;
        while (objects.hasNext()) {
            object = (Brand) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = ((BrandRealmInterface) object).realmGet$code();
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
                String realmGet$description = ((BrandRealmInterface) object).realmGet$description();
                if (realmGet$description != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
                }
                String realmGet$visualUrl = ((BrandRealmInterface) object).realmGet$visualUrl();
                if (realmGet$visualUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.visualUrlIndex, rowIndex, realmGet$visualUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.visualUrlIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Copies a managed Brand into a new unmanaged one and returns null past maxDepth or for null
     * input. realmObject must be a proxy, since it is cast to RealmObjectProxy before the fields
     * are copied. The cache keeps one copy per source together with the smallest depth at which it
     * was reached. Reached again at the same or a greater depth, the cached copy is returned as
     * is; reached at a smaller depth, the same copy is refilled and its minDepth lowered. For
     * example, a copy cached at depth 3 is returned unchanged on a visit at depth 4, while a visit
     * at depth 1 sets minDepth to 1 and copies the fields again.
     */
    public static Brand createDetachedCopy(Brand realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Brand unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Brand();
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (Brand) cachedObject.object;
            }
            unmanagedObject = (Brand) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        ((BrandRealmInterface) unmanagedObject).realmSet$code(((BrandRealmInterface) realmObject).realmGet$code());
        ((BrandRealmInterface) unmanagedObject).realmSet$description(((BrandRealmInterface) realmObject).realmGet$description());
        ((BrandRealmInterface) unmanagedObject).realmSet$visualUrl(((BrandRealmInterface) realmObject).realmGet$visualUrl());
        return unmanagedObject;
    }

    /**
     * The proxy has to be constructed between set and clear on the same thread's context, since its
     * setup reads that context.
     */
    static BrandRealmProxy newProxyInstance(BaseRealm otherRealm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The column keys come from otherRealm's schema rather than from a caller's
        // BrandColumnInfo. Default values are not accepted and no fields are excluded.
        objectContext.set(otherRealm, row, otherRealm.getSchema().getColumnInfo(Brand.class), false, Collections.<String> emptyList());
        BrandRealmProxy obj = new BrandRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * The builder carries all three values, nulls included, and updateExistingTopLevelObject applies them to the existing
     * row. realmObject is returned unchanged.
     */
    static Brand update(Realm realm, BrandColumnInfo columnInfo, Brand realmObject, Brand newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(Brand.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // code is written as well; when this is reached from copyOrUpdate, it equals the key the
        // row was found by.
        builder.addString(columnInfo.codeIndex, ((BrandRealmInterface) newObject).realmGet$code());
        builder.addString(columnInfo.descriptionIndex, ((BrandRealmInterface) newObject).realmGet$description());
        builder.addString(columnInfo.visualUrlIndex, ((BrandRealmInterface) newObject).realmGet$visualUrl());
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Null for a proxy whose object context has not been injected.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Equal only for the same class, realm path, isFrozen(), version ID, table name and row index. Two
     * proxies of one row taken at different versions are therefore not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BrandRealmProxy aBrand = (BrandRealmProxy)o;

        final BaseRealm realm = proxyState.getRealm$realm();
        final BaseRealm otherRealm = aBrand.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Null-safe: two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) {
            return false;
        }
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aBrand.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        //noinspection RedundantIfStatement
        if (proxyState.getRow$realm().getObjectKey() != aBrand.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Combines path, table name and row key, which equals also compares, so equal proxies hash
     * alike; frozen state and version are left out. The key is folded to 32 bits by xoring its
     * halves. A key of 5 adds 5, while 4294967297 (2^32 + 1) xors to 4294967296, which casts to 0.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * An invalid object prints as "Invalid object", and null fields print as the word null. For
     * example, code A1, a null description and visualUrl u give Brand =
     * proxy[{code:A1},{description:null},{visualUrl:u}].
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Brand = proxy[");
        stringBuilder.append("{code:");
        stringBuilder.append(realmGet$code() != null ? realmGet$code() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{visualUrl:");
        stringBuilder.append(realmGet$visualUrl() != null ? realmGet$visualUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
