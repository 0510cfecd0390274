package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.aldatix.models.Translation;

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
 * Proxy for Translation. Its accessors read and write through proxyState, and the static helpers
 * import, copy and insert Translation objects against a Realm table.
 */
public class TranslationRealmProxy extends Translation implements RealmObjectProxy, TranslationRealmProxyInterface {

    /**
     * Holds the column index of each of the seven Translation fields, looked up by name in the
     * "Translation" schema. A new field has to be added here, in copy, in createExpectedSchemaInfo
     * and in both column counts.
     */
    static final class TranslationColumnInfo extends ColumnInfo {
        long keyNameColumnIndex;
        long trColumnIndex;
        long deuColumnIndex;
        long engColumnIndex;
        long fraColumnIndex;
        long iColumnIndex;
        long nlColumnIndex;

        TranslationColumnInfo(OsSchemaInfo schemaInfo) {
            // Must equal the number of addColumnDetails calls below.
            super(7);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Translation");
            this.keyNameColumnIndex = addColumnDetails("keyName", "keyName", objectSchemaInfo);
            this.trColumnIndex = addColumnDetails("tr", "tr", objectSchemaInfo);
            this.deuColumnIndex = addColumnDetails("deu", "deu", objectSchemaInfo);
            this.engColumnIndex = addColumnDetails("eng", "eng", objectSchemaInfo);
            this.fraColumnIndex = addColumnDetails("fra", "fra", objectSchemaInfo);
            this.iColumnIndex = addColumnDetails("i", "i", objectSchemaInfo);
            this.nlColumnIndex = addColumnDetails("nl", "nl", objectSchemaInfo);
        }

