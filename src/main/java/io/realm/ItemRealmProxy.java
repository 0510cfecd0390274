/*
 * Maps the Item model onto one row of a Realm table. Once realm$injectObjectContext has supplied
 * columnInfo and proxyState, each realmGet$ or realmSet$ accessor checks that the realm is usable
 * and then reads or writes a single column. While the object is still under construction, a setter
 * either drops its value or writes it as a default, and it first copies any unmanaged linked
 * objects into the realm. The static methods build the expected schema and the column keys, import
 * Items from JSON, copy Items into a realm through the same setters, and make unmanaged copies
 * down to a given depth. Equality and hashing use the realm path, the table name and the object
 * key.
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
 * Proxy for Item: a managed Item reads and writes its row through proxyState and the column keys in
 * columnInfo. Links and lists hold the object keys of the linked rows.
 */
public class ItemRealmProxy extends com.aldatix.models.Item
        implements RealmObjectProxy, ItemRealmProxyInterface {

    /**
     * Holds the key of each of the 46 Item columns as resolved in one opened schema, so the
     * accessors address columns by key rather than by name. The keys belong to the schema they
     * came from: a proxy receives its instance from the object context, and the static copy
     * helpers fetch theirs through realm.getSchema().
     */
    static final class ItemColumnInfo extends ColumnInfo {
        long idColKey;
        long itemNameColKey;
        long descriptionColKey;
        long defaultDescriptionColKey;
        long searchInMultipleLanguageTextColKey;
        long searchInMultipleLanguageDiacriticTextColKey;
        long translationsColKey;
        long brandColKey;
        long categoryColKey;
        long subCategoryIdColKey;
        long subCategoryNameColKey;
        long discountGroupColKey;
        long visualColKey;
        long itemVisualsColKey;
        long baseUnitOfMeasureColKey;
        long salesunitOfMeasureColKey;
        long itemUnitOfMeasuresColKey;
        long mesaurementDescriptionColKey;
        long vatPercentageColKey;
        long isHiddenColKey;
        long isNewColKey;
        long isDeletedColKey;
        long isLikedColKey;
        long isDepositColKey;
        long hasDepositColKey;
        long hasPromotionColKey;
        long recentlyPurchasedColKey;
        long lastPurchaseDateColKey;
        long soldToCustomerColKey;
        long inventoryQuantityColKey;
        long stockTextColKey;
        long nutritionalValuesColKey;
        long ingredientColKey;
        long detailColKey;
        long attributesColKey;
        long visibilityGroupColKey;
        long visibilityGroupsColKey;
        long recommendedPriceColKey;
        long unitPriceColKey;
        long costColKey;
        long allowInvoiceDiscountColKey;
        long productListLayoutTypeColKey;
        long shipsFromColKey;
        long qtyInKgFrom128EanColKey;
        long sortOrderColKey;
        long sortOrderForNewItemsColKey;

        /**
         * Resolves each key by name from the Item entry of the given schema. Both name arguments
         * to addColumnDetails are identical for every column, so the Java field name and the
         * stored column name match. The 46 passed to the superclass equals the number of keys
         * resolved here.
         */
        ItemColumnInfo(OsSchemaInfo schemaInfo) {
            super(46);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Item");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.itemNameColKey = addColumnDetails("itemName", "itemName", objectSchemaInfo);
            this.descriptionColKey = addColumnDetails("description", "description", objectSchemaInfo);
            this.defaultDescriptionColKey = addColumnDetails("defaultDescription", "defaultDescription", objectSchemaInfo);
            this.searchInMultipleLanguageTextColKey = addColumnDetails("searchInMultipleLanguageText", "searchInMultipleLanguageText", objectSchemaInfo);
            this.searchInMultipleLanguageDiacriticTextColKey = addColumnDetails("searchInMultipleLanguageDiacriticText", "searchInMultipleLanguageDiacriticText", objectSchemaInfo);
            this.translationsColKey = addColumnDetails("translations", "translations", objectSchemaInfo);
            this.brandColKey = addColumnDetails("brand", "brand", objectSchemaInfo);
            this.categoryColKey = addColumnDetails("category", "category", objectSchemaInfo);
            this.subCategoryIdColKey = addColumnDetails("subCategoryId", "subCategoryId", objectSchemaInfo);
            this.subCategoryNameColKey = addColumnDetails("subCategoryName", "subCategoryName", objectSchemaInfo);
            this.discountGroupColKey = addColumnDetails("discountGroup", "discountGroup", objectSchemaInfo);
            this.visualColKey = addColumnDetails("visual", "visual", objectSchemaInfo);
            this.itemVisualsColKey = addColumnDetails("itemVisuals", "itemVisuals", objectSchemaInfo);
            this.baseUnitOfMeasureColKey = addColumnDetails("baseUnitOfMeasure", "baseUnitOfMeasure", objectSchemaInfo);
            this.salesunitOfMeasureColKey = addColumnDetails("salesunitOfMeasure", "salesunitOfMeasure", objectSchemaInfo);
            this.itemUnitOfMeasuresColKey = addColumnDetails("itemUnitOfMeasures", "itemUnitOfMeasures", objectSchemaInfo);
            this.mesaurementDescriptionColKey = addColumnDetails("mesaurementDescription", "mesaurementDescription", objectSchemaInfo);
            this.vatPercentageColKey = addColumnDetails("vatPercentage", "vatPercentage", objectSchemaInfo);
            this.isHiddenColKey = addColumnDetails("isHidden", "isHidden", objectSchemaInfo);
            this.isNewColKey = addColumnDetails("isNew", "isNew", objectSchemaInfo);
            this.isDeletedColKey = addColumnDetails("isDeleted", "isDeleted", objectSchemaInfo);
            this.isLikedColKey = addColumnDetails("isLiked", "isLiked", objectSchemaInfo);
            this.isDepositColKey = addColumnDetails("isDeposit", "isDeposit", objectSchemaInfo);
            this.hasDepositColKey = addColumnDetails("hasDeposit", "hasDeposit", objectSchemaInfo);
            this.hasPromotionColKey = addColumnDetails("hasPromotion", "hasPromotion", objectSchemaInfo);
            this.recentlyPurchasedColKey = addColumnDetails("recentlyPurchased", "recentlyPurchased", objectSchemaInfo);
            this.lastPurchaseDateColKey = addColumnDetails("lastPurchaseDate", "lastPurchaseDate", objectSchemaInfo);
            this.soldToCustomerColKey = addColumnDetails("soldToCustomer", "soldToCustomer", objectSchemaInfo);
            this.inventoryQuantityColKey = addColumnDetails("inventoryQuantity", "inventoryQuantity", objectSchemaInfo);
            this.stockTextColKey = addColumnDetails("stockText", "stockText", objectSchemaInfo);
            this.nutritionalValuesColKey = addColumnDetails("nutritionalValues", "nutritionalValues", objectSchemaInfo);
            this.ingredientColKey = addColumnDetails("ingredient", "ingredient", objectSchemaInfo);
            this.detailColKey = addColumnDetails("detail", "detail", objectSchemaInfo);
            this.attributesColKey = addColumnDetails("attributes", "attributes", objectSchemaInfo);
            this.visibilityGroupColKey = addColumnDetails("visibilityGroup", "visibilityGroup", objectSchemaInfo);
            this.visibilityGroupsColKey = addColumnDetails("visibilityGroups", "visibilityGroups", objectSchemaInfo);
            this.recommendedPriceColKey = addColumnDetails("recommendedPrice", "recommendedPrice", objectSchemaInfo);
            this.unitPriceColKey = addColumnDetails("unitPrice", "unitPrice", objectSchemaInfo);
            this.costColKey = addColumnDetails("cost", "cost", objectSchemaInfo);
            this.allowInvoiceDiscountColKey = addColumnDetails("allowInvoiceDiscount", "allowInvoiceDiscount", objectSchemaInfo);
            this.productListLayoutTypeColKey = addColumnDetails("productListLayoutType", "productListLayoutType", objectSchemaInfo);
            this.shipsFromColKey = addColumnDetails("shipsFrom", "shipsFrom", objectSchemaInfo);
            this.qtyInKgFrom128EanColKey = addColumnDetails("qthWvOcRuzq313Opk", "qthWvOcRuzq313Opk", objectSchemaInfo);
            this.sortOrderColKey = addColumnDetails("sortOrder", "sortOrder", objectSchemaInfo);
            this.sortOrderForNewItemsColKey = addColumnDetails("sortOrderForNewItems", "sortOrderForNewItems", objectSchemaInfo);
        }

        /**
         * Overwrites every key in the destination with the source's key, one field at a time. Both
         * arguments must be ItemColumnInfo, or the casts throw ClassCastException. A key field
         * added to the class but left out of this list would keep its old value in the destination
         * after a copy.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ItemColumnInfo src = (ItemColumnInfo) rawSrc;
            final ItemColumnInfo dst = (ItemColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.itemNameColKey = src.itemNameColKey;
            dst.descriptionColKey = src.descriptionColKey;
            dst.defaultDescriptionColKey = src.defaultDescriptionColKey;
            dst.searchInMultipleLanguageTextColKey = src.searchInMultipleLanguageTextColKey;
            dst.searchInMultipleLanguageDiacriticTextColKey = src.searchInMultipleLanguageDiacriticTextColKey;
            dst.translationsColKey = src.translationsColKey;
            dst.brandColKey = src.brandColKey;
            dst.categoryColKey = src.categoryColKey;
            dst.subCategoryIdColKey = src.subCategoryIdColKey;
            dst.subCategoryNameColKey = src.subCategoryNameColKey;
            dst.discountGroupColKey = src.discountGroupColKey;
            dst.visualColKey = src.visualColKey;
            dst.itemVisualsColKey = src.itemVisualsColKey;
            dst.baseUnitOfMeasureColKey = src.baseUnitOfMeasureColKey;
            dst.salesunitOfMeasureColKey = src.salesunitOfMeasureColKey;
            dst.itemUnitOfMeasuresColKey = src.itemUnitOfMeasuresColKey;
            dst.mesaurementDescriptionColKey = src.mesaurementDescriptionColKey;
            dst.vatPercentageColKey = src.vatPercentageColKey;
            dst.isHiddenColKey = src.isHiddenColKey;
            dst.isNewColKey = src.isNewColKey;
            dst.isDeletedColKey = src.isDeletedColKey;
            dst.isLikedColKey = src.isLikedColKey;
            dst.isDepositColKey = src.isDepositColKey;
            dst.hasDepositColKey = src.hasDepositColKey;
            dst.hasPromotionColKey = src.hasPromotionColKey;
            dst.recentlyPurchasedColKey = src.recentlyPurchasedColKey;
            dst.lastPurchaseDateColKey = src.lastPurchaseDateColKey;
            dst.soldToCustomerColKey = src.soldToCustomerColKey;
            dst.inventoryQuantityColKey = src.inventoryQuantityColKey;
            dst.stockTextColKey = src.stockTextColKey;
            dst.nutritionalValuesColKey = src.nutritionalValuesColKey;
            dst.ingredientColKey = src.ingredientColKey;
            dst.detailColKey = src.detailColKey;
            dst.attributesColKey = src.attributesColKey;
            dst.visibilityGroupColKey = src.visibilityGroupColKey;
            dst.visibilityGroupsColKey = src.visibilityGroupsColKey;
            dst.recommendedPriceColKey = src.recommendedPriceColKey;
            dst.unitPriceColKey = src.unitPriceColKey;
            dst.costColKey = src.costColKey;
            dst.allowInvoiceDiscountColKey = src.allowInvoiceDiscountColKey;
            dst.productListLayoutTypeColKey = src.productListLayoutTypeColKey;
            dst.shipsFromColKey = src.shipsFromColKey;
            dst.qtyInKgFrom128EanColKey = src.qtyInKgFrom128EanColKey;
            dst.sortOrderColKey = src.sortOrderColKey;
            dst.sortOrderForNewItemsColKey = src.sortOrderForNewItemsColKey;
        }
    }

    /**
     * Built once, when the class is initialised, and shared by every caller of
     * getExpectedObjectSchemaInfo. It describes the table this class expects, which is not
     * necessarily the table found in an opened file.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys of the realm this proxy belongs to, set by realm$injectObjectContext. Every
     * accessor reads its key from here, so an accessor called before injection fails with
     * NullPointerException.
     */
    private ItemColumnInfo columnInfo;
    /**
     * Holds the realm, the row, the construction flag, the default-value switch and the excluded
     * field names. It is null until realm$injectObjectContext runs, and that null check is also
     * what stops a second injection from replacing it.
     */
    private ProxyState<Item> proxyState;
    /**
     * One lazily created wrapper per list column, reused by the list getters; each stays null
     * until its getter is first called. The list setters compare an incoming list against these by
     * identity, so that writing a list onto its own column does nothing.
     */
    private RealmList<ItemTranslation> translationsRealmList;
    private RealmList<Visual> itemVisualsRealmList;
    private RealmList<UnitOfMeasure> itemUnitOfMeasuresRealmList;
    private RealmList<NutritionalValue> nutritionalValuesRealmList;
    private RealmList<ItemAttribute> attributesRealmList;
    private RealmList<VisibilityGroup> visibilityGroupsRealmList;

    /**
     * The body sets no state of its own. proxyState has to be filled by realm$injectObjectContext
     * before this line runs, or the call throws NullPointerException. Ending construction here
     * switches every setter from the default-value path to direct row writes, and makes
     * realmSet$id throw from then on.
     */
    ItemRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the realm, the row, the default-value switch and the excluded field names from the
     * context prepared for this object into a new ProxyState, and takes the column keys from the
     * same context. The early return makes any later call a no-op, so the proxy keeps the state
     * injected first for its whole life.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ItemColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Item>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * The primary key column, read like any other string column. It may be null, because the
     * schema marks id as not required.
     */
    @Override
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * During construction the call is ignored, because the key was already fixed when the row was
     * created with its primary key value. After construction every call throws RealmException,
     * even when the value equals the stored one. checkIfValid runs first, so on a closed realm the
     * validity error is raised instead.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Like the other string getters, this returns null for a null cell. checkIfValid runs before
     * each read, so a closed realm, or a call from a thread the realm does not belong to, fails
     * before the row is touched.
     */
    @Override
    public String realmGet$itemName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.itemNameColKey);
    }

    /**
     * Under construction, meaning before the proxy constructor has called setConstructionFinished,
     * the value is either dropped or written to the table as a default. After construction the
     * realm is checked and the row is updated in place. Null clears the cell, which the schema
     * allows for every String column of Item.
     */
    @Override
    public void realmSet$itemName(String value) {
        if (proxyState.isUnderConstruction()) {
            // When default values are not accepted, the call returns without writing anything, and
            // the cell keeps the value it had when the row was created.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // Writes through the table by object key rather than through the Row, passing true
                // as the default flag.
                row.getTable().setNull(columnInfo.itemNameColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.itemNameColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        // From here on the object is complete, so the realm is checked before each direct write to
        // the row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.itemNameColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.itemNameColKey, value);
        }
    }

    @Override
    public String realmGet$description() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.descriptionColKey);
    }

    /**
     * Follows the same path as itemName: dropped or written as a default under construction,
     * otherwise checked and written straight to the row.
     */
    @Override
    public void realmSet$description(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.descriptionColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.descriptionColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.descriptionColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.descriptionColKey, value);
        }
    }

    @Override
    public String realmGet$defaultDescription() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.defaultDescriptionColKey);
    }

    /**
     * Nullable text written like description. The JSON import clears it only when the key is
     * present with an explicit null; an absent key leaves it unchanged.
     */
    @Override
    public void realmSet$defaultDescription(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.defaultDescriptionColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.defaultDescriptionColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.defaultDescriptionColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.defaultDescriptionColKey, value);
        }
    }

    @Override
    public String realmGet$searchInMultipleLanguageText() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.searchInMultipleLanguageTextColKey);
    }

    /**
     * Same two-phase write as the other string setters. The stored text is kept exactly as given;
     * nothing is normalised on the way in.
     */
    @Override
    public void realmSet$searchInMultipleLanguageText(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.searchInMultipleLanguageTextColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.searchInMultipleLanguageTextColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.searchInMultipleLanguageTextColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.searchInMultipleLanguageTextColKey, value);
        }
    }

    @Override
    public String realmGet$searchInMultipleLanguageDiacriticText() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.searchInMultipleLanguageDiacriticTextColKey);
    }

    /**
     * Same two-phase write. Like searchInMultipleLanguageText, this is a plain nullable string
     * column in the schema, with no index.
     */
    @Override
    public void realmSet$searchInMultipleLanguageDiacriticText(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.searchInMultipleLanguageDiacriticTextColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.searchInMultipleLanguageDiacriticTextColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.searchInMultipleLanguageDiacriticTextColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.searchInMultipleLanguageDiacriticTextColKey, value);
        }
    }

    /**
     * After the first call, returns the same RealmList instance, built over the OsList of the
     * translations column. The list is live: adding or removing through it changes the stored
     * links directly, and such changes need a write transaction like any other managed write.
     */
    @Override
    public RealmList<ItemTranslation> realmGet$translations() {
        proxyState.getRealm$realm().checkIfValid();
        // The cached wrapper is what realmSet$translations compares against to detect a list being
        // set onto itself.
        if (translationsRealmList != null) {
            return translationsRealmList;
        }
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.translationsColKey);
        translationsRealmList = new RealmList<ItemTranslation>(ItemTranslation.class, osList, proxyState.getRealm$realm());
        return translationsRealmList;
    }

    /** While under construction unmanaged elements are copied into the realm first. */
    @Override
    public void realmSet$translations(RealmList<ItemTranslation> value) {
        if (proxyState.isUnderConstruction()) {
            // Under construction, the list is skipped when default values are refused or when
            // translations is among the excluded field names.
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("translations")) {
                return;
            }
            // An unmanaged list is rebuilt so that its elements are managed. Unmanaged elements
            // are copied with copyToRealm, while managed elements and nulls are kept as they are.
            // For example, [a unmanaged, b managed] becomes [copy of a, b]. This copying happens
            // only under construction; after construction, every element of a passed list must
            // already be managed.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<ItemTranslation> original = value;
                value = new RealmList<ItemTranslation>();
                for (ItemTranslation item : original) {
                    value.add(item == null || RealmObject.isManaged(item) ? item : realm.copyToRealm(item));
                }
            }
        }
        // Both the construction path and the normal path continue here, so a list set during
        // construction is written directly through OsList, with no default flag.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.translationsColKey);
        // Setting the cached wrapper onto its own column returns at once, which avoids clearing
        // the links and then adding them back.
        if (value != null && value == translationsRealmList) {
            return;
        }
        // The elements are copied into an ArrayList before removeAll, because a managed list over
        // this same column, held by a different wrapper, would otherwise be emptied before it is
        // read.
        final List<ItemTranslation> items = value == null ? null : new java.util.ArrayList<ItemTranslation>(value);
        // The column is cleared before any element is checked. Null therefore leaves the list
        // empty, and an element that fails the check below leaves linked only the elements that
        // came before it.
        osList.removeAll();
        if (value == null) {
            return;
        }
        // checkValidObject rejects any element that is not a valid managed object of this realm.
        // Only each element's object key is stored, in list order, so an element that appears
        // twice is stored as a repeated key.
        for (ItemTranslation linkedObject : items) {
            proxyState.checkValidObject(linkedObject);
            osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * A null link reads as null. Otherwise the linked Brand is fetched by the object key stored in
     * the column, with no excluded fields, so the result is a managed Brand of the same realm.
     */
    @Override
    public Brand realmGet$brand() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.brandColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Brand.class, proxyState.getRow$realm().getLink(columnInfo.brandColKey), false, Collections.<String>emptyList());
    }

    /** While under construction an unmanaged value is copied into the realm first. */
    @Override
    public void realmSet$brand(Brand value) {
        if (proxyState.isUnderConstruction()) {
            // Under construction, the link is skipped when default values are refused or when
            // brand is among the excluded field names.
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("brand")) {
                return;
            }
            // An unmanaged Brand is first copied into the realm, so the link points to a managed
            // row. A Brand that is already managed is linked as it is, without a copy.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            // Null clears the link through the Row directly; unlike the non-null case, this write
            // carries no default flag.
            if (value == null) {
                row.nullifyLink(columnInfo.brandColKey);
                return;
            }
            // The Brand is validated before its object key is written into the link column,
            // flagged as a default.
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.brandColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Outside construction nothing is copied. Null clears the link, and any other value must
        // already be a managed Brand of this realm, or checkValidObject rejects it.
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.brandColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.brandColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Reads the category link in the same way brand is read: null for an empty link, otherwise a
     * managed Category looked up by its object key.
     */
    @Override
    public Category realmGet$category() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.categoryColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Category.class, proxyState.getRow$realm().getLink(columnInfo.categoryColKey), false, Collections.<String>emptyList());
    }

    /** While under construction an unmanaged value is copied into the realm first. */
    @Override
    public void realmSet$category(Category value) {
        // Same rules as the brand setter, applied to the Category link column and to the category
        // entry in the excluded field names.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("category")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.categoryColKey);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.categoryColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.categoryColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.categoryColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Plain nullable text, independent of the category link; nothing ties its value to the linked
     * Category row.
     */
    @Override
    public String realmGet$subCategoryId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.subCategoryIdColKey);
    }

    /**
     * Same two-phase string write as itemName, applied to the subCategoryId column.
     */
    @Override
    public void realmSet$subCategoryId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.subCategoryIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.subCategoryIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.subCategoryIdColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.subCategoryIdColKey, value);
        }
    }

    @Override
    public String realmGet$subCategoryName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.subCategoryNameColKey);
    }

    /**
     * Same two-phase string write as itemName, applied to the subCategoryName column.
     */
    @Override
    public void realmSet$subCategoryName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.subCategoryNameColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.subCategoryNameColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.subCategoryNameColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.subCategoryNameColKey, value);
        }
    }

    @Override
    public String realmGet$discountGroup() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.discountGroupColKey);
    }

    /**
     * Same two-phase string write, applied to the discountGroup column; the value is stored as
     * given, with no lookup against any other table.
     */
    @Override
    public void realmSet$discountGroup(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.discountGroupColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.discountGroupColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.discountGroupColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.discountGroupColKey, value);
        }
    }

    /**
     * A single nullable string, kept separately from the itemVisuals list of Visual links.
     */
    @Override
    public String realmGet$visual() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.visualColKey);
    }

    @Override
    public void realmSet$visual(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.visualColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.visualColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.visualColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.visualColKey, value);
        }
    }

    /**
     * Cached live view of the itemVisuals link list, built on first use and reused afterwards,
     * like the translations list.
     */
    @Override
    public RealmList<Visual> realmGet$itemVisuals() {
        proxyState.getRealm$realm().checkIfValid();
        if (itemVisualsRealmList != null) {
            return itemVisualsRealmList;
        }
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.itemVisualsColKey);
        itemVisualsRealmList = new RealmList<Visual>(Visual.class, osList, proxyState.getRealm$realm());
        return itemVisualsRealmList;
    }

    /** While under construction unmanaged elements are copied into the realm first. */
    @Override
    public void realmSet$itemVisuals(RealmList<Visual> value) {
        if (proxyState.isUnderConstruction()) {
            // Same rules as the translations setter: skipped when default values are refused or
            // when itemVisuals is excluded, with unmanaged elements copied in only during
            // construction.
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("itemVisuals")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Visual> original = value;
                value = new RealmList<Visual>();
                for (Visual item : original) {
                    value.add(item == null || RealmObject.isManaged(item) ? item : realm.copyToRealm(item));
                }
            }
        }
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.itemVisualsColKey);
        if (value != null && value == itemVisualsRealmList) {
            return;
        }
        // The elements are copied first, because a managed list on this same column would
        // otherwise be read after being emptied by removeAll.
        final List<Visual> items = value == null ? null : new java.util.ArrayList<Visual>(value);
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (Visual linkedObject : items) {
            proxyState.checkValidObject(linkedObject);
            osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    @Override
    public String realmGet$baseUnitOfMeasure() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.baseUnitOfMeasureColKey);
    }

    @Override
    public void realmSet$baseUnitOfMeasure(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.baseUnitOfMeasureColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.baseUnitOfMeasureColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.baseUnitOfMeasureColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.baseUnitOfMeasureColKey, value);
        }
    }

    /**
     * Same two-phase string write as baseUnitOfMeasure; the two are separate columns, and neither
     * is checked against the itemUnitOfMeasures list.
     */
    @Override
    public String realmGet$salesunitOfMeasure() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.salesunitOfMeasureColKey);
    }

    @Override
    public void realmSet$salesunitOfMeasure(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.salesunitOfMeasureColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.salesunitOfMeasureColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.salesunitOfMeasureColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.salesunitOfMeasureColKey, value);
        }
    }

    /**
     * Cached live view of the UnitOfMeasure links, created once per proxy over the column's
     * OsList.
     */
    @Override
    public RealmList<UnitOfMeasure> realmGet$itemUnitOfMeasures() {
        proxyState.getRealm$realm().checkIfValid();
        if (itemUnitOfMeasuresRealmList != null) {
            return itemUnitOfMeasuresRealmList;
        }
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.itemUnitOfMeasuresColKey);
        itemUnitOfMeasuresRealmList = new RealmList<UnitOfMeasure>(UnitOfMeasure.class, osList, proxyState.getRealm$realm());
        return itemUnitOfMeasuresRealmList;
    }

    /** While under construction unmanaged elements are copied into the realm first. */
    @Override
    public void realmSet$itemUnitOfMeasures(RealmList<UnitOfMeasure> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("itemUnitOfMeasures")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<UnitOfMeasure> original = value;
                value = new RealmList<UnitOfMeasure>();
                for (UnitOfMeasure item : original) {
                    value.add(item == null || RealmObject.isManaged(item) ? item : realm.copyToRealm(item));
                }
            }
        }
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.itemUnitOfMeasuresColKey);
        // Identity with the cached wrapper ends the call before anything is cleared.
        if (value != null && value == itemUnitOfMeasuresRealmList) {
            return;
        }
        final List<UnitOfMeasure> items = value == null ? null : new java.util.ArrayList<UnitOfMeasure>(value);
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (UnitOfMeasure linkedObject : items) {
            proxyState.checkValidObject(linkedObject);
            osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    @Override
    public String realmGet$mesaurementDescription() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.mesaurementDescriptionColKey);
    }

    /**
     * Same two-phase string write, applied to the mesaurementDescription column.
     */
    @Override
    public void realmSet$mesaurementDescription(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mesaurementDescriptionColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.mesaurementDescriptionColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mesaurementDescriptionColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mesaurementDescriptionColKey, value);
        }
    }

    /**
     * The column is a nullable double, so the null check comes first: getDouble returns a
     * primitive and cannot report a missing value. A null cell therefore gives null, and a stored
     * 21.0 gives Double 21.0.
     */
    @Override
    public Double realmGet$vatPercentage() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.vatPercentageColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getDouble(columnInfo.vatPercentageColKey);
    }

    /**
     * Null becomes a null cell. Any other value is unboxed to a primitive double for setDouble.
     */
    @Override
    public void realmSet$vatPercentage(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.vatPercentageColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.vatPercentageColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.vatPercentageColKey);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.vatPercentageColKey, value);
        }
    }

    /**
     * A nullable Boolean, read like vatPercentage: the null check first, then getBoolean.
     */
    @Override
    public Boolean realmGet$isHidden() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isHiddenColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.isHiddenColKey);
    }

    /**
     * Null clears the cell, and a non-null Boolean is unboxed for setBoolean. Under construction
     * the same choice is made, but the write is flagged as a default.
     */
    @Override
    public void realmSet$isHidden(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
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

    /**
     * Nullable Boolean, read the same way as isHidden.
     */
    @Override
    public Boolean realmGet$isNew() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isNewColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.isNewColKey);
    }

    @Override
    public void realmSet$isNew(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isNewColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.isNewColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isNewColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.isNewColKey, value);
        }
    }

    /**
     * Nullable Boolean column. Writing false is different from clearing the cell, and the getter
     * reports the two cases apart: false versus null.
     */
    @Override
    public Boolean realmGet$isDeleted() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isDeletedColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.isDeletedColKey);
    }

    @Override
    public void realmSet$isDeleted(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isDeletedColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.isDeletedColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isDeletedColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.isDeletedColKey, value);
        }
    }

    /**
     * isLiked is a required column in the schema, so the getter reads the primitive directly, with
     * no null check.
     */
    @Override
    public boolean realmGet$isLiked() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.isLikedColKey);
    }

    /**
     * The primitive parameter leaves no null branch. The JSON import throws on a null isLiked
     * before it reaches this setter.
     */
    @Override
    public void realmSet$isLiked(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isLikedColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isLikedColKey, value);
    }

    /**
     * Nullable Boolean, read with a null check like the other optional flags.
     */
    @Override
    public Boolean realmGet$isDeposit() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isDepositColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.isDepositColKey);
    }

    @Override
    public void realmSet$isDeposit(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isDepositColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.isDepositColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isDepositColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.isDepositColKey, value);
        }
    }

    /**
     * Nullable Boolean, read the same way as isDeposit; the two columns are stored independently.
     */
    @Override
    public Boolean realmGet$hasDeposit() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.hasDepositColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.hasDepositColKey);
    }

    @Override
    public void realmSet$hasDeposit(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.hasDepositColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.hasDepositColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.hasDepositColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.hasDepositColKey, value);
        }
    }

    /**
     * Nullable Boolean, read with a null check first.
     */
    @Override
    public Boolean realmGet$hasPromotion() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.hasPromotionColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.hasPromotionColKey);
    }

    @Override
    public void realmSet$hasPromotion(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.hasPromotionColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.hasPromotionColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.hasPromotionColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.hasPromotionColKey, value);
        }
    }

    /**
     * A required boolean, like isLiked: read as a primitive, with no null case.
     */
    @Override
    public boolean realmGet$recentlyPurchased() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.recentlyPurchasedColKey);
    }

    @Override
    public void realmSet$recentlyPurchased(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.recentlyPurchasedColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.recentlyPurchasedColKey, value);
    }

    /**
     * Stored as plain text. No date is parsed or validated on either read or write.
     */
    @Override
    public String realmGet$lastPurchaseDate() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.lastPurchaseDateColKey);
    }

    @Override
    public void realmSet$lastPurchaseDate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastPurchaseDateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.lastPurchaseDateColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lastPurchaseDateColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.lastPurchaseDateColKey, value);
        }
    }

    /**
     * Nullable Boolean, read with a null check first.
     */
    @Override
    public Boolean realmGet$soldToCustomer() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.soldToCustomerColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.soldToCustomerColKey);
    }

    @Override
    public void realmSet$soldToCustomer(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.soldToCustomerColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.soldToCustomerColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.soldToCustomerColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.soldToCustomerColKey, value);
        }
    }

    /**
     * A required double column, so the primitive value is returned as stored, with no null check.
     */
    @Override
    public double realmGet$inventoryQuantity() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getDouble(columnInfo.inventoryQuantityColKey);
    }

    @Override
    public void realmSet$inventoryQuantity(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.inventoryQuantityColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.inventoryQuantityColKey, value);
    }

    /**
     * Nullable text, stored separately from inventoryQuantity; neither column is derived from the
     * other.
     */
    @Override
    public String realmGet$stockText() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.stockTextColKey);
    }

    @Override
    public void realmSet$stockText(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.stockTextColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.stockTextColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.stockTextColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.stockTextColKey, value);
        }
    }

    /**
     * Cached live view of the NutritionalValue links, created once per proxy.
     */
    @Override
    public RealmList<NutritionalValue> realmGet$nutritionalValues() {
        proxyState.getRealm$realm().checkIfValid();
        if (nutritionalValuesRealmList != null) {
            return nutritionalValuesRealmList;
        }
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.nutritionalValuesColKey);
        nutritionalValuesRealmList = new RealmList<NutritionalValue>(NutritionalValue.class, osList, proxyState.getRealm$realm());
        return nutritionalValuesRealmList;
    }

    /** While under construction unmanaged elements are copied into the realm first. */
    @Override
    public void realmSet$nutritionalValues(RealmList<NutritionalValue> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("nutritionalValues")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<NutritionalValue> original = value;
                value = new RealmList<NutritionalValue>();
                for (NutritionalValue item : original) {
                    value.add(item == null || RealmObject.isManaged(item) ? item : realm.copyToRealm(item));
                }
            }
        }
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.nutritionalValuesColKey);
        // A list already cached for this column ends the call before the links are cleared.
        if (value != null && value == nutritionalValuesRealmList) {
            return;
        }
        final List<NutritionalValue> items = value == null ? null : new java.util.ArrayList<NutritionalValue>(value);
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (NutritionalValue linkedObject : items) {
            proxyState.checkValidObject(linkedObject);
            osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Same two-phase string write as itemName, applied to the ingredient column.
     */
    @Override
    public String realmGet$ingredient() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.ingredientColKey);
    }

    @Override
    public void realmSet$ingredient(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ingredientColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.ingredientColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ingredientColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.ingredientColKey, value);
        }
    }

    /**
     * Same two-phase string write as itemName, applied to the detail column.
     */
    @Override
    public String realmGet$detail() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.detailColKey);
    }

    @Override
    public void realmSet$detail(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.detailColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.detailColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.detailColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.detailColKey, value);
        }
    }

    /**
     * Cached live view of the ItemAttribute links, created once per proxy.
     */
    @Override
    public RealmList<ItemAttribute> realmGet$attributes() {
        proxyState.getRealm$realm().checkIfValid();
        if (attributesRealmList != null) {
            return attributesRealmList;
        }
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.attributesColKey);
        attributesRealmList = new RealmList<ItemAttribute>(ItemAttribute.class, osList, proxyState.getRealm$realm());
        return attributesRealmList;
    }

    /** While under construction unmanaged elements are copied into the realm first. */
    @Override
    public void realmSet$attributes(RealmList<ItemAttribute> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("attributes")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<ItemAttribute> original = value;
                value = new RealmList<ItemAttribute>();
                for (ItemAttribute item : original) {
                    value.add(item == null || RealmObject.isManaged(item) ? item : realm.copyToRealm(item));
                }
            }
        }
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.attributesColKey);
        // Identity with the cached wrapper makes setting the list onto itself a no-op.
        if (value != null && value == attributesRealmList) {
            return;
        }
        final List<ItemAttribute> items = value == null ? null : new java.util.ArrayList<ItemAttribute>(value);
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (ItemAttribute linkedObject : items) {
            proxyState.checkValidObject(linkedObject);
            osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Stored in a 64-bit integer column and narrowed to int on read. A value written through the
     * int setter comes back unchanged, but a larger stored value keeps only its low 32 bits: for
     * example, 4294967301 reads as 5.
     */
    @Override
    public int realmGet$visibilityGroup() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.visibilityGroupColKey);
    }

    /**
     * The int widens to long for setLong, so every int value is stored exactly.
     */
    @Override
    public void realmSet$visibilityGroup(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.visibilityGroupColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.visibilityGroupColKey, value);
    }

    /**
     * A list of VisibilityGroup links, kept apart from the single visibilityGroup integer and
     * cached like the other list getters.
     */
    @Override
    public RealmList<VisibilityGroup> realmGet$visibilityGroups() {
        proxyState.getRealm$realm().checkIfValid();
        if (visibilityGroupsRealmList != null) {
            return visibilityGroupsRealmList;
        }
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.visibilityGroupsColKey);
        visibilityGroupsRealmList = new RealmList<VisibilityGroup>(VisibilityGroup.class, osList, proxyState.getRealm$realm());
        return visibilityGroupsRealmList;
    }

    /** While under construction unmanaged elements are copied into the realm first. */
    @Override
    public void realmSet$visibilityGroups(RealmList<VisibilityGroup> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("visibilityGroups")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<VisibilityGroup> original = value;
                value = new RealmList<VisibilityGroup>();
                for (VisibilityGroup item : original) {
                    value.add(item == null || RealmObject.isManaged(item) ? item : realm.copyToRealm(item));
                }
            }
        }
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.visibilityGroupsColKey);
        // The list is kept when the passed value is the cached wrapper itself; any other list,
        // including a different managed list of this column, replaces it.
        if (value != null && value == visibilityGroupsRealmList) {
            return;
        }
        final List<VisibilityGroup> items = value == null ? null : new java.util.ArrayList<VisibilityGroup>(value);
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (VisibilityGroup linkedObject : items) {
            proxyState.checkValidObject(linkedObject);
            osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * recommendedPrice, unitPrice and cost are required doubles: they are read without a null
     * check, and the JSON import throws on a null for any of them.
     */
    @Override
    public double realmGet$recommendedPrice() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getDouble(columnInfo.recommendedPriceColKey);
    }

    @Override
    public void realmSet$recommendedPrice(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.recommendedPriceColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.recommendedPriceColKey, value);
    }

    /**
     * Required double, read as a primitive.
     */
    @Override
    public double realmGet$unitPrice() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getDouble(columnInfo.unitPriceColKey);
    }

    @Override
    public void realmSet$unitPrice(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.unitPriceColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.unitPriceColKey, value);
    }

    /**
     * Required double, read as a primitive.
     */
    @Override
    public double realmGet$cost() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getDouble(columnInfo.costColKey);
    }

    @Override
    public void realmSet$cost(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.costColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.costColKey, value);
    }

    /**
     * Nullable Boolean, read with a null check first.
     */
    @Override
    public Boolean realmGet$allowInvoiceDiscount() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.allowInvoiceDiscountColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.allowInvoiceDiscountColKey);
    }

    @Override
    public void realmSet$allowInvoiceDiscount(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.allowInvoiceDiscountColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.allowInvoiceDiscountColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.allowInvoiceDiscountColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.allowInvoiceDiscountColKey, value);
        }
    }

    /**
     * A nullable integer: null when the cell is null, otherwise the stored long narrowed to int.
     */
    @Override
    public Integer realmGet$productListLayoutType() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.productListLayoutTypeColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.productListLayoutTypeColKey);
    }

    /**
     * A non-null Integer is unboxed and then widened to long for setLong; null clears the cell.
     */
    @Override
    public void realmSet$productListLayoutType(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.productListLayoutTypeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.productListLayoutTypeColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.productListLayoutTypeColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.productListLayoutTypeColKey, value);
        }
    }

    /**
     * Same two-phase string write, applied to the shipsFrom column.
     */
    @Override
    public String realmGet$shipsFrom() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.shipsFromColKey);
    }

    @Override
    public void realmSet$shipsFrom(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.shipsFromColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.shipsFromColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.shipsFromColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.shipsFromColKey, value);
        }
    }

    /**
     * Nullable Boolean, read with a null check first, like the other optional flags.
     */
    @Override
    public Boolean realmGet$qtyInKgFrom128Ean() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.qtyInKgFrom128EanColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.qtyInKgFrom128EanColKey);
    }

    @Override
    public void realmSet$qtyInKgFrom128Ean(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.qtyInKgFrom128EanColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.qtyInKgFrom128EanColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.qtyInKgFrom128EanColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.qtyInKgFrom128EanColKey, value);
        }
    }

    /**
     * A required integer, narrowed from long to int on read in the same way as visibilityGroup.
     */
    @Override
    public int realmGet$sortOrder() {
        proxyState.getRealm$realm().checkIfValid();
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

    /**
     * A required integer, stored separately from sortOrder and read the same way.
     */
    @Override
    public int realmGet$sortOrderForNewItems() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.sortOrderForNewItemsColKey);
    }

    @Override
    public void realmSet$sortOrderForNewItems(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.sortOrderForNewItemsColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.sortOrderForNewItemsColKey, value);
    }

    /**
     * Gives other code access to this object's realm and row. The link and list setters call it on
     * the objects they receive to read their object keys. It returns null until
     * realm$injectObjectContext has run.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Lists the 46 persisted properties in order, each with its type and flags; for plain
     * properties, the three booleans mean primary key, indexed and required. id is the primary
     * key, is not indexed and is not required, so a null id is allowed. Nine columns are required,
     * and these match the accessors that use primitive types. Link properties name their target
     * class instead.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // 46 and 0 are the counts of persisted and computed properties, and false marks Item as a
        // non-embedded class.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Item", false, 46, 0);
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "itemName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "description", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "defaultDescription", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "searchInMultipleLanguageText", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "searchInMultipleLanguageDiacriticText", RealmFieldType.STRING, false, false, false);
        // LIST declares an ordered list of links and OBJECT a single link that may be null; both
        // name the target class.
        builder.addPersistedLinkProperty("", "translations", RealmFieldType.LIST, "ItemTranslation");
        builder.addPersistedLinkProperty("", "brand", RealmFieldType.OBJECT, "Brand");
        builder.addPersistedLinkProperty("", "category", RealmFieldType.OBJECT, "Category");
        builder.addPersistedProperty("", "subCategoryId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "subCategoryName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "discountGroup", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "visual", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("", "itemVisuals", RealmFieldType.LIST, "Visual");
        builder.addPersistedProperty("", "baseUnitOfMeasure", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "salesunitOfMeasure", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("", "itemUnitOfMeasures", RealmFieldType.LIST, "UnitOfMeasure");
        builder.addPersistedProperty("", "mesaurementDescription", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "vatPercentage", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "isHidden", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "isNew", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "isDeleted", RealmFieldType.BOOLEAN, false, false, false);
        // The first required column: true in the last position forbids null, which is why its
        // accessors use a primitive boolean.
        builder.addPersistedProperty("", "isLiked", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "isDeposit", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "hasDeposit", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "hasPromotion", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "recentlyPurchased", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "lastPurchaseDate", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "soldToCustomer", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "inventoryQuantity", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "stockText", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("", "nutritionalValues", RealmFieldType.LIST, "NutritionalValue");
        builder.addPersistedProperty("", "ingredient", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "detail", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("", "attributes", RealmFieldType.LIST, "ItemAttribute");
        builder.addPersistedProperty("", "visibilityGroup", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedLinkProperty("", "visibilityGroups", RealmFieldType.LIST, "VisibilityGroup");
        builder.addPersistedProperty("", "recommendedPrice", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "unitPrice", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "cost", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "allowInvoiceDiscount", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "productListLayoutType", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "shipsFrom", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "qthWvOcRuzq313Opk", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "sortOrder", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "sortOrderForNewItems", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Returns the shared instance built when the class was initialised, rather than building a new
     * one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a new set of column keys for the given schema on every call; nothing is cached here.
     */
    public static ItemColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ItemColumnInfo(schemaInfo);
    }

    /**
     * With update the row with the JSON's id is reused, otherwise a new row is made. Only keys
     * present in the JSON are written; linked objects and lists are imported through their proxies.
     */
    @SuppressWarnings("cast")
    public static Item createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No field is excluded when rows are fetched or created during a JSON import.
        final List<String> excludeFields = Collections.<String> emptyList();
        Item obj = null;
        // With update, the row is first looked up by primary key; without update, a new row is
        // always created.
        if (update) {
            Table table = realm.getTable(Item.class);
            long pkColumnKey = ((ItemColumnInfo) realm.getSchema().getColumnInfo(Item.class)).idColKey;
            // org.json's isNull is true both for an explicit null and for a missing key, so a JSON
            // object without id searches for the row whose id is null. A string id is matched
            // exactly: "A1" finds only the row whose id is "A1".
            long objKey = json.isNull("id") ? table.findFirstNull(pkColumnKey) : table.findFirstString(pkColumnKey, json.getString("id"));
            // NO_MATCH leaves obj null, so control falls through to creating a row.
            if (objKey != Table.NO_MATCH) {
                obj = realm.get(Item.class, objKey, false, excludeFields);
            }
        }
        if (obj == null) {
            // Creating a row needs the id key to be present, although its value may be null. With
            // update, a missing id can still reach an existing null-id row above, and then this
            // check is skipped.
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            // The true lets the setters that run while the object is under construction write
            // their values as defaults. Every key present in the JSON then overwrites its column
            // below.
            obj = realm.createObjectInternal(Item.class, json.isNull("id") ? null : json.getString("id"), true, excludeFields);
        }
        // The object is past construction by now, so every setter below writes directly to the
        // row.
        final ItemRealmProxyInterface objProxy = (ItemRealmProxyInterface) obj;
        // An absent key leaves the stored value untouched, and an explicit null clears a nullable
        // column. For example, {"id":"A1","itemName":null} with update clears only itemName and
        // keeps every other column.
        if (json.has("itemName")) {
            if (json.isNull("itemName")) {
                objProxy.realmSet$itemName(null);
            } else {
                objProxy.realmSet$itemName((String) json.getString("itemName"));
            }
        }
        if (json.has("description")) {
            if (json.isNull("description")) {
                objProxy.realmSet$description(null);
            } else {
                objProxy.realmSet$description((String) json.getString("description"));
            }
        }
        if (json.has("defaultDescription")) {
            if (json.isNull("defaultDescription")) {
                objProxy.realmSet$defaultDescription(null);
            } else {
                objProxy.realmSet$defaultDescription((String) json.getString("defaultDescription"));
            }
        }
        if (json.has("searchInMultipleLanguageText")) {
            if (json.isNull("searchInMultipleLanguageText")) {
                objProxy.realmSet$searchInMultipleLanguageText(null);
            } else {
                objProxy.realmSet$searchInMultipleLanguageText((String) json.getString("searchInMultipleLanguageText"));
            }
        }
        if (json.has("searchInMultipleLanguageDiacriticText")) {
            if (json.isNull("searchInMultipleLanguageDiacriticText")) {
                objProxy.realmSet$searchInMultipleLanguageDiacriticText(null);
            } else {
                objProxy.realmSet$searchInMultipleLanguageDiacriticText((String) json.getString("searchInMultipleLanguageDiacriticText"));
            }
        }
        if (json.has("translations")) {
            if (json.isNull("translations")) {
                objProxy.realmSet$translations(null);
            } else {
                // An array replaces the whole list: the list is cleared, then each element is
                // imported with the same update flag and appended in array order. An empty array
                // leaves the list empty, and an explicit null reaches the setter, which also
                // empties it.
                objProxy.realmGet$translations().clear();
                JSONArray array = json.getJSONArray("translations");
                for (int i = 0; i < array.length(); i++) {
                    // Each array element must be a JSON object; getJSONObject throws JSONException
                    // for any other kind of value.
                    ItemTranslation item = ItemTranslationRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$translations().add(item);
                }
            }
        }
        if (json.has("brand")) {
            if (json.isNull("brand")) {
                objProxy.realmSet$brand(null);
            } else {
                // A nested object is imported through BrandRealmProxy with the same update flag
                // and then linked. A value that is not an object makes getJSONObject throw
                // JSONException.
                Brand brandObj = BrandRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("brand"), update);
                objProxy.realmSet$brand(brandObj);
            }
        }
        if (json.has("category")) {
            if (json.isNull("category")) {
                objProxy.realmSet$category(null);
            } else {
                // Handled like brand: an explicit null clears the link, and an object is imported
                // and then linked.
                Category categoryObj = CategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("category"), update);
                objProxy.realmSet$category(categoryObj);
            }
        }
        if (json.has("subCategoryId")) {
            if (json.isNull("subCategoryId")) {
                objProxy.realmSet$subCategoryId(null);
            } else {
                objProxy.realmSet$subCategoryId((String) json.getString("subCategoryId"));
            }
        }
        if (json.has("subCategoryName")) {
            if (json.isNull("subCategoryName")) {
                objProxy.realmSet$subCategoryName(null);
            } else {
                objProxy.realmSet$subCategoryName((String) json.getString("subCategoryName"));
            }
        }
        if (json.has("discountGroup")) {
            if (json.isNull("discountGroup")) {
                objProxy.realmSet$discountGroup(null);
            } else {
                objProxy.realmSet$discountGroup((String) json.getString("discountGroup"));
            }
        }
        if (json.has("visual")) {
            if (json.isNull("visual")) {
                objProxy.realmSet$visual(null);
            } else {
                objProxy.realmSet$visual((String) json.getString("visual"));
            }
        }
        if (json.has("itemVisuals")) {
            if (json.isNull("itemVisuals")) {
                objProxy.realmSet$itemVisuals(null);
            } else {
                objProxy.realmGet$itemVisuals().clear();
                JSONArray array = json.getJSONArray("itemVisuals");
                for (int i = 0; i < array.length(); i++) {
                    Visual item = VisualRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$itemVisuals().add(item);
                }
            }
        }
        if (json.has("baseUnitOfMeasure")) {
            if (json.isNull("baseUnitOfMeasure")) {
                objProxy.realmSet$baseUnitOfMeasure(null);
            } else {
                objProxy.realmSet$baseUnitOfMeasure((String) json.getString("baseUnitOfMeasure"));
            }
        }
        if (json.has("salesunitOfMeasure")) {
            if (json.isNull("salesunitOfMeasure")) {
                objProxy.realmSet$salesunitOfMeasure(null);
            } else {
                objProxy.realmSet$salesunitOfMeasure((String) json.getString("salesunitOfMeasure"));
            }
        }
        if (json.has("itemUnitOfMeasures")) {
            if (json.isNull("itemUnitOfMeasures")) {
                objProxy.realmSet$itemUnitOfMeasures(null);
            } else {
                objProxy.realmGet$itemUnitOfMeasures().clear();
                JSONArray array = json.getJSONArray("itemUnitOfMeasures");
                for (int i = 0; i < array.length(); i++) {
                    UnitOfMeasure item = UnitOfMeasureRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$itemUnitOfMeasures().add(item);
                }
            }
        }
        if (json.has("mesaurementDescription")) {
            if (json.isNull("mesaurementDescription")) {
                objProxy.realmSet$mesaurementDescription(null);
            } else {
                objProxy.realmSet$mesaurementDescription((String) json.getString("mesaurementDescription"));
            }
        }
        if (json.has("vatPercentage")) {
            if (json.isNull("vatPercentage")) {
                objProxy.realmSet$vatPercentage(null);
            } else {
                // getDouble also accepts numeric strings, so "21" gives 21.0; a non-numeric value
                // throws JSONException.
                objProxy.realmSet$vatPercentage((double) json.getDouble("vatPercentage"));
            }
        }
        if (json.has("isHidden")) {
            if (json.isNull("isHidden")) {
                objProxy.realmSet$isHidden(null);
            } else {
                // getBoolean accepts a JSON boolean, or the strings "true" and "false" in any
                // case; any other value throws JSONException.
                objProxy.realmSet$isHidden((boolean) json.getBoolean("isHidden"));
            }
        }
        if (json.has("isNew")) {
            if (json.isNull("isNew")) {
                objProxy.realmSet$isNew(null);
            } else {
                objProxy.realmSet$isNew((boolean) json.getBoolean("isNew"));
            }
        }
        if (json.has("isDeleted")) {
            if (json.isNull("isDeleted")) {
                objProxy.realmSet$isDeleted(null);
            } else {
                objProxy.realmSet$isDeleted((boolean) json.getBoolean("isDeleted"));
            }
        }
        if (json.has("isLiked")) {
            if (json.isNull("isLiked")) {
                // isLiked is required, so an explicit null is rejected with
                // IllegalArgumentException. Columns written earlier in this call stay written
                // unless the caller's transaction is cancelled.
                throw new IllegalArgumentException("Trying to set non-nullable field 'isLiked' to null.");
            }
            objProxy.realmSet$isLiked((boolean) json.getBoolean("isLiked"));
        }
        if (json.has("isDeposit")) {
            if (json.isNull("isDeposit")) {
                objProxy.realmSet$isDeposit(null);
            } else {
                objProxy.realmSet$isDeposit((boolean) json.getBoolean("isDeposit"));
            }
        }
        if (json.has("hasDeposit")) {
            if (json.isNull("hasDeposit")) {
                objProxy.realmSet$hasDeposit(null);
            } else {
                objProxy.realmSet$hasDeposit((boolean) json.getBoolean("hasDeposit"));
            }
        }
        if (json.has("hasPromotion")) {
            if (json.isNull("hasPromotion")) {
                objProxy.realmSet$hasPromotion(null);
            } else {
                objProxy.realmSet$hasPromotion((boolean) json.getBoolean("hasPromotion"));
            }
        }
        if (json.has("recentlyPurchased")) {
            if (json.isNull("recentlyPurchased")) {
                // Required column: a null is rejected in the same way as for isLiked, partway
                // through the import.
                throw new IllegalArgumentException("Trying to set non-nullable field 'recentlyPurchased' to null.");
            }
            objProxy.realmSet$recentlyPurchased((boolean) json.getBoolean("recentlyPurchased"));
        }
        if (json.has("lastPurchaseDate")) {
            if (json.isNull("lastPurchaseDate")) {
                objProxy.realmSet$lastPurchaseDate(null);
            } else {
                objProxy.realmSet$lastPurchaseDate((String) json.getString("lastPurchaseDate"));
            }
        }
        if (json.has("soldToCustomer")) {
            if (json.isNull("soldToCustomer")) {
                objProxy.realmSet$soldToCustomer(null);
            } else {
                objProxy.realmSet$soldToCustomer((boolean) json.getBoolean("soldToCustomer"));
            }
        }
        if (json.has("inventoryQuantity")) {
            if (json.isNull("inventoryQuantity")) {
                // inventoryQuantity is a required double, so an explicit null stops the import
                // with IllegalArgumentException.
                throw new IllegalArgumentException("Trying to set non-nullable field 'inventoryQuantity' to null.");
            }
            objProxy.realmSet$inventoryQuantity((double) json.getDouble("inventoryQuantity"));
        }
        if (json.has("stockText")) {
            if (json.isNull("stockText")) {
                objProxy.realmSet$stockText(null);
            } else {
                objProxy.realmSet$stockText((String) json.getString("stockText"));
            }
        }
        if (json.has("nutritionalValues")) {
            if (json.isNull("nutritionalValues")) {
                objProxy.realmSet$nutritionalValues(null);
            } else {
                objProxy.realmGet$nutritionalValues().clear();
                JSONArray array = json.getJSONArray("nutritionalValues");
                for (int i = 0; i < array.length(); i++) {
                    NutritionalValue item = NutritionalValueRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$nutritionalValues().add(item);
                }
            }
        }
        if (json.has("ingredient")) {
            if (json.isNull("ingredient")) {
                objProxy.realmSet$ingredient(null);
            } else {
                objProxy.realmSet$ingredient((String) json.getString("ingredient"));
            }
        }
        if (json.has("detail")) {
            if (json.isNull("detail")) {
                objProxy.realmSet$detail(null);
            } else {
                objProxy.realmSet$detail((String) json.getString("detail"));
            }
        }
        if (json.has("attributes")) {
            if (json.isNull("attributes")) {
                objProxy.realmSet$attributes(null);
            } else {
                objProxy.realmGet$attributes().clear();
                JSONArray array = json.getJSONArray("attributes");
                for (int i = 0; i < array.length(); i++) {
                    ItemAttribute item = ItemAttributeRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$attributes().add(item);
                }
            }
        }
        if (json.has("visibilityGroup")) {
            if (json.isNull("visibilityGroup")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'visibilityGroup' to null.");
            }
            // getInt narrows the JSON number, so 2.9 becomes 2. A null is rejected because
            // visibilityGroup is required.
            objProxy.realmSet$visibilityGroup((int) json.getInt("visibilityGroup"));
        }
        if (json.has("visibilityGroups")) {
            if (json.isNull("visibilityGroups")) {
                objProxy.realmSet$visibilityGroups(null);
            } else {
                objProxy.realmGet$visibilityGroups().clear();
                JSONArray array = json.getJSONArray("visibilityGroups");
                for (int i = 0; i < array.length(); i++) {
                    VisibilityGroup item = VisibilityGroupRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$visibilityGroups().add(item);
                }
            }
        }
        if (json.has("recommendedPrice")) {
            if (json.isNull("recommendedPrice")) {
                // The three price columns are required, so a null for any of them throws, after
                // the columns before it have been written.
                throw new IllegalArgumentException("Trying to set non-nullable field 'recommendedPrice' to null.");
            }
            objProxy.realmSet$recommendedPrice((double) json.getDouble("recommendedPrice"));
        }
        if (json.has("unitPrice")) {
            if (json.isNull("unitPrice")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'unitPrice' to null.");
            }
            objProxy.realmSet$unitPrice((double) json.getDouble("unitPrice"));
        }
        if (json.has("cost")) {
            if (json.isNull("cost")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'cost' to null.");
            }
            objProxy.realmSet$cost((double) json.getDouble("cost"));
        }
        if (json.has("allowInvoiceDiscount")) {
            if (json.isNull("allowInvoiceDiscount")) {
                objProxy.realmSet$allowInvoiceDiscount(null);
            } else {
                objProxy.realmSet$allowInvoiceDiscount((boolean) json.getBoolean("allowInvoiceDiscount"));
            }
        }
        if (json.has("productListLayoutType")) {
            if (json.isNull("productListLayoutType")) {
                objProxy.realmSet$productListLayoutType(null);
            } else {
                // Nullable integer: null clears it, and a number is narrowed by getInt, so 3.7
                // becomes 3.
                objProxy.realmSet$productListLayoutType((int) json.getInt("productListLayoutType"));
            }
        }
        if (json.has("shipsFrom")) {
            if (json.isNull("shipsFrom")) {
                objProxy.realmSet$shipsFrom(null);
            } else {
                objProxy.realmSet$shipsFrom((String) json.getString("shipsFrom"));
            }
        }
        if (json.has("qthWvOcRuzq313Opk")) {
            if (json.isNull("qthWvOcRuzq313Opk")) {
                objProxy.realmSet$qtyInKgFrom128Ean(null);
            } else {
                objProxy.realmSet$qtyInKgFrom128Ean((boolean) json.getBoolean("qthWvOcRuzq313Opk"));
            }
        }
        if (json.has("sortOrder")) {
            if (json.isNull("sortOrder")) {
                // The two sort columns are required and reject null the same way; a number is
                // narrowed to int by getInt.
                throw new IllegalArgumentException("Trying to set non-nullable field 'sortOrder' to null.");
            }
            objProxy.realmSet$sortOrder((int) json.getInt("sortOrder"));
        }
        if (json.has("sortOrderForNewItems")) {
            if (json.isNull("sortOrderForNewItems")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sortOrderForNewItems' to null.");
            }
            objProxy.realmSet$sortOrderForNewItems((int) json.getInt("sortOrderForNewItems"));
        }
        // Returns the managed object, either new or updated; its links and lists point at rows
        // imported during the same call.
        return obj;
    }

    /** Reads one object from the stream and imports it as createOrUpdateUsingJsonObject does, without update. */
    public static Item createUsingJsonStream(Realm realm, android.util.JsonReader reader)
        throws java.io.IOException {
        try {
            // The reader's next object is read whole into a JSONObject and then imported without
            // update, so an existing row with the same id is not merged with it.
            return createOrUpdateUsingJsonObject(realm, io.realm.internal.android.JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            // A malformed object surfaces as an IOException that wraps the JSONException.
            throw new java.io.IOException(e);
        }
    }

    /**
     * A managed object of this realm is returned as it is; otherwise it is copied (with update, onto
     * the row with the same primary key), its links and lists through their proxies' copyOrUpdate.
     */
    public static Item copyOrUpdate(Realm realm, ItemColumnInfo columnInfo, Item object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // An object managed by a realm with the same file path is returned unchanged, even when
        // update is true. An object from a realm at another path is copied as if it were
        // unmanaged.
        if (object instanceof RealmObjectProxy && RealmObject.isManaged(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // The cache maps each source object to its copy for the whole copy run. A source met
        // again, including through a cycle back to this Item, reuses its copy instead of being
        // copied twice.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Item) cachedRealmObject;
        }
        final List<String> excludeFields = Collections.<String> emptyList();
        ItemRealmProxyInterface source = (ItemRealmProxyInterface) object;
        // The source's id decides the target row; a null id is a valid key and is looked up with
        // findFirstNull.
        String pk = source.realmGet$id();
        Item realmObject = null;
        // With update, an existing row with the same id becomes the target, and all of its fields
        // are overwritten below.
        if (update) {
            Table table = realm.getTable(Item.class);
            long objKey = pk == null ? table.findFirstNull(columnInfo.idColKey) : table.findFirstString(columnInfo.idColKey, pk);
            if (objKey != Table.NO_MATCH) {
                realmObject = realm.get(Item.class, objKey, false, excludeFields);
            }
        }
        if (realmObject == null) {
            // A new row is created with this primary key. false refuses default values, since
            // every field is overwritten below anyway.
            realmObject = realm.createObjectInternal(Item.class, pk, false, excludeFields);
        }
        // The copy is registered before any field is copied, so a linked object that leads back to
        // this source stops at the cache instead of recursing without end.
        cache.put(object, (RealmObjectProxy) realmObject);
        ItemRealmProxyInterface target = (ItemRealmProxyInterface) realmObject;
        // Every field is overwritten from the source, nulls included. So, unlike the JSON import,
        // an update with a field that is null in the source clears that field in the existing row.
        target.realmSet$itemName(source.realmGet$itemName());
        target.realmSet$description(source.realmGet$description());
        target.realmSet$defaultDescription(source.realmGet$defaultDescription());
        target.realmSet$searchInMultipleLanguageText(source.realmGet$searchInMultipleLanguageText());
        target.realmSet$searchInMultipleLanguageDiacriticText(source.realmGet$searchInMultipleLanguageDiacriticText());
        // Each element is copied or updated through its own proxy, with the shared cache and
        // flags, and collected in a new unmanaged RealmList whose elements are all managed; the
        // setter then replaces the stored list. A null source list empties the target's list.
        RealmList<ItemTranslation> translationsList = source.realmGet$translations();
        if (translationsList == null) {
            target.realmSet$translations(null);
        } else {
            RealmList<ItemTranslation> managedTranslations = new RealmList<ItemTranslation>();
            for (ItemTranslation item : translationsList) {
                managedTranslations.add(ItemTranslationRealmProxy.copyOrUpdate(realm, (ItemTranslationRealmProxy.ItemTranslationColumnInfo) realm.getSchema().getColumnInfo(ItemTranslation.class), item, update, cache, flags));
            }
            target.realmSet$translations(managedTranslations);
        }
        Brand brandObj = source.realmGet$brand();
        // A linked Brand goes through BrandRealmProxy.copyOrUpdate before it is linked, so the
        // setter receives a managed object; null clears the link.
        target.realmSet$brand(brandObj == null ? null : BrandRealmProxy.copyOrUpdate(realm, (BrandRealmProxy.BrandColumnInfo) realm.getSchema().getColumnInfo(Brand.class), brandObj, update, cache, flags));
        Category categoryObj = source.realmGet$category();
        target.realmSet$category(categoryObj == null ? null : CategoryRealmProxy.copyOrUpdate(realm, (CategoryRealmProxy.CategoryColumnInfo) realm.getSchema().getColumnInfo(Category.class), categoryObj, update, cache, flags));
        target.realmSet$subCategoryId(source.realmGet$subCategoryId());
        target.realmSet$subCategoryName(source.realmGet$subCategoryName());
        target.realmSet$discountGroup(source.realmGet$discountGroup());
        target.realmSet$visual(source.realmGet$visual());
        RealmList<Visual> itemVisualsList = source.realmGet$itemVisuals();
        if (itemVisualsList == null) {
            target.realmSet$itemVisuals(null);
        } else {
            RealmList<Visual> managedItemVisuals = new RealmList<Visual>();
            for (Visual item : itemVisualsList) {
                // Each Visual is resolved to a managed object first, because the setter runs after
                // construction and would reject an unmanaged element.
                managedItemVisuals.add(VisualRealmProxy.copyOrUpdate(realm, (VisualRealmProxy.VisualColumnInfo) realm.getSchema().getColumnInfo(Visual.class), item, update, cache, flags));
            }
            target.realmSet$itemVisuals(managedItemVisuals);
        }
        target.realmSet$baseUnitOfMeasure(source.realmGet$baseUnitOfMeasure());
        target.realmSet$salesunitOfMeasure(source.realmGet$salesunitOfMeasure());
        RealmList<UnitOfMeasure> itemUnitOfMeasuresList = source.realmGet$itemUnitOfMeasures();
        if (itemUnitOfMeasuresList == null) {
            target.realmSet$itemUnitOfMeasures(null);
        } else {
            RealmList<UnitOfMeasure> managedItemUnitOfMeasures = new RealmList<UnitOfMeasure>();
            for (UnitOfMeasure item : itemUnitOfMeasuresList) {
                managedItemUnitOfMeasures.add(UnitOfMeasureRealmProxy.copyOrUpdate(realm, (UnitOfMeasureRealmProxy.UnitOfMeasureColumnInfo) realm.getSchema().getColumnInfo(UnitOfMeasure.class), item, update, cache, flags));
            }
            target.realmSet$itemUnitOfMeasures(managedItemUnitOfMeasures);
        }
        target.realmSet$mesaurementDescription(source.realmGet$mesaurementDescription());
        target.realmSet$vatPercentage(source.realmGet$vatPercentage());
        target.realmSet$isHidden(source.realmGet$isHidden());
        target.realmSet$isNew(source.realmGet$isNew());
        target.realmSet$isDeleted(source.realmGet$isDeleted());
        // Primitive fields are copied as plain values, so they have no null case.
        target.realmSet$isLiked(source.realmGet$isLiked());
        target.realmSet$isDeposit(source.realmGet$isDeposit());
        target.realmSet$hasDeposit(source.realmGet$hasDeposit());
        target.realmSet$hasPromotion(source.realmGet$hasPromotion());
        target.realmSet$recentlyPurchased(source.realmGet$recentlyPurchased());
        target.realmSet$lastPurchaseDate(source.realmGet$lastPurchaseDate());
        target.realmSet$soldToCustomer(source.realmGet$soldToCustomer());
        target.realmSet$inventoryQuantity(source.realmGet$inventoryQuantity());
        target.realmSet$stockText(source.realmGet$stockText());
        RealmList<NutritionalValue> nutritionalValuesList = source.realmGet$nutritionalValues();
        if (nutritionalValuesList == null) {
            target.realmSet$nutritionalValues(null);
        } else {
            RealmList<NutritionalValue> managedNutritionalValues = new RealmList<NutritionalValue>();
            for (NutritionalValue item : nutritionalValuesList) {
                managedNutritionalValues.add(NutritionalValueRealmProxy.copyOrUpdate(realm, (NutritionalValueRealmProxy.NutritionalValueColumnInfo) realm.getSchema().getColumnInfo(NutritionalValue.class), item, update, cache, flags));
            }
            target.realmSet$nutritionalValues(managedNutritionalValues);
        }
        target.realmSet$ingredient(source.realmGet$ingredient());
        target.realmSet$detail(source.realmGet$detail());
        RealmList<ItemAttribute> attributesList = source.realmGet$attributes();
        if (attributesList == null) {
            target.realmSet$attributes(null);
        } else {
            RealmList<ItemAttribute> managedAttributes = new RealmList<ItemAttribute>();
            for (ItemAttribute item : attributesList) {
                managedAttributes.add(ItemAttributeRealmProxy.copyOrUpdate(realm, (ItemAttributeRealmProxy.ItemAttributeColumnInfo) realm.getSchema().getColumnInfo(ItemAttribute.class), item, update, cache, flags));
            }
            target.realmSet$attributes(managedAttributes);
        }
        // The integer visibilityGroup and the visibilityGroups list are copied independently;
        // nothing keeps the two consistent.
        target.realmSet$visibilityGroup(source.realmGet$visibilityGroup());
        RealmList<VisibilityGroup> visibilityGroupsList = source.realmGet$visibilityGroups();
        if (visibilityGroupsList == null) {
            target.realmSet$visibilityGroups(null);
        } else {
            RealmList<VisibilityGroup> managedVisibilityGroups = new RealmList<VisibilityGroup>();
            for (VisibilityGroup item : visibilityGroupsList) {
                managedVisibilityGroups.add(VisibilityGroupRealmProxy.copyOrUpdate(realm, (VisibilityGroupRealmProxy.VisibilityGroupColumnInfo) realm.getSchema().getColumnInfo(VisibilityGroup.class), item, update, cache, flags));
            }
            target.realmSet$visibilityGroups(managedVisibilityGroups);
        }
        target.realmSet$recommendedPrice(source.realmGet$recommendedPrice());
        target.realmSet$unitPrice(source.realmGet$unitPrice());
        target.realmSet$cost(source.realmGet$cost());
        target.realmSet$allowInvoiceDiscount(source.realmGet$allowInvoiceDiscount());
        target.realmSet$productListLayoutType(source.realmGet$productListLayoutType());
        target.realmSet$shipsFrom(source.realmGet$shipsFrom());
        target.realmSet$qtyInKgFrom128Ean(source.realmGet$qtyInKgFrom128Ean());
        target.realmSet$sortOrder(source.realmGet$sortOrder());
        target.realmSet$sortOrderForNewItems(source.realmGet$sortOrderForNewItems());
        // Returns the target row's proxy, which is also the object the cache holds for this
        // source.
        return realmObject;
    }

    /**
     * Delegates the whole copy to copyToRealm, records the new row's object key in the cache under
     * the source object, and returns that key.
     */
    public static long insert(Realm realm, Item object, Map<RealmModel,Long> cache) {
        long objKey = ((RealmObjectProxy) realm.copyToRealm(object)).realmGet$proxyState().getRow$realm().getObjectKey();
        cache.put(object, objKey);
        return objKey;
    }

    /**
     * Same as insert, but through copyToRealmOrUpdate, so an existing row with the same id is
     * updated and its key returned.
     */
    public static long insertOrUpdate(Realm realm, Item object, Map<RealmModel,Long> cache) {
        long objKey = ((RealmObjectProxy) realm.copyToRealmOrUpdate(object)).realmGet$proxyState().getRow$realm().getObjectKey();
        cache.put(object, objKey);
        return objKey;
    }

    /**
     * An unmanaged copy, links and lists included down to maxDepth. The cache keeps the smallest
     * depth each object was reached at.
     */
    public static Item createDetachedCopy(Item realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past maxDepth, or for a null source, no copy is made. The caller stores the null, so
        // links beyond the depth limit come out null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Item unmanagedObject;
        // On a first visit, a new unmanaged Item is registered at this depth before its fields are
        // filled, so a cycle back to this object returns the same instance.
        if (cachedObject == null) {
            unmanagedObject = new Item();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A revisit at the same or a greater depth has no more levels to fill than before, so
            // the existing copy is returned as it is. A revisit closer to the root refills the
            // same instance with deeper links: an object first reached at depth 3 with maxDepth 3
            // has null lists, and reaching it again at depth 1 fills them two levels further.
            if (currentDepth >= cachedObject.minDepth) {
                return (Item) cachedObject.object;
            }
            unmanagedObject = (Item) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ItemRealmProxyInterface unmanagedCopy = (ItemRealmProxyInterface) unmanagedObject;
        ItemRealmProxyInterface realmSource = (ItemRealmProxyInterface) realmObject;
        // id goes through the unmanaged setter, which can set it freely; only a managed proxy
        // forbids changing it.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$itemName(realmSource.realmGet$itemName());
        unmanagedCopy.realmSet$description(realmSource.realmGet$description());
        unmanagedCopy.realmSet$defaultDescription(realmSource.realmGet$defaultDescription());
        unmanagedCopy.realmSet$searchInMultipleLanguageText(realmSource.realmGet$searchInMultipleLanguageText());
        unmanagedCopy.realmSet$searchInMultipleLanguageDiacriticText(realmSource.realmGet$searchInMultipleLanguageDiacriticText());
        // At the last allowed depth, lists are set to null rather than empty, so a null list in
        // the copy means the copy was cut off there. With maxDepth 0, every list is null, and
        // brand and category are null too, because their copies are requested at depth 1.
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$translations(null);
        } else {
            RealmList<ItemTranslation> managedtranslationsList = realmSource.realmGet$translations();
            // The new list is attached before it is filled, and each element is copied one level
            // deeper through its own proxy with the shared cache.
            RealmList<ItemTranslation> unmanagedtranslationsList = new RealmList<ItemTranslation>();
            unmanagedCopy.realmSet$translations(unmanagedtranslationsList);
            for (ItemTranslation item : managedtranslationsList) {
                unmanagedtranslationsList.add(ItemTranslationRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        // Links are copied one level deeper; the result is null when that depth exceeds maxDepth
        // or when the link itself is null.
        unmanagedCopy.realmSet$brand(BrandRealmProxy.createDetachedCopy(realmSource.realmGet$brand(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$category(CategoryRealmProxy.createDetachedCopy(realmSource.realmGet$category(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$subCategoryId(realmSource.realmGet$subCategoryId());
        unmanagedCopy.realmSet$subCategoryName(realmSource.realmGet$subCategoryName());
        unmanagedCopy.realmSet$discountGroup(realmSource.realmGet$discountGroup());
        unmanagedCopy.realmSet$visual(realmSource.realmGet$visual());
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$itemVisuals(null);
        } else {
            RealmList<Visual> manageditemVisualsList = realmSource.realmGet$itemVisuals();
            RealmList<Visual> unmanageditemVisualsList = new RealmList<Visual>();
            unmanagedCopy.realmSet$itemVisuals(unmanageditemVisualsList);
            for (Visual item : manageditemVisualsList) {
                unmanageditemVisualsList.add(VisualRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        unmanagedCopy.realmSet$baseUnitOfMeasure(realmSource.realmGet$baseUnitOfMeasure());
        unmanagedCopy.realmSet$salesunitOfMeasure(realmSource.realmGet$salesunitOfMeasure());
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$itemUnitOfMeasures(null);
        } else {
            RealmList<UnitOfMeasure> manageditemUnitOfMeasuresList = realmSource.realmGet$itemUnitOfMeasures();
            RealmList<UnitOfMeasure> unmanageditemUnitOfMeasuresList = new RealmList<UnitOfMeasure>();
            unmanagedCopy.realmSet$itemUnitOfMeasures(unmanageditemUnitOfMeasuresList);
            for (UnitOfMeasure item : manageditemUnitOfMeasuresList) {
                unmanageditemUnitOfMeasuresList.add(UnitOfMeasureRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        unmanagedCopy.realmSet$mesaurementDescription(realmSource.realmGet$mesaurementDescription());
        unmanagedCopy.realmSet$vatPercentage(realmSource.realmGet$vatPercentage());
        unmanagedCopy.realmSet$isHidden(realmSource.realmGet$isHidden());
        unmanagedCopy.realmSet$isNew(realmSource.realmGet$isNew());
        unmanagedCopy.realmSet$isDeleted(realmSource.realmGet$isDeleted());
        unmanagedCopy.realmSet$isLiked(realmSource.realmGet$isLiked());
        unmanagedCopy.realmSet$isDeposit(realmSource.realmGet$isDeposit());
        unmanagedCopy.realmSet$hasDeposit(realmSource.realmGet$hasDeposit());
        unmanagedCopy.realmSet$hasPromotion(realmSource.realmGet$hasPromotion());
        unmanagedCopy.realmSet$recentlyPurchased(realmSource.realmGet$recentlyPurchased());
        unmanagedCopy.realmSet$lastPurchaseDate(realmSource.realmGet$lastPurchaseDate());
        unmanagedCopy.realmSet$soldToCustomer(realmSource.realmGet$soldToCustomer());
        unmanagedCopy.realmSet$inventoryQuantity(realmSource.realmGet$inventoryQuantity());
        unmanagedCopy.realmSet$stockText(realmSource.realmGet$stockText());
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$nutritionalValues(null);
        } else {
            RealmList<NutritionalValue> managednutritionalValuesList = realmSource.realmGet$nutritionalValues();
            RealmList<NutritionalValue> unmanagednutritionalValuesList = new RealmList<NutritionalValue>();
            unmanagedCopy.realmSet$nutritionalValues(unmanagednutritionalValuesList);
            for (NutritionalValue item : managednutritionalValuesList) {
                unmanagednutritionalValuesList.add(NutritionalValueRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        unmanagedCopy.realmSet$ingredient(realmSource.realmGet$ingredient());
        unmanagedCopy.realmSet$detail(realmSource.realmGet$detail());
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$attributes(null);
        } else {
            RealmList<ItemAttribute> managedattributesList = realmSource.realmGet$attributes();
            RealmList<ItemAttribute> unmanagedattributesList = new RealmList<ItemAttribute>();
            unmanagedCopy.realmSet$attributes(unmanagedattributesList);
            for (ItemAttribute item : managedattributesList) {
                unmanagedattributesList.add(ItemAttributeRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        unmanagedCopy.realmSet$visibilityGroup(realmSource.realmGet$visibilityGroup());
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$visibilityGroups(null);
        } else {
            RealmList<VisibilityGroup> managedvisibilityGroupsList = realmSource.realmGet$visibilityGroups();
            RealmList<VisibilityGroup> unmanagedvisibilityGroupsList = new RealmList<VisibilityGroup>();
            unmanagedCopy.realmSet$visibilityGroups(unmanagedvisibilityGroupsList);
            for (VisibilityGroup item : managedvisibilityGroupsList) {
                unmanagedvisibilityGroupsList.add(VisibilityGroupRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        unmanagedCopy.realmSet$recommendedPrice(realmSource.realmGet$recommendedPrice());
        unmanagedCopy.realmSet$unitPrice(realmSource.realmGet$unitPrice());
        unmanagedCopy.realmSet$cost(realmSource.realmGet$cost());
        unmanagedCopy.realmSet$allowInvoiceDiscount(realmSource.realmGet$allowInvoiceDiscount());
        unmanagedCopy.realmSet$productListLayoutType(realmSource.realmGet$productListLayoutType());
        unmanagedCopy.realmSet$shipsFrom(realmSource.realmGet$shipsFrom());
        unmanagedCopy.realmSet$qtyInKgFrom128Ean(realmSource.realmGet$qtyInKgFrom128Ean());
        unmanagedCopy.realmSet$sortOrder(realmSource.realmGet$sortOrder());
        unmanagedCopy.realmSet$sortOrderForNewItems(realmSource.realmGet$sortOrderForNewItems());
        // Returns the unmanaged Item, which is also the object the cache now holds for
        // realmObject.
        return unmanagedObject;
    }

    /**
     * Two proxies are equal when they have the same class and point at the same object key in the
     * same-named table of a realm at the same path. Two proxies for one row opened on different
     * threads are therefore equal. This method returns false for an unmanaged Item, whose class
     * differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ItemRealmProxy other = (ItemRealmProxy) o;
        if (!proxyState.getRealm$realm().getPath().equals(other.proxyState.getRealm$realm().getPath())) return false;
        if (!proxyState.getRow$realm().getTable().getName().equals(other.proxyState.getRow$realm().getTable().getName())) return false;
        return proxyState.getRow$realm().getObjectKey() == other.proxyState.getRow$realm().getObjectKey();
    }

    /**
     * Combines the same three values that equals compares, using the usual 17 and 31 multipliers,
     * so equal proxies produce equal hashes.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by xoring its two halves: key 5 gives 5, and key
        // 4294967297 (2^32 + 1) gives 0.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    /**
     * Prints each field in declaration order as {name:value} inside "Item = proxy[...]". Lists
     * show only their element type and size, and links only their class name or null, so the
     * fields of linked objects are not printed.
     */
    @Override
    public String toString() {
        // A deleted object or a closed realm prints "Invalid object" instead of reading the row,
        // which would throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Item = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{itemName:");
        stringBuilder.append(realmGet$itemName() != null ? realmGet$itemName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{defaultDescription:");
        stringBuilder.append(realmGet$defaultDescription() != null ? realmGet$defaultDescription() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{searchInMultipleLanguageText:");
        stringBuilder.append(realmGet$searchInMultipleLanguageText() != null ? realmGet$searchInMultipleLanguageText() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{searchInMultipleLanguageDiacriticText:");
        stringBuilder.append(realmGet$searchInMultipleLanguageDiacriticText() != null ? realmGet$searchInMultipleLanguageDiacriticText() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{translations:");
        // Reading the size goes through the cached list wrapper, which is created on first use.
        stringBuilder.append("RealmList<ItemTranslation>[" + realmGet$translations().size() + "]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{brand:");
        // Only whether the link is set is shown; the linked Brand's own fields are not read.
        stringBuilder.append(realmGet$brand() != null ? "Brand" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{category:");
        stringBuilder.append(realmGet$category() != null ? "Category" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subCategoryId:");
        stringBuilder.append(realmGet$subCategoryId() != null ? realmGet$subCategoryId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subCategoryName:");
        stringBuilder.append(realmGet$subCategoryName() != null ? realmGet$subCategoryName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{discountGroup:");
        stringBuilder.append(realmGet$discountGroup() != null ? realmGet$discountGroup() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{visual:");
        stringBuilder.append(realmGet$visual() != null ? realmGet$visual() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{itemVisuals:");
        stringBuilder.append("RealmList<Visual>[" + realmGet$itemVisuals().size() + "]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{baseUnitOfMeasure:");
        stringBuilder.append(realmGet$baseUnitOfMeasure() != null ? realmGet$baseUnitOfMeasure() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{salesunitOfMeasure:");
        stringBuilder.append(realmGet$salesunitOfMeasure() != null ? realmGet$salesunitOfMeasure() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{itemUnitOfMeasures:");
        stringBuilder.append("RealmList<UnitOfMeasure>[" + realmGet$itemUnitOfMeasures().size() + "]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mesaurementDescription:");
        stringBuilder.append(realmGet$mesaurementDescription() != null ? realmGet$mesaurementDescription() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vatPercentage:");
        stringBuilder.append(realmGet$vatPercentage() != null ? realmGet$vatPercentage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isHidden:");
        stringBuilder.append(realmGet$isHidden() != null ? realmGet$isHidden() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isNew:");
        stringBuilder.append(realmGet$isNew() != null ? realmGet$isNew() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isDeleted:");
        stringBuilder.append(realmGet$isDeleted() != null ? realmGet$isDeleted() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isLiked:");
        // Required columns are appended directly, because a primitive value has no null case to
        // spell out.
        stringBuilder.append(realmGet$isLiked());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isDeposit:");
        stringBuilder.append(realmGet$isDeposit() != null ? realmGet$isDeposit() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hasDeposit:");
        stringBuilder.append(realmGet$hasDeposit() != null ? realmGet$hasDeposit() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hasPromotion:");
        stringBuilder.append(realmGet$hasPromotion() != null ? realmGet$hasPromotion() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recentlyPurchased:");
        stringBuilder.append(realmGet$recentlyPurchased());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastPurchaseDate:");
        stringBuilder.append(realmGet$lastPurchaseDate() != null ? realmGet$lastPurchaseDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{soldToCustomer:");
        stringBuilder.append(realmGet$soldToCustomer() != null ? realmGet$soldToCustomer() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{inventoryQuantity:");
        stringBuilder.append(realmGet$inventoryQuantity());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stockText:");
        stringBuilder.append(realmGet$stockText() != null ? realmGet$stockText() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nutritionalValues:");
        stringBuilder.append("RealmList<NutritionalValue>[" + realmGet$nutritionalValues().size() + "]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ingredient:");
        stringBuilder.append(realmGet$ingredient() != null ? realmGet$ingredient() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{detail:");
        stringBuilder.append(realmGet$detail() != null ? realmGet$detail() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{attributes:");
        stringBuilder.append("RealmList<ItemAttribute>[" + realmGet$attributes().size() + "]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{visibilityGroup:");
        stringBuilder.append(realmGet$visibilityGroup());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{visibilityGroups:");
        stringBuilder.append("RealmList<VisibilityGroup>[" + realmGet$visibilityGroups().size() + "]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recommendedPrice:");
        stringBuilder.append(realmGet$recommendedPrice());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{unitPrice:");
        stringBuilder.append(realmGet$unitPrice());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cost:");
        stringBuilder.append(realmGet$cost());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{allowInvoiceDiscount:");
        stringBuilder.append(realmGet$allowInvoiceDiscount() != null ? realmGet$allowInvoiceDiscount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productListLayoutType:");
        stringBuilder.append(realmGet$productListLayoutType() != null ? realmGet$productListLayoutType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shipsFrom:");
        stringBuilder.append(realmGet$shipsFrom() != null ? realmGet$shipsFrom() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{qthWvOcRuzq313Opk:");
        stringBuilder.append(realmGet$qtyInKgFrom128Ean() != null ? realmGet$qtyInKgFrom128Ean() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sortOrder:");
        stringBuilder.append(realmGet$sortOrder());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sortOrderForNewItems:");
        stringBuilder.append(realmGet$sortOrderForNewItems());
        stringBuilder.append("}");
        // Closes the bracket opened by the "Item = proxy[" prefix; the fields inside are separated
        // by commas, with no comma after the last one.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
