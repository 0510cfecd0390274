/*
 * Maps Visual objects onto a four-column table keyed by the string url, with integer type and
 * sortOrder and a boolean isMain, none of which may be null. A proxy gets its realm, row and
 * column keys from the thread-local BaseRealm.objectContext through realm$injectObjectContext;
 * after that, its getters and setters read and write that row directly. Existing rows are fetched
 * with realm.get and new ones made with realm.createObjectInternal, so JSON import and
 * copyOrUpdate share the same lookup by url. insert and insertOrUpdate go through copyToRealm and
 * copyToRealmOrUpdate and return the resulting row's object key.
 */
package io.realm;

import com.aldatix.models.*;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy for Visual: a managed Visual reads and writes its row through proxyState and the column keys in
 * columnInfo. Links and lists hold the object keys of the linked rows.
 */
public class VisualRealmProxy extends com.aldatix.models.Visual
        implements RealmObjectProxy, VisualRealmProxyInterface {

    /**
     * Column keys for the four Visual columns, resolved by name from the schema when this info is
     * built.
     */
    static final class VisualColumnInfo extends ColumnInfo {
        long urlColKey;
        long typeColKey;
        long sortOrderColKey;
        long isMainColKey;

        VisualColumnInfo(OsSchemaInfo schemaInfo) {
            // The 4 matches the four addColumnDetails calls below.
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Visual");
            this.urlColKey = addColumnDetails("url", "url", objectSchemaInfo);
            this.typeColKey = addColumnDetails("type", "type", objectSchemaInfo);
            this.sortOrderColKey = addColumnDetails("sortOrder", "sortOrder", objectSchemaInfo);
            this.isMainColKey = addColumnDetails("isMain", "isMain", objectSchemaInfo);
        }

        /**
         * Every key field must be copied; one left out would keep dst's old value.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final VisualColumnInfo src = (VisualColumnInfo) rawSrc;
            final VisualColumnInfo dst = (VisualColumnInfo) rawDst;
            dst.urlColKey = src.urlColKey;
            dst.typeColKey = src.typeColKey;
            dst.sortOrderColKey = src.sortOrderColKey;
            dst.isMainColKey = src.isMainColKey;
        }
    }

    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both stay null until realm$injectObjectContext sets them.
     */
    private VisualColumnInfo columnInfo;
    private ProxyState<Visual> proxyState;

    /**
     * Ends construction; from here on realmSet$url throws and the other setters write straight
     * into the row. proxyState must already be set, or this throws NullPointerException.
     */
    VisualRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A repeat call keeps the state already injected.
        if (this.proxyState != null) {
            return;
        }
        // The context was filled by whoever is creating this proxy; the row, column info,
        // default-value flag and excluded fields all come from it.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (VisualColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Visual>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public String realmGet$url() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.urlColKey);
    }

    @Override
    public void realmSet$url(String value) {
        // Under construction the url is ignored, since the key was fixed when the row was made;
        // afterwards any change throws, even to the same value.
        if (proxyState.isUnderConstruction()) {
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'url' cannot be changed after object was created.");
    }

    @Override
    public int realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        // type is stored as a 64-bit integer and narrowed to int on read; values written through
        // realmSet$type always fit, since it takes an int.
        return (int) proxyState.getRow$realm().getLong(columnInfo.typeColKey);
    }

    @Override
    public void realmSet$type(int value) {
        // Under construction the value is stored only if default values are accepted, flagged as a
        // default by the final true; otherwise the call does nothing.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.typeColKey, row.getObjectKey(), value, true);
            return;
        }
        // After construction the realm is checked and the value written directly to the row.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.typeColKey, value);
    }

    @Override
    public int realmGet$sortOrder() {
        proxyState.getRealm$realm().checkIfValid();
        // Narrowed to int the same way as type.
        return (int) proxyState.getRow$realm().getLong(columnInfo.sortOrderColKey);
    }

    @Override
    public void realmSet$sortOrder(int value) {
        // Follows the same construction rule as realmSet$type.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.sortOrderColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.sortOrderColKey, value);
    }

    @Override
    public boolean realmGet$isMain() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.isMainColKey);
    }

    @Override
    public void realmSet$isMain(boolean value) {
        // Follows the same construction rule as the integer setters; after construction the
        // boolean goes straight into the row.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isMainColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isMainColKey, value);
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Four persisted properties, none computed, not embedded.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Visual", false, 4, 0);
        // The flags after the type are primary key, indexed and required: url is a nullable
        // primary key, while type, sortOrder and isMain are required, matching the rejection of
        // JSON nulls for them below.
        builder.addPersistedProperty("", "url", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "type", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "sortOrder", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "isMain", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static VisualColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new VisualColumnInfo(schemaInfo);
    }

    /**
     * With update the row with the JSON's url is reused, otherwise a new row is made. Only keys
     * present in the JSON are written; linked objects and lists are imported through their proxies.
     */
    @SuppressWarnings("cast")
    public static Visual createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        Visual obj = null;
        if (update) {
            Table table = realm.getTable(Visual.class);
            long pkColumnKey = ((VisualColumnInfo) realm.getSchema().getColumnInfo(Visual.class)).urlColKey;
            // org.json's isNull is true for an absent key too, so with update a JSON without url
            // looks up the null-key row; only if none exists does the has check below throw.
            long objKey = json.isNull("url") ? table.findFirstNull(pkColumnKey) : table.findFirstString(pkColumnKey, json.getString("url"));
            if (objKey != Table.NO_MATCH) {
                // realm.get returns a managed Visual for the found row, with acceptDefaultValue
                // false.
                obj = realm.get(Visual.class, objKey, false, excludeFields);
            }
        }
        if (obj == null) {
            if (!json.has("url")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'url'.");
            }
            // A present url, null included, becomes the new row's key, with acceptDefaultValue
            // true.
            obj = realm.createObjectInternal(Visual.class, json.isNull("url") ? null : json.getString("url"), true, excludeFields);
        }
        final VisualRealmProxyInterface objProxy = (VisualRealmProxyInterface) obj;
        // Each field is written only if its key is present, and an explicit null throws
        // IllegalArgumentException. Example: {"url":"a.png","sortOrder":2} sets sortOrder to 2 and
        // leaves type and isMain at their current values.
        if (json.has("type")) {
            if (json.isNull("type")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
            }
            objProxy.realmSet$type((int) json.getInt("type"));
        }
        if (json.has("sortOrder")) {
            if (json.isNull("sortOrder")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sortOrder' to null.");
            }
            objProxy.realmSet$sortOrder((int) json.getInt("sortOrder"));
        }
        if (json.has("isMain")) {
            if (json.isNull("isMain")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isMain' to null.");
            }
            objProxy.realmSet$isMain((boolean) json.getBoolean("isMain"));
        }
        return obj;
    }

    /** Reads one object from the stream and imports it as createOrUpdateUsingJsonObject does, without update. */
    public static Visual createUsingJsonStream(Realm realm, android.util.JsonReader reader)
        throws java.io.IOException {
        try {
            // The stream is first read into a JSONObject and then imported with update false, so a
            // new row keyed by url is created. A JSONException is rethrown as IOException, so
            // callers deal only with the declared type.
            return createOrUpdateUsingJsonObject(realm, io.realm.internal.android.JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new java.io.IOException(e);
        }
    }

    /**
     * A managed object of this realm is returned as it is; otherwise it is copied (with update, onto
     * the row with the same primary key), its links and lists through copyToRealm.
     */
    public static Visual copyOrUpdate(Realm realm, VisualColumnInfo columnInfo, Visual object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // isManaged decides here; managed objects from another realm file fall through and are
        // copied.
        if (object instanceof RealmObjectProxy && RealmObject.isManaged(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // A source already copied in this call chain returns its earlier result.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Visual) cachedRealmObject;
        }
        final List<String> excludeFields = Collections.<String> emptyList();
        VisualRealmProxyInterface source = (VisualRealmProxyInterface) object;
        String pk = source.realmGet$url();
        Visual realmObject = null;
        // With update, the row with the same url is reused; for example, copying url "a.png" onto
        // an existing a.png row overwrites its type, sortOrder and isMain.
        if (update) {
            Table table = realm.getTable(Visual.class);
            long objKey = pk == null ? table.findFirstNull(columnInfo.urlColKey) : table.findFirstString(columnInfo.urlColKey, pk);
            if (objKey != Table.NO_MATCH) {
                realmObject = realm.get(Visual.class, objKey, false, excludeFields);
            }
        }
        if (realmObject == null) {
            // With no match or no update, a new row keyed by pk is made, with acceptDefaultValue
            // false.
            realmObject = realm.createObjectInternal(Visual.class, pk, false, excludeFields);
        }
        // Cached under the source object before its fields are copied.
        cache.put(object, (RealmObjectProxy) realmObject);
        VisualRealmProxyInterface target = (VisualRealmProxyInterface) realmObject;
        // All three non-key fields are copied on both paths, so an update replaces them rather
        // than merging.
        target.realmSet$type(source.realmGet$type());
        target.realmSet$sortOrder(source.realmGet$sortOrder());
        target.realmSet$isMain(source.realmGet$isMain());
        return realmObject;
    }

    public static long insert(Realm realm, Visual object, Map<RealmModel,Long> cache) {
        // Delegates to copyToRealm and returns the managed copy's object key, recording it in the
        // cache under the source.
        long objKey = ((RealmObjectProxy) realm.copyToRealm(object)).realmGet$proxyState().getRow$realm().getObjectKey();
        cache.put(object, objKey);
        return objKey;
    }

    public static long insertOrUpdate(Realm realm, Visual object, Map<RealmModel,Long> cache) {
        // Same as insert but through copyToRealmOrUpdate, so an existing row with the same url is
        // updated.
        long objKey = ((RealmObjectProxy) realm.copyToRealmOrUpdate(object)).realmGet$proxyState().getRow$realm().getObjectKey();
        cache.put(object, objKey);
        return objKey;
    }

    /**
     * An unmanaged copy, links and lists included down to maxDepth. The cache keeps the smallest
     * depth each object was reached at.
     */
    public static Visual createDetachedCopy(Visual realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Example: maxDepth 1 copies objects reached at depth 0 and 1 and returns null at depth 2;
        // a null source gives null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Visual unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Visual();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A repeat visit at the same or greater depth reuses the copy; a shallower one refills
            // it and lowers minDepth to the new depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Visual) cachedObject.object;
            }
            unmanagedObject = (Visual) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        VisualRealmProxyInterface unmanagedCopy = (VisualRealmProxyInterface) unmanagedObject;
        VisualRealmProxyInterface realmSource = (VisualRealmProxyInterface) realmObject;
        // All four columns are copied into the unmanaged copy, url included.
        unmanagedCopy.realmSet$url(realmSource.realmGet$url());
        unmanagedCopy.realmSet$type(realmSource.realmGet$type());
        unmanagedCopy.realmSet$sortOrder(realmSource.realmGet$sortOrder());
        unmanagedCopy.realmSet$isMain(realmSource.realmGet$isMain());
        return unmanagedObject;
    }

    @Override
    public boolean equals(Object o) {
        // Equal when the realm file, table name and object key all match.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VisualRealmProxy other = (VisualRealmProxy) o;
        if (!proxyState.getRealm$realm().getPath().equals(other.proxyState.getRealm$realm().getPath())) return false;
        if (!proxyState.getRow$realm().getTable().getName().equals(other.proxyState.getRow$realm().getTable().getName())) return false;
        return proxyState.getRow$realm().getObjectKey() == other.proxyState.getRow$realm().getObjectKey();
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();
        // Hashes the same three values equals compares; the object key's high and low 32 bits are
        // XORed, so key 1L<<32 gives 1.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // An invalid object, deleted or with its realm closed, prints a fixed text instead of
        // reading its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example output: Visual = proxy[{url:a.png},{type:1},{sortOrder:2},{isMain:true}].
        StringBuilder stringBuilder = new StringBuilder("Visual = proxy[");
        stringBuilder.append("{url:");
        stringBuilder.append(realmGet$url() != null ? realmGet$url() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sortOrder:");
        stringBuilder.append(realmGet$sortOrder());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isMain:");
        stringBuilder.append(realmGet$isMain());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
