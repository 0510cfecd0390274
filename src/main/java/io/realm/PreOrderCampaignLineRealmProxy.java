/*
 * Maps a PreOrderCampaignLine onto a row of its realm table through proxyState and the fourteen
 * column keys in PreOrderCampaignLineColumnInfo. Each getter checks that the realm is valid before
 * it reads. Each setter writes straight to the table while the object is under construction, and
 * then only if default values are accepted; after construction it checks validity and writes
 * through the row. The type has no primary key and no links, so the JSON loader creates a new row
 * on every call, and copyOrUpdate creates one for any object that is not already in this realm or
 * in the cache. createDetachedCopy reads the same columns back into a plain PreOrderCampaignLine,
 * and the header proxy calls these static methods for each entry of its line list.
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
 * Proxy for PreOrderCampaignLine: a managed PreOrderCampaignLine reads and writes its row through proxyState and the column keys in
 * columnInfo. Links and lists hold the object keys of the linked rows.
 */
public class PreOrderCampaignLineRealmProxy extends com.aldatix.models.PreOrderCampaignLine
        implements RealmObjectProxy, PreOrderCampaignLineRealmProxyInterface {

    /**
     * One column key per persisted field, resolved by name from the schema so the accessors never
     * look columns up by name. There is no link column, so every key here belongs to a plain
     * value.
     */
    static final class PreOrderCampaignLineColumnInfo extends ColumnInfo {
        long headerNoColKey;
        long itemIdColKey;
        long lineNoColKey;
        long priceColKey;
        long unitOfMeasureCodeColKey;
        long deliveryDateStartColKey;
        long deliveryDateEndColKey;
        long orderDateStartColKey;
        long orderDateEndColKey;
        long updatedAtColKey;
        long sortOrderColKey;
        long discountPercentageColKey;
        long salesPriceColKey;
        long additionalTextColKey;

        PreOrderCampaignLineColumnInfo(OsSchemaInfo schemaInfo) {
            // The 14 must match the fourteen addColumnDetails calls below; adding a field means
            // raising this count, adding a call here and adding a line in copy.
            super(14);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PreOrderCampaignLine");
            // Both names passed are the same, so each column is stored under its Java field name.
            this.headerNoColKey = addColumnDetails("headerNo", "headerNo", objectSchemaInfo);
            this.itemIdColKey = addColumnDetails("itemId", "itemId", objectSchemaInfo);
            this.lineNoColKey = addColumnDetails("lineNo", "lineNo", objectSchemaInfo);
            this.priceColKey = addColumnDetails("price", "price", objectSchemaInfo);
            this.unitOfMeasureCodeColKey = addColumnDetails("unitOfMeasureCode", "unitOfMeasureCode", objectSchemaInfo);
            this.deliveryDateStartColKey = addColumnDetails("deliveryDateStart", "deliveryDateStart", objectSchemaInfo);
            this.deliveryDateEndColKey = addColumnDetails("deliveryDateEnd", "deliveryDateEnd", objectSchemaInfo);
            this.orderDateStartColKey = addColumnDetails("orderDateStart", "orderDateStart", objectSchemaInfo);
            this.orderDateEndColKey = addColumnDetails("orderDateEnd", "orderDateEnd", objectSchemaInfo);
            this.updatedAtColKey = addColumnDetails("updatedAt", "updatedAt", objectSchemaInfo);
            this.sortOrderColKey = addColumnDetails("sortOrder", "sortOrder", objectSchemaInfo);
            this.discountPercentageColKey = addColumnDetails("discountPercentage", "discountPercentage", objectSchemaInfo);
            this.salesPriceColKey = addColumnDetails("salesPrice", "salesPrice", objectSchemaInfo);
            this.additionalTextColKey = addColumnDetails("additionalText", "additionalText", objectSchemaInfo);
        }

        /**
         * Overwrites each of the fourteen keys in dst with src's. A key missing here would leave
         * dst pointing at an old column after a refresh.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PreOrderCampaignLineColumnInfo src = (PreOrderCampaignLineColumnInfo) rawSrc;
            final PreOrderCampaignLineColumnInfo dst = (PreOrderCampaignLineColumnInfo) rawDst;
            dst.headerNoColKey = src.headerNoColKey;
            dst.itemIdColKey = src.itemIdColKey;
            dst.lineNoColKey = src.lineNoColKey;
            dst.priceColKey = src.priceColKey;
            dst.unitOfMeasureCodeColKey = src.unitOfMeasureCodeColKey;
            dst.deliveryDateStartColKey = src.deliveryDateStartColKey;
            dst.deliveryDateEndColKey = src.deliveryDateEndColKey;
            dst.orderDateStartColKey = src.orderDateStartColKey;
            dst.orderDateEndColKey = src.orderDateEndColKey;
            dst.updatedAtColKey = src.updatedAtColKey;
            dst.sortOrderColKey = src.sortOrderColKey;
            dst.discountPercentageColKey = src.discountPercentageColKey;
            dst.salesPriceColKey = src.salesPriceColKey;
            dst.additionalTextColKey = src.additionalTextColKey;
        }
    }

    /**
     * Created once, when the class is initialised, and shared through getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Null until realm$injectObjectContext runs. The accessors dereference both fields without
     * checking.
     */
    private PreOrderCampaignLineColumnInfo columnInfo;
    private ProxyState<PreOrderCampaignLine> proxyState;

    /**
     * Relies on realm$injectObjectContext having set proxyState before this body runs. Marking
     * construction finished switches every setter from the table path to the row path.
     */
    PreOrderCampaignLineRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Only the first call binds the proxy; later calls keep the existing realm, row and flags.
        if (this.proxyState != null) {
            return;
        }
        // Column info, realm, row, acceptDefaultValue and excludeFields all come from the one
        // context object, so they describe the same row.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (PreOrderCampaignLineColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<PreOrderCampaignLine>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public String realmGet$headerNo() {
        // The validity check runs before the read, so a closed realm fails here, not inside the
        // row access.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.headerNoColKey);
    }

    @Override
    public void realmSet$headerNo(String value) {
        if (proxyState.isUnderConstruction()) {
            // While under construction, refusing default values drops the call, and the row keeps
            // what createObjectInternal gave it.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // headerNo is nullable in the schema, so null is stored through setNull, never passed
            // to setString.
            if (value == null) {
                row.getTable().setNull(columnInfo.headerNoColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.headerNoColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        // After construction, every write checks the realm first, then goes through the row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.headerNoColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.headerNoColKey, value);
        }
    }

    @Override
    public String realmGet$itemId() {
        proxyState.getRealm$realm().checkIfValid();
        // A nullable string column; a row with no value reads back as null.
        return proxyState.getRow$realm().getString(columnInfo.itemIdColKey);
    }

    @Override
    public void realmSet$itemId(String value) {
        // Same pattern as the other nullable strings: during construction the write goes straight
        // to the table by object key, and only when default values are accepted.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.itemIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.itemIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // A null from the caller clears the column, not an empty string.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.itemIdColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.itemIdColKey, value);
        }
    }

    @Override
    public int realmGet$lineNo() {
        proxyState.getRealm$realm().checkIfValid();
        // The stored long is cast to int, so only its low 32 bits survive; 4294967298 would read
        // as 2.
        return (int) proxyState.getRow$realm().getLong(columnInfo.lineNoColKey);
    }

    @Override
    public void realmSet$lineNo(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The int widens to the stored long without loss. lineNo is required, so there is no
            // null branch.
            row.getTable().setLong(columnInfo.lineNoColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.lineNoColKey, value);
    }

    @Override
    public double realmGet$price() {
        proxyState.getRealm$realm().checkIfValid();
        // A double column is returned as stored, with no cast, so 0.1 reads back as the same
        // double.
        return proxyState.getRow$realm().getDouble(columnInfo.priceColKey);
    }

    @Override
    public void realmSet$price(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // price is a required column of primitive type, so only the construction flag decides
            // whether the write happens.
            row.getTable().setDouble(columnInfo.priceColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.priceColKey, value);
    }

    @Override
    public String realmGet$unitOfMeasureCode() {
        proxyState.getRealm$realm().checkIfValid();
        // Returns null when unitOfMeasureCode was never set or was cleared.
        return proxyState.getRow$realm().getString(columnInfo.unitOfMeasureCodeColKey);
    }

    @Override
    public void realmSet$unitOfMeasureCode(String value) {
        // Same two-path write as the other string setters; only the column key differs.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.unitOfMeasureCodeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.unitOfMeasureCodeColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.unitOfMeasureCodeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.unitOfMeasureCodeColKey, value);
        }
    }

    @Override
    public String realmGet$deliveryDateStart() {
        proxyState.getRealm$realm().checkIfValid();
        // The delivery and order dates are kept as plain nullable strings; no parsing or format
        // check happens on read.
        return proxyState.getRow$realm().getString(columnInfo.deliveryDateStartColKey);
    }

    @Override
    public void realmSet$deliveryDateStart(String value) {
        // Nothing checks the string's content, so any text, including an empty one, is stored as
        // it is.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.deliveryDateStartColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.deliveryDateStartColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deliveryDateStartColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.deliveryDateStartColKey, value);
        }
    }

    @Override
    public String realmGet$deliveryDateEnd() {
        proxyState.getRealm$realm().checkIfValid();
        // Read like deliveryDateStart: a nullable string, returned as stored.
        return proxyState.getRow$realm().getString(columnInfo.deliveryDateEndColKey);
    }

    @Override
    public void realmSet$deliveryDateEnd(String value) {
        // No ordering between start and end is enforced; each date column is written on its own.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.deliveryDateEndColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.deliveryDateEndColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deliveryDateEndColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.deliveryDateEndColKey, value);
        }
    }

    @Override
    public String realmGet$orderDateStart() {
        proxyState.getRealm$realm().checkIfValid();
        // A nullable string column read through the row after the validity check.
        return proxyState.getRow$realm().getString(columnInfo.orderDateStartColKey);
    }

    @Override
    public void realmSet$orderDateStart(String value) {
        // During construction with default values accepted, null goes to setNull on the table and
        // other values to setString.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.orderDateStartColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.orderDateStartColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.orderDateStartColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.orderDateStartColKey, value);
        }
    }

    @Override
    public String realmGet$orderDateEnd() {
        proxyState.getRealm$realm().checkIfValid();
        // Returns the stored string or null.
        return proxyState.getRow$realm().getString(columnInfo.orderDateEndColKey);
    }

    @Override
    public void realmSet$orderDateEnd(String value) {
        // Written independently of orderDateStart; neither setter reads the other column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.orderDateEndColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.orderDateEndColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.orderDateEndColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.orderDateEndColKey, value);
        }
    }

    @Override
    public String realmGet$updatedAt() {
        proxyState.getRealm$realm().checkIfValid();
        // updatedAt is a plain nullable string column; nothing here sets it automatically when
        // other fields change.
        return proxyState.getRow$realm().getString(columnInfo.updatedAtColKey);
    }

    @Override
    public void realmSet$updatedAt(String value) {
        // Only the value the caller passes is stored; the other setters never write this column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.updatedAtColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.updatedAtColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.updatedAtColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.updatedAtColKey, value);
        }
    }

    @Override
    public int realmGet$sortOrder() {
        proxyState.getRealm$realm().checkIfValid();
        // Narrowed from the stored long to int, as lineNo is.
        return (int) proxyState.getRow$realm().getLong(columnInfo.sortOrderColKey);
    }

    @Override
    public void realmSet$sortOrder(int value) {
        // sortOrder is required; the JSON loader rejects null for it before this setter is
        // reached.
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
    public double realmGet$discountPercentage() {
        proxyState.getRealm$realm().checkIfValid();
        // Returned as stored, without rounding or range checks, so a percentage of 12.5 reads as
        // 12.5.
        return proxyState.getRow$realm().getDouble(columnInfo.discountPercentageColKey);
    }

    @Override
    public void realmSet$discountPercentage(double value) {
        // No range is enforced: negative values or values above 100 are written as given.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.discountPercentageColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.discountPercentageColKey, value);
    }

    @Override
    public double realmGet$salesPrice() {
        proxyState.getRealm$realm().checkIfValid();
        // A required double column, read directly.
        return proxyState.getRow$realm().getDouble(columnInfo.salesPriceColKey);
    }

    @Override
    public void realmSet$salesPrice(double value) {
        // Written without any check against price or discountPercentage; each double column is
        // independent.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.salesPriceColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.salesPriceColKey, value);
    }

    @Override
    public String realmGet$additionalText() {
        proxyState.getRealm$realm().checkIfValid();
        // A nullable string column that may hold text of any length.
        return proxyState.getRow$realm().getString(columnInfo.additionalTextColKey);
    }

    @Override
    public void realmSet$additionalText(String value) {
        // The last of the fourteen setters and the same two-path pattern: a table write by object
        // key during construction, a row write after it.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.additionalTextColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.additionalTextColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.additionalTextColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.additionalTextColKey, value);
        }
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Gives the static copy, JSON and equality code access to the realm and row this proxy is
        // bound to.
        return proxyState;
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Expects fourteen persisted properties and no computed ones for PreOrderCampaignLine.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "PreOrderCampaignLine", false, 14, 0);
        // The three flags of each property are primary key, indexed and required. No property here
        // is a primary key, so rows cannot be found by key, and none is indexed.
        builder.addPersistedProperty("", "headerNo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "itemId", RealmFieldType.STRING, false, false, false);
        // lineNo, price, sortOrder, discountPercentage and salesPrice are required, matching their
        // primitive types; the JSON loader throws when any of them is null.
        builder.addPersistedProperty("", "lineNo", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "price", RealmFieldType.DOUBLE, false, false, true);
        // The string columns are all nullable, so JSON null and missing source values are stored
        // as null.
        builder.addPersistedProperty("", "unitOfMeasureCode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "deliveryDateStart", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "deliveryDateEnd", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "orderDateStart", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "orderDateEnd", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "updatedAt", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "sortOrder", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "discountPercentage", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "salesPrice", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "additionalText", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * The keys are resolved against the schema passed here and only hold for it.
     */
    public static PreOrderCampaignLineColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PreOrderCampaignLineColumnInfo(schemaInfo);
    }

    /**
     * With update the row with the JSON's None is reused, otherwise a new row is made. Only keys
     * present in the JSON are written; linked objects and lists are imported through their proxies.
     */
    @SuppressWarnings("cast")
    public static PreOrderCampaignLine createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No fields are excluded when loading from JSON.
        final List<String> excludeFields = Collections.<String> emptyList();
        PreOrderCampaignLine obj = null;
        // The update argument is never read: with no primary key there is no row to match, so
        // every call starts by creating a row with default values accepted.
        obj = realm.createObjectInternal(PreOrderCampaignLine.class, true, excludeFields);
        final PreOrderCampaignLineRealmProxyInterface objProxy = (PreOrderCampaignLineRealmProxyInterface) obj;
        // Each key is applied only if the JSON contains it. A missing key leaves the column at the
        // value the new row was created with; a JSON null clears a string column.
        if (json.has("headerNo")) {
            if (json.isNull("headerNo")) {
                objProxy.realmSet$headerNo(null);
            } else {
                objProxy.realmSet$headerNo((String) json.getString("headerNo"));
            }
        }
        if (json.has("itemId")) {
            if (json.isNull("itemId")) {
                objProxy.realmSet$itemId(null);
            } else {
                objProxy.realmSet$itemId((String) json.getString("itemId"));
            }
        }
        // Null is rejected for a required int. The row has already been created by then, and
        // headerNo and itemId may already be written.
        if (json.has("lineNo")) {
            if (json.isNull("lineNo")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lineNo' to null.");
            }
            // getInt reads the value as an int before it is stored in the long column.
            objProxy.realmSet$lineNo((int) json.getInt("lineNo"));
        }
        // price is required, so null throws rather than storing zero.
        if (json.has("price")) {
            if (json.isNull("price")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'price' to null.");
            }
            // The double is stored unchanged.
            objProxy.realmSet$price((double) json.getDouble("price"));
        }
        // Like the other optional strings: present and null clears the column, present with text
        // sets it, absent leaves it alone.
        if (json.has("unitOfMeasureCode")) {
            if (json.isNull("unitOfMeasureCode")) {
                objProxy.realmSet$unitOfMeasureCode(null);
            } else {
                objProxy.realmSet$unitOfMeasureCode((String) json.getString("unitOfMeasureCode"));
            }
        }
        // The two delivery dates are read independently; one may be present without the other.
        if (json.has("deliveryDateStart")) {
            if (json.isNull("deliveryDateStart")) {
                objProxy.realmSet$deliveryDateStart(null);
            } else {
                objProxy.realmSet$deliveryDateStart((String) json.getString("deliveryDateStart"));
            }
        }
        if (json.has("deliveryDateEnd")) {
            if (json.isNull("deliveryDateEnd")) {
                objProxy.realmSet$deliveryDateEnd(null);
            } else {
                objProxy.realmSet$deliveryDateEnd((String) json.getString("deliveryDateEnd"));
            }
        }
        // The order dates follow the same rules as the delivery dates.
        if (json.has("orderDateStart")) {
            if (json.isNull("orderDateStart")) {
                objProxy.realmSet$orderDateStart(null);
            } else {
                objProxy.realmSet$orderDateStart((String) json.getString("orderDateStart"));
            }
        }
        if (json.has("orderDateEnd")) {
            if (json.isNull("orderDateEnd")) {
                objProxy.realmSet$orderDateEnd(null);
            } else {
                objProxy.realmSet$orderDateEnd((String) json.getString("orderDateEnd"));
            }
        }
        // updatedAt comes only from the JSON; nothing is filled in when the key is absent.
        if (json.has("updatedAt")) {
            if (json.isNull("updatedAt")) {
                objProxy.realmSet$updatedAt(null);
            } else {
                objProxy.realmSet$updatedAt((String) json.getString("updatedAt"));
            }
        }
        // A required column. A null throws after all earlier keys have been applied to the new
        // row.
        if (json.has("sortOrder")) {
            if (json.isNull("sortOrder")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sortOrder' to null.");
            }
            objProxy.realmSet$sortOrder((int) json.getInt("sortOrder"));
        }
        // discountPercentage is required; null throws and any number is stored as a double.
        if (json.has("discountPercentage")) {
            if (json.isNull("discountPercentage")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'discountPercentage' to null.");
            }
            objProxy.realmSet$discountPercentage((double) json.getDouble("discountPercentage"));
        }
        // salesPrice is required as well; the check runs in the order the keys appear in this
        // method, not in the JSON's order.
        if (json.has("salesPrice")) {
            if (json.isNull("salesPrice")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'salesPrice' to null.");
            }
            objProxy.realmSet$salesPrice((double) json.getDouble("salesPrice"));
        }
        // The last optional string. After it the row holds every key that was present in the JSON.
        if (json.has("additionalText")) {
            if (json.isNull("additionalText")) {
                objProxy.realmSet$additionalText(null);
            } else {
                objProxy.realmSet$additionalText((String) json.getString("additionalText"));
            }
        }
        return obj;
    }

    /** Reads one object from the stream and imports it as createOrUpdateUsingJsonObject does, without update. */
    public static PreOrderCampaignLine createUsingJsonStream(Realm realm, android.util.JsonReader reader)
        throws java.io.IOException {
        try {
            // The stream is read into a JSONObject and loaded with update off; for this type the
            // flag changes nothing.
            return createOrUpdateUsingJsonObject(realm, io.realm.internal.android.JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            // JSONException is wrapped so that callers only deal with IOException.
            throw new java.io.IOException(e);
        }
    }

    /**
     * A managed object of this realm is returned as it is; otherwise it is copied (with update, onto
     * the row with the same primary key), its links and lists through copyToRealm.
     */
    public static PreOrderCampaignLine copyOrUpdate(Realm realm, PreOrderCampaignLineColumnInfo columnInfo, PreOrderCampaignLine object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A proxy managed by a realm at the same path is returned as it is, and no row is created.
        if (object instanceof RealmObjectProxy && RealmObject.isManaged(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // A source already copied during this call tree gets its earlier copy back. The header's
        // copyOrUpdate shares this cache with every line it copies.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PreOrderCampaignLine) cachedRealmObject;
        }
        // With no primary key there is no row to look up, so a new row is created here, with
        // default values refused, and only the setters below fill it. update and flags do not
        // change this.
        PreOrderCampaignLine managedCopy = realm.createObjectInternal(PreOrderCampaignLine.class, false, Collections.<String> emptyList());
        // The copy is cached before its fields are set, so any repeat of this source within the
        // same call tree gets the same row.
        cache.put(object, (RealmObjectProxy) managedCopy);
        PreOrderCampaignLineRealmProxyInterface source = (PreOrderCampaignLineRealmProxyInterface) object;
        PreOrderCampaignLineRealmProxyInterface target = (PreOrderCampaignLineRealmProxyInterface) managedCopy;
        // Fourteen columns are copied one by one; a field added to the class must be added here
        // too, or it stays at its default in every copy.
        target.realmSet$headerNo(source.realmGet$headerNo());
        target.realmSet$itemId(source.realmGet$itemId());
        target.realmSet$lineNo(source.realmGet$lineNo());
        target.realmSet$price(source.realmGet$price());
        target.realmSet$unitOfMeasureCode(source.realmGet$unitOfMeasureCode());
        target.realmSet$deliveryDateStart(source.realmGet$deliveryDateStart());
        target.realmSet$deliveryDateEnd(source.realmGet$deliveryDateEnd());
        target.realmSet$orderDateStart(source.realmGet$orderDateStart());
        target.realmSet$orderDateEnd(source.realmGet$orderDateEnd());
        target.realmSet$updatedAt(source.realmGet$updatedAt());
        target.realmSet$sortOrder(source.realmGet$sortOrder());
        target.realmSet$discountPercentage(source.realmGet$discountPercentage());
        target.realmSet$salesPrice(source.realmGet$salesPrice());
        target.realmSet$additionalText(source.realmGet$additionalText());
        return managedCopy;
    }

    public static long insert(Realm realm, PreOrderCampaignLine object, Map<RealmModel,Long> cache) {
        // copyToRealm creates the row, and its object key is recorded against the source object in
        // the caller's map.
        long objKey = ((RealmObjectProxy) realm.copyToRealm(object)).realmGet$proxyState().getRow$realm().getObjectKey();
        cache.put(object, objKey);
        return objKey;
    }

    public static long insertOrUpdate(Realm realm, PreOrderCampaignLine object, Map<RealmModel,Long> cache) {
        // Takes the same steps as insert: the object goes through copyToRealm, and its new object
        // key is cached.
        long objKey = ((RealmObjectProxy) realm.copyToRealm(object)).realmGet$proxyState().getRow$realm().getObjectKey();
        cache.put(object, objKey);
        return objKey;
    }

    /**
     * An unmanaged copy, links and lists included down to maxDepth. The cache keeps the smallest
     * depth each object was reached at.
     */
    public static PreOrderCampaignLine createDetachedCopy(PreOrderCampaignLine realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Anything deeper than maxDepth, or a null, becomes null in the parent's list.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache holds the plain copy of each managed line with the smallest depth it has been
        // reached at.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        PreOrderCampaignLine unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new PreOrderCampaignLine();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reached again at the same depth or a deeper one, the existing copy is returned.
            // Reached at a shallower depth, it is refilled and its recorded depth lowered.
            if (currentDepth >= cachedObject.minDepth) {
                return (PreOrderCampaignLine) cachedObject.object;
            }
            unmanagedObject = (PreOrderCampaignLine) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // Lines have no links, so the depth only decides whether a line is copied at all; every
        // field is plain data.
        PreOrderCampaignLineRealmProxyInterface unmanagedCopy = (PreOrderCampaignLineRealmProxyInterface) unmanagedObject;
        PreOrderCampaignLineRealmProxyInterface realmSource = (PreOrderCampaignLineRealmProxyInterface) realmObject;
        // All fourteen values are read from the managed row and set on the plain object; strings
        // and doubles keep their stored values.
        unmanagedCopy.realmSet$headerNo(realmSource.realmGet$headerNo());
        unmanagedCopy.realmSet$itemId(realmSource.realmGet$itemId());
        unmanagedCopy.realmSet$lineNo(realmSource.realmGet$lineNo());
        unmanagedCopy.realmSet$price(realmSource.realmGet$price());
        unmanagedCopy.realmSet$unitOfMeasureCode(realmSource.realmGet$unitOfMeasureCode());
        unmanagedCopy.realmSet$deliveryDateStart(realmSource.realmGet$deliveryDateStart());
        unmanagedCopy.realmSet$deliveryDateEnd(realmSource.realmGet$deliveryDateEnd());
        unmanagedCopy.realmSet$orderDateStart(realmSource.realmGet$orderDateStart());
        unmanagedCopy.realmSet$orderDateEnd(realmSource.realmGet$orderDateEnd());
        unmanagedCopy.realmSet$updatedAt(realmSource.realmGet$updatedAt());
        unmanagedCopy.realmSet$sortOrder(realmSource.realmGet$sortOrder());
        unmanagedCopy.realmSet$discountPercentage(realmSource.realmGet$discountPercentage());
        unmanagedCopy.realmSet$salesPrice(realmSource.realmGet$salesPrice());
        unmanagedCopy.realmSet$additionalText(realmSource.realmGet$additionalText());
        return unmanagedObject;
    }

    @Override
    public boolean equals(Object o) {
        // Equality means the same row: same class, same realm path, same table name and same
        // object key. Column values are never compared.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PreOrderCampaignLineRealmProxy other = (PreOrderCampaignLineRealmProxy) o;
        // Two proxies from realms at different paths are never equal, even when their columns
        // match.
        if (!proxyState.getRealm$realm().getPath().equals(other.proxyState.getRealm$realm().getPath())) return false;
        if (!proxyState.getRow$realm().getTable().getName().equals(other.proxyState.getRow$realm().getTable().getName())) return false;
        return proxyState.getRow$realm().getObjectKey() == other.proxyState.getRow$realm().getObjectKey();
    }

    @Override
    public int hashCode() {
        // Uses the same parts as equals, so equal proxies hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by xoring its high half into its low half; for a key
        // of 7 that adds 7.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // An invalid object, such as a deleted row or a closed realm, prints a fixed text instead
        // of reading columns, which would throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PreOrderCampaignLine = proxy[");
        stringBuilder.append("{headerNo:");
        // Null strings are printed as the word null, so a missing headerNo shows as
        // {headerNo:null}.
        stringBuilder.append(realmGet$headerNo() != null ? realmGet$headerNo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{itemId:");
        stringBuilder.append(realmGet$itemId() != null ? realmGet$itemId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lineNo:");
        stringBuilder.append(realmGet$lineNo());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{price:");
        // Doubles are printed with Java's default formatting, so 2 shows as 2.0.
        stringBuilder.append(realmGet$price());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{unitOfMeasureCode:");
        stringBuilder.append(realmGet$unitOfMeasureCode() != null ? realmGet$unitOfMeasureCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deliveryDateStart:");
        stringBuilder.append(realmGet$deliveryDateStart() != null ? realmGet$deliveryDateStart() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deliveryDateEnd:");
        stringBuilder.append(realmGet$deliveryDateEnd() != null ? realmGet$deliveryDateEnd() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderDateStart:");
        stringBuilder.append(realmGet$orderDateStart() != null ? realmGet$orderDateStart() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderDateEnd:");
        stringBuilder.append(realmGet$orderDateEnd() != null ? realmGet$orderDateEnd() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updatedAt:");
        stringBuilder.append(realmGet$updatedAt() != null ? realmGet$updatedAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sortOrder:");
        stringBuilder.append(realmGet$sortOrder());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{discountPercentage:");
        stringBuilder.append(realmGet$discountPercentage());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{salesPrice:");
        stringBuilder.append(realmGet$salesPrice());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{additionalText:");
        // additionalText is printed in full; long text is not shortened.
        stringBuilder.append(realmGet$additionalText() != null ? realmGet$additionalText() : "null");
        stringBuilder.append("}");
        // The closing bracket ends the list of fourteen fields opened by the first append.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
