/*
 * Maps VisibilityGroup objects onto a two-column table keyed by the string visibilityGroupId, and
 * moves data between that table, JSON, unmanaged objects and managed proxies. A proxy is built in
 * two steps: a caller puts the realm, row and column info into the thread-local
 * BaseRealm.objectContext, then constructs the proxy, and realm$injectObjectContext fills the
 * proxy's state from that context. After construction, getters and setters read and write the row
 * directly, checking realm validity first. createOrUpdateUsingJsonObject, copyOrUpdate and insert
 * find existing rows by primary key. The cache maps passed into the copy, insert and detach paths
 * make each source object map to a single result within one call chain.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.aldatix.models.VisibilityGroup;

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
 * Proxy for VisibilityGroup: a managed instance reads and writes one row of its table through b
 * (the proxy state) and the column keys in a.
 */
public class VisibilityGroupRealmProxy extends VisibilityGroup
        implements RealmObjectProxy, VisibilityGroupRealmProxyInterface {

    /**
     * Holds the table's column keys, resolved by name from the schema when this info is built, so
     * accessors address columns by key rather than by name.
     */
    static final class VisibilityGroupColumnInfo extends ColumnInfo {
        /**
         * Column key of visibilityGroupId, the primary key column.
         */
        long e;
        /**
         * Column key of name.
         */
        long f;

        VisibilityGroupColumnInfo(OsSchemaInfo schemaInfo) {
            // The 2 matches the two addColumnDetails calls below.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("VisibilityGroup");
            this.e = this.addColumnDetails("visibilityGroupId", "visibilityGroupId", objectSchemaInfo);
            this.f = this.addColumnDetails("name", "name", objectSchemaInfo);
        }

        /**
         * Copies every column key field from src to dst; a key field added to this class but not
         * copied here would keep dst's previous value.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final VisibilityGroupColumnInfo src = (VisibilityGroupColumnInfo) rawSrc;
            final VisibilityGroupColumnInfo dst = (VisibilityGroupColumnInfo) rawDst;
            dst.e = src.e;
            dst.f = src.f;
        }
    }

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo hands out this same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both stay null until realm$injectObjectContext fills them from the thread-local context.
     */
    private VisibilityGroupColumnInfo a;
    private ProxyState<VisibilityGroup> b;

    /**
     * Marks construction finished, after which realmSet$name takes its managed branch and
     * realmSet$visibilityGroupId throws. b must already be set here, or this line throws
     * NullPointerException.
     */
    VisibilityGroupRealmProxy() {
        b.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call keeps the existing state instead of replacing it with whatever the
        // thread-local context holds now.
        if (this.b != null) {
            return;
        }

        // Reads the context that newProxyInstance or createOrUpdateUsingJsonObject set just before
        // constructing the proxy; the default-value flag and excluded fields come from the same
        // place.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        this.a = (VisibilityGroupColumnInfo) objectContext.getColumnInfo();

        this.b = new ProxyState<VisibilityGroup>(this);
        b.setRealm$realm(objectContext.getRealm());
        b.setRow$realm(objectContext.getRow());
        b.setAcceptDefaultValue$realm(objectContext.getAcceptDefaultValue());
        b.setExcludeFields$realm(objectContext.getExcludeFields());
    }

    @Override
    public String realmGet$visibilityGroupId() {
        // checkIfValid runs before every row read, so a read on an unusable realm fails there
        // instead of reaching the row.
        b.getRealm$realm().checkIfValid();
        return b.getRow$realm().getString(a.e);
    }

    @Override
    public void realmSet$visibilityGroupId(String value) {
        // While under construction the key is left alone, since the key was already given when the
        // row was created; once constructed, any call throws, even one passing the current value.
        if (!b.isUnderConstruction()) {
            b.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'visibilityGroupId' cannot be changed after object was created.");
        }
    }

    @Override
    public String realmGet$name() {
        b.getRealm$realm().checkIfValid();
        return b.getRow$realm().getString(a.f);
    }

    @Override
    public void realmSet$name(String value) {
        // Under construction the value is written only when default values are accepted, and the
        // final true marks the write as a default; otherwise the call is dropped.
        if (b.isUnderConstruction()) {
            if (b.getAcceptDefaultValue$realm()) {
                Row row = b.getRow$realm();
                // A null value is written as a null cell rather than passed to setString.
                if (value == null) {
                    row.getTable().setNull(a.f, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(a.f, row.getObjectKey(), value, true);
                }
            }
        } else {
            // After construction every write checks realm validity first; for example,
            // realmSet$name("Sales") on a managed object stores "Sales" straight into the row's
            // name column.
            b.getRealm$realm().checkIfValid();
            if (value == null) {
                b.getRow$realm().setNull(a.f);
            } else {
                b.getRow$realm().setString(a.f, value);
            }
        }
    }

    /**
     * Exposes b so that static helpers such as copyOrUpdate and insert can reach the realm and row
     * of any proxy.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return b;
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Describes the class as not embedded, with two persisted and zero computed properties.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "VisibilityGroup", false, 2, 0);
        // The flags after the type are primary key, indexed and required: visibilityGroupId is a
        // nullable primary key, and name is a plain nullable string.
        builder.addPersistedProperty("", "visibilityGroupId", io.realm.RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "name", io.realm.RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static VisibilityGroupColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new VisibilityGroupColumnInfo(schemaInfo);
    }

    /**
     * With update, the row whose visibilityGroupId equals the JSON one is reused; otherwise a new row is made.
     * Only keys present in the JSON are written.
     */
    @SuppressWarnings("cast")
    public static VisibilityGroup createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No fields are excluded when rows are created from JSON.
        final List<String> excludeFields = Collections.<String> emptyList();
        VisibilityGroup obj = null;
        if (update) {
            Table table = realm.getTable(VisibilityGroup.class);
            long pkColumnIndex = ((VisibilityGroupColumnInfo) realm.getSchema().getColumnInfo(VisibilityGroup.class)).e;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is also true when the key is absent, so with update a JSON lacking
            // visibilityGroupId looks up the row whose key is null and, if one exists, updates it
            // instead of throwing.
            if (json.isNull("visibilityGroupId")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("visibilityGroupId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // Puts the found row into the thread-local context the proxy is built from, with
                // acceptDefaultValue false. clear runs in finally, so a failing construction does
                // not leave this row in the context for the next proxy built on this thread.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(VisibilityGroup.class), false, Collections.<String> emptyList());
                    obj = new io.realm.VisibilityGroupRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. A present key, even a null one, creates
        // a row with that key and acceptDefaultValue true; a missing key throws.
        if (obj == null) {
            if (json.has("visibilityGroupId")) {
                if (json.isNull("visibilityGroupId")) {
                    obj = (io.realm.VisibilityGroupRealmProxy) realm.createObjectInternal(VisibilityGroup.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.VisibilityGroupRealmProxy) realm.createObjectInternal(VisibilityGroup.class, json.getString("visibilityGroupId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'visibilityGroupId'.");
            }
        }
        // Only a present name key is written, and an explicit null stores null. Example:
        // {"visibilityGroupId":"g1"} with update and an existing g1 row leaves that row's name
        // unchanged.
        if (json.has("name")) {
            if (json.isNull("name")) {
                ((VisibilityGroupRealmProxyInterface) obj).realmSet$name(null);
            } else {
                ((VisibilityGroupRealmProxyInterface) obj).realmSet$name((String) json.getString("name"));
            }
        }
        return obj;
    }

    /**
     * Reads one object from the stream into an unmanaged VisibilityGroup and copies it into the realm.
     */
    @SuppressWarnings("cast")
    public static VisibilityGroup createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Fields collect on an unmanaged instance first; a row is made only after the whole object
        // has been read and the key presence checked.
        final VisibilityGroup obj = new VisibilityGroup();
        // Tracks whether the key appeared, since a null key is allowed and so cannot be told apart
        // from a missing one by the stored value.
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (false) {
            } else if (name.equals("visibilityGroupId")) {
                jsonHasPrimaryKey = true;
                // A JSON null must be consumed with skipValue before null is stored, or the reader
                // would stay on the null token.
                if (reader.peek() != JsonToken.NULL) {
                    ((VisibilityGroupRealmProxyInterface) obj).realmSet$visibilityGroupId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((VisibilityGroupRealmProxyInterface) obj).realmSet$visibilityGroupId(null);
                }
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((VisibilityGroupRealmProxyInterface) obj).realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((VisibilityGroupRealmProxyInterface) obj).realmSet$name(null);
                }
            } else {
                // Unknown keys are skipped together with their values, so extra JSON fields are
                // ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after endObject, so this object has been fully consumed from the stream before
        // the throw.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'visibilityGroupId'.");
        }
        // copyToRealm creates the managed row from the unmanaged values and returns its proxy.
        return realm.copyToRealm(obj);
    }

    /**
     * Builds a proxy for an existing row. The context must hold the row when the proxy is
     * constructed, because its state is read from there, and it is cleared afterwards so it does
     * not carry over to the next construction.
     */
    static VisibilityGroupRealmProxy newProxyInstance(BaseRealm otherRealm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(otherRealm, row, otherRealm.getSchema().getColumnInfo(VisibilityGroup.class), false, Collections.<String>emptyList());
        io.realm.VisibilityGroupRealmProxy obj = new io.realm.VisibilityGroupRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * A managed object of this realm is returned as it is; with update, the row with the same
     * visibilityGroupId is overwritten; otherwise a new row is made from the object's values.
     */
    public static VisibilityGroup copyOrUpdate(Realm realm, VisibilityGroupColumnInfo columnInfo, VisibilityGroup object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Only a live, non-frozen managed object is inspected here: one from another thread
        // throws, and one from the same realm file is returned unchanged. Managed objects from
        // another file, frozen ones and unmanaged ones are all copied below.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        // A source already copied earlier in this call chain maps to its earlier result, so a
        // shared object yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (VisibilityGroup) cachedRealmObject;
        }
        Table table = realm.getTable(VisibilityGroup.class);
        // Both columns, the key included, are staged on the builder before the lookup decides
        // whether to overwrite an existing row or create a new one.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.e, ((VisibilityGroupRealmProxyInterface) object).realmGet$visibilityGroupId());
        builder.addString(columnInfo.f, ((VisibilityGroupRealmProxyInterface) object).realmGet$name());
        // Example: a source with visibilityGroupId "g1" and update true, when a g1 row exists, has
        // that row's name overwritten, null included, and gets a proxy of that row back.
        long rowIndex = ((VisibilityGroupRealmProxyInterface) object).realmGet$visibilityGroupId() == null ? table.findFirstNull(columnInfo.e) : table.findFirstString(columnInfo.e, ((VisibilityGroupRealmProxyInterface) object).realmGet$visibilityGroupId());
        if (update && rowIndex != Table.NO_MATCH) {
            builder.updateExistingTopLevelObject();
            VisibilityGroupRealmProxy realmObject = newProxyInstance(realm, table.getUncheckedRow(rowIndex));
            cache.put(object, realmObject);
            return realmObject;
        }
        // Otherwise a new row is created from the staged values and wrapped in a proxy, and the
        // cache records it under the source object.
        VisibilityGroupRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
        cache.put(object, realmObject);
        return realmObject;
    }

    /**
     * Plain insert: an existing row with the same key raises a duplicate primary key error.
     */
    public static long insert(Realm realm, VisibilityGroup object, Map<RealmModel,Long> cache) {
        return insert(realm, object, cache, false);
    }

    public static long insertOrUpdate(Realm realm, VisibilityGroup object, Map<RealmModel,Long> cache) {
        return insert(realm, object, cache, true);
    }

    /**
     * The public insert and insertOrUpdate: the row is found by visibilityGroupId or created; insert leaves
     * columns whose value is null as they were, insertOrUpdate writes the nulls too.
     */
    private static long insert(Realm realm, VisibilityGroup object, Map<RealmModel,Long> cache, boolean orUpdate) {
        // A managed object of the same realm file needs no write; its object key is returned and
        // nothing is put in the cache.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(VisibilityGroup.class);
        // Works through the native table pointer rather than proxies, so no managed objects are
        // created for inserted rows.
        long tableNativePtr = table.getNativePtr();
        VisibilityGroupColumnInfo columnInfo = (VisibilityGroupColumnInfo) realm.getSchema().getColumnInfo(VisibilityGroup.class);
        String primaryKeyValue = ((VisibilityGroupRealmProxyInterface) object).realmGet$visibilityGroupId();
        // A null key is searched with findFirstNull, and any other key with an exact string match
        // on the key column.
        long rowIndex = primaryKeyValue == null ? Table.nativeFindFirstNull(tableNativePtr, columnInfo.e) : Table.nativeFindFirstString(tableNativePtr, columnInfo.e, primaryKeyValue);
        if (rowIndex == Table.NO_MATCH) {
            // With no match, a row holding just the key is created; a match without orUpdate
            // throws a duplicate key exception.
            rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.e, primaryKeyValue);
        } else if (!orUpdate) {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The cache records the row's key before the name is written.
        cache.put(object, rowIndex);
        String realmGet$name = ((VisibilityGroupRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            // The trailing false writes the value as a non-default. Example: insert of {g2, null}
            // into an empty table creates g2 and leaves name untouched, while insertOrUpdate of
            // the same sets name to null.
            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$name, false);
        } else if (orUpdate) {
            Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * An unmanaged copy; null past maxDepth. The cache keeps the smallest depth each object was
     * reached at.
     */
    public static VisibilityGroup createDetachedCopy(VisibilityGroup realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Example: with maxDepth 0 the top object at depth 0 is copied, and anything reached at
        // depth 1 would get null; a null source also gives null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        VisibilityGroup unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new VisibilityGroup();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reached again at the same or a deeper level, the earlier copy is reused as it is.
            // Reached at a shallower level, the same copy is refilled and minDepth lowered; for
            // example, first seen at 3 and then at 1, minDepth becomes 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (VisibilityGroup) cachedObject.object;
            }
            unmanagedObject = (VisibilityGroup) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ((VisibilityGroupRealmProxyInterface) unmanagedObject).realmSet$visibilityGroupId(((VisibilityGroupRealmProxyInterface) realmObject).realmGet$visibilityGroupId());
        ((VisibilityGroupRealmProxyInterface) unmanagedObject).realmSet$name(((VisibilityGroupRealmProxyInterface) realmObject).realmGet$name());
        return unmanagedObject;
    }

    @Override
    public boolean equals(Object o) {
        // Two proxies are equal when they point to the same object key in the same table of the
        // same realm file, even if they are different instances.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VisibilityGroupRealmProxy other = (VisibilityGroupRealmProxy) o;
        if (!b.getRealm$realm().getPath().equals(other.b.getRealm$realm().getPath())) return false;
        if (!b.getRow$realm().getTable().getName().equals(other.b.getRow$realm().getTable().getName())) return false;
        return b.getRow$realm().getObjectKey() == other.b.getRow$realm().getObjectKey();
    }

    @Override
    public int hashCode() {
        String realmName = b.getRealm$realm().getPath();
        String tableName = b.getRow$realm().getTable().getName();
        long objKey = b.getRow$realm().getObjectKey();
        // Combines the same three values that equals compares, so equal proxies hash alike; the
        // long key is folded to 32 bits by XOR of its halves, so key 5 stays 5.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Returns a fixed text instead of reading a row that may have been deleted or whose realm
        // is closed.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // A valid object prints as VisibilityGroup = proxy[{visibilityGroupId:g1},{name:null}],
        // with null shown for a null name.
        StringBuilder stringBuilder = new StringBuilder("VisibilityGroup = proxy[");
        stringBuilder.append("{visibilityGroupId:");
        stringBuilder.append(realmGet$visibilityGroupId() != null ? realmGet$visibilityGroupId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
