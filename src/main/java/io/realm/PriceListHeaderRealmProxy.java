package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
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

public class PriceListHeaderRealmProxy extends com.aldatix.models.PriceListHeader
    implements RealmObjectProxy, PriceListHeaderRealmProxyInterface {

    /**
     * Holds the column keys for the four PriceListHeader fields, looked up by name in the schema.
     */
    static final class PriceListHeaderColumnInfo extends ColumnInfo {

        long e;
        long f;
        long g;
        long h;

        PriceListHeaderColumnInfo(OsSchemaInfo schemaInfo) {
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PriceListHeader");
            this.e = addColumnDetails("systemId", "systemId", objectSchemaInfo);
            this.f = addColumnDetails("code", "code", objectSchemaInfo);
            this.g = addColumnDetails("description", "description", objectSchemaInfo);
            this.h = addColumnDetails("edfPMPromotion", "edfPMPromotion", objectSchemaInfo);
        }

        /**
         * Copies the column keys between two instances so an existing instance can be refreshed in
         * place.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PriceListHeaderColumnInfo src = (PriceListHeaderColumnInfo) rawSrc;
            final PriceListHeaderColumnInfo dst = (PriceListHeaderColumnInfo) rawDst;
            dst.e = src.e;
            dst.f = src.f;
            dst.g = src.g;
            dst.h = src.h;
        }
    }

    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private PriceListHeaderColumnInfo a;
    private ProxyState<com.aldatix.models.PriceListHeader> b;

    PriceListHeaderRealmProxy() {
        b.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Only the first call builds the proxy state; later calls keep the row already bound.
        if (this.b != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.a = (PriceListHeaderColumnInfo) context.getColumnInfo();
        this.b = new ProxyState<com.aldatix.models.PriceListHeader>(this);
        b.setRealm$realm(context.getRealm());
        b.setRow$realm(context.getRow());
        b.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        b.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$systemId() {
        // Every read checks the Realm first, so access after close or from the wrong thread fails
        // here rather than in native code.
        b.getRealm$realm().checkIfValid();
        return (java.lang.String) b.getRow$realm().getString(a.e);
    }

    public void realmSet$systemId(String value) {
        if (b.isUnderConstruction()) {
            // the primary key is only set when the row is created
            return;
        }
        // Outside construction every call throws, even one passing the current value.
        b.getRealm$realm().checkIfValid();
        throw new io.realm.exceptions.RealmException("Primary key field 'systemId' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$code() {
        b.getRealm$realm().checkIfValid();
        return (java.lang.String) b.getRow$realm().getString(a.f);
    }

    public void realmSet$code(String value) {
        if (b.isUnderConstruction()) {
            // When the context disallows defaults, setter calls made while the proxy is being
            // built are dropped, so the stored row keeps its values.
            if (!b.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = b.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'code' to null.");
            }
            // The trailing true marks this write as a default value rather than a normal update.
            row.getTable().setString(a.f, row.getObjectKey(), value, true);
            return;
        }
        b.getRealm$realm().checkIfValid();
        // code is required in the schema, so null is refused before the row is touched.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'code' to null.");
        }
        b.getRow$realm().setString(a.f, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$description() {
        b.getRealm$realm().checkIfValid();
        return (java.lang.String) b.getRow$realm().getString(a.g);
    }

    public void realmSet$description(String value) {
        if (b.isUnderConstruction()) {
            if (!b.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = b.getRow$realm();
            if (value == null) {
                // Unlike code, description may be stored as null because its schema entry is not
                // required.
                row.getTable().setNull(a.g, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(a.g, row.getObjectKey(), value, true);
            return;
        }
        b.getRealm$realm().checkIfValid();
        if (value == null) {
            b.getRow$realm().setNull(a.g);
            return;
        }
        b.getRow$realm().setString(a.g, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$edfPMPromotion() {
        b.getRealm$realm().checkIfValid();
        return (boolean) b.getRow$realm().getBoolean(a.h);
    }

    public void realmSet$edfPMPromotion(boolean value) {
        if (b.isUnderConstruction()) {
            if (!b.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = b.getRow$realm();
            row.getTable().setBoolean(a.h, row.getObjectKey(), value, true);
            return;
        }
        b.getRealm$realm().checkIfValid();
        b.getRow$realm().setBoolean(a.h, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The property count 4 here must match super(4) in PriceListHeaderColumnInfo and the four addPersistedProperty
        // calls below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "PriceListHeader", false, 4, 0);
        // systemId is the primary key and may be null; code and edfPMPromotion are required;
        // description is optional.
        builder.addPersistedProperty("", "systemId", io.realm.RealmFieldType.STRING, Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "code", io.realm.RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "description", io.realm.RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "edfPMPromotion", io.realm.RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static PriceListHeaderColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PriceListHeaderColumnInfo(schemaInfo);
    }

    /**
     * Builds a managed object from a JSONObject. With update set, it first tries to reuse the row
     * whose systemId matches. Keys absent from the JSON leave the matching field unchanged.
     */
    @SuppressWarnings("cast")
    public static com.aldatix.models.PriceListHeader createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        com.aldatix.models.PriceListHeader obj = null;
        if (update) {
            Table table = realm.getTable(com.aldatix.models.PriceListHeader.class);
            PriceListHeaderColumnInfo columnInfo = (PriceListHeaderColumnInfo) realm.getSchema().getColumnInfo(com.aldatix.models.PriceListHeader.class);
            long pkColumnIndex = columnInfo.e;
            long rowIndex = Table.NO_MATCH;
            // org.json isNull is also true for a missing key, so an absent systemId looks for the
            // row with a null key. If none exists, the has check below then throws.
            if (json.isNull("systemId")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("systemId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The proxy constructor reads its Realm, row and column info from this
                    // thread-local context, so it must be set first. The finally block clears it
                    // even if construction throws, so it cannot leak into the next proxy built on
                    // this thread.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.aldatix.models.PriceListHeader.class), false, Collections.<String> emptyList());
                    obj = new io.realm.PriceListHeaderRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Without a reusable row, the primary key must be present, either as a value or as an
            // explicit null.
            if (json.has("systemId")) {
                if (json.isNull("systemId")) {
                    obj = (io.realm.PriceListHeaderRealmProxy) realm.createObjectInternal(com.aldatix.models.PriceListHeader.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.PriceListHeaderRealmProxy) realm.createObjectInternal(com.aldatix.models.PriceListHeader.class, json.getString("systemId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'systemId'.");
            }
        }
        if (json.has("code")) {
            // An explicit null for code reaches the setter, which throws because the field is
            // required.
            if (json.isNull("code")) {
                ((PriceListHeaderRealmProxyInterface) obj).realmSet$code(null);
            } else {
                ((PriceListHeaderRealmProxyInterface) obj).realmSet$code((String) json.getString("code"));
            }
        }
        if (json.has("description")) {
            if (json.isNull("description")) {
                ((PriceListHeaderRealmProxyInterface) obj).realmSet$description(null);
            } else {
                ((PriceListHeaderRealmProxyInterface) obj).realmSet$description((String) json.getString("description"));
            }
        }
        if (json.has("edfPMPromotion")) {
            if (json.isNull("edfPMPromotion")) {
                // A JSON null cannot be stored in a primitive boolean, so it is refused.
                throw new IllegalArgumentException("Trying to set non-nullable field 'edfPMPromotion' to null.");
            } else {
                ((PriceListHeaderRealmProxyInterface) obj).realmSet$edfPMPromotion((boolean) json.getBoolean("edfPMPromotion"));
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged instance, then copies it into the Realm. Unknown
     * keys are skipped, and the primary key must appear somewhere in the object.
     */
    @SuppressWarnings("cast")
    public static com.aldatix.models.PriceListHeader createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        final com.aldatix.models.PriceListHeader obj = new com.aldatix.models.PriceListHeader();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("systemId")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((PriceListHeaderRealmProxyInterface) obj).realmSet$systemId((String) reader.nextString());
                } else {
                    // The null token must be consumed before moving on, or the reader would read
                    // it as the next name.
                    reader.skipValue();
                    ((PriceListHeaderRealmProxyInterface) obj).realmSet$systemId(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("code")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((PriceListHeaderRealmProxyInterface) obj).realmSet$code((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((PriceListHeaderRealmProxyInterface) obj).realmSet$code(null);
                }
            } else if (name.equals("description")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((PriceListHeaderRealmProxyInterface) obj).realmSet$description((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((PriceListHeaderRealmProxyInterface) obj).realmSet$description(null);
                }
            } else if (name.equals("edfPMPromotion")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((PriceListHeaderRealmProxyInterface) obj).realmSet$edfPMPromotion((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'edfPMPromotion' to null.");
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'systemId'.");
        }
        // The copy is made only after the whole object is read, so a failure part-way leaves
        // nothing written.
        return realm.copyToRealm(obj);
    }

    public static com.aldatix.models.PriceListHeader copyOrUpdate(Realm realm, PriceListHeaderColumnInfo columnInfo, com.aldatix.models.PriceListHeader object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects and objects with no Realm skip this shortcut and are copied like
        // unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            // Managed objects from another thread are rejected before any cache lookup or write.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // An object already managed by this same Realm file is returned as is, with no copy
            // and no write.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its single managed copy, so repeated references
        // resolve to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.aldatix.models.PriceListHeader) cachedRealmObject;
        }

        com.aldatix.models.PriceListHeader realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.aldatix.models.PriceListHeader.class);
            long pkColumnIndex = columnInfo.e;
            long rowIndex = Table.NO_MATCH;
            String value = ((PriceListHeaderRealmProxyInterface) object).realmGet$systemId();
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            // With no matching primary key, an update request becomes a plain create, but copy still
            // gets the caller's update flag.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.PriceListHeaderRealmProxy();
                    // The source is cached before update runs, so later lookups of the same source
                    // resolve to this existing row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from an unmanaged source. All four values are collected in the builder and
     * written together by createNewObject.
     */
    public static com.aldatix.models.PriceListHeader copy(Realm realm, PriceListHeaderColumnInfo columnInfo, com.aldatix.models.PriceListHeader newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.aldatix.models.PriceListHeader) cachedRealmObject;
        }

        PriceListHeaderRealmProxyInterface realmObjectSource = (PriceListHeaderRealmProxyInterface) newObject;
        Table table = realm.getTable(com.aldatix.models.PriceListHeader.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.e, realmObjectSource.realmGet$systemId());
        builder.addString(columnInfo.f, realmObjectSource.realmGet$code());
        builder.addString(columnInfo.g, realmObjectSource.realmGet$description());
        builder.addBoolean(columnInfo.h, realmObjectSource.realmGet$edfPMPromotion());

        // create the row and wrap it in a managed proxy
        io.realm.PriceListHeaderRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
        // The copy is cached so other references to the same source reuse this row instead of
        // creating another.
        cache.put(newObject, managedCopy);
        return managedCopy;
    }

    /**
     * Inserts one object without returning a proxy and gives back its row key. An object already
     * managed by this Realm file is not written again.
     */
    public static long insert(Realm realm, com.aldatix.models.PriceListHeader object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(com.aldatix.models.PriceListHeader.class);
        long tableNativePtr = table.getNativePtr();
        PriceListHeaderColumnInfo columnInfo = (PriceListHeaderColumnInfo) realm.getSchema().getColumnInfo(com.aldatix.models.PriceListHeader.class);
        long pkColumnIndex = columnInfo.e;
        String primaryKeyValue = ((PriceListHeaderRealmProxyInterface) object).realmGet$systemId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Insert never overwrites: a row with the same primary key, null included, throws a
        // duplicate key error.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row key is cached before the fields are written, so a repeated reference maps to
        // this row.
        cache.put(object, rowIndex);
        String realmGet$code = ((PriceListHeaderRealmProxyInterface) object).realmGet$code();
        // Null values are skipped, so those columns keep whatever the newly created row holds.
        if (realmGet$code != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$code, false);
        }
        String realmGet$description = ((PriceListHeaderRealmProxyInterface) object).realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$description, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.h, rowIndex, ((PriceListHeaderRealmProxyInterface) object).realmGet$edfPMPromotion(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert. Objects already in the cache are skipped, so an object listed twice is
     * inserted once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.aldatix.models.PriceListHeader.class);
        long tableNativePtr = table.getNativePtr();
        PriceListHeaderColumnInfo columnInfo = (PriceListHeaderColumnInfo) realm.getSchema().getColumnInfo(com.aldatix.models.PriceListHeader.class);
        long pkColumnIndex = columnInfo.e;
        com.aldatix.models.PriceListHeader object = null;
        while (objects.hasNext()) {
            object = (com.aldatix.models.PriceListHeader) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                String primaryKeyValue = ((PriceListHeaderRealmProxyInterface)object).realmGet$systemId();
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
                String realmGet$code = ((PriceListHeaderRealmProxyInterface)object).realmGet$code();
                if (realmGet$code != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$code, false);
                }
                String realmGet$description = ((PriceListHeaderRealmProxyInterface)object).realmGet$description();
                if (realmGet$description != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$description, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.h, rowIndex, ((PriceListHeaderRealmProxyInterface)object).realmGet$edfPMPromotion(), false);
            }
        }
    }

    /**
     * Insert or update: a row with a matching primary key is reused, and every column is
     * overwritten.
     */
    public static long insertOrUpdate(Realm realm, com.aldatix.models.PriceListHeader object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(com.aldatix.models.PriceListHeader.class);
        long tableNativePtr = table.getNativePtr();
        PriceListHeaderColumnInfo columnInfo = (PriceListHeaderColumnInfo) realm.getSchema().getColumnInfo(com.aldatix.models.PriceListHeader.class);
        long pkColumnIndex = columnInfo.e;
        String primaryKeyValue = ((PriceListHeaderRealmProxyInterface) object).realmGet$systemId();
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
        String realmGet$code = ((PriceListHeaderRealmProxyInterface) object).realmGet$code();
        if (realmGet$code != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$code, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
        }
        String realmGet$description = ((PriceListHeaderRealmProxyInterface) object).realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$description, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.h, rowIndex, ((PriceListHeaderRealmProxyInterface) object).realmGet$edfPMPromotion(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. It stops on the first object that fails, after the earlier ones are
     * written.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.aldatix.models.PriceListHeader.class);
        long tableNativePtr = table.getNativePtr();
        PriceListHeaderColumnInfo columnInfo = (PriceListHeaderColumnInfo) realm.getSchema().getColumnInfo(com.aldatix.models.PriceListHeader.class);
        long pkColumnIndex = columnInfo.e;
        com.aldatix.models.PriceListHeader object = null;
        while (objects.hasNext()) {
            object = (com.aldatix.models.PriceListHeader) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                String primaryKeyValue = ((PriceListHeaderRealmProxyInterface)object).realmGet$systemId();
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
                String realmGet$code = ((PriceListHeaderRealmProxyInterface)object).realmGet$code();
                if (realmGet$code != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$code, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
                }
                String realmGet$description = ((PriceListHeaderRealmProxyInterface)object).realmGet$description();
                if (realmGet$description != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$description, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.h, rowIndex, ((PriceListHeaderRealmProxyInterface)object).realmGet$edfPMPromotion(), false);
            }
        }
    }

    /**
     * Makes an unmanaged copy, returning null past maxDepth. For example, with maxDepth 0 only a
     * call at depth 0 copies anything.
     */
    public static com.aldatix.models.PriceListHeader createDetachedCopy(com.aldatix.models.PriceListHeader realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.aldatix.models.PriceListHeader unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.aldatix.models.PriceListHeader)cachedObject.object;
            }
            unmanagedObject = (com.aldatix.models.PriceListHeader) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new com.aldatix.models.PriceListHeader();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        PriceListHeaderRealmProxyInterface unmanagedCopy = (PriceListHeaderRealmProxyInterface) unmanagedObject;
        PriceListHeaderRealmProxyInterface realmSource = (PriceListHeaderRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$systemId(realmSource.realmGet$systemId());
        unmanagedCopy.realmSet$code(realmSource.realmGet$code());
        unmanagedCopy.realmSet$description(realmSource.realmGet$description());
        unmanagedCopy.realmSet$edfPMPromotion(realmSource.realmGet$edfPMPromotion());
        return unmanagedObject;
    }

    static PriceListHeaderRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The context must be filled before the constructor runs, because the proxy picks up its
        // row from it in injectObjectContext.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.aldatix.models.PriceListHeader.class), false, Collections.<String> emptyList());
        io.realm.PriceListHeaderRealmProxy obj = new io.realm.PriceListHeaderRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Writes all four source values, the primary key included, onto the existing row and returns
     * the same proxy.
     */
    static com.aldatix.models.PriceListHeader update(Realm realm, PriceListHeaderColumnInfo columnInfo, com.aldatix.models.PriceListHeader realmObject, com.aldatix.models.PriceListHeader newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        PriceListHeaderRealmProxyInterface realmObjectTarget = (PriceListHeaderRealmProxyInterface) realmObject;
        PriceListHeaderRealmProxyInterface realmObjectSource = (PriceListHeaderRealmProxyInterface) newObject;
        Table table = realm.getTable(com.aldatix.models.PriceListHeader.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.e, realmObjectSource.realmGet$systemId());
        builder.addString(columnInfo.f, realmObjectSource.realmGet$code());
        builder.addString(columnInfo.g, realmObjectSource.realmGet$description());
        builder.addBoolean(columnInfo.h, realmObjectSource.realmGet$edfPMPromotion());
        // The primary key value sent with the others should match the row's, since
        // realmSet$systemId refuses to change it.
        builder.updateExistingObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first because every getter calls checkIfValid and would throw on a deleted row
        // or closed Realm.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PriceListHeader = proxy[");
        stringBuilder.append("{systemId:");
        stringBuilder.append(realmGet$systemId() != null ? realmGet$systemId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{code:");
        stringBuilder.append(realmGet$code());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{edfPMPromotion:");
        stringBuilder.append(realmGet$edfPMPromotion());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return b;
    }

    /**
     * The hash is based on Realm path, table name and row key, not on field values, so it matches
     * equals for the same row.
     */
    @Override
    public int hashCode() {
        String realmName = b.getRealm$realm().getPath();
        String tableName = b.getRow$realm().getTable().getName();
        long rowIndex = b.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row key into 32 bits. For example, 5 gives 5, and 1L << 32 gives 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;

        PriceListHeaderRealmProxy aPriceListHeader = (PriceListHeaderRealmProxy)o;

        BaseRealm realm = b.getRealm$realm();
        BaseRealm otherRealm = aPriceListHeader.b.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // The same row read at different Realm versions counts as unequal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) { return false; }

        String tableName = b.getRow$realm().getTable().getName();
        String otherTableName = aPriceListHeader.b.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (b.getRow$realm().getObjectKey() != aPriceListHeader.b.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
