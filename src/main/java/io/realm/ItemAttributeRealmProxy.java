package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.aldatix.models.ItemAttribute;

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
 * Managed proxy for ItemAttribute. Every accessor reads or writes the row held by proxyState. The
 * static helpers copy, insert, update and detach ItemAttribute rows using the column keys in
 * ItemAttributeColumnInfo.
 */
public class ItemAttributeRealmProxy extends ItemAttribute
    implements RealmObjectProxy, ItemAttributeRealmProxyInterface {

    static final class ItemAttributeColumnInfo extends ColumnInfo {
        long idIndex;
        long nameIndex;
        long visualUrlIndex;
        long sortOrderIndex;

        /**
         * super(4) matches the four columns looked up below. Adding a field means raising the
         * count and copying the new key in copy().
         */
        ItemAttributeColumnInfo(OsSchemaInfo schemaInfo) {
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ItemAttribute");
            this.idIndex = this.addColumnDetails("id", "id", objectSchemaInfo);
            this.nameIndex = this.addColumnDetails("name", "name", objectSchemaInfo);
            this.visualUrlIndex = this.addColumnDetails("visualUrl", "visualUrl", objectSchemaInfo);
            this.sortOrderIndex = this.addColumnDetails("sortOrder", "sortOrder", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            final ItemAttributeColumnInfo srcInfo = (ItemAttributeColumnInfo) src;
            final ItemAttributeColumnInfo dstInfo = (ItemAttributeColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.nameIndex = srcInfo.nameIndex;
            dstInfo.visualUrlIndex = srcInfo.visualUrlIndex;
            dstInfo.sortOrderIndex = srcInfo.sortOrderIndex;
        }
    }

    private ItemAttributeColumnInfo columnInfo;
    private ProxyState<ItemAttribute> proxyState;
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    ItemAttributeRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Runs once per proxy. Later calls return early, so the first context read from BaseRealm.objectContext is
     * the one that sticks. It must be called while that context holds this object's realm, row and
     * column info.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ItemAttributeColumnInfo) context.getColumnInfo();

        proxyState = new ProxyState<ItemAttribute>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public int realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        // The long column value is narrowed to int. For example, 4294967297 becomes 1.
        return (int) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    public void realmSet$id(int value) {
        // The primary key can only be set while the object is being created
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameIndex);
    }

    /**
     * If isUnderConstruction() is true but getAcceptDefaultValue$realm() is false, the write is dropped without error. When isUnderConstruction() is true, null
     * goes through setNull() and a string through setString() on the row's table. Otherwise the row itself is
     * written.
     */
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // A null value takes its own call rather than being passed as a string.
            if (value == null) {
                row.getTable().setNull(columnInfo.nameIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.nameIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.nameIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.nameIndex, value);
            }
        }
    }

    public String realmGet$visualUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.visualUrlIndex);
    }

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
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.visualUrlIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.visualUrlIndex, value);
            }
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$sortOrder() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.sortOrderIndex);
    }

    public void realmSet$sortOrder(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // An int cannot be null, so there is no null branch, unlike the string setters.
            row.getTable().setLong(columnInfo.sortOrderIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.sortOrderIndex, value);
        }
    }

    /**
     * The count 4 matches the four properties added. Only id gets true in the first flag position,
     * and only the two string columns pass false in the last one, matching that only they accept
     * null elsewhere in this class.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "ItemAttribute", false, 4, 0);
        RealmFieldType realmFieldType = RealmFieldType.INTEGER;
        builder.addPersistedProperty("", "id", realmFieldType, true, false, true);
        realmFieldType = RealmFieldType.STRING;
        builder.addPersistedProperty("", "name", realmFieldType, false, false, false);
        realmFieldType = RealmFieldType.STRING;
        builder.addPersistedProperty("", "visualUrl", realmFieldType, false, false, false);
        realmFieldType = RealmFieldType.INTEGER;
        builder.addPersistedProperty("", "sortOrder", realmFieldType, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static ItemAttributeColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ItemAttributeColumnInfo(schemaInfo);
    }

    @SuppressWarnings("cast")
    public static ItemAttribute createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.emptyList();
        ItemAttribute obj = null;
        // With update set, an existing row whose id matches is reused. Otherwise a new object is
        // created below, with "id" required in the JSON.
        if (update) {
            Table table = realm.getTable(ItemAttribute.class);
            long pkColumnIndex = ((ItemAttributeColumnInfo) realm.getSchema().getColumnInfo(ItemAttribute.class)).idIndex;
            long rowIndex = -1L;
            // A null or absent id skips the lookup and leaves rowIndex at -1, which is the
            // not-found value.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                // The finally block clears the thread-local context even if construction throws.
                // Otherwise the next proxy built on this thread would bind to this row.
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(ItemAttribute.class), false, Collections.<String> emptyList());
                    obj = new io.realm.ItemAttributeRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.ItemAttributeRealmProxy) realm.createObjectInternal(ItemAttribute.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.ItemAttributeRealmProxy) realm.createObjectInternal(ItemAttribute.class, (int) json.getInt("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Keys missing from the JSON leave the field untouched. Explicit nulls clear the nullable
        // strings.
        if (json.has("name")) {
            if (json.isNull("name")) {
                ((ItemAttributeRealmProxyInterface) obj).realmSet$name(null);
            } else {
                ((ItemAttributeRealmProxyInterface) obj).realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("visualUrl")) {
            if (json.isNull("visualUrl")) {
                ((ItemAttributeRealmProxyInterface) obj).realmSet$visualUrl(null);
            } else {
                ((ItemAttributeRealmProxyInterface) obj).realmSet$visualUrl((String) json.getString("visualUrl"));
            }
        }
        // sortOrder is an int column without null, so a JSON null is rejected rather than stored.
        if (json.has("sortOrder")) {
            if (json.isNull("sortOrder")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sortOrder' to null.");
            } else {
                ((ItemAttributeRealmProxyInterface) obj).realmSet$sortOrder((int) json.getInt("sortOrder"));
            }
        }
        return obj;
    }

    /**
     * The object is filled unmanaged first and handed to realm.copyToRealm() only after the whole JSON
     * object has been read. Unknown keys are skipped.
     */
    public static ItemAttribute createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final ItemAttribute obj = new ItemAttribute();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // The null token is consumed before throwing, but the reader is still left inside
                // the object.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    ((ItemAttributeRealmProxyInterface) obj).realmSet$id((int) reader.nextInt());
                    jsonHasPrimaryKey = true;
                }
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((ItemAttributeRealmProxyInterface) obj).realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((ItemAttributeRealmProxyInterface) obj).realmSet$name(null);
                }
            } else if (name.equals("visualUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((ItemAttributeRealmProxyInterface) obj).realmSet$visualUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((ItemAttributeRealmProxyInterface) obj).realmSet$visualUrl(null);
                }
            } else if (name.equals("sortOrder")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sortOrder' to null.");
                } else {
                    ((ItemAttributeRealmProxyInterface) obj).realmSet$sortOrder((int) reader.nextInt());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after endObject(), so every other key has already been read when a missing id is
        // reported.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.copyToRealm(obj);
    }

    /**
     * The thread-local context must be filled by set() before the constructor runs, because realm$injectObjectContext()
     * reads it when it is invoked. It is cleared by clear() afterwards so that a later proxy cannot
     * pick up this row.
     */
    static ItemAttributeRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(ItemAttribute.class), false, Collections.<String> emptyList());
        ItemAttributeRealmProxy obj = new ItemAttributeRealmProxy();
        objectContext.clear();
        return obj;
    }

    public static ItemAttribute copyOrUpdate(Realm realm, ItemAttributeColumnInfo columnInfo, ItemAttribute object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A live proxy from another thread's realm is rejected. One from the same path is returned
        // unchanged, since it already lives in this realm. Frozen objects skip this check and are
        // copied as plain data.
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
        // The cache maps each source object to the proxy made from it. An object reached twice in
        // one call therefore yields one row, not a duplicate.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ItemAttribute) cachedRealmObject;
        }

        ItemAttribute realmObject = null;
        boolean canUpdate = update;
        // Updating is only possible when a row with this id already exists. Otherwise the object
        // is inserted as a new row.
        if (canUpdate) {
            Table table = realm.getTable(ItemAttribute.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = table.findFirstLong(pkColumnIndex, ((ItemAttributeRealmProxyInterface) object).realmGet$id());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.ItemAttributeRealmProxy();
                    // The proxy over the existing row is cached before update() runs, so later
                    // references to the same source resolve to this row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * A fresh row is built from all four fields. The resulting proxy is cached under the source
     * object before it is returned.
     */
    public static ItemAttribute copy(Realm realm, ItemAttributeColumnInfo columnInfo, ItemAttribute newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ItemAttribute) cachedRealmObject;
        }

        Table table = realm.getTable(ItemAttribute.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idIndex, ((ItemAttributeRealmProxyInterface) newObject).realmGet$id());
        builder.addString(columnInfo.nameIndex, ((ItemAttributeRealmProxyInterface) newObject).realmGet$name());
        builder.addString(columnInfo.visualUrlIndex, ((ItemAttributeRealmProxyInterface) newObject).realmGet$visualUrl());
        builder.addInteger(columnInfo.sortOrderIndex, ((ItemAttributeRealmProxyInterface) newObject).realmGet$sortOrder());

        ItemAttributeRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObject);
        return realmObject;
    }

    /**
     * Returns the row key, which is also stored in cache for the object.
     */
    public static long insert(Realm realm, ItemAttribute object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(ItemAttribute.class);
        long tableNativePtr = table.getNativePtr();
        ItemAttributeColumnInfo columnInfo = (ItemAttributeColumnInfo) realm.getSchema().getColumnInfo(ItemAttribute.class);
        long pkColumnIndex = columnInfo.idIndex;
        Integer primaryKeyValue = ((ItemAttributeRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ItemAttributeRealmProxyInterface) object).realmGet$id());
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((ItemAttributeRealmProxyInterface) object).realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        // A null string is not written at all, so the column keeps whatever value the row already
        // holds.
        String realmGet$name = ((ItemAttributeRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        }
        String realmGet$visualUrl = ((ItemAttributeRealmProxyInterface) object).realmGet$visualUrl();
        if (realmGet$visualUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.visualUrlIndex, rowIndex, realmGet$visualUrl, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.sortOrderIndex, rowIndex, ((ItemAttributeRealmProxyInterface) object).realmGet$sortOrder(), false);
        return rowIndex;
    }

    /**
     * Objects already in the cache are skipped. Managed objects of this realm are only recorded
     * with their own row key and are not rewritten.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ItemAttribute.class);
        long tableNativePtr = table.getNativePtr();
        ItemAttributeColumnInfo columnInfo = (ItemAttributeColumnInfo) realm.getSchema().getColumnInfo(ItemAttribute.class);
        long pkColumnIndex = columnInfo.idIndex;
        ItemAttribute object = null;
        while (objects.hasNext()) {
            object = (ItemAttribute) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                Integer primaryKeyValue = ((ItemAttributeRealmProxyInterface) object).realmGet$id();
                long rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ItemAttributeRealmProxyInterface) object).realmGet$id());
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((ItemAttributeRealmProxyInterface) object).realmGet$id());
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$name = ((ItemAttributeRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                }
                String realmGet$visualUrl = ((ItemAttributeRealmProxyInterface) object).realmGet$visualUrl();
                if (realmGet$visualUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.visualUrlIndex, rowIndex, realmGet$visualUrl, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.sortOrderIndex, rowIndex, ((ItemAttributeRealmProxyInterface) object).realmGet$sortOrder(), false);
            }
        }
    }

    public static long insertOrUpdate(Realm realm, ItemAttribute object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(ItemAttribute.class);
        long tableNativePtr = table.getNativePtr();
        ItemAttributeColumnInfo columnInfo = (ItemAttributeColumnInfo) realm.getSchema().getColumnInfo(ItemAttribute.class);
        long pkColumnIndex = columnInfo.idIndex;
        ((ItemAttributeRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ItemAttributeRealmProxyInterface) object).realmGet$id());
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((ItemAttributeRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        // Unlike insert, null strings are written as explicit nulls here. This clears values left
        // in an existing row that has the same id.
        String realmGet$name = ((ItemAttributeRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        String realmGet$visualUrl = ((ItemAttributeRealmProxyInterface) object).realmGet$visualUrl();
        if (realmGet$visualUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.visualUrlIndex, rowIndex, realmGet$visualUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.visualUrlIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.sortOrderIndex, rowIndex, ((ItemAttributeRealmProxyInterface) object).realmGet$sortOrder(), false);
        return rowIndex;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ItemAttribute.class);
        long tableNativePtr = table.getNativePtr();
        ItemAttributeColumnInfo columnInfo = (ItemAttributeColumnInfo) realm.getSchema().getColumnInfo(ItemAttribute.class);
        long pkColumnIndex = columnInfo.idIndex;
        ItemAttribute object = null;
        while (objects.hasNext()) {
            object = (ItemAttribute) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                ((ItemAttributeRealmProxyInterface) object).realmGet$id();
                long rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ItemAttributeRealmProxyInterface) object).realmGet$id());
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((ItemAttributeRealmProxyInterface) object).realmGet$id());
                }
                cache.put(object, rowIndex);
                String realmGet$name = ((ItemAttributeRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
                }
                String realmGet$visualUrl = ((ItemAttributeRealmProxyInterface) object).realmGet$visualUrl();
                if (realmGet$visualUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.visualUrlIndex, rowIndex, realmGet$visualUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.visualUrlIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.sortOrderIndex, rowIndex, ((ItemAttributeRealmProxyInterface) object).realmGet$sortOrder(), false);
            }
        }
    }

    /**
     * Returns null past maxDepth or for a null source. An object already copied at this depth or
     * shallower is returned from the cache as is. If it is now reached at a shallower depth, the
     * cached copy is refilled and minDepth lowered. For example, first seen at depth 2 and now
     * reached at 1, it is refilled and minDepth becomes 1.
     */
    public static ItemAttribute createDetachedCopy(ItemAttribute realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already cached
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ItemAttribute unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ItemAttribute();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (ItemAttribute) cachedObject.object;
            }
            unmanagedObject = (ItemAttribute) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }

        ItemAttributeRealmProxyInterface unmanagedCopy = (ItemAttributeRealmProxyInterface) unmanagedObject;
        ItemAttributeRealmProxyInterface realmSource = (ItemAttributeRealmProxyInterface) realmObject;
        Realm objectContextRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of id
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());

        // Deep copy of name
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());

        // Deep copy of visualUrl
        unmanagedCopy.realmSet$visualUrl(realmSource.realmGet$visualUrl());

        // Deep copy of sortOrder
        unmanagedCopy.realmSet$sortOrder(realmSource.realmGet$sortOrder());

        return unmanagedObject;
    }

    /**
     * Every column, including id, is overwritten from newObject, so fields left at their defaults
     * in newObject replace stored values. The returned object is the proxy passed in, not a new
     * one.
     */
    static ItemAttribute update(Realm realm, ItemAttributeColumnInfo columnInfo, ItemAttribute realmObject, ItemAttribute newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(ItemAttribute.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.idIndex, ((ItemAttributeRealmProxyInterface) newObject).realmGet$id());
        builder.addString(columnInfo.nameIndex, ((ItemAttributeRealmProxyInterface) newObject).realmGet$name());
        builder.addString(columnInfo.visualUrlIndex, ((ItemAttributeRealmProxyInterface) newObject).realmGet$visualUrl());
        builder.addInteger(columnInfo.sortOrderIndex, ((ItemAttributeRealmProxyInterface) newObject).realmGet$sortOrder());
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object is reported without touching its row. Otherwise the output looks like
        // "ItemAttribute = proxy[{id:5},{name:null},{visualUrl:null},{sortOrder:0}]".
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ItemAttribute = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{visualUrl:");
        stringBuilder.append(realmGet$visualUrl() != null ? realmGet$visualUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sortOrder:");
        stringBuilder.append(realmGet$sortOrder());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    @SuppressWarnings("NonFinalFieldReferenceInEquals")
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ItemAttributeRealmProxy aItemAttribute = (ItemAttributeRealmProxy)o;

        // Equal only when realm path, isFrozen(), snapshot version, table name and row key all match.
        // Proxies over one row at different versions are therefore unequal.
        final BaseRealm realm = proxyState.getRealm$realm();
        final BaseRealm otherRealm = aItemAttribute.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aItemAttribute.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        return proxyState.getRow$realm().getObjectKey() == aItemAttribute.proxyState.getRow$realm().getObjectKey();
    }

    @Override
    public int hashCode() {
        // Uses path, table name and row key, all of which equals() also requires, so equal proxies
        // hash alike. The key is folded to 32 bits; a key of 5 contributes 5.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }
}
