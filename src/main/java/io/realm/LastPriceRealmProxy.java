/*
 * Binds a LastPrice object to one row of its stored table. Each getter reads, and each setter
 * writes, a column through the row held in proxyState, and the column keys are looked up once by
 * name in LastPriceColumnInfo. A proxy takes its realm, row and options from the object context in
 * realm$injectObjectContext. Until construction finishes, setters write only when default values
 * are accepted. The static methods move data in and out: JSON objects and streams, unmanaged
 * objects copied by the string primary key id, insert helpers built on copyToRealm, and
 * depth-limited detached copies. equals and hashCode identify a proxy by realm path, table name
 * and object key.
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
 * Proxy for LastPrice: a managed LastPrice reads and writes its row through proxyState and the column keys in
 * columnInfo. Links and lists hold the object keys of the linked rows.
 */
public class LastPriceRealmProxy extends com.aldatix.models.LastPrice
        implements RealmObjectProxy, LastPriceRealmProxyInterface {

    /**
     * Holds the column key of each of the nine persisted fields, resolved by name in the LastPrice
     * schema; every accessor reads its key from here rather than looking the column up by name.
     */
    static final class LastPriceColumnInfo extends ColumnInfo {
        long idColKey;
        long customerIdColKey;
        long dateColKey;
        long documentNoColKey;
        long itemIdColKey;
        long quantityColKey;
        long priceColKey;
        long unitCodeColKey;
        long typeColKey;

        /**
         * super(9) sizes the info for nine columns, which matches the nine addColumnDetails calls
         * below and the nine properties declared in createExpectedObjectSchemaInfo; adding a field
         * means changing all three.
         */
        LastPriceColumnInfo(OsSchemaInfo schemaInfo) {
            super(9);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("LastPrice");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.customerIdColKey = addColumnDetails("customerId", "customerId", objectSchemaInfo);
            this.dateColKey = addColumnDetails("date", "date", objectSchemaInfo);
            this.documentNoColKey = addColumnDetails("documentNo", "documentNo", objectSchemaInfo);
            this.itemIdColKey = addColumnDetails("itemId", "itemId", objectSchemaInfo);
            this.quantityColKey = addColumnDetails("quantity", "quantity", objectSchemaInfo);
            this.priceColKey = addColumnDetails("price", "price", objectSchemaInfo);
            this.unitCodeColKey = addColumnDetails("unitCode", "unitCode", objectSchemaInfo);
            this.typeColKey = addColumnDetails("type", "type", objectSchemaInfo);
        }

        /**
         * Copies every column key from src to dst. Both must be LastPriceColumnInfo or the casts
         * throw ClassCastException, and a new field needs its own line here or dst keeps a stale
         * key.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final LastPriceColumnInfo src = (LastPriceColumnInfo) rawSrc;
            final LastPriceColumnInfo dst = (LastPriceColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.customerIdColKey = src.customerIdColKey;
            dst.dateColKey = src.dateColKey;
            dst.documentNoColKey = src.documentNoColKey;
            dst.itemIdColKey = src.itemIdColKey;
            dst.quantityColKey = src.quantityColKey;
            dst.priceColKey = src.priceColKey;
            dst.unitCodeColKey = src.unitCodeColKey;
            dst.typeColKey = src.typeColKey;
        }
    }

    /**
     * Built once, when the class is initialized, and the same instance is handed to every caller
     * of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs; every accessor dereferences
     * them, so a proxy is unusable before injection.
     */
    private LastPriceColumnInfo columnInfo;
    private ProxyState<LastPrice> proxyState;

    /**
     * proxyState must already have been set by realm$injectObjectContext before this body runs.
     * Marking construction finished moves the setters from the default-value path to the normal
     * path with validity checks.
     */
    LastPriceRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies realm, row, column info, the default-value flag and the excluded fields from the
     * current object context. It returns at once if proxyState is already set, so a second call
     * keeps the first context.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (LastPriceColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<LastPrice>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Each getter first checks that the owning realm is still valid, then reads its column from
     * the row by key.
     */
    @Override
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * During construction the call is ignored, so the row keeps the key it was created with. After
     * construction it always throws, because id is the primary key.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$customerId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.customerIdColKey);
    }

    /**
     * Pattern shared by the nullable String setters. During construction the value is written only
     * if default values are accepted, through the table with the row's object key and a trailing
     * true flag. After construction the setter checks validity and writes through the row. A null
     * value clears the cell instead of storing a string.
     */
    @Override
    public void realmSet$customerId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.customerIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.customerIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.customerIdColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.customerIdColKey, value);
        }
    }

    @Override
    public String realmGet$date() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.dateColKey);
    }

    @Override
    public void realmSet$date(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.dateColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.dateColKey, value);
        }
    }

    @Override
    public String realmGet$documentNo() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.documentNoColKey);
    }

    @Override
    public void realmSet$documentNo(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.documentNoColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.documentNoColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.documentNoColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.documentNoColKey, value);
        }
    }

    @Override
    public String realmGet$itemId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.itemIdColKey);
    }

    @Override
    public void realmSet$itemId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.itemIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.itemIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.itemIdColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.itemIdColKey, value);
        }
    }

    @Override
    public double realmGet$quantity() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getDouble(columnInfo.quantityColKey);
    }

    /**
     * A primitive double cannot be null, so this setter and the other primitive setters have no
     * null branch.
     */
    @Override
    public void realmSet$quantity(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.quantityColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.quantityColKey, value);
    }

    @Override
    public double realmGet$price() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getDouble(columnInfo.priceColKey);
    }

    @Override
    public void realmSet$price(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.priceColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.priceColKey, value);
    }

    @Override
    public String realmGet$unitCode() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.unitCodeColKey);
    }

    @Override
    public void realmSet$unitCode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.unitCodeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.unitCodeColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.unitCodeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.unitCodeColKey, value);
        }
    }

    /**
     * The column is read as a long and narrowed to int, so a stored value outside int range keeps
     * only its low 32 bits; for example, 4294967297 reads back as 1.
     */
    @Override
    public int realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.typeColKey);
    }

    /**
     * An int widens to long without loss, so any int written here reads back unchanged through
     * realmGet$type.
     */
    @Override
    public void realmSet$type(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.typeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.typeColKey, value);
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Declares nine persisted properties and no computed ones. By its flags, id is the primary key
     * and is not required, the other String fields are nullable, and quantity, price and type are
     * required, which matches the JSON import rejecting null for those three.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "LastPrice", false, 9, 0);
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "customerId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "date", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "documentNo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "itemId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "quantity", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "price", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "unitCode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "type", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column keys against the given schema, which must contain a LastPrice class.
     */
    public static LastPriceColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new LastPriceColumnInfo(schemaInfo);
    }

    /**
     * With update the row with the JSON's id is reused, otherwise a new row is made. Only keys
     * present in the JSON are written; linked objects and lists are imported through their proxies.
     */
    @SuppressWarnings("cast")
    public static LastPrice createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No field is excluded, so every field stays writable during the import.
        final List<String> excludeFields = Collections.<String> emptyList();
        LastPrice obj = null;
        // With update, an existing row is looked up by id. JSONObject.isNull is true both for a
        // null value and for an absent key, so a missing id searches for the row whose id is null.
        if (update) {
            Table table = realm.getTable(LastPrice.class);
            long pkColumnKey = ((LastPriceColumnInfo) realm.getSchema().getColumnInfo(LastPrice.class)).idColKey;
            long objKey = json.isNull("id") ? table.findFirstNull(pkColumnKey) : table.findFirstString(pkColumnKey, json.getString("id"));
            // Table.NO_MATCH means no row has that id; obj then stays null and a new row is
            // created below.
            if (objKey != Table.NO_MATCH) {
                obj = realm.get(LastPrice.class, objKey, false, excludeFields);
            }
        }
        if (obj == null) {
            // For example, with update false, {"price": 2} throws here, while {"id": null} creates
            // a row with a null id.
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            // The id is passed when the row is created because the id setter refuses changes once
            // construction is finished.
            obj = realm.createObjectInternal(LastPrice.class, json.isNull("id") ? null : json.getString("id"), true, excludeFields);
        }
        final LastPriceRealmProxyInterface objProxy = (LastPriceRealmProxyInterface) obj;
        // Keys absent from the JSON are left untouched, so with update a partial JSON changes only
        // the fields it names; a key that is present with a null value clears a String field.
        if (json.has("customerId")) {
            if (json.isNull("customerId")) {
                objProxy.realmSet$customerId(null);
            } else {
                objProxy.realmSet$customerId((String) json.getString("customerId"));
            }
        }
        if (json.has("date")) {
            if (json.isNull("date")) {
                objProxy.realmSet$date(null);
            } else {
                objProxy.realmSet$date((String) json.getString("date"));
            }
        }
        if (json.has("documentNo")) {
            if (json.isNull("documentNo")) {
                objProxy.realmSet$documentNo(null);
            } else {
                objProxy.realmSet$documentNo((String) json.getString("documentNo"));
            }
        }
        if (json.has("itemId")) {
            if (json.isNull("itemId")) {
                objProxy.realmSet$itemId(null);
            } else {
                objProxy.realmSet$itemId((String) json.getString("itemId"));
            }
        }
        // quantity, price and type are primitives, so an explicit null throws
        // IllegalArgumentException instead of being stored.
        if (json.has("quantity")) {
            if (json.isNull("quantity")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'quantity' to null.");
            }
            // JSONObject.getDouble also coerces a numeric string such as "2.5"; a value that
            // cannot be converted throws JSONException.
            objProxy.realmSet$quantity((double) json.getDouble("quantity"));
        }
        if (json.has("price")) {
            if (json.isNull("price")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'price' to null.");
            }
            objProxy.realmSet$price((double) json.getDouble("price"));
        }
        if (json.has("unitCode")) {
            if (json.isNull("unitCode")) {
                objProxy.realmSet$unitCode(null);
            } else {
                objProxy.realmSet$unitCode((String) json.getString("unitCode"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
            }
            // JSONObject.getInt coerces other numbers, so a JSON value of 2.9 is stored as 2.
            objProxy.realmSet$type((int) json.getInt("type"));
        }
        return obj;
    }

    /** Reads one object from the stream and imports it as createOrUpdateUsingJsonObject does, without update. */
    public static LastPrice createUsingJsonStream(Realm realm, android.util.JsonReader reader)
        throws java.io.IOException {
        // Update is always false here, so a row is created whenever no row with this id already
        // exists. JSONException is rethrown as IOException so stream callers handle a single
        // checked exception type.
        try {
            return createOrUpdateUsingJsonObject(realm, io.realm.internal.android.JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new java.io.IOException(e);
        }
    }

    /**
     * A managed object of this realm is returned as it is; otherwise it is copied (with update, onto
     * the row with the same primary key), its links and lists through copyToRealm.
     */
    public static LastPrice copyOrUpdate(Realm realm, LastPriceColumnInfo columnInfo, LastPrice object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // An object that is already managed by a realm with the same path is returned unchanged,
        // and no copy is made.
        if (object instanceof RealmObjectProxy && RealmObject.isManaged(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // The cache maps source objects already copied in this call chain to their managed copies,
        // so the same source always yields the same row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (LastPrice) cachedRealmObject;
        }
        final List<String> excludeFields = Collections.<String> emptyList();
        LastPriceRealmProxyInterface source = (LastPriceRealmProxyInterface) object;
        // The primary key is read first because it is needed both for the lookup and to create the
        // row, and it cannot be set afterwards.
        String pk = source.realmGet$id();
        LastPrice realmObject = null;
        // With update, an existing row with the same id, null included, is reused and all of its
        // other fields are overwritten below.
        if (update) {
            Table table = realm.getTable(LastPrice.class);
            long objKey = pk == null ? table.findFirstNull(columnInfo.idColKey) : table.findFirstString(columnInfo.idColKey, pk);
            if (objKey != Table.NO_MATCH) {
                realmObject = realm.get(LastPrice.class, objKey, false, excludeFields);
            }
        }
        if (realmObject == null) {
            realmObject = realm.createObjectInternal(LastPrice.class, pk, false, excludeFields);
        }
        // The source is registered in the cache before its fields are copied, so any lookup of
        // this source during the copy finds this row.
        cache.put(object, (RealmObjectProxy) realmObject);
        LastPriceRealmProxyInterface target = (LastPriceRealmProxyInterface) realmObject;
        // Every non-key field is copied, nulls included, so with update the row ends up matching
        // the source rather than keeping its old values.
        target.realmSet$customerId(source.realmGet$customerId());
        target.realmSet$date(source.realmGet$date());
        target.realmSet$documentNo(source.realmGet$documentNo());
        target.realmSet$itemId(source.realmGet$itemId());
        target.realmSet$quantity(source.realmGet$quantity());
        target.realmSet$price(source.realmGet$price());
        target.realmSet$unitCode(source.realmGet$unitCode());
        target.realmSet$type(source.realmGet$type());
        return realmObject;
    }

    /**
     * Delegates to copyToRealm and records the object key of the resulting row in the cache under
     * this source.
     */
    public static long insert(Realm realm, LastPrice object, Map<RealmModel,Long> cache) {
        long objKey = ((RealmObjectProxy) realm.copyToRealm(object)).realmGet$proxyState().getRow$realm().getObjectKey();
        cache.put(object, objKey);
        return objKey;
    }

    /**
     * Works like insert but goes through copyToRealmOrUpdate, so a row with the same id is
     * overwritten and its key is returned.
     */
    public static long insertOrUpdate(Realm realm, LastPrice object, Map<RealmModel,Long> cache) {
        long objKey = ((RealmObjectProxy) realm.copyToRealmOrUpdate(object)).realmGet$proxyState().getRow$realm().getObjectKey();
        cache.put(object, objKey);
        return objKey;
    }

    /**
     * An unmanaged copy, links and lists included down to maxDepth. The cache keeps the smallest
     * depth each object was reached at.
     */
    public static LastPrice createDetachedCopy(LastPrice realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past maxDepth, or for a null object, the result is null. For example, with maxDepth 0
        // the top object at depth 0 is copied, but anything reached at depth 1 is not.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        LastPrice unmanagedObject;
        // On the first visit the new unmanaged object is cached with its depth before its fields
        // are filled.
        if (cachedObject == null) {
            unmanagedObject = new LastPrice();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // If the object was seen before at the same or a smaller depth, the existing copy is
            // returned as it is. If it was seen only deeper, for example cached at depth 2 and now
            // reached at depth 1, the same object is refilled and minDepth is lowered to 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (LastPrice) cachedObject.object;
            }
            unmanagedObject = (LastPrice) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        LastPriceRealmProxyInterface unmanagedCopy = (LastPriceRealmProxyInterface) unmanagedObject;
        LastPriceRealmProxyInterface realmSource = (LastPriceRealmProxyInterface) realmObject;
        // Unlike copyOrUpdate, which passes id at row creation, the detached copy receives id
        // through its setter like any other field.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$customerId(realmSource.realmGet$customerId());
        unmanagedCopy.realmSet$date(realmSource.realmGet$date());
        unmanagedCopy.realmSet$documentNo(realmSource.realmGet$documentNo());
        unmanagedCopy.realmSet$itemId(realmSource.realmGet$itemId());
        unmanagedCopy.realmSet$quantity(realmSource.realmGet$quantity());
        unmanagedCopy.realmSet$price(realmSource.realmGet$price());
        unmanagedCopy.realmSet$unitCode(realmSource.realmGet$unitCode());
        unmanagedCopy.realmSet$type(realmSource.realmGet$type());
        return unmanagedObject;
    }

    /**
     * Two proxies are equal when they share class, realm path, table name and object key; field
     * values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LastPriceRealmProxy other = (LastPriceRealmProxy) o;
        if (!proxyState.getRealm$realm().getPath().equals(other.proxyState.getRealm$realm().getPath())) return false;
        if (!proxyState.getRow$realm().getTable().getName().equals(other.proxyState.getRow$realm().getTable().getName())) return false;
        return proxyState.getRow$realm().getObjectKey() == other.proxyState.getRow$realm().getObjectKey();
    }

    /**
     * Combines the same three parts that equals uses, so equal proxies share a hash. The object
     * key is folded to 32 bits by xoring its two halves: objKey 5 gives 5, and 4294967299 (2^32+3)
     * gives 3 xor 1 = 2.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    /**
     * An invalid object prints as Invalid object without its row being read. Otherwise an object
     * with id a and every other field null or zero prints as LastPrice =
     * proxy[{id:a},{customerId:null},...,{type:0}].
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("LastPrice = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customerId:");
        stringBuilder.append(realmGet$customerId() != null ? realmGet$customerId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{date:");
        stringBuilder.append(realmGet$date() != null ? realmGet$date() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{documentNo:");
        stringBuilder.append(realmGet$documentNo() != null ? realmGet$documentNo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{itemId:");
        stringBuilder.append(realmGet$itemId() != null ? realmGet$itemId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{quantity:");
        stringBuilder.append(realmGet$quantity());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{price:");
        stringBuilder.append(realmGet$price());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{unitCode:");
        stringBuilder.append(realmGet$unitCode() != null ? realmGet$unitCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
