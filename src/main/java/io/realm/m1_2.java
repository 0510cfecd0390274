package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.aldatix.models.TodayHeader;

import io.realm.exceptions.RealmException;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.c_2;
import io.realm.internal.objectstore.OsObjectBuilder;
import io.realm.internal.p_2;
import io.realm.internal.r_2;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class m1_2 extends TodayHeader
    implements p_2, n1_2 {

    // Column keys of the TodayHeader table.
    static final class a_2 extends c_2 {
        long e; // isMain
        long f; // type
        long g; // url (primary key)
        long h; // sortOrder
        long i; // value
        long j; // dataType
        long k; // title
        long l; // desc

        a_2(OsSchemaInfo schemaInfo) {
            // 8 equals the number of column keys read below and the 8 given to the schema builder
            // in g. Adding a field means changing both, together with the copy in c.
            super(8);
            // Keys are looked up by field name in the TodayHeader schema, so names here and in g
            // must stay in step.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("TodayHeader");
            this.e = b("isMain", "isMain", objectSchemaInfo);
            this.f = b("type", "type", objectSchemaInfo);
            this.g = b("url", "url", objectSchemaInfo);
            this.h = b("sortOrder", "sortOrder", objectSchemaInfo);
            this.i = b("value", "value", objectSchemaInfo);
            this.j = b("dataType", "dataType", objectSchemaInfo);
            this.k = b("title", "title", objectSchemaInfo);
            this.l = b("desc", "desc", objectSchemaInfo);
        }

        @Override
        protected final void c(c_2 rawSrc, c_2 rawDst) {
            final a_2 src = (a_2) rawSrc;
            final a_2 dst = (a_2) rawDst;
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
    private static final OsObjectSchemaInfo c = g();

    // Column keys and proxy state of this managed object.
    private a_2 a;
    private K_2 b;

    m1_2() {
        b.n();
    }

    // Binds this proxy to the object context of the current thread.
    @Override
    public void b() {
        // Binding happens once. Later calls keep the state taken from the first context.
        if (b != null) {
            return;
        }

        // This reads the context that o, d and h fill just before creating a proxy.
        final io.realm.a_2.e_2 context = (io.realm.a_2.e_2) io.realm.a_2.L.get();
        a = (a_2) context.c();
        b = new K_2(this);
        b.p(context.e());
        b.q(context.f());
        b.m(context.b());
        b.o(context.d());
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isMain() {
        b.e().e();
        return (boolean) b.f().A(a.e);
    }

    public void realmSet$isMain(boolean value) {
        if (b.h()) {
            // default value of the field is used
            if (!b.c()) {
                return;
            }
            final r_2 row = b.f();
            row.c().K(a.e, row.Q(), value, true);
            return;
        }

        b.e().e();
        b.f().x(a.e, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$type() {
        b.e().e();
        return (int) b.f().B(a.f);
    }

    public void realmSet$type(int value) {
        if (b.h()) {
            // default value of the field is used
            if (!b.c()) {
                return;
            }
            final r_2 row = b.f();
            row.c().O(a.f, row.Q(), value, true);
            return;
        }

        b.e().e();
        b.f().f(a.f, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$url() {
        b.e().e();
        return (java.lang.String) b.f().K(a.g);
    }

    public void realmSet$url(String value) {
        if (b.h()) {
            // Ignored while the object is being constructed.
            return;
        }

        // Past the branch above, this setter always throws. Updates of an existing row pass url to
        // the builder in p instead.
        b.e().e();
        throw new RealmException("Primary key field 'url' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public int realmGet$sortOrder() {
        b.e().e();
        return (int) b.f().B(a.h);
    }

    public void realmSet$sortOrder(int value) {
        if (b.h()) {
            // default value of the field is used
            if (!b.c()) {
                return;
            }
            final r_2 row = b.f();
            row.c().O(a.h, row.Q(), value, true);
            return;
        }

        b.e().e();
        b.f().f(a.h, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$value() {
        b.e().e();
        return (java.lang.String) b.f().K(a.i);
    }

    public void realmSet$value(String value) {
        if (b.h()) {
            // default value of the field is used
            if (!b.c()) {
                return;
            }
            final r_2 row = b.f();
            if (value == null) {
                row.c().P(a.i, row.Q(), true);
                return;
            }
            row.c().Q(a.i, row.Q(), value, true);
            return;
        }

        b.e().e();
        // A null string clears the column through a separate call instead of being passed to the
        // string setter.
        if (value == null) {
            b.f().o(a.i);
            return;
        }

        b.f().b(a.i, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$dataType() {
        b.e().e();
        return (int) b.f().B(a.j);
    }

    public void realmSet$dataType(int value) {
        if (b.h()) {
            // default value of the field is used
            if (!b.c()) {
                return;
            }
            final r_2 row = b.f();
            row.c().O(a.j, row.Q(), value, true);
            return;
        }

        b.e().e();
        b.f().f(a.j, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$title() {
        b.e().e();
        return (java.lang.String) b.f().K(a.k);
    }

    public void realmSet$title(String value) {
        if (b.h()) {
            // default value of the field is used
            if (!b.c()) {
                return;
            }
            final r_2 row = b.f();
            if (value == null) {
                row.c().P(a.k, row.Q(), true);
                return;
            }
            row.c().Q(a.k, row.Q(), value, true);
            return;
        }

        b.e().e();
        if (value == null) {
            b.f().o(a.k);
            return;
        }

        b.f().b(a.k, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$desc() {
        b.e().e();
        return (java.lang.String) b.f().K(a.l);
    }

    public void realmSet$desc(String value) {
        if (b.h()) {
            // default value of the field is used
            if (!b.c()) {
                return;
            }
            final r_2 row = b.f();
            if (value == null) {
                row.c().P(a.l, row.Q(), true);
                return;
            }
            row.c().Q(a.l, row.Q(), value, true);
            return;
        }

        b.e().e();
        if (value == null) {
            b.f().o(a.l);
            return;
        }

        b.f().b(a.l, value);
    }

    // Creates or updates a managed TodayHeader from a JSON object.
    @SuppressWarnings("ConstantConditions")
    public static TodayHeader h(N_2 realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        m1_2 obj = null;
        if (update) {
            Table table = realm.V(TodayHeader.class);
            final a_2 columnInfo = (a_2) realm.r().f(TodayHeader.class);
            long pkColumnIndex = columnInfo.g;
            long rowIndex = -1L;
            // JSONObject.isNull is also true when the key is absent, so a missing or null url
            // leaves rowIndex at -1 and the create path below decides.
            if (!json.isNull("url")) {
                rowIndex = table.j(pkColumnIndex, json.getString("url"));
            }
            if (rowIndex != -1L) {
                final io.realm.a_2.e_2 objectContext = (io.realm.a_2.e_2) io.realm.a_2.L.get();
                try {
                    // The context is filled before the proxy is created and cleared in finally, so
                    // an exception cannot leave it set for the next object built on this thread.
                    objectContext.g(realm, table.x(rowIndex), realm.r().f(TodayHeader.class), false, excludeFields);
                    obj = new m1_2();
                } finally {
                    objectContext.a();
                }
            }
        }
        if (obj == null) {
            // Reached when update is off or no row matched. A JSON object without url is rejected,
            // while an explicit null url creates a row with a null key.
            if (json.has("url")) {
                if (json.isNull("url")) {
                    obj = (m1_2) realm.H(TodayHeader.class, null, true, excludeFields);
                } else {
                    obj = (m1_2) realm.H(TodayHeader.class, json.getString("url"), true, excludeFields);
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
    public static TodayHeader i(N_2 realm, JsonReader reader)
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
                    obj.realmSet$isMain((boolean) reader.nextBoolean());
                }
            } else if (name.equals("type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
                } else {
                    obj.realmSet$type((int) reader.nextInt());
                }
            } else if (name.equals("url")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$url(null);
                } else {
                    obj.realmSet$url((java.lang.String) reader.nextString());
                }
                // The flag is set for an explicit null as well. Only a missing url key fails the
                // check below.
                jsonHasPrimaryKey = true;
            } else if (name.equals("sortOrder")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sortOrder' to null.");
                } else {
                    obj.realmSet$sortOrder((int) reader.nextInt());
                }
            } else if (name.equals("value")) {
                // skipValue consumes the null token. Without it, the next nextName call would meet
                // a value instead of a name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$value(null);
                } else {
                    obj.realmSet$value((java.lang.String) reader.nextString());
                }
            } else if (name.equals("dataType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'dataType' to null.");
                } else {
                    obj.realmSet$dataType((int) reader.nextInt());
                }
            } else if (name.equals("title")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$title(null);
                } else {
                    obj.realmSet$title((java.lang.String) reader.nextString());
                }
            } else if (name.equals("desc")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$desc(null);
                } else {
                    obj.realmSet$desc((java.lang.String) reader.nextString());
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
        return (TodayHeader) realm.C(obj);
    }

    public static OsObjectSchemaInfo j() {
        return c;
    }

    // Builds the expected schema of the TodayHeader table.
    private static OsObjectSchemaInfo g() {
        OsObjectSchemaInfo.b_2 builder = new OsObjectSchemaInfo.b_2("", "TodayHeader", false, 8, 0);
        builder.c("", "isMain", RealmFieldType.BOOLEAN, false, false, true);
        builder.c("", "type", RealmFieldType.INTEGER, false, false, true);
        // url is the only field with the first flag set, and it is the column the lookups
        // elsewhere use through columnInfo.g.
        builder.c("", "url", RealmFieldType.STRING, true, false, true);
        builder.c("", "sortOrder", RealmFieldType.INTEGER, false, false, true);
        // value, title and desc have the last flag false. These are the fields whose setters and
        // JSON readers accept null.
        builder.c("", "value", RealmFieldType.STRING, false, false, false);
        builder.c("", "dataType", RealmFieldType.INTEGER, false, false, true);
        builder.c("", "title", RealmFieldType.STRING, false, false, false);
        builder.c("", "desc", RealmFieldType.STRING, false, false, false);
        return builder.d();
    }

    // Copies an object into the Realm, updating the row with the same url when update is set.
    public static TodayHeader d(N_2 realm, a_2 columnInfo, TodayHeader object, boolean update, Map cache, Set flags) {
        // Frozen objects skip these checks and are copied like unmanaged ones.
        if (object instanceof p_2 && !RealmObject.isFrozen(object)) {
            final io.realm.a_2 otherRealm = ((p_2) object).a().e();
            if (otherRealm != null) {
                if (otherRealm.d != realm.d) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" + " threads cannot be copied into this Realm instance.");
                }
                // An object already managed by a Realm at the same path is returned as it is, with
                // no copy and no update.
                if (otherRealm.q().equals(realm.q())) {
                    return object;
                }
            }
        }
        final io.realm.a_2.e_2 objectContext = (io.realm.a_2.e_2) io.realm.a_2.L.get();
        // A cache hit means this source was already copied during this call. Returning that copy
        // keeps one managed object per source.
        p_2 cachedRealmObject = (p_2) cache.get(object);
        if (cachedRealmObject != null) {
            return (TodayHeader) cachedRealmObject;
        }

        m1_2 realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.V(TodayHeader.class);
            long pkColumnIndex = columnInfo.g;
            String value = object.realmGet$url();
            long rowIndex = table.j(pkColumnIndex, value);
            // With no row for this url, creation falls to c, which still receives the caller's
            // original update flag.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.g(realm, table.x(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new m1_2();
                    // This is cached before p writes the fields, so the same source met again maps
                    // to this row.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }

        return (canUpdate) ? p(realm, columnInfo, realmObject, object, cache, flags) : c(realm, columnInfo, object, update, cache, flags);
    }

    // Creates a new managed copy of an unmanaged object.
    public static TodayHeader c(N_2 realm, a_2 columnInfo, TodayHeader newObject, boolean update, Map cache, Set flags) {
        p_2 cachedRealmObject = (p_2) cache.get(newObject);
        if (cachedRealmObject != null) {
            return (TodayHeader) cachedRealmObject;
        }

        Table table = realm.V(TodayHeader.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.E(columnInfo.e, newObject.realmGet$isMain());
        builder.Q(columnInfo.f, newObject.realmGet$type());
        builder.a0(columnInfo.g, newObject.realmGet$url());
        builder.Q(columnInfo.h, newObject.realmGet$sortOrder());
        builder.a0(columnInfo.i, newObject.realmGet$value());
        builder.Q(columnInfo.j, newObject.realmGet$dataType());
        builder.a0(columnInfo.k, newObject.realmGet$title());
        builder.a0(columnInfo.l, newObject.realmGet$desc());

        m1_2 realmObject = o(realm, builder.d0());
        // The source is cached against the new proxy, so a later copy of the same source in this
        // call reuses it.
        cache.put(newObject, realmObject);

        return realmObject;
    }

    // Inserts an object; an existing row with the same url is a duplicate key error.
    public static long k(N_2 realm, TodayHeader object, Map cache) {
        if (object instanceof p_2 && !RealmObject.isFrozen(object)) {
            p_2 objectProxy = (p_2)object;
            if (objectProxy.a().e() != null && objectProxy.a().e().q().equals(realm.q())) {
                return objectProxy.a().f().Q();
            }
        }
        Table table = realm.V(TodayHeader.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.r().f(TodayHeader.class);
        long pkColumnIndex = columnInfo.g;
        String primaryKeyValue = object.realmGet$url();
        long rowIndex = -1L;
        // A null url skips the lookup, so rowIndex stays -1 and a row is created with a null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.S(primaryKeyValue);
        }
        // The source maps to its row key here, not to a proxy as in c and d.
        cache.put(object, rowIndex);

        Table.nativeSetBoolean(tableNativePtr, columnInfo.e, rowIndex, object.realmGet$isMain(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.f, rowIndex, object.realmGet$type(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.h, rowIndex, object.realmGet$sortOrder(), false);

        String realmGet$value = object.realmGet$value();
        // A null string is not written here, so the column keeps whatever the row already holds. m
        // writes an explicit null instead.
        if (realmGet$value != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$value, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.j, rowIndex, object.realmGet$dataType(), false);

        String realmGet$title = object.realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$title, false);
        }

        String realmGet$desc = object.realmGet$desc();
        if (realmGet$desc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, realmGet$desc, false);
        }
        return rowIndex;
    }

    // Inserts all objects of the iterator that are not cached yet.
    public static void l(N_2 realm, Iterator objects, Map cache) {
        Table table = realm.V(TodayHeader.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.r().f(TodayHeader.class);
        long pkColumnIndex = columnInfo.g;
        TodayHeader object = null;
        while (objects.hasNext()) {
            object = (TodayHeader) objects.next();
            // Objects already in the cache, including repeats within the iterator, are written
            // once.
            if(!cache.containsKey(object)) {
                if (object instanceof p_2 && !RealmObject.isFrozen(object)) {
                    p_2 objectProxy = (p_2)object;
                    // An object managed in this same Realm only has its row key recorded, and its
                    // row is left untouched.
                    if (objectProxy.a().e() != null && objectProxy.a().e().q().equals(realm.q())) {
                        cache.put(object, objectProxy.a().f().Q());
                        continue;
                    }
                }
                String primaryKeyValue = object.realmGet$url();
                long rowIndex = -1L;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    Table.S(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.e, rowIndex, object.realmGet$isMain(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.f, rowIndex, object.realmGet$type(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.h, rowIndex, object.realmGet$sortOrder(), false);

                String realmGet$value = object.realmGet$value();
                if (realmGet$value != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$value, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.j, rowIndex, object.realmGet$dataType(), false);

                String realmGet$title = object.realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$title, false);
                }

                String realmGet$desc = object.realmGet$desc();
                if (realmGet$desc != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, realmGet$desc, false);
                }
            }
        }
    }

    // Inserts an object or overwrites the row with the same url.
    public static long m(N_2 realm, TodayHeader object, Map cache) {
        if (object instanceof p_2 && !RealmObject.isFrozen(object)) {
            p_2 objectProxy = (p_2)object;
            if (objectProxy.a().e() != null && objectProxy.a().e().q().equals(realm.q())) {
                return objectProxy.a().f().Q();
            }
        }
        Table table = realm.V(TodayHeader.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.r().f(TodayHeader.class);
        long pkColumnIndex = columnInfo.g;
        String primaryKeyValue = object.realmGet$url();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Unlike k, an existing row with this url is reused and every column is overwritten.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.e, rowIndex, object.realmGet$isMain(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.f, rowIndex, object.realmGet$type(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.h, rowIndex, object.realmGet$sortOrder(), false);

        String realmGet$value = object.realmGet$value();
        if (realmGet$value != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$value, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.j, rowIndex, object.realmGet$dataType(), false);

        String realmGet$title = object.realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.k, rowIndex, false);
        }

        String realmGet$desc = object.realmGet$desc();
        if (realmGet$desc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, realmGet$desc, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.l, rowIndex, false);
        }
        return rowIndex;
    }

    // Inserts or overwrites all objects of the iterator that are not cached yet.
    public static void n(N_2 realm, Iterator objects, Map cache) {
        Table table = realm.V(TodayHeader.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.r().f(TodayHeader.class);
        long pkColumnIndex = columnInfo.g;
        TodayHeader object = null;
        while (objects.hasNext()) {
            object = (TodayHeader) objects.next();
            // Same skipping rules as l. Rows found by url are overwritten, and null strings are
            // written as nulls.
            if(!cache.containsKey(object)) {
                if (object instanceof p_2 && !RealmObject.isFrozen(object)) {
                    p_2 objectProxy = (p_2)object;
                    if (objectProxy.a().e() != null && objectProxy.a().e().q().equals(realm.q())) {
                        cache.put(object, objectProxy.a().f().Q());
                        continue;
                    }
                }
                String primaryKeyValue = object.realmGet$url();
                long rowIndex = -1L;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.e, rowIndex, object.realmGet$isMain(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.f, rowIndex, object.realmGet$type(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.h, rowIndex, object.realmGet$sortOrder(), false);

                String realmGet$value = object.realmGet$value();
                if (realmGet$value != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$value, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.i, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.j, rowIndex, object.realmGet$dataType(), false);

                String realmGet$title = object.realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$title, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.k, rowIndex, false);
                }

                String realmGet$desc = object.realmGet$desc();
                if (realmGet$desc != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, realmGet$desc, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.l, rowIndex, false);
                }
            }
        }
    }

    // Creates an unmanaged copy of a managed object.
    public static TodayHeader f(TodayHeader realmObject, int currentDepth, int maxDepth, Map cache) {
        // Past maxDepth the copy is cut off with null. A null source also yields null rather than
        // an empty object.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        p_2.a_2 cachedObject = (p_2.a_2) cache.get(realmObject);
        TodayHeader unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new TodayHeader();
            // The copy is cached before its fields are filled, keyed by the managed source and
            // tagged with the depth it was reached at.
            cache.put(realmObject, new p_2.a_2(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (TodayHeader)cachedObject.b;
            }
            unmanagedObject = (TodayHeader)cachedObject.b;
            // Recording the lower depth changes later visits. A copy first made at depth 3 and
            // refilled now at depth 1 is reused as it is if met again at depth 2.
            cachedObject.a = currentDepth;
        }
        TodayHeader unmanagedCopy = unmanagedObject;
        TodayHeader realmSource = realmObject;
        N_2 sourceRealm = (N_2) ((p_2)realmObject).a().e();
        unmanagedCopy.realmSet$isMain(realmSource.realmGet$isMain());
        unmanagedCopy.realmSet$type(realmSource.realmGet$type());
        unmanagedCopy.realmSet$url(realmSource.realmGet$url());
        unmanagedCopy.realmSet$sortOrder(realmSource.realmGet$sortOrder());
        unmanagedCopy.realmSet$value(realmSource.realmGet$value());
        unmanagedCopy.realmSet$dataType(realmSource.realmGet$dataType());
        unmanagedCopy.realmSet$title(realmSource.realmGet$title());
        unmanagedCopy.realmSet$desc(realmSource.realmGet$desc());

        return unmanagedObject;
    }

    // Wraps an existing row in a new proxy.
    static m1_2 o(io.realm.a_2 otherRealm, r_2 row) {
        final io.realm.a_2.e_2 objectContext = (io.realm.a_2.e_2) io.realm.a_2.L.get();
        // The context is filled only for the constructor below and cleared right after it.
        objectContext.g(otherRealm, row, otherRealm.r().f(TodayHeader.class), false, Collections.<String> emptyList());
        m1_2 obj = new m1_2();
        objectContext.a();
        return obj;
    }

    // Writes the values of newObject into the existing managed realmObject.
    static TodayHeader p(N_2 realm, a_2 columnInfo, TodayHeader realmObject, TodayHeader newObject, Map cache, Set flags) {
        TodayHeader realmObjectSource = newObject;
        Table table = realm.V(TodayHeader.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Every column goes to the builder, including null strings from newObject. Unlike k,
        // nothing here skips a null, so stored strings can be replaced by null.
        builder.E(columnInfo.e, realmObjectSource.realmGet$isMain());
        builder.Q(columnInfo.f, realmObjectSource.realmGet$type());
        // url is written along with the other fields. The row was found by this same url, so the
        // key value stays the same.
        builder.a0(columnInfo.g, realmObjectSource.realmGet$url());
        builder.Q(columnInfo.h, realmObjectSource.realmGet$sortOrder());
        builder.a0(columnInfo.i, realmObjectSource.realmGet$value());
        builder.Q(columnInfo.j, realmObjectSource.realmGet$dataType());
        builder.a0(columnInfo.k, realmObjectSource.realmGet$title());
        builder.a0(columnInfo.l, realmObjectSource.realmGet$desc());

        builder.f0();
        return realmObject;
    }

    public static a_2 e(OsSchemaInfo osSchemaInfo) {
        return new a_2(osSchemaInfo);
    }

    @Override
    public K_2 a() {
        return b;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Equality uses getClass, so an instance of a subclass is never equal to this one.
        if (o == null || getClass() != o.getClass()) return false;

        m1_2 aTodayHeader = (m1_2)o;

        final io.realm.a_2 realm = b.e();
        final io.realm.a_2 otherRealm = aTodayHeader.b.e();

        String path = realm.q();
        String otherPath = otherRealm.q();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.u() != otherRealm.u()) return false;
        // Objects read at different versions compare unequal even when they point at the same row.
        if (!realm.w.getVersionID().equals(otherRealm.w.getVersionID())) return false;

        String tableName = b.f().c().u();
        String otherTableName = aTodayHeader.b.f().c().u();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        return b.f().Q() == aTodayHeader.b.f().Q();
    }

    @Override
    public int hashCode() {
        String realmName = b.e().q();
        String tableName = b.f().c().u();
        long objKey = b.f().Q();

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
