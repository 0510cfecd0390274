package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.aldatix.models.NutritionalValue;

import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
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
 * Proxy for NutritionalValue. Field reads and writes go through proxyState's row instead of the
 * inherited fields. The schema has three columns: id (int), value (string) and name (string).
 */
public class NutritionalValueRealmProxy extends NutritionalValue
    implements io.realm.internal.RealmObjectProxy, NutritionalValueRealmProxyInterface {

  /**
   * Holds the column keys for the three fields, looked up by name in the "NutritionalValue"
   * schema. The 3 passed to super matches the field count.
   */
  static final class NutritionalValueColumnInfo extends io.realm.internal.ColumnInfo {
    long idIndex;
    long valueIndex;
    long nameIndex;

    NutritionalValueColumnInfo(OsSchemaInfo schemaInfo) {
      super(3);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("NutritionalValue");
      this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
      this.valueIndex = addColumnDetails("value", "value", objectSchemaInfo);
      this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
    }

    /**
     * Every key must be copied here. A field added to the class but left out here keeps a stale
     * key in dst.
     */
    @Override
    protected final void copy(io.realm.internal.ColumnInfo src, io.realm.internal.ColumnInfo dst) {
      final NutritionalValueColumnInfo srcInfo = (NutritionalValueColumnInfo) src;
      final NutritionalValueColumnInfo dstInfo = (NutritionalValueColumnInfo) dst;
      dstInfo.idIndex = srcInfo.idIndex;
      dstInfo.valueIndex = srcInfo.valueIndex;
      dstInfo.nameIndex = srcInfo.nameIndex;
    }
  }

  /**
   * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  private NutritionalValueColumnInfo columnInfo;
  private ProxyState proxyState;

  NutritionalValueRealmProxy() {
    proxyState.setConstructionFinished();
  }

  /**
   * Sets up the proxy only once, so a second call leaves columnInfo and proxyState unchanged. It
   * reads the context that newInstance fills in, so that context must still hold this row when
   * this runs.
   */
  @Override
  public void realm$injectObjectContext() {
    if (proxyState != null) {
      return;
    }
    final io.realm.BaseRealm.RealmObjectContext context = (io.realm.BaseRealm.RealmObjectContext) io.realm.BaseRealm.objectContext.get();
    columnInfo = (NutritionalValueColumnInfo) context.getColumnInfo();
    proxyState = new ProxyState(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  @Override
  @SuppressWarnings("cast")
  public int realmGet$id() {
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.idIndex);
  }

  @Override
  public void realmSet$id(int value) {
    if (proxyState.isUnderConstruction()) {
      // still under construction: write through the row's table
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final io.realm.internal.Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.idIndex, row.getObjectKey(), value, true);
    } else {
      proxyState.getRealm$realm().checkIfValid();
      proxyState.getRow$realm().setLong(columnInfo.idIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$value() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.valueIndex);
  }

  @Override
  public void realmSet$value(String value) {
    if (proxyState.isUnderConstruction()) {
      // still under construction: write through the row's table
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final io.realm.internal.Row row = proxyState.getRow$realm();
      // A null clears the column through setNull rather than going through the string setter. value is
      // nullable in the schema.
      if (value == null) {
        row.getTable().setNull(columnInfo.valueIndex, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.valueIndex, row.getObjectKey(), value, true);
    } else {
      proxyState.getRealm$realm().checkIfValid();
      // Null goes through setNull() so the column is cleared rather than written as a string.
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.valueIndex);
        return;
      }
      proxyState.getRow$realm().setString(columnInfo.valueIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$name() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameIndex);
  }

  @Override
  public void realmSet$name(String value) {
    if (proxyState.isUnderConstruction()) {
      // still under construction: write through the row's table
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final io.realm.internal.Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.nameIndex, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.nameIndex, row.getObjectKey(), value, true);
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.nameIndex);
        return;
      }
      proxyState.getRow$realm().setString(columnInfo.nameIndex, value);
    }
  }

  @Override
  public ProxyState realmGet$proxyState() {
    return proxyState;
  }

  /**
   * Field order and the count 3 must match NutritionalValueColumnInfo. id is the only field whose
   * last flag is true, which matches the loaders that reject a null id.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "NutritionalValue", false, 3, 0);
    builder.addPersistedProperty("", "id", RealmFieldType.INTEGER, false, false, true);
    RealmFieldType stringType = RealmFieldType.STRING;
    builder.addPersistedProperty("", "value", stringType, false, false, false);
    builder.addPersistedProperty("", "name", stringType, false, false, false);
    return builder.build();
  }

  public static NutritionalValueColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new NutritionalValueColumnInfo(schemaInfo);
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * A key that is missing leaves the field at its default. An explicit null is stored for value
   * and name but throws for id. The object is created before the id check, so a null id throws
   * only after the create call.
   */
  public static NutritionalValue createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    final List<String> excludeFields = Collections.emptyList();
    NutritionalValue obj = (NutritionalValue) realm.createObjectInternal(NutritionalValue.class, true, excludeFields);
    if (json.has("id")) {
      if (json.isNull("id")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
      } else {
        ((NutritionalValueRealmProxyInterface) obj).realmSet$id((int) json.getInt("id"));
      }
    }
    if (json.has("value")) {
      if (json.isNull("value")) {
        ((NutritionalValueRealmProxyInterface) obj).realmSet$value(null);
      } else {
        ((NutritionalValueRealmProxyInterface) obj).realmSet$value((String) json.getString("value"));
      }
    }
    if (json.has("name")) {
      if (json.isNull("name")) {
        ((NutritionalValueRealmProxyInterface) obj).realmSet$name(null);
      } else {
        ((NutritionalValueRealmProxyInterface) obj).realmSet$name((String) json.getString("name"));
      }
    }
    return obj;
  }

  /**
   * Builds an unmanaged object first and hands it to realm.copyToRealm only after the whole JSON object is
   * read. A null id throws before anything reaches the realm.
   */
  @SuppressWarnings("cast")
  public static NutritionalValue createUsingJsonStream(Realm realm, JsonReader reader)
      throws IOException {
    NutritionalValue obj = new NutritionalValue();
    NutritionalValueRealmProxyInterface objProxy = (NutritionalValueRealmProxyInterface) obj;
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("id")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
        } else {
          objProxy.realmSet$id((int) reader.nextInt());
        }
      } else if (name.equals("value")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$value(null);
        } else {
          objProxy.realmSet$value((String) reader.nextString());
        }
      } else if (name.equals("name")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$name(null);
        } else {
          objProxy.realmSet$name((String) reader.nextString());
        }
      } else {
        // Unknown keys are skipped, so extra JSON fields do not stop the read.
        reader.skipValue();
      }
    }
    reader.endObject();
    return (NutritionalValue) realm.copyToRealm(obj);
  }

  /**
   * Objects managed by a realm with a different threadId throw. Objects from a realm with the same path
   * getPath() are returned as they are. Frozen objects always go on to be copied. A source already in
   * cache returns its earlier copy, so one source yields one copy per call.
   */
  public static NutritionalValue copyOrUpdate(Realm realm, NutritionalValueColumnInfo columnInfo,
      NutritionalValue object, boolean update, Map cache,
      Set flags) {
    if (object instanceof io.realm.internal.RealmObjectProxy && !RealmObject.isFrozen(object)) {
      final io.realm.internal.RealmObjectProxy objectProxy = (io.realm.internal.RealmObjectProxy) object;
      if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
        final io.realm.BaseRealm otherRealm = objectProxy.realmGet$proxyState().getRealm$realm();
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final io.realm.BaseRealm.RealmObjectContext objectContext = (io.realm.BaseRealm.RealmObjectContext) io.realm.BaseRealm.objectContext.get();
    io.realm.internal.RealmObjectProxy cachedRealmObject = (io.realm.internal.RealmObjectProxy) cache.get(object);
    if (cachedRealmObject != null) {
      return (NutritionalValue) cachedRealmObject;
    }

    return copy(realm, columnInfo, object, update, cache, flags);
  }

  public static NutritionalValue copy(Realm realm, NutritionalValueColumnInfo columnInfo,
      NutritionalValue newObject, boolean update, Map cache,
      Set flags) {
    // Checked again here because copy can be called without going through copyOrUpdate.
    io.realm.internal.RealmObjectProxy cachedRealmObject = (io.realm.internal.RealmObjectProxy) cache.get(newObject);
    if (cachedRealmObject != null) {
      return (NutritionalValue) cachedRealmObject;
    }

    Table table = realm.getTable(NutritionalValue.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.addInteger(columnInfo.idIndex, ((NutritionalValueRealmProxyInterface) newObject).realmGet$id());
    builder.addString(columnInfo.valueIndex, ((NutritionalValueRealmProxyInterface) newObject).realmGet$value());
    builder.addString(columnInfo.nameIndex, ((NutritionalValueRealmProxyInterface) newObject).realmGet$name());

    io.realm.internal.Row row = builder.createNewObject();
    NutritionalValueRealmProxy realmObjectCopy = newInstance(realm, row);
    // Recorded only after the row exists, so later references to the same source reuse this copy.
    cache.put(newObject, realmObjectCopy);
    return realmObjectCopy;
  }

  /**
   * Fills the context with this realm, row and column info before constructing the proxy, then
   * calls clear() on it. realm$injectObjectContext() reads its state from this same context.
   */
  static NutritionalValueRealmProxy newInstance(io.realm.BaseRealm realm, io.realm.internal.Row row) {
    final io.realm.BaseRealm.RealmObjectContext objectContext = (io.realm.BaseRealm.RealmObjectContext) io.realm.BaseRealm.objectContext.get();
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(NutritionalValue.class), false, Collections.<String> emptyList());
    NutritionalValueRealmProxy obj = new NutritionalValueRealmProxy();
    objectContext.clear();
    return obj;
  }

  /**
   * A managed, unfrozen object from a realm with the same path returns its existing row key and
   * nothing is written. Otherwise a new row is created, and null strings are skipped, so those
   * columns keep their default.
   */
  public static long insert(Realm realm, NutritionalValue object, Map cache) {
    if (object instanceof io.realm.internal.RealmObjectProxy && !RealmObject.isFrozen(object)) {
      io.realm.internal.RealmObjectProxy objectProxy = (io.realm.internal.RealmObjectProxy) object;
      if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(NutritionalValue.class);
    long tableNativePtr = table.getNativePtr();
    NutritionalValueColumnInfo columnInfo = (NutritionalValueColumnInfo) realm.getSchema().getColumnInfo(NutritionalValue.class);
    long rowIndex = OsObject.createRow(table);
    // The source is mapped to its row key before any field is written.
    cache.put(object, rowIndex);
    Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, ((NutritionalValueRealmProxyInterface) object).realmGet$id(), false);
    String realmGet$value = ((NutritionalValueRealmProxyInterface) object).realmGet$value();
    if (realmGet$value != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.valueIndex, rowIndex, realmGet$value, false);
    }
    String realmGet$name = ((NutritionalValueRealmProxyInterface) object).realmGet$name();
    if (realmGet$name != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
    }
    return rowIndex;
  }

  /**
   * Sources already in cache are skipped, so an object that repeats in the iterator gets one row.
   * Managed objects from this realm are recorded with their own row key, and no row is created for
   * them.
   */
  public static void insertList(Realm realm, Iterator objects,
      Map cache) {
    Table table = realm.getTable(NutritionalValue.class);
    long tableNativePtr = table.getNativePtr();
    NutritionalValueColumnInfo columnInfo = (NutritionalValueColumnInfo) realm.getSchema().getColumnInfo(NutritionalValue.class);
    NutritionalValue object = null;
    while (objects.hasNext()) {
      object = (NutritionalValue) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof io.realm.internal.RealmObjectProxy && !RealmObject.isFrozen(object)) {
          io.realm.internal.RealmObjectProxy objectProxy = (io.realm.internal.RealmObjectProxy) object;
          if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
            continue;
          }
        }
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, ((NutritionalValueRealmProxyInterface) object).realmGet$id(), false);
        String realmGet$value = ((NutritionalValueRealmProxyInterface) object).realmGet$value();
        if (realmGet$value != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.valueIndex, rowIndex, realmGet$value, false);
        }
        String realmGet$name = ((NutritionalValueRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        }
      }
    }
  }

  /**
   * Unlike insert, null strings are written as explicit nulls. A new row is created for every
   * object that is not already managed by this realm.
   */
  public static long insertOrUpdate(Realm realm, NutritionalValue object,
      Map cache) {
    if (object instanceof io.realm.internal.RealmObjectProxy && !RealmObject.isFrozen(object)) {
      io.realm.internal.RealmObjectProxy objectProxy = (io.realm.internal.RealmObjectProxy) object;
      if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(NutritionalValue.class);
    long tableNativePtr = table.getNativePtr();
    NutritionalValueColumnInfo columnInfo = (NutritionalValueColumnInfo) realm.getSchema().getColumnInfo(NutritionalValue.class);
    long rowIndex = OsObject.createRow(table);
    cache.put(object, rowIndex);
    Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, ((NutritionalValueRealmProxyInterface) object).realmGet$id(), false);
    String realmGet$value = ((NutritionalValueRealmProxyInterface) object).realmGet$value();
    if (realmGet$value != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.valueIndex, rowIndex, realmGet$value, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.valueIndex, rowIndex, false);
    }
    String realmGet$name = ((NutritionalValueRealmProxyInterface) object).realmGet$name();
    if (realmGet$name != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
    }
    return rowIndex;
  }

  /**
   * Same as insertList, except that null strings are written as explicit nulls.
   */
  public static void insertOrUpdateList(Realm realm, Iterator objects,
      Map cache) {
    Table table = realm.getTable(NutritionalValue.class);
    long tableNativePtr = table.getNativePtr();
    NutritionalValueColumnInfo columnInfo = (NutritionalValueColumnInfo) realm.getSchema().getColumnInfo(NutritionalValue.class);
    NutritionalValue object = null;
    while (objects.hasNext()) {
      object = (NutritionalValue) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof io.realm.internal.RealmObjectProxy && !RealmObject.isFrozen(object)) {
          io.realm.internal.RealmObjectProxy objectProxy = (io.realm.internal.RealmObjectProxy) object;
          if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
            continue;
          }
        }
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, ((NutritionalValueRealmProxyInterface) object).realmGet$id(), false);
        String realmGet$value = ((NutritionalValueRealmProxyInterface) object).realmGet$value();
        if (realmGet$value != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.valueIndex, rowIndex, realmGet$value, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.valueIndex, rowIndex, false);
        }
        String realmGet$name = ((NutritionalValueRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
      }
    }
  }

  /**
   * Returns null when currentDepth exceeds maxDepth or the input is null. cache maps each source
   * to its copy and the shallowest depth seen. For example, a source first met at depth 2 and
   * again at depth 1 reuses the same copy, records depth 1 and refills its fields. Met again at
   * depth 3, the cached copy is returned untouched.
   */
  public static NutritionalValue createDetachedCopy(NutritionalValue realmObject, int currentDepth,
      int maxDepth, Map cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    io.realm.internal.RealmObjectProxy.CacheData cachedObject = (io.realm.internal.RealmObjectProxy.CacheData) cache.get(realmObject);
    NutritionalValue unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new NutritionalValue();
      cache.put(realmObject, new io.realm.internal.RealmObjectProxy.CacheData(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        return (NutritionalValue)cachedObject.object;
      } else {
        unmanagedObject = (NutritionalValue)cachedObject.object;
        cachedObject.minDepth = currentDepth;
      }
    }
    Realm objectRealm = (Realm) ((io.realm.internal.RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
    NutritionalValueRealmProxyInterface unmanagedCopy = (NutritionalValueRealmProxyInterface) unmanagedObject;
    NutritionalValueRealmProxyInterface realmSource = (NutritionalValueRealmProxyInterface) realmObject;
    unmanagedCopy.realmSet$id(realmSource.realmGet$id());
    unmanagedCopy.realmSet$value(realmSource.realmGet$value());
    unmanagedCopy.realmSet$name(realmSource.realmGet$name());

    return unmanagedObject;
  }

  /**
   * An invalid object returns fixed text without reading the row. A valid one gives text such as
   * "NutritionalValue = proxy[{id:5},{value:null},{name:salt}]".
   */
  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("NutritionalValue = proxy[");
    stringBuilder.append("{id:");
    stringBuilder.append(realmGet$id());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{value:");
    stringBuilder.append(realmGet$value() != null ? realmGet$value() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{name:");
    stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Uses only the realm path, the table name and the row key. All three are also compared in
   * equals, so equal proxies hash alike. The row key is folded to 32 bits: 4294967297 (2^32+1) XOR
   * 1 gives 2^32, which casts to 0.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getObjectKey();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Proxies are equal only if path, isFrozen(), version id, table name and row key all match. The same
   * row read at two versions is not equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    NutritionalValueRealmProxy aNutritionalValue = (NutritionalValueRealmProxy)o;

    io.realm.BaseRealm realm = proxyState.getRealm$realm();
    io.realm.BaseRealm otherRealm = aNutritionalValue.proxyState.getRealm$realm();
    String path = realm.getPath();
    String otherPath = otherRealm.getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    if (realm.isFrozen() != otherRealm.isFrozen()) {
      return false;
    }
    if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
      return false;
    }

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aNutritionalValue.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.getRow$realm().getObjectKey() != aNutritionalValue.proxyState.getRow$realm().getObjectKey()) return false;

    return true;
  }

}
