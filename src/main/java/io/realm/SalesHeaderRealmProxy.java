/*
 * Binds the SalesHeader model to one database table. The nested column-info class looks up each
 * field's column key from the schema once. Every accessor passes those keys, together with the row
 * held in proxyState, to Row and Table calls, and realm$injectObjectContext fills proxyState from
 * the thread-local object context. Setters take one of two paths: a quiet one while the object is
 * still being constructed, and a checked one afterwards. The static helpers build the expected
 * schema, create or update objects from JSON, copy unmanaged objects into a realm, insert, and
 * make unmanaged copies cut off at a given depth. The lines list is the only relation, and the
 * JSON, copy and detach helpers each hand its SalesLine elements to the matching
 * SalesLineRealmProxy helper.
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
 * Proxy for SalesHeader: a managed SalesHeader reads and writes its row through proxyState and the column keys in
 * columnInfo. Links and lists hold the object keys of the linked rows.
 */
public class SalesHeaderRealmProxy extends com.aldatix.models.SalesHeader
        implements RealmObjectProxy, SalesHeaderRealmProxyInterface {

    /**
     * Holds the column keys for the 21 SalesHeader properties, looked up by name in the
     * "SalesHeader" object schema. super(21) gives the number of entries the constructor adds.
     * Adding a property therefore needs four changes kept in step: a field here, an
     * addColumnDetails call, a line in copy, and a builder entry in
     * createExpectedObjectSchemaInfo.
     */
    static final class SalesHeaderColumnInfo extends ColumnInfo {
        /**
         * The constructor fills each key once, and only copy overwrites it later. Accessors pass
         * these keys, never property names, to the Row and Table calls.
         */
        long idColKey;
        long typeColKey;
        long statusColKey;
        long customerIdColKey;
        long dateColKey;
        long amountColKey;
        long vatAmountColKey;
        long grossAmountColKey;
        long discountColKey;
        long discountAmountColKey;
        long directSalesAmountColKey;
        long commentColKey;
        long direcShipmentColKey;
        long requestedShipmentDateColKey;
        long dailyPriorityColKey;
        long showroomOrderColKey;
        long salesPersonIdColKey;
        long multiUserIdColKey;
        long quoteTypeColKey;
        long shipToAddressCodeColKey;
        long linesColKey;

        /**
         * Each name appears twice in the addColumnDetails call, as the Java field name and as the
         * column name. Both match the property names registered in createExpectedObjectSchemaInfo.
         */
        SalesHeaderColumnInfo(OsSchemaInfo schemaInfo) {
            super(21);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SalesHeader");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.typeColKey = addColumnDetails("type", "type", objectSchemaInfo);
            this.statusColKey = addColumnDetails("status", "status", objectSchemaInfo);
            this.customerIdColKey = addColumnDetails("customerId", "customerId", objectSchemaInfo);
            this.dateColKey = addColumnDetails("date", "date", objectSchemaInfo);
            this.amountColKey = addColumnDetails("amount", "amount", objectSchemaInfo);
            this.vatAmountColKey = addColumnDetails("vatAmount", "vatAmount", objectSchemaInfo);
            this.grossAmountColKey = addColumnDetails("grossAmount", "grossAmount", objectSchemaInfo);
            this.discountColKey = addColumnDetails("discount", "discount", objectSchemaInfo);
            this.discountAmountColKey = addColumnDetails("discountAmount", "discountAmount", objectSchemaInfo);
            this.directSalesAmountColKey = addColumnDetails("directSalesAmount", "directSalesAmount", objectSchemaInfo);
            this.commentColKey = addColumnDetails("comment", "comment", objectSchemaInfo);
            this.direcShipmentColKey = addColumnDetails("direcShipment", "direcShipment", objectSchemaInfo);
            this.requestedShipmentDateColKey = addColumnDetails("requestedShipmentDate", "requestedShipmentDate", objectSchemaInfo);
            this.dailyPriorityColKey = addColumnDetails("dailyPriority", "dailyPriority", objectSchemaInfo);
            this.showroomOrderColKey = addColumnDetails("showroomOrder", "showroomOrder", objectSchemaInfo);
            this.salesPersonIdColKey = addColumnDetails("salesPersonId", "salesPersonId", objectSchemaInfo);
            this.multiUserIdColKey = addColumnDetails("multiUserId", "multiUserId", objectSchemaInfo);
            this.quoteTypeColKey = addColumnDetails("quoteType", "quoteType", objectSchemaInfo);
            this.shipToAddressCodeColKey = addColumnDetails("shipToAddressCode", "shipToAddressCode", objectSchemaInfo);
            this.linesColKey = addColumnDetails("lines", "lines", objectSchemaInfo);
        }

        /**
         * Overwrites every key of dst with the matching key from src, field by field. Any key left
         * out here would silently keep its old value in dst after the copy.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final SalesHeaderColumnInfo src = (SalesHeaderColumnInfo) rawSrc;
            final SalesHeaderColumnInfo dst = (SalesHeaderColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.typeColKey = src.typeColKey;
            dst.statusColKey = src.statusColKey;
            dst.customerIdColKey = src.customerIdColKey;
            dst.dateColKey = src.dateColKey;
            dst.amountColKey = src.amountColKey;
            dst.vatAmountColKey = src.vatAmountColKey;
            dst.grossAmountColKey = src.grossAmountColKey;
            dst.discountColKey = src.discountColKey;
            dst.discountAmountColKey = src.discountAmountColKey;
            dst.directSalesAmountColKey = src.directSalesAmountColKey;
            dst.commentColKey = src.commentColKey;
            dst.direcShipmentColKey = src.direcShipmentColKey;
            dst.requestedShipmentDateColKey = src.requestedShipmentDateColKey;
            dst.dailyPriorityColKey = src.dailyPriorityColKey;
            dst.showroomOrderColKey = src.showroomOrderColKey;
            dst.salesPersonIdColKey = src.salesPersonIdColKey;
            dst.multiUserIdColKey = src.multiUserIdColKey;
            dst.quoteTypeColKey = src.quoteTypeColKey;
            dst.shipToAddressCodeColKey = src.shipToAddressCodeColKey;
            dst.linesColKey = src.linesColKey;
        }
    }

    /**
     * Built once when the class loads and shared by all instances. getExpectedObjectSchemaInfo
     * only returns this object and never rebuilds it.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * realm$injectObjectContext sets both fields. The accessors dereference them without a null
     * check, so an object that never went through injection fails on its first field access.
     */
    private SalesHeaderColumnInfo columnInfo;
    private ProxyState<SalesHeader> proxyState;
    /**
     * Cache for realmGet$lines. It is created on the first read and returned for every later read,
     * so all callers share one live list. realmSet$lines compares against it to detect a list
     * being set to itself.
     */
    private RealmList<SalesLine> linesRealmList;

    /**
     * proxyState must already be set when this body runs, so realm$injectObjectContext has to run
     * first or this call fails with NullPointerException. After setConstructionFinished, the
     * setters stop taking the construction path and begin checking validity.
     */
    SalesHeaderRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Only the first call has any effect; later calls return at once. The realm, row, default flag
     * and excluded fields bound here therefore stay fixed for the object's whole life.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context comes from the thread-local BaseRealm.objectContext, so it must have been
        // prepared on this thread for a SalesHeader row. Otherwise the cast to
        // SalesHeaderColumnInfo fails, or the keys point at the wrong table.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (SalesHeaderColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<SalesHeader>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public String realmGet$id() {
        // Every getter runs checkIfValid on the realm first, so a realm that check rejects throws
        // before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * During construction the value is dropped without any write, because the key is supplied to
     * createObjectInternal when the row is made. On a finished object, every call throws after the
     * validity check, even when the value equals the current key.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public int realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        // The column holds a long, and the cast keeps only its low 32 bits. A stored value outside
        // int range comes back wrapped: for example, 4294967297 reads as 1.
        return (int) proxyState.getRow$realm().getLong(columnInfo.typeColKey);
    }

    /**
     * While under construction, the value is written only when acceptDefaultValue is set. That
     * write goes through the Table, using the row's object key and the extra true argument, with
     * no validity check. Once construction is finished, the write goes through the Row after
     * checkIfValid. All the other setters follow these same two paths.
     */
    @Override
    public void realmSet$type(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.typeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.typeColKey, value);
    }

    @Override
    public int realmGet$status() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.statusColKey);
    }

    @Override
    public void realmSet$status(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.statusColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.statusColKey, value);
    }

    @Override
    public String realmGet$customerId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.customerIdColKey);
    }

    @Override
    public void realmSet$customerId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // A null value needs its own setNull call because the typed setString always takes a
            // value. The nullable String, Date and Boolean setters all branch this way on both
            // paths.
            if (value == null) {
                row.getTable().setNull(columnInfo.customerIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.customerIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.customerIdColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.customerIdColKey, value);
        }
    }

    @Override
    public java.util.Date realmGet$date() {
        proxyState.getRealm$realm().checkIfValid();
        // The null check comes first, so a null cell returns null instead of being read with
        // getDate.
        if (proxyState.getRow$realm().isNull(columnInfo.dateColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getDate(columnInfo.dateColKey);
    }

    @Override
    public void realmSet$date(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.dateColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.dateColKey, value);
        }
    }

    @Override
    public double realmGet$amount() {
        proxyState.getRealm$realm().checkIfValid();
        // amount and the other double columns are required, so there is no null branch. A stored
        // 0.0 is a real value, not an unset one.
        return proxyState.getRow$realm().getDouble(columnInfo.amountColKey);
    }

    @Override
    public void realmSet$amount(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.amountColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.amountColKey, value);
    }

    @Override
    public double realmGet$vatAmount() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getDouble(columnInfo.vatAmountColKey);
    }

    @Override
    public void realmSet$vatAmount(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.vatAmountColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.vatAmountColKey, value);
    }

    @Override
    public double realmGet$grossAmount() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getDouble(columnInfo.grossAmountColKey);
    }

    @Override
    public void realmSet$grossAmount(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.grossAmountColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.grossAmountColKey, value);
    }

    @Override
    public double realmGet$discount() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getDouble(columnInfo.discountColKey);
    }

    @Override
    public void realmSet$discount(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.discountColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.discountColKey, value);
    }

    @Override
    public double realmGet$discountAmount() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getDouble(columnInfo.discountAmountColKey);
    }

    @Override
    public void realmSet$discountAmount(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.discountAmountColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.discountAmountColKey, value);
    }

    @Override
    public double realmGet$directSalesAmount() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getDouble(columnInfo.directSalesAmountColKey);
    }

    @Override
    public void realmSet$directSalesAmount(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.directSalesAmountColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.directSalesAmountColKey, value);
    }

    @Override
    public String realmGet$comment() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.commentColKey);
    }

    @Override
    public void realmSet$comment(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.commentColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.commentColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.commentColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.commentColKey, value);
        }
    }

    /**
     * Nullable like the Date columns, so a null cell yields null. showroomOrder is different: its
     * primitive boolean column has no null state.
     */
    @Override
    public Boolean realmGet$direcShipment() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.direcShipmentColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.direcShipmentColKey);
    }

    @Override
    public void realmSet$direcShipment(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.direcShipmentColKey, row.getObjectKey(), true);
            } else {
                // The value is unboxed to boolean here. Null was already handled by the branch
                // above, so unboxing cannot meet a null.
                row.getTable().setBoolean(columnInfo.direcShipmentColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.direcShipmentColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.direcShipmentColKey, value);
        }
    }

    @Override
    public java.util.Date realmGet$requestedShipmentDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.requestedShipmentDateColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getDate(columnInfo.requestedShipmentDateColKey);
    }

    @Override
    public void realmSet$requestedShipmentDate(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.requestedShipmentDateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.requestedShipmentDateColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.requestedShipmentDateColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.requestedShipmentDateColKey, value);
        }
    }

    @Override
    public int realmGet$dailyPriority() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.dailyPriorityColKey);
    }

    @Override
    public void realmSet$dailyPriority(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.dailyPriorityColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.dailyPriorityColKey, value);
    }

    @Override
    public boolean realmGet$showroomOrder() {
        proxyState.getRealm$realm().checkIfValid();
        // A required boolean column, so it is read directly with no isNull check.
        return proxyState.getRow$realm().getBoolean(columnInfo.showroomOrderColKey);
    }

    @Override
    public void realmSet$showroomOrder(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.showroomOrderColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.showroomOrderColKey, value);
    }

    @Override
    public String realmGet$salesPersonId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.salesPersonIdColKey);
    }

    @Override
    public void realmSet$salesPersonId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.salesPersonIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.salesPersonIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.salesPersonIdColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.salesPersonIdColKey, value);
        }
    }

    @Override
    public String realmGet$multiUserId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.multiUserIdColKey);
    }

    @Override
    public void realmSet$multiUserId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.multiUserIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.multiUserIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.multiUserIdColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.multiUserIdColKey, value);
        }
    }

    @Override
    public int realmGet$quoteType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.quoteTypeColKey);
    }

    @Override
    public void realmSet$quoteType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.quoteTypeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.quoteTypeColKey, value);
    }

    @Override
    public String realmGet$shipToAddressCode() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.shipToAddressCodeColKey);
    }

    @Override
    public void realmSet$shipToAddressCode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.shipToAddressCodeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.shipToAddressCodeColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.shipToAddressCodeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.shipToAddressCodeColKey, value);
        }
    }

    /**
     * The returned list wraps the column's OsList, so adding to or clearing it writes the links
     * immediately. For a managed object the result is never null, and both the JSON import and
     * toString rely on that.
     */
    @Override
    public RealmList<SalesLine> realmGet$lines() {
        proxyState.getRealm$realm().checkIfValid();
        if (linesRealmList != null) {
            return linesRealmList;
        }
        // The OsList is fetched and wrapped only on the first read. The cached field is never
        // reset, so every later read of this object gets the same RealmList.
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.linesColKey);
        linesRealmList = new RealmList<SalesLine>(SalesLine.class, osList, proxyState.getRealm$realm());
        return linesRealmList;
    }

    /** While under construction unmanaged elements are copied into the realm first. */
    @Override
    public void realmSet$lines(RealmList<SalesLine> value) {
        // If "lines" is excluded, or the construction does not accept defaults, the column is left
        // untouched.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("lines")) {
                return;
            }
            // For example, [managed A, unmanaged B, null] becomes [A, copy of B, null], while an
            // already managed list passes through unchanged. This branch has no return, so the
            // construction path then falls through to the shared write below.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<SalesLine> original = value;
                value = new RealmList<SalesLine>();
                for (SalesLine item : original) {
                    value.add(item == null || RealmObject.isManaged(item) ? item : realm.copyToRealm(item));
                }
            }
        }
        // From here both paths share one write: fetch the column's OsList, clear it, then add each
        // element's object key.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.linesColKey);
        // Setting the very list the getter returned would otherwise clear that list's own backing
        // store before reading from it, losing every element.
        if (value != null && value == linesRealmList) {
            return;
        }
        // The elements are copied before removeAll, so a value backed by this same column still
        // yields its old elements after the column is cleared. A null value leaves items null, and
        // the call only clears the list.
        final List<SalesLine> items = value == null ? null : new java.util.ArrayList<SalesLine>(value);
        osList.removeAll();
        // A null value leaves an empty list, not a missing one: the column is cleared and nothing
        // is added back.
        if (value == null) {
            return;
        }
        // Elements are stored as row keys in the order of value. No duplicate check is made here,
        // and each element passes checkValidObject before its key is read.
        for (SalesLine linkedObject : items) {
            proxyState.checkValidObject(linkedObject);
            // The element's own proxy state supplies its row's object key, which is what the
            // OsList stores. An element that is not a RealmObjectProxy fails this cast.
            osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Returns the state filled by realm$injectObjectContext. Other proxies use it to reach this
     * object's row and realm, as realmSet$lines does for its elements.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Each property is added as a public name, an internal name, a type, then the primary-key,
     * indexed and required flags. Only id is the primary key and nothing is indexed. The required
     * flag is true exactly for the int, double and primitive boolean fields. The header counts of
     * 21 persisted and 0 computed properties match the entries below.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "SalesHeader", false, 21, 0);
        // id is a nullable String primary key. That is why the import and copy helpers search with
        // findFirstNull when the key is null.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "type", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "status", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "customerId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "date", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "amount", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "vatAmount", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "grossAmount", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "discount", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "discountAmount", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "directSalesAmount", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "comment", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "direcShipment", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "requestedShipmentDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "dailyPriority", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "showroomOrder", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "salesPersonId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "multiUserId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "quoteType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "shipToAddressCode", RealmFieldType.STRING, false, false, false);
        // The only relation: a list of links to rows of the SalesLine table. It is the column
        // realmGet$lines and realmSet$lines open as an OsList.
        builder.addPersistedLinkProperty("", "lines", RealmFieldType.LIST, "SalesLine");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the keys against the given schema on every call; nothing is cached here.
     */
    public static SalesHeaderColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SalesHeaderColumnInfo(schemaInfo);
    }

    /**
     * With update the row with the JSON's id is reused, otherwise a new row is made. Only keys
     * present in the JSON are written; linked objects and lists are imported through their proxies.
     */
    @SuppressWarnings("cast")
    public static SalesHeader createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // One empty exclusion list serves both the lookup of an existing row and the creation of a
        // new one.
        final List<String> excludeFields = Collections.<String> emptyList();
        SalesHeader obj = null;
        if (update) {
            Table table = realm.getTable(SalesHeader.class);
            long pkColumnKey = ((SalesHeaderColumnInfo) realm.getSchema().getColumnInfo(SalesHeader.class)).idColKey;
            // org.json's isNull is also true when "id" is absent, so an update without an id
            // searches for the row whose id is null. For example, with update and {"type":1}, a
            // stored null-id row is reused. Without such a row, the check below throws.
            long objKey = json.isNull("id") ? table.findFirstNull(pkColumnKey) : table.findFirstString(pkColumnKey, json.getString("id"));
            if (objKey != Table.NO_MATCH) {
                obj = realm.get(SalesHeader.class, objKey, false, excludeFields);
            }
        }
        // Reached when update is off or no row matched. A missing id throws, while an explicit
        // JSON null creates a row whose key is null.
        if (obj == null) {
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            // Passes true as the default-value flag, where copyOrUpdate passes false. The id was
            // already given here, so it is not set again below.
            obj = realm.createObjectInternal(SalesHeader.class, json.isNull("id") ? null : json.getString("id"), true, excludeFields);
        }
        final SalesHeaderRealmProxyInterface objProxy = (SalesHeaderRealmProxyInterface) obj;
        // For non-nullable fields, an absent key leaves the stored value alone and an explicit
        // null throws. Fields written before the failing key keep their new values, so a failure
        // part-way leaves obj half updated.
        if (json.has("type")) {
            if (json.isNull("type")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
            }
            // getInt reads a JSON number through its int value, so a fractional number such as 2.9
            // is stored as 2.
            objProxy.realmSet$type((int) json.getInt("type"));
        }
        if (json.has("status")) {
            if (json.isNull("status")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
            }
            objProxy.realmSet$status((int) json.getInt("status"));
        }
        if (json.has("customerId")) {
            if (json.isNull("customerId")) {
                objProxy.realmSet$customerId(null);
            } else {
                objProxy.realmSet$customerId((String) json.getString("customerId"));
            }
        }
        if (json.has("date")) {
            if (json.isNull("date")) {
                objProxy.realmSet$date(null);
            } else {
                Object timestamp = json.get("date");
                // A number is taken as milliseconds since the epoch: for example, 86400000 gives
                // the start of the second day, UTC. Anything else is fetched as a string and
                // parsed by JsonUtils.stringToDate.
                objProxy.realmSet$date(timestamp instanceof Number ? new java.util.Date(((Number) timestamp).longValue()) : io.realm.internal.android.JsonUtils.stringToDate(json.getString("date")));
            }
        }
        if (json.has("amount")) {
            if (json.isNull("amount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'amount' to null.");
            }
            objProxy.realmSet$amount((double) json.getDouble("amount"));
        }
        if (json.has("vatAmount")) {
            if (json.isNull("vatAmount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'vatAmount' to null.");
            }
            objProxy.realmSet$vatAmount((double) json.getDouble("vatAmount"));
        }
        if (json.has("grossAmount")) {
            if (json.isNull("grossAmount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'grossAmount' to null.");
            }
            objProxy.realmSet$grossAmount((double) json.getDouble("grossAmount"));
        }
        if (json.has("discount")) {
            if (json.isNull("discount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'discount' to null.");
            }
            objProxy.realmSet$discount((double) json.getDouble("discount"));
        }
        if (json.has("discountAmount")) {
            if (json.isNull("discountAmount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'discountAmount' to null.");
            }
            objProxy.realmSet$discountAmount((double) json.getDouble("discountAmount"));
        }
        if (json.has("directSalesAmount")) {
            if (json.isNull("directSalesAmount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'directSalesAmount' to null.");
            }
            objProxy.realmSet$directSalesAmount((double) json.getDouble("directSalesAmount"));
        }
        if (json.has("comment")) {
            if (json.isNull("comment")) {
                objProxy.realmSet$comment(null);
            } else {
                objProxy.realmSet$comment((String) json.getString("comment"));
            }
        }
        if (json.has("direcShipment")) {
            if (json.isNull("direcShipment")) {
                objProxy.realmSet$direcShipment(null);
            } else {
                // A JSON true or false is boxed into the Boolean setter; a JSON null was already
                // routed to the null branch above.
                objProxy.realmSet$direcShipment((boolean) json.getBoolean("direcShipment"));
            }
        }
        if (json.has("requestedShipmentDate")) {
            if (json.isNull("requestedShipmentDate")) {
                objProxy.realmSet$requestedShipmentDate(null);
            } else {
                Object timestamp = json.get("requestedShipmentDate");
                objProxy.realmSet$requestedShipmentDate(timestamp instanceof Number ? new java.util.Date(((Number) timestamp).longValue()) : io.realm.internal.android.JsonUtils.stringToDate(json.getString("requestedShipmentDate")));
            }
        }
        if (json.has("dailyPriority")) {
            if (json.isNull("dailyPriority")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'dailyPriority' to null.");
            }
            objProxy.realmSet$dailyPriority((int) json.getInt("dailyPriority"));
        }
        if (json.has("showroomOrder")) {
            if (json.isNull("showroomOrder")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'showroomOrder' to null.");
            }
            objProxy.realmSet$showroomOrder((boolean) json.getBoolean("showroomOrder"));
        }
        if (json.has("salesPersonId")) {
            if (json.isNull("salesPersonId")) {
                objProxy.realmSet$salesPersonId(null);
            } else {
                objProxy.realmSet$salesPersonId((String) json.getString("salesPersonId"));
            }
        }
        if (json.has("multiUserId")) {
            if (json.isNull("multiUserId")) {
                objProxy.realmSet$multiUserId(null);
            } else {
                objProxy.realmSet$multiUserId((String) json.getString("multiUserId"));
            }
        }
        if (json.has("quoteType")) {
            if (json.isNull("quoteType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'quoteType' to null.");
            }
            objProxy.realmSet$quoteType((int) json.getInt("quoteType"));
        }
        if (json.has("shipToAddressCode")) {
            if (json.isNull("shipToAddressCode")) {
                objProxy.realmSet$shipToAddressCode(null);
            } else {
                objProxy.realmSet$shipToAddressCode((String) json.getString("shipToAddressCode"));
            }
        }
        // A null replaces the list with an empty one through realmSet$lines. An array clears the
        // old links first, then appends one element per array entry in array order. For example, a
        // stored list of 3 and an array of 2 ends with 2 links, and an empty array ends with none.
        if (json.has("lines")) {
            if (json.isNull("lines")) {
                objProxy.realmSet$lines(null);
            } else {
                objProxy.realmGet$lines().clear();
                JSONArray array = json.getJSONArray("lines");
                for (int i = 0; i < array.length(); i++) {
                    // Each element is created or updated by SalesLineRealmProxy with the same
                    // realm and update flag. The object it returns is appended through the live
                    // list.
                    SalesLine item = SalesLineRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$lines().add(item);
                }
            }
        }
        return obj;
    }

    /** Reads one object from the stream and imports it as createOrUpdateUsingJsonObject does, without update. */
    public static SalesHeader createUsingJsonStream(Realm realm, android.util.JsonReader reader)
        throws java.io.IOException {
        // The whole object is read into a JSONObject before the import starts. A JSONException
        // from the import is rethrown as an IOException carrying it as the cause, so callers
        // handle a single exception type.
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
    public static SalesHeader copyOrUpdate(Realm realm, SalesHeaderColumnInfo columnInfo, SalesHeader object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Because realm paths are compared, a managed object from another realm file is copied
        // just like an unmanaged one.
        if (object instanceof RealmObjectProxy && RealmObject.isManaged(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // The cache maps each source object to its target. A source already copied in this run,
        // for example one reached again through a nested line, gets the same target back instead
        // of a second row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (SalesHeader) cachedRealmObject;
        }
        final List<String> excludeFields = Collections.<String> emptyList();
        SalesHeaderRealmProxyInterface source = (SalesHeaderRealmProxyInterface) object;
        // The key is read first because both the update lookup and the creation of a new row need
        // it.
        String pk = source.realmGet$id();
        SalesHeader realmObject = null;
        if (update) {
            Table table = realm.getTable(SalesHeader.class);
            long objKey = pk == null ? table.findFirstNull(columnInfo.idColKey) : table.findFirstString(columnInfo.idColKey, pk);
            if (objKey != Table.NO_MATCH) {
                realmObject = realm.get(SalesHeader.class, objKey, false, excludeFields);
            }
        }
        if (realmObject == null) {
            // Without update, or when no row matched, a new row is created with the key. What
            // happens if a row with that key already exists is left to createObjectInternal.
            realmObject = realm.createObjectInternal(SalesHeader.class, pk, false, excludeFields);
        }
        // The target is registered before any field or list is copied. A cycle back to this source
        // during the lines copy therefore finds this target and stops.
        cache.put(object, (RealmObjectProxy) realmObject);
        SalesHeaderRealmProxyInterface target = (SalesHeaderRealmProxyInterface) realmObject;
        // id is not copied: the row already carries it, and the proxy setter would throw.
        target.realmSet$type(source.realmGet$type());
        target.realmSet$status(source.realmGet$status());
        target.realmSet$customerId(source.realmGet$customerId());
        target.realmSet$date(source.realmGet$date());
        target.realmSet$amount(source.realmGet$amount());
        target.realmSet$vatAmount(source.realmGet$vatAmount());
        target.realmSet$grossAmount(source.realmGet$grossAmount());
        target.realmSet$discount(source.realmGet$discount());
        target.realmSet$discountAmount(source.realmGet$discountAmount());
        target.realmSet$directSalesAmount(source.realmGet$directSalesAmount());
        target.realmSet$comment(source.realmGet$comment());
        target.realmSet$direcShipment(source.realmGet$direcShipment());
        target.realmSet$requestedShipmentDate(source.realmGet$requestedShipmentDate());
        target.realmSet$dailyPriority(source.realmGet$dailyPriority());
        target.realmSet$showroomOrder(source.realmGet$showroomOrder());
        target.realmSet$salesPersonId(source.realmGet$salesPersonId());
        target.realmSet$multiUserId(source.realmGet$multiUserId());
        target.realmSet$quoteType(source.realmGet$quoteType());
        target.realmSet$shipToAddressCode(source.realmGet$shipToAddressCode());
        // A null source list empties the target's list. Otherwise each element is copied or
        // updated through SalesLineRealmProxy with the same update flag, cache and flags. The
        // managed results are then set in one call, which replaces every link the target had
        // before.
        RealmList<SalesLine> linesList = source.realmGet$lines();
        if (linesList == null) {
            target.realmSet$lines(null);
        } else {
            RealmList<SalesLine> managedLines = new RealmList<SalesLine>();
            for (SalesLine item : linesList) {
                managedLines.add(SalesLineRealmProxy.copyOrUpdate(realm, (SalesLineRealmProxy.SalesLineColumnInfo) realm.getSchema().getColumnInfo(SalesLine.class), item, update, cache, flags));
            }
            target.realmSet$lines(managedLines);
        }
        return realmObject;
    }

    /**
     * Goes through copyToRealm and records the new row's object key for the source object in the
     * caller's cache. The same key is also returned.
     */
    public static long insert(Realm realm, SalesHeader object, Map<RealmModel,Long> cache) {
        long objKey = ((RealmObjectProxy) realm.copyToRealm(object)).realmGet$proxyState().getRow$realm().getObjectKey();
        cache.put(object, objKey);
        return objKey;
    }

    /**
     * Works like insert but through copyToRealmOrUpdate, so a row that already has the same id is
     * updated instead of a new one being made.
     */
    public static long insertOrUpdate(Realm realm, SalesHeader object, Map<RealmModel,Long> cache) {
        long objKey = ((RealmObjectProxy) realm.copyToRealmOrUpdate(object)).realmGet$proxyState().getRow$realm().getObjectKey();
        cache.put(object, objKey);
        return objKey;
    }

    /**
     * An unmanaged copy, links and lists included down to maxDepth. The cache keeps the smallest
     * depth each object was reached at.
     */
    public static SalesHeader createDetachedCopy(SalesHeader realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A null input gives null, and nothing deeper than maxDepth is copied. For example,
        // maxDepth 0 copies the header's fields and sets lines to null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Example: an object first reached at depth 2 and later at depth 1 is refilled into the
        // same unmanaged instance, with minDepth lowered to 1, so its lines now go one level
        // deeper. A later visit at depth 3 returns that instance untouched.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        SalesHeader unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new SalesHeader();
            // The new instance is cached before its fields are copied, so a cycle through the
            // lines returns this instance instead of recursing again.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (SalesHeader) cachedObject.object;
            }
            unmanagedObject = (SalesHeader) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        SalesHeaderRealmProxyInterface unmanagedCopy = (SalesHeaderRealmProxyInterface) unmanagedObject;
        SalesHeaderRealmProxyInterface realmSource = (SalesHeaderRealmProxyInterface) realmObject;
        // Values are read through the source proxy and written through the new instance's own
        // accessors, which belong to the model class, not to this proxy.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$type(realmSource.realmGet$type());
        unmanagedCopy.realmSet$status(realmSource.realmGet$status());
        unmanagedCopy.realmSet$customerId(realmSource.realmGet$customerId());
        unmanagedCopy.realmSet$date(realmSource.realmGet$date());
        unmanagedCopy.realmSet$amount(realmSource.realmGet$amount());
        unmanagedCopy.realmSet$vatAmount(realmSource.realmGet$vatAmount());
        unmanagedCopy.realmSet$grossAmount(realmSource.realmGet$grossAmount());
        unmanagedCopy.realmSet$discount(realmSource.realmGet$discount());
        unmanagedCopy.realmSet$discountAmount(realmSource.realmGet$discountAmount());
        unmanagedCopy.realmSet$directSalesAmount(realmSource.realmGet$directSalesAmount());
        unmanagedCopy.realmSet$comment(realmSource.realmGet$comment());
        unmanagedCopy.realmSet$direcShipment(realmSource.realmGet$direcShipment());
        unmanagedCopy.realmSet$requestedShipmentDate(realmSource.realmGet$requestedShipmentDate());
        unmanagedCopy.realmSet$dailyPriority(realmSource.realmGet$dailyPriority());
        unmanagedCopy.realmSet$showroomOrder(realmSource.realmGet$showroomOrder());
        unmanagedCopy.realmSet$salesPersonId(realmSource.realmGet$salesPersonId());
        unmanagedCopy.realmSet$multiUserId(realmSource.realmGet$multiUserId());
        unmanagedCopy.realmSet$quoteType(realmSource.realmGet$quoteType());
        unmanagedCopy.realmSet$shipToAddressCode(realmSource.realmGet$shipToAddressCode());
        // At the depth limit, lines becomes null rather than empty, so a cut-off list can be told
        // apart from an empty one.
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$lines(null);
        } else {
            RealmList<SalesLine> managedlinesList = realmSource.realmGet$lines();
            RealmList<SalesLine> unmanagedlinesList = new RealmList<SalesLine>();
            // The empty list is attached before it is filled, so the elements added in the loop
            // appear in the copy. Each element is copied at currentDepth + 1, which never exceeds
            // maxDepth in this branch.
            unmanagedCopy.realmSet$lines(unmanagedlinesList);
            for (SalesLine item : managedlinesList) {
                unmanagedlinesList.add(SalesLineRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        return unmanagedObject;
    }

    /**
     * Two proxies are equal only when they have the same class and point at the same object key,
     * in the same table, in the same realm file. Field values are not compared, so two rows
     * holding identical data are still unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SalesHeaderRealmProxy other = (SalesHeaderRealmProxy) o;
        if (!proxyState.getRealm$realm().getPath().equals(other.proxyState.getRealm$realm().getPath())) return false;
        if (!proxyState.getRow$realm().getTable().getName().equals(other.proxyState.getRow$realm().getTable().getName())) return false;
        return proxyState.getRow$realm().getObjectKey() == other.proxyState.getRow$realm().getObjectKey();
    }

    @Override
    public int hashCode() {
        // The hash is built from the same three values that equals compares, so equal proxies
        // always give equal hashes.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits. For the key (1L << 32) | 5, the shift gives 1, the
        // XOR gives (1L << 32) | 4, and the cast keeps 4.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // This check runs first because every getter below calls checkIfValid and would throw on
        // an invalid object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SalesHeader = proxy[");
        stringBuilder.append("{id:");
        // Nullable fields print the word null when empty. Each such field is read twice, once for
        // the test and once for the value.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(realmGet$status());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customerId:");
        stringBuilder.append(realmGet$customerId() != null ? realmGet$customerId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{date:");
        stringBuilder.append(realmGet$date() != null ? realmGet$date() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{amount:");
        stringBuilder.append(realmGet$amount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vatAmount:");
        stringBuilder.append(realmGet$vatAmount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{grossAmount:");
        stringBuilder.append(realmGet$grossAmount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{discount:");
        stringBuilder.append(realmGet$discount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{discountAmount:");
        stringBuilder.append(realmGet$discountAmount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{directSalesAmount:");
        stringBuilder.append(realmGet$directSalesAmount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{comment:");
        stringBuilder.append(realmGet$comment() != null ? realmGet$comment() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{direcShipment:");
        stringBuilder.append(realmGet$direcShipment() != null ? realmGet$direcShipment() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{requestedShipmentDate:");
        stringBuilder.append(realmGet$requestedShipmentDate() != null ? realmGet$requestedShipmentDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dailyPriority:");
        stringBuilder.append(realmGet$dailyPriority());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{showroomOrder:");
        stringBuilder.append(realmGet$showroomOrder());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{salesPersonId:");
        stringBuilder.append(realmGet$salesPersonId() != null ? realmGet$salesPersonId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{multiUserId:");
        stringBuilder.append(realmGet$multiUserId() != null ? realmGet$multiUserId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{quoteType:");
        stringBuilder.append(realmGet$quoteType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shipToAddressCode:");
        stringBuilder.append(realmGet$shipToAddressCode() != null ? realmGet$shipToAddressCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lines:");
        // The list is shown only by its size, for example "RealmList<SalesLine>[3]", so printing
        // never walks the linked lines.
        stringBuilder.append("RealmList<SalesLine>[" + realmGet$lines().size() + "]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
