/*
 * Backs a Category with a database row. Each getter checks that the realm is still valid, then
 * reads the column whose key CategoryColumnInfo resolved from the schema. Each setter writes that
 * column, with a separate path while the object is still being constructed. subCategories links to
 * other Category rows, and parentCategories is the reverse of that link, found by a query on each
 * call. The static helpers import from JSON, copy objects into the realm (recursing through
 * subCategories, with a cache so shared and cyclic references map to one row) and make unmanaged
 * copies down to a depth limit.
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
 * Proxy for Category: a managed Category reads and writes its row through proxyState and the column keys in
 * columnInfo. Links and lists hold the object keys of the linked rows.
 */
public class CategoryRealmProxy extends com.aldatix.models.Category
        implements RealmObjectProxy, CategoryRealmProxyInterface {

    /**
     * Holds the key of each persisted Category column, looked up once by name in the realm's
     * schema, so accessors never search columns by name.
     */
    static final class CategoryColumnInfo extends ColumnInfo {
        long idColKey;
        long nameColKey;
        long subCategoriesColKey;
        long itemCountColKey;
        long isHiddenColKey;
        long itemCardTypeColKey;
        long sortOrderColKey;
        long visualUrlColKey;

        CategoryColumnInfo(OsSchemaInfo schemaInfo) {
            // Sized for the eight persisted columns registered below; the computed
            // parentCategories has no column and so no key.
            super(8);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Category");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.subCategoriesColKey = addColumnDetails("subCategories", "subCategories", objectSchemaInfo);
            this.itemCountColKey = addColumnDetails("itemCount", "itemCount", objectSchemaInfo);
            this.isHiddenColKey = addColumnDetails("isHidden", "isHidden", objectSchemaInfo);
            this.itemCardTypeColKey = addColumnDetails("itemCardType", "itemCardType", objectSchemaInfo);
            this.sortOrderColKey = addColumnDetails("sortOrder", "sortOrder", objectSchemaInfo);
            this.visualUrlColKey = addColumnDetails("visualUrl", "visualUrl", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must be CategoryColumnInfo, or these casts throw ClassCastException;
            // all eight keys are then overwritten in dst.
            final CategoryColumnInfo src = (CategoryColumnInfo) rawSrc;
            final CategoryColumnInfo dst = (CategoryColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.nameColKey = src.nameColKey;
            dst.subCategoriesColKey = src.subCategoriesColKey;
            dst.itemCountColKey = src.itemCountColKey;
            dst.isHiddenColKey = src.isHiddenColKey;
            dst.itemCardTypeColKey = src.itemCardTypeColKey;
            dst.sortOrderColKey = src.sortOrderColKey;
            dst.visualUrlColKey = src.visualUrlColKey;
        }
    }

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo hands back this same instance
     * on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both columnInfo and proxyState stay null until realm$injectObjectContext fills them, and
     * every instance method dereferences proxyState.
     */
    private CategoryColumnInfo columnInfo;
    private ProxyState<Category> proxyState;
    /**
     * Created by the first realmGet$subCategories and reused after that; realmSet$subCategories
     * compares against it to detect a list being assigned to itself.
     */
    private RealmList<Category> subCategoriesRealmList;

    CategoryRealmProxy() {
        // proxyState is dereferenced here, so realm$injectObjectContext must already have run.
        // Marking construction finished moves every setter off its default-value path and onto the
        // checked write path.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call returns early, keeping the realm and row set by the first.
        if (this.proxyState != null) {
            return;
        }
        // The realm, row, column info and import options all come from BaseRealm.objectContext,
        // which must hold this object's context when this runs.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (CategoryColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Category>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public String realmGet$id() {
        // Every getter checks the realm first and only then reads the row.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    @Override
    public void realmSet$id(String value) {
        // During construction the call is ignored. Once the object is built, any call throws after
        // the validity check, even one passing the current value.
        if (proxyState.isUnderConstruction()) {
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    @Override
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            // When acceptDefaultValue is false, writes made before construction finishes are
            // dropped, so the row keeps what it was created with.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // The construction path writes through the table with true as the last argument,
                // marking the value as a default. The later path writes through the row.
                row.getTable().setNull(columnInfo.nameColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.nameColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // A null String needs setNull; setString is only given non-null values.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
        }
    }

    @Override
    public RealmList<Category> realmGet$subCategories() {
        proxyState.getRealm$realm().checkIfValid();
        // Later calls return the same wrapper; the native list is fetched only on the first call.
        if (subCategoriesRealmList != null) {
            return subCategoriesRealmList;
        }
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.subCategoriesColKey);
        subCategoriesRealmList = new RealmList<Category>(Category.class, osList, proxyState.getRealm$realm());
        return subCategoriesRealmList;
    }

    /** While under construction unmanaged elements are copied into the realm first. */
    @Override
    public void realmSet$subCategories(RealmList<Category> value) {
        if (proxyState.isUnderConstruction()) {
            // Skipped entirely when defaults are not accepted or when the import excluded this
            // field.
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("subCategories")) {
                return;
            }
            // An unmanaged list may hold plain objects with no row. Each element that is not
            // already managed is copied in with copyToRealm, and nulls are kept, so the link loop
            // below finds rows.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Category> original = value;
                value = new RealmList<Category>();
                for (Category item : original) {
                    value.add(item == null || RealmObject.isManaged(item) ? item : realm.copyToRealm(item));
                }
            }
        }
        // After construction the elements are used as given and are not copied in here; each is
        // still passed to checkValidObject before linking.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.subCategoriesColKey);
        // Assigning the cached wrapper back to itself does nothing; clearing first would empty the
        // very list being read.
        if (value != null && value == subCategoriesRealmList) {
            return;
        }
        // The elements are snapshotted before removeAll, so they stay readable even if value is
        // another managed view of this same native list.
        final List<Category> items = value == null ? null : new java.util.ArrayList<Category>(value);
        osList.removeAll();
        // A null value leaves the list cleared.
        if (value == null) {
            return;
        }
        // Each link is stored as the element row's object key, in iteration order; an element that
        // appears twice is added twice.
        for (Category linkedObject : items) {
            proxyState.checkValidObject(linkedObject);
            osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    @Override
    public int realmGet$itemCount() {
        proxyState.getRealm$realm().checkIfValid();
        // The column holds a 64-bit integer that is narrowed to int on read. Every setter shown
        // writes only int values, so the narrowing loses nothing for them.
        return (int) proxyState.getRow$realm().getLong(columnInfo.itemCountColKey);
    }

    @Override
    public void realmSet$itemCount(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // An int has no null case, so only the default-value flag and acceptDefaultValue
            // decide what happens during construction.
            row.getTable().setLong(columnInfo.itemCountColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.itemCountColKey, value);
    }

    @Override
    public Boolean realmGet$isHidden() {
        proxyState.getRealm$realm().checkIfValid();
        // isHidden is a nullable Boolean column, so a null cell comes back as null, not false.
        if (proxyState.getRow$realm().isNull(columnInfo.isHiddenColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.isHiddenColKey);
    }

    @Override
    public void realmSet$isHidden(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // A null Boolean is stored as a null cell rather than unboxed, which would throw
            // NullPointerException.
            if (value == null) {
                row.getTable().setNull(columnInfo.isHiddenColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.isHiddenColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isHiddenColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.isHiddenColKey, value);
        }
    }

    @Override
    public int realmGet$itemCardType() {
        proxyState.getRealm$realm().checkIfValid();
        // Same int narrowing as itemCount, and for the same reason it is lossless for values
        // written by this class.
        return (int) proxyState.getRow$realm().getLong(columnInfo.itemCardTypeColKey);
    }

    @Override
    public void realmSet$itemCardType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.itemCardTypeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.itemCardTypeColKey, value);
    }

    @Override
    public int realmGet$sortOrder() {
        proxyState.getRealm$realm().checkIfValid();
        // Same int narrowing as itemCount; sortOrder is only ever written from an int.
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
    public String realmGet$visualUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.visualUrlColKey);
    }

    @Override
    public void realmSet$visualUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Nullable like name: null clears the cell during construction and afterwards alike.
            if (value == null) {
                row.getTable().setNull(columnInfo.visualUrlColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.visualUrlColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.visualUrlColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.visualUrlColKey, value);
        }
    }

    /** The Category objects whose subCategories hold this one. */
    @Override
    public RealmResults<Category> realmGet$parentCategories() {
        // Nothing is stored on this row; every call builds a new RealmResults from a backlink
        // query over Category.subCategories.
        BaseRealm realm = proxyState.getRealm$realm();
        realm.checkIfValid();
        return RealmResults.createBacklinkResults(realm, proxyState.getRow$realm(), Category.class, "subCategories");
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Returns null if realm$injectObjectContext has not run yet.
        return proxyState;
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Sized for the eight persisted properties and one computed property added below; adding
        // or removing a property changes these counts.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Category", false, 8, 1);
        // id is the primary key and is not required, so null is a valid key value; this matches
        // the findFirstNull lookups during import and copy.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "name", RealmFieldType.STRING, false, false, false);
        // The list links back to Category itself, which is what lets the copy and detach methods
        // recurse.
        builder.addPersistedLinkProperty("", "subCategories", RealmFieldType.LIST, "Category");
        // itemCount, itemCardType and sortOrder are required, which is why a JSON null for any of
        // them throws instead of clearing the field.
        builder.addPersistedProperty("", "itemCount", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "isHidden", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "itemCardType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "sortOrder", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "visualUrl", RealmFieldType.STRING, false, false, false);
        // parentCategories gets no column; it is defined as the Category rows whose subCategories
        // link to this one.
        builder.addComputedLinkProperty("parentCategories", "Category", "subCategories");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static CategoryColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CategoryColumnInfo(schemaInfo);
    }

    /**
     * With update the row with the JSON's id is reused, otherwise a new row is made. Only keys
     * present in the JSON are written; linked objects and lists are imported through their proxies.
     */
    @SuppressWarnings("cast")
    public static Category createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No fields are excluded during JSON import, so no setter is skipped because of exclusion.
        final List<String> excludeFields = Collections.<String> emptyList();
        Category obj = null;
        if (update) {
            Table table = realm.getTable(Category.class);
            long pkColumnKey = ((CategoryColumnInfo) realm.getSchema().getColumnInfo(Category.class)).idColKey;
            // org.json isNull is true both for a JSON null and for an absent key. Either way the
            // lookup targets the first row whose id is null.
            long objKey = json.isNull("id") ? table.findFirstNull(pkColumnKey) : table.findFirstString(pkColumnKey, json.getString("id"));
            if (objKey != Table.NO_MATCH) {
                obj = realm.get(Category.class, objKey, false, excludeFields);
            }
        }
        if (obj == null) {
            // A new row requires the id key to be present, though its value may be null; the id is
            // written when the row is created and not through realmSet$id.
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            obj = realm.createObjectInternal(Category.class, json.isNull("id") ? null : json.getString("id"), true, excludeFields);
        }
        // Only keys present in the JSON are written, so fields missing from the JSON keep their
        // current values on a reused row.
        final CategoryRealmProxyInterface objProxy = (CategoryRealmProxyInterface) obj;
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("subCategories")) {
            if (json.isNull("subCategories")) {
                objProxy.realmSet$subCategories(null);
            } else {
                // A non-null array replaces the list. The list is cleared, then each element is
                // imported recursively with the same update flag, so nested categories are created
                // or matched by their own ids. An empty array leaves the list empty.
                objProxy.realmGet$subCategories().clear();
                JSONArray array = json.getJSONArray("subCategories");
                for (int i = 0; i < array.length(); i++) {
                    Category item = CategoryRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    // realmGet$subCategories returns the cached wrapper, so every add appends to
                    // the same list.
                    objProxy.realmGet$subCategories().add(item);
                }
            }
        }
        if (json.has("itemCount")) {
            if (json.isNull("itemCount")) {
                // The exception is thrown mid-import, and writes already made for earlier keys of
                // this object are not undone here.
                throw new IllegalArgumentException("Trying to set non-nullable field 'itemCount' to null.");
            }
            // json.getInt accepts any number and truncates a fractional one, so 3.7 is stored as
            // 3.
            objProxy.realmSet$itemCount((int) json.getInt("itemCount"));
        }
        if (json.has("isHidden")) {
            if (json.isNull("isHidden")) {
                objProxy.realmSet$isHidden(null);
            } else {
                objProxy.realmSet$isHidden((boolean) json.getBoolean("isHidden"));
            }
        }
        if (json.has("itemCardType")) {
            if (json.isNull("itemCardType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'itemCardType' to null.");
            }
            objProxy.realmSet$itemCardType((int) json.getInt("itemCardType"));
        }
        if (json.has("sortOrder")) {
            if (json.isNull("sortOrder")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sortOrder' to null.");
            }
            objProxy.realmSet$sortOrder((int) json.getInt("sortOrder"));
        }
        if (json.has("visualUrl")) {
            if (json.isNull("visualUrl")) {
                objProxy.realmSet$visualUrl(null);
            } else {
                objProxy.realmSet$visualUrl((String) json.getString("visualUrl"));
            }
        }
        return obj;
    }

    /** Reads one object from the stream and imports it as createOrUpdateUsingJsonObject does, without update. */
    public static Category createUsingJsonStream(Realm realm, android.util.JsonReader reader)
        throws java.io.IOException {
        // The whole object is read into a JSONObject first, so the reader is consumed to the end
        // of that object. JSON errors surface as IOException with the JSONException as the cause.
        try {
            return createOrUpdateUsingJsonObject(realm, io.realm.internal.android.JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new java.io.IOException(e);
        }
    }

    /**
     * A managed object of this realm is returned as it is; otherwise it is copied (with update, onto
     * the row with the same primary key), its links and lists through their proxies' copyOrUpdate.
     */
    public static Category copyOrUpdate(Realm realm, CategoryColumnInfo columnInfo, Category object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Realms are compared by file path, so a managed object from another realm file is copied
        // like an unmanaged one.
        if (object instanceof RealmObjectProxy && RealmObject.isManaged(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // The cache maps each source already handled in this copy to its target, so a category
        // referenced twice maps to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Category) cachedRealmObject;
        }
        final List<String> excludeFields = Collections.<String> emptyList();
        CategoryRealmProxyInterface source = (CategoryRealmProxyInterface) object;
        String pk = source.realmGet$id();
        Category realmObject = null;
        if (update) {
            Table table = realm.getTable(Category.class);
            // With update, a null id matches the first row whose key is null, the same rule the
            // JSON import uses.
            long objKey = pk == null ? table.findFirstNull(columnInfo.idColKey) : table.findFirstString(columnInfo.idColKey, pk);
            if (objKey != Table.NO_MATCH) {
                realmObject = realm.get(Category.class, objKey, false, excludeFields);
            }
        }
        if (realmObject == null) {
            realmObject = realm.createObjectInternal(Category.class, pk, false, excludeFields);
        }
        // The target is cached before its list is copied. If A's subCategories contains A, the
        // recursive call finds A in the cache and returns the target instead of recursing forever.
        cache.put(object, (RealmObjectProxy) realmObject);
        CategoryRealmProxyInterface target = (CategoryRealmProxyInterface) realmObject;
        target.realmSet$name(source.realmGet$name());
        // Each element is copied with the same update flag and cache, then the whole managed list
        // replaces the target's list; a null source list clears it.
        RealmList<Category> subCategoriesList = source.realmGet$subCategories();
        if (subCategoriesList == null) {
            target.realmSet$subCategories(null);
        } else {
            RealmList<Category> managedSubCategories = new RealmList<Category>();
            for (Category item : subCategoriesList) {
                managedSubCategories.add(copyOrUpdate(realm, columnInfo, item, update, cache, flags));
            }
            target.realmSet$subCategories(managedSubCategories);
        }
        target.realmSet$itemCount(source.realmGet$itemCount());
        target.realmSet$isHidden(source.realmGet$isHidden());
        target.realmSet$itemCardType(source.realmGet$itemCardType());
        target.realmSet$sortOrder(source.realmGet$sortOrder());
        target.realmSet$visualUrl(source.realmGet$visualUrl());
        return realmObject;
    }

    public static long insert(Realm realm, Category object, Map<RealmModel,Long> cache) {
        // Goes through copyToRealm rather than writing columns directly, then records the new
        // row's object key in the cache under the source object.
        long objKey = ((RealmObjectProxy) realm.copyToRealm(object)).realmGet$proxyState().getRow$realm().getObjectKey();
        cache.put(object, objKey);
        return objKey;
    }

    public static long insertOrUpdate(Realm realm, Category object, Map<RealmModel,Long> cache) {
        // Same as insert, but through copyToRealmOrUpdate, so an existing row with the same id can
        // be reused.
        long objKey = ((RealmObjectProxy) realm.copyToRealmOrUpdate(object)).realmGet$proxyState().getRow$realm().getObjectKey();
        cache.put(object, objKey);
        return objKey;
    }

    /**
     * An unmanaged copy, links and lists included down to maxDepth. The cache keeps the smallest
     * depth each object was reached at.
     */
    public static Category createDetachedCopy(Category realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The root is always copied when maxDepth is 0 or more. At maxDepth the list itself is set
        // to null, so with maxDepth 1 the root's children are copied but their own lists are null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Category unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Category();
            // Cached before its fields are filled, so a cycle back to this object returns this
            // copy instead of recursing.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A later visit at the same or a greater depth reuses the earlier copy. A shallower
            // visit refills that copy and lowers minDepth, so its list goes deeper. For example,
            // with maxDepth 2, X first reached at depth 2 has a null list; reached again at depth
            // 1, it gets children copied at depth 2.
            if (currentDepth >= cachedObject.minDepth) {
                return (Category) cachedObject.object;
            }
            unmanagedObject = (Category) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        CategoryRealmProxyInterface unmanagedCopy = (CategoryRealmProxyInterface) unmanagedObject;
        CategoryRealmProxyInterface realmSource = (CategoryRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$subCategories(null);
        } else {
            RealmList<Category> managedsubCategoriesList = realmSource.realmGet$subCategories();
            RealmList<Category> unmanagedsubCategoriesList = new RealmList<Category>();
            // The empty list is attached before it is filled, and elements are added in source
            // order.
            unmanagedCopy.realmSet$subCategories(unmanagedsubCategoriesList);
            for (Category item : managedsubCategoriesList) {
                // Each child goes one level deeper and shares the cache, so repeated or cyclic
                // children resolve to one copy.
                unmanagedsubCategoriesList.add(CategoryRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        unmanagedCopy.realmSet$itemCount(realmSource.realmGet$itemCount());
        unmanagedCopy.realmSet$isHidden(realmSource.realmGet$isHidden());
        unmanagedCopy.realmSet$itemCardType(realmSource.realmGet$itemCardType());
        unmanagedCopy.realmSet$sortOrder(realmSource.realmGet$sortOrder());
        unmanagedCopy.realmSet$visualUrl(realmSource.realmGet$visualUrl());
        return unmanagedObject;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Proxies are equal only when they share a realm file, a table and an object key, whatever
        // their field values. An unmanaged Category never equals a proxy because the classes
        // differ.
        if (o == null || getClass() != o.getClass()) return false;
        CategoryRealmProxy other = (CategoryRealmProxy) o;
        if (!proxyState.getRealm$realm().getPath().equals(other.proxyState.getRealm$realm().getPath())) return false;
        if (!proxyState.getRow$realm().getTable().getName().equals(other.proxyState.getRow$realm().getTable().getName())) return false;
        return proxyState.getRow$realm().getObjectKey() == other.proxyState.getRow$realm().getObjectKey();
    }

    @Override
    public int hashCode() {
        // Hashes the same three parts that equals compares, so equal proxies hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The key's high and low 32 bits are XORed into an int; a key of 5 contributes 5.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // When isValid is false, the row is never read and a fixed text is returned.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Category = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subCategories:");
        // The list shows only its size, such as RealmList<Category>[3], and never its elements, so
        // a cycle in subCategories cannot make toString recurse.
        stringBuilder.append("RealmList<Category>[" + realmGet$subCategories().size() + "]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{itemCount:");
        stringBuilder.append(realmGet$itemCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isHidden:");
        stringBuilder.append(realmGet$isHidden() != null ? realmGet$isHidden() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{itemCardType:");
        stringBuilder.append(realmGet$itemCardType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sortOrder:");
        stringBuilder.append(realmGet$sortOrder());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{visualUrl:");
        stringBuilder.append(realmGet$visualUrl() != null ? realmGet$visualUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
