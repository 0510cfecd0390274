/*
 * Maps UserWithoutAccount objects onto rows of a Realm table holding three string columns: userId,
 * code and name. The nested column info resolves each column's key from the schema once, and the
 * accessors read and write through those keys. Before any accessor runs, realm$injectObjectContext
 * must fill in the realm, row and column info from the context held by BaseRealm. The static
 * helpers import objects from JSON or a stream, copy unmanaged objects into a realm, insert
 * through those copies, and build unmanaged copies of managed ones. Two proxies are equal, and
 * hash alike, when their realm path, table name and object key all match.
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
 * Proxy for UserWithoutAccount: a managed UserWithoutAccount reads and writes its row through proxyState and the column keys in
 * columnInfo. Links and lists hold the object keys of the linked rows.
 */
public class UserWithoutAccountRealmProxy extends com.aldatix.models.UserWithoutAccount
        implements RealmObjectProxy, UserWithoutAccountRealmProxyInterface {

    /**
     * Holds the column keys for the three persisted fields, so each accessor uses a stored key
     * instead of looking the column up by name.
     */
    static final class UserWithoutAccountColumnInfo extends ColumnInfo {
        long userIdColKey;
        long codeColKey;
        long nameColKey;

        UserWithoutAccountColumnInfo(OsSchemaInfo schemaInfo) {
            // The 3 is the number of columns registered below, and it must change along with them.
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("UserWithoutAccount");
            // Each call registers a Java field name against its column name, which is the same
            // here, and returns that column's key.
            this.userIdColKey = addColumnDetails("userId", "userId", objectSchemaInfo);
            this.codeColKey = addColumnDetails("code", "code", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final UserWithoutAccountColumnInfo src = (UserWithoutAccountColumnInfo) rawSrc;
            final UserWithoutAccountColumnInfo dst = (UserWithoutAccountColumnInfo) rawDst;
            dst.userIdColKey = src.userIdColKey;
            dst.codeColKey = src.codeColKey;
            dst.nameColKey = src.nameColKey;
        }
    }

    /**
     * Built once when the class loads, this is the schema the proxy expects: three string
     * properties, with userId as the primary key.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Stays null until realm$injectObjectContext runs. After that it is never reassigned.
     */
    private UserWithoutAccountColumnInfo columnInfo;
    private ProxyState<UserWithoutAccount> proxyState;

    UserWithoutAccountRealmProxy() {
        // proxyState must already be set by realm$injectObjectContext. Once construction is marked
        // finished, setters write straight to the row and realmSet$userId throws.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // The early return makes a second injection keep the first realm and row.
        if (this.proxyState != null) {
            return;
        }
        // The context must already describe this object: its realm, row, column info,
        // default-value flag and excluded fields.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (UserWithoutAccountColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<UserWithoutAccount>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public String realmGet$userId() {
        // Each getter checks that the realm can still be used before it reads the row.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.userIdColKey);
    }

    @Override
    public void realmSet$userId(String value) {
        // While the object is being built, the primary key was already given when the row was
        // created, so any value passed here is ignored.
        if (proxyState.isUnderConstruction()) {
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // After construction, any call throws, even one that passes the current value.
        throw new RealmException("Primary key field 'userId' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$code() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.codeColKey);
    }

    @Override
    public void realmSet$code(String value) {
        if (proxyState.isUnderConstruction()) {
            // When default values are not accepted, writes from the model's field initializers
            // during construction are dropped, so they cannot overwrite the row.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // Goes through the table by object key, and the trailing true marks the write as a
                // default value.
                row.getTable().setNull(columnInfo.codeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.codeColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // A null value stores a null in the column. Any other value is written as a string.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.codeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.codeColKey, value);
        }
    }

    @Override
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    @Override
    public void realmSet$name(String value) {
        // Follows the same construction and default-value rules as realmSet$code.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.nameColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
        }
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares 3 persisted properties and 0 computed ones, and these counts must match the
        // addPersistedProperty calls.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "UserWithoutAccount", false, 3, 0);
        // The first boolean marks userId as the primary key, which agrees with realmSet$userId
        // refusing changes.
        builder.addPersistedProperty("", "userId", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "code", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "name", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static UserWithoutAccountColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new UserWithoutAccountColumnInfo(schemaInfo);
    }

    /**
     * With update the row with the JSON's userId is reused, otherwise a new row is made. Only keys
     * present in the JSON are written; linked objects and lists are imported through their proxies.
     */
    @SuppressWarnings("cast")
    public static UserWithoutAccount createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // An empty exclude list keeps every field of a found or created object readable.
        final List<String> excludeFields = Collections.<String> emptyList();
        UserWithoutAccount obj = null;
        if (update) {
            Table table = realm.getTable(UserWithoutAccount.class);
            long pkColumnKey = ((UserWithoutAccountColumnInfo) realm.getSchema().getColumnInfo(UserWithoutAccount.class)).userIdColKey;
            // org.json's isNull is also true when the key is absent. So with update, {"code":"A"}
            // looks for the row whose userId is null, and if one exists, its code becomes A.
            long objKey = json.isNull("userId") ? table.findFirstNull(pkColumnKey) : table.findFirstString(pkColumnKey, json.getString("userId"));
            if (objKey != Table.NO_MATCH) {
                obj = realm.get(UserWithoutAccount.class, objKey, false, excludeFields);
            }
        }
        if (obj == null) {
            // If nothing matched, a missing userId key is an error, but an explicit JSON null
            // creates a row with a null key.
            if (!json.has("userId")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'userId'.");
            }
            // The key is supplied at creation because the setter cannot change it later. The true
            // accepts defaults from the model's field initializers.
            obj = realm.createObjectInternal(UserWithoutAccount.class, json.isNull("userId") ? null : json.getString("userId"), true, excludeFields);
        }
        final UserWithoutAccountRealmProxyInterface objProxy = (UserWithoutAccountRealmProxyInterface) obj;
        // Absent keys leave the column unchanged, while an explicit null clears it.
        if (json.has("code")) {
            if (json.isNull("code")) {
                objProxy.realmSet$code(null);
            } else {
                objProxy.realmSet$code((String) json.getString("code"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        return obj;
    }

    /** Reads one object from the stream and imports it as createOrUpdateUsingJsonObject does, without update. */
    public static UserWithoutAccount createUsingJsonStream(Realm realm, android.util.JsonReader reader)
        throws java.io.IOException {
        try {
            // The whole object is read into a JSONObject first. A JSONException is rethrown as an
            // IOException, so callers of the stream path handle only one exception type.
            return createOrUpdateUsingJsonObject(realm, io.realm.internal.android.JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new java.io.IOException(e);
        }
    }

    /**
     * A managed object of this realm is returned as it is; otherwise it is copied (with update, onto
     * the row with the same primary key), its links and lists through copyToRealm.
     */
    public static UserWithoutAccount copyOrUpdate(Realm realm, UserWithoutAccountColumnInfo columnInfo, UserWithoutAccount object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A managed object from a different realm file fails the path test and is copied like an
        // unmanaged one.
        if (object instanceof RealmObjectProxy && RealmObject.isManaged(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // Within one copy operation, a source reached twice maps to the same realm object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (UserWithoutAccount) cachedRealmObject;
        }
        final List<String> excludeFields = Collections.<String> emptyList();
        UserWithoutAccountRealmProxyInterface source = (UserWithoutAccountRealmProxyInterface) object;
        String pk = source.realmGet$userId();
        UserWithoutAccount realmObject = null;
        if (update) {
            Table table = realm.getTable(UserWithoutAccount.class);
            // A null primary key is matched against a row whose userId is null.
            long objKey = pk == null ? table.findFirstNull(columnInfo.userIdColKey) : table.findFirstString(columnInfo.userIdColKey, pk);
            if (objKey != Table.NO_MATCH) {
                realmObject = realm.get(UserWithoutAccount.class, objKey, false, excludeFields);
            }
        }
        if (realmObject == null) {
            // The false rejects defaults, because every field is copied from the source right
            // after.
            realmObject = realm.createObjectInternal(UserWithoutAccount.class, pk, false, excludeFields);
        }
        // The copy is cached before its fields are filled in.
        cache.put(object, (RealmObjectProxy) realmObject);
        UserWithoutAccountRealmProxyInterface target = (UserWithoutAccountRealmProxyInterface) realmObject;
        // userId is left alone because it was fixed when the row was created or found.
        target.realmSet$code(source.realmGet$code());
        target.realmSet$name(source.realmGet$name());
        return realmObject;
    }

    public static long insert(Realm realm, UserWithoutAccount object, Map<RealmModel,Long> cache) {
        // The object is copied via copyToRealm, and the new row's key is both cached against the
        // source and returned.
        long objKey = ((RealmObjectProxy) realm.copyToRealm(object)).realmGet$proxyState().getRow$realm().getObjectKey();
        cache.put(object, objKey);
        return objKey;
    }

    public static long insertOrUpdate(Realm realm, UserWithoutAccount object, Map<RealmModel,Long> cache) {
        // Works like insert, but an existing row with the same userId is overwritten.
        long objKey = ((RealmObjectProxy) realm.copyToRealmOrUpdate(object)).realmGet$proxyState().getRow$realm().getObjectKey();
        cache.put(object, objKey);
        return objKey;
    }

    /**
     * An unmanaged copy, links and lists included down to maxDepth. The cache keeps the smallest
     * depth each object was reached at.
     */
    public static UserWithoutAccount createDetachedCopy(UserWithoutAccount realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // With maxDepth 0, a call at depth 0 copies the object, while a call at depth 1 returns
        // null. A null source also gives null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        UserWithoutAccount unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new UserWithoutAccount();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // If the object was already reached at this depth or a shallower one, the cached copy
            // is reused. If it is reached shallower than before, for example at 1 after 2, it is
            // refilled and minDepth drops to 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (UserWithoutAccount) cachedObject.object;
            }
            unmanagedObject = (UserWithoutAccount) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        UserWithoutAccountRealmProxyInterface unmanagedCopy = (UserWithoutAccountRealmProxyInterface) unmanagedObject;
        UserWithoutAccountRealmProxyInterface realmSource = (UserWithoutAccountRealmProxyInterface) realmObject;
        // userId is set directly because the target is a plain unmanaged object, not a proxy under
        // construction.
        unmanagedCopy.realmSet$userId(realmSource.realmGet$userId());
        unmanagedCopy.realmSet$code(realmSource.realmGet$code());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        return unmanagedObject;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserWithoutAccountRealmProxy other = (UserWithoutAccountRealmProxy) o;
        // Identity rests on three things: the same realm file, the same table and the same object
        // key. Field values are never compared.
        if (!proxyState.getRealm$realm().getPath().equals(other.proxyState.getRealm$realm().getPath())) return false;
        if (!proxyState.getRow$realm().getTable().getName().equals(other.proxyState.getRow$realm().getTable().getName())) return false;
        return proxyState.getRow$realm().getObjectKey() == other.proxyState.getRow$realm().getObjectKey();
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();
        int result = 17;
        // Combines the same three values equals uses, with the usual 17 and 31 multipliers, so
        // equal proxies always hash alike.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XOR-ing its two halves. Keys below 2^32 hash as
        // themselves, so key 5 contributes 5.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // A deleted object, or one whose realm is closed, prints a fixed text instead of reading a
        // row that is no longer usable.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("UserWithoutAccount = proxy[");
        stringBuilder.append("{userId:");
        // Null fields print as the text null. Each getter runs twice here, and each run checks the
        // realm again.
        stringBuilder.append(realmGet$userId() != null ? realmGet$userId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{code:");
        stringBuilder.append(realmGet$code() != null ? realmGet$code() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
