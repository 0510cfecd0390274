package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.aldatix.models.TodayHeader;

import io.realm.exceptions.RealmException;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.ColumnInfo;
import io.realm.internal.objectstore.OsObjectBuilder;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class TodayHeaderRealmProxy extends TodayHeader
    implements RealmObjectProxy, TodayHeaderRealmProxyInterface {

    // Column keys of the TodayHeader table.
    static final class TodayHeaderColumnInfo extends ColumnInfo {
        long e; // isMain
        long f; // type
        long g; // url (primary key)
        long h; // sortOrder
        long i; // value
        long j; // dataType
        long k; // title
        long l; // desc

        TodayHeaderColumnInfo(OsSchemaInfo schemaInfo) {
            // 8 equals the number of column keys read below and the 8 given to the schema builder
            // in createExpectedObjectSchemaInfo. Adding a field means changing both, together with copy().
            super(8);
            // Keys are looked up by field name in the TodayHeader schema, so names here and in createExpectedObjectSchemaInfo
            // must stay in step.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TodayHeader");
            this.e = addColumnDetails("isMain", "isMain", objectSchemaInfo);
            this.f = addColumnDetails("type", "type", objectSchemaInfo);
            this.g = addColumnDetails("url", "url", objectSchemaInfo);
            this.h = addColumnDetails("sortOrder", "sortOrder", objectSchemaInfo);
            this.i = addColumnDetails("value", "value", objectSchemaInfo);
            this.j = addColumnDetails("dataType", "dataType", objectSchemaInfo);
            this.k = addColumnDetails("title", "title", objectSchemaInfo);
            this.l = addColumnDetails("desc", "desc", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final TodayHeaderColumnInfo src = (TodayHeaderColumnInfo) rawSrc;
            final TodayHeaderColumnInfo dst = (TodayHeaderColumnInfo) rawDst;
            dst.e = src.e;
            dst.f = src.f;
            dst.g = src.g;
            dst.h = src.h;
            dst.i = src.i;
            dst.j = src.j;
            dst.k = src.k;
            dst.l = src.l;
        }
    }

    // Expected schema of the TodayHeader table.
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    // Column keys and proxy state of this managed object.
    private TodayHeaderColumnInfo a;
    private ProxyState b;

    TodayHeaderRealmProxy() {
        b.setConstructionFinished();
    }

    // Binds this proxy to the object context of the current thread.
    @Override
    public void realm$injectObjectContext() {
        // Binding happens once. Later calls keep the state taken from the first context.
        if (b != null) {
            return;
        }

        // This reads the context that newProxyInstance, copyOrUpdate and createOrUpdateUsingJsonObject fill just before creating a proxy.
        final io.realm.BaseRealm.RealmObjectContext context = (io.realm.BaseRealm.RealmObjectContext) io.realm.BaseRealm.objectContext.get();
        a = (TodayHeaderColumnInfo) context.getColumnInfo();
        b = new ProxyState(this);
        b.setRealm$realm(context.getRealm());
        b.setRow$realm(context.getRow());
        b.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        b.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isMain() {
        b.getRealm$realm().checkIfValid();
        return (boolean) b.getRow$realm().getBoolean(a.e);
    }

    public void realmSet$isMain(boolean value) {
        if (b.isUnderConstruction()) {
            // default value of the field is used
            if (!b.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = b.getRow$realm();
            row.getTable().setBoolean(a.e, row.getObjectKey(), value, true);
            return;
        }

        b.getRealm$realm().checkIfValid();
        b.getRow$realm().setBoolean(a.e, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$type() {
        b.getRealm$realm().checkIfValid();
        return (int) b.getRow$realm().getLong(a.f);
    }

    public void realmSet$type(int value) {
        if (b.isUnderConstruction()) {
            // default value of the field is used
            if (!b.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = b.getRow$realm();
            row.getTable().setLong(a.f, row.getObjectKey(), value, true);
            return;
        }

        b.getRealm$realm().checkIfValid();
        b.getRow$realm().setLong(a.f, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$url() {
        b.getRealm$realm().checkIfValid();
        return (java.lang.String) b.getRow$realm().getString(a.g);
    }

    public void realmSet$url(String value) {
        if (b.isUnderConstruction()) {
            // Ignored while the object is being constructed.
            return;
        }

        // Past the branch above, this setter always throws. Updates of an existing row pass url to
        // the builder in update instead.
        b.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'url' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public int realmGet$sortOrder() {
        b.getRealm$realm().checkIfValid();
        return (int) b.getRow$realm().getLong(a.h);
    }

    public void realmSet$sortOrder(int value) {
        if (b.isUnderConstruction()) {
            // default value of the field is used
            if (!b.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = b.getRow$realm();
            row.getTable().setLong(a.h, row.getObjectKey(), value, true);
            return;
        }

        b.getRealm$realm().checkIfValid();
        b.getRow$realm().setLong(a.h, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$value() {
        b.getRealm$realm().checkIfValid();
        return (java.lang.String) b.getRow$realm().getString(a.i);
    }

    public void realmSet$value(String value) {
        if (b.isUnderConstruction()) {
            // default value of the field is used
            if (!b.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = b.getRow$realm();
            if (value == null) {
                row.getTable().setNull(a.i, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(a.i, row.getObjectKey(), value, true);
            return;
        }

        b.getRealm$realm().checkIfValid();
        // A null string clears the column through a separate call instead of being passed to the
        // string setter.
        if (value == null) {
            b.getRow$realm().setNull(a.i);
            return;
        }

        b.getRow$realm().setString(a.i, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$dataType() {
        b.getRealm$realm().checkIfValid();
        return (int) b.getRow$realm().getLong(a.j);
    }

    public void realmSet$dataType(int value) {
        if (b.isUnderConstruction()) {
            // default value of the field is used
            if (!b.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = b.getRow$realm();
            row.getTable().setLong(a.j, row.getObjectKey(), value, true);
            return;
        }

        b.getRealm$realm().checkIfValid();
        b.getRow$realm().setLong(a.j, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$title() {
        b.getRealm$realm().checkIfValid();
        return (java.lang.String) b.getRow$realm().getString(a.k);
    }

    public void realmSet$title(String value) {
        if (b.isUnderConstruction()) {
            // default value of the field is used
            if (!b.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = b.getRow$realm();
            if (value == null) {
                row.getTable().setNull(a.k, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(a.k, row.getObjectKey(), value, true);
            return;
        }

        b.getRealm$realm().checkIfValid();
        if (value == null) {
            b.getRow$realm().setNull(a.k);
            return;
        }

        b.getRow$realm().setString(a.k, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$desc() {
        b.getRealm$realm().checkIfValid();
        return (java.lang.String) b.getRow$realm().getString(a.l);
    }

    public void realmSet$desc(String value) {
        if (b.isUnderConstruction()) {
            // default value of the field is used
            if (!b.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = b.getRow$realm();
            if (value == null) {
                row.getTable().setNull(a.l, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(a.l, row.getObjectKey(), value, true);
            return;
        }

        b.getRealm$realm().checkIfValid();
        if (value == null) {
            b.getRow$realm().setNull(a.l);
            return;
        }

        b.getRow$realm().setString(a.l, value);
    }

    // Creates or updates a managed TodayHeader from a JSON object.
    @SuppressWarnings("ConstantConditions")
    public static TodayHeader createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        TodayHeaderRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(TodayHeader.class);
            final TodayHeaderColumnInfo columnInfo = (TodayHeaderColumnInfo) realm.getSchema().getColumnInfo(TodayHeader.class);
            long pkColumnIndex = columnInfo.g;
            long rowIndex = -1L;
            // JSONObject.isNull is also true when the key is absent, so a missing or null url
            // leaves rowIndex at -1 and the create path below decides.
            if (!json.isNull("url")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("url"));
            }
            if (rowIndex != -1L) {
                final io.realm.BaseRealm.RealmObjectContext objectContext = (io.realm.BaseRealm.RealmObjectContext) io.realm.BaseRealm.objectContext.get();
                try {
                    // The context is filled before the proxy is created and cleared in finally, so
                    // an exception cannot leave it set for the next object built on this thread.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(TodayHeader.class), false, excludeFields);
                    obj = new TodayHeaderRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Reached when update is off or no row matched. A JSON object without url is rejected,
            // while an explicit null url creates a row with a null key.
            if (json.has("url")) {
                if (json.isNull("url")) {
                    obj = (TodayHeaderRealmProxy) realm.createObjectInternal(TodayHeader.class, null, true, excludeFields);
                } else {
                    obj = (TodayHeaderRealmProxy) realm.createObjectInternal(TodayHeader.class, json.getString("url"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'url'.");
            }
        }
        // Non-nullable fields are checked only here, after the row was found or created, so a null
        // for one of them throws with that row already in place. Absent keys leave the field as it
        // is.
        if (json.has("isMain")) {
            if (json.isNull("isMain")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isMain' to null.");
            } else {
                obj.realmSet$isMain((boolean) json.getBoolean("isMain"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
            } else {
                obj.realmSet$type((int) json.getInt("type"));
            }
        }
        if (json.has("sortOrder")) {
            if (json.isNull("sortOrder")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sortOrder' to null.");
            } else {
                obj.realmSet$sortOrder((int) json.getInt("sortOrder"));
            }
        }
        if (json.has("value")) {
            if (json.isNull("value")) {
                obj.realmSet$value(null);
            } else {
                obj.realmSet$value((java.lang.String) json.getString("value"));
            }
        }
        if (json.has("dataType")) {
            if (json.isNull("dataType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'dataType' to null.");
            } else {
                obj.realmSet$dataType((int) json.getInt("dataType"));
            }
        }
        if (json.has("title")) {
            if (json.isNull("title")) {
                obj.realmSet$title(null);
            } else {
                obj.realmSet$title((java.lang.String) json.getString("title"));
            }
        }
        if (json.has("desc")) {
            if (json.isNull("desc")) {
                obj.realmSet$desc(null);
            } else {
                obj.realmSet$desc((java.lang.String) json.getString("desc"));
            }
        }
        return obj;
    }

    // Reads a TodayHeader from a JSON stream and copies it into the Realm.
    public static TodayHeader createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        TodayHeader obj = new TodayHeader();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("isMain")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isMain' to null.");
                } else {
                    ((TodayHeaderRealmProxyInterface) obj).realmSet$isMain((boolean) reader.nextBoolean());
                }
            } else if (name.equals("type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
                } else {
                    ((TodayHeaderRealmProxyInterface) obj).realmSet$type((int) reader.nextInt());
                }
            } else if (name.equals("url")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TodayHeaderRealmProxyInterface) obj).realmSet$url(null);
                } else {
                    ((TodayHeaderRealmProxyInterface) obj).realmSet$url((java.lang.String) reader.nextString());
                }
                // The flag is set for an explicit null as well. Only a missing url key fails the
                // check below.
                jsonHasPrimaryKey = true;
            } else if (name.equals("sortOrder")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sortOrder' to null.");
                } else {
                    ((TodayHeaderRealmProxyInterface) obj).realmSet$sortOrder((int) reader.nextInt());
                }
            } else if (name.equals("value")) {
                // skipValue consumes the null token. Without it, the next nextName call would meet
                // a value instead of a name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TodayHeaderRealmProxyInterface) obj).realmSet$value(null);
                } else {
                    ((TodayHeaderRealmProxyInterface) obj).realmSet$value((java.lang.String) reader.nextString());
                }
            } else if (name.equals("dataType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'dataType' to null.");
                } else {
                    ((TodayHeaderRealmProxyInterface) obj).realmSet$dataType((int) reader.nextInt());
                }
            } else if (name.equals("title")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TodayHeaderRealmProxyInterface) obj).realmSet$title(null);
                } else {
                    ((TodayHeaderRealmProxyInterface) obj).realmSet$title((java.lang.String) reader.nextString());
                }
            } else if (name.equals("desc")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TodayHeaderRealmProxyInterface) obj).realmSet$desc(null);
                } else {
                    ((TodayHeaderRealmProxyInterface) obj).realmSet$desc((java.lang.String) reader.nextString());
                }
            } else {
                // Unknown keys are skipped, so extra JSON properties are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // This is checked only after the whole object is read, since url may appear at any
        // position.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'url'.");
        }
        return (TodayHeader) realm.copyToRealm(obj);
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    // Builds the expected schema of the TodayHeader table.
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "TodayHeader", false, 8, 0);
        builder.addPersistedProperty("", "isMain", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "type", RealmFieldType.INTEGER, false, false, true);
        // url is the only field with the first flag set, and it is the column the lookups
        // elsewhere use through columnInfo.g.
        builder.addPersistedProperty("", "url", RealmFieldType.STRING, true, false, true);
        builder.addPersistedProperty("", "sortOrder", RealmFieldType.INTEGER, false, false, true);
        // value, title and desc have the last flag false. These are the fields whose setters and
        // JSON readers accept null.
        builder.addPersistedProperty("", "value", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "dataType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "title", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "desc", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    // Copies an object into the Realm, updating the row with the same url when update is set.
    public static TodayHeader copyOrUpdate(Realm realm, TodayHeaderColumnInfo columnInfo, TodayHeader object, boolean update, Map cache, Set flags) {
        // Frozen objects skip these checks and are copied like unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final io.realm.BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" + " threads cannot be copied into this Realm instance.");
                }
                // An object already managed by a Realm at the same path is returned as it is, with
                // no copy and no update.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final io.realm.BaseRealm.RealmObjectContext objectContext = (io.realm.BaseRealm.RealmObjectContext) io.realm.BaseRealm.objectContext.get();
        // A cache hit means this source was already copied during this call. Returning that copy
        // keeps one managed object per source.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(object);
        if (cachedRealmObject != null) {
            return (TodayHeader) cachedRealmObject;
        }

        TodayHeaderRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(TodayHeader.class);
            long pkColumnIndex = columnInfo.g;
            String value = ((TodayHeaderRealmProxyInterface) object).realmGet$url();
            long rowIndex = table.findFirstString(pkColumnIndex, value);
            // With no row for this url, creation falls to copy, which still receives the caller's
            // original update flag.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new TodayHeaderRealmProxy();
                    // This is cached before update writes the fields, so the same source met again maps
                    // to this row.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    // Creates a new managed copy of an unmanaged object.
    public static TodayHeader copy(Realm realm, TodayHeaderColumnInfo columnInfo, TodayHeader newObject, boolean update, Map cache, Set flags) {
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(newObject);
        if (cachedRealmObject != null) {
            return (TodayHeader) cachedRealmObject;
        }

        Table table = realm.getTable(TodayHeader.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addBoolean(columnInfo.e, ((TodayHeaderRealmProxyInterface) newObject).realmGet$isMain());
        builder.addInteger(columnInfo.f, ((TodayHeaderRealmProxyInterface) newObject).realmGet$type());
        builder.addString(columnInfo.g, ((TodayHeaderRealmProxyInterface) newObject).realmGet$url());
        builder.addInteger(columnInfo.h, ((TodayHeaderRealmProxyInterface) newObject).realmGet$sortOrder());
        builder.addString(columnInfo.i, ((TodayHeaderRealmProxyInterface) newObject).realmGet$value());
        builder.addInteger(columnInfo.j, ((TodayHeaderRealmProxyInterface) newObject).realmGet$dataType());
        builder.addString(columnInfo.k, ((TodayHeaderRealmProxyInterface) newObject).realmGet$title());
        builder.addString(columnInfo.l, ((TodayHeaderRealmProxyInterface) newObject).realmGet$desc());

        TodayHeaderRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
        // The source is cached against the new proxy, so a later copy of the same source in this
        // call reuses it.
        cache.put(newObject, realmObject);

        return realmObject;
    }

    // Inserts an object; an existing row with the same url is a duplicate key error.
    public static long insert(Realm realm, TodayHeader object, Map cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy)object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(TodayHeader.class);
        long tableNativePtr = table.getNativePtr();
        TodayHeaderColumnInfo columnInfo = (TodayHeaderColumnInfo) realm.getSchema().getColumnInfo(TodayHeader.class);
        long pkColumnIndex = columnInfo.g;
        String primaryKeyValue = ((TodayHeaderRealmProxyInterface) object).realmGet$url();
        long rowIndex = -1L;
        // A null url skips the lookup, so rowIndex stays -1 and a row is created with a null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The source maps to its row key here, not to a proxy as in copy and copyOrUpdate.
        cache.put(object, rowIndex);

        Table.nativeSetBoolean(tableNativePtr, columnInfo.e, rowIndex, ((TodayHeaderRealmProxyInterface) object).realmGet$isMain(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.f, rowIndex, ((TodayHeaderRealmProxyInterface) object).realmGet$type(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.h, rowIndex, ((TodayHeaderRealmProxyInterface) object).realmGet$sortOrder(), false);

        String realmGet$value = ((TodayHeaderRealmProxyInterface) object).realmGet$value();
        // A null string is not written here, so the column keeps whatever the row already holds. insertOrUpdate
        // writes an explicit null instead.
        if (realmGet$value != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$value, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.j, rowIndex, ((TodayHeaderRealmProxyInterface) object).realmGet$dataType(), false);

        String realmGet$title = ((TodayHeaderRealmProxyInterface) object).realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$title, false);
        }

        String realmGet$desc = ((TodayHeaderRealmProxyInterface) object).realmGet$desc();
        if (realmGet$desc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, realmGet$desc, false);
        }
        return rowIndex;
    }

    // Inserts all objects of the iterator that are not cached yet.
    public static void insert(Realm realm, Iterator objects, Map cache) {
        Table table = realm.getTable(TodayHeader.class);
        long tableNativePtr = table.getNativePtr();
        TodayHeaderColumnInfo columnInfo = (TodayHeaderColumnInfo) realm.getSchema().getColumnInfo(TodayHeader.class);
        long pkColumnIndex = columnInfo.g;
        TodayHeader object = null;
        while (objects.hasNext()) {
            object = (TodayHeader) objects.next();
            // Objects already in the cache, including repeats within the iterator, are written
            // once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy)object;
                    // An object managed in this same Realm only has its row key recorded, and its
                    // row is left untouched.
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = ((TodayHeaderRealmProxyInterface) object).realmGet$url();
                long rowIndex = -1L;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.e, rowIndex, ((TodayHeaderRealmProxyInterface) object).realmGet$isMain(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.f, rowIndex, ((TodayHeaderRealmProxyInterface) object).realmGet$type(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.h, rowIndex, ((TodayHeaderRealmProxyInterface) object).realmGet$sortOrder(), false);

                String realmGet$value = ((TodayHeaderRealmProxyInterface) object).realmGet$value();
                if (realmGet$value != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$value, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.j, rowIndex, ((TodayHeaderRealmProxyInterface) object).realmGet$dataType(), false);

                String realmGet$title = ((TodayHeaderRealmProxyInterface) object).realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$title, false);
                }

                String realmGet$desc = ((TodayHeaderRealmProxyInterface) object).realmGet$desc();
                if (realmGet$desc != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, realmGet$desc, false);
                }
            }
        }
    }

    // Inserts an object or overwrites the row with the same url.
    public static long insertOrUpdate(Realm realm, TodayHeader object, Map cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy)object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(TodayHeader.class);
        long tableNativePtr = table.getNativePtr();
        TodayHeaderColumnInfo columnInfo = (TodayHeaderColumnInfo) realm.getSchema().getColumnInfo(TodayHeader.class);
        long pkColumnIndex = columnInfo.g;
        String primaryKeyValue = ((TodayHeaderRealmProxyInterface) object).realmGet$url();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Unlike insert, an existing row with this url is reused and every column is overwritten.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.e, rowIndex, ((TodayHeaderRealmProxyInterface) object).realmGet$isMain(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.f, rowIndex, ((TodayHeaderRealmProxyInterface) object).realmGet$type(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.h, rowIndex, ((TodayHeaderRealmProxyInterface) object).realmGet$sortOrder(), false);

        String realmGet$value = ((TodayHeaderRealmProxyInterface) object).realmGet$value();
        if (realmGet$value != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$value, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.j, rowIndex, ((TodayHeaderRealmProxyInterface) object).realmGet$dataType(), false);

        String realmGet$title = ((TodayHeaderRealmProxyInterface) object).realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.k, rowIndex, false);
        }

        String realmGet$desc = ((TodayHeaderRealmProxyInterface) object).realmGet$desc();
        if (realmGet$desc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, realmGet$desc, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.l, rowIndex, false);
        }
        return rowIndex;
    }

    // Inserts or overwrites all objects of the iterator that are not cached yet.
    public static void insertOrUpdate(Realm realm, Iterator objects, Map cache) {
        Table table = realm.getTable(TodayHeader.class);
        long tableNativePtr = table.getNativePtr();
        TodayHeaderColumnInfo columnInfo = (TodayHeaderColumnInfo) realm.getSchema().getColumnInfo(TodayHeader.class);
        long pkColumnIndex = columnInfo.g;
        TodayHeader object = null;
        while (objects.hasNext()) {
            object = (TodayHeader) objects.next();
            // Same skipping rules as the batch insert. Rows found by url are overwritten, and null strings are
            // written as nulls.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy)object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = ((TodayHeaderRealmProxyInterface) object).realmGet$url();
                long rowIndex = -1L;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.e, rowIndex, ((TodayHeaderRealmProxyInterface) object).realmGet$isMain(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.f, rowIndex, ((TodayHeaderRealmProxyInterface) object).realmGet$type(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.h, rowIndex, ((TodayHeaderRealmProxyInterface) object).realmGet$sortOrder(), false);

                String realmGet$value = ((TodayHeaderRealmProxyInterface) object).realmGet$value();
                if (realmGet$value != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$value, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.i, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.j, rowIndex, ((TodayHeaderRealmProxyInterface) object).realmGet$dataType(), false);

                String realmGet$title = ((TodayHeaderRealmProxyInterface) object).realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$title, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.k, rowIndex, false);
                }

                String realmGet$desc = ((TodayHeaderRealmProxyInterface) object).realmGet$desc();
                if (realmGet$desc != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, realmGet$desc, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.l, rowIndex, false);
                }
            }
        }
    }

    // Creates an unmanaged copy of a managed object.
    public static TodayHeader createDetachedCopy(TodayHeader realmObject, int currentDepth, int maxDepth, Map cache) {
        // Past maxDepth the copy is cut off with null. A null source also yields null rather than
        // an empty object.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
        TodayHeader unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new TodayHeader();
            // The copy is cached before its fields are filled, keyed by the managed source and
            // tagged with the depth it was reached at.
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (TodayHeader)cachedObject.object;
            }
            unmanagedObject = (TodayHeader)cachedObject.object;
            // Recording the lower depth changes later visits. A copy first made at depth 3 and
            // refilled now at depth 1 is reused as it is if met again at depth 2.
            cachedObject.minDepth = currentDepth;
        }
        TodayHeader unmanagedCopy = unmanagedObject;
        TodayHeader realmSource = realmObject;
        Realm sourceRealm = (Realm) ((RealmObjectProxy)realmObject).realmGet$proxyState().getRealm$realm();
        ((TodayHeaderRealmProxyInterface) unmanagedCopy).realmSet$isMain(((TodayHeaderRealmProxyInterface) realmSource).realmGet$isMain());
        ((TodayHeaderRealmProxyInterface) unmanagedCopy).realmSet$type(((TodayHeaderRealmProxyInterface) realmSource).realmGet$type());
        ((TodayHeaderRealmProxyInterface) unmanagedCopy).realmSet$url(((TodayHeaderRealmProxyInterface) realmSource).realmGet$url());
        ((TodayHeaderRealmProxyInterface) unmanagedCopy).realmSet$sortOrder(((TodayHeaderRealmProxyInterface) realmSource).realmGet$sortOrder());
        ((TodayHeaderRealmProxyInterface) unmanagedCopy).realmSet$value(((TodayHeaderRealmProxyInterface) realmSource).realmGet$value());
        ((TodayHeaderRealmProxyInterface) unmanagedCopy).realmSet$dataType(((TodayHeaderRealmProxyInterface) realmSource).realmGet$dataType());
        ((TodayHeaderRealmProxyInterface) unmanagedCopy).realmSet$title(((TodayHeaderRealmProxyInterface) realmSource).realmGet$title());
        ((TodayHeaderRealmProxyInterface) unmanagedCopy).realmSet$desc(((TodayHeaderRealmProxyInterface) realmSource).realmGet$desc());

        return unmanagedObject;
    }

    // Wraps an existing row in a new proxy.
    static TodayHeaderRealmProxy newProxyInstance(io.realm.BaseRealm otherRealm, Row row) {
        final io.realm.BaseRealm.RealmObjectContext objectContext = (io.realm.BaseRealm.RealmObjectContext) io.realm.BaseRealm.objectContext.get();
        // The context is filled only for the constructor below and cleared right after it.
        objectContext.set(otherRealm, row, otherRealm.getSchema().getColumnInfo(TodayHeader.class), false, Collections.<String> emptyList());
        TodayHeaderRealmProxy obj = new TodayHeaderRealmProxy();
        objectContext.clear();
        return obj;
    }

    // Writes the values of newObject into the existing managed realmObject.
    static TodayHeader update(Realm realm, TodayHeaderColumnInfo columnInfo, TodayHeader realmObject, TodayHeader newObject, Map cache, Set flags) {
        TodayHeader realmObjectSource = newObject;
        Table table = realm.getTable(TodayHeader.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Every column goes to the builder, including null strings from newObject. Unlike insert,
        // nothing here skips a null, so stored strings can be replaced by null.
        builder.addBoolean(columnInfo.e, ((TodayHeaderRealmProxyInterface) realmObjectSource).realmGet$isMain());
        builder.addInteger(columnInfo.f, ((TodayHeaderRealmProxyInterface) realmObjectSource).realmGet$type());
        // url is written along with the other fields. The row was found by this same url, so the
        // key value stays the same.
        builder.addString(columnInfo.g, ((TodayHeaderRealmProxyInterface) realmObjectSource).realmGet$url());
        builder.addInteger(columnInfo.h, ((TodayHeaderRealmProxyInterface) realmObjectSource).realmGet$sortOrder());
        builder.addString(columnInfo.i, ((TodayHeaderRealmProxyInterface) realmObjectSource).realmGet$value());
        builder.addInteger(columnInfo.j, ((TodayHeaderRealmProxyInterface) realmObjectSource).realmGet$dataType());
        builder.addString(columnInfo.k, ((TodayHeaderRealmProxyInterface) realmObjectSource).realmGet$title());
        builder.addString(columnInfo.l, ((TodayHeaderRealmProxyInterface) realmObjectSource).realmGet$desc());

        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    public static TodayHeaderColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new TodayHeaderColumnInfo(osSchemaInfo);
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return b;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Equality uses getClass, so an instance of a subclass is never equal to this one.
        if (o == null || getClass() != o.getClass()) return false;

        TodayHeaderRealmProxy aTodayHeader = (TodayHeaderRealmProxy)o;

        final io.realm.BaseRealm realm = b.getRealm$realm();
        final io.realm.BaseRealm otherRealm = aTodayHeader.b.getRealm$realm();

        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Objects read at different versions compare unequal even when they point at the same row.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = b.getRow$realm().getTable().getName();
        String otherTableName = aTodayHeader.b.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        return b.getRow$realm().getObjectKey() == aTodayHeader.b.getRow$realm().getObjectKey();
    }

    @Override
    public int hashCode() {
        String realmName = b.getRealm$realm().getPath();
        String tableName = b.getRow$realm().getTable().getName();
        long objKey = b.getRow$realm().getObjectKey();

        // The hash uses path, table name and row key, a subset of what equals compares, so equal
        // objects always hash equally.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // This folds the 64-bit key. For 0x1_0000_0001, the shift gives 1, the XOR gives
        // 0x1_0000_0000, and the int cast gives 0.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // This is checked first so the getters below run only on a valid object. An invalid one
        // prints a fixed text.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("TodayHeader = proxy[");
        stringBuilder.append("{isMain:");
        stringBuilder.append(realmGet$isMain());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{url:");
        stringBuilder.append(realmGet$url());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sortOrder:");
        stringBuilder.append(realmGet$sortOrder());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{value:");
        stringBuilder.append(realmGet$value() != null ? realmGet$value() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dataType:");
        stringBuilder.append(realmGet$dataType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{desc:");
        stringBuilder.append(realmGet$desc() != null ? realmGet$desc() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
