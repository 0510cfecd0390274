/*
 * Binds a PriceListLine object to one row of a Realm table: each realmGet$ or realmSet$ accessor
 * reads or writes one column of the bound Row through a column key held in
 * PriceListLineColumnInfo. A proxy takes its Realm, Row, column info and flags from
 * BaseRealm.objectContext in realm$injectObjectContext, so callers fill the holder with
 * objectContext.set, construct the proxy, and then empty the holder with objectContext.clear. The
 * static methods move data into and out of the table. createOrUpdateUsingJsonObject and
 * createUsingJsonStream read JSON, copyOrUpdate picks between copy and update by looking up
 * systemId, insert and insertOrUpdate and their list forms write native columns directly, and
 * createDetachedCopy reads a managed row back into a plain PriceListLine. The schema from
 * createExpectedObjectSchemaInfo, the 23 index fields and the column lists in every copy, insert
 * and update method must stay in step with each other.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.aldatix.models.PriceListLine;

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
 * Subclasses PriceListLine and implements PriceListLineRealmProxyInterface. Code that holds a
 * PriceListLine and casts it to that interface therefore reaches these row-backed accessors
 * whenever the object is a managed proxy. The static methods below cast both managed and unmanaged
 * objects to the same interface, so they read either kind through one set of getter names.
 */
