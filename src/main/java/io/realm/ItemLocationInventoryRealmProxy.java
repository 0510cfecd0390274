/*
 * Maps ItemLocationInventory objects onto rows of a Realm table keyed by the string systemId, and
 * moves data between those rows, unmanaged objects and JSON. Each proxy reads its realm, row and
 * column keys once from the thread-local object context, and every accessor then goes through that
 * shared ProxyState and the keys resolved by ItemLocationInventoryColumnInfo. Setters write
 * straight to the table while the proxy is under construction and through the checked row
 * afterwards. The static methods look up a row by systemId, where a null key matches the null-key
 * row, and then wrap it with newProxyInstance, rewrite it through update, or create a new row.
 * insert treats an existing key as a duplicate while insertOrUpdate reuses its row, and the caches
 * passed in map each source object to its result so repeats are handled once.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.aldatix.models.ItemLocationInventory;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Row;
import io.realm.internal.RealmObjectProxy;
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

public class ItemLocationInventoryRealmProxy extends ItemLocationInventory
    implements RealmObjectProxy, ItemLocationInventoryRealmProxyInterface {

    /**
     * Column keys for the six fields, resolved by name against the "ItemLocationInventory" schema.
     * The count passed to super must equal the number of keys looked up.
     */
    static final class ItemLocationInventoryColumnInfo extends ColumnInfo {
        /**
         * e receives the key that addColumnDetails returns for systemId. Every lookup by primary
         * key in this class reads this field.
         */
        long e;
        /**
         * f to j are filled in the constructor from itemId, locationCode, inventoryQuantity,
         * inventoryStatus and deleted, in that order. Which key each field gets depends only on
         * the name passed to addColumnDetails, not on the order of the declarations.
         */
        long f;
        long g;
        long h;
        long i;
        long j;

        ItemLocationInventoryColumnInfo(OsSchemaInfo schemaInfo) {
            super(6);
            // The object schema is fetched by the name "ItemLocationInventory", the same class
            // name used when createExpectedObjectSchemaInfo builds the expected schema.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ItemLocationInventory");
            this.e = addColumnDetails("systemId", "systemId", objectSchemaInfo);
            this.f = addColumnDetails("itemId", "itemId", objectSchemaInfo);
            this.g = addColumnDetails("locationCode", "locationCode", objectSchemaInfo);
            this.h = addColumnDetails("inventoryQuantity", "inventoryQuantity", objectSchemaInfo);
            this.i = addColumnDetails("inventoryStatus", "inventoryStatus", objectSchemaInfo);
            this.j = addColumnDetails("deleted", "deleted", objectSchemaInfo);
        }

        /**
         * Every key must be copied here. A field added to ItemLocationInventoryColumnInfo but left out keeps a stale key in
         * dst.
         */
        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            // Both casts throw ClassCastException if either argument is another ColumnInfo
            // subclass, so copy works only between two instances of this class.
            final ItemLocationInventoryColumnInfo srcInfo = (ItemLocationInventoryColumnInfo) src;
            final ItemLocationInventoryColumnInfo dstInfo = (ItemLocationInventoryColumnInfo) dst;
            dstInfo.e = srcInfo.e;
            dstInfo.f = srcInfo.f;
            dstInfo.g = srcInfo.g;
            dstInfo.h = srcInfo.h;
            dstInfo.i = srcInfo.i;
            dstInfo.j = srcInfo.j;
        }
    }

    /**
     * Built once when the class loads, so every call to getExpectedObjectSchemaInfo returns this
     * same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for this proxy's table, taken from the object context in
     * realm$injectObjectContext. Every getter and setter reads its key from here.
     */
    private ItemLocationInventoryColumnInfo a;
    /**
     * Holds this proxy's realm, row, default-value flag and construction state. It is null until
     * realm$injectObjectContext runs, and every accessor dereferences it.
     */
    private ProxyState<ItemLocationInventory> b;

    ItemLocationInventoryRealmProxy() {
        // Ends the construction phase. From here on, setters take the row path with checkIfValid,
        // and realmSet$systemId throws. b is dereferenced on this line, so it must already be set
        // when the constructor body runs.
        b.setConstructionFinished();
    }

    /**
     * Copies the proxy's state from the thread-local object context, which callers fill with
     * objectContext.set(...) before constructing a proxy and release with objectContext.clear()
     * afterwards. Once b is set, later calls return at once, so the first context read wins.
     */
    @Override
    public void realm$injectObjectContext() {
        // Without this guard, a second call would replace the row and column keys with whatever
        // the context holds at that moment, which may be another object's row.
        if (this.b != null) {
            return;
        }
        // objectContext is per thread, so the caller must fill it and construct the proxy on that
        // same thread.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cast holds only when the context was filled with this class's column info, as
        // newProxyInstance and the lookup paths in this class do.
        this.a = (ItemLocationInventoryColumnInfo) objectContext.getColumnInfo();
        this.b = new ProxyState<ItemLocationInventory>(this);
        b.setRealm$realm(objectContext.getRealm());
        b.setRow$realm(objectContext.getRow());
        // This flag decides whether setters write or return silently while the proxy is still
        // under construction.
        b.setAcceptDefaultValue$realm(objectContext.getAcceptDefaultValue());
        b.setExcludeFields$realm(objectContext.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$systemId() {
        // The realm is checked before each read, so a getter on an unusable realm throws instead
        // of touching the row.
        b.getRealm$realm().checkIfValid();
        // The result can be null because all three string columns are declared with their last
        // flag false, unlike the doubles and the boolean.
        return (java.lang.String) b.getRow$realm().getString(a.e);
    }

    /**
     * The key is accepted only while b.isUnderConstruction() holds. Otherwise this always throws, so systemId cannot
     * be reassigned on an existing proxy.
     */
    @Override
    public void realmSet$systemId(String value) {
        // During construction the value is dropped here. The key reaches the row when the row
        // itself is created, for example through createObjectInternal with the key or through
        // createRowWithPrimaryKey.
        if (b.isUnderConstruction()) {
            return;
        } else {
            // Validity is checked first, so on an unusable realm the caller sees that error rather
            // than the primary-key message below.
            b.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'systemId' cannot be changed after object was created.");
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$itemId() {
        b.getRealm$realm().checkIfValid();
        return (java.lang.String) b.getRow$realm().getString(a.f);
    }

    /**
     * When b.isUnderConstruction() holds, the write goes straight to the table by row index, and returns silently if
     * b.getAcceptDefaultValue$realm() is false. Otherwise it goes through the row. The other setters follow the same two
     * paths.
     */
    @Override
    public void realmSet$itemId(String value) {
        if (b.isUnderConstruction()) {
            if (!b.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = b.getRow$realm();
            // Null has to go through setNull, so setString is only ever called with a non-null
            // value.
            if (value == null) {
                row.getTable().setNull(a.f, row.getObjectKey(), true);
            } else {
                row.getTable().setString(a.f, row.getObjectKey(), value, true);
            }
        } else {
            b.getRealm$realm().checkIfValid();
            if (value == null) {
                b.getRow$realm().setNull(a.f);
            } else {
                b.getRow$realm().setString(a.f, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$locationCode() {
        b.getRealm$realm().checkIfValid();
        return (java.lang.String) b.getRow$realm().getString(a.g);
    }

    @Override
    public void realmSet$locationCode(String value) {
        // Same two paths as realmSet$itemId, but writing column g.
        if (b.isUnderConstruction()) {
            if (!b.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = b.getRow$realm();
            if (value == null) {
                row.getTable().setNull(a.g, row.getObjectKey(), true);
            } else {
                row.getTable().setString(a.g, row.getObjectKey(), value, true);
            }
        } else {
            b.getRealm$realm().checkIfValid();
            if (value == null) {
                b.getRow$realm().setNull(a.g);
            } else {
                b.getRow$realm().setString(a.g, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public double realmGet$inventoryQuantity() {
        b.getRealm$realm().checkIfValid();
        return (double) b.getRow$realm().getDouble(a.h);
    }

    @Override
    public void realmSet$inventoryQuantity(double value) {
        // Doubles have no null branch because the column is declared non-nullable, so any value,
        // including 0.0 or NaN, is written as given.
        if (b.isUnderConstruction()) {
            if (!b.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = b.getRow$realm();
            row.getTable().setDouble(a.h, row.getObjectKey(), value, true);
        } else {
            b.getRealm$realm().checkIfValid();
            b.getRow$realm().setDouble(a.h, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public double realmGet$inventoryStatus() {
        b.getRealm$realm().checkIfValid();
        // inventoryStatus is stored as a double, just like the quantity, so a status of 2 reads
        // back as 2.0.
        return (double) b.getRow$realm().getDouble(a.i);
    }

    @Override
    public void realmSet$inventoryStatus(double value) {
        if (b.isUnderConstruction()) {
            if (!b.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = b.getRow$realm();
            row.getTable().setDouble(a.i, row.getObjectKey(), value, true);
        } else {
            b.getRealm$realm().checkIfValid();
            b.getRow$realm().setDouble(a.i, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$deleted() {
        b.getRealm$realm().checkIfValid();
        return (boolean) b.getRow$realm().getBoolean(a.j);
    }

    @Override
    public void realmSet$deleted(boolean value) {
        // Same pattern as the double setters. False is written as a real value, not treated as
        // absent.
        if (b.isUnderConstruction()) {
            if (!b.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = b.getRow$realm();
            row.getTable().setBoolean(a.j, row.getObjectKey(), value, true);
        } else {
            b.getRealm$realm().checkIfValid();
            b.getRow$realm().setBoolean(a.j, value);
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Six properties and no computed ones, matching super(6) in ItemLocationInventoryColumnInfo. The first flag is true
        // only for systemId, which every lookup below uses as the key. The last flag is true
        // exactly for the three fields whose nulls are rejected on import.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "ItemLocationInventory", false, 6, 0);
        // Properties are added in field order. The column keys are still looked up by name in
        // ItemLocationInventoryColumnInfo, so this order does not decide which key a field
        // receives.
        builder.addPersistedProperty("", "systemId", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "itemId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "locationCode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "inventoryQuantity", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "inventoryStatus", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "deleted", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    /**
     * Returns the shared instance built at class load, never a fresh copy.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates a new ColumnInfo on each call, with keys resolved against the given schemaInfo, so
     * each schema gets its own set of keys.
     */
    public static ItemLocationInventoryColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ItemLocationInventoryColumnInfo(schemaInfo);
    }

    public static ItemLocationInventory createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Passed to createObjectInternal, so no fields are excluded when the new object is
        // created.
        final List<String> excludeFields = Collections.<String> emptyList();
        ItemLocationInventory obj = null;
        // Without update, no lookup takes place, and control goes straight to createObjectInternal
        // below.
        if (update) {
            Table table = realm.getTable(ItemLocationInventory.class);
            // The column info comes from the realm's own schema, so pkColumnIndex matches the open
            // file.
            ItemLocationInventoryColumnInfo columnInfo = (ItemLocationInventoryColumnInfo) realm.getSchema().getColumnInfo(ItemLocationInventory.class);
            long pkColumnIndex = columnInfo.e;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true when the key is absent. So, with update set, a JSON
            // object that has no systemId looks up the row whose key is null rather than failing
            // here.
            if (json.isNull("systemId")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("systemId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context is filled with acceptDefaultValue false, and the proxy leaves
                    // construction inside its constructor. The JSON setters below therefore take
                    // the row path with validity checks.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(ItemLocationInventory.class), false, Collections.<String> emptyList());
                    obj = new io.realm.ItemLocationInventoryRealmProxy();
                } finally {
                    // Clearing in finally means a failing constructor does not leave this row in
                    // the thread's context for the next proxy built there.
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // has is false only for a missing key, while isNull is true both for a missing key and
            // for an explicit null. Together the two checks tell those cases apart.
            if (json.has("systemId")) {
                if (json.isNull("systemId")) {
                    // An explicit JSON null for systemId is passed on as a null key to
                    // createObjectInternal.
                    obj = (io.realm.ItemLocationInventoryRealmProxy) realm.createObjectInternal(ItemLocationInventory.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.ItemLocationInventoryRealmProxy) realm.createObjectInternal(ItemLocationInventory.class, json.getString("systemId"), true, excludeFields);
                }
            } else {
                // Reached only when no existing row was reused. With update set, a missing key
                // that matched a null-key row above never gets here.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'systemId'.");
            }
        }
        // Fields absent from the JSON keep their current value. A JSON null clears the two string
        // fields.
        if (json.has("itemId")) {
            if (json.isNull("itemId")) {
                ((ItemLocationInventoryRealmProxyInterface) obj).realmSet$itemId(null);
            } else {
                ((ItemLocationInventoryRealmProxyInterface) obj).realmSet$itemId((String) json.getString("itemId"));
            }
        }
        if (json.has("locationCode")) {
            if (json.isNull("locationCode")) {
                ((ItemLocationInventoryRealmProxyInterface) obj).realmSet$locationCode(null);
            } else {
                ((ItemLocationInventoryRealmProxyInterface) obj).realmSet$locationCode((String) json.getString("locationCode"));
            }
        }
        if (json.has("inventoryQuantity")) {
            if (json.isNull("inventoryQuantity")) {
                // Rejected because the schema declares this column with its last flag true, unlike
                // the strings. Fields set earlier in this call stay set on obj when this throws.
                throw new IllegalArgumentException("Trying to set non-nullable field 'inventoryQuantity' to null.");
            } else {
                ((ItemLocationInventoryRealmProxyInterface) obj).realmSet$inventoryQuantity((double) json.getDouble("inventoryQuantity"));
            }
        }
        // Same non-null rule as inventoryQuantity. Fields already set in this call stay set when
        // this throws.
        if (json.has("inventoryStatus")) {
            if (json.isNull("inventoryStatus")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'inventoryStatus' to null.");
            } else {
                ((ItemLocationInventoryRealmProxyInterface) obj).realmSet$inventoryStatus((double) json.getDouble("inventoryStatus"));
            }
        }
        // getBoolean throws JSONException when the value cannot be read as a boolean, and the
        // fields set before it stay on obj.
        if (json.has("deleted")) {
            if (json.isNull("deleted")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'deleted' to null.");
            } else {
                ((ItemLocationInventoryRealmProxyInterface) obj).realmSet$deleted((boolean) json.getBoolean("deleted"));
            }
        }
        // obj is always managed here: either the proxy for the reused row or the object returned
        // by createObjectInternal.
        return obj;
    }

    /**
     * Builds an unmanaged object from the stream and hands it to realm.copyToRealm only after the whole
     * object is read. Unknown names are skipped, and a repeated name overwrites the earlier value.
     */
    @SuppressWarnings("cast")
    public static ItemLocationInventory createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain unmanaged instance, outside any realm until copyToRealm runs at the end.
        ItemLocationInventory obj = new ItemLocationInventory();
        boolean jsonHasPrimaryKey = false;
        // beginObject expects the reader to be at the start of an object. Any other token throws
        // an exception before a field is read.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("systemId")) {
                if (reader.peek() == JsonToken.NULL) {
                    // A null key still counts as present. Only a missing systemId throws after the
                    // object is read.
                    jsonHasPrimaryKey = true;
                    reader.skipValue();
                    ((ItemLocationInventoryRealmProxyInterface) obj).realmSet$systemId(null);
                } else {
                    ((ItemLocationInventoryRealmProxyInterface) obj).realmSet$systemId((String) reader.nextString());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("itemId")) {
                // String fields accept a JSON null. Only the three non-nullable fields throw on
                // null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ItemLocationInventoryRealmProxyInterface) obj).realmSet$itemId(null);
                } else {
                    ((ItemLocationInventoryRealmProxyInterface) obj).realmSet$itemId((String) reader.nextString());
                }
            } else if (name.equals("locationCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ItemLocationInventoryRealmProxyInterface) obj).realmSet$locationCode(null);
                } else {
                    ((ItemLocationInventoryRealmProxyInterface) obj).realmSet$locationCode((String) reader.nextString());
                }
            } else if (name.equals("inventoryQuantity")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The value is consumed before throwing. The reader is still left inside the
                    // object, with endObject not yet called.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'inventoryQuantity' to null.");
                } else {
                    ((ItemLocationInventoryRealmProxyInterface) obj).realmSet$inventoryQuantity((double) reader.nextDouble());
                }
            } else if (name.equals("inventoryStatus")) {
                // As with the quantity, the value is read with nextDouble. A null is consumed and
                // then rejected, before any later fields are read.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'inventoryStatus' to null.");
                } else {
                    ((ItemLocationInventoryRealmProxyInterface) obj).realmSet$inventoryStatus((double) reader.nextDouble());
                }
            } else if (name.equals("deleted")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'deleted' to null.");
                } else {
                    ((ItemLocationInventoryRealmProxyInterface) obj).realmSet$deleted((boolean) reader.nextBoolean());
                }
            } else {
                // skipValue consumes the whole value, including any nested objects or arrays, so
                // the loop stays aligned on the next name.
                reader.skipValue();
            }
        }
        // Reached only if no field threw. It consumes the closing brace of the object.
        reader.endObject();
        // The key check runs only after the whole object has been read, so a stream without
        // systemId is fully consumed before this throws.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'systemId'.");
        }
        // copyToRealm stores the unmanaged obj and returns the managed result. The obj built here
        // is not itself returned.
        return realm.copyToRealm(obj);
    }

    /**
     * Copies an object into this realm, or updates the row that already has its key when update is
     * set. A null systemId matches the row whose key is null.
     */
    public static ItemLocationInventory copyOrUpdate(Realm realm, ItemLocationInventoryColumnInfo columnInfo, ItemLocationInventory object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen proxies skip this check and are always copied as data.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // A proxy whose state has no realm is handled like any unmanaged object and copied
            // below.
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = (proxy.realmGet$proxyState()).getRealm$realm();
                // A live proxy from an instance with a different threadId cannot be copied. A proxy from
                // the same path is returned unchanged.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same thread but a different path means a different file, so the object is copied
                // as data below.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // Fetched once, and used only when an existing row is wrapped in the update path.
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache is keyed by source object, so the same source reached twice maps to one
        // managed copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ItemLocationInventory) cachedRealmObject;
        }
        ItemLocationInventory realmObject = null;
        // canUpdate starts as update and is cleared when the key has no row, so the choice between
        // update and copy follows the result of the lookup.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(ItemLocationInventory.class);
            long pkColumnIndex = columnInfo.e;
            long rowIndex = Table.NO_MATCH;
            String value = ((ItemLocationInventoryRealmProxyInterface) object).realmGet$systemId();
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            // No row with this key, so a new one is created below even though update was
            // requested.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.ItemLocationInventoryRealmProxy();
                    // Cached before update runs, so any later reference to the same source object
                    // during this import gets this proxy.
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

    /**
     * Creates a new row holding all six values. The result is cached under the source object so
     * repeated references reuse it.
     */
    public static ItemLocationInventory copy(Realm realm, ItemLocationInventoryColumnInfo columnInfo, ItemLocationInventory newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The cache check repeats here because copy is public and can be called without going
        // through copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ItemLocationInventory) cachedRealmObject;
        }
        Table table = realm.getTable(ItemLocationInventory.class);
        // The builder collects all six values, including systemId, and writes them in one step
        // when createNewObject runs.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.e, ((ItemLocationInventoryRealmProxyInterface) newObject).realmGet$systemId());
        builder.addString(columnInfo.f, ((ItemLocationInventoryRealmProxyInterface) newObject).realmGet$itemId());
        builder.addString(columnInfo.g, ((ItemLocationInventoryRealmProxyInterface) newObject).realmGet$locationCode());
        builder.addDouble(columnInfo.h, ((ItemLocationInventoryRealmProxyInterface) newObject).realmGet$inventoryQuantity());
        builder.addDouble(columnInfo.i, ((ItemLocationInventoryRealmProxyInterface) newObject).realmGet$inventoryStatus());
        builder.addBoolean(columnInfo.j, ((ItemLocationInventoryRealmProxyInterface) newObject).realmGet$deleted());

        // newProxyInstance wraps the new row by filling the thread-local context before the
        // constructor runs.
        ItemLocationInventoryRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Cached under the source object, so other references to newObject within the same copy
        // reuse this proxy.
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Inserts one object and returns its row index. A live proxy already in this realm (same path)
     * is not written; its own row index is returned.
     */
    public static long insert(Realm realm, ItemLocationInventory object, Map<RealmModel,Long> cache) {
        // Frozen proxies skip this check and are written as data, like unmanaged objects.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                // Nothing is written for a proxy that already lives in this file. Its own object
                // key is returned as the row index.
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(ItemLocationInventory.class);
        // The native pointer lets the writes below call the static native setters directly instead
        // of going through Row.
        long tableNativePtr = table.getNativePtr();
        ItemLocationInventoryColumnInfo columnInfo = (ItemLocationInventoryColumnInfo) realm.getSchema().getColumnInfo(ItemLocationInventory.class);
        long pkColumnIndex = columnInfo.e;
        String primaryKeyValue = ((ItemLocationInventoryRealmProxyInterface) object).realmGet$systemId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // A missing key creates the row here. A key that is found goes to
            // throwDuplicatePrimaryKeyException instead of being reused, as insertOrUpdate would.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the fields are written, mapping the source object to its row index.
        cache.put(object, rowIndex);
        // Null strings are skipped rather than written, so the row keeps whatever the column
        // already holds. insertOrUpdate writes an explicit null instead.
        String realmGet$itemId = ((ItemLocationInventoryRealmProxyInterface) object).realmGet$itemId();
        if (realmGet$itemId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$itemId, false);
        }
        String realmGet$locationCode = ((ItemLocationInventoryRealmProxyInterface) object).realmGet$locationCode();
        if (realmGet$locationCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$locationCode, false);
        }
        // The two doubles and the boolean are always written, because their columns cannot hold
        // null.
        Table.nativeSetDouble(tableNativePtr, columnInfo.h, rowIndex, ((ItemLocationInventoryRealmProxyInterface) object).realmGet$inventoryQuantity(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.i, rowIndex, ((ItemLocationInventoryRealmProxyInterface) object).realmGet$inventoryStatus(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.j, rowIndex, ((ItemLocationInventoryRealmProxyInterface) object).realmGet$deleted(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert. Objects already in the cache are skipped, so an object listed twice is
     * written once, and every processed object gets its row index recorded.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        // Table, native pointer and column info are fetched once for the whole batch rather than
        // once per object.
        Table table = realm.getTable(ItemLocationInventory.class);
        long tableNativePtr = table.getNativePtr();
        ItemLocationInventoryColumnInfo columnInfo = (ItemLocationInventoryColumnInfo) realm.getSchema().getColumnInfo(ItemLocationInventory.class);
        long pkColumnIndex = columnInfo.e;
        ItemLocationInventory object = null;
        while (objects.hasNext()) {
            object = (ItemLocationInventory) objects.next();
            // An object already in the cache, from this batch or an earlier call sharing the map,
            // is skipped completely. It is neither written again nor checked again for a duplicate
            // key.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A proxy already in this file is recorded with its own key, and nothing
                        // is written for it.
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = ((ItemLocationInventoryRealmProxyInterface) object).realmGet$systemId();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    // Two distinct objects with the same key in one batch reach this line: the
                    // first creates the row, so the lookup for the second finds it.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$itemId = ((ItemLocationInventoryRealmProxyInterface) object).realmGet$itemId();
                if (realmGet$itemId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$itemId, false);
                }
                String realmGet$locationCode = ((ItemLocationInventoryRealmProxyInterface) object).realmGet$locationCode();
                if (realmGet$locationCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$locationCode, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.h, rowIndex, ((ItemLocationInventoryRealmProxyInterface) object).realmGet$inventoryQuantity(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.i, rowIndex, ((ItemLocationInventoryRealmProxyInterface) object).realmGet$inventoryStatus(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.j, rowIndex, ((ItemLocationInventoryRealmProxyInterface) object).realmGet$deleted(), false);
            }
        }
    }

    /**
     * Writes one object and reuses any row that already holds the same systemId. A live proxy from
     * this file is returned with its own key, and nothing is written.
     */
    public static long insertOrUpdate(Realm realm, ItemLocationInventory object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(ItemLocationInventory.class);
        long tableNativePtr = table.getNativePtr();
        ItemLocationInventoryColumnInfo columnInfo = (ItemLocationInventoryColumnInfo) realm.getSchema().getColumnInfo(ItemLocationInventory.class);
        long pkColumnIndex = columnInfo.e;
        String primaryKeyValue = ((ItemLocationInventoryRealmProxyInterface) object).realmGet$systemId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Unlike insert, a row already holding this key is reused and every column is
        // overwritten, nulls included.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$itemId = ((ItemLocationInventoryRealmProxyInterface) object).realmGet$itemId();
        if (realmGet$itemId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$itemId, false);
        } else {
            // An explicit null clears the column. For example, a reused row with itemId "A" and an
            // object with itemId null ends up null here, whereas insert would leave "A" in place.
            Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
        }
        String realmGet$locationCode = ((ItemLocationInventoryRealmProxyInterface) object).realmGet$locationCode();
        if (realmGet$locationCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$locationCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.h, rowIndex, ((ItemLocationInventoryRealmProxyInterface) object).realmGet$inventoryQuantity(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.i, rowIndex, ((ItemLocationInventoryRealmProxyInterface) object).realmGet$inventoryStatus(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.j, rowIndex, ((ItemLocationInventoryRealmProxyInterface) object).realmGet$deleted(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache skipping as the batch insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ItemLocationInventory.class);
        long tableNativePtr = table.getNativePtr();
        ItemLocationInventoryColumnInfo columnInfo = (ItemLocationInventoryColumnInfo) realm.getSchema().getColumnInfo(ItemLocationInventory.class);
        long pkColumnIndex = columnInfo.e;
        ItemLocationInventory object = null;
        while (objects.hasNext()) {
            object = (ItemLocationInventory) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = ((ItemLocationInventoryRealmProxyInterface) object).realmGet$systemId();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // A second object with the same key in one batch reuses the row created for the
                // first, so the later object's values overwrite the earlier ones.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$itemId = ((ItemLocationInventoryRealmProxyInterface) object).realmGet$itemId();
                if (realmGet$itemId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$itemId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
                }
                String realmGet$locationCode = ((ItemLocationInventoryRealmProxyInterface) object).realmGet$locationCode();
                if (realmGet$locationCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$locationCode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.h, rowIndex, ((ItemLocationInventoryRealmProxyInterface) object).realmGet$inventoryQuantity(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.i, rowIndex, ((ItemLocationInventoryRealmProxyInterface) object).realmGet$inventoryStatus(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.j, rowIndex, ((ItemLocationInventoryRealmProxyInterface) object).realmGet$deleted(), false);
            }
        }
    }

    /**
     * Makes a detached copy. It returns null past maxDepth or for a null input, so a depth of 0
     * with maxDepth 0 still copies.
     */
    public static ItemLocationInventory createDetachedCopy(ItemLocationInventory realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ItemLocationInventory unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ItemLocationInventory();
            // Cached before the fields are copied, with the current depth recorded as its minimum
            // depth.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Already copied at this depth or a shallower one, so the existing copy is
                // returned without being refilled.
                return (ItemLocationInventory) cachedObject.object;
            } else {
                unmanagedObject = (ItemLocationInventory) cachedObject.object;
                // Reached again at a shallower depth. The same instance is refilled and its
                // minimum depth lowered, for example from 2 to 1.
                cachedObject.minDepth = currentDepth;
            }
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        ((ItemLocationInventoryRealmProxyInterface) unmanagedObject).realmSet$systemId(((ItemLocationInventoryRealmProxyInterface) realmObject).realmGet$systemId());
        ((ItemLocationInventoryRealmProxyInterface) unmanagedObject).realmSet$itemId(((ItemLocationInventoryRealmProxyInterface) realmObject).realmGet$itemId());
        ((ItemLocationInventoryRealmProxyInterface) unmanagedObject).realmSet$locationCode(((ItemLocationInventoryRealmProxyInterface) realmObject).realmGet$locationCode());
        ((ItemLocationInventoryRealmProxyInterface) unmanagedObject).realmSet$inventoryQuantity(((ItemLocationInventoryRealmProxyInterface) realmObject).realmGet$inventoryQuantity());
        ((ItemLocationInventoryRealmProxyInterface) unmanagedObject).realmSet$inventoryStatus(((ItemLocationInventoryRealmProxyInterface) realmObject).realmGet$inventoryStatus());
        ((ItemLocationInventoryRealmProxyInterface) unmanagedObject).realmSet$deleted(((ItemLocationInventoryRealmProxyInterface) realmObject).realmGet$deleted());

        return unmanagedObject;
    }

    /**
     * Wraps an existing row in a new proxy. The context must be filled before the constructor
     * runs, because realm$injectObjectContext() reads it then.
     */
    static ItemLocationInventoryRealmProxy newProxyInstance(BaseRealm otherRealm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The column info comes from otherRealm's schema, so the proxy uses the keys of the realm
        // the row belongs to.
        objectContext.set(otherRealm, row, otherRealm.getSchema().getColumnInfo(ItemLocationInventory.class), false, Collections.<String> emptyList());
        ItemLocationInventoryRealmProxy obj = new ItemLocationInventoryRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Rewrites all six columns of the existing row, including the key with its same value, from
     * newObject. It returns the existing proxy, not newObject.
     */
    static ItemLocationInventory update(Realm realm, ItemLocationInventoryColumnInfo columnInfo, ItemLocationInventory realmObject, ItemLocationInventory newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Values are taken from newObject. realmObject is never read here and is only returned.
        Table table = realm.getTable(ItemLocationInventory.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.e, ((ItemLocationInventoryRealmProxyInterface) newObject).realmGet$systemId());
        builder.addString(columnInfo.f, ((ItemLocationInventoryRealmProxyInterface) newObject).realmGet$itemId());
        builder.addString(columnInfo.g, ((ItemLocationInventoryRealmProxyInterface) newObject).realmGet$locationCode());
        builder.addDouble(columnInfo.h, ((ItemLocationInventoryRealmProxyInterface) newObject).realmGet$inventoryQuantity());
        builder.addDouble(columnInfo.i, ((ItemLocationInventoryRealmProxyInterface) newObject).realmGet$inventoryStatus());
        builder.addBoolean(columnInfo.j, ((ItemLocationInventoryRealmProxyInterface) newObject).realmGet$deleted());

        // The row is written in one step, after all six values have been collected.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Returns b as it is. It stays null until realm$injectObjectContext has run.
        return b;
    }

    @Override
    public String toString() {
        // An invalid object cannot be read, so a fixed text is returned instead of calling the
        // getters.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ItemLocationInventory = proxy[");
        stringBuilder.append("{systemId:");
        stringBuilder.append(realmGet$systemId() != null ? realmGet$systemId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{itemId:");
        stringBuilder.append(realmGet$itemId() != null ? realmGet$itemId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{locationCode:");
        stringBuilder.append(realmGet$locationCode() != null ? realmGet$locationCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{inventoryQuantity:");
        // Doubles use StringBuilder's default formatting, so a quantity of 3 prints as 3.0.
        stringBuilder.append(realmGet$inventoryQuantity());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{inventoryStatus:");
        stringBuilder.append(realmGet$inventoryStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deleted:");
        stringBuilder.append(realmGet$deleted());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Built from the same realm path, table name and row index that equals compares, so equal
     * proxies always hash alike. The version and isFrozen() checks in equals only narrow equality
     * further.
     */
    @Override
    public int hashCode() {
        String realmName = b.getRealm$realm().getPath();
        String tableName = b.getRow$realm().getTable().getName();
        long rowIndex = b.getRow$realm().getObjectKey();

        // 17 is the starting seed, and each step multiplies by 31 before adding the next part.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int, high half XOR low half. For example, row
        // 0x100000003 gives 1 ^ 3 = 2, and rows below 2^32 hash as themselves.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only for the same class, realm path, isFrozen() value, version, table and row
     * index. Field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        // The same instance is equal without any realm access.
        if (this == o) return true;
        // Because getClass is compared, a plain ItemLocationInventory is never equal to a proxy,
        // even with identical values.
        if (o == null || getClass() != o.getClass()) return false;

        ItemLocationInventoryRealmProxy aItemLocationInventory = (ItemLocationInventoryRealmProxy)o;

        BaseRealm realm = b.getRealm$realm();
        BaseRealm otherRealm = aItemLocationInventory.b.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // A null-safe comparison in which two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies on the same row but at different versions are not equal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = b.getRow$realm().getTable().getName();
        String otherTableName = aItemLocationInventory.b.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Object keys are compared as longs. Reaching this line means path, frozen state, version
        // and table already match.
        if (b.getRow$realm().getObjectKey() != aItemLocationInventory.b.getRow$realm().getObjectKey()) return false;
        return true;
    }
}
