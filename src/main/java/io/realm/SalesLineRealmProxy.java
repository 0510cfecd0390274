/*
 * Maps the SalesLine model onto a Realm table: each proxy wraps one row through ProxyState and
 * reads or writes its 13 columns using keys held in SalesLineColumnInfo. Objects enter the
 * database from JSON objects or streams, through copyOrUpdate with copy or update building rows
 * via OsObjectBuilder, or through insert and insertOrUpdate writing native columns directly;
 * createDetachedCopy turns a managed row back into a plain SalesLine. Every path that wraps a row
 * fills the thread-local BaseRealm.objectContext before constructing a proxy and clears it
 * afterwards, because realm$injectObjectContext reads its realm, row and keys from there. Item and
 * UnitOfMeasure links are delegated to those types' proxies, sharing one cache map per operation.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.aldatix.models.Item;
import com.aldatix.models.SalesLine;
import com.aldatix.models.UnitOfMeasure;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Row;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SalesLineRealmProxy extends SalesLine
    implements RealmObjectProxy, SalesLineRealmInterface {

    /**
     * Caches the column key of each SalesLine property, resolved by name from the schema, so
     * accessors index the row without string lookups. The 13 passed to the parent matches the 13
     * addColumnDetails calls below; adding a property means raising that count, adding a field
     * here and extending copy.
     */
    static final class SalesLineColumnInfo extends ColumnInfo {
        /**
         * Key of the primary-key column; every lookup by id in this class, whether through Table
         * or the native find calls, searches this column.
         */
        long idIndex;
        long itemIndex;
        long unitOfMeasureIndex;
        long quantityIndex;
        long lineNoIndex;
        long parentLineNoIndex;
        long unitPriceIndex;
        long noteIndex;
        long preOrderCampaignNoIndex;
        long preOrderCampaignLineNoIndex;
        long unitOfMeasureCodeIndex;
        long itemIdIndex;
        long actualPriceWhenAddedBasketIndex;

        /**
         * Each addColumnDetails call registers the Java field name against the stored column name,
         * identical here, and returns the key that later Row and Table calls take. Lookup goes
         * through the "SalesLine" entry of the schema, so that name must match the one declared in
         * createExpectedObjectSchemaInfo.
         */
        SalesLineColumnInfo(OsSchemaInfo schemaInfo) {
            super(13);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SalesLine");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.itemIndex = addColumnDetails("item", "item", objectSchemaInfo);
            this.unitOfMeasureIndex = addColumnDetails("unitOfMeasure", "unitOfMeasure", objectSchemaInfo);
            this.quantityIndex = addColumnDetails("quantity", "quantity", objectSchemaInfo);
            this.lineNoIndex = addColumnDetails("lineNo", "lineNo", objectSchemaInfo);
            this.parentLineNoIndex = addColumnDetails("parentLineNo", "parentLineNo", objectSchemaInfo);
            this.unitPriceIndex = addColumnDetails("unitPrice", "unitPrice", objectSchemaInfo);
            this.noteIndex = addColumnDetails("note", "note", objectSchemaInfo);
            this.preOrderCampaignNoIndex = addColumnDetails("preOrderCampaignNo", "preOrderCampaignNo", objectSchemaInfo);
            this.preOrderCampaignLineNoIndex = addColumnDetails("preOrderCampaignLineNo", "preOrderCampaignLineNo", objectSchemaInfo);
            this.unitOfMeasureCodeIndex = addColumnDetails("unitOfMeasureCode", "unitOfMeasureCode", objectSchemaInfo);
            this.itemIdIndex = addColumnDetails("itemId", "itemId", objectSchemaInfo);
            this.actualPriceWhenAddedBasketIndex = addColumnDetails("actualPriceWhenAddedBasket", "actualPriceWhenAddedBasket", objectSchemaInfo);
        }

        /**
         * Overwrites every key in dst with the one in src so an existing instance takes over
         * another's keys in place. Both arguments are cast without checks and must be
         * SalesLineColumnInfo; a key left out of this list would keep its old value in dst.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final SalesLineColumnInfo src = (SalesLineColumnInfo) rawSrc;
            final SalesLineColumnInfo dst = (SalesLineColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.itemIndex = src.itemIndex;
            dst.unitOfMeasureIndex = src.unitOfMeasureIndex;
            dst.quantityIndex = src.quantityIndex;
            dst.lineNoIndex = src.lineNoIndex;
            dst.parentLineNoIndex = src.parentLineNoIndex;
            dst.unitPriceIndex = src.unitPriceIndex;
            dst.noteIndex = src.noteIndex;
            dst.preOrderCampaignNoIndex = src.preOrderCampaignNoIndex;
            dst.preOrderCampaignLineNoIndex = src.preOrderCampaignLineNoIndex;
            dst.unitOfMeasureCodeIndex = src.unitOfMeasureCodeIndex;
            dst.itemIdIndex = src.itemIdIndex;
            dst.actualPriceWhenAddedBasketIndex = src.actualPriceWhenAddedBasketIndex;
        }
    }

    /**
     * Built once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo, so
     * every caller sees the same description of the table.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs; every accessor dereferences
     * them, so a proxy must be bound to a row before any getter or setter is called.
     */
    private SalesLineColumnInfo columnInfo;
    private ProxyState<SalesLine> proxyState;

    /**
     * Ends the construction phase, after which setters take their normal path of checkIfValid and
     * direct row writes, and realmSet$id throws instead of being ignored. It dereferences
     * proxyState, so it relies on realm$injectObjectContext having already filled that field from
     * the thread's object context.
     */
    SalesLineRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returning when proxyState is already set makes injection happen only once, so a proxy
        // stays bound to the first row it was given.
        if (this.proxyState != null) {
            return;
        }
        // The context is per thread and must have been filled with set(...) by the caller, as
        // newProxyInstance and copyOrUpdate do; it supplies the realm, row, column keys, whether
        // construction-time defaults are written, and which fields construction leaves alone.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (SalesLineColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<SalesLine>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public String realmGet$id() {
        // checkIfValid throws when the realm is closed or used from the wrong thread, so reads
        // fail early rather than touching a stale row; the same check opens every getter in this
        // class.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        // While under construction the call returns silently, because the key was already fixed
        // when the row was created (createObjectInternal, createRowWithPrimaryKey or the builder)
        // and a default from the model's constructor must not overwrite it.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // After construction any change of the primary key is rejected once the realm check
        // passes; even passing the current value throws.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public Item realmGet$item() {
        proxyState.getRealm$realm().checkIfValid();
        // An empty link cell yields null; otherwise the row key stored in the cell is resolved
        // into an Item proxy through realm.get with no excluded fields.
        if (proxyState.getRow$realm().isNullLink(columnInfo.itemIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Item.class, proxyState.getRow$realm().getLink(columnInfo.itemIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$item(Item value) {
        // The cast is needed only for copyToRealm in the construction branch below; it assumes the
        // proxy belongs to a Realm and not another BaseRealm subtype.
        Realm realm = (Realm) proxyState.getRealm$realm();

        if (proxyState.isUnderConstruction()) {
            // Defaults are skipped when the context asks for it, as when an existing row is
            // wrapped for an update, so the model's field initialisers cannot overwrite stored
            // data.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Skipped when the JSON importer listed "item" in excludeFields: the JSON value is set
            // explicitly after construction, so writing the default first would only create a
            // linked object that is replaced at once.
            if (proxyState.getExcludeFields$realm().contains("item")) {
                return;
            }
            // A link can only point at a managed row, so an unmanaged default Item is copied into
            // the realm first; a managed value is linked as it is.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }

            // During construction the write goes through the row's table with the row's object key
            // and the default flag, rather than through the row accessors used after construction.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.itemIndex);
            } else {
                proxyState.checkValidObject(value);
                // The trailing true records this link as a default value rather than an ordinary
                // change.
                row.getTable().setLink(columnInfo.itemIndex, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        // Outside construction no copy is made: checkValidObject rejects a value that is not a
        // valid managed object of this realm before its row key is read.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.itemIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.itemIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    @Override
    public UnitOfMeasure realmGet$unitOfMeasure() {
        // Works like realmGet$item: null for an empty link cell, otherwise a UnitOfMeasure proxy
        // for the linked row key.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.unitOfMeasureIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(UnitOfMeasure.class, proxyState.getRow$realm().getLink(columnInfo.unitOfMeasureIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$unitOfMeasure(UnitOfMeasure value) {
        Realm realm = (Realm) proxyState.getRealm$realm();

        // Mirrors realmSet$item for the unitOfMeasure link: construction-time defaults honour
        // acceptDefaultValue and the "unitOfMeasure" exclusion and copy unmanaged values in, while
        // later calls need a valid managed value or null.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("unitOfMeasure")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.unitOfMeasureIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.unitOfMeasureIndex, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.unitOfMeasureIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.unitOfMeasureIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    @Override
    public double realmGet$quantity() {
        proxyState.getRealm$realm().checkIfValid();
        // quantity is a required DOUBLE column, so the cell always holds a number and no null test
        // is needed, unlike actualPriceWhenAddedBasket.
        return (double) proxyState.getRow$realm().getDouble(columnInfo.quantityIndex);
    }

    @Override
    public void realmSet$quantity(double value) {
        // The construction branch writes through Table with the default flag and skips the
        // validity check; the normal branch checks the realm and writes through the row. Every
        // primitive setter below has this same two-branch shape.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.quantityIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setDouble(columnInfo.quantityIndex, value);
        }
    }

    @Override
    public int realmGet$lineNo() {
        proxyState.getRealm$realm().checkIfValid();
        // INTEGER columns are read as long and narrowed to int. Values written through
        // realmSet$lineNo always fit, but a stored 4294967297 (2^32 + 1) would read back as 1.
        return (int) proxyState.getRow$realm().getLong(columnInfo.lineNoIndex);
    }

    @Override
    public void realmSet$lineNo(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The int argument widens to long for the INTEGER column, so any int value is stored
            // exactly.
            row.getTable().setLong(columnInfo.lineNoIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.lineNoIndex, value);
        }
    }

    @Override
    public int realmGet$parentLineNo() {
        proxyState.getRealm$realm().checkIfValid();
        // parentLineNo is a required INTEGER column read the same way as lineNo: a long narrowed
        // to int.
        return (int) proxyState.getRow$realm().getLong(columnInfo.parentLineNoIndex);
    }

    @Override
    public void realmSet$parentLineNo(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.parentLineNoIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.parentLineNoIndex, value);
        }
    }

    @Override
    public double realmGet$unitPrice() {
        proxyState.getRealm$realm().checkIfValid();
        // unitPrice, like quantity, is a required double column and always returns a number.
        return (double) proxyState.getRow$realm().getDouble(columnInfo.unitPriceIndex);
    }

    @Override
    public void realmSet$unitPrice(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.unitPriceIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setDouble(columnInfo.unitPriceIndex, value);
        }
    }

    @Override
    public String realmGet$note() {
        proxyState.getRealm$realm().checkIfValid();
        // May return null, because note is declared not required in the schema and its column
        // accepts null.
        return proxyState.getRow$realm().getString(columnInfo.noteIndex);
    }

    @Override
    public void realmSet$note(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // A null argument must be written with setNull, since setString takes only a value;
            // the column is nullable, so null is a legal value here.
            if (value == null) {
                row.getTable().setNull(columnInfo.noteIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.noteIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                // The normal branch applies the same null-to-setNull mapping after the realm
                // check.
                proxyState.getRow$realm().setNull(columnInfo.noteIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.noteIndex, value);
            }
        }
    }

    @Override
    public String realmGet$preOrderCampaignNo() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.preOrderCampaignNoIndex);
    }

    @Override
    public void realmSet$preOrderCampaignNo(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Same null-to-setNull mapping as realmSet$note, applied to the nullable
            // preOrderCampaignNo column.
            if (value == null) {
                row.getTable().setNull(columnInfo.preOrderCampaignNoIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.preOrderCampaignNoIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.preOrderCampaignNoIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.preOrderCampaignNoIndex, value);
            }
        }
    }

    @Override
    public int realmGet$preOrderCampaignLineNo() {
        proxyState.getRealm$realm().checkIfValid();
        // Narrowed from long to int like lineNo.
        return (int) proxyState.getRow$realm().getLong(columnInfo.preOrderCampaignLineNoIndex);
    }

    @Override
    public void realmSet$preOrderCampaignLineNo(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.preOrderCampaignLineNoIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.preOrderCampaignLineNoIndex, value);
        }
    }

    @Override
    public String realmGet$unitOfMeasureCode() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.unitOfMeasureCodeIndex);
    }

    @Override
    public void realmSet$unitOfMeasureCode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // unitOfMeasureCode is its own nullable string column, separate from the unitOfMeasure
            // link; this setter does not touch the link and the link setter does not touch this
            // column.
            if (value == null) {
                row.getTable().setNull(columnInfo.unitOfMeasureCodeIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.unitOfMeasureCodeIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.unitOfMeasureCodeIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.unitOfMeasureCodeIndex, value);
            }
        }
    }

    @Override
    public String realmGet$itemId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.itemIdIndex);
    }

    @Override
    public void realmSet$itemId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // itemId is a separate string column; writing it leaves the item link unchanged, and
            // setting the link leaves itemId unchanged.
            if (value == null) {
                row.getTable().setNull(columnInfo.itemIdIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.itemIdIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.itemIdIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.itemIdIndex, value);
            }
        }
    }

    @Override
    public Double realmGet$actualPriceWhenAddedBasket() {
        proxyState.getRealm$realm().checkIfValid();
        // The column is nullable, so the null test must come first; a null cell returns null
        // instead of a number, and a stored value is boxed into a Double.
        if (proxyState.getRow$realm().isNull(columnInfo.actualPriceWhenAddedBasketIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getDouble(columnInfo.actualPriceWhenAddedBasketIndex);
    }

    @Override
    public void realmSet$actualPriceWhenAddedBasket(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // null maps to setNull and any other value is unboxed into setDouble: passing 12.5
            // stores 12.5, passing null clears the cell.
            if (value == null) {
                row.getTable().setNull(columnInfo.actualPriceWhenAddedBasketIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.actualPriceWhenAddedBasketIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.actualPriceWhenAddedBasketIndex);
            } else {
                proxyState.getRow$realm().setDouble(columnInfo.actualPriceWhenAddedBasketIndex, value);
            }
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares 13 persisted and 0 computed properties, matching the 13 entries below and the
        // 13 keys in SalesLineColumnInfo.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "SalesLine", false, 13, 0);
        // The three booleans are primary key, indexed and required: id is the primary key and not
        // required, so a null id is a legal key, which is why lookups elsewhere fall back to
        // findFirstNull.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, false);
        // Both links are OBJECT properties pointing at the Item and UnitOfMeasure tables by class
        // name.
        builder.addPersistedLinkProperty("", "item", RealmFieldType.OBJECT, "Item");
        builder.addPersistedLinkProperty("", "unitOfMeasure", RealmFieldType.OBJECT, "UnitOfMeasure");
        // The primitive double and int fields are required, so their columns reject null; this is
        // why the JSON importers throw on a null quantity, lineNo, parentLineNo, unitPrice or
        // preOrderCampaignLineNo.
        builder.addPersistedProperty("", "quantity", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "lineNo", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "parentLineNo", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "unitPrice", RealmFieldType.DOUBLE, false, false, true);
        // The strings and the boxed actualPriceWhenAddedBasket are not required, so their columns
        // accept null.
        builder.addPersistedProperty("", "note", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "preOrderCampaignNo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "preOrderCampaignLineNo", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "unitOfMeasureCode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "itemId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "actualPriceWhenAddedBasket", RealmFieldType.DOUBLE, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against the schema passed in; each call builds a new instance,
     * independent of the expected schema above.
     */
    public static SalesLineColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SalesLineColumnInfo(schemaInfo);
    }

    /**
     * Updates the object with the field values from {@code json}.
     * If the object does not exist yet in the {@code realm}, it will be created.
     */
    public static SalesLine createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // obj stays null until either an existing row is wrapped (update with a matching id) or a
        // new row is created below.
        SalesLine obj = null;
        if (update) {
            Table table = realm.getTable(SalesLine.class);
            // The column keys come from the realm's schema for SalesLine, so they match the table
            // actually searched.
            SalesLineColumnInfo columnInfo = (SalesLineColumnInfo) realm.getSchema().getColumnInfo(SalesLine.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true when "id" is absent, so an update without an id looks
            // for the row whose key is null; if there is none, creation below throws for the
            // missing key.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                // getString reads the JSON id as text to match the string primary-key column.
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue false keeps construction-time setters from writing
                    // defaults over the stored row, and the finally clears the thread-local
                    // context so no later proxy picks up this row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(SalesLine.class), false, Collections.<String> emptyList());
                    obj = new SalesLineRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Only the two link fields can be excluded, hence capacity 2. A link supplied by the
            // JSON is skipped during construction, so its default never creates a linked object
            // that the JSON assignment below would replace at once.
            List<String> excludeFields = new ArrayList<String>(2);
            if (json.has("item")) {
                excludeFields.add("item");
            }
            if (json.has("unitOfMeasure")) {
                excludeFields.add("unitOfMeasure");
            }
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // createObjectInternal creates the row with the given id, null included, and
                    // accepts defaults for every field not excluded.
                    obj = (SalesLineRealmProxy) realm.createObjectInternal(SalesLine.class, null, true, excludeFields);
                } else {
                    obj = (SalesLineRealmProxy) realm.createObjectInternal(SalesLine.class, json.getString("id"), true, excludeFields);
                }
            } else {
                // Creating without an "id" key is rejected; with update true this is reached only
                // after the null-key lookup found no row.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        // From here each field present in the JSON is written through the proxy setters; keys that
        // are absent leave the row's current or default values in place.
        if (json.has("item")) {
            if (json.isNull("item")) {
                ((SalesLineRealmInterface) obj).realmSet$item(null);
            } else {
                // A nested JSON object becomes a managed Item through that type's own importer
                // with the same update flag and is then linked; a JSON null clears the link
                // instead.
                Item itemObj = ItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("item"), update);
                ((SalesLineRealmInterface) obj).realmSet$item(itemObj);
            }
        }
        if (json.has("unitOfMeasure")) {
            if (json.isNull("unitOfMeasure")) {
                ((SalesLineRealmInterface) obj).realmSet$unitOfMeasure(null);
            } else {
                // Same nested handling for UnitOfMeasure: import or update with the same flag,
                // then link.
                UnitOfMeasure unitOfMeasureObj = UnitOfMeasureRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("unitOfMeasure"), update);
                ((SalesLineRealmInterface) obj).realmSet$unitOfMeasure(unitOfMeasureObj);
            }
        }
        if (json.has("quantity")) {
            if (json.isNull("quantity")) {
                // Required columns cannot hold null, so a JSON null throws
                // IllegalArgumentException; fields handled before this point have already been
                // written to the row.
                throw new IllegalArgumentException("Trying to set non-nullable field 'quantity' to null.");
            } else {
                ((SalesLineRealmInterface) obj).realmSet$quantity((double) json.getDouble("quantity"));
            }
        }
        // getInt converts a numeric JSON value to int, so a JSON 3.9 is stored as 3 rather than
        // rejected.
        if (json.has("lineNo")) {
            if (json.isNull("lineNo")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lineNo' to null.");
            } else {
                ((SalesLineRealmInterface) obj).realmSet$lineNo((int) json.getInt("lineNo"));
            }
        }
        if (json.has("parentLineNo")) {
            if (json.isNull("parentLineNo")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'parentLineNo' to null.");
            } else {
                ((SalesLineRealmInterface) obj).realmSet$parentLineNo((int) json.getInt("parentLineNo"));
            }
        }
        if (json.has("unitPrice")) {
            if (json.isNull("unitPrice")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'unitPrice' to null.");
            } else {
                ((SalesLineRealmInterface) obj).realmSet$unitPrice((double) json.getDouble("unitPrice"));
            }
        }
        // Nullable string fields pass a JSON null through as null rather than throwing.
        if (json.has("note")) {
            if (json.isNull("note")) {
                ((SalesLineRealmInterface) obj).realmSet$note(null);
            } else {
                ((SalesLineRealmInterface) obj).realmSet$note((String) json.getString("note"));
            }
        }
        if (json.has("preOrderCampaignNo")) {
            if (json.isNull("preOrderCampaignNo")) {
                ((SalesLineRealmInterface) obj).realmSet$preOrderCampaignNo(null);
            } else {
                ((SalesLineRealmInterface) obj).realmSet$preOrderCampaignNo((String) json.getString("preOrderCampaignNo"));
            }
        }
        // preOrderCampaignLineNo is required like lineNo, so null throws and a number is narrowed
        // to int.
        if (json.has("preOrderCampaignLineNo")) {
            if (json.isNull("preOrderCampaignLineNo")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'preOrderCampaignLineNo' to null.");
            } else {
                ((SalesLineRealmInterface) obj).realmSet$preOrderCampaignLineNo((int) json.getInt("preOrderCampaignLineNo"));
            }
        }
        if (json.has("unitOfMeasureCode")) {
            if (json.isNull("unitOfMeasureCode")) {
                ((SalesLineRealmInterface) obj).realmSet$unitOfMeasureCode(null);
            } else {
                ((SalesLineRealmInterface) obj).realmSet$unitOfMeasureCode((String) json.getString("unitOfMeasureCode"));
            }
        }
        if (json.has("itemId")) {
            if (json.isNull("itemId")) {
                ((SalesLineRealmInterface) obj).realmSet$itemId(null);
            } else {
                ((SalesLineRealmInterface) obj).realmSet$itemId((String) json.getString("itemId"));
            }
        }
        // A number is stored through getDouble and a JSON null clears this nullable column.
        if (json.has("actualPriceWhenAddedBasket")) {
            if (json.isNull("actualPriceWhenAddedBasket")) {
                ((SalesLineRealmInterface) obj).realmSet$actualPriceWhenAddedBasket(null);
            } else {
                ((SalesLineRealmInterface) obj).realmSet$actualPriceWhenAddedBasket((double) json.getDouble("actualPriceWhenAddedBasket"));
            }
        }
        // Returns the proxy bound to the updated or newly created row, not a detached object.
        return obj;
    }

    @SuppressWarnings("cast")
    public static SalesLine createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Records whether the key "id" appeared at all; a JSON null id still counts, since null is
        // a legal key.
        boolean jsonHasPrimaryKey = false;
        // Fields are collected on a plain unmanaged SalesLine first, so keys may come in any
        // order; the row is only created by copyToRealm at the end.
        final SalesLine obj = new SalesLine();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // peek chooses between reading a value and consuming the null token with
                // skipValue; the null token must be consumed or the next nextName call would fail.
                if (reader.peek() != JsonToken.NULL) {
                    ((SalesLineRealmInterface) obj).realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((SalesLineRealmInterface) obj).realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("item")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((SalesLineRealmInterface) obj).realmSet$item(null);
                } else {
                    // The nested object is read by the Item importer, which consumes that object's
                    // tokens from the same reader before this loop continues.
                    Item itemObj = ItemRealmProxy.createUsingJsonStream(realm, reader);
                    ((SalesLineRealmInterface) obj).realmSet$item(itemObj);
                }
            } else if (name.equals("unitOfMeasure")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((SalesLineRealmInterface) obj).realmSet$unitOfMeasure(null);
                } else {
                    UnitOfMeasure unitOfMeasureObj = UnitOfMeasureRealmProxy.createUsingJsonStream(realm, reader);
                    ((SalesLineRealmInterface) obj).realmSet$unitOfMeasure(unitOfMeasureObj);
                }
            } else if (name.equals("quantity")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // Required fields reject null; nothing of this SalesLine itself has reached
                    // the realm yet, because copyToRealm has not run.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'quantity' to null.");
                } else {
                    ((SalesLineRealmInterface) obj).realmSet$quantity((double) reader.nextDouble());
                }
            } else if (name.equals("lineNo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // nextInt throws NumberFormatException for a value that is not exactly an int,
                    // such as 3.5, unlike the JSON-object importer which truncates it.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lineNo' to null.");
                } else {
                    ((SalesLineRealmInterface) obj).realmSet$lineNo((int) reader.nextInt());
                }
            } else if (name.equals("parentLineNo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'parentLineNo' to null.");
                } else {
                    ((SalesLineRealmInterface) obj).realmSet$parentLineNo((int) reader.nextInt());
                }
            } else if (name.equals("unitPrice")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'unitPrice' to null.");
                } else {
                    ((SalesLineRealmInterface) obj).realmSet$unitPrice((double) reader.nextDouble());
                }
            } else if (name.equals("note")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((SalesLineRealmInterface) obj).realmSet$note((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((SalesLineRealmInterface) obj).realmSet$note(null);
                }
            } else if (name.equals("preOrderCampaignNo")) {
                // Nullable strings take the same peek-then-read-or-skip path as note.
                if (reader.peek() != JsonToken.NULL) {
                    ((SalesLineRealmInterface) obj).realmSet$preOrderCampaignNo((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((SalesLineRealmInterface) obj).realmSet$preOrderCampaignNo(null);
                }
            } else if (name.equals("preOrderCampaignLineNo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'preOrderCampaignLineNo' to null.");
                } else {
                    ((SalesLineRealmInterface) obj).realmSet$preOrderCampaignLineNo((int) reader.nextInt());
                }
            } else if (name.equals("unitOfMeasureCode")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((SalesLineRealmInterface) obj).realmSet$unitOfMeasureCode((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((SalesLineRealmInterface) obj).realmSet$unitOfMeasureCode(null);
                }
            } else if (name.equals("itemId")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((SalesLineRealmInterface) obj).realmSet$itemId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((SalesLineRealmInterface) obj).realmSet$itemId(null);
                }
            } else if (name.equals("actualPriceWhenAddedBasket")) {
                // A number is read with nextDouble and boxed; a null token stores null in the
                // nullable price.
                if (reader.peek() != JsonToken.NULL) {
                    ((SalesLineRealmInterface) obj).realmSet$actualPriceWhenAddedBasket((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    ((SalesLineRealmInterface) obj).realmSet$actualPriceWhenAddedBasket(null);
                }
            } else {
                // Unknown keys are skipped whole, nested objects and arrays included, so extra
                // fields in the input are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The primary-key check runs only once the whole object has been consumed, so a missing id
        // is reported with the reader already past the object.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealm creates the managed row, with its links, from the unmanaged object and
        // returns the managed copy.
        return realm.copyToRealm(obj);
    }

    /**
     * Binds a fresh proxy to row with defaults disabled and no excluded fields, then clears the
     * context so it cannot reach another construction on this thread.
     */
    static SalesLineRealmProxy newProxyInstance(BaseRealm otherRealm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(otherRealm, row, otherRealm.getSchema().getColumnInfo(SalesLine.class), false, Collections.<String>emptyList());
        SalesLineRealmProxy obj = new SalesLineRealmProxy();
        objectContext.clear();
        return obj;
    }

    public static SalesLine copyOrUpdate(Realm realm, SalesLineColumnInfo columnInfo, SalesLine object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A proxy that is not frozen and already belongs to a realm at the same path needs no copy
        // and is returned as is; frozen objects are never returned here and go on to be copied.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            ProxyState proxyState = proxy.realmGet$proxyState();
            if (proxyState.getRealm$realm() != null) {
                BaseRealm otherRealm = proxyState.getRealm$realm();
                // Objects managed on another thread cannot be read here, so they are rejected
                // before any lookup.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to managed copies for the whole operation, so an object
        // reached twice, or through a cycle, is copied only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (SalesLine) cachedRealmObject;
        }

        SalesLine realmObject = null;
        boolean canUpdate = update;
        // With update set, a row with the same id is looked up (a null id matches the row whose
        // key is null); only a hit makes this an update, otherwise it falls back to copy.
        if (canUpdate) {
            Table table = realm.getTable(SalesLine.class);
            long pkColumnIndex = columnInfo.idIndex;
            String value = ((SalesLineRealmInterface) object).realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The existing row is wrapped with defaults disabled so the proxy's
                    // construction cannot overwrite stored values.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new SalesLineRealmProxy();
                    // The match is cached before update runs so links that lead back to this
                    // object resolve to the same row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update overwrites the matched row, copy creates a new one; update is still passed to
        // copy so linked objects can be updated by key.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    public static SalesLine copy(Realm realm, SalesLineColumnInfo columnInfo, SalesLine newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A source object already copied in this operation returns its earlier copy.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (SalesLine) cachedRealmObject;
        }

        Table table = realm.getTable(SalesLine.class);
        // The builder collects values for one new row and applies the import flags when the row is
        // created.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idIndex, ((SalesLineRealmInterface) newObject).realmGet$id());
        builder.addDouble(columnInfo.quantityIndex, ((SalesLineRealmInterface) newObject).realmGet$quantity());
        builder.addInteger(columnInfo.lineNoIndex, ((SalesLineRealmInterface) newObject).realmGet$lineNo());
        builder.addInteger(columnInfo.parentLineNoIndex, ((SalesLineRealmInterface) newObject).realmGet$parentLineNo());
        builder.addDouble(columnInfo.unitPriceIndex, ((SalesLineRealmInterface) newObject).realmGet$unitPrice());
        builder.addString(columnInfo.noteIndex, ((SalesLineRealmInterface) newObject).realmGet$note());
        builder.addString(columnInfo.preOrderCampaignNoIndex, ((SalesLineRealmInterface) newObject).realmGet$preOrderCampaignNo());
        builder.addInteger(columnInfo.preOrderCampaignLineNoIndex, ((SalesLineRealmInterface) newObject).realmGet$preOrderCampaignLineNo());
        builder.addString(columnInfo.unitOfMeasureCodeIndex, ((SalesLineRealmInterface) newObject).realmGet$unitOfMeasureCode());
        builder.addString(columnInfo.itemIdIndex, ((SalesLineRealmInterface) newObject).realmGet$itemId());
        builder.addDouble(columnInfo.actualPriceWhenAddedBasketIndex, ((SalesLineRealmInterface) newObject).realmGet$actualPriceWhenAddedBasket());

        // Create the underlying object and cache it before setting any object references
        // This will allow us to break any circular dependencies by using the object cache.
        SalesLineRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects
        Item itemObj = ((SalesLineRealmInterface) newObject).realmGet$item();
        // A null link is written as null; otherwise a cached copy is reused, or the Item is copied
        // or updated recursively with the same cache and update flag.
        if (itemObj == null) {
            ((SalesLineRealmInterface) realmObjectCopy).realmSet$item(null);
        } else {
            Item cacheitem = (Item) cache.get(itemObj);
            if (cacheitem != null) {
                ((SalesLineRealmInterface) realmObjectCopy).realmSet$item(cacheitem);
            } else {
                ItemRealmProxy.ItemColumnInfo itemColumnInfo = (ItemRealmProxy.ItemColumnInfo) realm.getSchema().getColumnInfo(Item.class);
                Item item = ItemRealmProxy.copyOrUpdate(realm, itemColumnInfo, itemObj, update, cache, flags);
                ((SalesLineRealmInterface) realmObjectCopy).realmSet$item(item);
            }
        }

        // The unitOfMeasure link is resolved the same way as item: null, cached copy, or recursive
        // copyOrUpdate.
        UnitOfMeasure unitOfMeasureObj = ((SalesLineRealmInterface) newObject).realmGet$unitOfMeasure();
        if (unitOfMeasureObj == null) {
            ((SalesLineRealmInterface) realmObjectCopy).realmSet$unitOfMeasure(null);
        } else {
            UnitOfMeasure cacheunitOfMeasure = (UnitOfMeasure) cache.get(unitOfMeasureObj);
            if (cacheunitOfMeasure != null) {
                ((SalesLineRealmInterface) realmObjectCopy).realmSet$unitOfMeasure(cacheunitOfMeasure);
            } else {
                UnitOfMeasureRealmProxy.UnitOfMeasureColumnInfo unitOfMeasureColumnInfo = (UnitOfMeasureRealmProxy.UnitOfMeasureColumnInfo) realm.getSchema().getColumnInfo(UnitOfMeasure.class);
                UnitOfMeasure unitOfMeasure = UnitOfMeasureRealmProxy.copyOrUpdate(realm, unitOfMeasureColumnInfo, unitOfMeasureObj, update, cache, flags);
                ((SalesLineRealmInterface) realmObjectCopy).realmSet$unitOfMeasure(unitOfMeasure);
            }
        }

        // Returns the proxy for the new row, whose links were set after the row existed.
        return realmObjectCopy;
    }

    /**
     * Writes the object straight into native columns without building proxies for the result and
     * returns the row's object key.
     */
    public static long insert(Realm realm, SalesLine object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            ProxyState proxyState = proxy.realmGet$proxyState();
            if (proxyState.getRealm$realm() != null) {
                BaseRealm otherRealm = proxyState.getRealm$realm();
                // An object already stored in this realm is not inserted again; its existing key
                // is returned.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return proxyState.getRow$realm().getObjectKey();
                }
            }
        }
        Table table = realm.getTable(SalesLine.class);
        long tableNativePtr = table.getNativePtr();
        SalesLineColumnInfo columnInfo = (SalesLineColumnInfo) realm.getSchema().getColumnInfo(SalesLine.class);
        long pkColumnIndex = columnInfo.idIndex;
        Object primaryKeyValue = ((SalesLineRealmInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        // insert never overwrites: a matching id, null included, throws a duplicate-key exception,
        // and only an unused id creates a row.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before links are followed so an object linking back here reuses this key instead
        // of being inserted again.
        cache.put(object, rowIndex);

        Item itemObj = ((SalesLineRealmInterface) object).realmGet$item();
        if (itemObj != null) {
            Long cacheitem = cache.get(itemObj);
            if (cacheitem == null) {
               // Linked objects not yet written in this call are inserted recursively with the
               // same cache.
               cacheitem = ItemRealmProxy.insert(realm, itemObj, cache);
            }
            // The final false marks the write as an ordinary value, not a default.
            Table.nativeSetLink(tableNativePtr, columnInfo.itemIndex, rowIndex, cacheitem, false);
        }

        UnitOfMeasure unitOfMeasureObj = ((SalesLineRealmInterface) object).realmGet$unitOfMeasure();
        if (unitOfMeasureObj != null) {
            Long cacheunitOfMeasure = cache.get(unitOfMeasureObj);
            if (cacheunitOfMeasure == null) {
               cacheunitOfMeasure = UnitOfMeasureRealmProxy.insert(realm, unitOfMeasureObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.unitOfMeasureIndex, rowIndex, cacheunitOfMeasure, false);
        }

        // Required primitives are written unconditionally; nullable strings and the boxed price
        // below are written only when non-null, because a fresh row already holds null in those
        // columns.
        Table.nativeSetDouble(tableNativePtr, columnInfo.quantityIndex, rowIndex, ((SalesLineRealmInterface) object).realmGet$quantity(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lineNoIndex, rowIndex, ((SalesLineRealmInterface) object).realmGet$lineNo(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.parentLineNoIndex, rowIndex, ((SalesLineRealmInterface) object).realmGet$parentLineNo(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.unitPriceIndex, rowIndex, ((SalesLineRealmInterface) object).realmGet$unitPrice(), false);
        String realmGet$note = ((SalesLineRealmInterface) object).realmGet$note();
        if (realmGet$note != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.noteIndex, rowIndex, realmGet$note, false);
        }
        String realmGet$preOrderCampaignNo = ((SalesLineRealmInterface) object).realmGet$preOrderCampaignNo();
        if (realmGet$preOrderCampaignNo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.preOrderCampaignNoIndex, rowIndex, realmGet$preOrderCampaignNo, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.preOrderCampaignLineNoIndex, rowIndex, ((SalesLineRealmInterface) object).realmGet$preOrderCampaignLineNo(), false);
        String realmGet$unitOfMeasureCode = ((SalesLineRealmInterface) object).realmGet$unitOfMeasureCode();
        if (realmGet$unitOfMeasureCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.unitOfMeasureCodeIndex, rowIndex, realmGet$unitOfMeasureCode, false);
        }
        String realmGet$itemId = ((SalesLineRealmInterface) object).realmGet$itemId();
        if (realmGet$itemId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.itemIdIndex, rowIndex, realmGet$itemId, false);
        }
        Double realmGet$actualPriceWhenAddedBasket = ((SalesLineRealmInterface) object).realmGet$actualPriceWhenAddedBasket();
        if (realmGet$actualPriceWhenAddedBasket != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.actualPriceWhenAddedBasketIndex, rowIndex, realmGet$actualPriceWhenAddedBasket, false);
        }
        // The returned key is the row just created, since any existing match threw above.
        return rowIndex;
    }

    /**
     * Handles each element like insert but resolves the table, native pointer and column keys once
     * for the whole batch.
     */
    public static void insertList(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(SalesLine.class);
        long tableNativePtr = table.getNativePtr();
        SalesLineColumnInfo columnInfo = (SalesLineColumnInfo) realm.getSchema().getColumnInfo(SalesLine.class);
        long pkColumnIndex = columnInfo.idIndex;
        SalesLine object = null;
        while (objects.hasNext()) {
            object = (SalesLine) objects.next();
            // Elements already in the cache, whether repeated in the iterator or written earlier
            // through a link, are skipped.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    ProxyState proxyState = proxy.realmGet$proxyState();
                    if (proxyState.getRealm$realm() != null) {
                        BaseRealm otherRealm = proxyState.getRealm$realm();
                        if (otherRealm.getPath().equals(realm.getPath())) {
                            // An object already stored in this realm is only recorded in the cache
                            // with its existing key.
                            cache.put(object, proxyState.getRow$realm().getObjectKey());
                            continue;
                        }
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((SalesLineRealmInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    // A duplicate id throws part-way through the batch; earlier elements have
                    // already been written.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);

                Item itemObj = ((SalesLineRealmInterface) object).realmGet$item();
                if (itemObj != null) {
                    Long cacheitem = cache.get(itemObj);
                    if (cacheitem == null) {
                      cacheitem = ItemRealmProxy.insert(realm, itemObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.itemIndex, rowIndex, cacheitem, false);
                }

                UnitOfMeasure unitOfMeasureObj = ((SalesLineRealmInterface) object).realmGet$unitOfMeasure();
                if (unitOfMeasureObj != null) {
                    Long cacheunitOfMeasure = cache.get(unitOfMeasureObj);
                    if (cacheunitOfMeasure == null) {
                      cacheunitOfMeasure = UnitOfMeasureRealmProxy.insert(realm, unitOfMeasureObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.unitOfMeasureIndex, rowIndex, cacheunitOfMeasure, false);
                }

                Table.nativeSetDouble(tableNativePtr, columnInfo.quantityIndex, rowIndex, ((SalesLineRealmInterface) object).realmGet$quantity(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.lineNoIndex, rowIndex, ((SalesLineRealmInterface) object).realmGet$lineNo(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.parentLineNoIndex, rowIndex, ((SalesLineRealmInterface) object).realmGet$parentLineNo(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.unitPriceIndex, rowIndex, ((SalesLineRealmInterface) object).realmGet$unitPrice(), false);
                String realmGet$note = ((SalesLineRealmInterface) object).realmGet$note();
                if (realmGet$note != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.noteIndex, rowIndex, realmGet$note, false);
                }
                String realmGet$preOrderCampaignNo = ((SalesLineRealmInterface) object).realmGet$preOrderCampaignNo();
                if (realmGet$preOrderCampaignNo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.preOrderCampaignNoIndex, rowIndex, realmGet$preOrderCampaignNo, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.preOrderCampaignLineNoIndex, rowIndex, ((SalesLineRealmInterface) object).realmGet$preOrderCampaignLineNo(), false);
                String realmGet$unitOfMeasureCode = ((SalesLineRealmInterface) object).realmGet$unitOfMeasureCode();
                if (realmGet$unitOfMeasureCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.unitOfMeasureCodeIndex, rowIndex, realmGet$unitOfMeasureCode, false);
                }
                String realmGet$itemId = ((SalesLineRealmInterface) object).realmGet$itemId();
                if (realmGet$itemId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.itemIdIndex, rowIndex, realmGet$itemId, false);
                }
                Double realmGet$actualPriceWhenAddedBasket = ((SalesLineRealmInterface) object).realmGet$actualPriceWhenAddedBasket();
                if (realmGet$actualPriceWhenAddedBasket != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.actualPriceWhenAddedBasketIndex, rowIndex, realmGet$actualPriceWhenAddedBasket, false);
                }
            }
        }
    }

    /**
     * Same walk as insert, except that an existing row with the same id is reused and every column
     * is overwritten, so no value from the earlier row survives.
     */
    public static long insertOrUpdate(Realm realm, SalesLine object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            ProxyState proxyState = proxy.realmGet$proxyState();
            if (proxyState.getRealm$realm() != null) {
                BaseRealm otherRealm = proxyState.getRealm$realm();
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return proxyState.getRow$realm().getObjectKey();
                }
            }
        }
        Table table = realm.getTable(SalesLine.class);
        long tableNativePtr = table.getNativePtr();
        SalesLineColumnInfo columnInfo = (SalesLineColumnInfo) realm.getSchema().getColumnInfo(SalesLine.class);
        long pkColumnIndex = columnInfo.idIndex;
        Object primaryKeyValue = ((SalesLineRealmInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        // Only a missing id creates a row; a match is updated in place instead of raising a
        // duplicate-key error.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);

        Item itemObj = ((SalesLineRealmInterface) object).realmGet$item();
        if (itemObj != null) {
            Long cacheitem = cache.get(itemObj);
            if (cacheitem == null) {
               cacheitem = ItemRealmProxy.insertOrUpdate(realm, itemObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.itemIndex, rowIndex, cacheitem, false);
        } else {
            // Clears the link when the object has none, since a reused row may still point at an
            // old Item.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.itemIndex, rowIndex);
        }

        UnitOfMeasure unitOfMeasureObj = ((SalesLineRealmInterface) object).realmGet$unitOfMeasure();
        if (unitOfMeasureObj != null) {
            Long cacheunitOfMeasure = cache.get(unitOfMeasureObj);
            if (cacheunitOfMeasure == null) {
               cacheunitOfMeasure = UnitOfMeasureRealmProxy.insertOrUpdate(realm, unitOfMeasureObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.unitOfMeasureIndex, rowIndex, cacheunitOfMeasure, false);
        } else {
            // Same clearing for unitOfMeasure on a reused row.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.unitOfMeasureIndex, rowIndex);
        }

        Table.nativeSetDouble(tableNativePtr, columnInfo.quantityIndex, rowIndex, ((SalesLineRealmInterface) object).realmGet$quantity(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lineNoIndex, rowIndex, ((SalesLineRealmInterface) object).realmGet$lineNo(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.parentLineNoIndex, rowIndex, ((SalesLineRealmInterface) object).realmGet$parentLineNo(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.unitPriceIndex, rowIndex, ((SalesLineRealmInterface) object).realmGet$unitPrice(), false);
        String realmGet$note = ((SalesLineRealmInterface) object).realmGet$note();
        if (realmGet$note != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.noteIndex, rowIndex, realmGet$note, false);
        } else {
            // Nullable columns are set to null explicitly for the same reason: unlike insert, the
            // target row may already hold a value.
            Table.nativeSetNull(tableNativePtr, columnInfo.noteIndex, rowIndex, false);
        }
        String realmGet$preOrderCampaignNo = ((SalesLineRealmInterface) object).realmGet$preOrderCampaignNo();
        if (realmGet$preOrderCampaignNo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.preOrderCampaignNoIndex, rowIndex, realmGet$preOrderCampaignNo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.preOrderCampaignNoIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.preOrderCampaignLineNoIndex, rowIndex, ((SalesLineRealmInterface) object).realmGet$preOrderCampaignLineNo(), false);
        String realmGet$unitOfMeasureCode = ((SalesLineRealmInterface) object).realmGet$unitOfMeasureCode();
        if (realmGet$unitOfMeasureCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.unitOfMeasureCodeIndex, rowIndex, realmGet$unitOfMeasureCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.unitOfMeasureCodeIndex, rowIndex, false);
        }
        String realmGet$itemId = ((SalesLineRealmInterface) object).realmGet$itemId();
        if (realmGet$itemId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.itemIdIndex, rowIndex, realmGet$itemId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.itemIdIndex, rowIndex, false);
        }
        Double realmGet$actualPriceWhenAddedBasket = ((SalesLineRealmInterface) object).realmGet$actualPriceWhenAddedBasket();
        if (realmGet$actualPriceWhenAddedBasket != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.actualPriceWhenAddedBasketIndex, rowIndex, realmGet$actualPriceWhenAddedBasket, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.actualPriceWhenAddedBasketIndex, rowIndex, false);
        }
        // Returns the key of the reused or newly created row.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the table and key lookups hoisted out of the loop; cached
     * elements are skipped and elements already in this realm only record their key.
     */
    public static void insertOrUpdateList(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(SalesLine.class);
        long tableNativePtr = table.getNativePtr();
        SalesLineColumnInfo columnInfo = (SalesLineColumnInfo) realm.getSchema().getColumnInfo(SalesLine.class);
        long pkColumnIndex = columnInfo.idIndex;
        SalesLine object = null;
        while (objects.hasNext()) {
            object = (SalesLine) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    ProxyState proxyState = proxy.realmGet$proxyState();
                    if (proxyState.getRealm$realm() != null) {
                        BaseRealm otherRealm = proxyState.getRealm$realm();
                        if (otherRealm.getPath().equals(realm.getPath())) {
                            cache.put(object, proxyState.getRow$realm().getObjectKey());
                            continue;
                        }
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((SalesLineRealmInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                // Unmatched ids create rows and matched ones are overwritten, so two different
                // objects with the same id in one batch leave the later one's values in the row.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);

                Item itemObj = ((SalesLineRealmInterface) object).realmGet$item();
                if (itemObj != null) {
                    Long cacheitem = cache.get(itemObj);
                    if (cacheitem == null) {
                      cacheitem = ItemRealmProxy.insertOrUpdate(realm, itemObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.itemIndex, rowIndex, cacheitem, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.itemIndex, rowIndex);
                }

                UnitOfMeasure unitOfMeasureObj = ((SalesLineRealmInterface) object).realmGet$unitOfMeasure();
                if (unitOfMeasureObj != null) {
                    Long cacheunitOfMeasure = cache.get(unitOfMeasureObj);
                    if (cacheunitOfMeasure == null) {
                      cacheunitOfMeasure = UnitOfMeasureRealmProxy.insertOrUpdate(realm, unitOfMeasureObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.unitOfMeasureIndex, rowIndex, cacheunitOfMeasure, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.unitOfMeasureIndex, rowIndex);
                }

                Table.nativeSetDouble(tableNativePtr, columnInfo.quantityIndex, rowIndex, ((SalesLineRealmInterface) object).realmGet$quantity(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.lineNoIndex, rowIndex, ((SalesLineRealmInterface) object).realmGet$lineNo(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.parentLineNoIndex, rowIndex, ((SalesLineRealmInterface) object).realmGet$parentLineNo(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.unitPriceIndex, rowIndex, ((SalesLineRealmInterface) object).realmGet$unitPrice(), false);
                String realmGet$note = ((SalesLineRealmInterface) object).realmGet$note();
                if (realmGet$note != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.noteIndex, rowIndex, realmGet$note, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.noteIndex, rowIndex, false);
                }
                String realmGet$preOrderCampaignNo = ((SalesLineRealmInterface) object).realmGet$preOrderCampaignNo();
                if (realmGet$preOrderCampaignNo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.preOrderCampaignNoIndex, rowIndex, realmGet$preOrderCampaignNo, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.preOrderCampaignNoIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.preOrderCampaignLineNoIndex, rowIndex, ((SalesLineRealmInterface) object).realmGet$preOrderCampaignLineNo(), false);
                String realmGet$unitOfMeasureCode = ((SalesLineRealmInterface) object).realmGet$unitOfMeasureCode();
                if (realmGet$unitOfMeasureCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.unitOfMeasureCodeIndex, rowIndex, realmGet$unitOfMeasureCode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.unitOfMeasureCodeIndex, rowIndex, false);
                }
                String realmGet$itemId = ((SalesLineRealmInterface) object).realmGet$itemId();
                if (realmGet$itemId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.itemIdIndex, rowIndex, realmGet$itemId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.itemIdIndex, rowIndex, false);
                }
                Double realmGet$actualPriceWhenAddedBasket = ((SalesLineRealmInterface) object).realmGet$actualPriceWhenAddedBasket();
                if (realmGet$actualPriceWhenAddedBasket != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.actualPriceWhenAddedBasketIndex, rowIndex, realmGet$actualPriceWhenAddedBasket, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.actualPriceWhenAddedBasketIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Copies a managed SalesLine into plain objects down to maxDepth link levels, depth counting
     * links from the starting object. With maxDepth 1 the SalesLine at depth 0 gets its Item and
     * UnitOfMeasure copied at depth 1, and their own links, at depth 2, come back null.
     */
    public static SalesLine createDetachedCopy(SalesLine realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past the depth limit, or for a null link, the result is null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        SalesLine unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new SalesLine();
            // The cache records the depth at which each object was first copied, so shared
            // references resolve to one plain object.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Already copied at this depth or a shallower one, so its links reach at least as
                // deep; the earlier copy is returned.
                return (SalesLine)cachedObject.object;
            }
            unmanagedObject = (SalesLine)cachedObject.object;
            // Seen again closer to the start: the same plain object is refilled below with the
            // smaller depth, so links that were cut off before are now copied; e.g. with maxDepth
            // 2, first reached at depth 2 its links were null, reached at depth 1 they are copied.
            cachedObject.minDepth = currentDepth;
        }
        Realm realm = (Realm) ((RealmObjectProxy)realmObject).realmGet$proxyState().getRealm$realm();
        ((SalesLineRealmInterface) unmanagedObject).realmSet$id(((SalesLineRealmInterface) realmObject).realmGet$id());

        // Deep copy of item
        ((SalesLineRealmInterface) unmanagedObject).realmSet$item(ItemRealmProxy.createDetachedCopy(((SalesLineRealmInterface) realmObject).realmGet$item(), (currentDepth + 1), maxDepth, cache));

        // Deep copy of unitOfMeasure
        ((SalesLineRealmInterface) unmanagedObject).realmSet$unitOfMeasure(UnitOfMeasureRealmProxy.createDetachedCopy(((SalesLineRealmInterface) realmObject).realmGet$unitOfMeasure(), (currentDepth + 1), maxDepth, cache));
        ((SalesLineRealmInterface) unmanagedObject).realmSet$quantity(((SalesLineRealmInterface) realmObject).realmGet$quantity());
        ((SalesLineRealmInterface) unmanagedObject).realmSet$lineNo(((SalesLineRealmInterface) realmObject).realmGet$lineNo());
        ((SalesLineRealmInterface) unmanagedObject).realmSet$parentLineNo(((SalesLineRealmInterface) realmObject).realmGet$parentLineNo());
        ((SalesLineRealmInterface) unmanagedObject).realmSet$unitPrice(((SalesLineRealmInterface) realmObject).realmGet$unitPrice());
        ((SalesLineRealmInterface) unmanagedObject).realmSet$note(((SalesLineRealmInterface) realmObject).realmGet$note());
        ((SalesLineRealmInterface) unmanagedObject).realmSet$preOrderCampaignNo(((SalesLineRealmInterface) realmObject).realmGet$preOrderCampaignNo());
        ((SalesLineRealmInterface) unmanagedObject).realmSet$preOrderCampaignLineNo(((SalesLineRealmInterface) realmObject).realmGet$preOrderCampaignLineNo());
        ((SalesLineRealmInterface) unmanagedObject).realmSet$unitOfMeasureCode(((SalesLineRealmInterface) realmObject).realmGet$unitOfMeasureCode());
        ((SalesLineRealmInterface) unmanagedObject).realmSet$itemId(((SalesLineRealmInterface) realmObject).realmGet$itemId());
        ((SalesLineRealmInterface) unmanagedObject).realmSet$actualPriceWhenAddedBasket(((SalesLineRealmInterface) realmObject).realmGet$actualPriceWhenAddedBasket());
        return unmanagedObject;
    }

    /**
     * Overwrites the existing row matched by primary key with every field of newObject, id and
     * both links included; realmObject is the proxy already bound to that row and is returned
     * unchanged.
     */
    static SalesLine update(Realm realm, SalesLineColumnInfo columnInfo, SalesLine realmObject, SalesLine newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(SalesLine.class);
        // A fresh builder collects every column value, which are applied to the row together at
        // the end.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idIndex, ((SalesLineRealmInterface) newObject).realmGet$id());

        // Add all "object reference" fields
        Item itemObj = ((SalesLineRealmInterface) newObject).realmGet$item();
        if (itemObj == null) {
            // A null link is written as null, clearing any previous link on the row.
            builder.addNull(columnInfo.itemIndex);
        } else {
            Item cacheitem = (Item) cache.get(itemObj);
            if (cacheitem != null) {
                builder.addObject(columnInfo.itemIndex, cacheitem);
            } else {
                ItemRealmProxy.ItemColumnInfo itemColumnInfo = (ItemRealmProxy.ItemColumnInfo) realm.getSchema().getColumnInfo(Item.class);
                // Linked objects are always copied or updated by key here, since this path is
                // already an update.
                Item item = ItemRealmProxy.copyOrUpdate(realm, itemColumnInfo, itemObj, true, cache, flags);
                builder.addObject(columnInfo.itemIndex, item);
            }
        }

        UnitOfMeasure unitOfMeasureObj = ((SalesLineRealmInterface) newObject).realmGet$unitOfMeasure();
        if (unitOfMeasureObj == null) {
            builder.addNull(columnInfo.unitOfMeasureIndex);
        } else {
            UnitOfMeasure cacheunitOfMeasure = (UnitOfMeasure) cache.get(unitOfMeasureObj);
            if (cacheunitOfMeasure != null) {
                builder.addObject(columnInfo.unitOfMeasureIndex, cacheunitOfMeasure);
            } else {
                UnitOfMeasureRealmProxy.UnitOfMeasureColumnInfo unitOfMeasureColumnInfo = (UnitOfMeasureRealmProxy.UnitOfMeasureColumnInfo) realm.getSchema().getColumnInfo(UnitOfMeasure.class);
                // Same update-by-key handling for the unitOfMeasure link.
                UnitOfMeasure unitOfMeasure = UnitOfMeasureRealmProxy.copyOrUpdate(realm, unitOfMeasureColumnInfo, unitOfMeasureObj, true, cache, flags);
                builder.addObject(columnInfo.unitOfMeasureIndex, unitOfMeasure);
            }
        }
        // Every scalar column is written, nullable ones included, so the row ends up matching
        // newObject exactly.
        builder.addDouble(columnInfo.quantityIndex, ((SalesLineRealmInterface) newObject).realmGet$quantity());
        builder.addInteger(columnInfo.lineNoIndex, ((SalesLineRealmInterface) newObject).realmGet$lineNo());
        builder.addInteger(columnInfo.parentLineNoIndex, ((SalesLineRealmInterface) newObject).realmGet$parentLineNo());
        builder.addDouble(columnInfo.unitPriceIndex, ((SalesLineRealmInterface) newObject).realmGet$unitPrice());
        builder.addString(columnInfo.noteIndex, ((SalesLineRealmInterface) newObject).realmGet$note());
        builder.addString(columnInfo.preOrderCampaignNoIndex, ((SalesLineRealmInterface) newObject).realmGet$preOrderCampaignNo());
        builder.addInteger(columnInfo.preOrderCampaignLineNoIndex, ((SalesLineRealmInterface) newObject).realmGet$preOrderCampaignLineNo());
        builder.addString(columnInfo.unitOfMeasureCodeIndex, ((SalesLineRealmInterface) newObject).realmGet$unitOfMeasureCode());
        builder.addString(columnInfo.itemIdIndex, ((SalesLineRealmInterface) newObject).realmGet$itemId());
        builder.addDouble(columnInfo.actualPriceWhenAddedBasketIndex, ((SalesLineRealmInterface) newObject).realmGet$actualPriceWhenAddedBasket());

        // Applies the collected values to the row that has this primary key rather than creating a
        // new one.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid proxy, deleted or from a closed realm, prints a fixed text instead of reading
        // columns that would throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SalesLine = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{item:");
        // Links print only their type name, so printing never walks into linked objects or loops
        // on cycles; a line with an item and no unit prints "{item:Item},{unitOfMeasure:null}".
        stringBuilder.append(realmGet$item() != null ? "Item" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{unitOfMeasure:");
        stringBuilder.append(realmGet$unitOfMeasure() != null ? "UnitOfMeasure" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{quantity:");
        stringBuilder.append(realmGet$quantity());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lineNo:");
        stringBuilder.append(realmGet$lineNo());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{parentLineNo:");
        stringBuilder.append(realmGet$parentLineNo());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{unitPrice:");
        stringBuilder.append(realmGet$unitPrice());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{note:");
        stringBuilder.append(realmGet$note() != null ? realmGet$note() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{preOrderCampaignNo:");
        stringBuilder.append(realmGet$preOrderCampaignNo() != null ? realmGet$preOrderCampaignNo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{preOrderCampaignLineNo:");
        stringBuilder.append(realmGet$preOrderCampaignLineNo());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{unitOfMeasureCode:");
        stringBuilder.append(realmGet$unitOfMeasureCode() != null ? realmGet$unitOfMeasureCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{itemId:");
        stringBuilder.append(realmGet$itemId() != null ? realmGet$itemId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{actualPriceWhenAddedBasket:");
        stringBuilder.append(realmGet$actualPriceWhenAddedBasket() != null ? realmGet$actualPriceWhenAddedBasket() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the row binding that copy, insert and equality code use to find the owning realm and
     * object key.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash uses the realm path, table name and object key, the same identity equals checks
        // apart from frozen state and version, so equal proxies always hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits: key 5 contributes 5, while key 2^32 + 1 contributes 0
        // after the XOR and cast.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only proxies of exactly this class compare equal; a plain SalesLine with the same values
        // is never equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;
        SalesLineRealmProxy aSalesLine = (SalesLineRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aSalesLine.proxyState.getRealm$realm().getPath();
        // Rows from realms at different paths are different objects even with the same key.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        // Frozen and live views of the same row, or two views at different versions, are treated
        // as different objects.
        if (proxyState.getRealm$realm().isFrozen() != aSalesLine.proxyState.getRealm$realm().isFrozen()) return false;
        if (!proxyState.getRealm$realm().sharedRealm.getVersionID().equals(aSalesLine.proxyState.getRealm$realm().sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aSalesLine.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With path, frozen state, version and table equal, the object key decides identity.
        if (proxyState.getRow$realm().getObjectKey() != aSalesLine.proxyState.getRow$realm().getObjectKey()) return false;

        return true;

    }
}