public class PriceListLineProxy extends PriceListLine
    implements RealmObjectProxy, PriceListLineRealmProxyInterface {

    /**
     * Holds one column key per persisted property, each looked up by name in the "PriceListLine"
     * object schema. Every accessor and every static write method takes its key from here. A new
     * property therefore needs a field here, a line in the constructor and a line in copy, or its
     * key stays at the default 0.
     */
    static final class PriceListLineColumnInfo extends ColumnInfo {
        /**
         * Key of the primary-key column. copyOrUpdate, insert, insertOrUpdate, their list forms
         * and the JSON update path all search this column with findFirstString or
         * nativeFindFirstString.
         */
        long systemIdIndex;
        long priceListCodeIndex;
        long lineNoIndex;
        long sourceTypeIndex;
        long sourceNoIndex;
        long assetTypeIndex;
        long assetNoIndex;
        long variantCodeIndex;
        long currencyCodeIndex;
        long startingDateIndex;
        long endingDateIndex;
        long minimumQuantityIndex;
        long unitOfMeasureCodeIndex;
        long amountTypeIndex;
        long unitPriceIndex;
        long lineDiscountPercentageIndex;
        long allowLineDiscountIndex;
        long allowInvoiceDiscountIndex;
        long statusIndex;
        long edfPMPromotionIndex;
        long edfPMOldPriceIndex;
        long commentIndex;
        long edfPMSortOrderIndex;

        PriceListLineColumnInfo(OsSchemaInfo schemaInfo) {
            // The 23 passed to super matches the 23 index fields declared above and the count
            // given to the OsObjectSchemaInfo.Builder in createExpectedObjectSchemaInfo.
            super(23);
            // The lookup uses the class name "PriceListLine", which is the same name
            // createExpectedObjectSchemaInfo gives the Builder. Renaming one without the other
            // would make this lookup target a different schema entry.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PriceListLine");
            // addColumnDetails receives the Java field name, then the internal column name, which
            // here is the same string for every property. Its return value is the column key that
            // the accessors later pass to the Row and Table calls.
            this.systemIdIndex = addColumnDetails("systemId", "systemId", objectSchemaInfo);
            this.priceListCodeIndex = addColumnDetails("priceListCode", "priceListCode", objectSchemaInfo);
            this.lineNoIndex = addColumnDetails("lineNo", "lineNo", objectSchemaInfo);
            this.sourceTypeIndex = addColumnDetails("sourceType", "sourceType", objectSchemaInfo);
            this.sourceNoIndex = addColumnDetails("sourceNo", "sourceNo", objectSchemaInfo);
            this.assetTypeIndex = addColumnDetails("assetType", "assetType", objectSchemaInfo);
            this.assetNoIndex = addColumnDetails("assetNo", "assetNo", objectSchemaInfo);
            this.variantCodeIndex = addColumnDetails("variantCode", "variantCode", objectSchemaInfo);
            this.currencyCodeIndex = addColumnDetails("currencyCode", "currencyCode", objectSchemaInfo);
            this.startingDateIndex = addColumnDetails("startingDate", "startingDate", objectSchemaInfo);
            this.endingDateIndex = addColumnDetails("endingDate", "endingDate", objectSchemaInfo);
            // minimumQuantity is one of the four DOUBLE columns, next to unitPrice,
            // lineDiscountPercentage and edfPMOldPrice. Their keys are used only with getDouble,
            // setDouble, addDouble and nativeSetDouble.
            this.minimumQuantityIndex = addColumnDetails("minimumQuantity", "minimumQuantity", objectSchemaInfo);
            this.unitOfMeasureCodeIndex = addColumnDetails("unitOfMeasureCode", "unitOfMeasureCode", objectSchemaInfo);
            this.amountTypeIndex = addColumnDetails("amountType", "amountType", objectSchemaInfo);
            this.unitPriceIndex = addColumnDetails("unitPrice", "unitPrice", objectSchemaInfo);
            this.lineDiscountPercentageIndex = addColumnDetails("lineDiscountPercentage", "lineDiscountPercentage", objectSchemaInfo);
            this.allowLineDiscountIndex = addColumnDetails("allowLineDiscount", "allowLineDiscount", objectSchemaInfo);
            this.allowInvoiceDiscountIndex = addColumnDetails("allowInvoiceDiscount", "allowInvoiceDiscount", objectSchemaInfo);
            this.statusIndex = addColumnDetails("status", "status", objectSchemaInfo);
            this.edfPMPromotionIndex = addColumnDetails("edfPMPromotion", "edfPMPromotion", objectSchemaInfo);
            this.edfPMOldPriceIndex = addColumnDetails("edfPMOldPrice", "edfPMOldPrice", objectSchemaInfo);
            this.commentIndex = addColumnDetails("comment", "comment", objectSchemaInfo);
            this.edfPMSortOrderIndex = addColumnDetails("edfPMSortOrder", "edfPMSortOrder", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            PriceListLineColumnInfo src = (PriceListLineColumnInfo) rawSrc;
            PriceListLineColumnInfo dst = (PriceListLineColumnInfo) rawDst;
            dst.systemIdIndex = src.systemIdIndex;
            dst.priceListCodeIndex = src.priceListCodeIndex;
            dst.lineNoIndex = src.lineNoIndex;
            dst.sourceTypeIndex = src.sourceTypeIndex;
            dst.sourceNoIndex = src.sourceNoIndex;
            dst.assetTypeIndex = src.assetTypeIndex;
            dst.assetNoIndex = src.assetNoIndex;
            dst.variantCodeIndex = src.variantCodeIndex;
            dst.currencyCodeIndex = src.currencyCodeIndex;
            dst.startingDateIndex = src.startingDateIndex;
            dst.endingDateIndex = src.endingDateIndex;
            dst.minimumQuantityIndex = src.minimumQuantityIndex;
            dst.unitOfMeasureCodeIndex = src.unitOfMeasureCodeIndex;
            dst.amountTypeIndex = src.amountTypeIndex;
            dst.unitPriceIndex = src.unitPriceIndex;
            dst.lineDiscountPercentageIndex = src.lineDiscountPercentageIndex;
            dst.allowLineDiscountIndex = src.allowLineDiscountIndex;
            dst.allowInvoiceDiscountIndex = src.allowInvoiceDiscountIndex;
            dst.statusIndex = src.statusIndex;
            dst.edfPMPromotionIndex = src.edfPMPromotionIndex;
            dst.edfPMOldPriceIndex = src.edfPMOldPriceIndex;
            dst.commentIndex = src.commentIndex;
            dst.edfPMSortOrderIndex = src.edfPMSortOrderIndex;
        }
    }

    /**
     * Built once when the class is loaded and returned as the same instance by
     * getExpectedObjectSchemaInfo, so changing the property list means changing
     * createExpectedObjectSchemaInfo only.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Assigned only in realm$injectObjectContext, from the column info put into the holder by
     * objectContext.set. Every getter and setter reads its column key through this field.
     */
    private PriceListLineColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. The accessors, equals, hashCode and toString all
     * dereference it without a null check.
     */
    private ProxyState<PriceListLine> proxyState;

    PriceListLineProxy() {
        // proxyState is assigned only in realm$injectObjectContext, so that method must already
        // have run when this line executes, or the call throws NullPointerException. Marking
        // construction as finished is what the setters test with isUnderConstruction().
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call returns at once. The Realm and Row bound on the first call are therefore
        // kept even if the holder has since been filled for another object.
        if (this.proxyState != null) {
            return;
        }
        // The context comes from BaseRealm.objectContext. That is the same holder the factory methods below
        // fill with objectContext.set before constructing a proxy, and on which they call
        // objectContext.clear afterwards.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the holder was filled with a PriceListLineColumnInfo. Every
        // objectContext.set call in this class passes either the columnInfo argument or
        // getColumnInfo(PriceListLine.class).
        this.columnInfo = (PriceListLineColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<PriceListLine>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Every objectContext.set call in this class passes false here, so proxies made by this
        // class never write defaults during construction. The setters read this flag back through
        // getAcceptDefaultValue$realm().
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public String realmGet$systemId() {
        proxyState.getRealm$realm().checkIfValid();
        // Reads the key column as a String. Every getter first calls checkIfValid on the Realm and
        // only then reads the row, and every setter does the same on its non-construction path.
        return proxyState.getRow$realm().getString(columnInfo.systemIdIndex);
    }

    /**
     * systemId is write-once through this proxy. When isUnderConstruction() is true the call is ignored; on every
     * other path it throws RealmException, whatever the value, null included.
     */
    @Override
    public void realmSet$systemId(String value) {
        if (proxyState.isUnderConstruction()) {
            // Primary Key
            return;
        }
        // checkIfValid runs before the throw. If it throws for a closed Realm, the caller sees
        // that exception instead of the primary-key RealmException.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'systemId' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$priceListCode() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.priceListCodeIndex);
    }

    /**
     * This shape repeats for every String setter. When isUnderConstruction() is true, the value is written through
     * the row's table only if getAcceptDefaultValue$realm() is also true; otherwise it is written straight to the row. In
     * both branches null is rejected before any write, so a failed call leaves the stored value
     * unchanged.
     */
    @Override
    public void realmSet$priceListCode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // With acceptDefaultValue false the call returns before the null check. A null
                // value is then dropped without an exception, and nothing is written.
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'priceListCode' to null.");
            }
            // In this construction branch the write goes through the row's Table with the row's
            // object key and a trailing true. The other branch writes through the Row itself and
            // takes no such flag.
            row.getTable().setString(columnInfo.priceListCodeIndex, row.getObjectKey(), value, true);
        } else {
            // On a managed proxy outside construction, checkIfValid runs before the null check. A
            // null value on a closed Realm therefore fails in checkIfValid first.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'priceListCode' to null.");
            }
            proxyState.getRow$realm().setString(columnInfo.priceListCodeIndex, value);
        }
    }

    @Override
    public int realmGet$lineNo() {
        proxyState.getRealm$realm().checkIfValid();
        // The column is stored as a long and narrowed to int. A stored value outside the int range
        // wraps on read: 2147483648 comes back as -2147483648.
        return (int) proxyState.getRow$realm().getLong(columnInfo.lineNoIndex);
    }

    @Override
    public void realmSet$lineNo(int value) {
        // The int setters follow the same shape as the String setters, without the null check,
        // because an int cannot be null. The int widens to long for setLong, so every int value is
        // stored exactly.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Same construction-time write through the table as in the String setters, with
            // setLong in place of setString.
            row.getTable().setLong(columnInfo.lineNoIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.lineNoIndex, value);
        }
    }

    @Override
    public int realmGet$sourceType() {
        proxyState.getRealm$realm().checkIfValid();
        // sourceType is an INTEGER column read back as int, like lineNo, assetType, amountType,
        // status and edfPMSortOrder.
        return (int) proxyState.getRow$realm().getLong(columnInfo.sourceTypeIndex);
    }

    @Override
    public void realmSet$sourceType(int value) {
        // A value passed while under construction with acceptDefaultValue false is dropped. Every
        // proxy made by this class is built with that flag false.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.sourceTypeIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.sourceTypeIndex, value);
        }
    }

    @Override
    public String realmGet$sourceNo() {
        proxyState.getRealm$realm().checkIfValid();
        // Returns the stored String as read from the row. The setters never store null in this
        // column through this proxy.
        return proxyState.getRow$realm().getString(columnInfo.sourceNoIndex);
    }

    @Override
    public void realmSet$sourceNo(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // The null check sits after the row is fetched but before the write. A null sourceNo
            // leaves the row unchanged and throws IllegalArgumentException.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sourceNo' to null.");
            }
            row.getTable().setString(columnInfo.sourceNoIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sourceNo' to null.");
            }
            proxyState.getRow$realm().setString(columnInfo.sourceNoIndex, value);
        }
    }

    @Override
    public int realmGet$assetType() {
        proxyState.getRealm$realm().checkIfValid();
        // Narrowed from long to int in the same way as lineNo.
        return (int) proxyState.getRow$realm().getLong(columnInfo.assetTypeIndex);
    }

    @Override
    public void realmSet$assetType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Construction-time write of assetType through the table, as in the other int setters.
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.assetTypeIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.assetTypeIndex, value);
        }
    }

    @Override
    public String realmGet$assetNo() {
        proxyState.getRealm$realm().checkIfValid();
        // assetNo is a non-nullable String column. The JSON readers pass a JSON null straight to
        // this field's setter, where the null check throws.
        return proxyState.getRow$realm().getString(columnInfo.assetNoIndex);
    }

    @Override
    public void realmSet$assetNo(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'assetNo' to null.");
            }
            row.getTable().setString(columnInfo.assetNoIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'assetNo' to null.");
            }
            proxyState.getRow$realm().setString(columnInfo.assetNoIndex, value);
        }
    }

    @Override
    public String realmGet$variantCode() {
        proxyState.getRealm$realm().checkIfValid();
        // Returns the stored variantCode String from its own column, found through
        // variantCodeIndex.
        return proxyState.getRow$realm().getString(columnInfo.variantCodeIndex);
    }

    @Override
    public void realmSet$variantCode(String value) {
        // variantCode follows the String setter shape documented on realmSet$priceListCode, with
        // its own column key and error text.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'variantCode' to null.");
            }
            row.getTable().setString(columnInfo.variantCodeIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'variantCode' to null.");
            }
            proxyState.getRow$realm().setString(columnInfo.variantCodeIndex, value);
        }
    }

    @Override
    public String realmGet$currencyCode() {
        proxyState.getRealm$realm().checkIfValid();
        // currencyCode is read as a plain String; no format is checked on read or on write.
        return proxyState.getRow$realm().getString(columnInfo.currencyCodeIndex);
    }

    @Override
    public void realmSet$currencyCode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // A null currencyCode is rejected with IllegalArgumentException, the same as for the
            // other String columns.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'currencyCode' to null.");
            }
            row.getTable().setString(columnInfo.currencyCodeIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'currencyCode' to null.");
            }
            proxyState.getRow$realm().setString(columnInfo.currencyCodeIndex, value);
        }
    }

    @Override
    public long realmGet$startingDate() {
        proxyState.getRealm$realm().checkIfValid();
        // startingDate is declared INTEGER in the schema, so the stored long is returned
        // unchanged. The cast to long has no effect.
        return (long) proxyState.getRow$realm().getLong(columnInfo.startingDateIndex);
    }

    @Override
    public void realmSet$startingDate(long value) {
        // Dates are written as raw longs with setLong, with no conversion on the way in. Whatever
        // unit the caller uses is the unit stored.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.startingDateIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.startingDateIndex, value);
        }
    }

    @Override
    public long realmGet$endingDate() {
        proxyState.getRealm$realm().checkIfValid();
        // endingDate is read back exactly as written. Nothing here relates it to startingDate or
        // checks their order.
        return (long) proxyState.getRow$realm().getLong(columnInfo.endingDateIndex);
    }

    @Override
    public void realmSet$endingDate(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // No range or ordering check against startingDate is made before the write.
            row.getTable().setLong(columnInfo.endingDateIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.endingDateIndex, value);
        }
    }

    @Override
    public double realmGet$minimumQuantity() {
        proxyState.getRealm$realm().checkIfValid();
        // Read with getDouble from a DOUBLE column; the cast to double has no effect.
        return (double) proxyState.getRow$realm().getDouble(columnInfo.minimumQuantityIndex);
    }

    @Override
    public void realmSet$minimumQuantity(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Construction-time write through the table with setDouble. Any double, including NaN
            // and negative values, passes through unchecked.
            row.getTable().setDouble(columnInfo.minimumQuantityIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setDouble(columnInfo.minimumQuantityIndex, value);
        }
    }

    @Override
    public String realmGet$unitOfMeasureCode() {
        proxyState.getRealm$realm().checkIfValid();
        // Returns the stored unit of measure code String from its column.
        return proxyState.getRow$realm().getString(columnInfo.unitOfMeasureCodeIndex);
    }

    @Override
    public void realmSet$unitOfMeasureCode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // As with the other String setters, null is rejected before any write.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'unitOfMeasureCode' to null.");
            }
            row.getTable().setString(columnInfo.unitOfMeasureCodeIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'unitOfMeasureCode' to null.");
            }
            proxyState.getRow$realm().setString(columnInfo.unitOfMeasureCodeIndex, value);
        }
    }

    @Override
    public int realmGet$amountType() {
        proxyState.getRealm$realm().checkIfValid();
        // amountType is an int code stored as an INTEGER column. Nothing here limits its range.
        return (int) proxyState.getRow$realm().getLong(columnInfo.amountTypeIndex);
    }

    @Override
    public void realmSet$amountType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Construction-time write of amountType as a long.
            row.getTable().setLong(columnInfo.amountTypeIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.amountTypeIndex, value);
        }
    }

    @Override
    public double realmGet$unitPrice() {
        proxyState.getRealm$realm().checkIfValid();
        // unitPrice is a DOUBLE column. The value is returned exactly as stored, with no rounding.
        return (double) proxyState.getRow$realm().getDouble(columnInfo.unitPriceIndex);
    }

    @Override
    public void realmSet$unitPrice(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // No sign or range check is made on unitPrice before it is written.
            row.getTable().setDouble(columnInfo.unitPriceIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setDouble(columnInfo.unitPriceIndex, value);
        }
    }

    @Override
    public double realmGet$lineDiscountPercentage() {
        proxyState.getRealm$realm().checkIfValid();
        // lineDiscountPercentage is stored as a raw double. Nothing here scales it or limits it to
        // a percent range.
        return (double) proxyState.getRow$realm().getDouble(columnInfo.lineDiscountPercentageIndex);
    }

    @Override
    public void realmSet$lineDiscountPercentage(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // The value is written unchanged, so 12.5 is stored as 12.5.
            row.getTable().setDouble(columnInfo.lineDiscountPercentageIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setDouble(columnInfo.lineDiscountPercentageIndex, value);
        }
    }

    @Override
    public boolean realmGet$allowLineDiscount() {
        proxyState.getRealm$realm().checkIfValid();
        // Boolean columns are read with getBoolean and need no cast.
        return proxyState.getRow$realm().getBoolean(columnInfo.allowLineDiscountIndex);
    }

    @Override
    public void realmSet$allowLineDiscount(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Construction-time write through the table with setBoolean, otherwise the same shape
            // as the int setters.
            row.getTable().setBoolean(columnInfo.allowLineDiscountIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.allowLineDiscountIndex, value);
        }
    }

    @Override
    public boolean realmGet$allowInvoiceDiscount() {
        proxyState.getRealm$realm().checkIfValid();
        // allowInvoiceDiscount is a separate BOOLEAN column from allowLineDiscount; the two are
        // read independently.
        return proxyState.getRow$realm().getBoolean(columnInfo.allowInvoiceDiscountIndex);
    }

    @Override
    public void realmSet$allowInvoiceDiscount(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Writes the flag on its own, with no check against allowLineDiscount.
            row.getTable().setBoolean(columnInfo.allowInvoiceDiscountIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.allowInvoiceDiscountIndex, value);
        }
    }

    @Override
    public int realmGet$status() {
        proxyState.getRealm$realm().checkIfValid();
        // status is an INTEGER column narrowed to int on read.
        return (int) proxyState.getRow$realm().getLong(columnInfo.statusIndex);
    }

    @Override
    public void realmSet$status(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Construction-time write of status as a long.
            row.getTable().setLong(columnInfo.statusIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.statusIndex, value);
        }
    }

    @Override
    public boolean realmGet$edfPMPromotion() {
        proxyState.getRealm$realm().checkIfValid();
        // edfPMPromotion is a BOOLEAN column read with getBoolean.
        return proxyState.getRow$realm().getBoolean(columnInfo.edfPMPromotionIndex);
    }

    @Override
    public void realmSet$edfPMPromotion(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Construction-time write through the table with setBoolean.
            row.getTable().setBoolean(columnInfo.edfPMPromotionIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.edfPMPromotionIndex, value);
        }
    }

    @Override
    public double realmGet$edfPMOldPrice() {
        proxyState.getRealm$realm().checkIfValid();
        // edfPMOldPrice is a DOUBLE column, read and written like unitPrice.
        return (double) proxyState.getRow$realm().getDouble(columnInfo.edfPMOldPriceIndex);
    }

    @Override
    public void realmSet$edfPMOldPrice(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Construction-time write through the table with setDouble.
            row.getTable().setDouble(columnInfo.edfPMOldPriceIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setDouble(columnInfo.edfPMOldPriceIndex, value);
        }
    }

    @Override
    public String realmGet$comment() {
        proxyState.getRealm$realm().checkIfValid();
        // comment is a non-nullable String column. The setters reject null for it just as for the
        // code columns.
        return proxyState.getRow$realm().getString(columnInfo.commentIndex);
    }

    @Override
    public void realmSet$comment(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // A null comment throws here, so a null comment from JSON stops the whole import at
            // this point.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'comment' to null.");
            }
            row.getTable().setString(columnInfo.commentIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'comment' to null.");
            }
            proxyState.getRow$realm().setString(columnInfo.commentIndex, value);
        }
    }

    @Override
    public int realmGet$edfPMSortOrder() {
        proxyState.getRealm$realm().checkIfValid();
        // edfPMSortOrder is the last column in the schema list and is narrowed from long to int on
        // read.
        return (int) proxyState.getRow$realm().getLong(columnInfo.edfPMSortOrderIndex);
    }

    @Override
    public void realmSet$edfPMSortOrder(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Construction-time write of edfPMSortOrder as a long.
            row.getTable().setLong(columnInfo.edfPMSortOrderIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.edfPMSortOrderIndex, value);
        }
    }

    /**
     * Declares the 23 properties with their column types. systemId is the only one with true as
     * the fourth argument, matching its use as the key column elsewhere in this class. Every
     * property has true as the last argument, in line with the setters rejecting null. The count
     * 23 passed to the Builder must equal the number of calls to addPersistedProperty.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "PriceListLine", false, 23, 0);
        // The property names here must match the strings looked up in PriceListLineColumnInfo's
        // constructor, because that constructor finds each column by the same name.
        builder.addPersistedProperty("", "systemId", RealmFieldType.STRING, true, false, true);
        builder.addPersistedProperty("", "priceListCode", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "lineNo", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "sourceType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "sourceNo", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "assetType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "assetNo", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "variantCode", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "currencyCode", RealmFieldType.STRING, false, false, true);
        // startingDate and endingDate are declared INTEGER, which is why their accessors use
        // getLong and setLong and why the JSON readers use getLong and nextLong for them.
        builder.addPersistedProperty("", "startingDate", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "endingDate", RealmFieldType.INTEGER, false, false, true);
        // The four DOUBLE properties are the ones whose accessors use getDouble and setDouble and
        // whose writers use addDouble and nativeSetDouble.
        builder.addPersistedProperty("", "minimumQuantity", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "unitOfMeasureCode", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "amountType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "unitPrice", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "lineDiscountPercentage", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "allowLineDiscount", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "allowInvoiceDiscount", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "status", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "edfPMPromotion", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "edfPMOldPrice", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "comment", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "edfPMSortOrder", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Returns the single instance built at class load; callers get the same object each time.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static PriceListLineColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Builds a new PriceListLineColumnInfo against the given schema on each call. Nothing is
        // cached here.
        return new PriceListLineColumnInfo(schemaInfo);
    }

    /**
     * Applies a JSONObject to a managed PriceListLine. With update true it first looks for a row
     * whose systemId equals the JSON value and, if one is found, binds a proxy to it; otherwise it
     * creates a row keyed by the JSON systemId. Only keys present in the JSON are written, so
     * absent keys keep the row's current or initial values. Example: with update true,
     * {"systemId":"A","unitPrice":2.5} and an existing row A, only unitPrice changes on row A.
     */
    public static PriceListLine createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws
            JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        PriceListLine obj = null;
        if (update) {
            Table table = realm.getTable(PriceListLine.class);
            PriceListLineColumnInfo columnInfo = (PriceListLineColumnInfo) realm.getSchema().getColumnInfo(PriceListLine.class);
            long pkColumnKey = columnInfo.systemIdIndex;
            long rowIndex = Table.NO_MATCH;
            // A JSON null systemId skips the search and leaves rowIndex at NO_MATCH. The code then
            // falls through to creating a row.
            if (!json.isNull("systemId")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("systemId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The proxy for the matched row must be constructed after objectContext.set and
                    // before objectContext.clear, which the finally block guarantees.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(PriceListLine.class), false, Collections.<String> emptyList());
                    // The proxy is built with acceptDefaultValue false. The realmSet$ calls below
                    // therefore take the non-construction branch and write straight to the matched
                    // row.
                    obj = new PriceListLineProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // obj is still null when update was false or no row matched, and both cases require
            // the systemId key. has() only tests that the key is present, so a key whose value is
            // JSON null passes this check.
            if (!json.has("systemId")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'systemId'.");
            }
            // A systemId key present with a JSON null value is passed to realm.createObjectInternal as a null primary
            // key rather than rejected.
            obj = json.isNull("systemId") ? realm.createObjectInternal(PriceListLine.class, null, true, excludeFields) : realm.createObjectInternal(PriceListLine.class, json.getString("systemId"), true, excludeFields);
        }
        // The cast lets the realmSet$ calls below reach this proxy's row-backed setters.
        PriceListLineRealmProxyInterface objProxy = (PriceListLineRealmProxyInterface) obj;
        if (json.has("priceListCode")) {
            // For String columns a JSON null is passed on to the setter, and the setter throws
            // IllegalArgumentException because these columns are non-nullable. The numeric and
            // boolean columns throw directly in this method instead.
            if (json.isNull("priceListCode")) {
                objProxy.realmSet$priceListCode(null);
            } else {
                objProxy.realmSet$priceListCode((String) json.getString("priceListCode"));
            }
        }
        // Keys are applied in this fixed order, not in JSON order. If a later key throws, the
        // columns set before it have already been written to the managed row.
        if (json.has("lineNo")) {
            if (json.isNull("lineNo")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lineNo' to null.");
            } else {
                // getInt reads the value as an int before it is passed to the setter, so the
                // stored value always fits an int.
                objProxy.realmSet$lineNo((int) json.getInt("lineNo"));
            }
        }
        if (json.has("sourceType")) {
            if (json.isNull("sourceType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sourceType' to null.");
            } else {
                objProxy.realmSet$sourceType((int) json.getInt("sourceType"));
            }
        }
        if (json.has("sourceNo")) {
            if (json.isNull("sourceNo")) {
                objProxy.realmSet$sourceNo(null);
            } else {
                objProxy.realmSet$sourceNo((String) json.getString("sourceNo"));
            }
        }
        if (json.has("assetType")) {
            if (json.isNull("assetType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'assetType' to null.");
            } else {
                objProxy.realmSet$assetType((int) json.getInt("assetType"));
            }
        }
        if (json.has("assetNo")) {
            if (json.isNull("assetNo")) {
                objProxy.realmSet$assetNo(null);
            } else {
                objProxy.realmSet$assetNo((String) json.getString("assetNo"));
            }
        }
        if (json.has("variantCode")) {
            if (json.isNull("variantCode")) {
                objProxy.realmSet$variantCode(null);
            } else {
                objProxy.realmSet$variantCode((String) json.getString("variantCode"));
            }
        }
        if (json.has("currencyCode")) {
            if (json.isNull("currencyCode")) {
                objProxy.realmSet$currencyCode(null);
            } else {
                objProxy.realmSet$currencyCode((String) json.getString("currencyCode"));
            }
        }
        // getLong is used for both date columns, matching their INTEGER type and long accessors.
        if (json.has("startingDate")) {
            if (json.isNull("startingDate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'startingDate' to null.");
            } else {
                objProxy.realmSet$startingDate((long) json.getLong("startingDate"));
            }
        }
        if (json.has("endingDate")) {
            if (json.isNull("endingDate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'endingDate' to null.");
            } else {
                objProxy.realmSet$endingDate((long) json.getLong("endingDate"));
            }
        }
        // The DOUBLE columns are read with getDouble, so an integer JSON value such as 3 is stored
        // as 3.0.
        if (json.has("minimumQuantity")) {
            if (json.isNull("minimumQuantity")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'minimumQuantity' to null.");
            } else {
                objProxy.realmSet$minimumQuantity((double) json.getDouble("minimumQuantity"));
            }
        }
        if (json.has("unitOfMeasureCode")) {
            if (json.isNull("unitOfMeasureCode")) {
                objProxy.realmSet$unitOfMeasureCode(null);
            } else {
                objProxy.realmSet$unitOfMeasureCode((String) json.getString("unitOfMeasureCode"));
            }
        }
        if (json.has("amountType")) {
            if (json.isNull("amountType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'amountType' to null.");
            } else {
                objProxy.realmSet$amountType((int) json.getInt("amountType"));
            }
        }
        if (json.has("unitPrice")) {
            if (json.isNull("unitPrice")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'unitPrice' to null.");
            } else {
                objProxy.realmSet$unitPrice((double) json.getDouble("unitPrice"));
            }
        }
        if (json.has("lineDiscountPercentage")) {
            if (json.isNull("lineDiscountPercentage")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lineDiscountPercentage' to null.");
            } else {
                objProxy.realmSet$lineDiscountPercentage((double) json.getDouble("lineDiscountPercentage"));
            }
        }
        // The three BOOLEAN columns are read with getBoolean, and each rejects JSON null in the
        // same way as the numeric columns.
        if (json.has("allowLineDiscount")) {
            if (json.isNull("allowLineDiscount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'allowLineDiscount' to null.");
            } else {
                objProxy.realmSet$allowLineDiscount((boolean) json.getBoolean("allowLineDiscount"));
            }
        }
        if (json.has("allowInvoiceDiscount")) {
            if (json.isNull("allowInvoiceDiscount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'allowInvoiceDiscount' to null.");
            } else {
                objProxy.realmSet$allowInvoiceDiscount((boolean) json.getBoolean("allowInvoiceDiscount"));
            }
        }
        if (json.has("status")) {
            if (json.isNull("status")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
            } else {
                objProxy.realmSet$status((int) json.getInt("status"));
            }
        }
        if (json.has("edfPMPromotion")) {
            if (json.isNull("edfPMPromotion")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'edfPMPromotion' to null.");
            } else {
                objProxy.realmSet$edfPMPromotion((boolean) json.getBoolean("edfPMPromotion"));
            }
        }
        if (json.has("edfPMOldPrice")) {
            if (json.isNull("edfPMOldPrice")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'edfPMOldPrice' to null.");
            } else {
                objProxy.realmSet$edfPMOldPrice((double) json.getDouble("edfPMOldPrice"));
            }
        }
        // comment follows the String rule: a JSON null reaches realmSet$comment, which throws.
        if (json.has("comment")) {
            if (json.isNull("comment")) {
                objProxy.realmSet$comment(null);
            } else {
                objProxy.realmSet$comment((String) json.getString("comment"));
            }
        }
        if (json.has("edfPMSortOrder")) {
            if (json.isNull("edfPMSortOrder")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'edfPMSortOrder' to null.");
            } else {
                objProxy.realmSet$edfPMSortOrder((int) json.getInt("edfPMSortOrder"));
            }
        }
        // Returns either the proxy bound to the matched row or the managed object from
        // createObjectInternal.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged PriceListLine and passes it to
     * realm.copyToRealm only after the whole object has been consumed. Nothing from a malformed object
     * reaches realm.copyToRealm.
     */
    @SuppressWarnings("cast")
    public static PriceListLine createUsingJsonStream(Realm realm, JsonReader reader)
        throws
            IOException {
        PriceListLine obj = new PriceListLine();
        PriceListLineRealmProxyInterface objProxy = (PriceListLineRealmProxyInterface) obj;
        // Records only that systemId appeared, even with a null value. The check after endObject
        // needs nothing more than presence.
        boolean hasSystemId = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("systemId")) {
                // peek decides between reading a string and consuming the null token. In the null
                // branch skipValue runs first, so the reader has moved past the null before the
                // setter is called.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$systemId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$systemId(null);
                }
                hasSystemId = true;
            } else if (name.equals("priceListCode")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$priceListCode((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$priceListCode(null);
                }
            } else if (name.equals("lineNo")) {
                // For a non-nullable number, skipValue consumes the null before the throw. The
                // reader is past the value when the exception leaves, and the half-filled obj is
                // dropped without reaching the Realm.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lineNo' to null.");
                }
                // nextInt throws NumberFormatException for a literal that cannot be exactly
                // represented as an int, such as 1.5.
                objProxy.realmSet$lineNo((int) reader.nextInt());
            } else if (name.equals("sourceType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sourceType' to null.");
                }
                objProxy.realmSet$sourceType((int) reader.nextInt());
            } else if (name.equals("sourceNo")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sourceNo((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$sourceNo(null);
                }
            } else if (name.equals("assetType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'assetType' to null.");
                }
                objProxy.realmSet$assetType((int) reader.nextInt());
            } else if (name.equals("assetNo")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$assetNo((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$assetNo(null);
                }
            } else if (name.equals("variantCode")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$variantCode((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$variantCode(null);
                }
            } else if (name.equals("currencyCode")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$currencyCode((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$currencyCode(null);
                }
            } else if (name.equals("startingDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'startingDate' to null.");
                }
                // nextLong reads the date as a long, the same type as the column.
                objProxy.realmSet$startingDate((long) reader.nextLong());
            } else if (name.equals("endingDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'endingDate' to null.");
                }
                objProxy.realmSet$endingDate((long) reader.nextLong());
            } else if (name.equals("minimumQuantity")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'minimumQuantity' to null.");
                }
                // nextDouble also accepts an integer literal such as 3 and a quoted number such as
                // "2.5".
                objProxy.realmSet$minimumQuantity((double) reader.nextDouble());
            } else if (name.equals("unitOfMeasureCode")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$unitOfMeasureCode((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$unitOfMeasureCode(null);
                }
            } else if (name.equals("amountType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'amountType' to null.");
                }
                objProxy.realmSet$amountType((int) reader.nextInt());
            } else if (name.equals("unitPrice")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'unitPrice' to null.");
                }
                objProxy.realmSet$unitPrice((double) reader.nextDouble());
            } else if (name.equals("lineDiscountPercentage")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lineDiscountPercentage' to null.");
                }
                objProxy.realmSet$lineDiscountPercentage((double) reader.nextDouble());
            } else if (name.equals("allowLineDiscount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'allowLineDiscount' to null.");
                }
                // nextBoolean consumes a true or false literal. Any other token makes it throw, so
                // the whole object is rejected.
                objProxy.realmSet$allowLineDiscount((boolean) reader.nextBoolean());
            } else if (name.equals("allowInvoiceDiscount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'allowInvoiceDiscount' to null.");
                }
                objProxy.realmSet$allowInvoiceDiscount((boolean) reader.nextBoolean());
            } else if (name.equals("status")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
                }
                objProxy.realmSet$status((int) reader.nextInt());
            } else if (name.equals("edfPMPromotion")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'edfPMPromotion' to null.");
                }
                objProxy.realmSet$edfPMPromotion((boolean) reader.nextBoolean());
            } else if (name.equals("edfPMOldPrice")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'edfPMOldPrice' to null.");
                }
                objProxy.realmSet$edfPMOldPrice((double) reader.nextDouble());
            } else if (name.equals("comment")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$comment((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$comment(null);
                }
            } else if (name.equals("edfPMSortOrder")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'edfPMSortOrder' to null.");
                }
                objProxy.realmSet$edfPMSortOrder((int) reader.nextInt());
            } else {
                // Any name not listed above is skipped together with its whole value, nested
                // objects included, so extra JSON keys do not stop parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs after endObject, so the full object is consumed from the stream even when
        // it has no systemId.
        if (!hasSystemId) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'systemId'.");
        }
        // copyToRealm returns a managed copy of obj, and that copy is returned. obj itself stays
        // unmanaged.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed PriceListLine for object. An unfrozen proxy from a Realm with the same
     * getPath() value comes back unchanged. Otherwise the cache is consulted, and with update true
     * a row whose systemId matches is overwritten through update; every other case goes through
     * copy. The cache maps each source object to its managed result, so the same source met twice
     * yields the same proxy.
     */
    public static PriceListLine copyOrUpdate(Realm realm, PriceListLineColumnInfo columnInfo, PriceListLine object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A frozen object skips this block and is handled like an unmanaged one, so it is copied
        // or used to update rather than returned as it is.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
            // A proxy whose ProxyState holds no Realm skips both checks and continues to the cache
            // lookup.
            if (otherRealm != null) {
                // Objects whose Realm has a different threadId value from this Realm are rejected with an
                // IllegalArgumentException rather than copied. The message reports this as a
                // thread mismatch.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" + " threads cannot be copied into this Realm instance.");
                }
                // When both Realms return equal getPath() values, the object is handed back as it is and
                // nothing is written.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // The holder is fetched here but is used only in the update branch below.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PriceListLine) cachedRealmObject;
        }
        PriceListLine realmObject = null;
        // canUpdate starts as update and drops to false when no row matches. That sends the call
        // to copy, which makes a new row. Example: update true, systemId "X" and no row "X" ends
        // in copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(PriceListLine.class);
            long pkColumnKey = columnInfo.systemIdIndex;
            String value = ((PriceListLineRealmProxyInterface) object).realmGet$systemId();
            // The search uses the source's systemId as it is. If that value is null, what
            // findFirstString does with it decides the outcome.
            long rowIndex = table.findFirstString(pkColumnKey, value);
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                // The new proxy is created between objectContext.set and objectContext.clear so that it
                // binds to the matched row. The finally block makes objectContext.clear run even if
                // construction throws.
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new PriceListLineProxy();
                    // Recording the proxy under the source object makes any later call with the
                    // same source return it through the cache check above.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // update receives the proxy bound to the matched row; copy receives only the source and
        // the update flag.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from an unmanaged object, writing all 23 columns through one
     * OsObjectBuilder. The row comes into being only at createNewObject(), after every value has been
     * collected.
     */
    public static PriceListLine copy(Realm realm, PriceListLineColumnInfo columnInfo, PriceListLine newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A source that was already copied in the same operation returns its earlier result, so no
        // second row is made for it.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PriceListLine) cachedRealmObject;
        }
        PriceListLineRealmProxyInterface unmanagedSource = (PriceListLineRealmProxyInterface) newObject;
        Table table = realm.getTable(PriceListLine.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.systemIdIndex, unmanagedSource.realmGet$systemId());
        builder.addString(columnInfo.priceListCodeIndex, unmanagedSource.realmGet$priceListCode());
        builder.addInteger(columnInfo.lineNoIndex, unmanagedSource.realmGet$lineNo());
        builder.addInteger(columnInfo.sourceTypeIndex, unmanagedSource.realmGet$sourceType());
        builder.addString(columnInfo.sourceNoIndex, unmanagedSource.realmGet$sourceNo());
        builder.addInteger(columnInfo.assetTypeIndex, unmanagedSource.realmGet$assetType());
        builder.addString(columnInfo.assetNoIndex, unmanagedSource.realmGet$assetNo());
        builder.addString(columnInfo.variantCodeIndex, unmanagedSource.realmGet$variantCode());
        builder.addString(columnInfo.currencyCodeIndex, unmanagedSource.realmGet$currencyCode());
        builder.addInteger(columnInfo.startingDateIndex, unmanagedSource.realmGet$startingDate());
        builder.addInteger(columnInfo.endingDateIndex, unmanagedSource.realmGet$endingDate());
        builder.addDouble(columnInfo.minimumQuantityIndex, unmanagedSource.realmGet$minimumQuantity());
        builder.addString(columnInfo.unitOfMeasureCodeIndex, unmanagedSource.realmGet$unitOfMeasureCode());
        builder.addInteger(columnInfo.amountTypeIndex, unmanagedSource.realmGet$amountType());
        builder.addDouble(columnInfo.unitPriceIndex, unmanagedSource.realmGet$unitPrice());
        builder.addDouble(columnInfo.lineDiscountPercentageIndex, unmanagedSource.realmGet$lineDiscountPercentage());
        builder.addBoolean(columnInfo.allowLineDiscountIndex, unmanagedSource.realmGet$allowLineDiscount());
        builder.addBoolean(columnInfo.allowInvoiceDiscountIndex, unmanagedSource.realmGet$allowInvoiceDiscount());
        builder.addInteger(columnInfo.statusIndex, unmanagedSource.realmGet$status());
        builder.addBoolean(columnInfo.edfPMPromotionIndex, unmanagedSource.realmGet$edfPMPromotion());
        builder.addDouble(columnInfo.edfPMOldPriceIndex, unmanagedSource.realmGet$edfPMOldPrice());
        builder.addString(columnInfo.commentIndex, unmanagedSource.realmGet$comment());
        builder.addInteger(columnInfo.edfPMSortOrderIndex, unmanagedSource.realmGet$edfPMSortOrder());
        Row row = builder.createNewObject();
        // newProxyInstance fills the holder, constructs the proxy bound to the new row and then
        // clears the holder.
        PriceListLineProxy realmObjectCopy = newProxyInstance(realm, row);
        // The cache entry is added only after the row exists, so a failure in createNewObject() leaves no cache
        // entry pointing at a missing row.
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Writes one object directly through native table calls and returns its row key. An object
     * already managed by a Realm with the same getPath() value is not written again; its existing row
     * key is returned.
     */
    public static long insert(Realm realm, PriceListLine object, Map<RealmModel, Long> cache) {
        // A frozen object is never returned early here; it goes through the key lookup below like
        // an unmanaged one.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(PriceListLine.class);
        // Every column write below goes through this native table handle rather than through a Row
        // or a proxy.
        long tableNativePtr = table.getNativePtr();
        PriceListLineColumnInfo columnInfo = (PriceListLineColumnInfo) realm.getSchema().getColumnInfo(PriceListLine.class);
        long pkColumnKey = columnInfo.systemIdIndex;
        String primaryKeyValue = ((PriceListLineRealmProxyInterface) object).realmGet$systemId();
        long rowIndex = Table.NO_MATCH;
        // A null systemId skips the search, so rowIndex stays NO_MATCH and createRowWithPrimaryKey
        // is called with null.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // When a row with this systemId already exists, control takes the else branch calling
        // Table.throwDuplicatePrimaryKeyException instead of writing into that row. This is the only place where insert departs
        // from insertOrUpdate's handling of the key.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The source is mapped to its row key before any column is written.
        cache.put(object, rowIndex);
        String realmGet$priceListCode = ((PriceListLineRealmProxyInterface) object).realmGet$priceListCode();
        // A null String is skipped rather than written, so the column keeps whatever value the new
        // row was created with. insertOrUpdate writes null in this case instead.
        if (realmGet$priceListCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.priceListCodeIndex, rowIndex, realmGet$priceListCode, false);
        }
        // Numeric and boolean columns are always written, because their getters return primitives
        // that cannot be null.
        Table.nativeSetLong(tableNativePtr, columnInfo.lineNoIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$lineNo(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sourceTypeIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$sourceType(), false);
        String realmGet$sourceNo = ((PriceListLineRealmProxyInterface) object).realmGet$sourceNo();
        if (realmGet$sourceNo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sourceNoIndex, rowIndex, realmGet$sourceNo, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.assetTypeIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$assetType(), false);
        String realmGet$assetNo = ((PriceListLineRealmProxyInterface) object).realmGet$assetNo();
        if (realmGet$assetNo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.assetNoIndex, rowIndex, realmGet$assetNo, false);
        }
        String realmGet$variantCode = ((PriceListLineRealmProxyInterface) object).realmGet$variantCode();
        if (realmGet$variantCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.variantCodeIndex, rowIndex, realmGet$variantCode, false);
        }
        String realmGet$currencyCode = ((PriceListLineRealmProxyInterface) object).realmGet$currencyCode();
        if (realmGet$currencyCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.currencyCodeIndex, rowIndex, realmGet$currencyCode, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.startingDateIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$startingDate(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.endingDateIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$endingDate(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.minimumQuantityIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$minimumQuantity(), false);
        String realmGet$unitOfMeasureCode = ((PriceListLineRealmProxyInterface) object).realmGet$unitOfMeasureCode();
        if (realmGet$unitOfMeasureCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.unitOfMeasureCodeIndex, rowIndex, realmGet$unitOfMeasureCode, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.amountTypeIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$amountType(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.unitPriceIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$unitPrice(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.lineDiscountPercentageIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$lineDiscountPercentage(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.allowLineDiscountIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$allowLineDiscount(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.allowInvoiceDiscountIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$allowInvoiceDiscount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$status(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.edfPMPromotionIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$edfPMPromotion(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.edfPMOldPriceIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$edfPMOldPrice(), false);
        String realmGet$comment = ((PriceListLineRealmProxyInterface) object).realmGet$comment();
        if (realmGet$comment != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.commentIndex, rowIndex, realmGet$comment, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.edfPMSortOrderIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$edfPMSortOrder(), false);
        return rowIndex;
    }

    /**
     * List form of insert: the table, native handle, column info and key column are fetched once
     * and reused for every object. Cached objects are skipped, a managed object of the same Realm
     * path is only recorded with its row key, and any other object gets a new row or reaches
     * Table.throwDuplicatePrimaryKeyException. Nothing is returned; the row keys are left in
     * cache.
     */
    public static void insertList(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(PriceListLine.class);
        long tableNativePtr = table.getNativePtr();
        PriceListLineColumnInfo columnInfo = (PriceListLineColumnInfo) realm.getSchema().getColumnInfo(PriceListLine.class);
        long pkColumnKey = columnInfo.systemIdIndex;
        PriceListLine object = null;
        while (objects.hasNext()) {
            object = (PriceListLine) objects.next();
            // Because cached objects are skipped, an object that appears twice in the iterator is
            // written once and never hits the duplicate-key branch against its own row.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                // Objects already managed by a Realm with the same getPath() value are only recorded
                // with their row key.
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            String primaryKeyValue = ((PriceListLineRealmProxyInterface) object).realmGet$systemId();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                // A key that matches an existing row, including one written earlier in this same
                // loop by another object with the same systemId, reaches
                // Table.throwDuplicatePrimaryKeyException. Rows written before that point are not
                // undone by this method.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$priceListCode = ((PriceListLineRealmProxyInterface) object).realmGet$priceListCode();
            if (realmGet$priceListCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.priceListCodeIndex, rowIndex, realmGet$priceListCode, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.lineNoIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$lineNo(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.sourceTypeIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$sourceType(), false);
            String realmGet$sourceNo = ((PriceListLineRealmProxyInterface) object).realmGet$sourceNo();
            if (realmGet$sourceNo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sourceNoIndex, rowIndex, realmGet$sourceNo, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.assetTypeIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$assetType(), false);
            String realmGet$assetNo = ((PriceListLineRealmProxyInterface) object).realmGet$assetNo();
            if (realmGet$assetNo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.assetNoIndex, rowIndex, realmGet$assetNo, false);
            }
            String realmGet$variantCode = ((PriceListLineRealmProxyInterface) object).realmGet$variantCode();
            if (realmGet$variantCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.variantCodeIndex, rowIndex, realmGet$variantCode, false);
            }
            String realmGet$currencyCode = ((PriceListLineRealmProxyInterface) object).realmGet$currencyCode();
            if (realmGet$currencyCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.currencyCodeIndex, rowIndex, realmGet$currencyCode, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.startingDateIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$startingDate(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.endingDateIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$endingDate(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.minimumQuantityIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$minimumQuantity(), false);
            String realmGet$unitOfMeasureCode = ((PriceListLineRealmProxyInterface) object).realmGet$unitOfMeasureCode();
            if (realmGet$unitOfMeasureCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.unitOfMeasureCodeIndex, rowIndex, realmGet$unitOfMeasureCode, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.amountTypeIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$amountType(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.unitPriceIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$unitPrice(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.lineDiscountPercentageIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$lineDiscountPercentage(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.allowLineDiscountIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$allowLineDiscount(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.allowInvoiceDiscountIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$allowInvoiceDiscount(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$status(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.edfPMPromotionIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$edfPMPromotion(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.edfPMOldPriceIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$edfPMOldPrice(), false);
            String realmGet$comment = ((PriceListLineRealmProxyInterface) object).realmGet$comment();
            if (realmGet$comment != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.commentIndex, rowIndex, realmGet$comment, false);
            }
            // edfPMSortOrder is the last column written for each object before the loop moves on
            // to the next one.
            Table.nativeSetLong(tableNativePtr, columnInfo.edfPMSortOrderIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$edfPMSortOrder(), false);
        }
    }

    /**
     * Like insert, except that a row matched by systemId is overwritten instead of taking Table.throwDuplicatePrimaryKeyException.
     * Every column is rewritten.
     */
    public static long insertOrUpdate(Realm realm, PriceListLine object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(PriceListLine.class);
        long tableNativePtr = table.getNativePtr();
        PriceListLineColumnInfo columnInfo = (PriceListLineColumnInfo) realm.getSchema().getColumnInfo(PriceListLine.class);
        long pkColumnKey = columnInfo.systemIdIndex;
        String primaryKeyValue = ((PriceListLineRealmProxyInterface) object).realmGet$systemId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // A matching row is reused in place; only a missing key creates a new row. No
        // duplicate-key branch exists on this path.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$priceListCode = ((PriceListLineRealmProxyInterface) object).realmGet$priceListCode();
        if (realmGet$priceListCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.priceListCodeIndex, rowIndex, realmGet$priceListCode, false);
        } else {
            // Unlike insert, a null String is written as null with nativeSetNull, so every column
            // of a reused row is overwritten and none keeps an old value.
            Table.nativeSetNull(tableNativePtr, columnInfo.priceListCodeIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.lineNoIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$lineNo(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sourceTypeIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$sourceType(), false);
        String realmGet$sourceNo = ((PriceListLineRealmProxyInterface) object).realmGet$sourceNo();
        if (realmGet$sourceNo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sourceNoIndex, rowIndex, realmGet$sourceNo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sourceNoIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.assetTypeIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$assetType(), false);
        String realmGet$assetNo = ((PriceListLineRealmProxyInterface) object).realmGet$assetNo();
        if (realmGet$assetNo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.assetNoIndex, rowIndex, realmGet$assetNo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.assetNoIndex, rowIndex, false);
        }
        String realmGet$variantCode = ((PriceListLineRealmProxyInterface) object).realmGet$variantCode();
        if (realmGet$variantCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.variantCodeIndex, rowIndex, realmGet$variantCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.variantCodeIndex, rowIndex, false);
        }
        String realmGet$currencyCode = ((PriceListLineRealmProxyInterface) object).realmGet$currencyCode();
        if (realmGet$currencyCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.currencyCodeIndex, rowIndex, realmGet$currencyCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.currencyCodeIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.startingDateIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$startingDate(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.endingDateIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$endingDate(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.minimumQuantityIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$minimumQuantity(), false);
        String realmGet$unitOfMeasureCode = ((PriceListLineRealmProxyInterface) object).realmGet$unitOfMeasureCode();
        if (realmGet$unitOfMeasureCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.unitOfMeasureCodeIndex, rowIndex, realmGet$unitOfMeasureCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.unitOfMeasureCodeIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.amountTypeIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$amountType(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.unitPriceIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$unitPrice(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.lineDiscountPercentageIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$lineDiscountPercentage(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.allowLineDiscountIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$allowLineDiscount(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.allowInvoiceDiscountIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$allowInvoiceDiscount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$status(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.edfPMPromotionIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$edfPMPromotion(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.edfPMOldPriceIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$edfPMOldPrice(), false);
        String realmGet$comment = ((PriceListLineRealmProxyInterface) object).realmGet$comment();
        if (realmGet$comment != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.commentIndex, rowIndex, realmGet$comment, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.commentIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.edfPMSortOrderIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$edfPMSortOrder(), false);
        return rowIndex;
    }

    /**
     * List form of insertOrUpdate, looking up the table, native handle and column info once.
     * Cached objects are skipped, managed objects of the same Realm path are only recorded with
     * their row key, and each other object overwrites the row with its systemId or creates that
     * row. With two objects that share systemId "A", both write the same row and the later one's
     * values win.
     */
    public static void insertOrUpdateList(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(PriceListLine.class);
        long tableNativePtr = table.getNativePtr();
        PriceListLineColumnInfo columnInfo = (PriceListLineColumnInfo) realm.getSchema().getColumnInfo(PriceListLine.class);
        long pkColumnKey = columnInfo.systemIdIndex;
        PriceListLine object = null;
        while (objects.hasNext()) {
            object = (PriceListLine) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            String primaryKeyValue = ((PriceListLineRealmProxyInterface) object).realmGet$systemId();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            // Only a missing key creates a row; an existing row is overwritten by the writes that
            // follow.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$priceListCode = ((PriceListLineRealmProxyInterface) object).realmGet$priceListCode();
            if (realmGet$priceListCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.priceListCodeIndex, rowIndex, realmGet$priceListCode, false);
            } else {
                // A null String clears the column with nativeSetNull, as in insertOrUpdate.
                Table.nativeSetNull(tableNativePtr, columnInfo.priceListCodeIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.lineNoIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$lineNo(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.sourceTypeIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$sourceType(), false);
            String realmGet$sourceNo = ((PriceListLineRealmProxyInterface) object).realmGet$sourceNo();
            if (realmGet$sourceNo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sourceNoIndex, rowIndex, realmGet$sourceNo, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.sourceNoIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.assetTypeIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$assetType(), false);
            String realmGet$assetNo = ((PriceListLineRealmProxyInterface) object).realmGet$assetNo();
            if (realmGet$assetNo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.assetNoIndex, rowIndex, realmGet$assetNo, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.assetNoIndex, rowIndex, false);
            }
            String realmGet$variantCode = ((PriceListLineRealmProxyInterface) object).realmGet$variantCode();
            if (realmGet$variantCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.variantCodeIndex, rowIndex, realmGet$variantCode, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.variantCodeIndex, rowIndex, false);
            }
            String realmGet$currencyCode = ((PriceListLineRealmProxyInterface) object).realmGet$currencyCode();
            if (realmGet$currencyCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.currencyCodeIndex, rowIndex, realmGet$currencyCode, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.currencyCodeIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.startingDateIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$startingDate(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.endingDateIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$endingDate(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.minimumQuantityIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$minimumQuantity(), false);
            String realmGet$unitOfMeasureCode = ((PriceListLineRealmProxyInterface) object).realmGet$unitOfMeasureCode();
            if (realmGet$unitOfMeasureCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.unitOfMeasureCodeIndex, rowIndex, realmGet$unitOfMeasureCode, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.unitOfMeasureCodeIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.amountTypeIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$amountType(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.unitPriceIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$unitPrice(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.lineDiscountPercentageIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$lineDiscountPercentage(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.allowLineDiscountIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$allowLineDiscount(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.allowInvoiceDiscountIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$allowInvoiceDiscount(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$status(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.edfPMPromotionIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$edfPMPromotion(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.edfPMOldPriceIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$edfPMOldPrice(), false);
            String realmGet$comment = ((PriceListLineRealmProxyInterface) object).realmGet$comment();
            if (realmGet$comment != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.commentIndex, rowIndex, realmGet$comment, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.commentIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.edfPMSortOrderIndex, rowIndex, ((PriceListLineRealmProxyInterface) object).realmGet$edfPMSortOrder(), false);
        }
    }

    /**
     * Builds an unmanaged PriceListLine that holds the row's current values. The cache records
     * each source with the smallest depth at which it was reached. A source met again at the same
     * or greater depth returns the earlier copy, while one met at a smaller depth has its copy
     * refilled and its minDepth lowered. Example: first reached at depth 2 and then at depth 1,
     * the second call reuses the object, sets minDepth to 1 and copies the fields again.
     */
    public static PriceListLine createDetachedCopy(PriceListLine realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A depth above maxDepth or a null source gives null: currentDepth 3 with maxDepth 2
        // returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        PriceListLine unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new PriceListLine();
            // The cache entry is added before the fields are copied.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (PriceListLine) cachedObject.object;
            }
            unmanagedObject = (PriceListLine) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        PriceListLineRealmProxyInterface unmanagedCopy = (PriceListLineRealmProxyInterface) unmanagedObject;
        PriceListLineRealmProxyInterface realmSource = (PriceListLineRealmProxyInterface) realmObject;
        Realm objReferencedRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Each value is read through the managed proxy's getters, so checkIfValid runs on the
        // source Realm for every field, and each is written through the plain object's setters.
        unmanagedCopy.realmSet$systemId(realmSource.realmGet$systemId());
        unmanagedCopy.realmSet$priceListCode(realmSource.realmGet$priceListCode());
        unmanagedCopy.realmSet$lineNo(realmSource.realmGet$lineNo());
        unmanagedCopy.realmSet$sourceType(realmSource.realmGet$sourceType());
        unmanagedCopy.realmSet$sourceNo(realmSource.realmGet$sourceNo());
        unmanagedCopy.realmSet$assetType(realmSource.realmGet$assetType());
        unmanagedCopy.realmSet$assetNo(realmSource.realmGet$assetNo());
        unmanagedCopy.realmSet$variantCode(realmSource.realmGet$variantCode());
        unmanagedCopy.realmSet$currencyCode(realmSource.realmGet$currencyCode());
        unmanagedCopy.realmSet$startingDate(realmSource.realmGet$startingDate());
        unmanagedCopy.realmSet$endingDate(realmSource.realmGet$endingDate());
        unmanagedCopy.realmSet$minimumQuantity(realmSource.realmGet$minimumQuantity());
        unmanagedCopy.realmSet$unitOfMeasureCode(realmSource.realmGet$unitOfMeasureCode());
        unmanagedCopy.realmSet$amountType(realmSource.realmGet$amountType());
        unmanagedCopy.realmSet$unitPrice(realmSource.realmGet$unitPrice());
        unmanagedCopy.realmSet$lineDiscountPercentage(realmSource.realmGet$lineDiscountPercentage());
        unmanagedCopy.realmSet$allowLineDiscount(realmSource.realmGet$allowLineDiscount());
        unmanagedCopy.realmSet$allowInvoiceDiscount(realmSource.realmGet$allowInvoiceDiscount());
        unmanagedCopy.realmSet$status(realmSource.realmGet$status());
        unmanagedCopy.realmSet$edfPMPromotion(realmSource.realmGet$edfPMPromotion());
        unmanagedCopy.realmSet$edfPMOldPrice(realmSource.realmGet$edfPMOldPrice());
        unmanagedCopy.realmSet$comment(realmSource.realmGet$comment());
        unmanagedCopy.realmSet$edfPMSortOrder(realmSource.realmGet$edfPMSortOrder());
        return unmanagedObject;
    }

    /**
     * Wraps an existing row in a new proxy. The constructor must run after objectContext.set has
     * been given this realm, row and column info, and before objectContext.clear is called.
     */
    static PriceListLineProxy newProxyInstance(BaseRealm otherRealm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Column info comes from the schema of otherRealm, the same Realm whose row is bound.
        // acceptDefaultValue is false and no fields are excluded.
        objectContext.set(otherRealm, row, otherRealm.getSchema().getColumnInfo(PriceListLine.class), false, Collections.<String> emptyList());
        PriceListLineProxy obj = new PriceListLineProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Overwrites every column of realmObject's row with the values of newObject, including
     * systemId, and returns the same managed realmObject. The writes are applied together at updateExistingTopLevelObject().
     */
    static PriceListLine update(Realm realm, PriceListLineColumnInfo columnInfo, PriceListLine realmObject, PriceListLine newObject, Map<RealmModel, RealmObjectProxy> cache,
        Set<ImportFlag> flags) {
        // newObject is only read through its getters, so any PriceListLine, managed or unmanaged,
        // can serve as the source.
        PriceListLineRealmProxyInterface realmObjectSource = (PriceListLineRealmProxyInterface) newObject;
        Table table = realm.getTable(PriceListLine.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.systemIdIndex, realmObjectSource.realmGet$systemId());
        builder.addString(columnInfo.priceListCodeIndex, realmObjectSource.realmGet$priceListCode());
        builder.addInteger(columnInfo.lineNoIndex, realmObjectSource.realmGet$lineNo());
        builder.addInteger(columnInfo.sourceTypeIndex, realmObjectSource.realmGet$sourceType());
        builder.addString(columnInfo.sourceNoIndex, realmObjectSource.realmGet$sourceNo());
        builder.addInteger(columnInfo.assetTypeIndex, realmObjectSource.realmGet$assetType());
        builder.addString(columnInfo.assetNoIndex, realmObjectSource.realmGet$assetNo());
        builder.addString(columnInfo.variantCodeIndex, realmObjectSource.realmGet$variantCode());
        builder.addString(columnInfo.currencyCodeIndex, realmObjectSource.realmGet$currencyCode());
        builder.addInteger(columnInfo.startingDateIndex, realmObjectSource.realmGet$startingDate());
        builder.addInteger(columnInfo.endingDateIndex, realmObjectSource.realmGet$endingDate());
        builder.addDouble(columnInfo.minimumQuantityIndex, realmObjectSource.realmGet$minimumQuantity());
        builder.addString(columnInfo.unitOfMeasureCodeIndex, realmObjectSource.realmGet$unitOfMeasureCode());
        builder.addInteger(columnInfo.amountTypeIndex, realmObjectSource.realmGet$amountType());
        builder.addDouble(columnInfo.unitPriceIndex, realmObjectSource.realmGet$unitPrice());
        builder.addDouble(columnInfo.lineDiscountPercentageIndex, realmObjectSource.realmGet$lineDiscountPercentage());
        builder.addBoolean(columnInfo.allowLineDiscountIndex, realmObjectSource.realmGet$allowLineDiscount());
        builder.addBoolean(columnInfo.allowInvoiceDiscountIndex, realmObjectSource.realmGet$allowInvoiceDiscount());
        builder.addInteger(columnInfo.statusIndex, realmObjectSource.realmGet$status());
        builder.addBoolean(columnInfo.edfPMPromotionIndex, realmObjectSource.realmGet$edfPMPromotion());
        builder.addDouble(columnInfo.edfPMOldPriceIndex, realmObjectSource.realmGet$edfPMOldPrice());
        builder.addString(columnInfo.commentIndex, realmObjectSource.realmGet$comment());
        builder.addInteger(columnInfo.edfPMSortOrderIndex, realmObjectSource.realmGet$edfPMSortOrder());
        builder.updateExistingTopLevelObject();
        // The proxy bound to the matched row is returned, so the caller reads the new values
        // through it.
        return realmObject;
    }

    /**
     * Two proxies are equal only if all of these match: the same getPath() value, the same isFrozen() result,
     * the same version ID, the same table name and the same row key. The getClass test means an
     * unmanaged PriceListLine is never equal to a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PriceListLineProxy aPriceListLine = (PriceListLineProxy)o;
        BaseRealm realm = this.proxyState.getRealm$realm();
        BaseRealm otherRealm = aPriceListLine.proxyState.getRealm$realm();
        // getPath may be null on either side, and two null paths count as equal in the comparison
        // below.
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Version IDs are compared through sharedRealm, so two proxies on the same row that were
        // read at different versions are not equal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = this.proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPriceListLine.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row keys are compared as long values.
        if (this.proxyState.getRow$realm().getObjectKey() != aPriceListLine.proxyState.getRow$realm().getObjectKey()) return false;
        return true;
    }

    /**
     * Mixes getPath(), table name and row key in the usual 31-multiplier form. The version is left out,
     * which keeps equal objects on equal hashes. With both strings null and row key 5, the result
     * is 31 * (31 * 17) + 5 = 16342.
     */
    @Override
    public int hashCode() {
        String path = this.proxyState.getRealm$realm().getPath();
        String tableName = this.proxyState.getRow$realm().getTable().getName();
        long rowIndex = this.proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((path != null) ? path.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit row key is folded to 32 bits by XOR-ing its two halves. Key 5 gives 5, and
        // key 4294967296 gives 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Builds "PriceListLine = proxy[" followed by one {name:value} group per column, separated by
     * commas and closed by "]". An invalid object gives "Invalid object" and no row is read.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // The validity check comes first because each getter below calls checkIfValid on the
        // Realm.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PriceListLine = proxy[");
        stringBuilder.append("{systemId:");
        // Strings are appended exactly as read from the row, with no quoting or escaping.
        stringBuilder.append(realmGet$systemId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{priceListCode:");
        stringBuilder.append(realmGet$priceListCode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lineNo:");
        stringBuilder.append(realmGet$lineNo());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sourceType:");
        stringBuilder.append(realmGet$sourceType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sourceNo:");
        stringBuilder.append(realmGet$sourceNo());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{assetType:");
        stringBuilder.append(realmGet$assetType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{assetNo:");
        stringBuilder.append(realmGet$assetNo());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{variantCode:");
        stringBuilder.append(realmGet$variantCode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{currencyCode:");
        stringBuilder.append(realmGet$currencyCode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startingDate:");
        stringBuilder.append(realmGet$startingDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{endingDate:");
        stringBuilder.append(realmGet$endingDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{minimumQuantity:");
        // Doubles are appended in Double.toString form, so a stored 2 prints as 2.0.
        stringBuilder.append(realmGet$minimumQuantity());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{unitOfMeasureCode:");
        stringBuilder.append(realmGet$unitOfMeasureCode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{amountType:");
        stringBuilder.append(realmGet$amountType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{unitPrice:");
        stringBuilder.append(realmGet$unitPrice());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lineDiscountPercentage:");
        stringBuilder.append(realmGet$lineDiscountPercentage());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{allowLineDiscount:");
        // Booleans are appended as true or false.
        stringBuilder.append(realmGet$allowLineDiscount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{allowInvoiceDiscount:");
        stringBuilder.append(realmGet$allowInvoiceDiscount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(realmGet$status());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{edfPMPromotion:");
        stringBuilder.append(realmGet$edfPMPromotion());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{edfPMOldPrice:");
        stringBuilder.append(realmGet$edfPMOldPrice());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{comment:");
        stringBuilder.append(realmGet$comment());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{edfPMSortOrder:");
        stringBuilder.append(realmGet$edfPMSortOrder());
        stringBuilder.append("}");
        // The closing bracket follows the last group directly, with no trailing comma.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
