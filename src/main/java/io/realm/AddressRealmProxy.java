package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.aldatix.models.Address;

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

public class AddressRealmProxy extends com.aldatix.models.Address
    implements RealmObjectProxy, AddressRealmProxyInterface {

    // Column keys of the "Address" table: e id, f address, g city, h code, i country,
    // j countryRegionCode, k mail, l name, m phone, n postCode.
    static final class AddressColumnInfo extends ColumnInfo {
        long e;
        long f;
        long g;
        long h;
        long i;
        long j;
        long k;
        long l;
        long m;
        long n;

        AddressColumnInfo(OsSchemaInfo schemaInfo) {
            // The 10 matches the ten column keys below. Adding a column means raising it,
            // resolving the key in this constructor and copying it in copy().
            super(10);
            // Keys are looked up by column name in the "Address" schema, so each name here must
            // match one added in createExpectedObjectSchemaInfo().
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Address");
            this.e = addColumnDetails("id", "id", objectSchemaInfo);
            this.f = addColumnDetails("address", "address", objectSchemaInfo);
            this.g = addColumnDetails("city", "city", objectSchemaInfo);
            this.h = addColumnDetails("code", "code", objectSchemaInfo);
            this.i = addColumnDetails("country", "country", objectSchemaInfo);
            this.j = addColumnDetails("countryRegionCode", "countryRegionCode", objectSchemaInfo);
            this.k = addColumnDetails("mail", "mail", objectSchemaInfo);
            this.l = addColumnDetails("name", "name", objectSchemaInfo);
            this.m = addColumnDetails("phone", "phone", objectSchemaInfo);
            this.n = addColumnDetails("postCode", "postCode", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            final AddressColumnInfo srcInfo = (AddressColumnInfo) src;
            final AddressColumnInfo dstInfo = (AddressColumnInfo) dst;
            dstInfo.e = srcInfo.e;
            dstInfo.f = srcInfo.f;
            dstInfo.g = srcInfo.g;
            dstInfo.h = srcInfo.h;
            dstInfo.i = srcInfo.i;
            dstInfo.j = srcInfo.j;
            dstInfo.k = srcInfo.k;
            dstInfo.l = srcInfo.l;
            dstInfo.m = srcInfo.m;
            dstInfo.n = srcInfo.n;
        }
    }

    // Expected schema of the "Address" table
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    // Column keys and managed state of this proxy
    private AddressColumnInfo a;
    private ProxyState<Address> b;

    /**
     * b.setConstructionFinished() dereferences b, so realm$injectObjectContext() must already have assigned it when this constructor runs.
     */
    AddressRealmProxy() {
        b.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Runs once per proxy; later calls keep the state and column keys set by the first.
        if (b != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // a must be assigned here before any accessor runs, since every getter and setter reads
        // its column key from it.
        a = (AddressColumnInfo) context.getColumnInfo();
        b = new ProxyState<Address>(this);
        b.setRealm$realm(context.getRealm());
        b.setRow$realm(context.getRow());
        b.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        b.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return b;
    }

    @Override
    public String realmGet$address() {
        b.getRealm$realm().checkIfValid();
        return b.getRow$realm().getString(a.f);
    }

    @Override
    public void realmSet$address(String value) {
        // Two write paths. When b.isUnderConstruction() is false the value goes straight to the bound row. Otherwise
        // it is written only while b.getAcceptDefaultValue$realm() holds and silently dropped when it does not. Both paths
        // reject null, since the column is non-nullable.
        if (!b.isUnderConstruction()) {
            b.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'address' to null.");
            }
            b.getRow$realm().setString(a.f, value);
            return;
        }
        // Returning here drops the value without an error; null is not checked on this path.
        if (!b.getAcceptDefaultValue$realm()) {
            return;
        }
        final Row row = b.getRow$realm();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'address' to null.");
        }
        row.getTable().setString(a.f, row.getObjectKey(), value, true);
    }

    @Override
    public String realmGet$city() {
        b.getRealm$realm().checkIfValid();
        return b.getRow$realm().getString(a.g);
    }

    @Override
    public void realmSet$city(String value) {
        // Same two write paths and null rule as realmSet$address.
        if (!b.isUnderConstruction()) {
            b.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'city' to null.");
            }
            b.getRow$realm().setString(a.g, value);
            return;
        }
        if (!b.getAcceptDefaultValue$realm()) {
            return;
        }
        final Row row = b.getRow$realm();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'city' to null.");
        }
        row.getTable().setString(a.g, row.getObjectKey(), value, true);
    }

    @Override
    public String realmGet$code() {
        b.getRealm$realm().checkIfValid();
        return b.getRow$realm().getString(a.h);
    }

    @Override
    public void realmSet$code(String value) {
        if (!b.isUnderConstruction()) {
            b.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'code' to null.");
            }
            b.getRow$realm().setString(a.h, value);
            return;
        }
        if (!b.getAcceptDefaultValue$realm()) {
            return;
        }
        final Row row = b.getRow$realm();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'code' to null.");
        }
        row.getTable().setString(a.h, row.getObjectKey(), value, true);
    }

    @Override
    public String realmGet$country() {
        b.getRealm$realm().checkIfValid();
        return b.getRow$realm().getString(a.i);
    }

    @Override
    public void realmSet$country(String value) {
        if (!b.isUnderConstruction()) {
            b.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'country' to null.");
            }
            b.getRow$realm().setString(a.i, value);
            return;
        }
        if (!b.getAcceptDefaultValue$realm()) {
            return;
        }
        final Row row = b.getRow$realm();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'country' to null.");
        }
        row.getTable().setString(a.i, row.getObjectKey(), value, true);
    }

    @Override
    public String realmGet$countryRegionCode() {
        b.getRealm$realm().checkIfValid();
        return b.getRow$realm().getString(a.j);
    }

    @Override
    public void realmSet$countryRegionCode(String value) {
        if (!b.isUnderConstruction()) {
            b.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'countryRegionCode' to null.");
            }
            b.getRow$realm().setString(a.j, value);
            return;
        }
        if (!b.getAcceptDefaultValue$realm()) {
            return;
        }
        final Row row = b.getRow$realm();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'countryRegionCode' to null.");
        }
        row.getTable().setString(a.j, row.getObjectKey(), value, true);
    }

    @Override
    public int realmGet$id() {
        b.getRealm$realm().checkIfValid();
        // The stored value is read as a long and narrowed to int, so a value outside int range
        // wraps: 4294967301 reads back as 5.
        return (int) b.getRow$realm().getLong(a.e);
    }

    @Override
    public void realmSet$id(int value) {
        // Only the path where b.isUnderConstruction() is false throws. Otherwise the call returns without writing,
        // so this setter never changes a stored id.
        if (!b.isUnderConstruction()) {
            b.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public String realmGet$mail() {
        b.getRealm$realm().checkIfValid();
        return b.getRow$realm().getString(a.k);
    }

    @Override
    public void realmSet$mail(String value) {
        if (!b.isUnderConstruction()) {
            b.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mail' to null.");
            }
            b.getRow$realm().setString(a.k, value);
            return;
        }
        if (!b.getAcceptDefaultValue$realm()) {
            return;
        }
        final Row row = b.getRow$realm();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'mail' to null.");
        }
        row.getTable().setString(a.k, row.getObjectKey(), value, true);
    }

    @Override
    public String realmGet$name() {
        b.getRealm$realm().checkIfValid();
        return b.getRow$realm().getString(a.l);
    }

    @Override
    public void realmSet$name(String value) {
        if (!b.isUnderConstruction()) {
            b.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
            }
            b.getRow$realm().setString(a.l, value);
            return;
        }
        if (!b.getAcceptDefaultValue$realm()) {
            return;
        }
        final Row row = b.getRow$realm();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
        }
        row.getTable().setString(a.l, row.getObjectKey(), value, true);
    }

    @Override
    public String realmGet$phone() {
        b.getRealm$realm().checkIfValid();
        return b.getRow$realm().getString(a.m);
    }

    @Override
    public void realmSet$phone(String value) {
        if (!b.isUnderConstruction()) {
            b.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'phone' to null.");
            }
            b.getRow$realm().setString(a.m, value);
            return;
        }
        if (!b.getAcceptDefaultValue$realm()) {
            return;
        }
        final Row row = b.getRow$realm();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'phone' to null.");
        }
        row.getTable().setString(a.m, row.getObjectKey(), value, true);
    }

    @Override
    public String realmGet$postCode() {
        b.getRealm$realm().checkIfValid();
        return b.getRow$realm().getString(a.n);
    }

    @Override
    public void realmSet$postCode(String value) {
        if (!b.isUnderConstruction()) {
            b.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'postCode' to null.");
            }
            b.getRow$realm().setString(a.n, value);
            return;
        }
        if (!b.getAcceptDefaultValue$realm()) {
            return;
        }
        final Row row = b.getRow$realm();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'postCode' to null.");
        }
        row.getTable().setString(a.n, row.getObjectKey(), value, true);
    }

    // Builds the expected schema of the "Address" table
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 10 matches the ten columns added below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Address", false, 10, 0);
        // id is the only INTEGER column and the only one with the fourth argument true; the string
        // columns all share the same flags.
        builder.addPersistedProperty("", "id", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedProperty("", "address", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "city", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "code", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "country", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "countryRegionCode", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "mail", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "name", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "phone", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "postCode", RealmFieldType.STRING, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static AddressColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AddressColumnInfo(schemaInfo);
    }

    // Creates or updates a managed object from a JSON object
    public static Address createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        final List<String> excludeFields = Collections.emptyList();
        Address obj = null;
        if (update) {
            Table table = realm.getTable(Address.class);
            long pkColumnIndex = ((AddressColumnInfo) realm.getSchema().getColumnInfo(Address.class)).e;
            long rowIndex = -1L;
            // org.json's isNull is also true when the key is absent, so a missing or null id skips
            // the lookup and falls through to creation.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                // The finally runs clear() even if constructing the proxy throws, so set(...) and clear()
                // stay paired.
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Address.class), false, Collections.<String> emptyList());
                    obj = new AddressRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // A missing "id" key throws. A JSON null id creates the object with a null key. Any other
        // id is read with getInt.
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (AddressRealmProxy) realm.createObjectInternal(Address.class, null, true, excludeFields);
                } else {
                    obj = (AddressRealmProxy) realm.createObjectInternal(Address.class, json.getInt("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // A key absent from the JSON leaves its column as it is. A key holding JSON null calls the
        // setter with null, which throws, because every string column here rejects null.
        if (json.has("address")) {
            if (json.isNull("address")) {
                ((AddressRealmProxyInterface) obj).realmSet$address(null);
            } else {
                ((AddressRealmProxyInterface) obj).realmSet$address((String) json.getString("address"));
            }
        }
        if (json.has("city")) {
            if (json.isNull("city")) {
                ((AddressRealmProxyInterface) obj).realmSet$city(null);
            } else {
                ((AddressRealmProxyInterface) obj).realmSet$city((String) json.getString("city"));
            }
        }
        if (json.has("code")) {
            if (json.isNull("code")) {
                ((AddressRealmProxyInterface) obj).realmSet$code(null);
            } else {
                ((AddressRealmProxyInterface) obj).realmSet$code((String) json.getString("code"));
            }
        }
        if (json.has("country")) {
            if (json.isNull("country")) {
                ((AddressRealmProxyInterface) obj).realmSet$country(null);
            } else {
                ((AddressRealmProxyInterface) obj).realmSet$country((String) json.getString("country"));
            }
        }
        if (json.has("countryRegionCode")) {
            if (json.isNull("countryRegionCode")) {
                ((AddressRealmProxyInterface) obj).realmSet$countryRegionCode(null);
            } else {
                ((AddressRealmProxyInterface) obj).realmSet$countryRegionCode((String) json.getString("countryRegionCode"));
            }
        }
        if (json.has("mail")) {
            if (json.isNull("mail")) {
                ((AddressRealmProxyInterface) obj).realmSet$mail(null);
            } else {
                ((AddressRealmProxyInterface) obj).realmSet$mail((String) json.getString("mail"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                ((AddressRealmProxyInterface) obj).realmSet$name(null);
            } else {
                ((AddressRealmProxyInterface) obj).realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("phone")) {
            if (json.isNull("phone")) {
                ((AddressRealmProxyInterface) obj).realmSet$phone(null);
            } else {
                ((AddressRealmProxyInterface) obj).realmSet$phone((String) json.getString("phone"));
            }
        }
        if (json.has("postCode")) {
            if (json.isNull("postCode")) {
                ((AddressRealmProxyInterface) obj).realmSet$postCode(null);
            } else {
                ((AddressRealmProxyInterface) obj).realmSet$postCode((String) json.getString("postCode"));
            }
        }
        return obj;
    }

    // Reads an object from a JSON stream and copies it into the Realm
    public static Address createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // Values are gathered in an unmanaged Address and copied into the realm by realm.copyToRealm only
        // after the whole object has been read and the id confirmed.
        Address obj = new Address();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    // nextInt throws if the token is not a number that fits an int.
                    ((AddressRealmProxyInterface) obj).realmSet$id((int) reader.nextInt());
                    jsonHasPrimaryKey = true;
                }
            } else if (name.equals("address")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AddressRealmProxyInterface) obj).realmSet$address(null);
                } else {
                    ((AddressRealmProxyInterface) obj).realmSet$address((String) reader.nextString());
                }
            } else if (name.equals("city")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AddressRealmProxyInterface) obj).realmSet$city(null);
                } else {
                    ((AddressRealmProxyInterface) obj).realmSet$city((String) reader.nextString());
                }
            } else if (name.equals("code")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AddressRealmProxyInterface) obj).realmSet$code(null);
                } else {
                    ((AddressRealmProxyInterface) obj).realmSet$code((String) reader.nextString());
                }
            } else if (name.equals("country")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AddressRealmProxyInterface) obj).realmSet$country(null);
                } else {
                    ((AddressRealmProxyInterface) obj).realmSet$country((String) reader.nextString());
                }
            } else if (name.equals("countryRegionCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AddressRealmProxyInterface) obj).realmSet$countryRegionCode(null);
                } else {
                    ((AddressRealmProxyInterface) obj).realmSet$countryRegionCode((String) reader.nextString());
                }
            } else if (name.equals("mail")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AddressRealmProxyInterface) obj).realmSet$mail(null);
                } else {
                    ((AddressRealmProxyInterface) obj).realmSet$mail((String) reader.nextString());
                }
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AddressRealmProxyInterface) obj).realmSet$name(null);
                } else {
                    ((AddressRealmProxyInterface) obj).realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("phone")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AddressRealmProxyInterface) obj).realmSet$phone(null);
                } else {
                    ((AddressRealmProxyInterface) obj).realmSet$phone((String) reader.nextString());
                }
            } else if (name.equals("postCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AddressRealmProxyInterface) obj).realmSet$postCode(null);
                } else {
                    ((AddressRealmProxyInterface) obj).realmSet$postCode((String) reader.nextString());
                }
            } else {
                // Unknown names are skipped with their whole value, so extra keys in the stream
                // are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The id check runs after endObject, so the reader has consumed the full object even when
        // it throws here.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.copyToRealm(obj);
    }

    // Returns the object if it is already managed by this Realm, else copies it or updates the row with its primary key
    public static Address copyOrUpdate(Realm realm, AddressColumnInfo columnInfo, Address object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            // Frozen objects never take the shortcut below; they are always copied or matched by
            // id.
            if (!RealmObject.isFrozen(object)) {
                if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
                    BaseRealm otherRealm = objectProxy.realmGet$proxyState().getRealm$realm();
                    // A proxy whose realm has a different threadId is rejected before anything is
                    // written.
                    if (otherRealm.threadId != realm.threadId) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other" + " threads cannot be copied into this Realm instance.");
                    }
                    // Same path means the object already lives in this realm, so it is returned as
                    // is.
                    if (otherRealm.getPath().equals(realm.getPath())) {
                        return object;
                    }
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed counterpart, so an object met twice in
        // one operation yields one managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Address) cachedRealmObject;
        }

        AddressRealmProxy realmObject = null;
        if (update) {
            Table table = realm.getTable(Address.class);
            long pkColumnIndex = columnInfo.e;
            long rowIndex = table.findFirstLong(pkColumnIndex,  ((AddressRealmProxyInterface) object).realmGet$id());
            // With no row for this id the update turns into a plain creation through copy().
            if (rowIndex == -1L) {
                update = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new AddressRealmProxy();
                    // Cached before update() runs, so a repeated reference to the same source during
                    // the update reuses this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (update) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    // Creates a new managed object holding the values of the given object
    public static Address copy(Realm realm, AddressColumnInfo columnInfo, Address newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Address) cachedRealmObject;
        }

        // Every column, id included, is filled from newObject. The flags are passed through to the
        // builder unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(Address.class), flags);
        builder.addInteger(columnInfo.e, ((AddressRealmProxyInterface) newObject).realmGet$id());
        builder.addString(columnInfo.f, ((AddressRealmProxyInterface) newObject).realmGet$address());
        builder.addString(columnInfo.g, ((AddressRealmProxyInterface) newObject).realmGet$city());
        builder.addString(columnInfo.h, ((AddressRealmProxyInterface) newObject).realmGet$code());
        builder.addString(columnInfo.i, ((AddressRealmProxyInterface) newObject).realmGet$country());
        builder.addString(columnInfo.j, ((AddressRealmProxyInterface) newObject).realmGet$countryRegionCode());
        builder.addString(columnInfo.k, ((AddressRealmProxyInterface) newObject).realmGet$mail());
        builder.addString(columnInfo.l, ((AddressRealmProxyInterface) newObject).realmGet$name());
        builder.addString(columnInfo.m, ((AddressRealmProxyInterface) newObject).realmGet$phone());
        builder.addString(columnInfo.n, ((AddressRealmProxyInterface) newObject).realmGet$postCode());

        AddressRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
        // The cache entry is added only after the row exists, and maps newObject to its new proxy.
        cache.put(newObject, realmObject);

        return realmObject;
    }

    // Writes the object into its table, leaving null strings unset; returns the row key
    public static long insert(Realm realm, Address object, Map<RealmModel, Long> cache) {
        // An unfrozen proxy already in this realm, matched by path, returns its own row key and
        // nothing is written. Frozen proxies fall through and are written by id like unmanaged
        // objects.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Address.class);
        long tableNativePtr = table.getNativePtr();
        AddressColumnInfo columnInfo = (AddressColumnInfo) realm.getSchema().getColumnInfo(Address.class);
        long pkColumnIndex = columnInfo.e;
        Integer pkValue = ((AddressRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((AddressRealmProxyInterface) object).realmGet$id());
        // A row is created only when none holds this id. Otherwise the existing row is reused, so
        // two distinct objects with the same id write to one row and the later one's values win.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((AddressRealmProxyInterface) object).realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(pkValue);
        }
        cache.put(object, rowIndex);
        // Null strings are skipped, so a row found by id keeps its earlier value in that column.
        // insertOrUpdate() clears such columns instead.
        String realmGet$address = ((AddressRealmProxyInterface) object).realmGet$address();
        if (realmGet$address != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$address, false);
        }
        String realmGet$city = ((AddressRealmProxyInterface) object).realmGet$city();
        if (realmGet$city != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$city, false);
        }
        String realmGet$code = ((AddressRealmProxyInterface) object).realmGet$code();
        if (realmGet$code != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$code, false);
        }
        String realmGet$country = ((AddressRealmProxyInterface) object).realmGet$country();
        if (realmGet$country != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$country, false);
        }
        String realmGet$countryRegionCode = ((AddressRealmProxyInterface) object).realmGet$countryRegionCode();
        if (realmGet$countryRegionCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$countryRegionCode, false);
        }
        String realmGet$mail = ((AddressRealmProxyInterface) object).realmGet$mail();
        if (realmGet$mail != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$mail, false);
        }
        String realmGet$name = ((AddressRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, realmGet$name, false);
        }
        String realmGet$phone = ((AddressRealmProxyInterface) object).realmGet$phone();
        if (realmGet$phone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m, rowIndex, realmGet$phone, false);
        }
        String realmGet$postCode = ((AddressRealmProxyInterface) object).realmGet$postCode();
        if (realmGet$postCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.n, rowIndex, realmGet$postCode, false);
        }
        return rowIndex;
    }

    // Writes each object into its table, leaving null strings unset
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        // The table, its native pointer and the column keys are fetched once and reused for every
        // object in the loop.
        Table table = realm.getTable(Address.class);
        long tableNativePtr = table.getNativePtr();
        AddressColumnInfo columnInfo = (AddressColumnInfo) realm.getSchema().getColumnInfo(Address.class);
        long pkColumnIndex = columnInfo.e;
        Address object = null;
        while (objects.hasNext()) {
            object = (Address) objects.next();
            // Objects already in the cache are skipped, so each object is written at most once per
            // cache. Managed objects of this realm are only recorded with their own row key.
            if(!cache.containsKey(object)) {
                if(object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                Integer pkValue = ((AddressRealmProxyInterface) object).realmGet$id();
                long rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((AddressRealmProxyInterface) object).realmGet$id());
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((AddressRealmProxyInterface) object).realmGet$id());
                } else {
                    Table.throwDuplicatePrimaryKeyException(pkValue);
                }
                cache.put(object, rowIndex);
                String realmGet$address = ((AddressRealmProxyInterface) object).realmGet$address();
                if (realmGet$address != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$address, false);
                }
                String realmGet$city = ((AddressRealmProxyInterface) object).realmGet$city();
                if (realmGet$city != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$city, false);
                }
                String realmGet$code = ((AddressRealmProxyInterface) object).realmGet$code();
                if (realmGet$code != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$code, false);
                }
                String realmGet$country = ((AddressRealmProxyInterface) object).realmGet$country();
                if (realmGet$country != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$country, false);
                }
                String realmGet$countryRegionCode = ((AddressRealmProxyInterface) object).realmGet$countryRegionCode();
                if (realmGet$countryRegionCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$countryRegionCode, false);
                }
                String realmGet$mail = ((AddressRealmProxyInterface) object).realmGet$mail();
                if (realmGet$mail != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$mail, false);
                }
                String realmGet$name = ((AddressRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, realmGet$name, false);
                }
                String realmGet$phone = ((AddressRealmProxyInterface) object).realmGet$phone();
                if (realmGet$phone != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.m, rowIndex, realmGet$phone, false);
                }
                String realmGet$postCode = ((AddressRealmProxyInterface) object).realmGet$postCode();
                if (realmGet$postCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.n, rowIndex, realmGet$postCode, false);
                }
            }
        }
    }

    // Writes the object into its table, clearing columns whose value is null; returns the row key
    public static long insertOrUpdate(Realm realm, Address object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Address.class);
        long tableNativePtr = table.getNativePtr();
        AddressColumnInfo columnInfo = (AddressColumnInfo) realm.getSchema().getColumnInfo(Address.class);
        long pkColumnIndex = columnInfo.e;
        ((AddressRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((AddressRealmProxyInterface) object).realmGet$id());
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((AddressRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        // Unlike insert(), a null string here clears the column with nativeSetNull, so the row ends up
        // matching the object exactly.
        String realmGet$address = ((AddressRealmProxyInterface) object).realmGet$address();
        if (realmGet$address != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$address, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
        }
        String realmGet$city = ((AddressRealmProxyInterface) object).realmGet$city();
        if (realmGet$city != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$city, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
        }
        String realmGet$code = ((AddressRealmProxyInterface) object).realmGet$code();
        if (realmGet$code != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$code, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.h, rowIndex, false);
        }
        String realmGet$country = ((AddressRealmProxyInterface) object).realmGet$country();
        if (realmGet$country != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$country, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i, rowIndex, false);
        }
        String realmGet$countryRegionCode = ((AddressRealmProxyInterface) object).realmGet$countryRegionCode();
        if (realmGet$countryRegionCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$countryRegionCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.j, rowIndex, false);
        }
        String realmGet$mail = ((AddressRealmProxyInterface) object).realmGet$mail();
        if (realmGet$mail != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$mail, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.k, rowIndex, false);
        }
        String realmGet$name = ((AddressRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.l, rowIndex, false);
        }
        String realmGet$phone = ((AddressRealmProxyInterface) object).realmGet$phone();
        if (realmGet$phone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m, rowIndex, realmGet$phone, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.m, rowIndex, false);
        }
        String realmGet$postCode = ((AddressRealmProxyInterface) object).realmGet$postCode();
        if (realmGet$postCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.n, rowIndex, realmGet$postCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.n, rowIndex, false);
        }
        return rowIndex;
    }

    // Writes each object into its table, clearing columns whose value is null
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Address.class);
        long tableNativePtr = table.getNativePtr();
        AddressColumnInfo columnInfo = (AddressColumnInfo) realm.getSchema().getColumnInfo(Address.class);
        long pkColumnIndex = columnInfo.e;
        Address object = null;
        while (objects.hasNext()) {
            object = (Address) objects.next();
            // Same skipping rules as the batch insert(); the difference is only that null strings clear their
            // column.
            if(!cache.containsKey(object)) {
                if(object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                ((AddressRealmProxyInterface) object).realmGet$id();
                long rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((AddressRealmProxyInterface) object).realmGet$id());
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((AddressRealmProxyInterface) object).realmGet$id());
                }
                cache.put(object, rowIndex);
                String realmGet$address = ((AddressRealmProxyInterface) object).realmGet$address();
                if (realmGet$address != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$address, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
                }
                String realmGet$city = ((AddressRealmProxyInterface) object).realmGet$city();
                if (realmGet$city != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$city, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
                }
                String realmGet$code = ((AddressRealmProxyInterface) object).realmGet$code();
                if (realmGet$code != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$code, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.h, rowIndex, false);
                }
                String realmGet$country = ((AddressRealmProxyInterface) object).realmGet$country();
                if (realmGet$country != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$country, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.i, rowIndex, false);
                }
                String realmGet$countryRegionCode = ((AddressRealmProxyInterface) object).realmGet$countryRegionCode();
                if (realmGet$countryRegionCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$countryRegionCode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.j, rowIndex, false);
                }
                String realmGet$mail = ((AddressRealmProxyInterface) object).realmGet$mail();
                if (realmGet$mail != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$mail, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.k, rowIndex, false);
                }
                String realmGet$name = ((AddressRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.l, rowIndex, false);
                }
                String realmGet$phone = ((AddressRealmProxyInterface) object).realmGet$phone();
                if (realmGet$phone != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.m, rowIndex, realmGet$phone, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.m, rowIndex, false);
                }
                String realmGet$postCode = ((AddressRealmProxyInterface) object).realmGet$postCode();
                if (realmGet$postCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.n, rowIndex, realmGet$postCode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.n, rowIndex, false);
                }
            }
        }
    }

    // Makes an unmanaged copy of the object, or returns null past the maximum depth
    public static Address createDetachedCopy(Address realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Returns null once currentDepth passes maxDepth, or for a null input. With currentDepth 0
        // and maxDepth 0 only the top object is copied.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Address unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Address();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // The cache keeps the shallowest depth at which each source was copied. An object
            // first copied at depth 3 and met again at depth 1 is refilled and its entry lowered
            // to 1. Met again at depth 3 or deeper, it returns the existing copy untouched.
            // Repeated references to one source therefore share a single unmanaged copy.
            if (currentDepth >= cachedObject.minDepth) {
                return (Address)cachedObject.object;
            }
            unmanagedObject = (Address) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm realm = (Realm) ((RealmObjectProxy)realmObject).realmGet$proxyState().getRealm$realm();
        ((AddressRealmProxyInterface) unmanagedObject).realmSet$id(((AddressRealmProxyInterface) realmObject).realmGet$id());
        ((AddressRealmProxyInterface) unmanagedObject).realmSet$address(((AddressRealmProxyInterface) realmObject).realmGet$address());
        ((AddressRealmProxyInterface) unmanagedObject).realmSet$city(((AddressRealmProxyInterface) realmObject).realmGet$city());
        ((AddressRealmProxyInterface) unmanagedObject).realmSet$code(((AddressRealmProxyInterface) realmObject).realmGet$code());
        ((AddressRealmProxyInterface) unmanagedObject).realmSet$country(((AddressRealmProxyInterface) realmObject).realmGet$country());
        ((AddressRealmProxyInterface) unmanagedObject).realmSet$countryRegionCode(((AddressRealmProxyInterface) realmObject).realmGet$countryRegionCode());
        ((AddressRealmProxyInterface) unmanagedObject).realmSet$mail(((AddressRealmProxyInterface) realmObject).realmGet$mail());
        ((AddressRealmProxyInterface) unmanagedObject).realmSet$name(((AddressRealmProxyInterface) realmObject).realmGet$name());
        ((AddressRealmProxyInterface) unmanagedObject).realmSet$phone(((AddressRealmProxyInterface) realmObject).realmGet$phone());
        ((AddressRealmProxyInterface) unmanagedObject).realmSet$postCode(((AddressRealmProxyInterface) realmObject).realmGet$postCode());
        return unmanagedObject;
    }

    // Creates a proxy bound to the given row
    static AddressRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // set and clear bracket the constructor, so the proxy is created while the context holds this
        // realm and row.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Address.class), false, Collections.<String> emptyList());
        AddressRealmProxy obj = new AddressRealmProxy();
        objectContext.clear();
        return obj;
    }

    // Overwrites the managed object's row with the values of the new object
    static Address update(Realm realm, AddressColumnInfo columnInfo, Address realmObject, Address newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(Address.class), flags);
        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.e, ((AddressRealmProxyInterface) newObject).realmGet$id());
        builder.addString(columnInfo.f, ((AddressRealmProxyInterface) newObject).realmGet$address());
        builder.addString(columnInfo.g, ((AddressRealmProxyInterface) newObject).realmGet$city());
        builder.addString(columnInfo.h, ((AddressRealmProxyInterface) newObject).realmGet$code());
        builder.addString(columnInfo.i, ((AddressRealmProxyInterface) newObject).realmGet$country());
        builder.addString(columnInfo.j, ((AddressRealmProxyInterface) newObject).realmGet$countryRegionCode());
        builder.addString(columnInfo.k, ((AddressRealmProxyInterface) newObject).realmGet$mail());
        builder.addString(columnInfo.l, ((AddressRealmProxyInterface) newObject).realmGet$name());
        builder.addString(columnInfo.m, ((AddressRealmProxyInterface) newObject).realmGet$phone());
        builder.addString(columnInfo.n, ((AddressRealmProxyInterface) newObject).realmGet$postCode());
        // Writes the collected values and returns realmObject, which copyOrUpdate() bound to the row with
        // this id, not newObject.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object returns this fixed text without reading any field.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // For id 7 the result starts "Address = proxy[{id:7},{address:" and every field appears in
        // schema order.
        StringBuilder stringBuilder = new StringBuilder("Address = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{address:");
        stringBuilder.append(realmGet$address());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{city:");
        stringBuilder.append(realmGet$city());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{code:");
        stringBuilder.append(realmGet$code());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{country:");
        stringBuilder.append(realmGet$country());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{countryRegionCode:");
        stringBuilder.append(realmGet$countryRegionCode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mail:");
        stringBuilder.append(realmGet$mail());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{phone:");
        stringBuilder.append(realmGet$phone());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{postCode:");
        stringBuilder.append(realmGet$postCode());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check means an AddressRealmProxy never equals a plain Address, even one with the same
        // values.
        if (o == null || getClass() != o.getClass()) return false;

        AddressRealmProxy aAddress = (AddressRealmProxy)o;

        // Both objects' b is used directly, so both must have gone through realm$injectObjectContext() before equals or
        // hashCode is called.
        BaseRealm otherRealm = aAddress.b.getRealm$realm();
        BaseRealm realm = b.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // A null path equals only another null path; the table name below follows the same rule.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Equality also needs the same version of the realm, so two proxies of one row taken from
        // different versions compare unequal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = b.getRow$realm().getTable().getName();
        String otherTableName = aAddress.b.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        return b.getRow$realm().getObjectKey() == aAddress.b.getRow$realm().getObjectKey();
    }

    @Override
    public int hashCode() {
        // hashCode leaves out the version and isFrozen(), which keeps it consistent with equals: proxies
        // equal there share path, table name and row key. With null path, null table name and row
        // key 5 the result is 31*(31*(31*17)) + 5 = 506452.
        String realmName = b.getRealm$realm().getPath();
        String tableName = b.getRow$realm().getTable().getName();
        long rowIndex = b.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row key into an int by XOR-ing its high and low halves; a key of 5
        // contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }
}
