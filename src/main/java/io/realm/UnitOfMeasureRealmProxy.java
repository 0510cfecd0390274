/*
 * Maps UnitOfMeasure objects onto rows of a Realm table with six columns: id as the string primary
 * key, then code, name, quantityPer, type and salesBlocked. Column keys are looked up once into a
 * UnitOfMeasureColumnInfo, and each managed proxy gets that info and its row from the thread-local
 * object context, which a caller must fill just before constructing the proxy and clear
 * afterwards. Getters check the realm before reading the row; setters write straight to the row
 * once the object is built, and during construction only when default values are accepted. Static
 * helpers create objects from a JSONObject or a JsonReader, copy objects in, insert rows through
 * native calls and make detached copies, each locating an existing row by its id.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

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
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy for UnitOfMeasure: a managed instance reads and writes one row of its table through b
 * (the proxy state) and the column keys in a.
 */
public class UnitOfMeasureRealmProxy extends UnitOfMeasure
        implements RealmObjectProxy, UnitOfMeasureRealmProxyInterface {

    /**
     * Holds one column key per property, e through j in schema order: id, code, name, quantityPer,
     * type, salesBlocked.
     */
    static final class UnitOfMeasureColumnInfo extends ColumnInfo {
        long e;
        long f;
        long g;
        long h;
        long i;
        long j;

        UnitOfMeasureColumnInfo(OsSchemaInfo schemaInfo) {
            // The 6 passed up must match the number of addColumnDetails calls below.
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("UnitOfMeasure");
            this.e = this.addColumnDetails("id", "id", objectSchemaInfo);
            this.f = this.addColumnDetails("code", "code", objectSchemaInfo);
            this.g = this.addColumnDetails("name", "name", objectSchemaInfo);
            this.h = this.addColumnDetails("quantityPer", "quantityPer", objectSchemaInfo);
            this.i = this.addColumnDetails("type", "type", objectSchemaInfo);
            this.j = this.addColumnDetails("salesBlocked", "salesBlocked", objectSchemaInfo);
        }

        /**
         * Copies all six keys from src to dst; a key added to the class but left out here would
         * keep its old value in dst.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final UnitOfMeasureColumnInfo src = (UnitOfMeasureColumnInfo) rawSrc;
            final UnitOfMeasureColumnInfo dst = (UnitOfMeasureColumnInfo) rawDst;
            dst.e = src.e;
            dst.f = src.f;
            dst.g = src.g;
            dst.h = src.h;
            dst.i = src.i;
            dst.j = src.j;
        }
    }

    /**
     * Built once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for the realm this proxy belongs to, taken from the object context on injection.
     */
    private UnitOfMeasureColumnInfo a;
    /**
     * Realm, row and construction flags for this proxy; null until realm$injectObjectContext runs.
     */
    private ProxyState<UnitOfMeasure> b;

    /**
     * b is dereferenced here, so realm$injectObjectContext must already have run; marking
     * construction finished switches every setter from the guarded default-value path to direct
     * row writes.
     */
    UnitOfMeasureRealmProxy() {
        b.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call returns at once, so the first injected row and realm stay in place.
        if (this.b != null) {
            return;
        }

        // The caller must have filled this thread's context with objectContext.set; the four
        // values are read from it before it is cleared.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        this.a = (UnitOfMeasureColumnInfo) objectContext.getColumnInfo();

        this.b = new ProxyState<UnitOfMeasure>(this);
        b.setRealm$realm(objectContext.getRealm());
        b.setRow$realm(objectContext.getRow());
        b.setAcceptDefaultValue$realm(objectContext.getAcceptDefaultValue());
        b.setExcludeFields$realm(objectContext.getExcludeFields());
    }

    @Override
    public String realmGet$id() {
        // Each getter checks the realm before touching the row, so a read on a realm that is no
        // longer usable fails here rather than inside the row.
        b.getRealm$realm().checkIfValid();
        return b.getRow$realm().getString(a.e);
    }

    @Override
    public void realmSet$id(String value) {
        // The id is fixed once construction is over; during construction the call stores nothing,
        // because every path in this class creates the row already carrying its id.
        if (!b.isUnderConstruction()) {
            b.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public String realmGet$code() {
        b.getRealm$realm().checkIfValid();
        return b.getRow$realm().getString(a.f);
    }

    @Override
    public void realmSet$code(String value) {
        // During construction the value is written only when the context accepted default values,
        // and the trailing true marks the write as a default; null clears the column instead of
        // storing a string.
        if (b.isUnderConstruction()) {
            if (b.getAcceptDefaultValue$realm()) {
                Row row = b.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(a.f, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(a.f, row.getObjectKey(), value, true);
                }
            }
        } else {
            // Outside construction the write goes straight to the row; null becomes a null column.
            b.getRealm$realm().checkIfValid();
            if (value == null) {
                b.getRow$realm().setNull(a.f);
            } else {
                b.getRow$realm().setString(a.f, value);
            }
        }
    }

    @Override
    public String realmGet$name() {
        b.getRealm$realm().checkIfValid();
        return b.getRow$realm().getString(a.g);
    }

    @Override
    public void realmSet$name(String value) {
        // Same construction and null handling as realmSet$code, applied to the name column.
        if (b.isUnderConstruction()) {
            if (b.getAcceptDefaultValue$realm()) {
                Row row = b.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(a.g, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(a.g, row.getObjectKey(), value, true);
                }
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
    public Double realmGet$quantityPer() {
        b.getRealm$realm().checkIfValid();
        // The column is nullable, so a null cell comes back as null instead of being unboxed into
        // a double.
        if (b.getRow$realm().isNull(a.h)) {
            return null;
        }
        return b.getRow$realm().getDouble(a.h);
    }

    @Override
    public void realmSet$quantityPer(Double value) {
        // Same construction rules as the string setters; a null Double clears the column.
        if (b.isUnderConstruction()) {
            if (b.getAcceptDefaultValue$realm()) {
                Row row = b.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(a.h, row.getObjectKey(), true);
                } else {
                    row.getTable().setDouble(a.h, row.getObjectKey(), value, true);
                }
            }
        } else {
            b.getRealm$realm().checkIfValid();
            if (value == null) {
                b.getRow$realm().setNull(a.h);
            } else {
                b.getRow$realm().setDouble(a.h, value);
            }
        }
    }

    @Override
    public int realmGet$type() {
        b.getRealm$realm().checkIfValid();
        // The column holds a long and the cast keeps its low 32 bits, so a stored 4294967301 reads
        // back as 5.
        return (int) b.getRow$realm().getLong(a.i);
    }

    @Override
    public void realmSet$type(int value) {
        // type is a required column, so unlike the nullable setters there is no null branch.
        if (b.isUnderConstruction()) {
            if (b.getAcceptDefaultValue$realm()) {
                Row row = b.getRow$realm();
                row.getTable().setLong(a.i, row.getObjectKey(), value, true);
            }
        } else {
            b.getRealm$realm().checkIfValid();
            b.getRow$realm().setLong(a.i, value);
        }
    }

    @Override
    public boolean realmGet$salesBlocked() {
        b.getRealm$realm().checkIfValid();
        return b.getRow$realm().getBoolean(a.j);
    }

    @Override
    public void realmSet$salesBlocked(boolean value) {
        // salesBlocked is required as well, so only the boolean value is ever written.
        if (b.isUnderConstruction()) {
            if (b.getAcceptDefaultValue$realm()) {
                Row row = b.getRow$realm();
                row.getTable().setBoolean(a.j, row.getObjectKey(), value, true);
            }
        } else {
            b.getRealm$realm().checkIfValid();
            b.getRow$realm().setBoolean(a.j, value);
        }
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Returns the shared state object itself, letting callers reach the realm and row behind
        // this proxy.
        return b;
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Six persisted properties and no computed ones; the three trailing flags of each property
        // are primary key, indexed and required, so id is the primary key, type and salesBlocked
        // must be non-null, and code, name and quantityPer accept null.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "UnitOfMeasure", false, 6, 0);
        builder.addPersistedProperty("", "id", io.realm.RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "code", io.realm.RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "name", io.realm.RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "quantityPer", io.realm.RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "type", io.realm.RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "salesBlocked", io.realm.RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static UnitOfMeasureColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new UnitOfMeasureColumnInfo(schemaInfo);
    }

    /**
     * With update, the row whose id equals the JSON one is reused; otherwise a new row is made.
     * Only keys present in the JSON are written.
     */
    @SuppressWarnings("cast")
    public static UnitOfMeasure createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Nothing is excluded, so every field may be written when the object is created.
        final List<String> excludeFields = Collections.<String> emptyList();
        UnitOfMeasure obj = null;
        if (update) {
            Table table = realm.getTable(UnitOfMeasure.class);
            long pkColumnIndex = ((UnitOfMeasureColumnInfo) realm.getSchema().getColumnInfo(UnitOfMeasure.class)).e;
            // The row is looked up by id; a JSON null id searches for the row whose key is null.
            long rowIndex = Table.NO_MATCH;
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Filling the context and constructing the proxy attaches it to the found row;
                    // the finally clears the context even if construction throws, so no stale row
                    // leaks to the next proxy built on this thread.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(UnitOfMeasure.class), false, Collections.<String> emptyList());
                    obj = new io.realm.UnitOfMeasureRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached without update or when no row matched; a new row is created with the JSON id,
        // and JSON lacking the id key is rejected.
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.UnitOfMeasureRealmProxy) realm.createObjectInternal(UnitOfMeasure.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.UnitOfMeasureRealmProxy) realm.createObjectInternal(UnitOfMeasure.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // A key missing from the JSON leaves the column untouched, while an explicit JSON null
        // clears it; for example {"id":"kg","code":null} on an existing row clears code and keeps
        // name.
        if (json.has("code")) {
            if (json.isNull("code")) {
                ((UnitOfMeasureRealmProxyInterface) obj).realmSet$code(null);
            } else {
                ((UnitOfMeasureRealmProxyInterface) obj).realmSet$code((String) json.getString("code"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                ((UnitOfMeasureRealmProxyInterface) obj).realmSet$name(null);
            } else {
                ((UnitOfMeasureRealmProxyInterface) obj).realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("quantityPer")) {
            if (json.isNull("quantityPer")) {
                ((UnitOfMeasureRealmProxyInterface) obj).realmSet$quantityPer(null);
            } else {
                ((UnitOfMeasureRealmProxyInterface) obj).realmSet$quantityPer((double) json.getDouble("quantityPer"));
            }
        }
        // type and salesBlocked are required columns, so a JSON null for either throws instead of
        // being written.
        if (json.has("type")) {
            if (json.isNull("type")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
            } else {
                ((UnitOfMeasureRealmProxyInterface) obj).realmSet$type((int) json.getInt("type"));
            }
        }
        if (json.has("salesBlocked")) {
            if (json.isNull("salesBlocked")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'salesBlocked' to null.");
            } else {
                ((UnitOfMeasureRealmProxyInterface) obj).realmSet$salesBlocked((boolean) json.getBoolean("salesBlocked"));
            }
        }
        return obj;
    }

    /**
     * Reads one object from the stream into an unmanaged UnitOfMeasure and copies it into the realm.
     */
    @SuppressWarnings("cast")
    public static UnitOfMeasure createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Records whether an id key appeared at all, because a JSON null id still counts as
        // present.
        boolean jsonHasPrimaryKey = false;
        // Values are gathered on a plain unmanaged object first and written to the realm only
        // after the whole JSON object has been read.
        final UnitOfMeasure obj = new UnitOfMeasure();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (false) {
            } else if (name.equals("id")) {
                jsonHasPrimaryKey = true;
                // A null token must be consumed with skipValue before the field is set to null, or
                // the next nextName call would land on the null.
                if (reader.peek() != JsonToken.NULL) {
                    ((UnitOfMeasureRealmProxyInterface) obj).realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((UnitOfMeasureRealmProxyInterface) obj).realmSet$id(null);
                }
            } else if (name.equals("code")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((UnitOfMeasureRealmProxyInterface) obj).realmSet$code((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((UnitOfMeasureRealmProxyInterface) obj).realmSet$code(null);
                }
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((UnitOfMeasureRealmProxyInterface) obj).realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((UnitOfMeasureRealmProxyInterface) obj).realmSet$name(null);
                }
            } else if (name.equals("quantityPer")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((UnitOfMeasureRealmProxyInterface) obj).realmSet$quantityPer((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    ((UnitOfMeasureRealmProxyInterface) obj).realmSet$quantityPer(null);
                }
            } else if (name.equals("type")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((UnitOfMeasureRealmProxyInterface) obj).realmSet$type((int) reader.nextInt());
                } else {
                    // The null is consumed before throwing, though the object is abandoned at this
                    // point either way.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
                }
            } else if (name.equals("salesBlocked")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((UnitOfMeasureRealmProxyInterface) obj).realmSet$salesBlocked((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'salesBlocked' to null.");
                }
            } else {
                // Unknown keys are skipped with their whole value, so {"id":"kg","extra":[1,2]}
                // reads as if extra were absent.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, once the reader sits past the entire object.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The unmanaged object is copied into the realm and the managed result is returned.
        return realm.copyToRealm(obj);
    }

    /**
     * Builds a proxy bound to the given row: the context is set, the constructor picks it up
     * through realm$injectObjectContext, and the context is cleared again.
     */
    static UnitOfMeasureRealmProxy newProxyInstance(BaseRealm otherRealm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(otherRealm, row, otherRealm.getSchema().getColumnInfo(UnitOfMeasure.class), false, Collections.<String>emptyList());
        io.realm.UnitOfMeasureRealmProxy obj = new io.realm.UnitOfMeasureRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * A managed object of this realm is returned as it is; with update, the row with the same
     * id is overwritten; otherwise a new row is made from the object's values.
     */
    public static UnitOfMeasure copyOrUpdate(Realm realm, UnitOfMeasureColumnInfo columnInfo, UnitOfMeasure object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // An unfrozen object that already belongs to a realm on another thread is rejected; one
        // from this same realm file is returned unchanged, and one from another file falls through
        // and is copied.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        // The cache maps each source object already copied during this operation to its proxy, so
        // an object reached twice yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (UnitOfMeasure) cachedRealmObject;
        }
        Table table = realm.getTable(UnitOfMeasure.class);
        // All six values are collected before deciding whether to overwrite a matching row or
        // create a new one.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.e, ((UnitOfMeasureRealmProxyInterface) object).realmGet$id());
        builder.addString(columnInfo.f, ((UnitOfMeasureRealmProxyInterface) object).realmGet$code());
        builder.addString(columnInfo.g, ((UnitOfMeasureRealmProxyInterface) object).realmGet$name());
        builder.addDouble(columnInfo.h, ((UnitOfMeasureRealmProxyInterface) object).realmGet$quantityPer());
        builder.addInteger(columnInfo.i, ((UnitOfMeasureRealmProxyInterface) object).realmGet$type());
        builder.addBoolean(columnInfo.j, ((UnitOfMeasureRealmProxyInterface) object).realmGet$salesBlocked());
        // Finds an existing row with the same id; a null id searches for the row with a null key.
        long rowIndex = ((UnitOfMeasureRealmProxyInterface) object).realmGet$id() == null ? table.findFirstNull(columnInfo.e) : table.findFirstString(columnInfo.e, ((UnitOfMeasureRealmProxyInterface) object).realmGet$id());
        // With update and a matching id the builder overwrites that row, and the proxy returned is
        // bound to the existing row.
        if (update && rowIndex != Table.NO_MATCH) {
            builder.updateExistingTopLevelObject();
            UnitOfMeasureRealmProxy realmObject = newProxyInstance(realm, table.getUncheckedRow(rowIndex));
            cache.put(object, realmObject);
            return realmObject;
        }
        UnitOfMeasureRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
        cache.put(object, realmObject);
        return realmObject;
    }

    public static long insert(Realm realm, UnitOfMeasure object, Map<RealmModel,Long> cache) {
        return insert(realm, object, cache, false);
    }

    public static long insertOrUpdate(Realm realm, UnitOfMeasure object, Map<RealmModel,Long> cache) {
        return insert(realm, object, cache, true);
    }

    /**
     * The public insert and insertOrUpdate: the row is found by id or created; insert leaves
     * columns whose value is null as they were, insertOrUpdate writes the nulls too.
     */
    private static long insert(Realm realm, UnitOfMeasure object, Map<RealmModel,Long> cache, boolean orUpdate) {
        // An unfrozen object already managed by this same realm file is not written again; its own
        // object key is returned.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(UnitOfMeasure.class);
        long tableNativePtr = table.getNativePtr();
        UnitOfMeasureColumnInfo columnInfo = (UnitOfMeasureColumnInfo) realm.getSchema().getColumnInfo(UnitOfMeasure.class);
        String primaryKeyValue = ((UnitOfMeasureRealmProxyInterface) object).realmGet$id();
        // Looks up by id directly through the native table pointer, with a null id searching for
        // the null key.
        long rowIndex = primaryKeyValue == null ? Table.nativeFindFirstNull(tableNativePtr, columnInfo.e) : Table.nativeFindFirstString(tableNativePtr, columnInfo.e, primaryKeyValue);
        if (rowIndex == Table.NO_MATCH) {
            // No row with this id yet, so one is created holding only the key; the other columns
            // are filled below.
            rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.e, primaryKeyValue);
        } else if (!orUpdate) {
            // Plain insert refuses an id that is already present; insertOrUpdate reuses that row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is recorded before the columns are written, mapping the source object to its
        // row.
        cache.put(object, rowIndex);
        String realmGet$code = ((UnitOfMeasureRealmProxyInterface) object).realmGet$code();
        // A null code is skipped on insert but written as null on insertOrUpdate; for example an
        // existing row with code "A" updated from an object whose code is null ends with code
        // null.
        if (realmGet$code != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$code, false);
        } else if (orUpdate) {
            Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
        }
        String realmGet$name = ((UnitOfMeasureRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$name, false);
        } else if (orUpdate) {
            Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
        }
        Double realmGet$quantityPer = ((UnitOfMeasureRealmProxyInterface) object).realmGet$quantityPer();
        if (realmGet$quantityPer != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.h, rowIndex, realmGet$quantityPer, false);
        } else if (orUpdate) {
            Table.nativeSetNull(tableNativePtr, columnInfo.h, rowIndex, false);
        }
        // type and salesBlocked are primitives that cannot be null, so both are written on every
        // call.
        Table.nativeSetLong(tableNativePtr, columnInfo.i, rowIndex, ((UnitOfMeasureRealmProxyInterface) object).realmGet$type(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.j, rowIndex, ((UnitOfMeasureRealmProxyInterface) object).realmGet$salesBlocked(), false);
        return rowIndex;
    }

    /**
     * An unmanaged copy; null past maxDepth. The cache keeps the smallest depth each object was
     * reached at.
     */
    public static UnitOfMeasure createDetachedCopy(UnitOfMeasure realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Depth guard: with maxDepth 0 a call at depth 0 copies the object, while a call at depth
        // 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        UnitOfMeasure unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new UnitOfMeasure();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // An object already copied at the same or a smaller depth is reused as is; one reached
            // now at a smaller depth is copied again and its minDepth lowered, so first reaching
            // it at depth 3 and later at depth 1 refills it and sets minDepth to 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (UnitOfMeasure) cachedObject.object;
            }
            unmanagedObject = (UnitOfMeasure) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ((UnitOfMeasureRealmProxyInterface) unmanagedObject).realmSet$id(((UnitOfMeasureRealmProxyInterface) realmObject).realmGet$id());
        ((UnitOfMeasureRealmProxyInterface) unmanagedObject).realmSet$code(((UnitOfMeasureRealmProxyInterface) realmObject).realmGet$code());
        ((UnitOfMeasureRealmProxyInterface) unmanagedObject).realmSet$name(((UnitOfMeasureRealmProxyInterface) realmObject).realmGet$name());
        ((UnitOfMeasureRealmProxyInterface) unmanagedObject).realmSet$quantityPer(((UnitOfMeasureRealmProxyInterface) realmObject).realmGet$quantityPer());
        ((UnitOfMeasureRealmProxyInterface) unmanagedObject).realmSet$type(((UnitOfMeasureRealmProxyInterface) realmObject).realmGet$type());
        ((UnitOfMeasureRealmProxyInterface) unmanagedObject).realmSet$salesBlocked(((UnitOfMeasureRealmProxyInterface) realmObject).realmGet$salesBlocked());
        return unmanagedObject;
    }

    @Override
    public boolean equals(Object o) {
        // Two proxies are equal when they share class, realm path, table name and object key, so
        // separate proxies for one row compare equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UnitOfMeasureRealmProxy other = (UnitOfMeasureRealmProxy) o;
        if (!b.getRealm$realm().getPath().equals(other.b.getRealm$realm().getPath())) return false;
        if (!b.getRow$realm().getTable().getName().equals(other.b.getRow$realm().getTable().getName())) return false;
        return b.getRow$realm().getObjectKey() == other.b.getRow$realm().getObjectKey();
    }

    @Override
    public int hashCode() {
        // Hashes the same three values equals compares, so equal proxies always get equal hashes.
        String realmName = b.getRealm$realm().getPath();
        String tableName = b.getRow$realm().getTable().getName();
        long objKey = b.getRow$realm().getObjectKey();
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long key is folded by xoring its high and low halves, so keys 1 and 4294967296 both
        // add 1 here.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // A proxy that is no longer valid reports a fixed text instead of reading its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("UnitOfMeasure = proxy[");
        stringBuilder.append("{id:");
        // Null string and Double fields print as the word null; type and salesBlocked always hold
        // a value.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{code:");
        stringBuilder.append(realmGet$code() != null ? realmGet$code() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{quantityPer:");
        stringBuilder.append(realmGet$quantityPer() != null ? realmGet$quantityPer() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{salesBlocked:");
        stringBuilder.append(realmGet$salesBlocked());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
