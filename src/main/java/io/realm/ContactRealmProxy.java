/*
 * Maps the Contact model onto a Realm table of eight string columns keyed by systemId.
 * ContactColumnInfo resolves the column keys from the schema. realm$injectObjectContext binds a
 * new proxy to a row taken from a thread-local object context, and after that the accessors read
 * and write that row. The static methods move Contacts into and out of the realm: from JSON
 * objects and streams, through copyOrUpdate and insert for plain objects, and through
 * createDetachedCopy for unmanaged copies. copyOrUpdate, insert and the JSON-object path find
 * existing rows by systemId, and a null key is matched with a null search.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.aldatix.models.Contact;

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
 * Proxy for Contact: a managed instance reads and writes one row of its table through b
 * (the proxy state) and the column keys in a.
 */
public class ContactRealmProxy extends Contact
        implements RealmObjectProxy, ContactRealmProxyInterface {

    /**
     * Holds the table column key of each Contact property, resolved by name from the realm schema.
     * e is systemId, and f through l follow no, name, address, city, countryRegionCode, email and
     * phoneNo in that order.
     */
    static final class ContactColumnInfo extends ColumnInfo {
        long e;
        long f;
        long g;
        long h;
        long i;
        long j;
        long k;
        long l;

        ContactColumnInfo(OsSchemaInfo schemaInfo) {
            // 8 matches the eight addColumnDetails calls below, so the two have to change
            // together.
            super(8);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Contact");
            // The property name is passed twice because the Java name and the stored name are the
            // same for every column here.
            this.e = this.addColumnDetails("systemId", "systemId", objectSchemaInfo);
            this.f = this.addColumnDetails("no", "no", objectSchemaInfo);
            this.g = this.addColumnDetails("name", "name", objectSchemaInfo);
            this.h = this.addColumnDetails("address", "address", objectSchemaInfo);
            this.i = this.addColumnDetails("city", "city", objectSchemaInfo);
            this.j = this.addColumnDetails("countryRegionCode", "countryRegionCode", objectSchemaInfo);
            this.k = this.addColumnDetails("email", "email", objectSchemaInfo);
            this.l = this.addColumnDetails("phoneNo", "phoneNo", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must be ContactColumnInfo or these casts throw ClassCastException;
            // copying every key lets an existing instance take over the keys of another.
            final ContactColumnInfo src = (ContactColumnInfo) rawSrc;
            final ContactColumnInfo dst = (ContactColumnInfo) rawDst;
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

    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs, and every accessor dereferences
     * them.
     */
    private ContactColumnInfo a;
    private ProxyState<Contact> b;

    ContactRealmProxy() {
        // Ends the construction phase: from here on the setters write straight to the row instead
        // of following the acceptDefaultValue rule, and realmSet$systemId throws.
        b.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call returns at once, so state that is already bound to a row is never
        // replaced.
        if (this.b != null) {
            return;
        }

        // The context is per thread and is filled in by newProxyInstance or
        // createOrUpdateUsingJsonObject just before they construct a proxy, which is why those
        // methods set it, construct, then clear it.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        this.a = (ContactColumnInfo) objectContext.getColumnInfo();

        this.b = new ProxyState<Contact>(this);
        b.setRealm$realm(objectContext.getRealm());
        b.setRow$realm(objectContext.getRow());
        b.setAcceptDefaultValue$realm(objectContext.getAcceptDefaultValue());
        b.setExcludeFields$realm(objectContext.getExcludeFields());
    }

    @Override
    public String realmGet$systemId() {
        // checkIfValid runs before the read, so a closed realm or access from the wrong thread
        // fails instead of reading the row.
        b.getRealm$realm().checkIfValid();
        return b.getRow$realm().getString(a.e);
    }

    @Override
    public void realmSet$systemId(String value) {
        // The primary key is fixed: during construction the call is ignored, and afterwards it
        // checks the realm and then throws, whatever the value.
        if (!b.isUnderConstruction()) {
            b.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'systemId' cannot be changed after object was created.");
        }
    }

    @Override
    public String realmGet$no() {
        b.getRealm$realm().checkIfValid();
        // Reads column f; a null stored value comes back as null.
        return b.getRow$realm().getString(a.f);
    }

    @Override
    public void realmSet$no(String value) {
        // While under construction the value is written only if the object context accepted
        // default values; otherwise it is dropped.
        if (b.isUnderConstruction()) {
            if (b.getAcceptDefaultValue$realm()) {
                Row row = b.getRow$realm();
                // A null value goes through setNull and a string through setString; the schema
                // marks the column as not required, so both are allowed.
                if (value == null) {
                    row.getTable().setNull(a.f, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(a.f, row.getObjectKey(), value, true);
                }
            }
        } else {
            // After construction, writes go through the row itself, so they need an open realm
            // and, by Realm's rules, an active write transaction.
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
        // Reads column g under the same validity check as the other getters.
        return b.getRow$realm().getString(a.g);
    }

    @Override
    public void realmSet$name(String value) {
        // Same construction and null rules as realmSet$no, applied to column g.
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
    public String realmGet$address() {
        b.getRealm$realm().checkIfValid();
        return b.getRow$realm().getString(a.h);
    }

    @Override
    public void realmSet$address(String value) {
        // Same construction and null rules as realmSet$no, applied to column h.
        if (b.isUnderConstruction()) {
            if (b.getAcceptDefaultValue$realm()) {
                Row row = b.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(a.h, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(a.h, row.getObjectKey(), value, true);
                }
            }
        } else {
            b.getRealm$realm().checkIfValid();
            if (value == null) {
                b.getRow$realm().setNull(a.h);
            } else {
                b.getRow$realm().setString(a.h, value);
            }
        }
    }

    @Override
    public String realmGet$city() {
        b.getRealm$realm().checkIfValid();
        return b.getRow$realm().getString(a.i);
    }

    @Override
    public void realmSet$city(String value) {
        // Same construction and null rules as realmSet$no, applied to column i.
        if (b.isUnderConstruction()) {
            if (b.getAcceptDefaultValue$realm()) {
                Row row = b.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(a.i, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(a.i, row.getObjectKey(), value, true);
                }
            }
        } else {
            b.getRealm$realm().checkIfValid();
            if (value == null) {
                b.getRow$realm().setNull(a.i);
            } else {
                b.getRow$realm().setString(a.i, value);
            }
        }
    }

    @Override
    public String realmGet$countryRegionCode() {
        b.getRealm$realm().checkIfValid();
        return b.getRow$realm().getString(a.j);
    }

    @Override
    public void realmSet$countryRegionCode(String value) {
        // Same construction and null rules as realmSet$no, applied to column j.
        if (b.isUnderConstruction()) {
            if (b.getAcceptDefaultValue$realm()) {
                Row row = b.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(a.j, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(a.j, row.getObjectKey(), value, true);
                }
            }
        } else {
            b.getRealm$realm().checkIfValid();
            if (value == null) {
                b.getRow$realm().setNull(a.j);
            } else {
                b.getRow$realm().setString(a.j, value);
            }
        }
    }

    @Override
    public String realmGet$email() {
        b.getRealm$realm().checkIfValid();
        return b.getRow$realm().getString(a.k);
    }

    @Override
    public void realmSet$email(String value) {
        // Same construction and null rules as realmSet$no, applied to column k.
        if (b.isUnderConstruction()) {
            if (b.getAcceptDefaultValue$realm()) {
                Row row = b.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(a.k, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(a.k, row.getObjectKey(), value, true);
                }
            }
        } else {
            b.getRealm$realm().checkIfValid();
            if (value == null) {
                b.getRow$realm().setNull(a.k);
            } else {
                b.getRow$realm().setString(a.k, value);
            }
        }
    }

    @Override
    public String realmGet$phoneNo() {
        b.getRealm$realm().checkIfValid();
        return b.getRow$realm().getString(a.l);
    }

    @Override
    public void realmSet$phoneNo(String value) {
        // Same construction and null rules as realmSet$no, applied to column l.
        if (b.isUnderConstruction()) {
            if (b.getAcceptDefaultValue$realm()) {
                Row row = b.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(a.l, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(a.l, row.getObjectKey(), value, true);
                }
            }
        } else {
            b.getRealm$realm().checkIfValid();
            if (value == null) {
                b.getRow$realm().setNull(a.l);
            } else {
                b.getRow$realm().setString(a.l, value);
            }
        }
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Returns b, which copyOrUpdate and insert use through this method to reach the bound
        // realm and row of a managed object.
        return b;
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // 8 matches the eight persisted properties added below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Contact", false, 8, 0);
        // Only systemId sets the first flag, matching its role as the key that every lookup in
        // this class searches. All eight properties are strings and none is required, so null can
        // be stored in any of them, the key included.
        builder.addPersistedProperty("", "systemId", io.realm.RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "no", io.realm.RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "name", io.realm.RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "address", io.realm.RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "city", io.realm.RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "countryRegionCode", io.realm.RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "email", io.realm.RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "phoneNo", io.realm.RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static ContactColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Resolves fresh column keys from the given schema on every call.
        return new ContactColumnInfo(schemaInfo);
    }

    /**
     * With update, the row whose systemId equals the JSON one is reused; otherwise a new row is made.
     * Only keys present in the JSON are written.
     */
    @SuppressWarnings("cast")
    public static Contact createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Empty, so createObjectInternal below excludes no field.
        final List<String> excludeFields = Collections.<String> emptyList();
        Contact obj = null;
        if (update) {
            Table table = realm.getTable(Contact.class);
            // Column key of systemId, read from the realm's current schema because this static
            // method has no a field.
            long pkColumnIndex = ((ContactColumnInfo) realm.getSchema().getColumnInfo(Contact.class)).e;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is true for a missing key as well as for an explicit null, so an
            // object without systemId searches for the row whose key is null.
            if (json.isNull("systemId")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("systemId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                // The context is cleared in finally, so a failing constructor does not leave this
                // row bound on the thread for the next proxy.
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Contact.class), false, Collections.<String> emptyList());
                    obj = new io.realm.ContactRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. The key must be present, though it may
        // be null, and it is set when the row is created because the setter rejects it later.
        if (obj == null) {
            if (json.has("systemId")) {
                if (json.isNull("systemId")) {
                    obj = (io.realm.ContactRealmProxy) realm.createObjectInternal(Contact.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.ContactRealmProxy) realm.createObjectInternal(Contact.class, json.getString("systemId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'systemId'.");
            }
        }
        // Each key is written only when present, and an explicit null clears the column. Example:
        // {"systemId":"C1","city":null} with update and an existing C1 row clears city and keeps
        // the other columns.
        if (json.has("no")) {
            if (json.isNull("no")) {
                ((ContactRealmProxyInterface) obj).realmSet$no(null);
            } else {
                ((ContactRealmProxyInterface) obj).realmSet$no((String) json.getString("no"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                ((ContactRealmProxyInterface) obj).realmSet$name(null);
            } else {
                ((ContactRealmProxyInterface) obj).realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("address")) {
            if (json.isNull("address")) {
                ((ContactRealmProxyInterface) obj).realmSet$address(null);
            } else {
                ((ContactRealmProxyInterface) obj).realmSet$address((String) json.getString("address"));
            }
        }
        if (json.has("city")) {
            if (json.isNull("city")) {
                ((ContactRealmProxyInterface) obj).realmSet$city(null);
            } else {
                ((ContactRealmProxyInterface) obj).realmSet$city((String) json.getString("city"));
            }
        }
        if (json.has("countryRegionCode")) {
            if (json.isNull("countryRegionCode")) {
                ((ContactRealmProxyInterface) obj).realmSet$countryRegionCode(null);
            } else {
                ((ContactRealmProxyInterface) obj).realmSet$countryRegionCode((String) json.getString("countryRegionCode"));
            }
        }
        if (json.has("email")) {
            if (json.isNull("email")) {
                ((ContactRealmProxyInterface) obj).realmSet$email(null);
            } else {
                ((ContactRealmProxyInterface) obj).realmSet$email((String) json.getString("email"));
            }
        }
        if (json.has("phoneNo")) {
            if (json.isNull("phoneNo")) {
                ((ContactRealmProxyInterface) obj).realmSet$phoneNo(null);
            } else {
                ((ContactRealmProxyInterface) obj).realmSet$phoneNo((String) json.getString("phoneNo"));
            }
        }
        return obj;
    }

    /**
     * Reads one object from the stream into an unmanaged Contact and copies it into the realm.
     */
    @SuppressWarnings("cast")
    public static Contact createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Set as soon as the key is seen, even with a null value, and checked only after the whole
        // object has been read.
        boolean jsonHasPrimaryKey = false;
        // Filled while unmanaged, so the row is created only once every field, the primary key
        // included, is known.
        final Contact obj = new Contact();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (false) {
            } else if (name.equals("systemId")) {
                jsonHasPrimaryKey = true;
                if (reader.peek() != JsonToken.NULL) {
                    ((ContactRealmProxyInterface) obj).realmSet$systemId((String) reader.nextString());
                } else {
                    // skipValue consumes the NULL token so the reader moves on to the next name.
                    reader.skipValue();
                    ((ContactRealmProxyInterface) obj).realmSet$systemId(null);
                }
            } else if (name.equals("no")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((ContactRealmProxyInterface) obj).realmSet$no((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((ContactRealmProxyInterface) obj).realmSet$no(null);
                }
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((ContactRealmProxyInterface) obj).realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((ContactRealmProxyInterface) obj).realmSet$name(null);
                }
            } else if (name.equals("address")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((ContactRealmProxyInterface) obj).realmSet$address((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((ContactRealmProxyInterface) obj).realmSet$address(null);
                }
            } else if (name.equals("city")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((ContactRealmProxyInterface) obj).realmSet$city((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((ContactRealmProxyInterface) obj).realmSet$city(null);
                }
            } else if (name.equals("countryRegionCode")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((ContactRealmProxyInterface) obj).realmSet$countryRegionCode((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((ContactRealmProxyInterface) obj).realmSet$countryRegionCode(null);
                }
            } else if (name.equals("email")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((ContactRealmProxyInterface) obj).realmSet$email((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((ContactRealmProxyInterface) obj).realmSet$email(null);
                }
            } else if (name.equals("phoneNo")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((ContactRealmProxyInterface) obj).realmSet$phoneNo((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((ContactRealmProxyInterface) obj).realmSet$phoneNo(null);
                }
            } else {
                // Unknown keys and their values, nested ones included, are skipped rather than
                // rejected.
                reader.skipValue();
            }
        }
        reader.endObject();
        // A missing systemId fails here, after the reader has already moved past this object.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'systemId'.");
        }
        // Hands the filled unmanaged object to copyToRealm and returns the managed instance it
        // gives back.
        return realm.copyToRealm(obj);
    }

    /**
     * Binds the context, constructs a proxy that takes its realm, row and column info from that
     * context, then clears it so the next construction on this thread starts empty.
     */
    static ContactRealmProxy newProxyInstance(BaseRealm otherRealm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(otherRealm, row, otherRealm.getSchema().getColumnInfo(Contact.class), false, Collections.<String>emptyList());
        io.realm.ContactRealmProxy obj = new io.realm.ContactRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * A managed object of this realm is returned as it is; with update, the row with the same
     * systemId is overwritten; otherwise a new row is made from the object's values.
     */
    public static Contact copyOrUpdate(Realm realm, ContactColumnInfo columnInfo, Contact object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects and unmanaged objects skip this check and are copied like any plain
        // object.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // A managed object from a realm instance on another thread is refused.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Same realm file: the object already lives here and is returned without copying.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        // The cache maps source objects to proxies made earlier in the same copy run, so an object
        // met twice yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Contact) cachedRealmObject;
        }
        Table table = realm.getTable(Contact.class);
        // Gathers all eight column values first, so that one builder either fills the matched row
        // or creates a new one.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.e, ((ContactRealmProxyInterface) object).realmGet$systemId());
        builder.addString(columnInfo.f, ((ContactRealmProxyInterface) object).realmGet$no());
        builder.addString(columnInfo.g, ((ContactRealmProxyInterface) object).realmGet$name());
        builder.addString(columnInfo.h, ((ContactRealmProxyInterface) object).realmGet$address());
        builder.addString(columnInfo.i, ((ContactRealmProxyInterface) object).realmGet$city());
        builder.addString(columnInfo.j, ((ContactRealmProxyInterface) object).realmGet$countryRegionCode());
        builder.addString(columnInfo.k, ((ContactRealmProxyInterface) object).realmGet$email());
        builder.addString(columnInfo.l, ((ContactRealmProxyInterface) object).realmGet$phoneNo());
        // Looks for an existing row with the same systemId; a null key matches the row whose key
        // is null.
        long rowIndex = ((ContactRealmProxyInterface) object).realmGet$systemId() == null ? table.findFirstNull(columnInfo.e) : table.findFirstString(columnInfo.e, ((ContactRealmProxyInterface) object).realmGet$systemId());
        if (update && rowIndex != Table.NO_MATCH) {
            // With update and a match, the gathered values are written into the row that already
            // holds this systemId.
            builder.updateExistingTopLevelObject();
            ContactRealmProxy realmObject = newProxyInstance(realm, table.getUncheckedRow(rowIndex));
            cache.put(object, realmObject);
            return realmObject;
        }
        // Without update, or when nothing matched, a new row is created from the builder values.
        ContactRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
        cache.put(object, realmObject);
        return realmObject;
    }

    public static long insert(Realm realm, Contact object, Map<RealmModel,Long> cache) {
        // Plain insert: an existing systemId is rejected.
        return insert(realm, object, cache, false);
    }

    public static long insertOrUpdate(Realm realm, Contact object, Map<RealmModel,Long> cache) {
        // Insert-or-update: an existing systemId row is reused and overwritten.
        return insert(realm, object, cache, true);
    }

    /**
     * The public insert and insertOrUpdate: the row is found by systemId or created; insert leaves
     * columns whose value is null as they were, insertOrUpdate writes the nulls too.
     */
    private static long insert(Realm realm, Contact object, Map<RealmModel,Long> cache, boolean orUpdate) {
        // A managed object of this same realm file is already stored, so its key is returned and
        // nothing is written.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(Contact.class);
        // Native pointer, so the column writes below call Table's static native setters directly.
        long tableNativePtr = table.getNativePtr();
        ContactColumnInfo columnInfo = (ContactColumnInfo) realm.getSchema().getColumnInfo(Contact.class);
        String primaryKeyValue = ((ContactRealmProxyInterface) object).realmGet$systemId();
        long rowIndex = primaryKeyValue == null ? Table.nativeFindFirstNull(tableNativePtr, columnInfo.e) : Table.nativeFindFirstString(tableNativePtr, columnInfo.e, primaryKeyValue);
        // No row yet: one is created holding only the key, and the other columns are written
        // below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.e, primaryKeyValue);
        } else if (!orUpdate) {
            // Plain insert stops on an existing key; this call throws, so the column writes below
            // are not reached.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Records the row key for the source object before the column writes.
        cache.put(object, rowIndex);
        // Example with orUpdate false on a new row: no = null leaves that column unwritten, while
        // name = "A" is stored.
        String realmGet$no = ((ContactRealmProxyInterface) object).realmGet$no();
        if (realmGet$no != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$no, false);
        } else if (orUpdate) {
            Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
        }
        String realmGet$name = ((ContactRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$name, false);
        } else if (orUpdate) {
            Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
        }
        String realmGet$address = ((ContactRealmProxyInterface) object).realmGet$address();
        if (realmGet$address != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$address, false);
        } else if (orUpdate) {
            Table.nativeSetNull(tableNativePtr, columnInfo.h, rowIndex, false);
        }
        String realmGet$city = ((ContactRealmProxyInterface) object).realmGet$city();
        if (realmGet$city != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$city, false);
        } else if (orUpdate) {
            Table.nativeSetNull(tableNativePtr, columnInfo.i, rowIndex, false);
        }
        String realmGet$countryRegionCode = ((ContactRealmProxyInterface) object).realmGet$countryRegionCode();
        if (realmGet$countryRegionCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$countryRegionCode, false);
        } else if (orUpdate) {
            Table.nativeSetNull(tableNativePtr, columnInfo.j, rowIndex, false);
        }
        String realmGet$email = ((ContactRealmProxyInterface) object).realmGet$email();
        if (realmGet$email != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$email, false);
        } else if (orUpdate) {
            Table.nativeSetNull(tableNativePtr, columnInfo.k, rowIndex, false);
        }
        String realmGet$phoneNo = ((ContactRealmProxyInterface) object).realmGet$phoneNo();
        if (realmGet$phoneNo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, realmGet$phoneNo, false);
        } else if (orUpdate) {
            Table.nativeSetNull(tableNativePtr, columnInfo.l, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * An unmanaged copy; null past maxDepth. The cache keeps the smallest depth each object was
     * reached at.
     */
    public static Contact createDetachedCopy(Contact realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The depth check comes first: beyond maxDepth nothing is copied and null is returned, as
        // it is for a null source.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Contact unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Contact();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Example: an object first reached at depth 3 and then at depth 1 reuses the same
            // unmanaged object on the second visit, sets minDepth to 1 and copies again. A later
            // visit at depth 2 returns it as it is.
            if (currentDepth >= cachedObject.minDepth) {
                return (Contact) cachedObject.object;
            }
            unmanagedObject = (Contact) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ((ContactRealmProxyInterface) unmanagedObject).realmSet$systemId(((ContactRealmProxyInterface) realmObject).realmGet$systemId());
        ((ContactRealmProxyInterface) unmanagedObject).realmSet$no(((ContactRealmProxyInterface) realmObject).realmGet$no());
        ((ContactRealmProxyInterface) unmanagedObject).realmSet$name(((ContactRealmProxyInterface) realmObject).realmGet$name());
        ((ContactRealmProxyInterface) unmanagedObject).realmSet$address(((ContactRealmProxyInterface) realmObject).realmGet$address());
        ((ContactRealmProxyInterface) unmanagedObject).realmSet$city(((ContactRealmProxyInterface) realmObject).realmGet$city());
        ((ContactRealmProxyInterface) unmanagedObject).realmSet$countryRegionCode(((ContactRealmProxyInterface) realmObject).realmGet$countryRegionCode());
        ((ContactRealmProxyInterface) unmanagedObject).realmSet$email(((ContactRealmProxyInterface) realmObject).realmGet$email());
        ((ContactRealmProxyInterface) unmanagedObject).realmSet$phoneNo(((ContactRealmProxyInterface) realmObject).realmGet$phoneNo());
        return unmanagedObject;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Two proxies are equal only when they are bound to the same realm file, table and object
        // key; field values are not compared.
        if (o == null || getClass() != o.getClass()) return false;
        ContactRealmProxy other = (ContactRealmProxy) o;
        if (!b.getRealm$realm().getPath().equals(other.b.getRealm$realm().getPath())) return false;
        if (!b.getRow$realm().getTable().getName().equals(other.b.getRow$realm().getTable().getName())) return false;
        return b.getRow$realm().getObjectKey() == other.b.getRow$realm().getObjectKey();
    }

    @Override
    public int hashCode() {
        // Built from the same three parts as equals, so equal proxies hash alike; both methods
        // need a bound row and realm.
        String realmName = b.getRealm$realm().getPath();
        String tableName = b.getRow$realm().getTable().getName();
        long objKey = b.getRow$realm().getObjectKey();
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by xoring its high and low halves.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // An invalid object returns fixed text instead of touching its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Produces, for example, Contact = proxy[{systemId:C1},{no:null},...], with null fields
        // printed as the word null.
        StringBuilder stringBuilder = new StringBuilder("Contact = proxy[");
        stringBuilder.append("{systemId:");
        stringBuilder.append(realmGet$systemId() != null ? realmGet$systemId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{no:");
        stringBuilder.append(realmGet$no() != null ? realmGet$no() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{address:");
        stringBuilder.append(realmGet$address() != null ? realmGet$address() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{city:");
        stringBuilder.append(realmGet$city() != null ? realmGet$city() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{countryRegionCode:");
        stringBuilder.append(realmGet$countryRegionCode() != null ? realmGet$countryRegionCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{email:");
        stringBuilder.append(realmGet$email() != null ? realmGet$email() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{phoneNo:");
        stringBuilder.append(realmGet$phoneNo() != null ? realmGet$phoneNo() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
