package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.aldatix.models.DepositReference;
import com.aldatix.models.Item;
import com.aldatix.models.UnitOfMeasure;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class DepositReferenceRealmProxy extends DepositReference
    implements RealmObjectProxy, DepositReferenceRealmProxyInterface {

  /**
   * Holds one column index per field of the "DepositReference" table, looked up by column name.
   */
  static final class DepositReferenceColumnInfo extends ColumnInfo {
    long idIndex;
    long unitOfMeasureCodeIndex;
    long itemIdIndex;
    long depositItemIdIndex;
    long quantityIndex;
    long depositQuantityIndex;
    long unitOfMeasureIdIndex;
    long itemIndex;
    long deopositItemIndex;
    long unitOfMeasureIndex;

    DepositReferenceColumnInfo(OsSchemaInfo schemaInfo) {
      // 10 must stay equal to the number of addColumnDetails calls below.
      super(10);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DepositReference");
      this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
      this.unitOfMeasureCodeIndex = addColumnDetails("unitOfMeasureCode", "unitOfMeasureCode", objectSchemaInfo);
      this.itemIdIndex = addColumnDetails("itemId", "itemId", objectSchemaInfo);
      this.depositItemIdIndex = addColumnDetails("depositItemId", "depositItemId", objectSchemaInfo);
      this.quantityIndex = addColumnDetails("quantity", "quantity", objectSchemaInfo);
      this.depositQuantityIndex = addColumnDetails("depositQuantity", "depositQuantity", objectSchemaInfo);
      this.unitOfMeasureIdIndex = addColumnDetails("unitOfMeasureId", "unitOfMeasureId", objectSchemaInfo);
      this.itemIndex = addColumnDetails("item", "item", objectSchemaInfo);
      // "deopositItem" is spelled this way throughout: the schema, the JSON keys, excludeFields
      // and the setter checks. All of these must match or the lookups fail.
      this.deopositItemIndex = addColumnDetails("deopositItem", "deopositItem", objectSchemaInfo);
      this.unitOfMeasureIndex = addColumnDetails("unitOfMeasure", "unitOfMeasure", objectSchemaInfo);
    }

    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final DepositReferenceColumnInfo src = (DepositReferenceColumnInfo) rawSrc;
      final DepositReferenceColumnInfo dst = (DepositReferenceColumnInfo) rawDst;
      dst.idIndex = src.idIndex;
      dst.unitOfMeasureCodeIndex = src.unitOfMeasureCodeIndex;
      dst.itemIdIndex = src.itemIdIndex;
      dst.depositItemIdIndex = src.depositItemIdIndex;
      dst.quantityIndex = src.quantityIndex;
      dst.depositQuantityIndex = src.depositQuantityIndex;
      dst.unitOfMeasureIdIndex = src.unitOfMeasureIdIndex;
      dst.itemIndex = src.itemIndex;
      dst.deopositItemIndex = src.deopositItemIndex;
      dst.unitOfMeasureIndex = src.unitOfMeasureIndex;
    }
  }

  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  private DepositReferenceColumnInfo columnInfo;
  private ProxyState proxyState;

  DepositReferenceRealmProxy() {
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    // A proxy whose proxyState is already set keeps it, and later calls do nothing.
    if (this.proxyState != null) {
      return;
    }
    // The column info and the proxy state's inputs are taken from BaseRealm.objectContext as it
    // stands at this call.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (DepositReferenceColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  @Override
  public String realmGet$id() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.idIndex);
  }

  @Override
  public void realmSet$id(String value) {
    // The primary key is never rewritten through this setter. Whatever value is passed, it either
    // returns silently when proxyState.isUnderConstruction() is true or throws.
    if (proxyState.isUnderConstruction()) {
      // Primary Key
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  @Override
  public String realmGet$unitOfMeasureCode() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.unitOfMeasureCodeIndex);
  }

  @Override
  public void realmSet$unitOfMeasureCode(String value) {
    if (proxyState.isUnderConstruction()) {
      // When proxyState.isUnderConstruction() is true, nothing is written unless proxyState.getAcceptDefaultValue$realm() also holds.
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      // Null takes a separate call from a string value. The int setters below have no null branch.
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
      Row row = proxyState.getRow$realm();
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
  public String realmGet$depositItemId() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.depositItemIdIndex);
  }

  @Override
  public void realmSet$depositItemId(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.depositItemIdIndex, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.depositItemIdIndex, row.getObjectKey(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.depositItemIdIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.depositItemIdIndex, value);
      }
    }
  }

  @Override
  public int realmGet$quantity() {
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.quantityIndex);
  }

  @Override
  public void realmSet$quantity(int value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.quantityIndex, row.getObjectKey(), value, true);
    } else {
      proxyState.getRealm$realm().checkIfValid();
      proxyState.getRow$realm().setLong(columnInfo.quantityIndex, value);
    }
  }

  @Override
  public int realmGet$depositQuantity() {
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.depositQuantityIndex);
  }

  @Override
  public void realmSet$depositQuantity(int value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.depositQuantityIndex, row.getObjectKey(), value, true);
    } else {
      proxyState.getRealm$realm().checkIfValid();
      proxyState.getRow$realm().setLong(columnInfo.depositQuantityIndex, value);
    }
  }

  @Override
  public String realmGet$unitOfMeasureId() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.unitOfMeasureIdIndex);
  }

  @Override
  public void realmSet$unitOfMeasureId(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.unitOfMeasureIdIndex, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.unitOfMeasureIdIndex, row.getObjectKey(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.unitOfMeasureIdIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.unitOfMeasureIdIndex, value);
      }
    }
  }

  @Override
  public Item realmGet$item() {
    proxyState.getRealm$realm().checkIfValid();
    // A null link reads as null; otherwise the target row is returned as an Item with no excluded
    // fields.
    if (proxyState.getRow$realm().isNullLink(columnInfo.itemIndex)) {
      return null;
    }
    return proxyState.getRealm$realm().get(Item.class, proxyState.getRow$realm().getLink(columnInfo.itemIndex), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$item(Item value) {
    Realm realm = (Realm) proxyState.getRealm$realm();
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // Returns without writing when "item" is in proxyState.getExcludeFields$realm(). createOrUpdateUsingJsonObject
      // puts exactly this name there when the JSON carries the field, so the two spellings must
      // stay in step.
      if (proxyState.getExcludeFields$realm().contains("item")) {
        return;
      }
      if (value != null) {
        boolean isManaged = RealmObject.isManaged(value);
        if (!isManaged) {
          // The cast to RealmObjectProxy below needs a proxy, so an unmanaged value is replaced by
          // the result of realm.copyToRealm before it is linked.
          value = realm.copyToRealm(value);
        }
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().nullifyLink(columnInfo.itemIndex, row.getObjectKey());
      } else {
        proxyState.checkValidObject(value);
        row.getTable().setLink(columnInfo.itemIndex,
            row.getObjectKey(),
            ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(),
            true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().nullifyLink(columnInfo.itemIndex);
      } else {
        // This branch does no conversion. value is cast to RealmObjectProxy directly, so it must
        // already be one or the cast throws ClassCastException.
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.itemIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
      }
    }
  }

  @Override
  public Item realmGet$deopositItem() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.deopositItemIndex)) {
      return null;
    }
    return proxyState.getRealm$realm().get(Item.class, proxyState.getRow$realm().getLink(columnInfo.deopositItemIndex), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$deopositItem(Item value) {
    Realm realm = (Realm) proxyState.getRealm$realm();
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // Same early return as for "item". The string must match the one added to excludeFields.
      if (proxyState.getExcludeFields$realm().contains("deopositItem")) {
        return;
      }
      if (value != null) {
        boolean isManaged = RealmObject.isManaged(value);
        if (!isManaged) {
          value = realm.copyToRealm(value);
        }
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().nullifyLink(columnInfo.deopositItemIndex, row.getObjectKey());
      } else {
        proxyState.checkValidObject(value);
        row.getTable().setLink(columnInfo.deopositItemIndex,
            row.getObjectKey(),
            ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(),
            true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().nullifyLink(columnInfo.deopositItemIndex);
      } else {
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.deopositItemIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
      }
    }
  }

  @Override
  public UnitOfMeasure realmGet$unitOfMeasure() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.unitOfMeasureIndex)) {
      return null;
    }
    return proxyState.getRealm$realm().get(UnitOfMeasure.class, proxyState.getRow$realm().getLink(columnInfo.unitOfMeasureIndex), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$unitOfMeasure(UnitOfMeasure value) {
    Realm realm = (Realm) proxyState.getRealm$realm();
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // Same early return as for "item". The string must match the one added to excludeFields.
      if (proxyState.getExcludeFields$realm().contains("unitOfMeasure")) {
        return;
      }
      if (value != null) {
        boolean isManaged = RealmObject.isManaged(value);
        if (!isManaged) {
          value = realm.copyToRealm(value);
        }
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().nullifyLink(columnInfo.unitOfMeasureIndex, row.getObjectKey());
      } else {
        proxyState.checkValidObject(value);
        row.getTable().setLink(columnInfo.unitOfMeasureIndex,
            row.getObjectKey(),
            ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(),
            true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().nullifyLink(columnInfo.unitOfMeasureIndex);
      } else {
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.unitOfMeasureIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
      }
    }
  }

  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // "DepositReference" must match the name used in DepositReferenceColumnInfo, and 10 equals the number of columns
    // added below.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "DepositReference", false, 10, 0);
    // id is the only column with the first flag true. It is the field the exception messages in
    // this file treat as the primary key.
    builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, false);
    builder.addPersistedProperty("", "unitOfMeasureCode", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "itemId", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "depositItemId", RealmFieldType.STRING, false, false, false);
    // quantity and depositQuantity are the only columns with the last flag true. Both JSON readers
    // reject null for exactly these two fields.
    builder.addPersistedProperty("", "quantity", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("", "depositQuantity", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("", "unitOfMeasureId", RealmFieldType.STRING, false, false, false);
    // Each object column names its target table; item and deopositItem both point to "Item".
    builder.addPersistedLinkProperty("", "item", RealmFieldType.OBJECT, "Item");
    builder.addPersistedLinkProperty("", "deopositItem", RealmFieldType.OBJECT, "Item");
    builder.addPersistedLinkProperty("", "unitOfMeasure", RealmFieldType.OBJECT, "UnitOfMeasure");
    return builder.build();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  public static DepositReferenceColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new DepositReferenceColumnInfo(schemaInfo);
  }

  public static DepositReference createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    // Every link field present in the JSON is listed here and passed to realm.createObjectInternal. The names must
    // equal the strings tested with proxyState.getExcludeFields$realm().contains(...) in the link setters, which return
    // early for listed fields. Capacity 3 covers the three link fields.
    final List<String> excludeFields = new ArrayList<String>(3);
    if (json.has("item")) {
      excludeFields.add("item");
    }
    if (json.has("deopositItem")) {
      excludeFields.add("deopositItem");
    }
    if (json.has("unitOfMeasure")) {
      excludeFields.add("unitOfMeasure");
    }
    DepositReferenceRealmProxy obj = null;
    if (update) {
      Table table = realm.getTable(DepositReference.class);
      DepositReferenceColumnInfo columnInfo = (DepositReferenceColumnInfo) realm.getSchema().getColumnInfo(DepositReference.class);
      long pkColumnIndex = columnInfo.idIndex;
      long rowIndex = Table.NO_MATCH;
      // org.json's isNull is also true when the key is absent. So with update set, a JSON object
      // lacking "id" is looked up as a null primary key, and the missing-key check further down
      // only runs when no row matched.
      if (json.isNull("id")) {
        rowIndex = table.findFirstNull(pkColumnIndex);
      } else {
        rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
      }
      if (rowIndex != Table.NO_MATCH) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
          // objectContext.clear() sits in finally, so it runs even when construction throws.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(DepositReference.class), false, Collections.<String> emptyList());
          obj = new DepositReferenceRealmProxy();
        } finally {
          objectContext.clear();
        }
      }
    }
    if (obj == null) {
      // A JSON null id passes this check and creates the row with a null key; only an absent key
      // is rejected.
      if (!json.has("id")) {
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
      }
      if (json.isNull("id")) {
        obj = (DepositReferenceRealmProxy) realm.createObjectInternal(DepositReference.class, null, true, excludeFields);
      } else {
        obj = (DepositReferenceRealmProxy) realm.createObjectInternal(DepositReference.class, json.getString("id"), true, excludeFields);
      }
    }
    // Fields absent from the JSON are left untouched, so an update keeps their stored values. An
    // explicit JSON null clears a string field.
    if (json.has("unitOfMeasureCode")) {
      if (json.isNull("unitOfMeasureCode")) {
        obj.realmSet$unitOfMeasureCode(null);
      } else {
        obj.realmSet$unitOfMeasureCode((String) json.getString("unitOfMeasureCode"));
      }
    }
    if (json.has("itemId")) {
      if (json.isNull("itemId")) {
        obj.realmSet$itemId(null);
      } else {
        obj.realmSet$itemId((String) json.getString("itemId"));
      }
    }
    if (json.has("depositItemId")) {
      if (json.isNull("depositItemId")) {
        obj.realmSet$depositItemId(null);
      } else {
        obj.realmSet$depositItemId((String) json.getString("depositItemId"));
      }
    }
    if (json.has("quantity")) {
      if (json.isNull("quantity")) {
        // quantity cannot hold null, so a JSON null throws rather than writing 0.
        throw new IllegalArgumentException("Trying to set non-nullable field 'quantity' to null.");
      } else {
        obj.realmSet$quantity((int) json.getInt("quantity"));
      }
    }
    if (json.has("depositQuantity")) {
      if (json.isNull("depositQuantity")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'depositQuantity' to null.");
      } else {
        obj.realmSet$depositQuantity((int) json.getInt("depositQuantity"));
      }
    }
    if (json.has("unitOfMeasureId")) {
      if (json.isNull("unitOfMeasureId")) {
        obj.realmSet$unitOfMeasureId(null);
      } else {
        obj.realmSet$unitOfMeasureId((String) json.getString("unitOfMeasureId"));
      }
    }
    if (json.has("item")) {
      if (json.isNull("item")) {
        obj.realmSet$item(null);
      } else {
        // Nested objects receive the same update flag as this call.
        Item itemObj = ItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("item"), update);
        obj.realmSet$item(itemObj);
      }
    }
    if (json.has("deopositItem")) {
      if (json.isNull("deopositItem")) {
        obj.realmSet$deopositItem(null);
      } else {
        Item deopositItemObj = ItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("deopositItem"), update);
        obj.realmSet$deopositItem(deopositItemObj);
      }
    }
    if (json.has("unitOfMeasure")) {
      if (json.isNull("unitOfMeasure")) {
        obj.realmSet$unitOfMeasure(null);
      } else {
        UnitOfMeasure unitOfMeasureObj = UnitOfMeasureRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("unitOfMeasure"), update);
        obj.realmSet$unitOfMeasure(unitOfMeasureObj);
      }
    }
    return obj;
  }

  @SuppressWarnings("cast")
  public static DepositReference createUsingJsonStream(Realm realm, JsonReader reader)
      throws IOException {
    // Values are collected into an unmanaged object; the realm is only reached through realm.copyToRealm at
    // the end.
    DepositReference obj = new DepositReference();
    boolean hasIdSet = false;
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("id")) {
        if (reader.peek() != JsonToken.NULL) {
          ((DepositReferenceRealmProxyInterface) obj).realmSet$id((String) reader.nextString());
        } else {
          reader.skipValue();
          ((DepositReferenceRealmProxyInterface) obj).realmSet$id(null);
        }
        // A JSON null id also counts as set. Only a missing "id" key fails.
        hasIdSet = true;
      } else if (name.equals("unitOfMeasureCode")) {
        if (reader.peek() != JsonToken.NULL) {
          ((DepositReferenceRealmProxyInterface) obj).realmSet$unitOfMeasureCode((String) reader.nextString());
        } else {
          reader.skipValue();
          ((DepositReferenceRealmProxyInterface) obj).realmSet$unitOfMeasureCode(null);
        }
      } else if (name.equals("itemId")) {
        if (reader.peek() != JsonToken.NULL) {
          ((DepositReferenceRealmProxyInterface) obj).realmSet$itemId((String) reader.nextString());
        } else {
          reader.skipValue();
          ((DepositReferenceRealmProxyInterface) obj).realmSet$itemId(null);
        }
      } else if (name.equals("depositItemId")) {
        if (reader.peek() != JsonToken.NULL) {
          ((DepositReferenceRealmProxyInterface) obj).realmSet$depositItemId((String) reader.nextString());
        } else {
          reader.skipValue();
          ((DepositReferenceRealmProxyInterface) obj).realmSet$depositItemId(null);
        }
      } else if (name.equals("quantity")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'quantity' to null.");
        } else {
          ((DepositReferenceRealmProxyInterface) obj).realmSet$quantity((int) reader.nextInt());
        }
      } else if (name.equals("depositQuantity")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'depositQuantity' to null.");
        } else {
          ((DepositReferenceRealmProxyInterface) obj).realmSet$depositQuantity((int) reader.nextInt());
        }
      } else if (name.equals("unitOfMeasureId")) {
        if (reader.peek() != JsonToken.NULL) {
          ((DepositReferenceRealmProxyInterface) obj).realmSet$unitOfMeasureId((String) reader.nextString());
        } else {
          reader.skipValue();
          ((DepositReferenceRealmProxyInterface) obj).realmSet$unitOfMeasureId(null);
        }
      } else if (name.equals("item")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((DepositReferenceRealmProxyInterface) obj).realmSet$item(null);
        } else {
          // The nested reader consumes the whole linked object, leaving the reader at the next
          // name.
          Item itemObj = ItemRealmProxy.createUsingJsonStream(realm, reader);
          ((DepositReferenceRealmProxyInterface) obj).realmSet$item(itemObj);
        }
      } else if (name.equals("deopositItem")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((DepositReferenceRealmProxyInterface) obj).realmSet$deopositItem(null);
        } else {
          Item deopositItemObj = ItemRealmProxy.createUsingJsonStream(realm, reader);
          ((DepositReferenceRealmProxyInterface) obj).realmSet$deopositItem(deopositItemObj);
        }
      } else if (name.equals("unitOfMeasure")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((DepositReferenceRealmProxyInterface) obj).realmSet$unitOfMeasure(null);
        } else {
          UnitOfMeasure unitOfMeasureObj = UnitOfMeasureRealmProxy.createUsingJsonStream(realm, reader);
          ((DepositReferenceRealmProxyInterface) obj).realmSet$unitOfMeasure(unitOfMeasureObj);
        }
      } else {
        // Unknown keys are skipped together with their whole value, whether scalar or nested.
        reader.skipValue();
      }
    }
    reader.endObject();
    // Checked only after endObject, so the whole object is read before a missing key is reported.
    if (!hasIdSet) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
    }
    return realm.copyToRealm(obj);
  }

  public static DepositReference copyOrUpdate(Realm realm, DepositReferenceColumnInfo columnInfo, DepositReference object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
      if (otherRealm != null) {
        // A managed, non-frozen proxy whose realm differs in threadId is rejected rather than copied.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // An object that already belongs to a realm with the same getPath() is returned unchanged:
        // nothing is copied and the cache is not touched.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The cache maps source objects to their copies. A hit returns the earlier copy, so an object
    // reachable through several links is copied only once.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (DepositReference) cachedRealmObject;
    }

    DepositReferenceRealmProxy realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getTable(DepositReference.class);
      long pkColumnIndex = columnInfo.idIndex;
      String value = ((DepositReferenceRealmProxyInterface) object).realmGet$id();
      long rowIndex = Table.NO_MATCH;
      if (value == null) {
        rowIndex = table.findFirstNull(pkColumnIndex);
      } else {
        rowIndex = table.findFirstString(pkColumnIndex, value);
      }
      if (rowIndex != Table.NO_MATCH) {
        try {
          // objectContext.clear() runs in finally here too, whether or not construction succeeds.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new DepositReferenceRealmProxy();
          // Cached before update runs, so nested copies that link back to this object reuse this
          // proxy.
          cache.put(object, realmObject);
        } finally {
          objectContext.clear();
        }
      } else {
        // No row has this key, so the call falls through to copy. The original update flag is
        // still passed on, so linked objects keep the caller's choice.
        canUpdate = false;
      }
    }

    return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
  }

  public static DepositReference copy(Realm realm, DepositReferenceColumnInfo columnInfo, DepositReference newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (DepositReference) cachedRealmObject;
    }

    Table table = realm.getTable(DepositReference.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Every scalar column, including id, goes into the builder before the row exists. Links can
    // only be set afterwards, through the proxy setters.
    builder.addString(columnInfo.idIndex, ((DepositReferenceRealmProxyInterface) newObject).realmGet$id());
    builder.addString(columnInfo.unitOfMeasureCodeIndex, ((DepositReferenceRealmProxyInterface) newObject).realmGet$unitOfMeasureCode());
    builder.addString(columnInfo.itemIdIndex, ((DepositReferenceRealmProxyInterface) newObject).realmGet$itemId());
    builder.addString(columnInfo.depositItemIdIndex, ((DepositReferenceRealmProxyInterface) newObject).realmGet$depositItemId());
    builder.addInteger(columnInfo.quantityIndex, ((DepositReferenceRealmProxyInterface) newObject).realmGet$quantity());
    builder.addInteger(columnInfo.depositQuantityIndex, ((DepositReferenceRealmProxyInterface) newObject).realmGet$depositQuantity());
    builder.addString(columnInfo.unitOfMeasureIdIndex, ((DepositReferenceRealmProxyInterface) newObject).realmGet$unitOfMeasureId());

    // The row is created and cached before the links are set, so cyclic references resolve to it.
    DepositReferenceRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
    cache.put(newObject, realmObject);

    Item itemObj = ((DepositReferenceRealmProxyInterface) newObject).realmGet$item();
    if (itemObj == null) {
      realmObject.realmSet$item(null);
    } else {
      Item cacheitem = (Item) cache.get(itemObj);
      if (cacheitem != null) {
        realmObject.realmSet$item(cacheitem);
      } else {
        // A linked object not yet in the cache is copied or updated with the same update flag and
        // the shared cache.
        realmObject.realmSet$item(ItemRealmProxy.copyOrUpdate(realm, (ItemRealmProxy.ItemColumnInfo) realm.getSchema().getColumnInfo(Item.class), itemObj, update, cache, flags));
      }
    }

    Item deopositItemObj = ((DepositReferenceRealmProxyInterface) newObject).realmGet$deopositItem();
    if (deopositItemObj == null) {
      realmObject.realmSet$deopositItem(null);
    } else {
      Item cachedeopositItem = (Item) cache.get(deopositItemObj);
      if (cachedeopositItem != null) {
        realmObject.realmSet$deopositItem(cachedeopositItem);
      } else {
        realmObject.realmSet$deopositItem(ItemRealmProxy.copyOrUpdate(realm, (ItemRealmProxy.ItemColumnInfo) realm.getSchema().getColumnInfo(Item.class), deopositItemObj, update, cache, flags));
      }
    }

    UnitOfMeasure unitOfMeasureObj = ((DepositReferenceRealmProxyInterface) newObject).realmGet$unitOfMeasure();
    if (unitOfMeasureObj == null) {
      realmObject.realmSet$unitOfMeasure(null);
    } else {
      UnitOfMeasure cacheunitOfMeasure = (UnitOfMeasure) cache.get(unitOfMeasureObj);
      if (cacheunitOfMeasure != null) {
        realmObject.realmSet$unitOfMeasure(cacheunitOfMeasure);
      } else {
        realmObject.realmSet$unitOfMeasure(UnitOfMeasureRealmProxy.copyOrUpdate(realm, (UnitOfMeasureRealmProxy.UnitOfMeasureColumnInfo) realm.getSchema().getColumnInfo(UnitOfMeasure.class), unitOfMeasureObj, update, cache, flags));
      }
    }

    return realmObject;
  }

  public static long insert(Realm realm, DepositReference object, Map<RealmModel,Long> cache) {
    // A non-frozen proxy already managed by a realm with this getPath() is not written again; its
    // existing row index is returned.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
    }
    Table table = realm.getTable(DepositReference.class);
    long tableNativePtr = table.getNativePtr();
    DepositReferenceColumnInfo columnInfo = (DepositReferenceColumnInfo) realm.getSchema().getColumnInfo(DepositReference.class);
    long pkColumnIndex = columnInfo.idIndex;
    String primaryKeyValue = ((DepositReferenceRealmProxyInterface) object).realmGet$id();
    long rowIndex = Table.NO_MATCH;
    if (primaryKeyValue == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
    } else {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    } else {
      // Unlike insertOrUpdate, a row that already holds this key is passed to Table.throwDuplicatePrimaryKeyException rather than
      // reused silently.
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // Recorded before the links are written, so a link cycle that reaches this object again finds
    // its row index in the cache instead of inserting it twice.
    cache.put(object, rowIndex);
    // Null strings are skipped, leaving the column as the row was created. insertOrUpdate writes
    // null explicitly instead.
    String realmGet$unitOfMeasureCode = ((DepositReferenceRealmProxyInterface) object).realmGet$unitOfMeasureCode();
    if (realmGet$unitOfMeasureCode != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.unitOfMeasureCodeIndex, rowIndex, realmGet$unitOfMeasureCode, false);
    }
    String realmGet$itemId = ((DepositReferenceRealmProxyInterface) object).realmGet$itemId();
    if (realmGet$itemId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.itemIdIndex, rowIndex, realmGet$itemId, false);
    }
    String realmGet$depositItemId = ((DepositReferenceRealmProxyInterface) object).realmGet$depositItemId();
    if (realmGet$depositItemId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.depositItemIdIndex, rowIndex, realmGet$depositItemId, false);
    }
    // The int columns have no null case and are always written.
    Table.nativeSetLong(tableNativePtr, columnInfo.quantityIndex, rowIndex, ((DepositReferenceRealmProxyInterface) object).realmGet$quantity(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.depositQuantityIndex, rowIndex, ((DepositReferenceRealmProxyInterface) object).realmGet$depositQuantity(), false);
    String realmGet$unitOfMeasureId = ((DepositReferenceRealmProxyInterface) object).realmGet$unitOfMeasureId();
    if (realmGet$unitOfMeasureId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.unitOfMeasureIdIndex, rowIndex, realmGet$unitOfMeasureId, false);
    }

    Item itemObj = ((DepositReferenceRealmProxyInterface) object).realmGet$item();
    // A null link is left unset here, whereas insertOrUpdate clears it with nativeNullifyLink.
    if (itemObj != null) {
      Long cacheItem = cache.get(itemObj);
      if (cacheItem == null) {
        cacheItem = ItemRealmProxy.insert(realm, itemObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.itemIndex, rowIndex, cacheItem, false);
    }

    Item deopositItemObj = ((DepositReferenceRealmProxyInterface) object).realmGet$deopositItem();
    if (deopositItemObj != null) {
      Long cacheItem = cache.get(deopositItemObj);
      if (cacheItem == null) {
        cacheItem = ItemRealmProxy.insert(realm, deopositItemObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.deopositItemIndex, rowIndex, cacheItem, false);
    }

    UnitOfMeasure unitOfMeasureObj = ((DepositReferenceRealmProxyInterface) object).realmGet$unitOfMeasure();
    if (unitOfMeasureObj != null) {
      Long cacheUnitOfMeasure = cache.get(unitOfMeasureObj);
      if (cacheUnitOfMeasure == null) {
        cacheUnitOfMeasure = UnitOfMeasureRealmProxy.insert(realm, unitOfMeasureObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.unitOfMeasureIndex, rowIndex, cacheUnitOfMeasure, false);
    }
    return rowIndex;
  }

  public static void insertList(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(DepositReference.class);
    long tableNativePtr = table.getNativePtr();
    DepositReferenceColumnInfo columnInfo = (DepositReferenceColumnInfo) realm.getSchema().getColumnInfo(DepositReference.class);
    long pkColumnIndex = columnInfo.idIndex;
    DepositReference object = null;
    while (objects.hasNext()) {
      object = (DepositReference) objects.next();
      // Objects already in the cache, including repeats within this iterator, are skipped, so each
      // is written at most once per call.
      if(!cache.containsKey(object)) {
      // Managed objects of this realm are only recorded with their existing row index; their
      // columns are not rewritten.
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
        continue;
      }
      String primaryKeyValue = ((DepositReferenceRealmProxyInterface) object).realmGet$id();
      long rowIndex = Table.NO_MATCH;
      if (primaryKeyValue == null) {
        rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
      } else {
        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
      }
      if (rowIndex == Table.NO_MATCH) {
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
      } else {
        Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
      }
      cache.put(object, rowIndex);
      String realmGet$unitOfMeasureCode = ((DepositReferenceRealmProxyInterface) object).realmGet$unitOfMeasureCode();
      if (realmGet$unitOfMeasureCode != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.unitOfMeasureCodeIndex, rowIndex, realmGet$unitOfMeasureCode, false);
      }
      String realmGet$itemId = ((DepositReferenceRealmProxyInterface) object).realmGet$itemId();
      if (realmGet$itemId != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.itemIdIndex, rowIndex, realmGet$itemId, false);
      }
      String realmGet$depositItemId = ((DepositReferenceRealmProxyInterface) object).realmGet$depositItemId();
      if (realmGet$depositItemId != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.depositItemIdIndex, rowIndex, realmGet$depositItemId, false);
      }
      Table.nativeSetLong(tableNativePtr, columnInfo.quantityIndex, rowIndex, ((DepositReferenceRealmProxyInterface) object).realmGet$quantity(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.depositQuantityIndex, rowIndex, ((DepositReferenceRealmProxyInterface) object).realmGet$depositQuantity(), false);
      String realmGet$unitOfMeasureId = ((DepositReferenceRealmProxyInterface) object).realmGet$unitOfMeasureId();
      if (realmGet$unitOfMeasureId != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.unitOfMeasureIdIndex, rowIndex, realmGet$unitOfMeasureId, false);
      }

      Item itemObj = ((DepositReferenceRealmProxyInterface) object).realmGet$item();
      if (itemObj != null) {
        Long cacheItem = cache.get(itemObj);
        if (cacheItem == null) {
          cacheItem = ItemRealmProxy.insert(realm, itemObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.itemIndex, rowIndex, cacheItem, false);
      }

      Item deopositItemObj = ((DepositReferenceRealmProxyInterface) object).realmGet$deopositItem();
      if (deopositItemObj != null) {
        Long cacheItem = cache.get(deopositItemObj);
        if (cacheItem == null) {
          cacheItem = ItemRealmProxy.insert(realm, deopositItemObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.deopositItemIndex, rowIndex, cacheItem, false);
      }

      UnitOfMeasure unitOfMeasureObj = ((DepositReferenceRealmProxyInterface) object).realmGet$unitOfMeasure();
      if (unitOfMeasureObj != null) {
        Long cacheUnitOfMeasure = cache.get(unitOfMeasureObj);
        if (cacheUnitOfMeasure == null) {
          cacheUnitOfMeasure = UnitOfMeasureRealmProxy.insert(realm, unitOfMeasureObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.unitOfMeasureIndex, rowIndex, cacheUnitOfMeasure, false);
      }
      }
    }
  }

  public static long insertOrUpdate(Realm realm, DepositReference object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
    }
    Table table = realm.getTable(DepositReference.class);
    long tableNativePtr = table.getNativePtr();
    DepositReferenceColumnInfo columnInfo = (DepositReferenceColumnInfo) realm.getSchema().getColumnInfo(DepositReference.class);
    long pkColumnIndex = columnInfo.idIndex;
    String primaryKeyValue = ((DepositReferenceRealmProxyInterface) object).realmGet$id();
    long rowIndex = Table.NO_MATCH;
    if (primaryKeyValue == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
    } else {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    // An existing row with this key is reused, and every column below is overwritten.
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    }
    cache.put(object, rowIndex);
    String realmGet$unitOfMeasureCode = ((DepositReferenceRealmProxyInterface) object).realmGet$unitOfMeasureCode();
    if (realmGet$unitOfMeasureCode != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.unitOfMeasureCodeIndex, rowIndex, realmGet$unitOfMeasureCode, false);
    } else {
      // Null is written explicitly so that a value left from an earlier write of the same key is
      // cleared.
      Table.nativeSetNull(tableNativePtr, columnInfo.unitOfMeasureCodeIndex, rowIndex, false);
    }
    String realmGet$itemId = ((DepositReferenceRealmProxyInterface) object).realmGet$itemId();
    if (realmGet$itemId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.itemIdIndex, rowIndex, realmGet$itemId, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.itemIdIndex, rowIndex, false);
    }
    String realmGet$depositItemId = ((DepositReferenceRealmProxyInterface) object).realmGet$depositItemId();
    if (realmGet$depositItemId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.depositItemIdIndex, rowIndex, realmGet$depositItemId, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.depositItemIdIndex, rowIndex, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.quantityIndex, rowIndex, ((DepositReferenceRealmProxyInterface) object).realmGet$quantity(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.depositQuantityIndex, rowIndex, ((DepositReferenceRealmProxyInterface) object).realmGet$depositQuantity(), false);
    String realmGet$unitOfMeasureId = ((DepositReferenceRealmProxyInterface) object).realmGet$unitOfMeasureId();
    if (realmGet$unitOfMeasureId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.unitOfMeasureIdIndex, rowIndex, realmGet$unitOfMeasureId, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.unitOfMeasureIdIndex, rowIndex, false);
    }

    Item itemObj = ((DepositReferenceRealmProxyInterface) object).realmGet$item();
    if (itemObj != null) {
      Long cacheItem = cache.get(itemObj);
      if (cacheItem == null) {
        cacheItem = ItemRealmProxy.insertOrUpdate(realm, itemObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.itemIndex, rowIndex, cacheItem, false);
    } else {
      // Clears any link left from an earlier write of this row.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.itemIndex, rowIndex);
    }

    Item deopositItemObj = ((DepositReferenceRealmProxyInterface) object).realmGet$deopositItem();
    if (deopositItemObj != null) {
      Long cacheItem = cache.get(deopositItemObj);
      if (cacheItem == null) {
        cacheItem = ItemRealmProxy.insertOrUpdate(realm, deopositItemObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.deopositItemIndex, rowIndex, cacheItem, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.deopositItemIndex, rowIndex);
    }

    UnitOfMeasure unitOfMeasureObj = ((DepositReferenceRealmProxyInterface) object).realmGet$unitOfMeasure();
    if (unitOfMeasureObj != null) {
      Long cacheUnitOfMeasure = cache.get(unitOfMeasureObj);
      if (cacheUnitOfMeasure == null) {
        cacheUnitOfMeasure = UnitOfMeasureRealmProxy.insertOrUpdate(realm, unitOfMeasureObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.unitOfMeasureIndex, rowIndex, cacheUnitOfMeasure, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.unitOfMeasureIndex, rowIndex);
    }
    return rowIndex;
  }

  public static void insertOrUpdateList(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(DepositReference.class);
    long tableNativePtr = table.getNativePtr();
    DepositReferenceColumnInfo columnInfo = (DepositReferenceColumnInfo) realm.getSchema().getColumnInfo(DepositReference.class);
    long pkColumnIndex = columnInfo.idIndex;
    DepositReference object = null;
    while (objects.hasNext()) {
      object = (DepositReference) objects.next();
      // Same rules as insertList: cached objects are skipped, and same-realm managed objects are
      // only recorded.
      if(!cache.containsKey(object)) {
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
        continue;
      }
      String primaryKeyValue = ((DepositReferenceRealmProxyInterface) object).realmGet$id();
      long rowIndex = Table.NO_MATCH;
      if (primaryKeyValue == null) {
        rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
      } else {
        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
      }
      if (rowIndex == Table.NO_MATCH) {
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
      }
      cache.put(object, rowIndex);
      String realmGet$unitOfMeasureCode = ((DepositReferenceRealmProxyInterface) object).realmGet$unitOfMeasureCode();
      if (realmGet$unitOfMeasureCode != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.unitOfMeasureCodeIndex, rowIndex, realmGet$unitOfMeasureCode, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.unitOfMeasureCodeIndex, rowIndex, false);
      }
      String realmGet$itemId = ((DepositReferenceRealmProxyInterface) object).realmGet$itemId();
      if (realmGet$itemId != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.itemIdIndex, rowIndex, realmGet$itemId, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.itemIdIndex, rowIndex, false);
      }
      String realmGet$depositItemId = ((DepositReferenceRealmProxyInterface) object).realmGet$depositItemId();
      if (realmGet$depositItemId != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.depositItemIdIndex, rowIndex, realmGet$depositItemId, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.depositItemIdIndex, rowIndex, false);
      }
      Table.nativeSetLong(tableNativePtr, columnInfo.quantityIndex, rowIndex, ((DepositReferenceRealmProxyInterface) object).realmGet$quantity(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.depositQuantityIndex, rowIndex, ((DepositReferenceRealmProxyInterface) object).realmGet$depositQuantity(), false);
      String realmGet$unitOfMeasureId = ((DepositReferenceRealmProxyInterface) object).realmGet$unitOfMeasureId();
      if (realmGet$unitOfMeasureId != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.unitOfMeasureIdIndex, rowIndex, realmGet$unitOfMeasureId, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.unitOfMeasureIdIndex, rowIndex, false);
      }

      Item itemObj = ((DepositReferenceRealmProxyInterface) object).realmGet$item();
      if (itemObj != null) {
        Long cacheItem = cache.get(itemObj);
        if (cacheItem == null) {
          cacheItem = ItemRealmProxy.insertOrUpdate(realm, itemObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.itemIndex, rowIndex, cacheItem, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.itemIndex, rowIndex);
      }

      Item deopositItemObj = ((DepositReferenceRealmProxyInterface) object).realmGet$deopositItem();
      if (deopositItemObj != null) {
        Long cacheItem = cache.get(deopositItemObj);
        if (cacheItem == null) {
          cacheItem = ItemRealmProxy.insertOrUpdate(realm, deopositItemObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.deopositItemIndex, rowIndex, cacheItem, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.deopositItemIndex, rowIndex);
      }

      UnitOfMeasure unitOfMeasureObj = ((DepositReferenceRealmProxyInterface) object).realmGet$unitOfMeasure();
      if (unitOfMeasureObj != null) {
        Long cacheUnitOfMeasure = cache.get(unitOfMeasureObj);
        if (cacheUnitOfMeasure == null) {
          cacheUnitOfMeasure = UnitOfMeasureRealmProxy.insertOrUpdate(realm, unitOfMeasureObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.unitOfMeasureIndex, rowIndex, cacheUnitOfMeasure, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.unitOfMeasureIndex, rowIndex);
      }
      }
    }
  }

  public static DepositReference createDetachedCopy(DepositReference realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // Depth counts from the caller's starting value. With currentDepth 0 and maxDepth 1, the root
    // and its three direct links are copied, while links one level further get currentDepth 2 and
    // come back null. A null realmObject also yields null, which keeps empty links empty.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    DepositReference unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new DepositReference();
      // Registered before the fields are filled, so a cycle back to this object returns the same
      // unmanaged instance instead of recursing without end.
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        return (DepositReference) cachedObject.object;
      } else {
        unmanagedObject = (DepositReference) cachedObject.object;
        // The cached instance is kept but its depth is lowered, and all fields below are copied
        // again. Links that were cut off at the deeper visit are now filled down to maxDepth.
        cachedObject.minDepth = currentDepth;
      }
    }
    Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

    // Deep copy of id
    ((DepositReferenceRealmProxyInterface) unmanagedObject).realmSet$id(((DepositReferenceRealmProxyInterface) realmObject).realmGet$id());

    // Deep copy of unitOfMeasureCode
    ((DepositReferenceRealmProxyInterface) unmanagedObject).realmSet$unitOfMeasureCode(((DepositReferenceRealmProxyInterface) realmObject).realmGet$unitOfMeasureCode());

    // Deep copy of itemId
    ((DepositReferenceRealmProxyInterface) unmanagedObject).realmSet$itemId(((DepositReferenceRealmProxyInterface) realmObject).realmGet$itemId());

    // Deep copy of depositItemId
    ((DepositReferenceRealmProxyInterface) unmanagedObject).realmSet$depositItemId(((DepositReferenceRealmProxyInterface) realmObject).realmGet$depositItemId());

    // Deep copy of quantity
    ((DepositReferenceRealmProxyInterface) unmanagedObject).realmSet$quantity(((DepositReferenceRealmProxyInterface) realmObject).realmGet$quantity());

    // Deep copy of depositQuantity
    ((DepositReferenceRealmProxyInterface) unmanagedObject).realmSet$depositQuantity(((DepositReferenceRealmProxyInterface) realmObject).realmGet$depositQuantity());

    // Deep copy of unitOfMeasureId
    ((DepositReferenceRealmProxyInterface) unmanagedObject).realmSet$unitOfMeasureId(((DepositReferenceRealmProxyInterface) realmObject).realmGet$unitOfMeasureId());

    // Deep copy of item
    ((DepositReferenceRealmProxyInterface) unmanagedObject).realmSet$item(ItemRealmProxy.createDetachedCopy(((DepositReferenceRealmProxyInterface) realmObject).realmGet$item(), currentDepth + 1, maxDepth, cache));

    // Deep copy of deopositItem
    ((DepositReferenceRealmProxyInterface) unmanagedObject).realmSet$deopositItem(ItemRealmProxy.createDetachedCopy(((DepositReferenceRealmProxyInterface) realmObject).realmGet$deopositItem(), currentDepth + 1, maxDepth, cache));

    // Deep copy of unitOfMeasure
    ((DepositReferenceRealmProxyInterface) unmanagedObject).realmSet$unitOfMeasure(UnitOfMeasureRealmProxy.createDetachedCopy(((DepositReferenceRealmProxyInterface) realmObject).realmGet$unitOfMeasure(), currentDepth + 1, maxDepth, cache));

    return unmanagedObject;
  }

  static DepositReferenceRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(DepositReference.class), false, Collections.<String>emptyList());
    DepositReferenceRealmProxy obj = new DepositReferenceRealmProxy();
    objectContext.clear();
    return obj;
  }

  static DepositReference update(Realm realm, DepositReferenceColumnInfo columnInfo, DepositReference realmObject, DepositReference newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    Table table = realm.getTable(DepositReference.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Every scalar column, including id, is rewritten from newObject. The row was found by this
    // same id in copyOrUpdate, so the key itself does not change.
    builder.addString(columnInfo.idIndex, ((DepositReferenceRealmProxyInterface) newObject).realmGet$id());

    builder.addString(columnInfo.unitOfMeasureCodeIndex, ((DepositReferenceRealmProxyInterface) newObject).realmGet$unitOfMeasureCode());

    builder.addString(columnInfo.itemIdIndex, ((DepositReferenceRealmProxyInterface) newObject).realmGet$itemId());

    builder.addString(columnInfo.depositItemIdIndex, ((DepositReferenceRealmProxyInterface) newObject).realmGet$depositItemId());

    builder.addInteger(columnInfo.quantityIndex, ((DepositReferenceRealmProxyInterface) newObject).realmGet$quantity());

    builder.addInteger(columnInfo.depositQuantityIndex, ((DepositReferenceRealmProxyInterface) newObject).realmGet$depositQuantity());

    builder.addString(columnInfo.unitOfMeasureIdIndex, ((DepositReferenceRealmProxyInterface) newObject).realmGet$unitOfMeasureId());

    Item itemObj = ((DepositReferenceRealmProxyInterface) newObject).realmGet$item();
    if (itemObj == null) {
      // A null link clears the stored link rather than leaving the old one in place.
      builder.addNull(columnInfo.itemIndex);
    } else {
      Item cacheitem = (Item) cache.get(itemObj);
      if (cacheitem != null) {
        builder.addObject(columnInfo.itemIndex, cacheitem);
      } else {
        // true here matches the caller's flag, because update is only reached from copyOrUpdate
        // when update was set.
        builder.addObject(columnInfo.itemIndex, ItemRealmProxy.copyOrUpdate(realm, (ItemRealmProxy.ItemColumnInfo) realm.getSchema().getColumnInfo(Item.class), itemObj, true, cache, flags));
      }
    }

    Item deopositItemObj = ((DepositReferenceRealmProxyInterface) newObject).realmGet$deopositItem();
    if (deopositItemObj == null) {
      builder.addNull(columnInfo.deopositItemIndex);
    } else {
      Item cachedeopositItem = (Item) cache.get(deopositItemObj);
      if (cachedeopositItem != null) {
        builder.addObject(columnInfo.deopositItemIndex, cachedeopositItem);
      } else {
        builder.addObject(columnInfo.deopositItemIndex, ItemRealmProxy.copyOrUpdate(realm, (ItemRealmProxy.ItemColumnInfo) realm.getSchema().getColumnInfo(Item.class), deopositItemObj, true, cache, flags));
      }
    }

    UnitOfMeasure unitOfMeasureObj = ((DepositReferenceRealmProxyInterface) newObject).realmGet$unitOfMeasure();
    if (unitOfMeasureObj == null) {
      builder.addNull(columnInfo.unitOfMeasureIndex);
    } else {
      UnitOfMeasure cacheunitOfMeasure = (UnitOfMeasure) cache.get(unitOfMeasureObj);
      if (cacheunitOfMeasure != null) {
        builder.addObject(columnInfo.unitOfMeasureIndex, cacheunitOfMeasure);
      } else {
        builder.addObject(columnInfo.unitOfMeasureIndex, UnitOfMeasureRealmProxy.copyOrUpdate(realm, (UnitOfMeasureRealmProxy.UnitOfMeasureColumnInfo) realm.getSchema().getColumnInfo(UnitOfMeasure.class), unitOfMeasureObj, true, cache, flags));
      }
    }

    builder.updateExistingTopLevelObject();
    // The proxy passed in is returned as is; only its row's columns change.
    return realmObject;
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // The getClass comparison means only two DepositReferenceRealmProxy instances can be equal, never a proxy and a
    // plain DepositReference.
    if (o == null || getClass() != o.getClass()) return false;

    DepositReferenceRealmProxy aDepositReference = (DepositReferenceRealmProxy)o;

    final BaseRealm realm = proxyState.getRealm$realm();
    final BaseRealm otherRealm = aDepositReference.proxyState.getRealm$realm();
    String path = realm.getPath();
    String otherPath = otherRealm.getPath();
    if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
    // Beyond an equal getPath(), equality also needs an equal isFrozen() and equal version IDs, so the same row
    // seen at two different versions compares unequal.
    if (realm.isFrozen() != otherRealm.isFrozen()) return false;
    if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aDepositReference.proxyState.getRow$realm().getTable().getName();
    if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

    // The row indices getObjectKey() are compared last.
    if (proxyState.getRow$realm().getObjectKey() != aDepositReference.proxyState.getRow$realm().getObjectKey()) return false;

    return true;
  }

  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getObjectKey();

    // The hash uses only getPath(), the table name and the row index. That is a subset of what equals
    // compares, so equal objects always hash alike.
    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // The 64-bit row index is folded to 32 bits by xoring its two halves. For 0x100000002 that
    // gives 1 ^ 2 = 3.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public String toString() {
    // An invalid object prints a fixed text without reading any column.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("DepositReference = proxy[");
    {
      stringBuilder.append("{id:");
      stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
      stringBuilder.append("}");
    }
    stringBuilder.append(",");
    {
      stringBuilder.append("{unitOfMeasureCode:");
      stringBuilder.append(realmGet$unitOfMeasureCode() != null ? realmGet$unitOfMeasureCode() : "null");
      stringBuilder.append("}");
    }
    stringBuilder.append(",");
    {
      stringBuilder.append("{itemId:");
      stringBuilder.append(realmGet$itemId() != null ? realmGet$itemId() : "null");
      stringBuilder.append("}");
    }
    stringBuilder.append(",");
    {
      stringBuilder.append("{depositItemId:");
      stringBuilder.append(realmGet$depositItemId() != null ? realmGet$depositItemId() : "null");
      stringBuilder.append("}");
    }
    stringBuilder.append(",");
    {
      stringBuilder.append("{quantity:");
      stringBuilder.append(realmGet$quantity());
      stringBuilder.append("}");
    }
    stringBuilder.append(",");
    {
      stringBuilder.append("{depositQuantity:");
      stringBuilder.append(realmGet$depositQuantity());
      stringBuilder.append("}");
    }
    stringBuilder.append(",");
    {
      stringBuilder.append("{unitOfMeasureId:");
      stringBuilder.append(realmGet$unitOfMeasureId() != null ? realmGet$unitOfMeasureId() : "null");
      stringBuilder.append("}");
    }
    stringBuilder.append(",");
    {
      stringBuilder.append("{item:");
      // Links print only their type name, so printing never walks into linked objects or around a
      // link cycle.
      stringBuilder.append(realmGet$item() != null ? "Item" : "null");
      stringBuilder.append("}");
    }
    stringBuilder.append(",");
    {
      stringBuilder.append("{deopositItem:");
      stringBuilder.append(realmGet$deopositItem() != null ? "Item" : "null");
      stringBuilder.append("}");
    }
    stringBuilder.append(",");
    {
      stringBuilder.append("{unitOfMeasure:");
      stringBuilder.append(realmGet$unitOfMeasure() != null ? "UnitOfMeasure" : "null");
      stringBuilder.append("}");
    }
    stringBuilder.append("]");
    return stringBuilder.toString();
  }
}
