/*
 * Maps a PreOrderCampaignHeader onto a row of its realm table. Each accessor checks that the realm
 * is still valid, then reads or writes one column through proxyState's row, using the column keys
 * that PreOrderCampaignHeaderColumnInfo resolves from the schema. realm$injectObjectContext must
 * run before the constructor body, because it is what sets columnInfo and proxyState. The static
 * members move objects across the realm boundary: createOrUpdateUsingJsonObject and
 * createUsingJsonStream load JSON, copyOrUpdate copies another object in, and createDetachedCopy
 * copies a managed row out to a plain object. The lines are a link list of PreOrderCampaignLine
 * rows, and the JSON, copy and detach paths hand each line to the matching static method of
 * PreOrderCampaignLineRealmProxy.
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
 * Proxy for PreOrderCampaignHeader: a managed PreOrderCampaignHeader reads and writes its row through proxyState and the column keys in
 * columnInfo. Links and lists hold the object keys of the linked rows.
 */
public class PreOrderCampaignHeaderRealmProxy extends com.aldatix.models.PreOrderCampaignHeader
        implements RealmObjectProxy, PreOrderCampaignHeaderRealmProxyInterface {

    /**
     * Holds one column key per persisted field. Each key is looked up by name in the realm's
     * schema once, so the accessors can use a stored long instead of resolving the name on every
     * call.
     */
    static final class PreOrderCampaignHeaderColumnInfo extends ColumnInfo {
        long noColKey;
        long nameColKey;
        long resultsColKey;
        long preOrderCampaignLinesColKey;
        long activeColKey;
        long sortOrderColKey;

        PreOrderCampaignHeaderColumnInfo(OsSchemaInfo schemaInfo) {
            // The 6 passed here matches the six addColumnDetails calls below; both must change
            // together when a column is added or removed.
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PreOrderCampaignHeader");
            // Each call passes the field name twice, once as the Java name and once as the stored
            // column name, and keeps the key it returns.
            this.noColKey = addColumnDetails("no", "no", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.resultsColKey = addColumnDetails("results", "results", objectSchemaInfo);
            this.preOrderCampaignLinesColKey = addColumnDetails("preOrderCampaignLines", "preOrderCampaignLines", objectSchemaInfo);
            this.activeColKey = addColumnDetails("active", "active", objectSchemaInfo);
            this.sortOrderColKey = addColumnDetails("sortOrder", "sortOrder", objectSchemaInfo);
        }

        /**
         * Overwrites every key of dst with the key in src, field by field. A column field added to
         * this class must also be copied here, or dst keeps its old key for that column.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PreOrderCampaignHeaderColumnInfo src = (PreOrderCampaignHeaderColumnInfo) rawSrc;
            final PreOrderCampaignHeaderColumnInfo dst = (PreOrderCampaignHeaderColumnInfo) rawDst;
            dst.noColKey = src.noColKey;
            dst.nameColKey = src.nameColKey;
            dst.resultsColKey = src.resultsColKey;
            dst.preOrderCampaignLinesColKey = src.preOrderCampaignLinesColKey;
            dst.activeColKey = src.activeColKey;
            dst.sortOrderColKey = src.sortOrderColKey;
        }
    }

    /**
     * Built once, when the class is initialised, and handed out unchanged by
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both columnInfo and proxyState stay null until realm$injectObjectContext fills them; every
     * accessor dereferences them.
     */
    private PreOrderCampaignHeaderColumnInfo columnInfo;
    private ProxyState<PreOrderCampaignHeader> proxyState;
    /**
     * Caches the wrapper that realmGet$preOrderCampaignLines builds on first use, so later calls
     * return the same RealmList instance.
     */
    private RealmList<PreOrderCampaignLine> preOrderCampaignLinesRealmList;

    /**
     * proxyState must already be set when this body runs, or this line throws
     * NullPointerException. Once construction is finished, the setters stop taking their
     * under-construction branch and write through the row.
     */
    PreOrderCampaignHeaderRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // The early return keeps the realm, row and flags from the first call; a second call
        // cannot rebind the proxy to another row.
        if (this.proxyState != null) {
            return;
        }
        // The context supplies the realm, the row, the column info and the acceptDefaultValue and
        // excludeFields settings; all of them are copied into proxyState or columnInfo.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (PreOrderCampaignHeaderColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<PreOrderCampaignHeader>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public String realmGet$no() {
        // checkIfValid runs before the row is touched, so a closed realm or a wrong thread fails
        // here, not inside the row read.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.noColKey);
    }

    @Override
    public void realmSet$no(String value) {
        // While the object is under construction the key has already been given to
        // createObjectInternal, so the incoming value is ignored.
        if (proxyState.isUnderConstruction()) {
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Once construction is finished, any call, even one that passes the current value, throws
        // after the validity check. To get a different key, a new object has to be created.
        throw new RealmException("Primary key field 'no' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    @Override
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            // During construction a value is written only when default values are accepted;
            // otherwise the call is dropped and the row keeps whatever it already holds.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // While under construction the write goes straight to the table by object key, not
            // through the row's own setters.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.nameColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // name is a nullable column, so null is stored with setNull and any other value with
        // setString.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
        }
    }

    @Override
    public int realmGet$results() {
        proxyState.getRealm$realm().checkIfValid();
        // The column stores a long; the cast keeps only its low 32 bits, so a stored 4294967297
        // would read back as 1. Values written through realmSet$results always fit in an int.
        return (int) proxyState.getRow$realm().getLong(columnInfo.resultsColKey);
    }

    @Override
    public void realmSet$results(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The int widens to a long on the way into the table, so no value is lost.
            row.getTable().setLong(columnInfo.resultsColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.resultsColKey, value);
    }

    @Override
    public RealmList<PreOrderCampaignLine> realmGet$preOrderCampaignLines() {
        proxyState.getRealm$realm().checkIfValid();
        // The RealmList is built only once per proxy. The setter below compares its argument
        // against this same instance.
        if (preOrderCampaignLinesRealmList != null) {
            return preOrderCampaignLinesRealmList;
        }
        // The RealmList wraps the OsList that backs the link column, so changes made through it go
        // straight to the row.
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.preOrderCampaignLinesColKey);
        preOrderCampaignLinesRealmList = new RealmList<PreOrderCampaignLine>(PreOrderCampaignLine.class, osList, proxyState.getRealm$realm());
        return preOrderCampaignLinesRealmList;
    }

    /** While under construction unmanaged elements are copied into the realm first. */
    @Override
    public void realmSet$preOrderCampaignLines(RealmList<PreOrderCampaignLine> value) {
        if (proxyState.isUnderConstruction()) {
            // Skipped when default values are refused or when the caller listed this field in
            // excludeFields.
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("preOrderCampaignLines")) {
                return;
            }
            // An unmanaged list cannot be linked as it is, so a new list is built: null and
            // already-managed elements are kept as they are, and every other element is first
            // copied in with copyToRealm.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<PreOrderCampaignLine> original = value;
                value = new RealmList<PreOrderCampaignLine>();
                for (PreOrderCampaignLine item : original) {
                    value.add(item == null || RealmObject.isManaged(item) ? item : realm.copyToRealm(item));
                }
            }
        }
        // Both the construction path and the normal path reach this point; the validity check
        // comes before the OsList is fetched.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.preOrderCampaignLinesColKey);
        // Passing back the cached list returned by the getter changes nothing. Without this
        // return, removeAll below would empty that list before its own items could be added again.
        if (value != null && value == preOrderCampaignLinesRealmList) {
            return;
        }
        // The items are copied into a plain ArrayList before removeAll, because value may be
        // backed by this same OsList and would be empty once it is cleared.
        final List<PreOrderCampaignLine> items = value == null ? null : new java.util.ArrayList<PreOrderCampaignLine>(value);
        osList.removeAll();
        // A null argument leaves the link list empty; it is not turned into a null column.
        if (value == null) {
            return;
        }
        for (PreOrderCampaignLine linkedObject : items) {
            // Each element has to be a proxy, because of the cast on the next line.
            // checkValidObject runs on it before its object key is appended, so elements end up in
            // the list's order.
            proxyState.checkValidObject(linkedObject);
            osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    @Override
    public boolean realmGet$active() {
        proxyState.getRealm$realm().checkIfValid();
        // active is a required boolean column, so no null case exists in its getter or setter.
        return proxyState.getRow$realm().getBoolean(columnInfo.activeColKey);
    }

    @Override
    public void realmSet$active(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.activeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.activeColKey, value);
    }

    @Override
    public int realmGet$sortOrder() {
        proxyState.getRealm$realm().checkIfValid();
        // Read and narrowed the same way as results; a stored long above Integer.MAX_VALUE wraps
        // around.
        return (int) proxyState.getRow$realm().getLong(columnInfo.sortOrderColKey);
    }

    @Override
    public void realmSet$sortOrder(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.sortOrderColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.sortOrderColKey, value);
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Exposes the row binding to copy, JSON and equality code, which use it to reach the realm
        // and the object key.
        return proxyState;
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The schema this class expects for PreOrderCampaignHeader: six persisted properties and
        // no computed ones.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "PreOrderCampaignHeader", false, 6, 0);
        // The three flags of each property are primary key, indexed and required. no is the
        // nullable primary key, which is why its setter refuses changes and the loaders look rows
        // up by it.
        builder.addPersistedProperty("", "no", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "name", RealmFieldType.STRING, false, false, false);
        // results, active and sortOrder are required, matching their primitive types; the JSON
        // loader rejects null for each of them.
        builder.addPersistedProperty("", "results", RealmFieldType.INTEGER, false, false, true);
        // A list of links to PreOrderCampaignLine rows, stored as object keys.
        builder.addPersistedLinkProperty("", "preOrderCampaignLines", RealmFieldType.LIST, "PreOrderCampaignLine");
        builder.addPersistedProperty("", "active", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "sortOrder", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column keys against the schema given here; the keys are only valid for that
     * schema.
     */
    public static PreOrderCampaignHeaderColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PreOrderCampaignHeaderColumnInfo(schemaInfo);
    }

    /**
     * With update the row with the JSON's no is reused, otherwise a new row is made. Only keys
     * present in the JSON are written; linked objects and lists are imported through their proxies.
     */
    @SuppressWarnings("cast")
    public static PreOrderCampaignHeader createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Nothing is excluded on this path, so the list setter also writes while the new object is
        // being built.
        final List<String> excludeFields = Collections.<String> emptyList();
        PreOrderCampaignHeader obj = null;
        // With update set, the JSON's no decides which existing row is reused. Without it, a new
        // row is always created and a clash with an existing key is left to createObjectInternal.
        if (update) {
            Table table = realm.getTable(PreOrderCampaignHeader.class);
            long pkColumnKey = ((PreOrderCampaignHeaderColumnInfo) realm.getSchema().getColumnInfo(PreOrderCampaignHeader.class)).noColKey;
            // isNull is also true when the key is missing. So with update and no "no" in the JSON,
            // the row whose key is null is reused if there is one; only when there is none does
            // the check below throw.
            long objKey = json.isNull("no") ? table.findFirstNull(pkColumnKey) : table.findFirstString(pkColumnKey, json.getString("no"));
            if (objKey != Table.NO_MATCH) {
                obj = realm.get(PreOrderCampaignHeader.class, objKey, false, excludeFields);
            }
        }
        if (obj == null) {
            // A new row needs its primary key up front. A missing key is rejected, while an
            // explicit JSON null creates the row with a null key.
            if (!json.has("no")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'no'.");
            }
            // Default values are accepted for this new row, and the key is converted to a string
            // before it is passed in.
            obj = realm.createObjectInternal(PreOrderCampaignHeader.class, json.isNull("no") ? null : json.getString("no"), true, excludeFields);
        }
        final PreOrderCampaignHeaderRealmProxyInterface objProxy = (PreOrderCampaignHeaderRealmProxyInterface) obj;
        // Absent keys leave the column as it is, whether on the reused row or on the new one. A
        // JSON null clears name.
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        // Null is refused for a required column. The row already exists when this throws, and any
        // keys applied before it have already been written.
        if (json.has("results")) {
            if (json.isNull("results")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'results' to null.");
            }
            objProxy.realmSet$results((int) json.getInt("results"));
        }
        // A JSON null empties the link list through the setter; an array replaces it with that
        // array's entries.
        if (json.has("preOrderCampaignLines")) {
            if (json.isNull("preOrderCampaignLines")) {
                objProxy.realmSet$preOrderCampaignLines(null);
            } else {
                // The list is cleared first, so it ends up holding exactly the array's entries, in
                // array order. For example, three lines become three links even if there were five
                // before.
                objProxy.realmGet$preOrderCampaignLines().clear();
                JSONArray array = json.getJSONArray("preOrderCampaignLines");
                for (int i = 0; i < array.length(); i++) {
                    // Each entry is loaded with the same update flag. PreOrderCampaignLine's
                    // loader makes a new row on every call, so each entry adds a new line row.
                    PreOrderCampaignLine item = PreOrderCampaignLineRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$preOrderCampaignLines().add(item);
                }
            }
        }
        if (json.has("active")) {
            if (json.isNull("active")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'active' to null.");
            }
            objProxy.realmSet$active((boolean) json.getBoolean("active"));
        }
        if (json.has("sortOrder")) {
            if (json.isNull("sortOrder")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sortOrder' to null.");
            }
            objProxy.realmSet$sortOrder((int) json.getInt("sortOrder"));
        }
        return obj;
    }

    /** Reads one object from the stream and imports it as createOrUpdateUsingJsonObject does, without update. */
    public static PreOrderCampaignHeader createUsingJsonStream(Realm realm, android.util.JsonReader reader)
        throws java.io.IOException {
        try {
            // The whole object is read into a JSONObject first, then loaded with update off, so a
            // new row is created for it.
            return createOrUpdateUsingJsonObject(realm, io.realm.internal.android.JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            // JSONException is not an IOException, so it is wrapped to fit this method's throws
            // clause.
            throw new java.io.IOException(e);
        }
    }

    /**
     * A managed object of this realm is returned as it is; otherwise it is copied (with update, onto
     * the row with the same primary key), its links and lists through their proxies' copyOrUpdate.
     */
    public static PreOrderCampaignHeader copyOrUpdate(Realm realm, PreOrderCampaignHeaderColumnInfo columnInfo, PreOrderCampaignHeader object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // An object that is already managed by a realm at the same path is returned unchanged,
        // with no copy. A managed object from another realm file is copied like an unmanaged one.
        if (object instanceof RealmObjectProxy && RealmObject.isManaged(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // The cache maps each source object to its copy for the whole call tree, so an object
        // reached twice is copied only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PreOrderCampaignHeader) cachedRealmObject;
        }
        final PreOrderCampaignHeaderRealmProxyInterface source = (PreOrderCampaignHeaderRealmProxyInterface) object;
        PreOrderCampaignHeader realmObject = null;
        if (update) {
            Table table = realm.getTable(PreOrderCampaignHeader.class);
            // Finds the row by the source's no, checking for a null key separately because a null
            // cannot be passed to the string search.
            long objKey = source.realmGet$no() == null ? table.findFirstNull(columnInfo.noColKey) : table.findFirstString(columnInfo.noColKey, source.realmGet$no());
            if (objKey != Table.NO_MATCH) {
                realmObject = realm.get(PreOrderCampaignHeader.class, objKey, false, Collections.<String> emptyList());
            }
        }
        if (realmObject == null) {
            // The key is set at creation, and default values are refused, so only the setters
            // called below fill the row.
            realmObject = realm.createObjectInternal(PreOrderCampaignHeader.class, source.realmGet$no(), false, Collections.<String> emptyList());
        }
        // The copy is cached before its fields and lines are copied, so a recursive copy that
        // reaches this same source object again gets this row back instead of creating another.
        cache.put(object, (RealmObjectProxy) realmObject);
        final PreOrderCampaignHeaderRealmProxyInterface target = (PreOrderCampaignHeaderRealmProxyInterface) realmObject;
        target.realmSet$name(source.realmGet$name());
        target.realmSet$results(source.realmGet$results());
        // A null list on the source clears the target's list; otherwise every line is copied or
        // reused first, then linked as a whole.
        RealmList<PreOrderCampaignLine> lines = source.realmGet$preOrderCampaignLines();
        if (lines == null) {
            target.realmSet$preOrderCampaignLines(null);
        } else {
            RealmList<PreOrderCampaignLine> managedLines = new RealmList<PreOrderCampaignLine>();
            for (PreOrderCampaignLine item : lines) {
                // Each line goes through the line proxy's copyOrUpdate with the same realm, cache
                // and flags. That returns lines already managed here as they are and copies the
                // rest.
                managedLines.add(PreOrderCampaignLineRealmProxy.copyOrUpdate(realm, (PreOrderCampaignLineRealmProxy.PreOrderCampaignLineColumnInfo) realm.getSchema().getColumnInfo(PreOrderCampaignLine.class), item, update, cache, flags));
            }
            // The managed list built above is a new instance, so the setter's same-instance
            // shortcut does not apply; it clears the link list and appends every key.
            target.realmSet$preOrderCampaignLines(managedLines);
        }
        target.realmSet$active(source.realmGet$active());
        target.realmSet$sortOrder(source.realmGet$sortOrder());
        return realmObject;
    }

    public static long insert(Realm realm, PreOrderCampaignHeader object, Map<RealmModel,Long> cache) {
        // Copies with copyToRealm and records the new row's object key against the source object,
        // so the caller's cache can map objects to keys.
        long objKey = ((RealmObjectProxy) realm.copyToRealm(object)).realmGet$proxyState().getRow$realm().getObjectKey();
        cache.put(object, objKey);
        return objKey;
    }

    public static long insertOrUpdate(Realm realm, PreOrderCampaignHeader object, Map<RealmModel,Long> cache) {
        // Same as insert, except copyToRealmOrUpdate reuses the row that has the same primary key
        // if one exists.
        long objKey = ((RealmObjectProxy) realm.copyToRealmOrUpdate(object)).realmGet$proxyState().getRow$realm().getObjectKey();
        cache.put(object, objKey);
        return objKey;
    }

    /**
     * An unmanaged copy, links and lists included down to maxDepth. The cache keeps the smallest
     * depth each object was reached at.
     */
    public static PreOrderCampaignHeader createDetachedCopy(PreOrderCampaignHeader realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Depths count links from the starting object. Anything past maxDepth, or a null, becomes
        // null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache maps each managed object to its plain copy and the smallest depth it has been
        // reached at.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        PreOrderCampaignHeader unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new PreOrderCampaignHeader();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy already filled at this depth or a shallower one is reused as it is. If it was
            // first filled deeper, it is filled again from here, because its lines may have been
            // cut off at maxDepth.
            if (currentDepth >= cachedObject.minDepth) {
                return (PreOrderCampaignHeader) cachedObject.object;
            }
            unmanagedObject = (PreOrderCampaignHeader) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        PreOrderCampaignHeaderRealmProxyInterface unmanagedCopy = (PreOrderCampaignHeaderRealmProxyInterface) unmanagedObject;
        PreOrderCampaignHeaderRealmProxyInterface realmSource = (PreOrderCampaignHeaderRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$no(realmSource.realmGet$no());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$results(realmSource.realmGet$results());
        // At maxDepth the copy's list is set to null. For example, with maxDepth 0 a header is
        // copied with no lines, while with maxDepth 1 its lines are copied one level down.
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$preOrderCampaignLines(null);
        } else {
            RealmList<PreOrderCampaignLine> managedpreOrderCampaignLinesList = realmSource.realmGet$preOrderCampaignLines();
            RealmList<PreOrderCampaignLine> unmanagedpreOrderCampaignLinesList = new RealmList<PreOrderCampaignLine>();
            // The new list is attached before it is filled, so the copy already refers to it while
            // each line is copied.
            unmanagedCopy.realmSet$preOrderCampaignLines(unmanagedpreOrderCampaignLinesList);
            for (PreOrderCampaignLine item : managedpreOrderCampaignLinesList) {
                unmanagedpreOrderCampaignLinesList.add(PreOrderCampaignLineRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        unmanagedCopy.realmSet$active(realmSource.realmGet$active());
        unmanagedCopy.realmSet$sortOrder(realmSource.realmGet$sortOrder());
        return unmanagedObject;
    }

    @Override
    public boolean equals(Object o) {
        // Two proxies are equal only when they have the same class and point to the same object
        // key in the same table of the realm at the same path; field values are not compared.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PreOrderCampaignHeaderRealmProxy other = (PreOrderCampaignHeaderRealmProxy) o;
        // Paths are compared as strings, so two realms opened at the same path count as one.
        if (!proxyState.getRealm$realm().getPath().equals(other.proxyState.getRealm$realm().getPath())) return false;
        if (!proxyState.getRow$realm().getTable().getName().equals(other.proxyState.getRow$realm().getTable().getName())) return false;
        return proxyState.getRow$realm().getObjectKey() == other.proxyState.getRow$realm().getObjectKey();
    }

    @Override
    public int hashCode() {
        // Built from the same three parts that equals compares, so equal proxies always get equal
        // hash codes.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit key is folded into 32 bits by xoring its high half into its low half; a key
        // of 5 contributes 5.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // A deleted object or a closed realm prints a fixed text instead of reading columns, which
        // would throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PreOrderCampaignHeader = proxy[");
        stringBuilder.append("{no:");
        // Null strings print as the word null.
        stringBuilder.append(realmGet$no() != null ? realmGet$no() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{results:");
        stringBuilder.append(realmGet$results());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{preOrderCampaignLines:");
        // Only the size of the list is printed, for example RealmList<PreOrderCampaignLine>[3];
        // the lines themselves are not read.
        stringBuilder.append("RealmList<PreOrderCampaignLine>[" + realmGet$preOrderCampaignLines().size() + "]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{active:");
        stringBuilder.append(realmGet$active());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sortOrder:");
        stringBuilder.append(realmGet$sortOrder());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
