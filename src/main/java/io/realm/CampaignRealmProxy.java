/*
 * Maps the Campaign model onto a Realm table through a subclass whose getters and setters read and
 * write one Row, addressed by column keys held in the nested CampaignColumnInfo. Static helpers
 * bring data in by several routes: copyOrUpdate chooses between copy, which stages values in an
 * OsObjectBuilder and creates a row, and update, which writes them over the row that already holds
 * the id. insert and insertOrUpdate write straight through native Table calls and record row keys
 * in a caller-supplied cache, and two readers build objects from an org.json JSONObject or a
 * streaming JsonReader. Wherever an existing row is sought, it is found through the string id
 * column. A proxy takes its Realm, row and column info from the thread's object context, so that
 * context is set before the constructor runs and cleared after it.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.aldatix.models.Campaign;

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
 * Realm proxy for Campaign. Every field goes through a Row of the Campaign table, and static
 * helpers copy, insert and import from JSON.
 */
public class CampaignRealmProxy extends Campaign implements RealmObjectProxy, CampaignRealmProxyInterface {

    // Column keys of the Campaign table, one per persisted field
    static final class CampaignColumnInfo extends ColumnInfo {
        /**
         * Each field holds the key that addColumnDetails returned for one property, from id in e
         * through minimumQuantity in q, in schema order. The getters, setters, builders and native
         * writes in this class all address columns by these keys and never by name, so a wrong key
         * here silently sends a value to another column.
         */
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
        long o;
        long p;
        long q;

        /**
         * Resolves each Campaign property name against the given schema with one addColumnDetails
         * call per field, so an instance carries the keys of the schema it was built from.
         * createColumnInfo is the public way to obtain one.
         */
        CampaignColumnInfo(OsSchemaInfo schemaInfo) {
            // 13 must equal the number of key fields below. e is the id column used for every
            // primary-key lookup.
            super(13);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Campaign");
            this.e = addColumnDetails("id", "id", objectSchemaInfo);
            this.f = addColumnDetails("unitOfMeasureCode", "unitOfMeasureCode", objectSchemaInfo);
            this.g = addColumnDetails("salesPrice", "salesPrice", objectSchemaInfo);
            this.h = addColumnDetails("campaignPrice", "campaignPrice", objectSchemaInfo);
            this.i = addColumnDetails("discountPercentage", "discountPercentage", objectSchemaInfo);
            this.j = addColumnDetails("comment", "comment", objectSchemaInfo);
            this.k = addColumnDetails("startingDate", "startingDate", objectSchemaInfo);
            this.l = addColumnDetails("endingDate", "endingDate", objectSchemaInfo);
            this.m = addColumnDetails("itemId", "itemId", objectSchemaInfo);
            this.n = addColumnDetails("sortOrder", "sortOrder", objectSchemaInfo);
            this.o = addColumnDetails("code", "code", objectSchemaInfo);
            this.p = addColumnDetails("type", "type", objectSchemaInfo);
            this.q = addColumnDetails("minimumQuantity", "minimumQuantity", objectSchemaInfo);
        }

