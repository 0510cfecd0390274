package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.aldatix.models.CrossReference;
import com.aldatix.models.Item;
import com.aldatix.models.UnitOfMeasure;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CrossReferenceRealmProxy extends CrossReference implements RealmObjectProxy, CrossReferenceRealmProxyInterface {

    /**
     * Built once when the class loads, and getExpectedObjectSchemaInfo() returns this same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private CrossReferenceColumnInfo a;
    private ProxyState<CrossReference> b;

    /**
     * Column keys for the six fields: e is id, f barcode, g unitOfMeasureCode, h itemId, i item, j
     * unitOfMeasure. A new field needs a key here, a copy in copy(), a higher count in super(), and
     * an entry in createExpectedObjectSchemaInfo().
     */
    static final class CrossReferenceColumnInfo extends ColumnInfo {
        long e;
        long f;
        long g;
        long h;
        long i;
        long j;

        CrossReferenceColumnInfo(OsSchemaInfo schemaInfo) {
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CrossReference");
            this.e = addColumnDetails("id", "id", objectSchemaInfo);
            this.f = addColumnDetails("barcode", "barcode", objectSchemaInfo);
            this.g = addColumnDetails("unitOfMeasureCode", "unitOfMeasureCode", objectSchemaInfo);
            this.h = addColumnDetails("itemId", "itemId", objectSchemaInfo);
            this.i = addColumnDetails("item", "item", objectSchemaInfo);
            this.j = addColumnDetails("unitOfMeasure", "unitOfMeasure", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            final CrossReferenceColumnInfo srcInfo = (CrossReferenceColumnInfo) src;
            final CrossReferenceColumnInfo dstInfo = (CrossReferenceColumnInfo) dst;
            dstInfo.e = srcInfo.e;
            dstInfo.f = srcInfo.f;
            dstInfo.g = srcInfo.g;
            dstInfo.h = srcInfo.h;
            dstInfo.i = srcInfo.i;
            dstInfo.j = srcInfo.j;
        }
    }

    /**
     * b must already be non-null here, and only realm$injectObjectContext() sets it. Every construction in this class sits
     * between objectContext.set(...) and objectContext.clear(), because realm$injectObjectContext() reads its values from that
     * context.
     */
    CrossReferenceRealmProxy() {
        this.b.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext()
    {
        // Repeat calls return early, so the context is read once and a later call cannot replace
        // this proxy's state.
        if (b != null) {
            return;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        this.a = (CrossReferenceColumnInfo) objectContext.getColumnInfo();
        this.b = new ProxyState<CrossReference>(this);
        b.setRealm$realm(objectContext.getRealm());
        b.setRow$realm(objectContext.getRow());
        b.setAcceptDefaultValue$realm(objectContext.getAcceptDefaultValue());
        b.setExcludeFields$realm(objectContext.getExcludeFields());
    }

    @Override
    public String realmGet$id() {
        b.getRealm$realm().checkIfValid();
        return b.getRow$realm().getString(a.e);
    }

    @Override
    public void realmSet$id(String value) {
        // When b.isUnderConstruction() is true the call is ignored. Otherwise it always throws, so id can only be
        // given when the row is created, through realm.createObjectInternal or createRowWithPrimaryKey.
        if (b.isUnderConstruction()) {
            return;
        }
        b.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$barcode() {
        b.getRealm$realm().checkIfValid();
        return b.getRow$realm().getString(a.f);
    }

    @Override
    public void realmSet$barcode(String value) {
        // There are three paths. With b.isUnderConstruction() true and b.getAcceptDefaultValue$realm() false the value is dropped. With both
        // true it is written through the row's table. Otherwise the row is written directly, and
        // null becomes an explicit null.
        if (b.isUnderConstruction()) {
            if (!b.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = b.getRow$realm();
            if (value == null) {
                row.getTable().setNull(a.f, row.getObjectKey(), true);
            } else {
                row.getTable().setString(a.f, row.getObjectKey(), value, true);
            }
            return;
        }
        b.getRealm$realm().checkIfValid();
        if (value == null) {
            b.getRow$realm().setNull(a.f);
            return;
        }
        b.getRow$realm().setString(a.f, value);
    }

    @Override
    public String realmGet$unitOfMeasureCode() {
        b.getRealm$realm().checkIfValid();
        return b.getRow$realm().getString(a.g);
    }

    @Override
    public void realmSet$unitOfMeasureCode(String value) {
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
            return;
        }
        b.getRealm$realm().checkIfValid();
        if (value == null) {
            b.getRow$realm().setNull(a.g);
            return;
        }
        b.getRow$realm().setString(a.g, value);
    }

    @Override
    public String realmGet$itemId() {
        b.getRealm$realm().checkIfValid();
        return b.getRow$realm().getString(a.h);
    }

    @Override
    public void realmSet$itemId(String value) {
        if (b.isUnderConstruction()) {
            if (!b.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = b.getRow$realm();
            if (value == null) {
                row.getTable().setNull(a.h, row.getObjectKey(), true);
            } else {
                row.getTable().setString(a.h, row.getObjectKey(), value, true);
            }
            return;
        }
        b.getRealm$realm().checkIfValid();
        if (value == null) {
            b.getRow$realm().setNull(a.h);
            return;
        }
        b.getRow$realm().setString(a.h, value);
    }

    @Override
    public Item realmGet$item() {
        b.getRealm$realm().checkIfValid();
        // A null link reads as null rather than as an empty object.
        if (b.getRow$realm().isNullLink(a.i)) {
            return null;
        }
        return (Item) b.getRealm$realm().get(Item.class, b.getRow$realm().getLink(a.i), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$item(Item value) {
        final Realm realm = (Realm) b.getRealm$realm();
        if (b.isUnderConstruction()) {
            if (!b.getAcceptDefaultValue$realm()) {
                return;
            }
            // The set is skipped entirely when b.getExcludeFields$realm() lists "item", even for a null value.
            if (b.getExcludeFields$realm().contains("item")) {
                return;
            }
            // An unmanaged Item has no row to link to, so realm.copyToRealm is applied first and its result
            // is what gets linked.
            if (value != null && !RealmObject.isManaged(value)) {
                value = (Item) realm.copyToRealm(value);
            }
            Row row = b.getRow$realm();
            if (value == null) {
                row.getTable().setNull(a.i, row.getObjectKey(), true);
            } else {
                this.b.checkValidObject(value);
                row.getTable().setLink(a.i, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }
        b.getRealm$realm().checkIfValid();
        if (value == null) {
            b.getRow$realm().nullifyLink(a.i);
        } else {
            this.b.checkValidObject(value);
            b.getRow$realm().setLink(a.i, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    @Override
    public UnitOfMeasure realmGet$unitOfMeasure() {
        b.getRealm$realm().checkIfValid();
        if (b.getRow$realm().isNullLink(a.j)) {
            return null;
        }
        return (UnitOfMeasure) b.getRealm$realm().get(UnitOfMeasure.class, b.getRow$realm().getLink(a.j), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$unitOfMeasure(UnitOfMeasure value) {
        final Realm realm = (Realm) b.getRealm$realm();
        if (b.isUnderConstruction()) {
            if (!b.getAcceptDefaultValue$realm()) {
                return;
            }
            if (b.getExcludeFields$realm().contains("unitOfMeasure")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = (UnitOfMeasure) realm.copyToRealm(value);
            }
            Row row = b.getRow$realm();
            if (value == null) {
                row.getTable().setNull(a.j, row.getObjectKey(), true);
            } else {
                this.b.checkValidObject(value);
                row.getTable().setLink(a.j, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }
        b.getRealm$realm().checkIfValid();
        if (value == null) {
            b.getRow$realm().nullifyLink(a.j);
        } else {
            this.b.checkValidObject(value);
            b.getRow$realm().setLink(a.j, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Builds the schema for "CrossReference". The 6 matches the six properties added, and their
     * names match the column keys read in CrossReferenceColumnInfo. id alone gets true flags, which fits its use as the
     * primary key.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "CrossReference", false, 6, 0);
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, true);
        builder.addPersistedProperty("", "barcode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "unitOfMeasureCode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "itemId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("", "item", RealmFieldType.OBJECT, "Item");
        builder.addPersistedLinkProperty("", "unitOfMeasure", RealmFieldType.OBJECT, "UnitOfMeasure");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static CrossReferenceColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CrossReferenceColumnInfo(schemaInfo);
    }

    /**
     * Creates or updates a managed object from JSON. A key absent from json leaves that field as
     * it is, while an explicit JSON null stores null. With update set, an existing row is looked
     * up by id. A null or missing id skips the lookup, so a new object is created.
     */
    public static CrossReference createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The capacity of 2 covers the two link fields that may be excluded.
        final List<String> excludeFields = new ArrayList<String>(2);
        CrossReferenceRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(CrossReference.class);
            CrossReferenceColumnInfo columnInfo = (CrossReferenceColumnInfo) realm.getSchema().getColumnInfo(CrossReference.class);
            long pkColumnKey = columnInfo.e;
            // -1 means no row matched, which is also the result when the lookup is skipped.
            long rowIndex = -1L;
            if (!json.isNull("id")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(CrossReference.class), false, Collections.<String> emptyList());
                    obj = new CrossReferenceRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Links present in json are excluded when the object is created and then set below
            // from the nested JSON, using the same update flag.
            if (json.has("item")) {
                excludeFields.add("item");
            }
            if (json.has("unitOfMeasure")) {
                excludeFields.add("unitOfMeasure");
            }
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (CrossReferenceRealmProxy) realm.createObjectInternal(CrossReference.class, null, true, excludeFields);
                } else {
                    obj = (CrossReferenceRealmProxy) realm.createObjectInternal(CrossReference.class, json.getString("id"), true, excludeFields);
                }
            } else {
                // Creating needs an "id" key, though its value may be null.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        if (json.has("barcode")) {
            if (json.isNull("barcode")) {
                obj.realmSet$barcode(null);
            } else {
                obj.realmSet$barcode(json.getString("barcode"));
            }
        }
        if (json.has("unitOfMeasureCode")) {
            if (json.isNull("unitOfMeasureCode")) {
                obj.realmSet$unitOfMeasureCode(null);
            } else {
                obj.realmSet$unitOfMeasureCode(json.getString("unitOfMeasureCode"));
            }
        }
        if (json.has("itemId")) {
            if (json.isNull("itemId")) {
                obj.realmSet$itemId(null);
            } else {
                obj.realmSet$itemId(json.getString("itemId"));
            }
        }
        if (json.has("item")) {
            if (json.isNull("item")) {
                obj.realmSet$item(null);
            } else {
                Item itemObj = ItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("item"), update);
                obj.realmSet$item(itemObj);
            }
        }
        if (json.has("unitOfMeasure")) {
            if (json.isNull("unitOfMeasure")) {
                obj.realmSet$unitOfMeasure(null);
            } else {
                UnitOfMeasure unitOfMeasureObj = UnitOfMeasureRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("unitOfMeasure"), update);
                obj.realmSet$unitOfMeasure(unitOfMeasureObj);
            }
        }
        return obj;
    }

    /**
     * Streams one object into an unmanaged CrossReference and applies realm.copyToRealm only after the whole
     * object is read. Unknown keys are skipped, and a repeated key keeps its last value.
     */
    public static CrossReference createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        CrossReference obj = new CrossReference();
        boolean hasID_INTERNAL = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    // obj is a plain CrossReference, not a CrossReferenceRealmProxy, so this proxy's rule against
                    // changing id does not apply here.
                    ((CrossReferenceRealmProxyInterface) obj).realmSet$id(reader.nextString());
                } else {
                    reader.skipValue();
                    ((CrossReferenceRealmProxyInterface) obj).realmSet$id(null);
                }
                hasID_INTERNAL = true;
            } else if (name.equals("barcode")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((CrossReferenceRealmProxyInterface) obj).realmSet$barcode(reader.nextString());
                } else {
                    reader.skipValue();
                    ((CrossReferenceRealmProxyInterface) obj).realmSet$barcode(null);
                }
            } else if (name.equals("unitOfMeasureCode")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((CrossReferenceRealmProxyInterface) obj).realmSet$unitOfMeasureCode(reader.nextString());
                } else {
                    reader.skipValue();
                    ((CrossReferenceRealmProxyInterface) obj).realmSet$unitOfMeasureCode(null);
                }
            } else if (name.equals("itemId")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((CrossReferenceRealmProxyInterface) obj).realmSet$itemId(reader.nextString());
                } else {
                    reader.skipValue();
                    ((CrossReferenceRealmProxyInterface) obj).realmSet$itemId(null);
                }
            } else if (name.equals("item")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CrossReferenceRealmProxyInterface) obj).realmSet$item(null);
                } else {
                    Item itemObj = ItemRealmProxy.createUsingJsonStream(realm, reader);
                    ((CrossReferenceRealmProxyInterface) obj).realmSet$item(itemObj);
                }
            } else if (name.equals("unitOfMeasure")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CrossReferenceRealmProxyInterface) obj).realmSet$unitOfMeasure(null);
                } else {
                    UnitOfMeasure unitOfMeasureObj = UnitOfMeasureRealmProxy.createUsingJsonStream(realm, reader);
                    ((CrossReferenceRealmProxyInterface) obj).realmSet$unitOfMeasure(unitOfMeasureObj);
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // The key must appear, though a null value is accepted. The check runs after endObject, so
        // the reader has already moved past the object when this throws.
        if (!hasID_INTERNAL) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return (CrossReference) realm.copyToRealm(obj);
    }

    /**
     * Copies into this realm. An unfrozen proxy from a realm with the same getPath() is returned
     * unchanged. One from a realm whose threadId differs is rejected. Otherwise the cache is checked
     * first, so an object reached twice is copied once and link cycles end.
     */
    public static CrossReference copyOrUpdate(Realm realm, CrossReferenceColumnInfo columnInfo, CrossReference object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            if (((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }

        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CrossReference) cachedRealmObject;
        }

        CrossReference realmObject = null;
        boolean canUpdate = update;
        // With update set and a row already holding this id, update() overwrites that row. If no row
        // matches, this falls back to copy() and a new row is created.
        if (canUpdate) {
            Table table = realm.getTable(CrossReference.class);
            long pkColumnKey = columnInfo.e;
            // A null id is passed straight to the lookup here.
            long rowIndex = table.findFirstString(pkColumnKey, ((CrossReferenceRealmProxyInterface) object).realmGet$id());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The proxy must be built while the thread-local context is filled. The
                    // finally clears it even if construction throws, so the next proxy built on
                    // this thread does not pick up these values.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new CrossReferenceRealmProxy();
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
     * Creates a new row. Scalars go in first, then the row is made and cached, then links are
     * filled. Each link reuses a cached copy or recurses with the same update flag.
     */
    public static CrossReference copy(Realm realm, CrossReferenceColumnInfo columnInfo, CrossReference newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CrossReference) cachedRealmObject;
        }

        Table table = realm.getTable(CrossReference.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.e, ((CrossReferenceRealmProxyInterface) newObject).realmGet$id());
        builder.addString(columnInfo.f, ((CrossReferenceRealmProxyInterface) newObject).realmGet$barcode());
        builder.addString(columnInfo.g, ((CrossReferenceRealmProxyInterface) newObject).realmGet$unitOfMeasureCode());
        builder.addString(columnInfo.h, ((CrossReferenceRealmProxyInterface) newObject).realmGet$itemId());

        // Create the underlying object and cache it before setting any object references
        // This will allow us to break any circular dependencies by using the object cache.
        CrossReferenceRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects
        Item itemObj = ((CrossReferenceRealmProxyInterface) newObject).realmGet$item();
        if (itemObj == null) {
            realmObjectCopy.realmSet$item(null);
        } else {
            Item cacheitem = (Item) cache.get(itemObj);
            if (cacheitem != null) {
                realmObjectCopy.realmSet$item(cacheitem);
            } else {
                realmObjectCopy.realmSet$item(ItemRealmProxy.copyOrUpdate(realm, (ItemRealmProxy.ItemColumnInfo) realm.getSchema().getColumnInfo(Item.class), itemObj, update, cache, flags));
            }
        }

        UnitOfMeasure unitOfMeasureObj = ((CrossReferenceRealmProxyInterface) newObject).realmGet$unitOfMeasure();
        if (unitOfMeasureObj == null) {
            realmObjectCopy.realmSet$unitOfMeasure(null);
        } else {
            UnitOfMeasure cacheunitOfMeasure = (UnitOfMeasure) cache.get(unitOfMeasureObj);
            if (cacheunitOfMeasure != null) {
                realmObjectCopy.realmSet$unitOfMeasure(cacheunitOfMeasure);
            } else {
                realmObjectCopy.realmSet$unitOfMeasure(UnitOfMeasureRealmProxy.copyOrUpdate(realm, (UnitOfMeasureRealmProxy.UnitOfMeasureColumnInfo) realm.getSchema().getColumnInfo(UnitOfMeasure.class), unitOfMeasureObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    // Wraps an existing row in a new proxy bound to the given realm
    static CrossReferenceRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(CrossReference.class), false, Collections.<String> emptyList());
        CrossReferenceRealmProxy proxy = new CrossReferenceRealmProxy();
        // The context is cleared right after construction. Unlike the other callers, this is not
        // done in a finally block.
        objectContext.clear();
        return proxy;
    }

    // Overwrites the row of realmObject with the values of newObject
    static CrossReference update(Realm realm, CrossReferenceColumnInfo columnInfo, CrossReference realmObject, CrossReference newObject, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(CrossReference.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.e, ((CrossReferenceRealmProxyInterface) newObject).realmGet$id());
        builder.addString(columnInfo.f, ((CrossReferenceRealmProxyInterface) newObject).realmGet$barcode());
        builder.addString(columnInfo.g, ((CrossReferenceRealmProxyInterface) newObject).realmGet$unitOfMeasureCode());
        builder.addString(columnInfo.h, ((CrossReferenceRealmProxyInterface) newObject).realmGet$itemId());

        Item itemObj = ((CrossReferenceRealmProxyInterface) newObject).realmGet$item();
        if (itemObj == null) {
            builder.addNull(columnInfo.i);
        } else {
            Item cacheitem = (Item) cache.get(itemObj);
            if (cacheitem != null) {
                builder.addObject(columnInfo.i, cacheitem);
            } else {
                builder.addObject(columnInfo.i, ItemRealmProxy.copyOrUpdate(realm, (ItemRealmProxy.ItemColumnInfo) realm.getSchema().getColumnInfo(Item.class), itemObj, true, cache, flags));
            }
        }

        UnitOfMeasure unitOfMeasureObj = ((CrossReferenceRealmProxyInterface) newObject).realmGet$unitOfMeasure();
        if (unitOfMeasureObj == null) {
            builder.addNull(columnInfo.j);
        } else {
            UnitOfMeasure cacheunitOfMeasure = (UnitOfMeasure) cache.get(unitOfMeasureObj);
            if (cacheunitOfMeasure != null) {
                builder.addObject(columnInfo.j, cacheunitOfMeasure);
            } else {
                builder.addObject(columnInfo.j, UnitOfMeasureRealmProxy.copyOrUpdate(realm, (UnitOfMeasureRealmProxy.UnitOfMeasureColumnInfo) realm.getSchema().getColumnInfo(UnitOfMeasure.class), unitOfMeasureObj, true, cache, flags));
            }
        }

        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Inserts without building a proxy. An object already managed by a realm with the same getPath()
     * only yields its row key. Null strings and links are skipped, so an existing row keeps its
     * old values for them.
     */
    public static long insert(Realm realm, CrossReference object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(CrossReference.class);
        long tableNativePtr = table.getNativePtr();
        CrossReferenceColumnInfo columnInfo = (CrossReferenceColumnInfo) realm.getSchema().getColumnInfo(CrossReference.class);
        long pkColumnKey = columnInfo.e;
        String primaryKeyValue = ((CrossReferenceRealmProxyInterface) object).realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // A row with this id already exists, so Table.throwDuplicatePrimaryKeyException is called with the key and no new row
            // is created.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The object is cached before links are followed, so a link cycle back to it finds the row
        // key instead of recursing.
        cache.put(object, rowIndex);
        String realmGet$barcode = ((CrossReferenceRealmProxyInterface) object).realmGet$barcode();
        if (realmGet$barcode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$barcode, false);
        }
        String realmGet$unitOfMeasureCode = ((CrossReferenceRealmProxyInterface) object).realmGet$unitOfMeasureCode();
        if (realmGet$unitOfMeasureCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$unitOfMeasureCode, false);
        }
        String realmGet$itemId = ((CrossReferenceRealmProxyInterface) object).realmGet$itemId();
        if (realmGet$itemId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$itemId, false);
        }

        Item itemObj = ((CrossReferenceRealmProxyInterface) object).realmGet$item();
        if (itemObj != null) {
            Long cacheItem = cache.get(itemObj);
            if (cacheItem == null) {
                cacheItem = ItemRealmProxy.insert(realm, itemObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.i, rowIndex, cacheItem, false);
        }

        UnitOfMeasure unitOfMeasureObj = ((CrossReferenceRealmProxyInterface) object).realmGet$unitOfMeasure();
        if (unitOfMeasureObj != null) {
            Long cacheunitOfMeasure = cache.get(unitOfMeasureObj);
            if (cacheunitOfMeasure == null) {
                cacheunitOfMeasure = UnitOfMeasureRealmProxy.insert(realm, unitOfMeasureObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.j, rowIndex, cacheunitOfMeasure, false);
        }

        return rowIndex;
    }

    /**
     * Batch form of insert(). An object already in cache is skipped, so one that is listed twice is
     * written once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(CrossReference.class);
        long tableNativePtr = table.getNativePtr();
        CrossReferenceColumnInfo columnInfo = (CrossReferenceColumnInfo) realm.getSchema().getColumnInfo(CrossReference.class);
        long pkColumnKey = columnInfo.e;
        CrossReference object = null;
        while (objects.hasNext()) {
            object = (CrossReference) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            String primaryKeyValue = ((CrossReferenceRealmProxyInterface) object).realmGet$id();
            long rowIndex = -1L;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$barcode = ((CrossReferenceRealmProxyInterface) object).realmGet$barcode();
            if (realmGet$barcode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$barcode, false);
            }
            String realmGet$unitOfMeasureCode = ((CrossReferenceRealmProxyInterface) object).realmGet$unitOfMeasureCode();
            if (realmGet$unitOfMeasureCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$unitOfMeasureCode, false);
            }
            String realmGet$itemId = ((CrossReferenceRealmProxyInterface) object).realmGet$itemId();
            if (realmGet$itemId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$itemId, false);
            }

            Item itemObj = ((CrossReferenceRealmProxyInterface) object).realmGet$item();
            if (itemObj != null) {
                Long cacheItem = cache.get(itemObj);
                if (cacheItem == null) {
                    cacheItem = ItemRealmProxy.insert(realm, itemObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.i, rowIndex, cacheItem, false);
            }

            UnitOfMeasure unitOfMeasureObj = ((CrossReferenceRealmProxyInterface) object).realmGet$unitOfMeasure();
            if (unitOfMeasureObj != null) {
                Long cacheunitOfMeasure = cache.get(unitOfMeasureObj);
                if (cacheunitOfMeasure == null) {
                    cacheunitOfMeasure = UnitOfMeasureRealmProxy.insert(realm, unitOfMeasureObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.j, rowIndex, cacheunitOfMeasure, false);
            }

        }
    }

    /**
     * Like insert(), but an existing row is reused without calling Table.throwDuplicatePrimaryKeyException. Null strings and links are
     * written as null, so the row ends up matching the object.
     */
    public static long insertOrUpdate(Realm realm, CrossReference object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(CrossReference.class);
        long tableNativePtr = table.getNativePtr();
        CrossReferenceColumnInfo columnInfo = (CrossReferenceColumnInfo) realm.getSchema().getColumnInfo(CrossReference.class);
        long pkColumnKey = columnInfo.e;
        String primaryKeyValue = ((CrossReferenceRealmProxyInterface) object).realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$barcode = ((CrossReferenceRealmProxyInterface) object).realmGet$barcode();
        if (realmGet$barcode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$barcode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
        }
        String realmGet$unitOfMeasureCode = ((CrossReferenceRealmProxyInterface) object).realmGet$unitOfMeasureCode();
        if (realmGet$unitOfMeasureCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$unitOfMeasureCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
        }
        String realmGet$itemId = ((CrossReferenceRealmProxyInterface) object).realmGet$itemId();
        if (realmGet$itemId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$itemId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.h, rowIndex, false);
        }

        Item itemObj = ((CrossReferenceRealmProxyInterface) object).realmGet$item();
        if (itemObj != null) {
            Long cacheItem = cache.get(itemObj);
            if (cacheItem == null) {
                cacheItem = ItemRealmProxy.insertOrUpdate(realm, itemObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.i, rowIndex, cacheItem, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.i, rowIndex);
        }

        UnitOfMeasure unitOfMeasureObj = ((CrossReferenceRealmProxyInterface) object).realmGet$unitOfMeasure();
        if (unitOfMeasureObj != null) {
            Long cacheunitOfMeasure = cache.get(unitOfMeasureObj);
            if (cacheunitOfMeasure == null) {
                cacheunitOfMeasure = UnitOfMeasureRealmProxy.insertOrUpdate(realm, unitOfMeasureObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.j, rowIndex, cacheunitOfMeasure, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.j, rowIndex);
        }

        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate(). Objects already in cache are skipped the same way as in the batch insert().
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(CrossReference.class);
        long tableNativePtr = table.getNativePtr();
        CrossReferenceColumnInfo columnInfo = (CrossReferenceColumnInfo) realm.getSchema().getColumnInfo(CrossReference.class);
        long pkColumnKey = columnInfo.e;
        CrossReference object = null;
        while (objects.hasNext()) {
            object = (CrossReference) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            String primaryKeyValue = ((CrossReferenceRealmProxyInterface) object).realmGet$id();
            long rowIndex = -1L;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$barcode = ((CrossReferenceRealmProxyInterface) object).realmGet$barcode();
            if (realmGet$barcode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$barcode, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
            }
            String realmGet$unitOfMeasureCode = ((CrossReferenceRealmProxyInterface) object).realmGet$unitOfMeasureCode();
            if (realmGet$unitOfMeasureCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$unitOfMeasureCode, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
            }
            String realmGet$itemId = ((CrossReferenceRealmProxyInterface) object).realmGet$itemId();
            if (realmGet$itemId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$itemId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.h, rowIndex, false);
            }

            Item itemObj = ((CrossReferenceRealmProxyInterface) object).realmGet$item();
            if (itemObj != null) {
                Long cacheItem = cache.get(itemObj);
                if (cacheItem == null) {
                    cacheItem = ItemRealmProxy.insertOrUpdate(realm, itemObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.i, rowIndex, cacheItem, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.i, rowIndex);
            }

            UnitOfMeasure unitOfMeasureObj = ((CrossReferenceRealmProxyInterface) object).realmGet$unitOfMeasure();
            if (unitOfMeasureObj != null) {
                Long cacheunitOfMeasure = cache.get(unitOfMeasureObj);
                if (cacheunitOfMeasure == null) {
                    cacheunitOfMeasure = UnitOfMeasureRealmProxy.insertOrUpdate(realm, unitOfMeasureObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.j, rowIndex, cacheunitOfMeasure, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.j, rowIndex);
            }

        }
    }

    /**
     * Returns an unmanaged copy whose links stop at maxDepth, and anything deeper becomes null.
     * With maxDepth 0, id and the three strings are copied but item and unitOfMeasure are null,
     * because they are requested at depth 1.
     */
    public static CrossReference createDetachedCopy(CrossReference realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        CrossReference unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new CrossReference();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy already made at the same or a shallower depth is reused as is. If this path
            // reaches it at a shallower depth, the same instance is refilled and its recorded
            // depth lowered, so links that were cut off before can now be copied.
            if (currentDepth >= cachedObject.minDepth) {
                return (CrossReference) cachedObject.object;
            }
            unmanagedObject = (CrossReference) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }

        final Realm realmSource = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        ((CrossReferenceRealmProxyInterface) unmanagedObject).realmSet$id(((CrossReferenceRealmProxyInterface) realmObject).realmGet$id());
        ((CrossReferenceRealmProxyInterface) unmanagedObject).realmSet$barcode(((CrossReferenceRealmProxyInterface) realmObject).realmGet$barcode());
        ((CrossReferenceRealmProxyInterface) unmanagedObject).realmSet$unitOfMeasureCode(((CrossReferenceRealmProxyInterface) realmObject).realmGet$unitOfMeasureCode());
        ((CrossReferenceRealmProxyInterface) unmanagedObject).realmSet$itemId(((CrossReferenceRealmProxyInterface) realmObject).realmGet$itemId());

        // Deep copy of item
        ((CrossReferenceRealmProxyInterface) unmanagedObject).realmSet$item(ItemRealmProxy.createDetachedCopy(
                ((CrossReferenceRealmProxyInterface) realmObject).realmGet$item(), currentDepth + 1, maxDepth, cache));

        // Deep copy of unitOfMeasure
        ((CrossReferenceRealmProxyInterface) unmanagedObject).realmSet$unitOfMeasure(UnitOfMeasureRealmProxy.createDetachedCopy(
                ((CrossReferenceRealmProxyInterface) realmObject).realmGet$unitOfMeasure(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    @Override
    public String toString() {
        // Links print only their type name, never the linked object's content, so printing cannot
        // recurse through a cycle.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CrossReference = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{barcode:");
        stringBuilder.append(realmGet$barcode() != null ? realmGet$barcode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{unitOfMeasureCode:");
        stringBuilder.append(realmGet$unitOfMeasureCode() != null ? realmGet$unitOfMeasureCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{itemId:");
        stringBuilder.append(realmGet$itemId() != null ? realmGet$itemId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{item:");
        stringBuilder.append(realmGet$item() != null ? "Item" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{unitOfMeasure:");
        stringBuilder.append(realmGet$unitOfMeasure() != null ? "UnitOfMeasure" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return b;
    }

    /**
     * Uses getPath() of the realm, the table name and the row key, which are inputs equals also
     * compares, so equal proxies hash alike. The row key is folded as (int)(k ^ k >>> 32), so a
     * key of 5 contributes 5.
     */
    @Override
    public int hashCode() {
        String realmName = b.getRealm$realm().getPath();
        String tableName = b.getRow$realm().getTable().getName();
        long rowIndex = b.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Equality means the same row, not the same field values: same getPath(), same isFrozen(), same version,
     * same table name and same row key.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The classes must match exactly, so a plain CrossReference never equals a proxy, even
        // with the same id.
        if (o == null || getClass() != o.getClass()) return false;

        CrossReferenceRealmProxy aCrossReference = (CrossReferenceRealmProxy)o;

        final BaseRealm realm = b.getRealm$realm();
        final BaseRealm otherRealm = aCrossReference.b.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // The same row read at two different versions compares unequal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = b.getRow$realm().getTable().getName();
        String otherTableName = aCrossReference.b.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (b.getRow$realm().getObjectKey() != aCrossReference.b.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
