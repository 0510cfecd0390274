package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.aldatix.models.Prices;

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
 * Managed proxy for Prices. Every accessor goes through the row held in its ProxyState; code is
 * the primary key and is only set while the object is being built.
 */
public class PricesRealmProxy extends Prices
    implements RealmObjectProxy, PricesRealmProxyInterface {

    /**
     * Column keys for the three Prices columns, resolved once from the schema.
     */
    static final class PricesColumnInfo extends ColumnInfo {
        long e;
        long f;
        long g;

        PricesColumnInfo(OsSchemaInfo schemaInfo) {
            // Three matches the three columns looked up below and the three added in createExpectedObjectSchemaInfo().
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Prices");
            this.e = addColumnDetails("code", "code", objectSchemaInfo);
            this.f = addColumnDetails("price", "price", objectSchemaInfo);
            this.g = addColumnDetails("minimumQuantity", "minimumQuantity", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PricesColumnInfo src = (PricesColumnInfo) rawSrc;
            final PricesColumnInfo dst = (PricesColumnInfo) rawDst;
            dst.e = src.e;
            dst.f = src.f;
            dst.g = src.g;
        }
    }

    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private PricesColumnInfo a;
    private ProxyState<Prices> b;

    PricesRealmProxy() {
        b.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns early once set, so a second call cannot replace the state of a live object.
        if (this.b != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.a = (PricesColumnInfo) context.getColumnInfo();
        this.b = new ProxyState<>(this);
        b.setRealm$realm(context.getRealm());
        b.setRow$realm(context.getRow());
        b.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        b.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$code() {
        b.getRealm$realm().checkIfValid();
        return (java.lang.String) b.getRow$realm().getString(a.e);
    }

    @Override
    public void realmSet$code(String value) {
        if (b.isUnderConstruction()) {
            // Nothing is written while the object is still being built
            return;
        }

        // Any assignment to code is refused once the object is built, even one that repeats the
        // current value, because the value is never compared.
        b.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'code' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public double realmGet$price() {
        b.getRealm$realm().checkIfValid();
        return (double) b.getRow$realm().getDouble(a.f);
    }

    @Override
    public void realmSet$price(double value) {
        if (b.isUnderConstruction()) {
            if (!b.getAcceptDefaultValue$realm()) {
                return;
            }
            b.getRow$realm().getTable().setDouble(a.f, b.getRow$realm().getObjectKey(), value, true);
        } else {
            b.getRealm$realm().checkIfValid();
            b.getRow$realm().setDouble(a.f, value);
        }
    }

    @Override
    public Double realmGet$minimumQuantity() {
        b.getRealm$realm().checkIfValid();
        // Checked before the double read so that a null column comes back as null and not as a
        // number.
        if (b.getRow$realm().isNull(a.g)) {
            return null;
        }
        return (double) b.getRow$realm().getDouble(a.g);
    }

    @Override
    public void realmSet$minimumQuantity(Double value) {
        if (b.isUnderConstruction()) {
            if (!b.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = b.getRow$realm();
            if (value == null) {
                row.getTable().setNull(a.g, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(a.g, row.getObjectKey(), (double) value, true);
            }
        } else {
            b.getRealm$realm().checkIfValid();
            if (value == null) {
                b.getRow$realm().setNull(a.g);
            } else {
                b.getRow$realm().setDouble(a.g, (double) value);
            }
        }
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return b;
    }

    @Override
    public int hashCode() {
        String realmName = b.getRealm$realm().getPath();
        String tableName = b.getRow$realm().getTable().getName();
        long rowIndex = b.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int; row 4294967297 folds to 0 and row 5 to 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PricesRealmProxy aPrices = (PricesRealmProxy) o;

        BaseRealm realm = b.getRealm$realm();
        BaseRealm otherRealm = aPrices.b.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = b.getRow$realm().getTable().getName();
        String otherTableName = aPrices.b.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (b.getRow$realm().getObjectKey() != aPrices.b.getRow$realm().getObjectKey()) return false;

        return true;
    }

    @Override
    public String toString() {
        // Checked first so the getters below are never called on an object that is no longer
        // valid.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Prices = proxy[");
        stringBuilder.append("{code:");
        stringBuilder.append(realmGet$code() != null ? realmGet$code() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{price:");
        stringBuilder.append(realmGet$price());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{minimumQuantity:");
        stringBuilder.append(realmGet$minimumQuantity() != null ? realmGet$minimumQuantity() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds the Prices schema: code is the only column with the fourth argument true, matching
     * its use as the primary key everywhere in this class.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The count of three must match the columns added below.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Prices", false, 3, 0);
        builder.addPersistedProperty("", "code", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "price", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "minimumQuantity", RealmFieldType.DOUBLE, false, false, false);
        return builder.build();
    }

    public static PricesColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PricesColumnInfo(schemaInfo);
    }

    /**
     * Writes all three fields of newObject over the row behind realmObject, which copyOrUpdate() has already
     * looked up and cached.
     */
    static Prices update(Realm realm, PricesColumnInfo columnInfo, Prices realmObject, Prices newObject, Map<RealmModel, RealmObjectProxy> cache, Set flags) {
        final Table table = realm.getTable(Prices.class);
        final OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addString(columnInfo.e, ((PricesRealmProxyInterface) newObject).realmGet$code());
        builder.addDouble(columnInfo.f, ((PricesRealmProxyInterface) newObject).realmGet$price());
        builder.addDouble(columnInfo.g, ((PricesRealmProxyInterface) newObject).realmGet$minimumQuantity());

        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Copies object into realm, or with update true overwrites the row that has the same code.
     */
    public static Prices copyOrUpdate(Realm realm, PricesColumnInfo columnInfo, Prices object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set flags) {
        // An unfrozen proxy from another thread is rejected; one from a realm at the same path is
        // returned unchanged.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A cache hit returns the earlier copy, so an object reached twice in one call is copied
        // only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Prices) cachedRealmObject;
        } else {
            Prices realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(Prices.class);
                long pkColumnIndex = columnInfo.e;
                String value = ((PricesRealmProxyInterface) object).realmGet$code();
                long rowIndex;
                // A null code is looked up as a null key, so at most one row can hold it.
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = table.findFirstString(pkColumnIndex, value);
                }
                // A result of -1 means no row has this code, so the object is created instead of
                // updated.
                if (rowIndex == -1L) {
                    canUpdate = false;
                } else {
                    try {
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                        realmObject = new PricesRealmProxy();
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }

            if (canUpdate) {
                return update(realm, columnInfo, realmObject, object, cache, flags);
            } else {
                return copy(realm, columnInfo, object, update, cache, flags);
            }
        }
    }

    /**
     * Creates a new row from newObject and caches the proxy under newObject before returning it.
     */
    public static Prices copy(Realm realm, PricesColumnInfo columnInfo, Prices newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Prices) cachedRealmObject;
        }

        final Table table = realm.getTable(Prices.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addString(columnInfo.e, ((PricesRealmProxyInterface) newObject).realmGet$code());
        builder.addDouble(columnInfo.f, ((PricesRealmProxyInterface) newObject).realmGet$price());
        builder.addDouble(columnInfo.g, ((PricesRealmProxyInterface) newObject).realmGet$minimumQuantity());

        PricesRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObject);
        return realmObject;
    }

    /**
     * Inserts one object without returning a proxy and gives back its row index.
     */
    public static long insert(Realm realm, Prices object, Map<RealmModel,Long> cache) {
        // An object already managed by a realm at the same path only reports its row.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null
                    && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        final Table table = realm.getTable(Prices.class);
        long tableNativePtr = table.getNativePtr();
        final PricesColumnInfo columnInfo = (PricesColumnInfo) realm.getSchema().getColumnInfo(Prices.class);
        long pkColumnIndex = columnInfo.e;
        String primaryKeyValue = ((PricesRealmProxyInterface) object).realmGet$code();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Creates a row only when no row has this code; when one is found, the key is passed to
        // Table.throwDuplicatePrimaryKeyException.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetDouble(tableNativePtr, columnInfo.f, rowIndex, ((PricesRealmProxyInterface) object).realmGet$price(), false);

        // A null minimumQuantity is not written, so the column keeps what the row already has.
        Double minimumQuantity = ((PricesRealmProxyInterface) object).realmGet$minimumQuantity();
        if (minimumQuantity != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.g, rowIndex, (double) minimumQuantity, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert() over an iterator; already cached objects are skipped, so duplicates are
     * written once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        final Table table = realm.getTable(Prices.class);
        long tableNativePtr = table.getNativePtr();
        final PricesColumnInfo columnInfo = (PricesColumnInfo) realm.getSchema().getColumnInfo(Prices.class);
        long pkColumnIndex = columnInfo.e;
        Prices object = null;
        while (objects.hasNext()) {
            object = (Prices) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    final RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null
                            && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = ((PricesRealmProxyInterface) object).realmGet$code();
                long rowIndex;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetDouble(tableNativePtr, columnInfo.f, rowIndex, ((PricesRealmProxyInterface) object).realmGet$price(), false);

                Double minimumQuantity = ((PricesRealmProxyInterface) object).realmGet$minimumQuantity();
                if (minimumQuantity != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.g, rowIndex, (double) minimumQuantity, false);
                }
            }
        }
    }

    /**
     * Insert-or-update: an existing row with the same code is reused and overwritten.
     */
    public static long insertOrUpdate(Realm realm, Prices object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null
                    && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        final Table table = realm.getTable(Prices.class);
        long tableNativePtr = table.getNativePtr();
        final PricesColumnInfo columnInfo = (PricesColumnInfo) realm.getSchema().getColumnInfo(Prices.class);
        long pkColumnIndex = columnInfo.e;
        String primaryKeyValue = ((PricesRealmProxyInterface) object).realmGet$code();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetDouble(tableNativePtr, columnInfo.f, rowIndex, ((PricesRealmProxyInterface) object).realmGet$price(), false);

        // Unlike insert(), a null minimumQuantity is written as null, clearing any earlier value.
        Double minimumQuantity = ((PricesRealmProxyInterface) object).realmGet$minimumQuantity();
        if (minimumQuantity != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.g, rowIndex, (double) minimumQuantity, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate() over an iterator; already cached objects are skipped.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        final Table table = realm.getTable(Prices.class);
        long tableNativePtr = table.getNativePtr();
        final PricesColumnInfo columnInfo = (PricesColumnInfo) realm.getSchema().getColumnInfo(Prices.class);
        long pkColumnIndex = columnInfo.e;
        Prices object = null;
        while (objects.hasNext()) {
            object = (Prices) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    final RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null
                            && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = ((PricesRealmProxyInterface) object).realmGet$code();
                long rowIndex;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetDouble(tableNativePtr, columnInfo.f, rowIndex, ((PricesRealmProxyInterface) object).realmGet$price(), false);

                Double minimumQuantity = ((PricesRealmProxyInterface) object).realmGet$minimumQuantity();
                if (minimumQuantity != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.g, rowIndex, (double) minimumQuantity, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
                }
            }
        }
    }

    /**
     * Detached copy of a managed Prices, limited to maxDepth and shared through cache.
     */
    public static Prices createDetachedCopy(Prices realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past maxDepth or for a null input the result is null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Prices unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Prices();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy made at the same or a shallower depth is reused; one made deeper, for example
            // cached at 2 and now reached at 1, is refilled and its depth lowered to 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (Prices) cachedObject.object;
            }
            unmanagedObject = (Prices) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        ((PricesRealmProxyInterface) unmanagedObject).realmSet$code(((PricesRealmProxyInterface) realmObject).realmGet$code());
        ((PricesRealmProxyInterface) unmanagedObject).realmSet$price(((PricesRealmProxyInterface) realmObject).realmGet$price());
        ((PricesRealmProxyInterface) unmanagedObject).realmSet$minimumQuantity(((PricesRealmProxyInterface) realmObject).realmGet$minimumQuantity());
        return unmanagedObject;
    }

    static PricesRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // The context is filled before new PricesRealmProxy(), because the proxy reads it in realm$injectObjectContext(), and it is
        // cleared afterwards.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Prices.class), false, Collections.<String> emptyList());
        PricesRealmProxy obj = new PricesRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Builds or updates a managed Prices from a JSONObject; code is required unless an existing
     * row is found by it.
     */
    public static Prices createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        Prices obj = null;
        // With update true, a row whose code matches is reused, and a null code matches the null
        // key.
        if (update) {
            Table table = realm.getTable(Prices.class);
            final PricesColumnInfo columnInfo = (PricesColumnInfo) realm.getSchema().getColumnInfo(Prices.class);
            long pkColumnIndex = columnInfo.e;
            long rowIndex;
            if (json.isNull("code")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("code"));
            }
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Prices.class), false, Collections.<String> emptyList());
                    obj = new PricesRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // A new object needs code present in the JSON, though it may be null.
            if (json.has("code")) {
                if (json.isNull("code")) {
                    obj = (PricesRealmProxy) realm.createObjectInternal(Prices.class, null, true, excludeFields);
                } else {
                    obj = (PricesRealmProxy) realm.createObjectInternal(Prices.class, json.getString("code"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'code'.");
            }
        }
        // A missing price leaves the field as it is, but an explicit null is refused.
        if (json.has("price")) {
            if (json.isNull("price")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'price' to null.");
            } else {
                ((PricesRealmProxyInterface) obj).realmSet$price((double) json.getDouble("price"));
            }
        }
        // For minimumQuantity an explicit null clears the value.
        if (json.has("minimumQuantity")) {
            if (json.isNull("minimumQuantity")) {
                ((PricesRealmProxyInterface) obj).realmSet$minimumQuantity(null);
            } else {
                ((PricesRealmProxyInterface) obj).realmSet$minimumQuantity((double) json.getDouble("minimumQuantity"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object into an unmanaged Prices and only then hands it to realm.copyToRealm.
     */
    public static Prices createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        final Prices obj = new Prices();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("code")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((PricesRealmProxyInterface) obj).realmSet$code((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((PricesRealmProxyInterface) obj).realmSet$code(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("price")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'price' to null.");
                } else {
                    ((PricesRealmProxyInterface) obj).realmSet$price((double) reader.nextDouble());
                }
            } else if (name.equals("minimumQuantity")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((PricesRealmProxyInterface) obj).realmSet$minimumQuantity((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    ((PricesRealmProxyInterface) obj).realmSet$minimumQuantity(null);
                }
            } else {
                // Unknown names are skipped so that extra fields do not stop the read.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after the whole object has been read, so a code that comes after other fields
        // still counts.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'code'.");
        }
        return (Prices) realm.copyToRealm(obj);
    }
}