        /**
         * Overwrites all thirteen keys of dst with those of src, field by field, in the same
         * e-to-q order the constructor assigns them. Both arguments must be CampaignColumnInfo or
         * the casts throw ClassCastException. A key field added to the class but not listed here
         * would keep its old value in dst after a copy.
         */
        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            CampaignColumnInfo srcInfo = (CampaignColumnInfo) src;
            CampaignColumnInfo dstInfo = (CampaignColumnInfo) dst;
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
            dstInfo.o = srcInfo.o;
            dstInfo.p = srcInfo.p;
            dstInfo.q = srcInfo.q;
        }
    }

    /**
     * Schema for "Campaign", built once when the class loads and returned by getExpectedObjectSchemaInfo().
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys this proxy reads and writes through; assigned only in realm$injectObjectContext,
     * from the column info in the thread's object context.
     */
    private CampaignColumnInfo a;
    /**
     * Holds this proxy's Realm, row, default-value flag and excluded fields. It is null until
     * realm$injectObjectContext runs, and every getter and setter dereferences it, so no accessor
     * works on a proxy whose context was never injected.
     */
    private ProxyState<Campaign> b;

    /**
     * Ends the construction phase that the setters test with b.isUnderConstruction(); after this,
     * setters validate the Realm and write through the Row instead of taking the default-value
     * branch. The body dereferences b, so b has to be set by the time it runs.
     */
    CampaignRealmProxy() {
        b.setConstructionFinished();
    }

    /**
     * Creates a new row for an object not yet in this Realm. The cache is checked first, so each
     * source object gets at most one row.
     */
    public static Campaign copy(Realm realm, CampaignColumnInfo columnInfo, Campaign campaign, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(campaign);
        if (cachedRealmObject != null) {
            // The cast assumes the cache maps a Campaign source only to a Campaign copy; any other
            // entry under this key would throw ClassCastException here.
            return (Campaign) cachedRealmObject;
        }

        // OsObjectBuilder collects the column values below and touches the table only when
        // createNewObject runs; the flags set is handed to it unchanged.
        Table table = realm.getTable(Campaign.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Each value is read through CampaignRealmProxyInterface, so the source must implement it
        // whether it is a plain Campaign or a proxy of another Realm; for such a proxy every
        // getter reads that proxy's own row, which is how data moves between files.
        builder.addString(columnInfo.e, ((CampaignRealmProxyInterface) campaign).realmGet$id());
        builder.addString(columnInfo.f, ((CampaignRealmProxyInterface) campaign).realmGet$unitOfMeasureCode());
        // Numeric getters return primitives, so the double and int columns can never be staged as
        // null, whatever the source holds.
        builder.addDouble(columnInfo.g, ((CampaignRealmProxyInterface) campaign).realmGet$salesPrice());
        builder.addDouble(columnInfo.h, ((CampaignRealmProxyInterface) campaign).realmGet$campaignPrice());
        builder.addDouble(columnInfo.i, ((CampaignRealmProxyInterface) campaign).realmGet$discountPercentage());
        builder.addString(columnInfo.j, ((CampaignRealmProxyInterface) campaign).realmGet$comment());
        // startingDate and endingDate are plain strings in this model and are copied verbatim,
        // with no parsing or format check.
        builder.addString(columnInfo.k, ((CampaignRealmProxyInterface) campaign).realmGet$startingDate());
        builder.addString(columnInfo.l, ((CampaignRealmProxyInterface) campaign).realmGet$endingDate());
        builder.addString(columnInfo.m, ((CampaignRealmProxyInterface) campaign).realmGet$itemId());
        // sortOrder and type use addInteger to match their INTEGER columns in the schema; the
        // getters read them back with getLong and narrow the result to int.
        builder.addInteger(columnInfo.n, ((CampaignRealmProxyInterface) campaign).realmGet$sortOrder());
        builder.addString(columnInfo.o, ((CampaignRealmProxyInterface) campaign).realmGet$code());
        builder.addInteger(columnInfo.p, ((CampaignRealmProxyInterface) campaign).realmGet$type());
        builder.addDouble(columnInfo.q, ((CampaignRealmProxyInterface) campaign).realmGet$minimumQuantity());

        // The row is created only after all thirteen values are staged, including the primary key
        // in column e.
        CampaignRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Recorded so later references to the same source object reuse this copy.
        cache.put(campaign, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Copy-or-update entry point. A non-frozen proxy whose Realm shares this Realm's path is
     * returned unchanged, and one whose Realm has a different threadId throws. Anything else is copied
     * into a new row, or, with update set, written over the row that already holds its id.
     */
    public static Campaign copyOrUpdate(Realm realm, CampaignColumnInfo columnInfo, Campaign campaign, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Objects already managed by this Realm are returned as they are
        if (campaign instanceof RealmObjectProxy && !RealmObject.isFrozen(campaign)) {
            // Frozen objects never reach this block, so a frozen proxy, even one from this very
            // file, goes through the lookup below like an unmanaged object.
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) campaign;
            // A proxy with no Realm attached skips both checks below and goes on to the cache and
            // lookup like an unmanaged object.
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // Checked before the path, so an object from another thread throws even when it
                // points at the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same thread and same file: the object already belongs here, so it is returned
                // without touching the cache or the table. Same thread but a different file falls
                // through and is copied or updated into this Realm from its field values.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return campaign;
                }
            }
        }
        // Fetched up front but used only in the branch that wraps a found row in a proxy.
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps an object met twice in one graph to a single managed copy.
        RealmObjectProxy cachedRealmObject = cache.get(campaign);
        if (cachedRealmObject != null) {
            return (Campaign) cachedRealmObject;
        }

        // Stays null unless the lookup finds a row with this id; update then receives this proxy
        // and returns it to the caller.
        CampaignRealmProxy realmObject = null;
        // With update false the table is not searched at all, and copy runs directly and creates a
        // new row.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Campaign.class);
            // The lookup searches column e with the object's own id, read through the interface,
            // so a proxy from another file supplies the id stored in its own row.
            long pkColumnIndex = columnInfo.e;
            String value = ((CampaignRealmProxyInterface) campaign).realmGet$id();
            long rowIndex;
            // A null id is looked up as a key of its own.
            if (value == null) {
                // findFirstNull returns the key of the first row whose id is null, or -1 when
                // there is none.
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                // An exact string match, so ids "a" and "A" are separate keys and only the stored
                // spelling is found.
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            // When no row holds this id, a new one is created, with update still passed on.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                // The proxy's realm$injectObjectContext() takes its column info and state from this thread's object
                // context, so the proxy is built between set(...) and clear(). clear() sits in finally so it
                // also runs when construction throws.
                try {
                    // The false here becomes the proxy's accept-default flag, so setters called
                    // while it is still under construction drop their values; the empty list means
                    // no field is excluded.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new CampaignRealmProxy();
                    // Cached before update runs, so later references to the same source resolve to the
                    // proxy of the existing row.
                    cache.put(campaign, realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Worked cases: update true and a stored row with id "A" lead to update, which overwrites
        // that row and returns the proxy built above; update true with no such row, or update
        // false, lead to copy, which stages all thirteen values and creates a new row.
        return (canUpdate) ? update(realm, columnInfo, realmObject, campaign, cache, flags) : copy(realm, columnInfo, campaign, update, cache, flags);
    }

    /**
     * Each call builds a new instance whose keys are resolved from the given schema.
     */
    public static CampaignColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CampaignColumnInfo(schemaInfo);
    }

    /**
     * Copies a managed Campaign into a new plain Campaign. Returns null for null input or once
     * currentDepth exceeds maxDepth. The cache maps each source to its copy and to the shallowest
     * depth it was reached at.
     */
    public static Campaign createDetachedCopy(Campaign realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Depth example: currentDepth 1 with maxDepth 0 returns null, while 0 and 0 copies the
        // object. A null source returns null at any depth, before the cache is consulted.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Repeated visits of the same source within one traversal share a single plain object
        // through this cache, so one managed row never yields two detached copies.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Campaign unmanagedObject;
        if (cachedObject == null) {
            // The copy is registered at this visit's depth before any field is filled.
            unmanagedObject = new Campaign();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy first reached at this depth or a shallower one is reused as it is. If it was
            // first reached at depth 2 and is now reached at depth 1, the same copy is refilled
            // and its depth lowered to 1, so the shallowest visit decides.
            if (currentDepth >= cachedObject.minDepth) {
                return (Campaign) cachedObject.object;
            } else {
                unmanagedObject = (Campaign) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        }
        Realm realm = ((Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm());
        ((CampaignRealmProxyInterface) unmanagedObject).realmSet$id(((CampaignRealmProxyInterface) realmObject).realmGet$id());
        ((CampaignRealmProxyInterface) unmanagedObject).realmSet$unitOfMeasureCode(((CampaignRealmProxyInterface) realmObject).realmGet$unitOfMeasureCode());
        ((CampaignRealmProxyInterface) unmanagedObject).realmSet$salesPrice(((CampaignRealmProxyInterface) realmObject).realmGet$salesPrice());
        ((CampaignRealmProxyInterface) unmanagedObject).realmSet$campaignPrice(((CampaignRealmProxyInterface) realmObject).realmGet$campaignPrice());
        ((CampaignRealmProxyInterface) unmanagedObject).realmSet$discountPercentage(((CampaignRealmProxyInterface) realmObject).realmGet$discountPercentage());
        ((CampaignRealmProxyInterface) unmanagedObject).realmSet$comment(((CampaignRealmProxyInterface) realmObject).realmGet$comment());
        ((CampaignRealmProxyInterface) unmanagedObject).realmSet$startingDate(((CampaignRealmProxyInterface) realmObject).realmGet$startingDate());
        ((CampaignRealmProxyInterface) unmanagedObject).realmSet$endingDate(((CampaignRealmProxyInterface) realmObject).realmGet$endingDate());
        ((CampaignRealmProxyInterface) unmanagedObject).realmSet$itemId(((CampaignRealmProxyInterface) realmObject).realmGet$itemId());
        ((CampaignRealmProxyInterface) unmanagedObject).realmSet$sortOrder(((CampaignRealmProxyInterface) realmObject).realmGet$sortOrder());
        ((CampaignRealmProxyInterface) unmanagedObject).realmSet$code(((CampaignRealmProxyInterface) realmObject).realmGet$code());
        ((CampaignRealmProxyInterface) unmanagedObject).realmSet$type(((CampaignRealmProxyInterface) realmObject).realmGet$type());
        ((CampaignRealmProxyInterface) unmanagedObject).realmSet$minimumQuantity(((CampaignRealmProxyInterface) realmObject).realmGet$minimumQuantity());
        return unmanagedObject;
    }

    /**
     * Declares 13 properties. The count must match CampaignColumnInfo's super(13) and its thirteen keys, so a new
     * field is added here, in CampaignColumnInfo's constructor and in CampaignColumnInfo.copy.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The trailing 13 and 0 size the builder for thirteen persisted and no computed
        // properties; "Campaign" must match the name CampaignColumnInfo passes to
        // getObjectSchemaInfo.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Campaign", false, 13, 0);
        // id alone has the flag after the type set. It is the key every lookup in this class
        // searches by.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true , false, false);
        // String columns other than id have every flag false; the setters and the JSON readers put
        // null into them with setNull rather than refusing it.
        builder.addPersistedProperty("", "unitOfMeasureCode", RealmFieldType.STRING, false , false, false);
        // The last flag is set on exactly the DOUBLE and INTEGER columns, the ones the JSON
        // readers refuse to set to null.
        builder.addPersistedProperty("", "salesPrice", RealmFieldType.DOUBLE, false , false, true );
        builder.addPersistedProperty("", "campaignPrice", RealmFieldType.DOUBLE, false , false, true );
        builder.addPersistedProperty("", "discountPercentage", RealmFieldType.DOUBLE, false , false, true );
        builder.addPersistedProperty("", "comment", RealmFieldType.STRING, false , false, false);
        builder.addPersistedProperty("", "startingDate", RealmFieldType.STRING, false , false, false);
        builder.addPersistedProperty("", "endingDate", RealmFieldType.STRING, false , false, false);
        builder.addPersistedProperty("", "itemId", RealmFieldType.STRING, false , false, false);
        builder.addPersistedProperty("", "sortOrder", RealmFieldType.INTEGER, false , false, true );
        builder.addPersistedProperty("", "code", RealmFieldType.STRING, false , false, false);
        builder.addPersistedProperty("", "type", RealmFieldType.INTEGER, false , false, true );
        builder.addPersistedProperty("", "minimumQuantity", RealmFieldType.DOUBLE, false , false, true );
        return builder.build();
    }

    /**
     * Builds or updates a Campaign from an org.json object. A key absent from the JSON is never
     * written. JSON null clears a string column but throws for a numeric one.
     */
    public static Campaign createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Passed both to the found-row proxy and to createObjectInternal; no field is excluded
        // when building from JSON.
        List<String> excludeFields = Collections.<String> emptyList();
        Campaign obj = null;
        if (update) {
            // Reached only with update set; when update is false no search happens, and below a
            // new object is always created or the id check throws.
            Table table = realm.getTable(Campaign.class);
            // No CampaignColumnInfo is passed in, so the keys come from this Realm's schema.
            CampaignColumnInfo columnInfo = (CampaignColumnInfo) realm.getSchema().getColumnInfo(Campaign.class);
            long pkColumnIndex = columnInfo.e;
            long rowIndex;
            // isNull is also true when the key is missing. With update set, a JSON object without
            // "id" is therefore looked up as a null key.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            // Only a found row binds obj here. Otherwise the id check below still applies.
            if (rowIndex != -1L) {
                // The object context is fetched only when a matching row exists, since only then
                // is a proxy built here.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // No cache is involved here, unlike copyOrUpdate; the proxy is bound straight
                    // to the found row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Campaign.class), false, excludeFields);
                    obj = new CampaignRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched, and only here must "id" be present. A
        // JSON null id is passed on as a null key.
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // The id value goes straight into createObjectInternal, so the new row has its
                    // key from the start and realmSet$id is never called in this method.
                    obj = (CampaignRealmProxy) realm.createObjectInternal(Campaign.class, null, true, excludeFields);
                } else {
                    obj = (CampaignRealmProxy) realm.createObjectInternal(Campaign.class, json.getString("id"), true, excludeFields);
                }
            } else {
                // Worked case: update true, no "id" key and no stored null id. isNull sends the
                // lookup to findFirstNull, it returns -1, obj stays null, and this throw is
                // reached.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Example: updating with {"id":"A","comment":"x"} changes only comment; salesPrice and the
        // other columns keep their stored values because their keys are absent.
        if (json.has("unitOfMeasureCode")) {
            if (json.isNull("unitOfMeasureCode")) {
                ((CampaignRealmProxyInterface) obj).realmSet$unitOfMeasureCode(null);
            } else {
                ((CampaignRealmProxyInterface) obj).realmSet$unitOfMeasureCode((String) json.getString("unitOfMeasureCode"));
            }
        }
        if (json.has("salesPrice")) {
            if (json.isNull("salesPrice")) {
                // Numeric columns are required, so null is refused rather than stored as 0.
                throw new IllegalArgumentException("Trying to set non-nullable field 'salesPrice' to null.");
            } else {
                ((CampaignRealmProxyInterface) obj).realmSet$salesPrice((double) json.getDouble("salesPrice"));
            }
        }
        // obj is already managed at this point, so each field handled before a throwing one, such
        // as salesPrice before a null campaignPrice, has already been written to the row.
        if (json.has("campaignPrice")) {
            if (json.isNull("campaignPrice")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'campaignPrice' to null.");
            } else {
                ((CampaignRealmProxyInterface) obj).realmSet$campaignPrice((double) json.getDouble("campaignPrice"));
            }
        }
        if (json.has("discountPercentage")) {
            if (json.isNull("discountPercentage")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'discountPercentage' to null.");
            } else {
                ((CampaignRealmProxyInterface) obj).realmSet$discountPercentage((double) json.getDouble("discountPercentage"));
            }
        }
        if (json.has("comment")) {
            if (json.isNull("comment")) {
                ((CampaignRealmProxyInterface) obj).realmSet$comment(null);
            } else {
                ((CampaignRealmProxyInterface) obj).realmSet$comment((String) json.getString("comment"));
            }
        }
        if (json.has("startingDate")) {
            if (json.isNull("startingDate")) {
                ((CampaignRealmProxyInterface) obj).realmSet$startingDate(null);
            } else {
                ((CampaignRealmProxyInterface) obj).realmSet$startingDate((String) json.getString("startingDate"));
            }
        }
        if (json.has("endingDate")) {
            if (json.isNull("endingDate")) {
                ((CampaignRealmProxyInterface) obj).realmSet$endingDate(null);
            } else {
                ((CampaignRealmProxyInterface) obj).realmSet$endingDate((String) json.getString("endingDate"));
            }
        }
        if (json.has("itemId")) {
            if (json.isNull("itemId")) {
                ((CampaignRealmProxyInterface) obj).realmSet$itemId(null);
            } else {
                ((CampaignRealmProxyInterface) obj).realmSet$itemId((String) json.getString("itemId"));
            }
        }
        // getInt converts through the number's int value, so a JSON 3.9 is stored as 3 rather than
        // rejected.
        if (json.has("sortOrder")) {
            if (json.isNull("sortOrder")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sortOrder' to null.");
            } else {
                ((CampaignRealmProxyInterface) obj).realmSet$sortOrder((int) json.getInt("sortOrder"));
            }
        }
        if (json.has("code")) {
            if (json.isNull("code")) {
                ((CampaignRealmProxyInterface) obj).realmSet$code(null);
            } else {
                ((CampaignRealmProxyInterface) obj).realmSet$code((String) json.getString("code"));
            }
        }
        // type follows the same int handling as sortOrder: null throws and a fractional number is
        // truncated by getInt.
        if (json.has("type")) {
            if (json.isNull("type")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
            } else {
                ((CampaignRealmProxyInterface) obj).realmSet$type((int) json.getInt("type"));
            }
        }
        if (json.has("minimumQuantity")) {
            if (json.isNull("minimumQuantity")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'minimumQuantity' to null.");
            } else {
                ((CampaignRealmProxyInterface) obj).realmSet$minimumQuantity((double) json.getDouble("minimumQuantity"));
            }
        }
        // The result is managed either way: the proxy of the found row or the object
        // createObjectInternal returned.
        return obj;
    }

    @SuppressWarnings("cast")
    public static Campaign createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Records whether the id key appeared at all, because obj's id field cannot tell an absent
        // key from an explicit null.
        boolean jsonHasPrimaryKey = false;
        // Values collect on a plain Campaign and reach the Realm only through copyToRealm at the
        // end, so a parse error part way through writes nothing to the table.
        Campaign obj = new Campaign();
        reader.beginObject();
        // Keys are handled in the order they arrive; a repeated key simply overwrites the earlier
        // value on obj.
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Names are compared exactly, so a key spelled "Id" or "ID" falls through to the final
            // skip branch and the object is then rejected as lacking its primary key.
            if (name.equals("id")) {
                // The null token is consumed with skipValue, since reading it with nextString
                // would fail.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CampaignRealmProxyInterface) obj).realmSet$id(null);
                } else {
                    ((CampaignRealmProxyInterface) obj).realmSet$id((String) reader.nextString());
                }
                // Set for a null id too, because only the key's presence is required.
                jsonHasPrimaryKey = true;
            } else if (name.equals("unitOfMeasureCode")) {
                // String fields take a JSON null token as null on obj, which copyToRealm later
                // stores as a null column.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CampaignRealmProxyInterface) obj).realmSet$unitOfMeasureCode(null);
                } else {
                    ((CampaignRealmProxyInterface) obj).realmSet$unitOfMeasureCode((String) reader.nextString());
                }
            } else if (name.equals("salesPrice")) {
                // The null token is consumed before throwing, so the reader is left after that
                // value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'salesPrice' to null.");
                } else {
                    ((CampaignRealmProxyInterface) obj).realmSet$salesPrice((double) reader.nextDouble());
                }
            } else if (name.equals("campaignPrice")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'campaignPrice' to null.");
                } else {
                    ((CampaignRealmProxyInterface) obj).realmSet$campaignPrice((double) reader.nextDouble());
                }
            } else if (name.equals("discountPercentage")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'discountPercentage' to null.");
                } else {
                    ((CampaignRealmProxyInterface) obj).realmSet$discountPercentage((double) reader.nextDouble());
                }
            } else if (name.equals("comment")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CampaignRealmProxyInterface) obj).realmSet$comment(null);
                } else {
                    ((CampaignRealmProxyInterface) obj).realmSet$comment((String) reader.nextString());
                }
            } else if (name.equals("startingDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CampaignRealmProxyInterface) obj).realmSet$startingDate(null);
                } else {
                    ((CampaignRealmProxyInterface) obj).realmSet$startingDate((String) reader.nextString());
                }
            } else if (name.equals("endingDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CampaignRealmProxyInterface) obj).realmSet$endingDate(null);
                } else {
                    ((CampaignRealmProxyInterface) obj).realmSet$endingDate((String) reader.nextString());
                }
            } else if (name.equals("itemId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CampaignRealmProxyInterface) obj).realmSet$itemId(null);
                } else {
                    ((CampaignRealmProxyInterface) obj).realmSet$itemId((String) reader.nextString());
                }
            } else if (name.equals("sortOrder")) {
                // nextInt throws NumberFormatException when the value is not exactly an int, such
                // as 3.5 or a number beyond the int range.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sortOrder' to null.");
                } else {
                    ((CampaignRealmProxyInterface) obj).realmSet$sortOrder((int) reader.nextInt());
                }
            } else if (name.equals("code")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CampaignRealmProxyInterface) obj).realmSet$code(null);
                } else {
                    ((CampaignRealmProxyInterface) obj).realmSet$code((String) reader.nextString());
                }
            } else if (name.equals("type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
                } else {
                    ((CampaignRealmProxyInterface) obj).realmSet$type((int) reader.nextInt());
                }
            } else if (name.equals("minimumQuantity")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'minimumQuantity' to null.");
                } else {
                    ((CampaignRealmProxyInterface) obj).realmSet$minimumQuantity((double) reader.nextDouble());
                }
            } else {
                // skipValue also consumes nested objects and arrays, so unknown keys of any shape
                // are passed over without error.
                reader.skipValue();
            }
        }
        // The loop has consumed every value by the time hasNext is false, so the reader stands at
        // the closing brace that endObject expects.
        reader.endObject();
        // Checked only after endObject, so the whole object is read before a missing id is
        // reported.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealm receives the fully read object, including its id, and returns the managed
        // copy that the caller gets; obj itself stays unmanaged.
        return (Campaign) realm.copyToRealm(obj);
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Writes one object as a new row and returns its row key. A non-frozen proxy already in this
     * Realm's file is not written again; its own row key is returned.
     */
    public static long insert(Realm realm, Campaign object, Map<RealmModel,Long> cache) {
        // Frozen proxies skip this shortcut and are written from their field values like plain
        // objects.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            // A same-file proxy is neither written nor added to the cache; only its existing row
            // key is returned.
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Campaign.class);
        // The raw native pointer is taken once and reused by every lookup and nativeSet call
        // below.
        long tableNativePtr = table.getNativePtr();
        CampaignColumnInfo columnInfo = (CampaignColumnInfo) realm.getSchema().getColumnInfo(Campaign.class);
        long pkColumnIndex = columnInfo.e;
        String primaryKeyValue = ((CampaignRealmProxyInterface) object).realmGet$id();
        long rowIndex;
        // A null id is searched with the null lookup, so if another row already holds a null id
        // the duplicate branch below is taken.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            // createRowWithPrimaryKey creates the row with its id already set, which is why the id
            // column is not written again among the column writes below.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // a plain insert must not hit an existing primary key
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the columns are written, keyed by the source object.
        cache.put(object, rowIndex);
        // Null strings are skipped here, whereas insertOrUpdate writes an explicit null for each null string.
        String realmGet$unitOfMeasureCode = ((CampaignRealmProxyInterface) object).realmGet$unitOfMeasureCode();
        if (realmGet$unitOfMeasureCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$unitOfMeasureCode, false);
        }
        // Numeric columns are always written, zero included.
        Table.nativeSetDouble(tableNativePtr, columnInfo.g, rowIndex, ((CampaignRealmProxyInterface) object).realmGet$salesPrice(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.h, rowIndex, ((CampaignRealmProxyInterface) object).realmGet$campaignPrice(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.i, rowIndex, ((CampaignRealmProxyInterface) object).realmGet$discountPercentage(), false);
        String realmGet$comment = ((CampaignRealmProxyInterface) object).realmGet$comment();
        if (realmGet$comment != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$comment, false);
        }
        String realmGet$startingDate = ((CampaignRealmProxyInterface) object).realmGet$startingDate();
        if (realmGet$startingDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$startingDate, false);
        }
        String realmGet$endingDate = ((CampaignRealmProxyInterface) object).realmGet$endingDate();
        if (realmGet$endingDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, realmGet$endingDate, false);
        }
        String realmGet$itemId = ((CampaignRealmProxyInterface) object).realmGet$itemId();
        if (realmGet$itemId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m, rowIndex, realmGet$itemId, false);
        }
        // sortOrder and type are int on the object and are widened to long by Java for
        // nativeSetLong.
        Table.nativeSetLong(tableNativePtr, columnInfo.n, rowIndex, ((CampaignRealmProxyInterface) object).realmGet$sortOrder(), false);
        String realmGet$code = ((CampaignRealmProxyInterface) object).realmGet$code();
        if (realmGet$code != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.o, rowIndex, realmGet$code, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.p, rowIndex, ((CampaignRealmProxyInterface) object).realmGet$type(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.q, rowIndex, ((CampaignRealmProxyInterface) object).realmGet$minimumQuantity(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insert. Objects already in the cache are skipped, so each is written once however
     * often the iterator yields it. Same-file proxies are only recorded under their own row key.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        // Table, native pointer, column info and key column are resolved once before the loop and
        // shared by all objects of the iteration.
        Table table = realm.getTable(Campaign.class);
        long tableNativePtr = table.getNativePtr();
        CampaignColumnInfo columnInfo = (CampaignColumnInfo) realm.getSchema().getColumnInfo(Campaign.class);
        long pkColumnIndex = columnInfo.e;
        Campaign object = null;
        while (objects.hasNext()) {
            // Every element has to be a Campaign; any other RealmModel fails this cast with
            // ClassCastException.
            object = (Campaign) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                    if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // Caching the existing key makes a later occurrence of the same proxy in
                        // the iterator hit the containsKey test and be skipped.
                        cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                // From here each object goes through the same lookup and column writes as the
                // single-object insert.
                String primaryKeyValue = ((CampaignRealmProxyInterface) object).realmGet$id();
                long rowIndex;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // Duplicates inside one batch land here too: the second object with id "A" finds
                // the row the first one created a moment earlier.
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    // As in insert, a found id is handed to Table.throwDuplicatePrimaryKeyException instead of reusing the row.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$unitOfMeasureCode = ((CampaignRealmProxyInterface) object).realmGet$unitOfMeasureCode();
                if (realmGet$unitOfMeasureCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$unitOfMeasureCode, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.g, rowIndex, ((CampaignRealmProxyInterface) object).realmGet$salesPrice(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.h, rowIndex, ((CampaignRealmProxyInterface) object).realmGet$campaignPrice(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.i, rowIndex, ((CampaignRealmProxyInterface) object).realmGet$discountPercentage(), false);
                String realmGet$comment = ((CampaignRealmProxyInterface) object).realmGet$comment();
                if (realmGet$comment != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$comment, false);
                }
                String realmGet$startingDate = ((CampaignRealmProxyInterface) object).realmGet$startingDate();
                if (realmGet$startingDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$startingDate, false);
                }
                String realmGet$endingDate = ((CampaignRealmProxyInterface) object).realmGet$endingDate();
                if (realmGet$endingDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, realmGet$endingDate, false);
                }
                String realmGet$itemId = ((CampaignRealmProxyInterface) object).realmGet$itemId();
                if (realmGet$itemId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.m, rowIndex, realmGet$itemId, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.n, rowIndex, ((CampaignRealmProxyInterface) object).realmGet$sortOrder(), false);
                String realmGet$code = ((CampaignRealmProxyInterface) object).realmGet$code();
                if (realmGet$code != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.o, rowIndex, realmGet$code, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.p, rowIndex, ((CampaignRealmProxyInterface) object).realmGet$type(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.q, rowIndex, ((CampaignRealmProxyInterface) object).realmGet$minimumQuantity(), false);
            }
        }
    }

    /**
     * Insert-or-update of one object. A row with the same id is reused and every column
     * overwritten, nulls included, so the row ends up matching the object.
     */
    public static long insertOrUpdate(Realm realm, Campaign object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            // As in insert, a same-file proxy is answered with its own key and is not added to the
            // cache.
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Campaign.class);
        long tableNativePtr = table.getNativePtr();
        CampaignColumnInfo columnInfo = (CampaignColumnInfo) realm.getSchema().getColumnInfo(Campaign.class);
        long pkColumnIndex = columnInfo.e;
        String primaryKeyValue = ((CampaignRealmProxyInterface) object).realmGet$id();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Only a missing id creates a row; unlike insert, an existing row is updated in place.
        if (rowIndex == -1L) {
            // The new row receives only its id here; the writes below fill every other column.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        // Unlike the bulk forms, this method does not consult the cache first, so calling it twice
        // for one object writes the row twice, ending with the same values.
        cache.put(object, rowIndex);
        String realmGet$unitOfMeasureCode = ((CampaignRealmProxyInterface) object).realmGet$unitOfMeasureCode();
        if (realmGet$unitOfMeasureCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$unitOfMeasureCode, false);
        } else {
            // The explicit null clears a value from an earlier write: a stored unitOfMeasureCode
            // "KG" becomes null when the object's field is null.
            Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
        }
        // Numeric columns are overwritten as in insert, so a 0 on the object replaces whatever
        // value the row held.
        Table.nativeSetDouble(tableNativePtr, columnInfo.g, rowIndex, ((CampaignRealmProxyInterface) object).realmGet$salesPrice(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.h, rowIndex, ((CampaignRealmProxyInterface) object).realmGet$campaignPrice(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.i, rowIndex, ((CampaignRealmProxyInterface) object).realmGet$discountPercentage(), false);
        String realmGet$comment = ((CampaignRealmProxyInterface) object).realmGet$comment();
        if (realmGet$comment != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$comment, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.j, rowIndex, false);
        }
        String realmGet$startingDate = ((CampaignRealmProxyInterface) object).realmGet$startingDate();
        if (realmGet$startingDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$startingDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.k, rowIndex, false);
        }
        String realmGet$endingDate = ((CampaignRealmProxyInterface) object).realmGet$endingDate();
        if (realmGet$endingDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, realmGet$endingDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.l, rowIndex, false);
        }
        String realmGet$itemId = ((CampaignRealmProxyInterface) object).realmGet$itemId();
        if (realmGet$itemId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m, rowIndex, realmGet$itemId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.m, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.n, rowIndex, ((CampaignRealmProxyInterface) object).realmGet$sortOrder(), false);
        String realmGet$code = ((CampaignRealmProxyInterface) object).realmGet$code();
        if (realmGet$code != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.o, rowIndex, realmGet$code, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.o, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.p, rowIndex, ((CampaignRealmProxyInterface) object).realmGet$type(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.q, rowIndex, ((CampaignRealmProxyInterface) object).realmGet$minimumQuantity(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the same cache skipping and same-file shortcut as the bulk insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Campaign.class);
        long tableNativePtr = table.getNativePtr();
        CampaignColumnInfo columnInfo = (CampaignColumnInfo) realm.getSchema().getColumnInfo(Campaign.class);
        long pkColumnIndex = columnInfo.e;
        Campaign object = null;
        while (objects.hasNext()) {
            object = (Campaign) objects.next();
            // When a caller reuses the same map across calls, objects cached by an earlier call
            // are skipped here as well.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                    if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                // Two different objects with id "A" in one batch land on the same row: the first
                // creates it, the second finds it, and the second's values overwrite the first's.
                String primaryKeyValue = ((CampaignRealmProxyInterface) object).realmGet$id();
                long rowIndex;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // A found row is reused and overwritten rather than rejected.
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                // Cached before the writes, so a second occurrence of this same object in the
                // iterator is skipped even though an update would be accepted.
                cache.put(object, rowIndex);
                String realmGet$unitOfMeasureCode = ((CampaignRealmProxyInterface) object).realmGet$unitOfMeasureCode();
                if (realmGet$unitOfMeasureCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$unitOfMeasureCode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.g, rowIndex, ((CampaignRealmProxyInterface) object).realmGet$salesPrice(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.h, rowIndex, ((CampaignRealmProxyInterface) object).realmGet$campaignPrice(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.i, rowIndex, ((CampaignRealmProxyInterface) object).realmGet$discountPercentage(), false);
                String realmGet$comment = ((CampaignRealmProxyInterface) object).realmGet$comment();
                if (realmGet$comment != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$comment, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.j, rowIndex, false);
                }
                String realmGet$startingDate = ((CampaignRealmProxyInterface) object).realmGet$startingDate();
                if (realmGet$startingDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$startingDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.k, rowIndex, false);
                }
                String realmGet$endingDate = ((CampaignRealmProxyInterface) object).realmGet$endingDate();
                if (realmGet$endingDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, realmGet$endingDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.l, rowIndex, false);
                }
                String realmGet$itemId = ((CampaignRealmProxyInterface) object).realmGet$itemId();
                if (realmGet$itemId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.m, rowIndex, realmGet$itemId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.m, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.n, rowIndex, ((CampaignRealmProxyInterface) object).realmGet$sortOrder(), false);
                String realmGet$code = ((CampaignRealmProxyInterface) object).realmGet$code();
                if (realmGet$code != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.o, rowIndex, realmGet$code, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.o, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.p, rowIndex, ((CampaignRealmProxyInterface) object).realmGet$type(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.q, rowIndex, ((CampaignRealmProxyInterface) object).realmGet$minimumQuantity(), false);
            }
        }
    }

    /**
     * Wraps a row in a new proxy. realm$injectObjectContext() reads its column info and state from the thread's object
     * context, so set(...) must run before the proxy is built and clear() after it.
     */
    static CampaignRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Column info comes from the Realm's schema instead of a parameter, so a caller needs only
        // a BaseRealm and a Row; the false flag makes setters ignore values while the proxy is
        // under construction.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Campaign.class), false, Collections.<String>emptyList());
        CampaignRealmProxy obj = new CampaignRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Overwrites every column of an existing row with newObject's values, id included. It returns
     * the proxy already bound to that row, not a new one.
     */
    static Campaign update(Realm realm, CampaignColumnInfo columnInfo, Campaign realmObject, Campaign newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(Campaign.class);
        // A fresh builder on the same table; values are staged in the same column order as copy
        // uses.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // The id is staged as well; when reached from copyOrUpdate it is the value the row was
        // just found by, so writing it back leaves the key unchanged.
        builder.addString(columnInfo.e, ((CampaignRealmProxyInterface) newObject).realmGet$id());
        builder.addString(columnInfo.f, ((CampaignRealmProxyInterface) newObject).realmGet$unitOfMeasureCode());
        builder.addDouble(columnInfo.g, ((CampaignRealmProxyInterface) newObject).realmGet$salesPrice());
        builder.addDouble(columnInfo.h, ((CampaignRealmProxyInterface) newObject).realmGet$campaignPrice());
        builder.addDouble(columnInfo.i, ((CampaignRealmProxyInterface) newObject).realmGet$discountPercentage());
        builder.addString(columnInfo.j, ((CampaignRealmProxyInterface) newObject).realmGet$comment());
        builder.addString(columnInfo.k, ((CampaignRealmProxyInterface) newObject).realmGet$startingDate());
        builder.addString(columnInfo.l, ((CampaignRealmProxyInterface) newObject).realmGet$endingDate());
        builder.addString(columnInfo.m, ((CampaignRealmProxyInterface) newObject).realmGet$itemId());
        builder.addInteger(columnInfo.n, ((CampaignRealmProxyInterface) newObject).realmGet$sortOrder());
        builder.addString(columnInfo.o, ((CampaignRealmProxyInterface) newObject).realmGet$code());
        builder.addInteger(columnInfo.p, ((CampaignRealmProxyInterface) newObject).realmGet$type());
        builder.addDouble(columnInfo.q, ((CampaignRealmProxyInterface) newObject).realmGet$minimumQuantity());

        // Commits the staged values to the existing object instead of creating a new row;
        // realmObject is not touched here and is only passed back to the caller.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Returns null until realm$injectObjectContext has run.
        return b;
    }

    /**
     * Sets up proxy state only once; later calls return at once. Column info and state come from
     * the thread's object context, so the first call must happen while that context is set.
     */
    @SuppressWarnings("cast")
    @Override
    public void realm$injectObjectContext() {
        if (b != null) {
            return;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cast requires the context to hold a CampaignColumnInfo, so it must have been set up
        // for the Campaign class.
        a = (CampaignColumnInfo) objectContext.getColumnInfo();

        // b is assigned before its setters run, and from then on the null check above makes every
        // later call return at once.
        b = new ProxyState<Campaign>(this);
        b.setRealm$realm(objectContext.getRealm());
        b.setRow$realm(objectContext.getRow());
        // Copies the accept-default flag that the setters consult while the proxy is under
        // construction.
        b.setAcceptDefaultValue$realm(objectContext.getAcceptDefaultValue());
        b.setExcludeFields$realm(objectContext.getExcludeFields());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass(), so a plain Campaign never equals a proxy, even with identical field
        // values.
        if (o == null || getClass() != o.getClass()) return false;

        // The getClass check above guarantees o is a CampaignRealmProxy here.
        CampaignRealmProxy aCampaign = (CampaignRealmProxy)o;

        // Both proxies are expected to be attached to a Realm, since getPath is called on each
        // directly.
        BaseRealm realm = b.getRealm$realm();
        BaseRealm otherRealm = aCampaign.b.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Null-safe comparison: two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // A frozen proxy and a live one never compare equal, even for the same row at the same
        // path.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Two proxies of the same row are not equal when read at different versions.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        // Table names are compared so that rows sharing a key in different tables stay unequal.
        String tableName = b.getRow$realm().getTable().getName();
        String otherTableName = aCampaign.b.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row keys are compared last; same file, frozen state, version and table but keys 7 and 8
        // give false.
        if (b.getRow$realm().getObjectKey() != aCampaign.b.getRow$realm().getObjectKey()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        String realmName = b.getRealm$realm().getPath();
        String tableName = b.getRow$realm().getTable().getName();
        long rowIndex = b.getRow$realm().getObjectKey();

        // Built from path, table name and row key only. equals also demands the same isFrozen() and
        // version, so two equal proxies always share a hash.
        int result = 17;
        // A null path or table name contributes 0, in line with equals, which treats two nulls as
        // equal.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row key into 32 bits by xoring its two halves. Key 5 stays 5, but key
        // 4294967297 (high half 1, low half 1) folds to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @SuppressWarnings("cast")
    @Override
    public double realmGet$campaignPrice() {
        // checkIfValid runs before each read, so a getter on a proxy whose Realm is closed or used
        // from another thread throws before touching the row. The same check-then-read pair opens
        // every getter below.
        b.getRealm$realm().checkIfValid();
        return (double) b.getRow$realm().getDouble(a.h);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$code() {
        b.getRealm$realm().checkIfValid();
        // String columns are nullable, so this and the other string getters can return null.
        return (java.lang.String) b.getRow$realm().getString(a.o);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$comment() {
        b.getRealm$realm().checkIfValid();
        return (java.lang.String) b.getRow$realm().getString(a.j);
    }

    @SuppressWarnings("cast")
    @Override
    public double realmGet$discountPercentage() {
        b.getRealm$realm().checkIfValid();
        return (double) b.getRow$realm().getDouble(a.i);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$endingDate() {
        b.getRealm$realm().checkIfValid();
        return (java.lang.String) b.getRow$realm().getString(a.l);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$id() {
        b.getRealm$realm().checkIfValid();
        // id is read like any other string column and can be null, since the write paths here
        // accept a null id and find it with findFirstNull.
        return (java.lang.String) b.getRow$realm().getString(a.e);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$itemId() {
        b.getRealm$realm().checkIfValid();
        return (java.lang.String) b.getRow$realm().getString(a.m);
    }

    @SuppressWarnings("cast")
    @Override
    public double realmGet$minimumQuantity() {
        b.getRealm$realm().checkIfValid();
        return (double) b.getRow$realm().getDouble(a.q);
    }

    @SuppressWarnings("cast")
    @Override
    public double realmGet$salesPrice() {
        b.getRealm$realm().checkIfValid();
        return (double) b.getRow$realm().getDouble(a.g);
    }

    @SuppressWarnings("cast")
    @Override
    public int realmGet$sortOrder() {
        b.getRealm$realm().checkIfValid();
        // The column holds a long, and the int cast keeps only the low 32 bits: a stored
        // 4294967297 reads back as 1.
        return (int) b.getRow$realm().getLong(a.n);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$startingDate() {
        b.getRealm$realm().checkIfValid();
        return (java.lang.String) b.getRow$realm().getString(a.k);
    }

    @SuppressWarnings("cast")
    @Override
    public int realmGet$type() {
        b.getRealm$realm().checkIfValid();
        // Narrowed from long to int exactly like sortOrder.
        return (int) b.getRow$realm().getLong(a.p);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$unitOfMeasureCode() {
        b.getRealm$realm().checkIfValid();
        return (java.lang.String) b.getRow$realm().getString(a.f);
    }

    /**
     * When b.isUnderConstruction() holds and b.getAcceptDefaultValue$realm() is false, the value is dropped without error. Every setter below
     * follows the same pattern.
     */
    @Override
    public void realmSet$campaignPrice(double value) {
        // During construction the write goes to the Table with true as its last argument, marking
        // it as a default value; after construction it goes through the Row once checkIfValid
        // passes. Example: with accept-default false, realmSet$campaignPrice(2.0) during
        // construction leaves the column as created, while the same call afterwards writes 2.0.
        if (b.isUnderConstruction()) {
            if (!b.getAcceptDefaultValue$realm()) return;
            Row row = b.getRow$realm();
            row.getTable().setDouble(a.h, row.getObjectKey(), value, true);
        } else {
            b.getRealm$realm().checkIfValid();
            b.getRow$realm().setDouble(a.h, value);
        }
    }

    @Override
    public void realmSet$code(String value) {
        // Null takes a separate call because the string columns are nullable.
        if (b.isUnderConstruction()) {
            if (!b.getAcceptDefaultValue$realm()) return;
            Row row = b.getRow$realm();
            if (value == null) {
                // The null branch passes the same default-value flag true as the string branch.
                row.getTable().setNull(a.o, row.getObjectKey(), true);
            } else {
                row.getTable().setString(a.o, row.getObjectKey(), value, true);
            }
        } else {
            b.getRealm$realm().checkIfValid();
            if (value == null) {
                // Outside construction the Row's own setNull and setString are used, which take no
                // default-value flag.
                b.getRow$realm().setNull(a.o);
            } else {
                b.getRow$realm().setString(a.o, value);
            }
        }
    }

    @Override
    public void realmSet$comment(String value) {
        if (b.isUnderConstruction()) {
            if (!b.getAcceptDefaultValue$realm()) return;
            Row row = b.getRow$realm();
            if (value == null) {
                row.getTable().setNull(a.j, row.getObjectKey(), true);
            } else {
                row.getTable().setString(a.j, row.getObjectKey(), value, true);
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
    public void realmSet$discountPercentage(double value) {
        if (b.isUnderConstruction()) {
            if (!b.getAcceptDefaultValue$realm()) return;
            Row row = b.getRow$realm();
            // discountPercentage is stored as given; no range is enforced, so 150.0 or -5.0 are
            // written unchanged.
            row.getTable().setDouble(a.i, row.getObjectKey(), value, true);
        } else {
            b.getRealm$realm().checkIfValid();
            b.getRow$realm().setDouble(a.i, value);
        }
    }

    @Override
    public void realmSet$endingDate(String value) {
        if (b.isUnderConstruction()) {
            if (!b.getAcceptDefaultValue$realm()) return;
            Row row = b.getRow$realm();
            if (value == null) {
                row.getTable().setNull(a.l, row.getObjectKey(), true);
            } else {
                row.getTable().setString(a.l, row.getObjectKey(), value, true);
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

    /**
     * While b.isUnderConstruction() holds, the call does nothing. Otherwise it always throws, so id is fixed once
     * the row exists. A row gets its id only at creation, through the builder or
     * createRowWithPrimaryKey.
     */
    @Override
    public void realmSet$id(String value) {
        if (b.isUnderConstruction()) {
            // Primary Key
            return;
        }
        // Validity is checked first, so on a closed Realm that error surfaces instead of the
        // primary-key message.
        b.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public void realmSet$itemId(String value) {
        if (b.isUnderConstruction()) {
            if (!b.getAcceptDefaultValue$realm()) return;
            Row row = b.getRow$realm();
            if (value == null) {
                row.getTable().setNull(a.m, row.getObjectKey(), true);
            } else {
                row.getTable().setString(a.m, row.getObjectKey(), value, true);
            }
        } else {
            b.getRealm$realm().checkIfValid();
            if (value == null) {
                b.getRow$realm().setNull(a.m);
            } else {
                b.getRow$realm().setString(a.m, value);
            }
        }
    }

    @Override
    public void realmSet$minimumQuantity(double value) {
        if (b.isUnderConstruction()) {
            if (!b.getAcceptDefaultValue$realm()) return;
            Row row = b.getRow$realm();
            // minimumQuantity follows the same double pattern; fractional quantities such as 0.5
            // are kept, since the column is DOUBLE.
            row.getTable().setDouble(a.q, row.getObjectKey(), value, true);
        } else {
            b.getRealm$realm().checkIfValid();
            b.getRow$realm().setDouble(a.q, value);
        }
    }

    @Override
    public void realmSet$salesPrice(double value) {
        if (b.isUnderConstruction()) {
            if (!b.getAcceptDefaultValue$realm()) return;
            Row row = b.getRow$realm();
            // salesPrice is written as given; NaN or a negative value is not rejected here.
            row.getTable().setDouble(a.g, row.getObjectKey(), value, true);
        } else {
            b.getRealm$realm().checkIfValid();
            b.getRow$realm().setDouble(a.g, value);
        }
    }

    @Override
    public void realmSet$sortOrder(int value) {
        if (b.isUnderConstruction()) {
            if (!b.getAcceptDefaultValue$realm()) return;
            Row row = b.getRow$realm();
            // The int is widened to long for the INTEGER column, and realmGet$sortOrder narrows it
            // back.
            row.getTable().setLong(a.n, row.getObjectKey(), value, true);
        } else {
            b.getRealm$realm().checkIfValid();
            b.getRow$realm().setLong(a.n, value);
        }
    }

    @Override
    public void realmSet$startingDate(String value) {
        if (b.isUnderConstruction()) {
            if (!b.getAcceptDefaultValue$realm()) return;
            Row row = b.getRow$realm();
            if (value == null) {
                row.getTable().setNull(a.k, row.getObjectKey(), true);
            } else {
                row.getTable().setString(a.k, row.getObjectKey(), value, true);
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
    public void realmSet$type(int value) {
        if (b.isUnderConstruction()) {
            if (!b.getAcceptDefaultValue$realm()) return;
            Row row = b.getRow$realm();
            // type is stored like sortOrder, widened to long, and any int value is accepted here.
            row.getTable().setLong(a.p, row.getObjectKey(), value, true);
        } else {
            b.getRealm$realm().checkIfValid();
            b.getRow$realm().setLong(a.p, value);
        }
    }

    @Override
    public void realmSet$unitOfMeasureCode(String value) {
        if (b.isUnderConstruction()) {
            if (!b.getAcceptDefaultValue$realm()) return;
            Row row = b.getRow$realm();
            if (value == null) {
                row.getTable().setNull(a.f, row.getObjectKey(), true);
            } else {
                row.getTable().setString(a.f, row.getObjectKey(), value, true);
            }
        } else {
            b.getRealm$realm().checkIfValid();
            if (value == null) {
                b.getRow$realm().setNull(a.f);
            } else {
                b.getRow$realm().setString(a.f, value);
            }
        }
    }

    @Override
    public String toString() {
        // Checked first because every getter below reads the row.
        if (!RealmObject.isValid(this)) return "Invalid object";
        // Each field is printed as {name:value} and fields are joined by commas inside proxy[...],
        // for example Campaign = proxy[{id:A},{unitOfMeasureCode:null},{salesPrice:9.5},...].
        StringBuilder stringBuilder = new StringBuilder("Campaign = proxy[");
        stringBuilder.append("{id:");
        // Null strings print as the word null. Doubles and ints print as their values.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{unitOfMeasureCode:");
        stringBuilder.append(realmGet$unitOfMeasureCode() != null ? realmGet$unitOfMeasureCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{salesPrice:");
        // A double is appended in Java's standard form, so a price of 5 prints as 5.0.
        stringBuilder.append(realmGet$salesPrice());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{campaignPrice:");
        stringBuilder.append(realmGet$campaignPrice());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{discountPercentage:");
        stringBuilder.append(realmGet$discountPercentage());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{comment:");
        stringBuilder.append(realmGet$comment() != null ? realmGet$comment() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startingDate:");
        stringBuilder.append(realmGet$startingDate() != null ? realmGet$startingDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{endingDate:");
        stringBuilder.append(realmGet$endingDate() != null ? realmGet$endingDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{itemId:");
        stringBuilder.append(realmGet$itemId() != null ? realmGet$itemId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sortOrder:");
        // sortOrder and type print as plain integers, with no decimal point.
        stringBuilder.append(realmGet$sortOrder());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{code:");
        stringBuilder.append(realmGet$code() != null ? realmGet$code() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{minimumQuantity:");
        stringBuilder.append(realmGet$minimumQuantity());
        stringBuilder.append("}");
        // No comma follows the last field; the bracket closes the list right after
        // minimumQuantity.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