        /**
         * Copies every index from src to dst. A field left out here keeps dst's old index.
         */
        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            final TranslationColumnInfo srcInfo = (TranslationColumnInfo) src;
            final TranslationColumnInfo dstInfo = (TranslationColumnInfo) dst;
            dstInfo.keyNameColumnIndex = srcInfo.keyNameColumnIndex;
            dstInfo.trColumnIndex = srcInfo.trColumnIndex;
            dstInfo.deuColumnIndex = srcInfo.deuColumnIndex;
            dstInfo.engColumnIndex = srcInfo.engColumnIndex;
            dstInfo.fraColumnIndex = srcInfo.fraColumnIndex;
            dstInfo.iColumnIndex = srcInfo.iColumnIndex;
            dstInfo.nlColumnIndex = srcInfo.nlColumnIndex;
        }
    }

    /**
     * Built once when the class loads and shared by every caller of getExpectedSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedSchemaInfo = createExpectedSchemaInfo();

    private TranslationColumnInfo columnInfo;
    private ProxyState<Translation> proxyState;

    TranslationRealmProxy() {
        // proxyState has no initializer, so realm$injectObjectContext() must already have run when this line is reached,
        // or this call throws NullPointerException.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns early once proxyState exists, so a second call keeps the first context.
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (TranslationColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Translation>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$keyName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.keyNameColumnIndex);
    }

    @Override
    public void realmSet$keyName(String value) {
        // When isUnderConstruction() is true, writing the key is ignored without error. Otherwise it always throws,
        // because keyName identifies the row and cannot change once the object exists.
        if (proxyState.isUnderConstruction()) {
            // Primary Key
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // The call above runs first, so any exception it raises surfaces instead of this one.
        throw new RealmException("Primary key field 'keyName' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$tr() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.trColumnIndex);
    }

    @Override
    public void realmSet$tr(String value) {
        // There are two write paths. When isUnderConstruction() is true, the value goes to the table by row index,
        // or is dropped silently if getAcceptDefaultValue$realm() is false. Otherwise proxyState.getRealm$realm().checkIfValid() runs first and the
        // row is written directly. The other four non-key setters repeat this pattern, so a change
        // here has to be made in all of them.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Null is written with its own call rather than by passing null to setString.
            if (value == null) {
                row.getTable().setNull(columnInfo.trColumnIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.trColumnIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.trColumnIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.trColumnIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$deu() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.deuColumnIndex);
    }

    @Override
    public void realmSet$deu(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.deuColumnIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.deuColumnIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deuColumnIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.deuColumnIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$eng() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.engColumnIndex);
    }

    @Override
    public void realmSet$eng(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.engColumnIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.engColumnIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.engColumnIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.engColumnIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$fra() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.fraColumnIndex);
    }

    @Override
    public void realmSet$fra(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fraColumnIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.fraColumnIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fraColumnIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.fraColumnIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$i() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.iColumnIndex);
    }

    @Override
    public void realmSet$i(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.iColumnIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.iColumnIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.iColumnIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.iColumnIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$nl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nlColumnIndex);
    }

    @Override
    public void realmSet$nl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nlColumnIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.nlColumnIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nlColumnIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nlColumnIndex, value);
    }

    private static OsObjectSchemaInfo createExpectedSchemaInfo() {
        // The count 7 must match the seven columns added below and super(7) in TranslationColumnInfo. The names must
        // match the strings used in TranslationColumnInfo, the JSON readers and toString.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Translation", false, 7, 0);
        // keyName is the only column passed true in the first flag. Every other column passes
        // false for all three flags.
        builder.addPersistedProperty("", "keyName", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "tr", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "deu", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "eng", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "fra", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "i", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "nl", RealmFieldType.STRING, false, false, false);

        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedSchemaInfo() {
        return expectedSchemaInfo;
    }

    public static TranslationColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TranslationColumnInfo(schemaInfo);
    }

    @SuppressWarnings("cast")
    public static Translation createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Nothing is excluded, so every column can be set on the new or reused object.
        final List excludeFields = Collections.EMPTY_LIST;
        Translation obj = null;
        // With update true, an existing row with the same keyName is reused. A JSON null or
        // missing keyName searches for the row whose key is null, because JSONObject.isNull is
        // also true for an absent name.
        if (update) {
            Table table = realm.getTable(Translation.class);
            TranslationColumnInfo columnInfo = (TranslationColumnInfo) realm.getSchema().getColumnInfo(Translation.class);
            long pkColumnIndex = columnInfo.keyNameColumnIndex;
            long rowIndex;
            if (json.isNull("keyName")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("keyName"));
            }
            // -1 means no row matched, which leaves obj null so the creation branch below runs.
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                // The context is cleared in finally, so a failing proxy construction does not
                // leave it set for the next object.
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Translation.class), false, excludeFields);
                    obj = new TranslationRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. keyName must be present here, though it
        // may be null. A missing name throws before anything is created.
        if (obj == null) {
            if (!json.has("keyName")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'keyName'.");
            }
            if (json.isNull("keyName")) {
                obj = (TranslationRealmProxy) realm.createObjectInternal(Translation.class, null, true, excludeFields);
            } else {
                obj = (TranslationRealmProxy) realm.createObjectInternal(Translation.class, json.getString("keyName"), true, excludeFields);
            }
        }

        // An absent name leaves the column untouched, while an explicit JSON null writes null.
        // Names not listed are ignored.
        if (json.has("tr")) {
            if (json.isNull("tr")) {
                ((TranslationRealmProxyInterface) obj).realmSet$tr(null);
            } else {
                ((TranslationRealmProxyInterface) obj).realmSet$tr((String) json.getString("tr"));
            }
        }
        if (json.has("deu")) {
            if (json.isNull("deu")) {
                ((TranslationRealmProxyInterface) obj).realmSet$deu(null);
            } else {
                ((TranslationRealmProxyInterface) obj).realmSet$deu((String) json.getString("deu"));
            }
        }
        if (json.has("eng")) {
            if (json.isNull("eng")) {
                ((TranslationRealmProxyInterface) obj).realmSet$eng(null);
            } else {
                ((TranslationRealmProxyInterface) obj).realmSet$eng((String) json.getString("eng"));
            }
        }
        if (json.has("fra")) {
            if (json.isNull("fra")) {
                ((TranslationRealmProxyInterface) obj).realmSet$fra(null);
            } else {
                ((TranslationRealmProxyInterface) obj).realmSet$fra((String) json.getString("fra"));
            }
        }
        if (json.has("i")) {
            if (json.isNull("i")) {
                ((TranslationRealmProxyInterface) obj).realmSet$i(null);
            } else {
                ((TranslationRealmProxyInterface) obj).realmSet$i((String) json.getString("i"));
            }
        }
        if (json.has("nl")) {
            if (json.isNull("nl")) {
                ((TranslationRealmProxyInterface) obj).realmSet$nl(null);
            } else {
                ((TranslationRealmProxyInterface) obj).realmSet$nl((String) json.getString("nl"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static Translation createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Values are collected on a plain Translation and passed to realm.copyToRealm only after the whole
        // object is read. A missing keyName therefore throws before anything reaches the Realm.
        Translation obj = new Translation();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("keyName")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((TranslationRealmProxyInterface) obj).realmSet$keyName((String) reader.nextString());
                } else {
                    // The null token still has to be consumed, or the reader would not advance to
                    // the next name.
                    reader.skipValue();
                    ((TranslationRealmProxyInterface) obj).realmSet$keyName(null);
                }
                // A JSON null key still counts as present. Only an absent name throws below.
                jsonHasPrimaryKey = true;
            } else if (name.equals("tr")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((TranslationRealmProxyInterface) obj).realmSet$tr((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((TranslationRealmProxyInterface) obj).realmSet$tr(null);
                }
            } else if (name.equals("deu")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((TranslationRealmProxyInterface) obj).realmSet$deu((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((TranslationRealmProxyInterface) obj).realmSet$deu(null);
                }
            } else if (name.equals("eng")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((TranslationRealmProxyInterface) obj).realmSet$eng((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((TranslationRealmProxyInterface) obj).realmSet$eng(null);
                }
            } else if (name.equals("fra")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((TranslationRealmProxyInterface) obj).realmSet$fra((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((TranslationRealmProxyInterface) obj).realmSet$fra(null);
                }
            } else if (name.equals("i")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((TranslationRealmProxyInterface) obj).realmSet$i((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((TranslationRealmProxyInterface) obj).realmSet$i(null);
                }
            } else if (name.equals("nl")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((TranslationRealmProxyInterface) obj).realmSet$nl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((TranslationRealmProxyInterface) obj).realmSet$nl(null);
                }
            } else {
                // Unknown names are skipped with their whole value, nested objects and arrays
                // included. A repeated name overwrites the earlier value.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'keyName'.");
        }
        return (Translation) realm.copyToRealm(obj);
    }

    public static Translation copyOrUpdate(Realm realm, TranslationColumnInfo columnInfo, Translation object, boolean update, Map cache, Set flags) {
        // Frozen proxies skip both checks and are always copied. A live proxy whose Realm has a
        // different threadId is rejected. One whose getPath() matches this Realm's is returned unchanged.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed copy, so an object reached twice in one
        // call is copied only once.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(object);
        if (cachedRealmObject != null) {
            return (Translation) cachedRealmObject;
        }

        Translation realmObject = null;
        boolean canUpdate = update;
        // canUpdate drops to false when no row has this key, so an update requested for a new key
        // falls back to copy.
        if (canUpdate) {
            Table table = realm.getTable(Translation.class);
            long pkColumnIndex = columnInfo.keyNameColumnIndex;
            long rowIndex;
            String value = ((TranslationRealmProxyInterface) object).realmGet$keyName();
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.EMPTY_LIST);
                    realmObject = new TranslationRealmProxy();
                    // Cached before update runs, so a repeat of the same source object returns
                    // this proxy.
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
     * Creates a new row from all seven fields of newObject, keyName included, and caches the
     * resulting proxy under newObject.
     */
    public static Translation copy(Realm realm, TranslationColumnInfo columnInfo, Translation newObject, boolean update, Map cache, Set flags) {
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Translation) cachedRealmObject;
        }

        Table table = realm.getTable(Translation.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addString(columnInfo.keyNameColumnIndex, ((TranslationRealmProxyInterface) newObject).realmGet$keyName());
        builder.addString(columnInfo.trColumnIndex, ((TranslationRealmProxyInterface) newObject).realmGet$tr());
        builder.addString(columnInfo.deuColumnIndex, ((TranslationRealmProxyInterface) newObject).realmGet$deu());
        builder.addString(columnInfo.engColumnIndex, ((TranslationRealmProxyInterface) newObject).realmGet$eng());
        builder.addString(columnInfo.fraColumnIndex, ((TranslationRealmProxyInterface) newObject).realmGet$fra());
        builder.addString(columnInfo.iColumnIndex, ((TranslationRealmProxyInterface) newObject).realmGet$i());
        builder.addString(columnInfo.nlColumnIndex, ((TranslationRealmProxyInterface) newObject).realmGet$nl());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        TranslationRealmProxy realmObjectCopy = newProxyFromRow(realm, row);
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes the object and returns its row index. A live proxy already in this Realm is not
     * rewritten, and its own row index is returned.
     */
    public static long insert(Realm realm, Translation object, Map cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Translation.class);
        long tableNativePtr = table.getNativePtr();
        TranslationColumnInfo columnInfo = (TranslationColumnInfo) realm.getSchema().getColumnInfo(Translation.class);
        long pkColumnIndex = columnInfo.keyNameColumnIndex;
        long rowIndex;
        Object primaryKeyValue = ((TranslationRealmProxyInterface) object).realmGet$keyName();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        // A row is created only when none has this key. A match is passed to Table.throwDuplicatePrimaryKeyException rather than
        // reused as in insertOrUpdate.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The cache stores the row index, not a proxy as in copy and copyOrUpdate.
        cache.put(object, rowIndex);
        // Null fields are skipped, so a new row keeps the column's initial value. insertOrUpdate
        // writes null instead.
        String realmGet$tr = ((TranslationRealmProxyInterface) object).realmGet$tr();
        if (realmGet$tr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.trColumnIndex, rowIndex, realmGet$tr, false);
        }
        String realmGet$deu = ((TranslationRealmProxyInterface) object).realmGet$deu();
        if (realmGet$deu != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deuColumnIndex, rowIndex, realmGet$deu, false);
        }
        String realmGet$eng = ((TranslationRealmProxyInterface) object).realmGet$eng();
        if (realmGet$eng != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.engColumnIndex, rowIndex, realmGet$eng, false);
        }
        String realmGet$fra = ((TranslationRealmProxyInterface) object).realmGet$fra();
        if (realmGet$fra != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fraColumnIndex, rowIndex, realmGet$fra, false);
        }
        String realmGet$i = ((TranslationRealmProxyInterface) object).realmGet$i();
        if (realmGet$i != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iColumnIndex, rowIndex, realmGet$i, false);
        }
        String realmGet$nl = ((TranslationRealmProxyInterface) object).realmGet$nl();
        if (realmGet$nl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nlColumnIndex, rowIndex, realmGet$nl, false);
        }
        return rowIndex;
    }

    /**
     * Applies the rules of insert to each element. Elements already in the cache are skipped, so a
     * repeated object is written once.
     */
    public static void insertList(Realm realm, Iterator iterator, Map cache) {
        Table table = realm.getTable(Translation.class);
        long tableNativePtr = table.getNativePtr();
        TranslationColumnInfo columnInfo = (TranslationColumnInfo) realm.getSchema().getColumnInfo(Translation.class);
        long pkColumnIndex = columnInfo.keyNameColumnIndex;
        Translation object = null;
        while (iterator.hasNext()) {
            object = (Translation) iterator.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex;
            Object primaryKeyValue = ((TranslationRealmProxyInterface) object).realmGet$keyName();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$tr = ((TranslationRealmProxyInterface) object).realmGet$tr();
            if (realmGet$tr != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.trColumnIndex, rowIndex, realmGet$tr, false);
            }
            String realmGet$deu = ((TranslationRealmProxyInterface) object).realmGet$deu();
            if (realmGet$deu != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.deuColumnIndex, rowIndex, realmGet$deu, false);
            }
            String realmGet$eng = ((TranslationRealmProxyInterface) object).realmGet$eng();
            if (realmGet$eng != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.engColumnIndex, rowIndex, realmGet$eng, false);
            }
            String realmGet$fra = ((TranslationRealmProxyInterface) object).realmGet$fra();
            if (realmGet$fra != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fraColumnIndex, rowIndex, realmGet$fra, false);
            }
            String realmGet$i = ((TranslationRealmProxyInterface) object).realmGet$i();
            if (realmGet$i != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.iColumnIndex, rowIndex, realmGet$i, false);
            }
            String realmGet$nl = ((TranslationRealmProxyInterface) object).realmGet$nl();
            if (realmGet$nl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nlColumnIndex, rowIndex, realmGet$nl, false);
            }
        }
    }

    /**
     * Unlike insert, an existing row with the same key is reused, and every non-key column is
     * overwritten, null fields included.
     */
    public static long insertOrUpdate(Realm realm, Translation object, Map cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Translation.class);
        long tableNativePtr = table.getNativePtr();
        TranslationColumnInfo columnInfo = (TranslationColumnInfo) realm.getSchema().getColumnInfo(Translation.class);
        long pkColumnIndex = columnInfo.keyNameColumnIndex;
        long rowIndex;
        Object primaryKeyValue = ((TranslationRealmProxyInterface) object).realmGet$keyName();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        // Null is written explicitly, so an existing value is cleared rather than kept.
        String realmGet$tr = ((TranslationRealmProxyInterface) object).realmGet$tr();
        if (realmGet$tr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.trColumnIndex, rowIndex, realmGet$tr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.trColumnIndex, rowIndex, false);
        }
        String realmGet$deu = ((TranslationRealmProxyInterface) object).realmGet$deu();
        if (realmGet$deu != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deuColumnIndex, rowIndex, realmGet$deu, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deuColumnIndex, rowIndex, false);
        }
        String realmGet$eng = ((TranslationRealmProxyInterface) object).realmGet$eng();
        if (realmGet$eng != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.engColumnIndex, rowIndex, realmGet$eng, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.engColumnIndex, rowIndex, false);
        }
        String realmGet$fra = ((TranslationRealmProxyInterface) object).realmGet$fra();
        if (realmGet$fra != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fraColumnIndex, rowIndex, realmGet$fra, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fraColumnIndex, rowIndex, false);
        }
        String realmGet$i = ((TranslationRealmProxyInterface) object).realmGet$i();
        if (realmGet$i != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iColumnIndex, rowIndex, realmGet$i, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iColumnIndex, rowIndex, false);
        }
        String realmGet$nl = ((TranslationRealmProxyInterface) object).realmGet$nl();
        if (realmGet$nl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nlColumnIndex, rowIndex, realmGet$nl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nlColumnIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Element-by-element form of insertOrUpdate, with the same cache skip as insertList.
     */
    public static void insertOrUpdateList(Realm realm, Iterator iterator, Map cache) {
        Table table = realm.getTable(Translation.class);
        long tableNativePtr = table.getNativePtr();
        TranslationColumnInfo columnInfo = (TranslationColumnInfo) realm.getSchema().getColumnInfo(Translation.class);
        long pkColumnIndex = columnInfo.keyNameColumnIndex;
        Translation object = null;
        while (iterator.hasNext()) {
            object = (Translation) iterator.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex;
            Object primaryKeyValue = ((TranslationRealmProxyInterface) object).realmGet$keyName();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$tr = ((TranslationRealmProxyInterface) object).realmGet$tr();
            if (realmGet$tr != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.trColumnIndex, rowIndex, realmGet$tr, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.trColumnIndex, rowIndex, false);
            }
            String realmGet$deu = ((TranslationRealmProxyInterface) object).realmGet$deu();
            if (realmGet$deu != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.deuColumnIndex, rowIndex, realmGet$deu, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.deuColumnIndex, rowIndex, false);
            }
            String realmGet$eng = ((TranslationRealmProxyInterface) object).realmGet$eng();
            if (realmGet$eng != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.engColumnIndex, rowIndex, realmGet$eng, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.engColumnIndex, rowIndex, false);
            }
            String realmGet$fra = ((TranslationRealmProxyInterface) object).realmGet$fra();
            if (realmGet$fra != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fraColumnIndex, rowIndex, realmGet$fra, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.fraColumnIndex, rowIndex, false);
            }
            String realmGet$i = ((TranslationRealmProxyInterface) object).realmGet$i();
            if (realmGet$i != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.iColumnIndex, rowIndex, realmGet$i, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.iColumnIndex, rowIndex, false);
            }
            String realmGet$nl = ((TranslationRealmProxyInterface) object).realmGet$nl();
            if (realmGet$nl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nlColumnIndex, rowIndex, realmGet$nl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nlColumnIndex, rowIndex, false);
            }
        }
    }

    /**
     * Copies a managed object into a new plain Translation. Returns null for null input or when
     * currentDepth exceeds maxDepth. For example, depth 1 with maxDepth 0 returns null, while
     * depth 0 with maxDepth 0 still copies.
     */
    public static Translation createDetachedCopy(Translation realmObject, int currentDepth, int maxDepth, Map cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
        Translation unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Translation) cachedObject.object;
            } else {
                unmanagedObject = (Translation) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // Registered in the cache before the fields are copied, so a later visit to the same
            // source finds this instance.
            unmanagedObject = new Translation();
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, unmanagedObject));
        }
        TranslationRealmProxyInterface unmanagedCopy = (TranslationRealmProxyInterface) unmanagedObject;
        TranslationRealmProxyInterface realmSource = (TranslationRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        unmanagedCopy.realmSet$keyName(realmSource.realmGet$keyName());
        unmanagedCopy.realmSet$tr(realmSource.realmGet$tr());
        unmanagedCopy.realmSet$deu(realmSource.realmGet$deu());
        unmanagedCopy.realmSet$eng(realmSource.realmGet$eng());
        unmanagedCopy.realmSet$fra(realmSource.realmGet$fra());
        unmanagedCopy.realmSet$i(realmSource.realmGet$i());
        unmanagedCopy.realmSet$nl(realmSource.realmGet$nl());

        return unmanagedObject;
    }

    static TranslationRealmProxy newProxyFromRow(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The context is filled before the proxy is built and cleared after, the same order as in
        // copyOrUpdate. realm$injectObjectContext() reads the column info and proxy state from that context.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Translation.class), false, Collections.EMPTY_LIST);
        TranslationRealmProxy proxy = new TranslationRealmProxy();
        objectContext.clear();
        return proxy;
    }

    /**
     * Overwrites all seven columns of the existing row from newObject, keyName included. Returns
     * the existing proxy realmObject, not newObject.
     */
    static Translation update(Realm realm, TranslationColumnInfo columnInfo, Translation realmObject, Translation newObject, Map cache, Set flags) {
        Table table = realm.getTable(Translation.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addString(columnInfo.keyNameColumnIndex, ((TranslationRealmProxyInterface) newObject).realmGet$keyName());
        builder.addString(columnInfo.trColumnIndex, ((TranslationRealmProxyInterface) newObject).realmGet$tr());
        builder.addString(columnInfo.deuColumnIndex, ((TranslationRealmProxyInterface) newObject).realmGet$deu());
        builder.addString(columnInfo.engColumnIndex, ((TranslationRealmProxyInterface) newObject).realmGet$eng());
        builder.addString(columnInfo.fraColumnIndex, ((TranslationRealmProxyInterface) newObject).realmGet$fra());
        builder.addString(columnInfo.iColumnIndex, ((TranslationRealmProxyInterface) newObject).realmGet$i());
        builder.addString(columnInfo.nlColumnIndex, ((TranslationRealmProxyInterface) newObject).realmGet$nl());

        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public String toString() {
        // Checked first, so no getter runs on an invalid object. Null fields print as the text
        // "null".
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Translation = proxy[");
        stringBuilder.append("{keyName:");
        stringBuilder.append(realmGet$keyName() != null ? realmGet$keyName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tr:");
        stringBuilder.append(realmGet$tr() != null ? realmGet$tr() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deu:");
        stringBuilder.append(realmGet$deu() != null ? realmGet$deu() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eng:");
        stringBuilder.append(realmGet$eng() != null ? realmGet$eng() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fra:");
        stringBuilder.append(realmGet$fra() != null ? realmGet$fra() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{i:");
        stringBuilder.append(realmGet$i() != null ? realmGet$i() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nl:");
        stringBuilder.append(realmGet$nl() != null ? realmGet$nl() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Built from the realm path, table name and row index, the same values equals compares, so
        // equal proxies hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Worked example: with realmName and tableName null and rowIndex 5, the steps give 17*31 =
        // 527, then 527*31 = 16337, then 16337 + 5 = 16342.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XOR of its halves. rowIndex 2^32 folds to 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class, so a plain Translation never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        TranslationRealmProxy aTranslation = (TranslationRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aTranslation.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // The paths are compared null-safely, and two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // The same row read at two different versions is not equal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aTranslation.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, once Realm and table are known to match.
        if (proxyState.getRow$realm().getObjectKey() != aTranslation.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
