/*
 * Binds the ItemTranslation model and its two nullable string fields, description and
 * languageCode, to a Realm table. The nested column-info class resolves the column keys once per
 * schema. The accessors check that the realm is still valid and then read or write the current row
 * through those keys. The static helpers build the expected schema, import from JSON, copy objects
 * into a realm and make detached copies, and each of them moves field values through the same
 * realmGet$/realmSet$ accessors. Equality and hashing rest on realm path, table name and object
 * key, not on field values.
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
 * Proxy for ItemTranslation: a managed ItemTranslation reads and writes its row through proxyState and the column keys in
 * columnInfo. Links and lists hold the object keys of the linked rows.
 */
public class ItemTranslationRealmProxy extends com.aldatix.models.ItemTranslation
        implements RealmObjectProxy, ItemTranslationRealmProxyInterface {

    /**
     * Holds the column keys of the ItemTranslation table as resolved from a given schema, so
     * accessors look them up here instead of using fixed numbers.
     */
    static final class ItemTranslationColumnInfo extends ColumnInfo {
        long descriptionColKey;
        long languageCodeColKey;

        ItemTranslationColumnInfo(OsSchemaInfo schemaInfo) {
            // The 2 tells the base class how many columns this info tracks, matching the two
            // addColumnDetails calls below.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ItemTranslation");
            this.descriptionColKey = addColumnDetails("description", "description", objectSchemaInfo);
            this.languageCodeColKey = addColumnDetails("languageCode", "languageCode", objectSchemaInfo);
        }

        /**
         * Copies keys from one info object into another. Both casts throw ClassCastException if
         * either argument is a different ColumnInfo subclass.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ItemTranslationColumnInfo src = (ItemTranslationColumnInfo) rawSrc;
            final ItemTranslationColumnInfo dst = (ItemTranslationColumnInfo) rawDst;
            dst.descriptionColKey = src.descriptionColKey;
            dst.languageCodeColKey = src.languageCodeColKey;
        }
    }

    /**
     * Built once when the class loads and shared by every instance. It describes the schema this
     * proxy expects to find.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private ItemTranslationColumnInfo columnInfo;
    private ProxyState<ItemTranslation> proxyState;

    ItemTranslationRealmProxy() {
        // Marks construction as finished, so later setter calls take the managed path that
        // validates the realm and writes straight to the row.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // The guard makes injection run once. A second call keeps the existing state instead of
        // rebinding to whatever context the thread holds now.
        if (this.proxyState != null) {
            return;
        }
        // Row, column info, default-value flag and excluded fields all come from the current
        // thread's object context, so this must run while that context is populated.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ItemTranslationColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ItemTranslation>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public String realmGet$description() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.descriptionColKey);
    }

    @Override
    public void realmSet$description(String value) {
        // While under construction, a value is written only if the object was created with
        // acceptDefaultValue. Otherwise it is dropped and the row keeps its stored value. Accepted
        // values are written through the table with the default flag set to true.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.descriptionColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.descriptionColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        // After construction every write first checks the realm. A null clears the column, which
        // the schema allows because the field is not required.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.descriptionColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.descriptionColKey, value);
        }
    }

    @Override
    public String realmGet$languageCode() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.languageCodeColKey);
    }

    @Override
    public void realmSet$languageCode(String value) {
        // Same rules as realmSet$description, applied to the languageCode column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.languageCodeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.languageCodeColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.languageCodeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.languageCodeColKey, value);
        }
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares a non-embedded class with two persisted and zero computed properties. Each
        // property below is a STRING that is not a primary key, not indexed and not required, so
        // null is a legal value.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "ItemTranslation", false, 2, 0);
        builder.addPersistedProperty("", "description", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "languageCode", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static ItemTranslationColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ItemTranslationColumnInfo(schemaInfo);
    }

    /**
     * With update the row with the JSON's None is reused, otherwise a new row is made. Only keys
     * present in the JSON are written; linked objects and lists are imported through their proxies.
     */
    @SuppressWarnings("cast")
    public static ItemTranslation createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Nothing is excluded and the object is created with acceptDefaultValue true, so the
        // setters below write even while the proxy is still under construction.
        final List<String> excludeFields = Collections.<String> emptyList();
        ItemTranslation obj = null;
        obj = realm.createObjectInternal(ItemTranslation.class, true, excludeFields);
        final ItemTranslationRealmProxyInterface objProxy = (ItemTranslationRealmProxyInterface) obj;
        // Absent keys leave a column at its default, while an explicit JSON null stores null. For
        // {"description": null}, description becomes null and languageCode is left untouched.
        if (json.has("description")) {
            if (json.isNull("description")) {
                objProxy.realmSet$description(null);
            } else {
                objProxy.realmSet$description((String) json.getString("description"));
            }
        }
        if (json.has("languageCode")) {
            if (json.isNull("languageCode")) {
                objProxy.realmSet$languageCode(null);
            } else {
                objProxy.realmSet$languageCode((String) json.getString("languageCode"));
            }
        }
        return obj;
    }

    /** Reads one object from the stream and imports it as createOrUpdateUsingJsonObject does, without update. */
    public static ItemTranslation createUsingJsonStream(Realm realm, android.util.JsonReader reader)
        throws java.io.IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, io.realm.internal.android.JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            // JSON parse errors are rethrown wrapped in IOException, so callers handle a single
            // exception type.
            throw new java.io.IOException(e);
        }
    }

    /**
     * A managed object of this realm is returned as it is; otherwise it is copied (with update, onto
     * the row with the same primary key), its links and lists through copyToRealm.
     */
    public static ItemTranslation copyOrUpdate(Realm realm, ItemTranslationColumnInfo columnInfo, ItemTranslation object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The check compares realm paths, so an object managed by a different realm file falls
        // through and is copied.
        if (object instanceof RealmObjectProxy && RealmObject.isManaged(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // The cache maps each source object to its copy for one copy operation, so an object
        // reached twice yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ItemTranslation) cachedRealmObject;
        }
        // Created with acceptDefaultValue false and registered in the cache before any field is
        // set, so a reference back to this source during copying finds this row instead of
        // recursing.
        ItemTranslation realmObject = realm.createObjectInternal(ItemTranslation.class, false, Collections.<String> emptyList());
        cache.put(object, (RealmObjectProxy) realmObject);
        ItemTranslationRealmProxyInterface realmCopy = (ItemTranslationRealmProxyInterface) realmObject;
        ItemTranslationRealmProxyInterface source = (ItemTranslationRealmProxyInterface) object;
        realmCopy.realmSet$description(source.realmGet$description());
        realmCopy.realmSet$languageCode(source.realmGet$languageCode());
        return realmObject;
    }

    public static long insert(Realm realm, ItemTranslation object, Map<RealmModel,Long> cache) {
        // Delegates to copyToRealm, records the new row's object key in the caller's cache under
        // the source object, and returns that key.
        long objKey = ((RealmObjectProxy) realm.copyToRealm(object)).realmGet$proxyState().getRow$realm().getObjectKey();
        cache.put(object, objKey);
        return objKey;
    }

    public static long insertOrUpdate(Realm realm, ItemTranslation object, Map<RealmModel,Long> cache) {
        // Takes the same path as insert: the object goes through copyToRealm and its key is
        // cached.
        long objKey = ((RealmObjectProxy) realm.copyToRealm(object)).realmGet$proxyState().getRow$realm().getObjectKey();
        cache.put(object, objKey);
        return objKey;
    }

    /**
     * An unmanaged copy, links and lists included down to maxDepth. The cache keeps the smallest
     * depth each object was reached at.
     */
    public static ItemTranslation createDetachedCopy(ItemTranslation realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Returns null past the depth limit. With maxDepth 0, only the top object at depth 0 is
        // copied.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ItemTranslation unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ItemTranslation();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Trace: an object first reached at depth 2 is cached with minDepth 2. Met again at
            // depth 3, the cached copy is returned unchanged. Met at depth 1, its fields are
            // refilled and minDepth drops to 1, so a shallower visit can copy what a deeper one
            // cut off.
            if (currentDepth >= cachedObject.minDepth) {
                return (ItemTranslation) cachedObject.object;
            }
            unmanagedObject = (ItemTranslation) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ItemTranslationRealmProxyInterface unmanagedCopy = (ItemTranslationRealmProxyInterface) unmanagedObject;
        ItemTranslationRealmProxyInterface realmSource = (ItemTranslationRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$description(realmSource.realmGet$description());
        unmanagedCopy.realmSet$languageCode(realmSource.realmGet$languageCode());
        return unmanagedObject;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another instance of exactly this proxy class can be equal, so a plain
        // ItemTranslation never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;
        ItemTranslationRealmProxy other = (ItemTranslationRealmProxy) o;
        if (!proxyState.getRealm$realm().getPath().equals(other.proxyState.getRealm$realm().getPath())) return false;
        if (!proxyState.getRow$realm().getTable().getName().equals(other.proxyState.getRow$realm().getTable().getName())) return false;
        // Two proxies are equal when they point at the same row of the same table in the same
        // realm file, whatever their field values.
        return proxyState.getRow$realm().getObjectKey() == other.proxyState.getRow$realm().getObjectKey();
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();
        // Combines, with the usual 17/31 scheme, the same three parts that equals compares, so
        // equal proxies hash alike. The key's upper and lower 32 bits are XORed to fold the long
        // into an int.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // An invalid object prints a fixed message instead of reading columns.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output has the form ItemTranslation = proxy[{description:x},{languageCode:y}], with a
        // null value printed as the word null.
        StringBuilder stringBuilder = new StringBuilder("ItemTranslation = proxy[");
        stringBuilder.append("{description:");
        stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{languageCode:");
        stringBuilder.append(realmGet$languageCode() != null ? realmGet$languageCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
