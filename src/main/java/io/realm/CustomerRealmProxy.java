/*
 * Backs the Customer model with a table row: each realmGet$ and realmSet$ accessor reads or writes
 * one column of the row held in b, using the column keys in a CustomerColumnInfo. Each
 * construction fills the object context, builds the proxy and clears the context. Static helpers
 * move data into rows from a JSONObject, a JsonReader or plain Customer objects, through proxies
 * (copyOrUpdate, copy, update) or through native Table calls (insert, insertOrUpdate), and
 * createDetachedCopy builds plain copies back out. Nested Address, Contact and VisibilityGroup
 * items go to their own proxy classes, with a cache map linking each source object to its result.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.aldatix.models.Address;
import com.aldatix.models.Contact;
import com.aldatix.models.Customer;
import com.aldatix.models.VisibilityGroup;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the proxy for Customer. It reads and writes fields through a stored row instead of Java
 * fields. It also holds the static helpers that build the schema, parse JSON, copy objects into a
 * Realm, write rows directly and make detached copies. Every helper lists the same 29 properties,
 * so adding or removing one means changing CustomerColumnInfo, createExpectedObjectSchemaInfo(), each helper and toString together.
 */
@SuppressWarnings("all")
public class CustomerRealmProxy extends Customer
    implements RealmObjectProxy, CustomerRealmProxyInterface {

  /**
   * This holds the column keys of the Customer table, one long per property. They are looked up by
   * property name, not by position.
   */
  static final class CustomerColumnInfo extends ColumnInfo {
    /**
     * e holds the id column. Every primary key lookup in this class reads columnInfo.e.
     */
    long e;
    /**
     * f through G hold the keys of the other 28 properties in the order the constructor assigns
     * them: f is name, m is balance, p and q are priceGroup and discountGroup, B, C and F are the
     * three list columns and G is locationCode. The accessors and static helpers below read these
     * longs directly, so a key assigned to the wrong name in the constructor affects every read
     * and write of that property.
     */
    long f;
    long g;
    long h;
    long i;
    long j;
    long k;
    long l;
    /**
     * m and r back balance and creditLimitLCY, the two double properties held as Java primitives;
     * their getters skip the isNull check and their setters have no null branch.
     */
    long m;
    long n;
    long o;
    long p;
    /**
     * p and q back priceGroup and discountGroup, the only string properties apart from id whose
     * setters refuse null; every other string column accepts and stores null.
     */
    long q;
    long r;
    long s;
    long t;
    long u;
    long v;
    /**
     * w and y back the two Boolean properties and z the Double minimumOrderAmount; all three
     * getters test isNull first, so these columns can hold null and return it as such.
     */
    long w;
    long x;
    long y;
    long z;
    /**
     * The keys continue in capitals after z. D and E back blockStatus and allowedVisibilityGroup,
     * stored as INTEGER columns and narrowed back to int each time they are read.
     */
    long A;
    /**
     * B, C and F are list columns: they are only ever read through getModelList or an OsList built
     * on the row, never through getString, getLong or the other scalar readers.
     */
    long B;
    long C;
    long D;
    long E;
    long F;
    long G;

    /**
     * Each instance takes its keys from the schemaInfo it is given, so two instances built from
     * different schemas may hold different keys; copy() below is how one instance takes over
     * another's keys wholesale.
     */
    CustomerColumnInfo(OsSchemaInfo schemaInfo) {
      // The 29 must equal the number of fields assigned below and the property count given in createExpectedObjectSchemaInfo().
      super(29);
      // The name "Customer" must match the class name that createExpectedObjectSchemaInfo() passes to the builder.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Customer");
      // Each property name is passed twice, and both copies must change together if a property is
      // renamed.
      this.e = addColumnDetails("id", "id", objectSchemaInfo);
      this.f = addColumnDetails("name", "name", objectSchemaInfo);
      this.g = addColumnDetails("city", "city", objectSchemaInfo);
      this.h = addColumnDetails("contact", "contact", objectSchemaInfo);
      this.i = addColumnDetails("phoneNo", "phoneNo", objectSchemaInfo);
      this.j = addColumnDetails("postCode", "postCode", objectSchemaInfo);
      this.k = addColumnDetails("country", "country", objectSchemaInfo);
      this.l = addColumnDetails("address", "address", objectSchemaInfo);
      this.m = addColumnDetails("balance", "balance", objectSchemaInfo);
      this.n = addColumnDetails("paymentTermsCode", "paymentTermsCode", objectSchemaInfo);
      this.o = addColumnDetails("vatRegistrationCode", "vatRegistrationCode", objectSchemaInfo);
      this.p = addColumnDetails("priceGroup", "priceGroup", objectSchemaInfo);
      this.q = addColumnDetails("discountGroup", "discountGroup", objectSchemaInfo);
      this.r = addColumnDetails("creditLimitLCY", "creditLimitLCY", objectSchemaInfo);
      this.s = addColumnDetails("language", "language", objectSchemaInfo);
      this.t = addColumnDetails("name2", "name2", objectSchemaInfo);
      this.u = addColumnDetails("email", "email", objectSchemaInfo);
      this.v = addColumnDetails("search", "search", objectSchemaInfo);
      this.w = addColumnDetails("isEuCustomer", "isEuCustomer", objectSchemaInfo);
      this.x = addColumnDetails("salesPersonCode", "salesPersonCode", objectSchemaInfo);
      this.y = addColumnDetails("isDeleted", "isDeleted", objectSchemaInfo);
      this.z = addColumnDetails("minimumOrderAmount", "minimumOrderAmount", objectSchemaInfo);
      this.A = addColumnDetails("salesAreaCode", "salesAreaCode", objectSchemaInfo);
      // shipToAdresses is spelled the same way in the schema builder, the JSON keys, the
      // excludeFields checks and toString, so renaming it means changing every one of those
      // strings together.
      this.B = addColumnDetails("shipToAdresses", "shipToAdresses", objectSchemaInfo);
      this.C = addColumnDetails("contacts", "contacts", objectSchemaInfo);
      this.D = addColumnDetails("blockStatus", "blockStatus", objectSchemaInfo);
      this.E = addColumnDetails("allowedVisibilityGroup", "allowedVisibilityGroup", objectSchemaInfo);
      // allowedVisibilityGroup (E, an int) and allowedVisibilityGroups (F, a list of
      // VisibilityGroup) differ by one letter but are separate columns with separate accessors, so
      // an edit meant for one must not be copied to the other.
      this.F = addColumnDetails("allowedVisibilityGroups", "allowedVisibilityGroups", objectSchemaInfo);
      this.G = addColumnDetails("locationCode", "locationCode", objectSchemaInfo);
    }

    /**
     * This copies all 29 keys from rawSrc to rawDst. Both arguments must be CustomerColumnInfo instances or the
     * casts throw ClassCastException. A key left out here would keep its old value in rawDst.
     */
    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final CustomerColumnInfo src = (CustomerColumnInfo) rawSrc;
      final CustomerColumnInfo dst = (CustomerColumnInfo) rawDst;
      dst.e = src.e;
      dst.f = src.f;
      dst.g = src.g;
      dst.h = src.h;
      dst.i = src.i;
      dst.j = src.j;
      dst.k = src.k;
      dst.l = src.l;
      dst.m = src.m;
      dst.n = src.n;
      dst.o = src.o;
      dst.p = src.p;
      dst.q = src.q;
      dst.r = src.r;
      dst.s = src.s;
      dst.t = src.t;
      dst.u = src.u;
      dst.v = src.v;
      dst.w = src.w;
      dst.x = src.x;
      dst.y = src.y;
      dst.z = src.z;
      dst.A = src.A;
      dst.B = src.B;
      dst.C = src.C;
      dst.D = src.D;
      dst.E = src.E;
      dst.F = src.F;
      dst.G = src.G;
    }
  }

  /**
   * The schema is built once when the class is loaded and returned by getExpectedObjectSchemaInfo().
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * The column keys and the proxy state are both taken from the object context in realm$injectObjectContext(). They stay
   * null until then.
   */
  private CustomerColumnInfo a;
  private ProxyState<Customer> b;
  /**
   * These are list wrappers for shipToAdresses, contacts and allowedVisibilityGroups. Each is
   * created on the first get and then returned as the same instance.
   */
  private RealmList<Address> shipToAdressesRealmList;
  private RealmList<Contact> contactsRealmList;
  private RealmList<VisibilityGroup> allowedVisibilityGroupsRealmList;

  /**
   * b has no initializer, so a state assigned before this body runs is kept, and b.setConstructionFinished() needs it to
   * be non-null here. This class creates instances only between objectContext.set(...) and
   * objectContext.clear().
   */
  CustomerRealmProxy() {
    b.setConstructionFinished();
  }

  /**
   * This binds the proxy to the values held by the current object context. The null check turns
   * later calls into no-ops, so column info and state come only from the first context.
   */
  @Override
  public void realm$injectObjectContext() {
    if (this.b != null) {
      return;
    }
    // The context was filled by objectContext.set(...) just before the constructor ran; each
    // construction site in this class calls set first and clear afterwards, so the values read
    // here belong to that one construction.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    // The cast fails when the context holds column info of any other class.
    this.a = (CustomerColumnInfo) context.getColumnInfo();
    // The state is created first so that the four values below all land on the same ProxyState.
    this.b = new ProxyState<Customer>(this);
    // The Realm stored here is the one every accessor checks with checkIfValid(), and the row is
    // the one they all read and write.
    b.setRealm$realm(context.getRealm());
    b.setRow$realm(context.getRow());
    // acceptDefaultValue decides whether setters called while the proxy is under construction
    // write anything; every set(...) call in this class passes false, so for proxies built here
    // those setters return without writing.
    b.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    // The exclude list is read only by the three list setters, and only while under construction;
    // set(...) calls in this class pass an empty list, while createOrUpdateUsingJsonObject() hands
    // its list of JSON list keys to createObjectInternal instead.
    b.setExcludeFields$realm(context.getExcludeFields());
  }

  @SuppressWarnings("cast")
  public String realmGet$id() {
    // Every accessor calls b.getRealm$realm().checkIfValid() before touching the row. Keep that call first in new
    // accessors.
    b.getRealm$realm().checkIfValid();
    // Column e can hold null, because createOrUpdateUsingJsonObject() with a JSON null id and
    // insert() with a null id both create a row whose key is null, so callers must be ready for a
    // null result.
    return (java.lang.String) b.getRow$realm().getString(a.e);
  }

  /**
   * The primary key is fixed once the row exists. When b.isUnderConstruction() is true, the call returns without
   * writing. Otherwise it always throws, even when value equals the stored id.
   */
  public void realmSet$id(String value) {
    if (b.isUnderConstruction()) {
      // Primary Key
      return;
    }
    // checkIfValid() runs before the throw, so on a closed or invalid Realm the caller gets that
    // check's error rather than the primary key message.
    b.getRealm$realm().checkIfValid();
    // A different id therefore needs a new row; copyOrUpdate() and insertOrUpdate() use the id
    // only to find a row, never to change one.
    throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  @SuppressWarnings("cast")
  public String realmGet$name() {
    b.getRealm$realm().checkIfValid();
    // A null cell comes back as null here, since realmSet$name and insertOrUpdate() can both store
    // null in column f; toString() checks for that case before appending.
    return (java.lang.String) b.getRow$realm().getString(a.f);
  }

  /**
   * This is the pattern used by the nullable string setters. When b.isUnderConstruction() is true, the value is
   * written only if b.getAcceptDefaultValue$realm() is also true, and it goes through the row's table with a trailing true.
   * Otherwise it is written straight to the row. In both paths a null value is routed to setNull,
   * which take no value, instead of to the string writers.
   */
  public void realmSet$name(String value) {
    // isUnderConstruction() stays true until the constructor calls b.setConstructionFinished(), so
    // any setter reached before that point takes this branch instead of the direct row write.
    if (b.isUnderConstruction()) {
      // For every proxy constructed in this class acceptDefaultValue is false, so a value set
      // during construction is dropped and the row keeps what it already holds; only contexts that
      // pass true let it through.
      if (!b.getAcceptDefaultValue$realm()) {
        return;
      }
      final io.realm.internal.Row row = b.getRow$realm();
      if (value == null) {
        // This branch writes through row.getTable() with the row's object key instead of the row's
        // own setters, and each such table write in this class ends with true, while the direct
        // row writes below take no such flag.
        row.getTable().setNull(a.f, row.getObjectKey(), true);
      } else {
        row.getTable().setString(a.f, row.getObjectKey(), value, true);
      }
      return;
    }
    // From here the proxy has finished construction, so the write goes straight to the row, after
    // the same validity check the getters make.
    b.getRealm$realm().checkIfValid();
    if (value == null) {
      b.getRow$realm().setNull(a.f);
      return;
    }
    b.getRow$realm().setString(a.f, value);
  }

  @SuppressWarnings("cast")
  public String realmGet$city() {
    b.getRealm$realm().checkIfValid();
    return (java.lang.String) b.getRow$realm().getString(a.g);
  }

  /**
   * Same construction and null handling as realmSet$name, applied to column g: null is stored as
   * null and read back as null.
   */
  public void realmSet$city(String value) {
    if (b.isUnderConstruction()) {
      if (!b.getAcceptDefaultValue$realm()) {
        return;
      }
      final io.realm.internal.Row row = b.getRow$realm();
      if (value == null) {
        row.getTable().setNull(a.g, row.getObjectKey(), true);
      } else {
        row.getTable().setString(a.g, row.getObjectKey(), value, true);
      }
      return;
    }
    b.getRealm$realm().checkIfValid();
    if (value == null) {
      b.getRow$realm().setNull(a.g);
      return;
    }
    b.getRow$realm().setString(a.g, value);
  }

  @SuppressWarnings("cast")
  public String realmGet$contact() {
    b.getRealm$realm().checkIfValid();
    return (java.lang.String) b.getRow$realm().getString(a.h);
  }

  /**
   * Same rules as realmSet$name on column h. contact is one plain string and is stored apart from
   * the contacts list held in column C.
   */
  public void realmSet$contact(String value) {
    if (b.isUnderConstruction()) {
      if (!b.getAcceptDefaultValue$realm()) {
        return;
      }
      final io.realm.internal.Row row = b.getRow$realm();
      if (value == null) {
        row.getTable().setNull(a.h, row.getObjectKey(), true);
      } else {
        row.getTable().setString(a.h, row.getObjectKey(), value, true);
      }
      return;
    }
    b.getRealm$realm().checkIfValid();
    if (value == null) {
      b.getRow$realm().setNull(a.h);
      return;
    }
    b.getRow$realm().setString(a.h, value);
  }

  @SuppressWarnings("cast")
  public String realmGet$phoneNo() {
    b.getRealm$realm().checkIfValid();
    return (java.lang.String) b.getRow$realm().getString(a.i);
  }

  /**
   * Same rules as realmSet$name on column i; phoneNo is stored as text, so no number formatting or
   * validation happens here.
   */
  public void realmSet$phoneNo(String value) {
    if (b.isUnderConstruction()) {
      if (!b.getAcceptDefaultValue$realm()) {
        return;
      }
      final io.realm.internal.Row row = b.getRow$realm();
      if (value == null) {
        row.getTable().setNull(a.i, row.getObjectKey(), true);
      } else {
        row.getTable().setString(a.i, row.getObjectKey(), value, true);
      }
      return;
    }
    b.getRealm$realm().checkIfValid();
    if (value == null) {
      b.getRow$realm().setNull(a.i);
      return;
    }
    b.getRow$realm().setString(a.i, value);
  }

  @SuppressWarnings("cast")
  public String realmGet$postCode() {
    b.getRealm$realm().checkIfValid();
    return (java.lang.String) b.getRow$realm().getString(a.j);
  }

  /**
   * Same rules on column j; postCode is kept as text, so leading zeros and spaces are stored
   * exactly as written.
   */
  public void realmSet$postCode(String value) {
    if (b.isUnderConstruction()) {
      if (!b.getAcceptDefaultValue$realm()) {
        return;
      }
      final io.realm.internal.Row row = b.getRow$realm();
      if (value == null) {
        row.getTable().setNull(a.j, row.getObjectKey(), true);
      } else {
        row.getTable().setString(a.j, row.getObjectKey(), value, true);
      }
      return;
    }
    b.getRealm$realm().checkIfValid();
    if (value == null) {
      b.getRow$realm().setNull(a.j);
      return;
    }
    b.getRow$realm().setString(a.j, value);
  }

  @SuppressWarnings("cast")
  public String realmGet$country() {
    b.getRealm$realm().checkIfValid();
    return (java.lang.String) b.getRow$realm().getString(a.k);
  }

  /**
   * Same rules on column k; country is free text and is not checked against any list of codes in
   * this class.
   */
  public void realmSet$country(String value) {
    if (b.isUnderConstruction()) {
      if (!b.getAcceptDefaultValue$realm()) {
        return;
      }
      final io.realm.internal.Row row = b.getRow$realm();
      if (value == null) {
        row.getTable().setNull(a.k, row.getObjectKey(), true);
      } else {
        row.getTable().setString(a.k, row.getObjectKey(), value, true);
      }
      return;
    }
    b.getRealm$realm().checkIfValid();
    if (value == null) {
      b.getRow$realm().setNull(a.k);
      return;
    }
    b.getRow$realm().setString(a.k, value);
  }

  @SuppressWarnings("cast")
  public String realmGet$address() {
    b.getRealm$realm().checkIfValid();
    return (java.lang.String) b.getRow$realm().getString(a.l);
  }

  /**
   * Same rules as realmSet$name on column l. address is a single string and is separate from the
   * shipToAdresses list of Address objects in column B.
   */
  public void realmSet$address(String value) {
    if (b.isUnderConstruction()) {
      if (!b.getAcceptDefaultValue$realm()) {
        return;
      }
      final io.realm.internal.Row row = b.getRow$realm();
      if (value == null) {
        row.getTable().setNull(a.l, row.getObjectKey(), true);
      } else {
        row.getTable().setString(a.l, row.getObjectKey(), value, true);
      }
      return;
    }
    b.getRealm$realm().checkIfValid();
    if (value == null) {
      b.getRow$realm().setNull(a.l);
      return;
    }
    b.getRow$realm().setString(a.l, value);
  }

  public double realmGet$balance() {
    b.getRealm$realm().checkIfValid();
    // Unlike realmGet$minimumOrderAmount, no isNull check is made, so the result is always a
    // number and callers never need to test for null.
    return (double) b.getRow$realm().getDouble(a.m);
  }

  /**
   * balance is a primitive double, so there is no null branch. A null balance is rejected only by
   * the JSON readers.
   */
  public void realmSet$balance(double value) {
    if (b.isUnderConstruction()) {
      if (!b.getAcceptDefaultValue$realm()) {
        return;
      }
      final io.realm.internal.Row row = b.getRow$realm();
      // There is no null branch, so during construction with acceptDefaultValue true the table
      // always receives a number, whatever the caller passed.
      row.getTable().setDouble(a.m, row.getObjectKey(), value, true);
      return;
    }
    b.getRealm$realm().checkIfValid();
    b.getRow$realm().setDouble(a.m, value);
  }

  @SuppressWarnings("cast")
  public String realmGet$paymentTermsCode() {
    b.getRealm$realm().checkIfValid();
    return (java.lang.String) b.getRow$realm().getString(a.n);
  }

  /**
   * Same rules as realmSet$name on column n; paymentTermsCode, unlike priceGroup and
   * discountGroup, accepts null.
   */
  public void realmSet$paymentTermsCode(String value) {
    if (b.isUnderConstruction()) {
      if (!b.getAcceptDefaultValue$realm()) {
        return;
      }
      final io.realm.internal.Row row = b.getRow$realm();
      if (value == null) {
        row.getTable().setNull(a.n, row.getObjectKey(), true);
      } else {
        row.getTable().setString(a.n, row.getObjectKey(), value, true);
      }
      return;
    }
    b.getRealm$realm().checkIfValid();
    if (value == null) {
      b.getRow$realm().setNull(a.n);
      return;
    }
    b.getRow$realm().setString(a.n, value);
  }

  @SuppressWarnings("cast")
  public String realmGet$vatRegistrationCode() {
    b.getRealm$realm().checkIfValid();
    return (java.lang.String) b.getRow$realm().getString(a.o);
  }

  public void realmSet$vatRegistrationCode(String value) {
    if (b.isUnderConstruction()) {
      if (!b.getAcceptDefaultValue$realm()) {
        return;
      }
      final io.realm.internal.Row row = b.getRow$realm();
      if (value == null) {
        row.getTable().setNull(a.o, row.getObjectKey(), true);
      } else {
        row.getTable().setString(a.o, row.getObjectKey(), value, true);
      }
      return;
    }
    b.getRealm$realm().checkIfValid();
    if (value == null) {
      b.getRow$realm().setNull(a.o);
      return;
    }
    b.getRow$realm().setString(a.o, value);
  }

  @SuppressWarnings("cast")
  public String realmGet$priceGroup() {
    b.getRealm$realm().checkIfValid();
    // Read like every other string getter, without an isNull check; toString() appends this result
    // with no null test of its own.
    return (java.lang.String) b.getRow$realm().getString(a.p);
  }

  /**
   * priceGroup rejects null with IllegalArgumentException in both paths. The check comes before
   * any write, so the stored value is left unchanged.
   */
  public void realmSet$priceGroup(String value) {
    if (b.isUnderConstruction()) {
      if (!b.getAcceptDefaultValue$realm()) {
        return;
      }
      final io.realm.internal.Row row = b.getRow$realm();
      // The null check sits after the acceptDefaultValue test, so during construction with
      // acceptDefaultValue false a null priceGroup is dropped rather than rejected; only with
      // acceptDefaultValue true does it throw here.
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'priceGroup' to null.");
      }
      row.getTable().setString(a.p, row.getObjectKey(), value, true);
      return;
    }
    b.getRealm$realm().checkIfValid();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'priceGroup' to null.");
    }
    b.getRow$realm().setString(a.p, value);
  }

  @SuppressWarnings("cast")
  public String realmGet$discountGroup() {
    b.getRealm$realm().checkIfValid();
    return (java.lang.String) b.getRow$realm().getString(a.q);
  }

  /**
   * This follows the same rule as priceGroup: null is rejected before anything is written.
   */
  public void realmSet$discountGroup(String value) {
    if (b.isUnderConstruction()) {
      if (!b.getAcceptDefaultValue$realm()) {
        return;
      }
      final io.realm.internal.Row row = b.getRow$realm();
      // As in realmSet$priceGroup, a null discountGroup is rejected in this branch only when
      // acceptDefaultValue is true; otherwise the method has already returned.
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'discountGroup' to null.");
      }
      row.getTable().setString(a.q, row.getObjectKey(), value, true);
      return;
    }
    b.getRealm$realm().checkIfValid();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'discountGroup' to null.");
    }
    b.getRow$realm().setString(a.q, value);
  }

  public double realmGet$creditLimitLCY() {
    b.getRealm$realm().checkIfValid();
    // Read the same way as balance: no isNull check, so the value is always a number.
    return (double) b.getRow$realm().getDouble(a.r);
  }

  /**
   * No null branch, like realmSet$balance; a null creditLimitLCY can only be refused earlier, by
   * the JSON readers.
   */
  public void realmSet$creditLimitLCY(double value) {
    if (b.isUnderConstruction()) {
      if (!b.getAcceptDefaultValue$realm()) {
        return;
      }
      final io.realm.internal.Row row = b.getRow$realm();
      row.getTable().setDouble(a.r, row.getObjectKey(), value, true);
      return;
    }
    b.getRealm$realm().checkIfValid();
    b.getRow$realm().setDouble(a.r, value);
  }

  @SuppressWarnings("cast")
  public String realmGet$language() {
    b.getRealm$realm().checkIfValid();
    return (java.lang.String) b.getRow$realm().getString(a.s);
  }

  /**
   * Same rules as realmSet$name on column s; null is accepted and stored.
   */
  public void realmSet$language(String value) {
    if (b.isUnderConstruction()) {
      if (!b.getAcceptDefaultValue$realm()) {
        return;
      }
      final io.realm.internal.Row row = b.getRow$realm();
      if (value == null) {
        row.getTable().setNull(a.s, row.getObjectKey(), true);
      } else {
        row.getTable().setString(a.s, row.getObjectKey(), value, true);
      }
      return;
    }
    b.getRealm$realm().checkIfValid();
    if (value == null) {
      b.getRow$realm().setNull(a.s);
      return;
    }
    b.getRow$realm().setString(a.s, value);
  }

  @SuppressWarnings("cast")
  public String realmGet$name2() {
    b.getRealm$realm().checkIfValid();
    return (java.lang.String) b.getRow$realm().getString(a.t);
  }

  /**
   * Same rules on column t; name2 is stored independently of name, and neither setter touches the
   * other's column.
   */
  public void realmSet$name2(String value) {
    if (b.isUnderConstruction()) {
      if (!b.getAcceptDefaultValue$realm()) {
        return;
      }
      final io.realm.internal.Row row = b.getRow$realm();
      if (value == null) {
        row.getTable().setNull(a.t, row.getObjectKey(), true);
      } else {
        row.getTable().setString(a.t, row.getObjectKey(), value, true);
      }
      return;
    }
    b.getRealm$realm().checkIfValid();
    if (value == null) {
      b.getRow$realm().setNull(a.t);
      return;
    }
    b.getRow$realm().setString(a.t, value);
  }

  @SuppressWarnings("cast")
  public String realmGet$email() {
    b.getRealm$realm().checkIfValid();
    return (java.lang.String) b.getRow$realm().getString(a.u);
  }

  /**
   * Same rules on column u; the text is stored as given, with no format check in this class.
   */
  public void realmSet$email(String value) {
    if (b.isUnderConstruction()) {
      if (!b.getAcceptDefaultValue$realm()) {
        return;
      }
      final io.realm.internal.Row row = b.getRow$realm();
      if (value == null) {
        row.getTable().setNull(a.u, row.getObjectKey(), true);
      } else {
        row.getTable().setString(a.u, row.getObjectKey(), value, true);
      }
      return;
    }
    b.getRealm$realm().checkIfValid();
    if (value == null) {
      b.getRow$realm().setNull(a.u);
      return;
    }
    b.getRow$realm().setString(a.u, value);
  }

  @SuppressWarnings("cast")
  public String realmGet$search() {
    b.getRealm$realm().checkIfValid();
    return (java.lang.String) b.getRow$realm().getString(a.v);
  }

  /**
   * Same rules on column v; this setter only stores the value, and nothing in this class builds
   * search from the other fields.
   */
  public void realmSet$search(String value) {
    if (b.isUnderConstruction()) {
      if (!b.getAcceptDefaultValue$realm()) {
        return;
      }
      final io.realm.internal.Row row = b.getRow$realm();
      if (value == null) {
        row.getTable().setNull(a.v, row.getObjectKey(), true);
      } else {
        row.getTable().setString(a.v, row.getObjectKey(), value, true);
      }
      return;
    }
    b.getRealm$realm().checkIfValid();
    if (value == null) {
      b.getRow$realm().setNull(a.v);
      return;
    }
    b.getRow$realm().setString(a.v, value);
  }

  /**
   * The isNull check comes first, so a null cell is returned as null and getBoolean is called only on a cell
   * that holds a value.
   */
  @SuppressWarnings("cast")
  public Boolean realmGet$isEuCustomer() {
    b.getRealm$realm().checkIfValid();
    if (b.getRow$realm().isNull(a.w)) {
      return null;
    }
    // The cast boxes the primitive result of getBoolean into a Boolean, which is reached only once
    // the cell is known to hold a value.
    return (java.lang.Boolean) b.getRow$realm().getBoolean(a.w);
  }

  /**
   * value is a boxed Boolean, so null is legal and takes the setNull branch. True and false go to setBoolean
   * on the table or on the row.
   */
  public void realmSet$isEuCustomer(Boolean value) {
    if (b.isUnderConstruction()) {
      if (!b.getAcceptDefaultValue$realm()) {
        return;
      }
      final io.realm.internal.Row row = b.getRow$realm();
      if (value == null) {
        row.getTable().setNull(a.w, row.getObjectKey(), true);
      } else {
        // value is non-null in this branch, so it can be unboxed for setBoolean without a
        // NullPointerException.
        row.getTable().setBoolean(a.w, row.getObjectKey(), value, true);
      }
      return;
    }
    b.getRealm$realm().checkIfValid();
    if (value == null) {
      b.getRow$realm().setNull(a.w);
      return;
    }
    b.getRow$realm().setBoolean(a.w, value);
  }

  @SuppressWarnings("cast")
  public String realmGet$salesPersonCode() {
    b.getRealm$realm().checkIfValid();
    return (java.lang.String) b.getRow$realm().getString(a.x);
  }

  /**
   * Same rules on column x; the code is stored as plain text and is not checked against any other
   * table here.
   */
  public void realmSet$salesPersonCode(String value) {
    if (b.isUnderConstruction()) {
      if (!b.getAcceptDefaultValue$realm()) {
        return;
      }
      final io.realm.internal.Row row = b.getRow$realm();
      if (value == null) {
        row.getTable().setNull(a.x, row.getObjectKey(), true);
      } else {
        row.getTable().setString(a.x, row.getObjectKey(), value, true);
      }
      return;
    }
    b.getRealm$realm().checkIfValid();
    if (value == null) {
      b.getRow$realm().setNull(a.x);
      return;
    }
    b.getRow$realm().setString(a.x, value);
  }

  @SuppressWarnings("cast")
  public Boolean realmGet$isDeleted() {
    b.getRealm$realm().checkIfValid();
    if (b.getRow$realm().isNull(a.y)) {
      return null;
    }
    return (java.lang.Boolean) b.getRow$realm().getBoolean(a.y);
  }

  /**
   * isDeleted is written like any nullable Boolean; nothing in this class reads it to filter, hide
   * or remove rows, so the flag has no effect on the copies and inserts here.
   */
  public void realmSet$isDeleted(Boolean value) {
    if (b.isUnderConstruction()) {
      if (!b.getAcceptDefaultValue$realm()) {
        return;
      }
      final io.realm.internal.Row row = b.getRow$realm();
      if (value == null) {
        row.getTable().setNull(a.y, row.getObjectKey(), true);
      } else {
        row.getTable().setBoolean(a.y, row.getObjectKey(), value, true);
      }
      return;
    }
    b.getRealm$realm().checkIfValid();
    if (value == null) {
      b.getRow$realm().setNull(a.y);
      return;
    }
    b.getRow$realm().setBoolean(a.y, value);
  }

  /**
   * minimumOrderAmount is a nullable Double, unlike balance and creditLimitLCY, which are
   * primitives and always hold a number.
   */
  @SuppressWarnings("cast")
  public Double realmGet$minimumOrderAmount() {
    b.getRealm$realm().checkIfValid();
    if (b.getRow$realm().isNull(a.z)) {
      return null;
    }
    // getDouble runs only on a cell that holds a value, and the cast boxes the result; a null cell
    // returns null instead of 0.0.
    return (java.lang.Double) b.getRow$realm().getDouble(a.z);
  }

  public void realmSet$minimumOrderAmount(Double value) {
    if (b.isUnderConstruction()) {
      if (!b.getAcceptDefaultValue$realm()) {
        return;
      }
      final io.realm.internal.Row row = b.getRow$realm();
      if (value == null) {
        row.getTable().setNull(a.z, row.getObjectKey(), true);
      } else {
        row.getTable().setDouble(a.z, row.getObjectKey(), value, true);
      }
      return;
    }
    b.getRealm$realm().checkIfValid();
    if (value == null) {
      b.getRow$realm().setNull(a.z);
      return;
    }
    b.getRow$realm().setDouble(a.z, value);
  }

  @SuppressWarnings("cast")
  public String realmGet$salesAreaCode() {
    b.getRealm$realm().checkIfValid();
    return (java.lang.String) b.getRow$realm().getString(a.A);
  }

  /**
   * Same rules as realmSet$name on column A; null is accepted and stored.
   */
  public void realmSet$salesAreaCode(String value) {
    if (b.isUnderConstruction()) {
      if (!b.getAcceptDefaultValue$realm()) {
        return;
      }
      final io.realm.internal.Row row = b.getRow$realm();
      if (value == null) {
        row.getTable().setNull(a.A, row.getObjectKey(), true);
      } else {
        row.getTable().setString(a.A, row.getObjectKey(), value, true);
      }
      return;
    }
    b.getRealm$realm().checkIfValid();
    if (value == null) {
      b.getRow$realm().setNull(a.A);
      return;
    }
    b.getRow$realm().setString(a.A, value);
  }

  /**
   * The first call wraps the row's list and stores it in shipToAdressesRealmList. Later calls return that same
   * RealmList.
   */
  @SuppressWarnings("cast")
  public RealmList<Address> realmGet$shipToAdresses() {
    b.getRealm$realm().checkIfValid();
    // use the cached value if available
    if (shipToAdressesRealmList != null) {
      // The wrapper is cached on this proxy instance, so two proxies bound to the same row each
      // build and keep their own RealmList.
      return shipToAdressesRealmList;
    } else {
      // getModelList gives the stored list for column B, and the RealmList wraps it together with
      // the Realm, so items added or removed through it change the stored links.
      OsList osList = b.getRow$realm().getModelList(a.B);
      shipToAdressesRealmList = new RealmList<Address>(Address.class, osList, b.getRealm$realm());
      return shipToAdressesRealmList;
    }
  }

  /**
   * This replaces the stored shipToAdresses links with the items of value. When b.isUnderConstruction() is true, the
   * call does nothing if b.getAcceptDefaultValue$realm() is false or if b.getExcludeFields$realm() names this field. A list whose isManaged() is false is
   * rebuilt first: null and managed items are kept as they are, and every other item is replaced
   * by the result of realm.copyToRealm.
   */
  public void realmSet$shipToAdresses(RealmList<Address> value) {
    if (b.isUnderConstruction()) {
      if (!b.getAcceptDefaultValue$realm()) {
        return;
      }
      // The exclude check comes after the acceptDefaultValue check, so it matters only when
      // defaults are accepted; createOrUpdateUsingJsonObject() lists this field whenever its JSON
      // has a shipToAdresses key, leaving the list for its own JSON loop.
      if (b.getExcludeFields$realm().contains("shipToAdresses")) {
        return;
      }
      if (value != null && !value.isManaged()) {
        // The cast assumes the proxy belongs to a Realm and not another BaseRealm type; any other
        // type throws ClassCastException before the list is touched.
        Realm realm = (Realm) b.getRealm$realm();
        RealmList<Address> original = value;
        // A new list is built so the caller's list is left unmodified. Items are taken in order,
        // so positions match the input.
        value = new RealmList<Address>();
        for (Address item : original) {
          // A managed item is kept because it already has a row whose key the link loop can read;
          // only unmanaged items need copying first.
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            // copyToRealm writes the item and returns its managed form, which the link loop below
            // needs because it reads each item's row key through realmGet$proxyState().
            value.add(realm.copyToRealm(item));
          }
        }
      }
    }

    // Equal lengths are written slot by slot with setRow. Any other length, or a null value, clears the
    // links with removeAll and then appends. Example: 3 stored links and 3 new items give 3 overwrites; 3
    // stored and 2 new give a clear and 2 appends; null leaves the list empty.
    b.getRealm$realm().checkIfValid();
    // links is the stored list for column B; comparing its size with value's decides between
    // overwriting slots and clearing then appending.
    OsList links = b.getRow$realm().getModelList(a.B);
    if (value != null && value.size() == links.size()) {
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        Address linkedObject = value.get(i);
        // Each element must be a RealmObjectProxy by this point, or the cast below throws
        // ClassCastException. Each element goes through b.checkValidObject before its row key is read.
        b.checkValidObject(linkedObject);
        links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
      }
    } else {
      links.removeAll();
      if (value == null) {
        return;
      }
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        Address linkedObject = value.get(i);
        b.checkValidObject(linkedObject);
        links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
      }
    }
  }

  @SuppressWarnings("cast")
  public RealmList<Contact> realmGet$contacts() {
    b.getRealm$realm().checkIfValid();
    // use the cached value if available
    if (contactsRealmList != null) {
      // Same per-proxy caching as realmGet$shipToAdresses, for column C; the first call fixes the
      // wrapper every later call returns.
      return contactsRealmList;
    } else {
      OsList osList = b.getRow$realm().getModelList(a.C);
      contactsRealmList = new RealmList<Contact>(Contact.class, osList, b.getRealm$realm());
      return contactsRealmList;
    }
  }

  /**
   * This follows the same rules as realmSet$shipToAdresses, applied to the contacts column.
   */
  public void realmSet$contacts(RealmList<Contact> value) {
    if (b.isUnderConstruction()) {
      if (!b.getAcceptDefaultValue$realm()) {
        return;
      }
      // createOrUpdateUsingJsonObject() adds contacts to excludeFields whenever its JSON has a
      // contacts key, so this setter then leaves the list for the JSON loop to fill.
      if (b.getExcludeFields$realm().contains("contacts")) {
        return;
      }
      if (value != null && !value.isManaged()) {
        Realm realm = (Realm) b.getRealm$realm();
        RealmList<Contact> original = value;
        value = new RealmList<Contact>();
        for (Contact item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.copyToRealm(item));
          }
        }
      }
    }

    b.getRealm$realm().checkIfValid();
    OsList links = b.getRow$realm().getModelList(a.C);
    // Same two paths as shipToAdresses: 2 stored contacts and 2 new ones are overwritten slot by
    // slot, while 2 stored and an empty list give a clear and no appends.
    if (value != null && value.size() == links.size()) {
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        Contact linkedObject = value.get(i);
        b.checkValidObject(linkedObject);
        links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
      }
    } else {
      links.removeAll();
      if (value == null) {
        return;
      }
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        Contact linkedObject = value.get(i);
        b.checkValidObject(linkedObject);
        links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
      }
    }
  }

  /**
   * The cast narrows the stored value to int. A value outside int range would wrap, so 2147483648
   * reads back as -2147483648.
   */
  public int realmGet$blockStatus() {
    b.getRealm$realm().checkIfValid();
    return (int) b.getRow$realm().getLong(a.D);
  }

  /**
   * blockStatus is a primitive int, so there is no null branch. A null blockStatus is rejected
   * only by the JSON readers.
   */
  public void realmSet$blockStatus(int value) {
    if (b.isUnderConstruction()) {
      if (!b.getAcceptDefaultValue$realm()) {
        return;
      }
      final io.realm.internal.Row row = b.getRow$realm();
      // The int is widened to long for setLong, so every int value, negative ones included, is
      // stored exactly and reads back unchanged through the narrowing cast.
      row.getTable().setLong(a.D, row.getObjectKey(), value, true);
      return;
    }
    b.getRealm$realm().checkIfValid();
    b.getRow$realm().setLong(a.D, value);
  }

  public int realmGet$allowedVisibilityGroup() {
    b.getRealm$realm().checkIfValid();
    // Read like blockStatus: the stored long is narrowed to int, so the same wrap-around applies
    // to any value outside int range written by other code.
    return (int) b.getRow$realm().getLong(a.E);
  }

  /**
   * Written like blockStatus: widened to long, no null branch, and a JSON null is refused by the
   * readers before this setter is reached.
   */
  public void realmSet$allowedVisibilityGroup(int value) {
    if (b.isUnderConstruction()) {
      if (!b.getAcceptDefaultValue$realm()) {
        return;
      }
      final io.realm.internal.Row row = b.getRow$realm();
      row.getTable().setLong(a.E, row.getObjectKey(), value, true);
      return;
    }
    b.getRealm$realm().checkIfValid();
    b.getRow$realm().setLong(a.E, value);
  }

  @SuppressWarnings("cast")
  public RealmList<VisibilityGroup> realmGet$allowedVisibilityGroups() {
    b.getRealm$realm().checkIfValid();
    // use the cached value if available
    if (allowedVisibilityGroupsRealmList != null) {
      // Same per-proxy caching, for column F; this list is separate from the int
      // allowedVisibilityGroup in column E.
      return allowedVisibilityGroupsRealmList;
    } else {
      OsList osList = b.getRow$realm().getModelList(a.F);
      allowedVisibilityGroupsRealmList = new RealmList<VisibilityGroup>(VisibilityGroup.class, osList, b.getRealm$realm());
      return allowedVisibilityGroupsRealmList;
    }
  }

  /**
   * This follows the same rules as realmSet$shipToAdresses, applied to the allowedVisibilityGroups
   * column.
   */
  public void realmSet$allowedVisibilityGroups(RealmList<VisibilityGroup> value) {
    if (b.isUnderConstruction()) {
      if (!b.getAcceptDefaultValue$realm()) {
        return;
      }
      // createOrUpdateUsingJsonObject() adds this name to excludeFields when its JSON has an
      // allowedVisibilityGroups key, so construction leaves the list for the JSON array.
      if (b.getExcludeFields$realm().contains("allowedVisibilityGroups")) {
        return;
      }
      if (value != null && !value.isManaged()) {
        Realm realm = (Realm) b.getRealm$realm();
        RealmList<VisibilityGroup> original = value;
        value = new RealmList<VisibilityGroup>();
        for (VisibilityGroup item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.copyToRealm(item));
          }
        }
      }
    }

    b.getRealm$realm().checkIfValid();
    OsList links = b.getRow$realm().getModelList(a.F);
    // Same size rule as the other two list setters: an equal count overwrites slots in place, any
    // other count or a null value clears the list first.
    if (value != null && value.size() == links.size()) {
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        VisibilityGroup linkedObject = value.get(i);
        b.checkValidObject(linkedObject);
        links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
      }
    } else {
      links.removeAll();
      if (value == null) {
        return;
      }
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        VisibilityGroup linkedObject = value.get(i);
        b.checkValidObject(linkedObject);
        links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
      }
    }
  }

  @SuppressWarnings("cast")
  public String realmGet$locationCode() {
    b.getRealm$realm().checkIfValid();
    return (java.lang.String) b.getRow$realm().getString(a.G);
  }

  /**
   * Same rules as realmSet$name on column G, the last property in the schema and in every helper's
   * field order.
   */
  public void realmSet$locationCode(String value) {
    if (b.isUnderConstruction()) {
      if (!b.getAcceptDefaultValue$realm()) {
        return;
      }
      final io.realm.internal.Row row = b.getRow$realm();
      if (value == null) {
        row.getTable().setNull(a.G, row.getObjectKey(), true);
      } else {
        row.getTable().setString(a.G, row.getObjectKey(), value, true);
      }
      return;
    }
    b.getRealm$realm().checkIfValid();
    if (value == null) {
      b.getRow$realm().setNull(a.G);
      return;
    }
    b.getRow$realm().setString(a.G, value);
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    // Returns b as it stands, which is null until realm$injectObjectContext() has run. Code
    // holding a linked item calls this to read the item's row key, as the list setters here do.
    return b;
  }

  /**
   * This builds new column info on every call; nothing is cached here.
   */
  public static CustomerColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new CustomerColumnInfo(schemaInfo);
  }

  // Schema of the Customer table as this class expects it
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // The 29 must match the number of properties added below and super(29) in CustomerColumnInfo.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Customer", false, 29, 0);
    // id is the only property with true in the first flag. Apart from id, the properties with true
    // in the last flag are exactly those whose JSON readers or setters reject null.
    builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, true);
    // The three booleans after the type are in the same positions for every property: only id sets
    // the first, and no property in this schema sets the middle one.
    builder.addPersistedProperty("", "name", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "city", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "contact", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "phoneNo", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "postCode", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "country", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "address", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "balance", RealmFieldType.DOUBLE, false, false, true);
    builder.addPersistedProperty("", "paymentTermsCode", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "vatRegistrationCode", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "priceGroup", RealmFieldType.STRING, false, false, true);
    builder.addPersistedProperty("", "discountGroup", RealmFieldType.STRING, false, false, true);
    builder.addPersistedProperty("", "creditLimitLCY", RealmFieldType.DOUBLE, false, false, true);
    builder.addPersistedProperty("", "language", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "name2", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "email", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "search", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "isEuCustomer", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("", "salesPersonCode", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "isDeleted", RealmFieldType.BOOLEAN, false, false, false);
    // minimumOrderAmount is the only DOUBLE here with false in the last flag, matching its
    // nullable Double accessors that read and write null.
    builder.addPersistedProperty("", "minimumOrderAmount", RealmFieldType.DOUBLE, false, false, false);
    builder.addPersistedProperty("", "salesAreaCode", RealmFieldType.STRING, false, false, false);
    // List properties are added with addPersistedLinkProperty and name their target class. That name must match the class
    // stored in the list.
    builder.addPersistedLinkProperty("", "shipToAdresses", RealmFieldType.LIST, "Address");
    builder.addPersistedLinkProperty("", "contacts", RealmFieldType.LIST, "Contact");
    // blockStatus and allowedVisibilityGroup are stored as INTEGER; the Java side uses int, so the
    // getters narrow the stored long and the setters widen the int.
    builder.addPersistedProperty("", "blockStatus", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("", "allowedVisibilityGroup", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedLinkProperty("", "allowedVisibilityGroups", RealmFieldType.LIST, "VisibilityGroup");
    builder.addPersistedProperty("", "locationCode", RealmFieldType.STRING, false, false, false);
    // build() runs once, when the static field expectedObjectSchemaInfo is initialised, and the
    // same result is handed out by getExpectedObjectSchemaInfo() afterwards.
    return builder.build();
  }

  /**
   * This returns the schema built once by createExpectedObjectSchemaInfo(); every caller gets the same instance.
   */
  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * This builds or updates a managed Customer from a JSONObject. When update is true and a
   * non-null id is already stored, that row is reused and only the keys present in the JSON are
   * written, so absent keys keep their stored values. Otherwise a new object is created. Fields
   * are written one at a time, and this method does not undo earlier writes when a later field
   * throws.
   */
  @SuppressWarnings("ReturnValueIgnored")
  public static Customer createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
      throws JSONException {
    // The capacity of 3 matches the three list fields, which are the only names ever added.
    final List<String> excludeFields = new ArrayList<String>(3);
    // obj stays null unless an existing row is found; the create branch below fills it or throws,
    // so every field write after that branch has a non-null obj.
    CustomerRealmProxy obj = null;
    if (update) {
      // The table and column info come from realm's own schema here, whereas copyOrUpdate() is
      // given its column info by the caller.
      Table table = realm.getTable(Customer.class);
      CustomerColumnInfo columnInfo = (CustomerColumnInfo) realm.getSchema().getColumnInfo(Customer.class);
      long pkColumnIndex = columnInfo.e;
      long rowIndex = -1L;
      // JSONObject.isNull is also true when the key is missing. An absent id therefore skips the
      // lookup and ends in the exception further down.
      if (!json.isNull("id")) {
        // getString turns a numeric JSON id into its text, so an id of 42 and one of "42" look up
        // the same row.
        rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
      }
      // A value of -1 means no row holds this id.
      if (rowIndex != -1L) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
          // The context is filled before the constructor runs and is reset in the finally block
          // even if construction throws.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Customer.class), false, Collections.<String> emptyList());
          // The proxy is bound to the found row before any field is written; with
          // acceptDefaultValue false, setters run during construction leave the row's stored
          // values untouched.
          obj = new CustomerRealmProxy();
        } finally {
          objectContext.clear();
        }
      }
    }
    // List fields present in the JSON are collected for realm.createObjectInternal. They are filled further down from
    // the JSON arrays.
    if (obj == null) {
      // A list key absent from the JSON stays off excludeFields, so a list setter run under
      // construction may still write that list; present keys are excluded and filled from the
      // arrays further down.
      if (json.has("shipToAdresses")) {
        excludeFields.add("shipToAdresses");
      }
      if (json.has("contacts")) {
        excludeFields.add("contacts");
      }
      if (json.has("allowedVisibilityGroups")) {
        excludeFields.add("allowedVisibilityGroups");
      }
      if (json.has("id")) {
        if (json.isNull("id")) {
          // A JSON null id creates an object whose primary key is null.
          obj = (CustomerRealmProxy) realm.createObjectInternal(Customer.class, null, true, excludeFields);
        } else {
          // excludeFields is what the three list setters check while under construction, so the
          // lists named in it are left for the JSON loops below to fill.
          obj = (CustomerRealmProxy) realm.createObjectInternal(Customer.class, json.getString("id"), true, excludeFields);
        }
      } else {
        // This error appears only on the create path: whenever an id key is present, either a row
        // was found by it or it was passed to createObjectInternal above.
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
      }
    }

    // From here obj is a proxy on an existing or a new row, and each has/isNull pair separates an
    // absent key, which leaves the column alone, from an explicit null, which is written as null.
    if (json.has("name")) {
      if (json.isNull("name")) {
        obj.realmSet$name(null);
      } else {
        obj.realmSet$name((String) json.getString("name"));
      }
    }
    if (json.has("city")) {
      if (json.isNull("city")) {
        obj.realmSet$city(null);
      } else {
        obj.realmSet$city((String) json.getString("city"));
      }
    }
    if (json.has("contact")) {
      if (json.isNull("contact")) {
        obj.realmSet$contact(null);
      } else {
        obj.realmSet$contact((String) json.getString("contact"));
      }
    }
    if (json.has("phoneNo")) {
      if (json.isNull("phoneNo")) {
        obj.realmSet$phoneNo(null);
      } else {
        obj.realmSet$phoneNo((String) json.getString("phoneNo"));
      }
    }
    if (json.has("postCode")) {
      if (json.isNull("postCode")) {
        obj.realmSet$postCode(null);
      } else {
        obj.realmSet$postCode((String) json.getString("postCode"));
      }
    }
    if (json.has("country")) {
      if (json.isNull("country")) {
        obj.realmSet$country(null);
      } else {
        obj.realmSet$country((String) json.getString("country"));
      }
    }
    if (json.has("address")) {
      if (json.isNull("address")) {
        obj.realmSet$address(null);
      } else {
        obj.realmSet$address((String) json.getString("address"));
      }
    }
    // balance is a primitive, so a JSON null cannot be stored and throws instead.
    if (json.has("balance")) {
      if (json.isNull("balance")) {
        // Fields before balance have already been written when this throws; for example {id:"C1",
        // name:"X", balance:null} leaves name set to X on the row before the exception leaves the
        // method.
        throw new IllegalArgumentException("Trying to set non-nullable field 'balance' to null.");
      } else {
        // getDouble also coerces a numeric string, so a balance of "12.5" in quotes is stored as
        // 12.5.
        obj.realmSet$balance((double) json.getDouble("balance"));
      }
    }
    if (json.has("paymentTermsCode")) {
      if (json.isNull("paymentTermsCode")) {
        obj.realmSet$paymentTermsCode(null);
      } else {
        obj.realmSet$paymentTermsCode((String) json.getString("paymentTermsCode"));
      }
    }
    if (json.has("vatRegistrationCode")) {
      if (json.isNull("vatRegistrationCode")) {
        obj.realmSet$vatRegistrationCode(null);
      } else {
        obj.realmSet$vatRegistrationCode((String) json.getString("vatRegistrationCode"));
      }
    }
    // A JSON null priceGroup reaches the setter, which throws IllegalArgumentException.
    if (json.has("priceGroup")) {
      if (json.isNull("priceGroup")) {
        obj.realmSet$priceGroup(null);
      } else {
        obj.realmSet$priceGroup((String) json.getString("priceGroup"));
      }
    }
    if (json.has("discountGroup")) {
      if (json.isNull("discountGroup")) {
        obj.realmSet$discountGroup(null);
      } else {
        obj.realmSet$discountGroup((String) json.getString("discountGroup"));
      }
    }
    if (json.has("creditLimitLCY")) {
      if (json.isNull("creditLimitLCY")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'creditLimitLCY' to null.");
      } else {
        obj.realmSet$creditLimitLCY((double) json.getDouble("creditLimitLCY"));
      }
    }
    if (json.has("language")) {
      if (json.isNull("language")) {
        obj.realmSet$language(null);
      } else {
        obj.realmSet$language((String) json.getString("language"));
      }
    }
    if (json.has("name2")) {
      if (json.isNull("name2")) {
        obj.realmSet$name2(null);
      } else {
        obj.realmSet$name2((String) json.getString("name2"));
      }
    }
    if (json.has("email")) {
      if (json.isNull("email")) {
        obj.realmSet$email(null);
      } else {
        obj.realmSet$email((String) json.getString("email"));
      }
    }
    if (json.has("search")) {
      if (json.isNull("search")) {
        obj.realmSet$search(null);
      } else {
        obj.realmSet$search((String) json.getString("search"));
      }
    }
    if (json.has("isEuCustomer")) {
      if (json.isNull("isEuCustomer")) {
        obj.realmSet$isEuCustomer(null);
      } else {
        // getBoolean also coerces the strings "true" and "false", so a quoted value is stored as a
        // Boolean.
        obj.realmSet$isEuCustomer((boolean) json.getBoolean("isEuCustomer"));
      }
    }
    if (json.has("salesPersonCode")) {
      if (json.isNull("salesPersonCode")) {
        obj.realmSet$salesPersonCode(null);
      } else {
        obj.realmSet$salesPersonCode((String) json.getString("salesPersonCode"));
      }
    }
    if (json.has("isDeleted")) {
      if (json.isNull("isDeleted")) {
        obj.realmSet$isDeleted(null);
      } else {
        obj.realmSet$isDeleted((boolean) json.getBoolean("isDeleted"));
      }
    }
    if (json.has("minimumOrderAmount")) {
      if (json.isNull("minimumOrderAmount")) {
        // minimumOrderAmount accepts an explicit JSON null, unlike balance and creditLimitLCY, and
        // stores null in column z.
        obj.realmSet$minimumOrderAmount(null);
      } else {
        obj.realmSet$minimumOrderAmount((double) json.getDouble("minimumOrderAmount"));
      }
    }
    if (json.has("salesAreaCode")) {
      if (json.isNull("salesAreaCode")) {
        obj.realmSet$salesAreaCode(null);
      } else {
        obj.realmSet$salesAreaCode((String) json.getString("salesAreaCode"));
      }
    }
    if (json.has("shipToAdresses")) {
      if (json.isNull("shipToAdresses")) {
        // An explicit null array reaches the setter outside construction, which clears all stored
        // links and returns, leaving the list empty.
        obj.realmSet$shipToAdresses(null);
      } else {
        // Clearing first makes the JSON array replace the stored links rather than add to them. An
        // empty array leaves the list empty.
        obj.realmGet$shipToAdresses().clear();
        JSONArray array = json.getJSONArray("shipToAdresses");
        for (int i = 0; i < array.length(); i++) {
          // Nested objects are parsed with the same update flag as the parent.
          Address item = AddressRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          // realmGet$shipToAdresses() returns the proxy's cached RealmList, so every add in this
          // loop lands in the same managed list, in array order.
          obj.realmGet$shipToAdresses().add(item);
        }
      }
    }
    if (json.has("contacts")) {
      if (json.isNull("contacts")) {
        obj.realmSet$contacts(null);
      } else {
        obj.realmGet$contacts().clear();
        JSONArray array = json.getJSONArray("contacts");
        for (int i = 0; i < array.length(); i++) {
          // Each contact is created or updated by ContactRealmProxy with the parent's update flag,
          // then appended in array order after the clear above.
          Contact item = ContactRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          obj.realmGet$contacts().add(item);
        }
      }
    }
    if (json.has("blockStatus")) {
      if (json.isNull("blockStatus")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'blockStatus' to null.");
      } else {
        // getInt truncates a fractional number, so 2.7 is stored as 2.
        obj.realmSet$blockStatus((int) json.getInt("blockStatus"));
      }
    }
    if (json.has("allowedVisibilityGroup")) {
      if (json.isNull("allowedVisibilityGroup")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'allowedVisibilityGroup' to null.");
      } else {
        // getInt truncates here as well, so 3.9 is stored as 3, the same as for blockStatus.
        obj.realmSet$allowedVisibilityGroup((int) json.getInt("allowedVisibilityGroup"));
      }
    }
    if (json.has("allowedVisibilityGroups")) {
      if (json.isNull("allowedVisibilityGroups")) {
        obj.realmSet$allowedVisibilityGroups(null);
      } else {
        obj.realmGet$allowedVisibilityGroups().clear();
        JSONArray array = json.getJSONArray("allowedVisibilityGroups");
        for (int i = 0; i < array.length(); i++) {
          // Items fill the list in column F; the separate int allowedVisibilityGroup, column E,
          // was read from its own key just above.
          VisibilityGroup item = VisibilityGroupRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          obj.realmGet$allowedVisibilityGroups().add(item);
        }
      }
    }
    if (json.has("locationCode")) {
      if (json.isNull("locationCode")) {
        obj.realmSet$locationCode(null);
      } else {
        obj.realmSet$locationCode((String) json.getString("locationCode"));
      }
    }
    // At this point obj is a CustomerRealmProxy bound to a row of realm, either the row found by
    // id or the one just created.
    return obj;
  }

  /**
   * This streams one JSON object into an unmanaged Customer, passes it to realm.copyToRealm and returns that
   * result. The id key must be present, but its value may be null.
   */
  @SuppressWarnings("cast")
  public static Customer createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
    boolean jsonHasPrimaryKey = false;
    // obj is a plain unmanaged Customer, and the casts below rely on Customer implementing
    // CustomerRealmProxyInterface; nothing touches the Realm until copyToRealm at the end.
    final Customer obj = new Customer();
    // beginObject() throws if the next token is not an object, so a stream positioned on anything
    // else fails before any field is read.
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("id")) {
        // peek() is checked first because nextString() does not accept a JSON null token; a null
        // is consumed with skipValue() instead.
        if (reader.peek() != JsonToken.NULL) {
          ((CustomerRealmProxyInterface) obj).realmSet$id((String) reader.nextString());
        } else {
          reader.skipValue();
          // A null id is accepted and still counts as present for the check after the loop.
          ((CustomerRealmProxyInterface) obj).realmSet$id(null);
        }
        jsonHasPrimaryKey = true;
      } else if (name.equals("name")) {
        // Keys can arrive in any order, and a key that appears twice is simply set again, so its
        // last value wins; for example name "A" then name "B" leaves B.
        if (reader.peek() != JsonToken.NULL) {
          ((CustomerRealmProxyInterface) obj).realmSet$name((String) reader.nextString());
        } else {
          reader.skipValue();
          ((CustomerRealmProxyInterface) obj).realmSet$name(null);
        }
      } else if (name.equals("city")) {
        if (reader.peek() != JsonToken.NULL) {
          ((CustomerRealmProxyInterface) obj).realmSet$city((String) reader.nextString());
        } else {
          reader.skipValue();
          ((CustomerRealmProxyInterface) obj).realmSet$city(null);
        }
      } else if (name.equals("contact")) {
        if (reader.peek() != JsonToken.NULL) {
          ((CustomerRealmProxyInterface) obj).realmSet$contact((String) reader.nextString());
        } else {
          reader.skipValue();
          ((CustomerRealmProxyInterface) obj).realmSet$contact(null);
        }
      } else if (name.equals("phoneNo")) {
        if (reader.peek() != JsonToken.NULL) {
          ((CustomerRealmProxyInterface) obj).realmSet$phoneNo((String) reader.nextString());
        } else {
          reader.skipValue();
          ((CustomerRealmProxyInterface) obj).realmSet$phoneNo(null);
        }
      } else if (name.equals("postCode")) {
        if (reader.peek() != JsonToken.NULL) {
          ((CustomerRealmProxyInterface) obj).realmSet$postCode((String) reader.nextString());
        } else {
          reader.skipValue();
          ((CustomerRealmProxyInterface) obj).realmSet$postCode(null);
        }
      } else if (name.equals("country")) {
        if (reader.peek() != JsonToken.NULL) {
          ((CustomerRealmProxyInterface) obj).realmSet$country((String) reader.nextString());
        } else {
          reader.skipValue();
          ((CustomerRealmProxyInterface) obj).realmSet$country(null);
        }
      } else if (name.equals("address")) {
        if (reader.peek() != JsonToken.NULL) {
          ((CustomerRealmProxyInterface) obj).realmSet$address((String) reader.nextString());
        } else {
          reader.skipValue();
          ((CustomerRealmProxyInterface) obj).realmSet$address(null);
        }
      } else if (name.equals("balance")) {
        // nextDouble() also parses a number written as a string, so "12.5" in quotes reads as
        // 12.5.
        if (reader.peek() != JsonToken.NULL) {
          ((CustomerRealmProxyInterface) obj).realmSet$balance((double) reader.nextDouble());
        } else {
          // The null token is consumed before throwing, so the reader is past the value when the
          // exception leaves this method.
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'balance' to null.");
        }
      } else if (name.equals("paymentTermsCode")) {
        if (reader.peek() != JsonToken.NULL) {
          ((CustomerRealmProxyInterface) obj).realmSet$paymentTermsCode((String) reader.nextString());
        } else {
          reader.skipValue();
          ((CustomerRealmProxyInterface) obj).realmSet$paymentTermsCode(null);
        }
      } else if (name.equals("vatRegistrationCode")) {
        if (reader.peek() != JsonToken.NULL) {
          ((CustomerRealmProxyInterface) obj).realmSet$vatRegistrationCode((String) reader.nextString());
        } else {
          reader.skipValue();
          ((CustomerRealmProxyInterface) obj).realmSet$vatRegistrationCode(null);
        }
      } else if (name.equals("priceGroup")) {
        if (reader.peek() != JsonToken.NULL) {
          ((CustomerRealmProxyInterface) obj).realmSet$priceGroup((String) reader.nextString());
        } else {
          reader.skipValue();
          // A null priceGroup is passed on to the Customer setter instead of being rejected here.
          ((CustomerRealmProxyInterface) obj).realmSet$priceGroup(null);
        }
      } else if (name.equals("discountGroup")) {
        if (reader.peek() != JsonToken.NULL) {
          ((CustomerRealmProxyInterface) obj).realmSet$discountGroup((String) reader.nextString());
        } else {
          reader.skipValue();
          ((CustomerRealmProxyInterface) obj).realmSet$discountGroup(null);
        }
      } else if (name.equals("creditLimitLCY")) {
        if (reader.peek() != JsonToken.NULL) {
          ((CustomerRealmProxyInterface) obj).realmSet$creditLimitLCY((double) reader.nextDouble());
        } else {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'creditLimitLCY' to null.");
        }
      } else if (name.equals("language")) {
        if (reader.peek() != JsonToken.NULL) {
          ((CustomerRealmProxyInterface) obj).realmSet$language((String) reader.nextString());
        } else {
          reader.skipValue();
          ((CustomerRealmProxyInterface) obj).realmSet$language(null);
        }
      } else if (name.equals("name2")) {
        if (reader.peek() != JsonToken.NULL) {
          ((CustomerRealmProxyInterface) obj).realmSet$name2((String) reader.nextString());
        } else {
          reader.skipValue();
          ((CustomerRealmProxyInterface) obj).realmSet$name2(null);
        }
      } else if (name.equals("email")) {
        if (reader.peek() != JsonToken.NULL) {
          ((CustomerRealmProxyInterface) obj).realmSet$email((String) reader.nextString());
        } else {
          reader.skipValue();
          ((CustomerRealmProxyInterface) obj).realmSet$email(null);
        }
      } else if (name.equals("search")) {
        if (reader.peek() != JsonToken.NULL) {
          ((CustomerRealmProxyInterface) obj).realmSet$search((String) reader.nextString());
        } else {
          reader.skipValue();
          ((CustomerRealmProxyInterface) obj).realmSet$search(null);
        }
      } else if (name.equals("isEuCustomer")) {
        // nextBoolean() accepts only literal true or false tokens; a quoted "true" throws
        // IllegalStateException here.
        if (reader.peek() != JsonToken.NULL) {
          ((CustomerRealmProxyInterface) obj).realmSet$isEuCustomer((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          ((CustomerRealmProxyInterface) obj).realmSet$isEuCustomer(null);
        }
      } else if (name.equals("salesPersonCode")) {
        if (reader.peek() != JsonToken.NULL) {
          ((CustomerRealmProxyInterface) obj).realmSet$salesPersonCode((String) reader.nextString());
        } else {
          reader.skipValue();
          ((CustomerRealmProxyInterface) obj).realmSet$salesPersonCode(null);
        }
      } else if (name.equals("isDeleted")) {
        if (reader.peek() != JsonToken.NULL) {
          ((CustomerRealmProxyInterface) obj).realmSet$isDeleted((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          ((CustomerRealmProxyInterface) obj).realmSet$isDeleted(null);
        }
      } else if (name.equals("minimumOrderAmount")) {
        // A null minimumOrderAmount is accepted and stored as null, while a null balance or
        // creditLimitLCY throws.
        if (reader.peek() != JsonToken.NULL) {
          ((CustomerRealmProxyInterface) obj).realmSet$minimumOrderAmount((double) reader.nextDouble());
        } else {
          reader.skipValue();
          ((CustomerRealmProxyInterface) obj).realmSet$minimumOrderAmount(null);
        }
      } else if (name.equals("salesAreaCode")) {
        if (reader.peek() != JsonToken.NULL) {
          ((CustomerRealmProxyInterface) obj).realmSet$salesAreaCode((String) reader.nextString());
        } else {
          reader.skipValue();
          ((CustomerRealmProxyInterface) obj).realmSet$salesAreaCode(null);
        }
      } else if (name.equals("shipToAdresses")) {
        // For list keys the test is reversed: a NULL token is consumed and stored as a null list,
        // and any other token is read as an array.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((CustomerRealmProxyInterface) obj).realmSet$shipToAdresses(null);
        } else {
          ((CustomerRealmProxyInterface) obj).realmSet$shipToAdresses(new RealmList<Address>());
          // A fresh unmanaged RealmList was just set on obj, so realmGet$shipToAdresses() in the
          // loop returns that list; beginArray() throws if the value is not an array.
          reader.beginArray();
          while (reader.hasNext()) {
            // The reader is shared, so each nested call must consume exactly one array element for
            // hasNext() to see the next one or the closing bracket.
            Address item = AddressRealmProxy.createUsingJsonStream(realm, reader);
            ((CustomerRealmProxyInterface) obj).realmGet$shipToAdresses().add(item);
          }
          reader.endArray();
        }
      } else if (name.equals("contacts")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((CustomerRealmProxyInterface) obj).realmSet$contacts(null);
        } else {
          ((CustomerRealmProxyInterface) obj).realmSet$contacts(new RealmList<Contact>());
          reader.beginArray();
          while (reader.hasNext()) {
            // Same pattern for contacts: one ContactRealmProxy.createUsingJsonStream call per
            // array element, added in stream order.
            Contact item = ContactRealmProxy.createUsingJsonStream(realm, reader);
            ((CustomerRealmProxyInterface) obj).realmGet$contacts().add(item);
          }
          reader.endArray();
        }
      } else if (name.equals("blockStatus")) {
        // nextInt() throws NumberFormatException for a value such as 2.7 that is not an exact int,
        // unlike the truncating getInt in createOrUpdateUsingJsonObject().
        if (reader.peek() != JsonToken.NULL) {
          ((CustomerRealmProxyInterface) obj).realmSet$blockStatus((int) reader.nextInt());
        } else {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'blockStatus' to null.");
        }
      } else if (name.equals("allowedVisibilityGroup")) {
        // A null allowedVisibilityGroup throws after the null token is consumed, the same as
        // blockStatus.
        if (reader.peek() != JsonToken.NULL) {
          ((CustomerRealmProxyInterface) obj).realmSet$allowedVisibilityGroup((int) reader.nextInt());
        } else {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'allowedVisibilityGroup' to null.");
        }
      } else if (name.equals("allowedVisibilityGroups")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((CustomerRealmProxyInterface) obj).realmSet$allowedVisibilityGroups(null);
        } else {
          ((CustomerRealmProxyInterface) obj).realmSet$allowedVisibilityGroups(new RealmList<VisibilityGroup>());
          reader.beginArray();
          while (reader.hasNext()) {
            // Each VisibilityGroup element is read by its own proxy class from the shared reader
            // and added in stream order.
            VisibilityGroup item = VisibilityGroupRealmProxy.createUsingJsonStream(realm, reader);
            ((CustomerRealmProxyInterface) obj).realmGet$allowedVisibilityGroups().add(item);
          }
          reader.endArray();
        }
      } else if (name.equals("locationCode")) {
        if (reader.peek() != JsonToken.NULL) {
          ((CustomerRealmProxyInterface) obj).realmSet$locationCode((String) reader.nextString());
        } else {
          reader.skipValue();
          ((CustomerRealmProxyInterface) obj).realmSet$locationCode(null);
        }
      } else {
        // Unknown keys are skipped, including nested objects and arrays.
        reader.skipValue();
      }
    }
    // endObject() consumes the closing brace, leaving the reader at the next value for a caller
    // that reads several Customers from one array.
    reader.endObject();
    // This check runs after the loop, so an object without id is read to its end before the
    // exception is thrown.
    if (!jsonHasPrimaryKey) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
    }
    // Until this call the Customer exists only in memory, so an exception thrown earlier in the
    // loop leaves no Customer row behind; the result is the managed copy, not obj.
    return realm.copyToRealm(obj);
  }

  /**
   * This returns a managed Customer for object. It is the object itself when it is already a live
   * proxy of a Realm with the same path, or the cached copy when one was made earlier in the same
   * call tree. When update is true and the id is stored, it is the updated existing row; otherwise
   * it is a new row.
   */
  public static Customer copyOrUpdate(Realm realm, CustomerColumnInfo columnInfo, Customer object, boolean update, Map cache, Set flags) {
    // Frozen proxies skip this shortcut and are copied like unmanaged objects.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      // A proxy with no Realm set falls through to the cache and copy logic below, just like an
      // unmanaged object.
      if (((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
        final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
        // A proxy whose Realm has a different threadId value is refused here instead of being copied.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // The same path means the object already lives in this Realm, so it is returned without
        // copying.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    // The context is fetched here but used only when an existing row is found, to build a proxy on
    // it.
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The cache maps source objects to their copies, so an object reached twice, or reached
    // through a cycle, is copied only once.
    RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(object);
    if (cachedRealmObject != null) {
      return (Customer) cachedRealmObject;
    }

    CustomerRealmProxy realmObject = null;
    // canUpdate starts as update and is switched off when no row has this id, so update() runs
    // only against an existing row.
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getTable(Customer.class);
      // columnInfo comes from the caller, and its key e must be the id column of realm's Customer
      // table for this lookup to find the right row.
      long pkColumnIndex = columnInfo.e;
      // A row found by id is updated in place. A missing id falls back to copy(), which still passes
      // update on to the nested copies.
      long rowIndex = table.findFirstString(pkColumnIndex, ((CustomerRealmProxyInterface) object).realmGet$id());
      // A -1 here switches to copy(), which creates a new row carrying the id that was just
      // searched for.
      if (rowIndex == -1L) {
        canUpdate = false;
      } else {
        try {
          // acceptDefaultValue false keeps setters run during construction from changing the
          // existing row before update() overwrites it from object.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new CustomerRealmProxy();
          // The proxy is cached before update() runs, so nested objects that point back to this
          // Customer get this proxy instead of starting another copy.
          cache.put(object, realmObject);
        } finally {
          objectContext.clear();
        }
      }
    }
    // update() overwrites the row found above. copy() creates a new row and is the only path taken when
    // update is false.
    return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * This creates a new row from newObject. The scalars are collected in one builder. The three
   * lists are filled afterwards because their items may need copying themselves.
   */
  public static Customer copy(Realm realm, CustomerColumnInfo columnInfo, Customer newObject, boolean update, Map cache, Set flags) {
    // Checked again here so a direct call to copy(), not only one from copyOrUpdate(), reuses a
    // copy made earlier in the same call tree.
    RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(newObject);
    if (cachedRealmObject != null) {
      return (Customer) cachedRealmObject;
    }

    Table table = realm.getTable(Customer.class);
    // flags is handed to the builder unchanged; this class never reads it, and the same set is
    // passed down to every nested copy.
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    // copy() never searches for an existing row with this id, so that lookup must already be done by
    // the caller, as copyOrUpdate() does.
    builder.addString(columnInfo.e, ((CustomerRealmProxyInterface) newObject).realmGet$id());
    builder.addString(columnInfo.f, ((CustomerRealmProxyInterface) newObject).realmGet$name());
    builder.addString(columnInfo.g, ((CustomerRealmProxyInterface) newObject).realmGet$city());
    builder.addString(columnInfo.h, ((CustomerRealmProxyInterface) newObject).realmGet$contact());
    builder.addString(columnInfo.i, ((CustomerRealmProxyInterface) newObject).realmGet$phoneNo());
    builder.addString(columnInfo.j, ((CustomerRealmProxyInterface) newObject).realmGet$postCode());
    builder.addString(columnInfo.k, ((CustomerRealmProxyInterface) newObject).realmGet$country());
    builder.addString(columnInfo.l, ((CustomerRealmProxyInterface) newObject).realmGet$address());
    builder.addDouble(columnInfo.m, ((CustomerRealmProxyInterface) newObject).realmGet$balance());
    builder.addString(columnInfo.n, ((CustomerRealmProxyInterface) newObject).realmGet$paymentTermsCode());
    builder.addString(columnInfo.o, ((CustomerRealmProxyInterface) newObject).realmGet$vatRegistrationCode());
    builder.addString(columnInfo.p, ((CustomerRealmProxyInterface) newObject).realmGet$priceGroup());
    builder.addString(columnInfo.q, ((CustomerRealmProxyInterface) newObject).realmGet$discountGroup());
    builder.addDouble(columnInfo.r, ((CustomerRealmProxyInterface) newObject).realmGet$creditLimitLCY());
    builder.addString(columnInfo.s, ((CustomerRealmProxyInterface) newObject).realmGet$language());
    builder.addString(columnInfo.t, ((CustomerRealmProxyInterface) newObject).realmGet$name2());
    builder.addString(columnInfo.u, ((CustomerRealmProxyInterface) newObject).realmGet$email());
    builder.addString(columnInfo.v, ((CustomerRealmProxyInterface) newObject).realmGet$search());
    // isEuCustomer, isDeleted and minimumOrderAmount are boxed, so a null in newObject is passed
    // to the builder as null; the primitive properties always pass a number.
    builder.addBoolean(columnInfo.w, ((CustomerRealmProxyInterface) newObject).realmGet$isEuCustomer());
    builder.addString(columnInfo.x, ((CustomerRealmProxyInterface) newObject).realmGet$salesPersonCode());
    builder.addBoolean(columnInfo.y, ((CustomerRealmProxyInterface) newObject).realmGet$isDeleted());
    builder.addDouble(columnInfo.z, ((CustomerRealmProxyInterface) newObject).realmGet$minimumOrderAmount());
    builder.addString(columnInfo.A, ((CustomerRealmProxyInterface) newObject).realmGet$salesAreaCode());
    // The list columns B, C and F are not given to the builder; they are filled below, once the
    // row exists and the proxy is cached.
    builder.addInteger(columnInfo.D, ((CustomerRealmProxyInterface) newObject).realmGet$blockStatus());
    builder.addInteger(columnInfo.E, ((CustomerRealmProxyInterface) newObject).realmGet$allowedVisibilityGroup());
    builder.addString(columnInfo.G, ((CustomerRealmProxyInterface) newObject).realmGet$locationCode());

    // The new proxy is cached before the lists are copied, so a nested object that refers back to
    // newObject resolves to this proxy.
    CustomerRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
    cache.put(newObject, realmObject);

    RealmList<Address> shipToAdressesList = ((CustomerRealmProxyInterface) newObject).realmGet$shipToAdresses();
    // A null source list leaves the new row's list as it was created. Otherwise the list is
    // cleared and filled in source order.
    if (shipToAdressesList != null) {
      RealmList<Address> shipToAdressesRealmList = realmObject.realmGet$shipToAdresses();
      // The list is cleared before filling, so it ends up holding exactly the source items in
      // source order, with no leftover links.
      shipToAdressesRealmList.clear();
      for (int i = 0; i < shipToAdressesList.size(); i++) {
        Address item = shipToAdressesList.get(i);
        // Items already copied in this call tree are linked, not copied again.
        Address cacheitem = (Address) cache.get(item);
        if (cacheitem != null) {
          // A cached item is already a managed object from earlier in this call tree, so it is
          // linked directly without another copy.
          shipToAdressesRealmList.add(cacheitem);
        } else {
          // Nested objects receive the caller's update flag.
          shipToAdressesRealmList.add(AddressRealmProxy.copyOrUpdate(realm, (AddressRealmProxy.AddressColumnInfo) realm.getSchema().getColumnInfo(Address.class), item, update, cache, flags));
        }
      }
    }

    RealmList<Contact> contactsList = ((CustomerRealmProxyInterface) newObject).realmGet$contacts();
    if (contactsList != null) {
      RealmList<Contact> contactsRealmList = realmObject.realmGet$contacts();
      contactsRealmList.clear();
      for (int i = 0; i < contactsList.size(); i++) {
        Contact item = contactsList.get(i);
        Contact cacheitem = (Contact) cache.get(item);
        if (cacheitem != null) {
          contactsRealmList.add(cacheitem);
        } else {
          // Contacts follow the same cache-or-copy rule, with the caller's update flag passed down
          // to ContactRealmProxy.copyOrUpdate().
          contactsRealmList.add(ContactRealmProxy.copyOrUpdate(realm, (ContactRealmProxy.ContactColumnInfo) realm.getSchema().getColumnInfo(Contact.class), item, update, cache, flags));
        }
      }
    }

    RealmList<VisibilityGroup> allowedVisibilityGroupsList = ((CustomerRealmProxyInterface) newObject).realmGet$allowedVisibilityGroups();
    if (allowedVisibilityGroupsList != null) {
      RealmList<VisibilityGroup> allowedVisibilityGroupsRealmList = realmObject.realmGet$allowedVisibilityGroups();
      allowedVisibilityGroupsRealmList.clear();
      for (int i = 0; i < allowedVisibilityGroupsList.size(); i++) {
        VisibilityGroup item = allowedVisibilityGroupsList.get(i);
        VisibilityGroup cacheitem = (VisibilityGroup) cache.get(item);
        if (cacheitem != null) {
          allowedVisibilityGroupsRealmList.add(cacheitem);
        } else {
          // VisibilityGroup items follow the same cache-or-copy rule and are added to column F in
          // source order.
          allowedVisibilityGroupsRealmList.add(VisibilityGroupRealmProxy.copyOrUpdate(realm, (VisibilityGroupRealmProxy.VisibilityGroupColumnInfo) realm.getSchema().getColumnInfo(VisibilityGroup.class), item, update, cache, flags));
        }
      }
    }
    // realmObject is the proxy cached for newObject above, so later lookups in this call tree
    // return this same instance.
    return realmObject;
  }

  // Creates a proxy bound to the given row
  static CustomerRealmProxy newProxyInstance(BaseRealm otherRealm, io.realm.internal.Row row) {
    // The context is filled with the row and column info before construction and cleared right
    // after.
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // acceptDefaultValue false and an empty exclude list mean setters run during construction
    // leave the row's values untouched.
    objectContext.set(otherRealm, row, otherRealm.getSchema().getColumnInfo(Customer.class), false, Collections.<String> emptyList());
    CustomerRealmProxy proxy = new CustomerRealmProxy();
    objectContext.clear();
    return proxy;
  }

  // Overwrites the stored object with the values of newObject
  static Customer update(Realm realm, CustomerColumnInfo columnInfo, Customer realmObject, Customer newObject, Map cache, Set flags) {
    // Every property is written, nulls included, so a value that is null in newObject replaces the
    // stored one. The method returns the realmObject passed in, not a new proxy.
    Table table = realm.getTable(Customer.class);
    // The builder collects every column first, and updateExistingTopLevelObject() at the end
    // applies them together to the row with this id.
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    // id is written as well; it equals the id copyOrUpdate() used to find this row, so the key
    // itself does not change.
    builder.addString(columnInfo.e, ((CustomerRealmProxyInterface) newObject).realmGet$id());
    builder.addString(columnInfo.f, ((CustomerRealmProxyInterface) newObject).realmGet$name());
    builder.addString(columnInfo.g, ((CustomerRealmProxyInterface) newObject).realmGet$city());
    builder.addString(columnInfo.h, ((CustomerRealmProxyInterface) newObject).realmGet$contact());
    builder.addString(columnInfo.i, ((CustomerRealmProxyInterface) newObject).realmGet$phoneNo());
    builder.addString(columnInfo.j, ((CustomerRealmProxyInterface) newObject).realmGet$postCode());
    builder.addString(columnInfo.k, ((CustomerRealmProxyInterface) newObject).realmGet$country());
    builder.addString(columnInfo.l, ((CustomerRealmProxyInterface) newObject).realmGet$address());
    builder.addDouble(columnInfo.m, ((CustomerRealmProxyInterface) newObject).realmGet$balance());
    builder.addString(columnInfo.n, ((CustomerRealmProxyInterface) newObject).realmGet$paymentTermsCode());
    builder.addString(columnInfo.o, ((CustomerRealmProxyInterface) newObject).realmGet$vatRegistrationCode());
    builder.addString(columnInfo.p, ((CustomerRealmProxyInterface) newObject).realmGet$priceGroup());
    builder.addString(columnInfo.q, ((CustomerRealmProxyInterface) newObject).realmGet$discountGroup());
    builder.addDouble(columnInfo.r, ((CustomerRealmProxyInterface) newObject).realmGet$creditLimitLCY());
    builder.addString(columnInfo.s, ((CustomerRealmProxyInterface) newObject).realmGet$language());
    builder.addString(columnInfo.t, ((CustomerRealmProxyInterface) newObject).realmGet$name2());
    builder.addString(columnInfo.u, ((CustomerRealmProxyInterface) newObject).realmGet$email());
    builder.addString(columnInfo.v, ((CustomerRealmProxyInterface) newObject).realmGet$search());
    builder.addBoolean(columnInfo.w, ((CustomerRealmProxyInterface) newObject).realmGet$isEuCustomer());
    builder.addString(columnInfo.x, ((CustomerRealmProxyInterface) newObject).realmGet$salesPersonCode());
    builder.addBoolean(columnInfo.y, ((CustomerRealmProxyInterface) newObject).realmGet$isDeleted());
    builder.addDouble(columnInfo.z, ((CustomerRealmProxyInterface) newObject).realmGet$minimumOrderAmount());
    builder.addString(columnInfo.A, ((CustomerRealmProxyInterface) newObject).realmGet$salesAreaCode());

    RealmList<Address> shipToAdressesList = ((CustomerRealmProxyInterface) newObject).realmGet$shipToAdresses();
    if (shipToAdressesList != null) {
      // Managed copies go into a new list, so newObject's own list is read but never modified.
      RealmList<Address> shipToAdressesManagedCopy = new RealmList<Address>();
      for (int i = 0; i < shipToAdressesList.size(); i++) {
        Address item = shipToAdressesList.get(i);
        Address cacheitem = (Address) cache.get(item);
        // A cached item was already copied earlier in this call tree and is linked directly.
        if (cacheitem != null) {
          shipToAdressesManagedCopy.add(cacheitem);
        } else {
          // Nested objects are copied with update forced to true, whatever flag the caller gave
          // copyOrUpdate().
          shipToAdressesManagedCopy.add(AddressRealmProxy.copyOrUpdate(realm, (AddressRealmProxy.AddressColumnInfo) realm.getSchema().getColumnInfo(Address.class), item, true, cache, flags));
        }
      }
      // addObjectList gives the builder the full list for column B, so the stored list becomes
      // exactly these items in source order.
      builder.addObjectList(columnInfo.B, shipToAdressesManagedCopy);
    } else {
      // A null source list is written as an empty list, so the stored links are removed.
      builder.addObjectList(columnInfo.B, new RealmList<Address>());
    }

    RealmList<Contact> contactsList = ((CustomerRealmProxyInterface) newObject).realmGet$contacts();
    if (contactsList != null) {
      RealmList<Contact> contactsManagedCopy = new RealmList<Contact>();
      for (int i = 0; i < contactsList.size(); i++) {
        Contact item = contactsList.get(i);
        Contact cacheitem = (Contact) cache.get(item);
        if (cacheitem != null) {
          contactsManagedCopy.add(cacheitem);
        } else {
          // Nested contacts are also copied with update forced to true, like the addresses above.
          contactsManagedCopy.add(ContactRealmProxy.copyOrUpdate(realm, (ContactRealmProxy.ContactColumnInfo) realm.getSchema().getColumnInfo(Contact.class), item, true, cache, flags));
        }
      }
      builder.addObjectList(columnInfo.C, contactsManagedCopy);
    } else {
      // As with shipToAdresses, a null contacts list is written as an empty list and removes the
      // stored links.
      builder.addObjectList(columnInfo.C, new RealmList<Contact>());
    }
    // The two int properties are always written, since primitives cannot be null.
    builder.addInteger(columnInfo.D, ((CustomerRealmProxyInterface) newObject).realmGet$blockStatus());
    builder.addInteger(columnInfo.E, ((CustomerRealmProxyInterface) newObject).realmGet$allowedVisibilityGroup());

    RealmList<VisibilityGroup> allowedVisibilityGroupsList = ((CustomerRealmProxyInterface) newObject).realmGet$allowedVisibilityGroups();
    if (allowedVisibilityGroupsList != null) {
      RealmList<VisibilityGroup> allowedVisibilityGroupsManagedCopy = new RealmList<VisibilityGroup>();
      for (int i = 0; i < allowedVisibilityGroupsList.size(); i++) {
        VisibilityGroup item = allowedVisibilityGroupsList.get(i);
        VisibilityGroup cacheitem = (VisibilityGroup) cache.get(item);
        if (cacheitem != null) {
          allowedVisibilityGroupsManagedCopy.add(cacheitem);
        } else {
          allowedVisibilityGroupsManagedCopy.add(VisibilityGroupRealmProxy.copyOrUpdate(realm, (VisibilityGroupRealmProxy.VisibilityGroupColumnInfo) realm.getSchema().getColumnInfo(VisibilityGroup.class), item, true, cache, flags));
        }
      }
      builder.addObjectList(columnInfo.F, allowedVisibilityGroupsManagedCopy);
    } else {
      // A null allowedVisibilityGroups list likewise empties the stored list in column F.
      builder.addObjectList(columnInfo.F, new RealmList<VisibilityGroup>());
    }
    builder.addString(columnInfo.G, ((CustomerRealmProxyInterface) newObject).realmGet$locationCode());

    // Only this call applies the collected values to the row; nested copies made above may already
    // be in the Realm when it runs.
    builder.updateExistingTopLevelObject();
    return realmObject;
  }

  /**
   * This writes object as a row without building a proxy and returns the row key. Unlike insertOrUpdate(), null
   * fields are skipped and the lists are only appended to. When a row with the same id is found,
   * Table.throwDuplicatePrimaryKeyException is called with the id instead of creating a row.
   */
  public static long insert(Realm realm, Customer object, Map cache) {
    // A live proxy of a Realm with the same path already has a row. Its key is returned and
    // nothing is written.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
    }
    Table table = realm.getTable(Customer.class);
    // The native pointer lets every column be written by static Table calls without building a
    // proxy for the new row.
    long tableNativePtr = table.getNativePtr();
    CustomerColumnInfo columnInfo = (CustomerColumnInfo) realm.getSchema().getColumnInfo(Customer.class);
    // pkColumnIndex holds the key of the id column, e.
    long pkColumnIndex = columnInfo.e;
    String primaryKeyValue = ((CustomerRealmProxyInterface) object).realmGet$id();
    long rowIndex = -1L;
    // A null id skips the search and goes straight to creating a row with a null key.
    if (primaryKeyValue != null) {
      // nativeFindFirstString returns -1 when no row has this id, which sends the call to row
      // creation below.
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    if (rowIndex == -1L) {
      // createRowWithPrimaryKey makes a row holding only the id; the writes below fill the other
      // columns, and any column they skip keeps the value the new row started with.
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    } else {
      // This branch is reached only when a row with this non-null id already exists.
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // In insert and insertOrUpdate the cache maps objects to row keys (Long), while copyOrUpdate() and copy() map them to
    // proxies. Passing one kind of cache to the other kind of method makes the casts fail.
    cache.put(object, rowIndex);
    // Each value is read into a local once, so the getter runs once and the null test and the
    // write see the same value.
    String realmGet$name = ((CustomerRealmProxyInterface) object).realmGet$name();
    if (realmGet$name != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$name, false);
    }
    String realmGet$city = ((CustomerRealmProxyInterface) object).realmGet$city();
    if (realmGet$city != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$city, false);
    }
    String realmGet$contact = ((CustomerRealmProxyInterface) object).realmGet$contact();
    if (realmGet$contact != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$contact, false);
    }
    String realmGet$phoneNo = ((CustomerRealmProxyInterface) object).realmGet$phoneNo();
    if (realmGet$phoneNo != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$phoneNo, false);
    }
    String realmGet$postCode = ((CustomerRealmProxyInterface) object).realmGet$postCode();
    if (realmGet$postCode != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$postCode, false);
    }
    String realmGet$country = ((CustomerRealmProxyInterface) object).realmGet$country();
    if (realmGet$country != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$country, false);
    }
    String realmGet$address = ((CustomerRealmProxyInterface) object).realmGet$address();
    if (realmGet$address != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, realmGet$address, false);
    }
    // Primitive fields are always written. Only the boxed and string fields can be skipped when
    // null.
    Table.nativeSetDouble(tableNativePtr, columnInfo.m, rowIndex, ((CustomerRealmProxyInterface) object).realmGet$balance(), false);
    String realmGet$paymentTermsCode = ((CustomerRealmProxyInterface) object).realmGet$paymentTermsCode();
    if (realmGet$paymentTermsCode != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.n, rowIndex, realmGet$paymentTermsCode, false);
    }
    String realmGet$vatRegistrationCode = ((CustomerRealmProxyInterface) object).realmGet$vatRegistrationCode();
    if (realmGet$vatRegistrationCode != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.o, rowIndex, realmGet$vatRegistrationCode, false);
    }
    String realmGet$priceGroup = ((CustomerRealmProxyInterface) object).realmGet$priceGroup();
    if (realmGet$priceGroup != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.p, rowIndex, realmGet$priceGroup, false);
    }
    String realmGet$discountGroup = ((CustomerRealmProxyInterface) object).realmGet$discountGroup();
    if (realmGet$discountGroup != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.q, rowIndex, realmGet$discountGroup, false);
    }
    // creditLimitLCY is written unconditionally like balance, so a new row always gets a number
    // here.
    Table.nativeSetDouble(tableNativePtr, columnInfo.r, rowIndex, ((CustomerRealmProxyInterface) object).realmGet$creditLimitLCY(), false);
    String realmGet$language = ((CustomerRealmProxyInterface) object).realmGet$language();
    if (realmGet$language != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.s, rowIndex, realmGet$language, false);
    }
    String realmGet$name2 = ((CustomerRealmProxyInterface) object).realmGet$name2();
    if (realmGet$name2 != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.t, rowIndex, realmGet$name2, false);
    }
    String realmGet$email = ((CustomerRealmProxyInterface) object).realmGet$email();
    if (realmGet$email != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.u, rowIndex, realmGet$email, false);
    }
    String realmGet$search = ((CustomerRealmProxyInterface) object).realmGet$search();
    if (realmGet$search != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.v, rowIndex, realmGet$search, false);
    }
    Boolean realmGet$isEuCustomer = ((CustomerRealmProxyInterface) object).realmGet$isEuCustomer();
    if (realmGet$isEuCustomer != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.w, rowIndex, realmGet$isEuCustomer, false);
    }
    String realmGet$salesPersonCode = ((CustomerRealmProxyInterface) object).realmGet$salesPersonCode();
    if (realmGet$salesPersonCode != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.x, rowIndex, realmGet$salesPersonCode, false);
    }
    Boolean realmGet$isDeleted = ((CustomerRealmProxyInterface) object).realmGet$isDeleted();
    if (realmGet$isDeleted != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.y, rowIndex, realmGet$isDeleted, false);
    }
    Double realmGet$minimumOrderAmount = ((CustomerRealmProxyInterface) object).realmGet$minimumOrderAmount();
    if (realmGet$minimumOrderAmount != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.z, rowIndex, realmGet$minimumOrderAmount, false);
    }
    String realmGet$salesAreaCode = ((CustomerRealmProxyInterface) object).realmGet$salesAreaCode();
    if (realmGet$salesAreaCode != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.A, rowIndex, realmGet$salesAreaCode, false);
    }

    RealmList<Address> shipToAdressesList = ((CustomerRealmProxyInterface) object).realmGet$shipToAdresses();
    if (shipToAdressesList != null) {
      // The OsList is bound to column B of the new row, and addRow appends each item's row key in
      // source order.
      OsList shipToAdressesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.B);
      for (Address shipToAdressesItem : shipToAdressesList) {
        // A Long found in the cache means the item already has a row from earlier in this call, so
        // its key is reused instead of inserting it again.
        Long cacheItemIndexshipToAdresses = (Long) cache.get(shipToAdressesItem);
        if (cacheItemIndexshipToAdresses == null) {
          // AddressRealmProxy.insert returns the item's row key, which is appended directly; this
          // method does not itself put the item into the cache.
          cacheItemIndexshipToAdresses = AddressRealmProxy.insert(realm, shipToAdressesItem, cache);
        }
        shipToAdressesOsList.addRow(cacheItemIndexshipToAdresses);
      }
    }

    RealmList<Contact> contactsList = ((CustomerRealmProxyInterface) object).realmGet$contacts();
    if (contactsList != null) {
      // Contacts are appended to column C of the new row in source order, reusing any cached key.
      OsList contactsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.C);
      for (Contact contactsItem : contactsList) {
        Long cacheItemIndexcontacts = (Long) cache.get(contactsItem);
        if (cacheItemIndexcontacts == null) {
          cacheItemIndexcontacts = ContactRealmProxy.insert(realm, contactsItem, cache);
        }
        contactsOsList.addRow(cacheItemIndexcontacts);
      }
    }
    // The int values are widened to long for nativeSetLong.
    Table.nativeSetLong(tableNativePtr, columnInfo.D, rowIndex, ((CustomerRealmProxyInterface) object).realmGet$blockStatus(), false);
    // allowedVisibilityGroup is widened to long the same way as blockStatus.
    Table.nativeSetLong(tableNativePtr, columnInfo.E, rowIndex, ((CustomerRealmProxyInterface) object).realmGet$allowedVisibilityGroup(), false);

    RealmList<VisibilityGroup> allowedVisibilityGroupsList = ((CustomerRealmProxyInterface) object).realmGet$allowedVisibilityGroups();
    if (allowedVisibilityGroupsList != null) {
      // Column F is filled the same way; an item with a cached key is linked by that key.
      OsList allowedVisibilityGroupsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.F);
      for (VisibilityGroup allowedVisibilityGroupsItem : allowedVisibilityGroupsList) {
        Long cacheItemIndexallowedVisibilityGroups = (Long) cache.get(allowedVisibilityGroupsItem);
        if (cacheItemIndexallowedVisibilityGroups == null) {
          cacheItemIndexallowedVisibilityGroups = VisibilityGroupRealmProxy.insert(realm, allowedVisibilityGroupsItem, cache);
        }
        allowedVisibilityGroupsOsList.addRow(cacheItemIndexallowedVisibilityGroups);
      }
    }
    String realmGet$locationCode = ((CustomerRealmProxyInterface) object).realmGet$locationCode();
    if (realmGet$locationCode != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.G, rowIndex, realmGet$locationCode, false);
    }
    // The returned key is also the value now stored in the cache for object.
    return rowIndex;
  }

  /**
   * This is the batch form of insert() over an iterator. An object already in the cache is skipped, so
   * an object listed twice is written once.
   */
  public static void insert(Realm realm, Iterator objects, Map cache) {
    // The table, native pointer and column info are fetched once and reused for every object in
    // the batch.
    Table table = realm.getTable(Customer.class);
    long tableNativePtr = table.getNativePtr();
    CustomerColumnInfo columnInfo = (CustomerColumnInfo) realm.getSchema().getColumnInfo(Customer.class);
    long pkColumnIndex = columnInfo.e;
    Customer object = null;
    while (objects.hasNext()) {
      // Each element is cast to Customer, so an iterator holding another type fails here with
      // ClassCastException.
      object = (Customer) objects.next();
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        // A managed object of this Realm is recorded by its existing key without being written, so
        // a later repeat of it is skipped by containsKey.
        cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
        continue;
      }
      long rowIndex = -1L;
      String primaryKeyValue = ((CustomerRealmProxyInterface) object).realmGet$id();
      // A null id skips the search and goes straight to createRowWithPrimaryKey with a null key.
      if (primaryKeyValue != null) {
        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
      }
      if (rowIndex == -1L) {
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
      } else {
        // A duplicate id aborts the batch at this object; rows already written for earlier objects
        // in the loop are not removed by this method.
        Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
      }
      // The key is cached before the fields are written, so the containsKey check above skips this
      // object if the iterator yields it again.
      cache.put(object, rowIndex);
      String realmGet$name = ((CustomerRealmProxyInterface) object).realmGet$name();
      if (realmGet$name != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$name, false);
      }
      String realmGet$city = ((CustomerRealmProxyInterface) object).realmGet$city();
      if (realmGet$city != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$city, false);
      }
      String realmGet$contact = ((CustomerRealmProxyInterface) object).realmGet$contact();
      if (realmGet$contact != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$contact, false);
      }
      String realmGet$phoneNo = ((CustomerRealmProxyInterface) object).realmGet$phoneNo();
      if (realmGet$phoneNo != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$phoneNo, false);
      }
      String realmGet$postCode = ((CustomerRealmProxyInterface) object).realmGet$postCode();
      if (realmGet$postCode != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$postCode, false);
      }
      String realmGet$country = ((CustomerRealmProxyInterface) object).realmGet$country();
      if (realmGet$country != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$country, false);
      }
      String realmGet$address = ((CustomerRealmProxyInterface) object).realmGet$address();
      if (realmGet$address != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, realmGet$address, false);
      }
      // Primitive columns are always written, so every row in the batch gets a balance and a
      // creditLimitLCY.
      Table.nativeSetDouble(tableNativePtr, columnInfo.m, rowIndex, ((CustomerRealmProxyInterface) object).realmGet$balance(), false);
      String realmGet$paymentTermsCode = ((CustomerRealmProxyInterface) object).realmGet$paymentTermsCode();
      if (realmGet$paymentTermsCode != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.n, rowIndex, realmGet$paymentTermsCode, false);
      }
      String realmGet$vatRegistrationCode = ((CustomerRealmProxyInterface) object).realmGet$vatRegistrationCode();
      if (realmGet$vatRegistrationCode != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.o, rowIndex, realmGet$vatRegistrationCode, false);
      }
      String realmGet$priceGroup = ((CustomerRealmProxyInterface) object).realmGet$priceGroup();
      if (realmGet$priceGroup != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.p, rowIndex, realmGet$priceGroup, false);
      }
      String realmGet$discountGroup = ((CustomerRealmProxyInterface) object).realmGet$discountGroup();
      if (realmGet$discountGroup != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.q, rowIndex, realmGet$discountGroup, false);
      }
      Table.nativeSetDouble(tableNativePtr, columnInfo.r, rowIndex, ((CustomerRealmProxyInterface) object).realmGet$creditLimitLCY(), false);
      String realmGet$language = ((CustomerRealmProxyInterface) object).realmGet$language();
      if (realmGet$language != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.s, rowIndex, realmGet$language, false);
      }
      String realmGet$name2 = ((CustomerRealmProxyInterface) object).realmGet$name2();
      if (realmGet$name2 != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.t, rowIndex, realmGet$name2, false);
      }
      String realmGet$email = ((CustomerRealmProxyInterface) object).realmGet$email();
      if (realmGet$email != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.u, rowIndex, realmGet$email, false);
      }
      String realmGet$search = ((CustomerRealmProxyInterface) object).realmGet$search();
      if (realmGet$search != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.v, rowIndex, realmGet$search, false);
      }
      Boolean realmGet$isEuCustomer = ((CustomerRealmProxyInterface) object).realmGet$isEuCustomer();
      if (realmGet$isEuCustomer != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.w, rowIndex, realmGet$isEuCustomer, false);
      }
      String realmGet$salesPersonCode = ((CustomerRealmProxyInterface) object).realmGet$salesPersonCode();
      if (realmGet$salesPersonCode != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.x, rowIndex, realmGet$salesPersonCode, false);
      }
      Boolean realmGet$isDeleted = ((CustomerRealmProxyInterface) object).realmGet$isDeleted();
      if (realmGet$isDeleted != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.y, rowIndex, realmGet$isDeleted, false);
      }
      Double realmGet$minimumOrderAmount = ((CustomerRealmProxyInterface) object).realmGet$minimumOrderAmount();
      if (realmGet$minimumOrderAmount != null) {
        Table.nativeSetDouble(tableNativePtr, columnInfo.z, rowIndex, realmGet$minimumOrderAmount, false);
      }
      String realmGet$salesAreaCode = ((CustomerRealmProxyInterface) object).realmGet$salesAreaCode();
      if (realmGet$salesAreaCode != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.A, rowIndex, realmGet$salesAreaCode, false);
      }

      RealmList<Address> shipToAdressesList = ((CustomerRealmProxyInterface) object).realmGet$shipToAdresses();
      if (shipToAdressesList != null) {
        OsList shipToAdressesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.B);
        for (Address shipToAdressesItem : shipToAdressesList) {
          // The cache is shared by the whole batch, so any key already stored for this item
          // earlier in the call is reused here.
          Long cacheItemIndexshipToAdresses = (Long) cache.get(shipToAdressesItem);
          if (cacheItemIndexshipToAdresses == null) {
            cacheItemIndexshipToAdresses = AddressRealmProxy.insert(realm, shipToAdressesItem, cache);
          }
          shipToAdressesOsList.addRow(cacheItemIndexshipToAdresses);
        }
      }

      RealmList<Contact> contactsList = ((CustomerRealmProxyInterface) object).realmGet$contacts();
      if (contactsList != null) {
        OsList contactsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.C);
        for (Contact contactsItem : contactsList) {
          Long cacheItemIndexcontacts = (Long) cache.get(contactsItem);
          if (cacheItemIndexcontacts == null) {
            cacheItemIndexcontacts = ContactRealmProxy.insert(realm, contactsItem, cache);
          }
          contactsOsList.addRow(cacheItemIndexcontacts);
        }
      }
      Table.nativeSetLong(tableNativePtr, columnInfo.D, rowIndex, ((CustomerRealmProxyInterface) object).realmGet$blockStatus(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.E, rowIndex, ((CustomerRealmProxyInterface) object).realmGet$allowedVisibilityGroup(), false);

      RealmList<VisibilityGroup> allowedVisibilityGroupsList = ((CustomerRealmProxyInterface) object).realmGet$allowedVisibilityGroups();
      if (allowedVisibilityGroupsList != null) {
        OsList allowedVisibilityGroupsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.F);
        for (VisibilityGroup allowedVisibilityGroupsItem : allowedVisibilityGroupsList) {
          Long cacheItemIndexallowedVisibilityGroups = (Long) cache.get(allowedVisibilityGroupsItem);
          if (cacheItemIndexallowedVisibilityGroups == null) {
            cacheItemIndexallowedVisibilityGroups = VisibilityGroupRealmProxy.insert(realm, allowedVisibilityGroupsItem, cache);
          }
          allowedVisibilityGroupsOsList.addRow(cacheItemIndexallowedVisibilityGroups);
        }
      }
      String realmGet$locationCode = ((CustomerRealmProxyInterface) object).realmGet$locationCode();
      if (realmGet$locationCode != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.G, rowIndex, realmGet$locationCode, false);
      }
    }
  }

  /**
   * This is the insert-or-update form of insert(). An existing row with the same id is reused with no
   * Table.throwDuplicatePrimaryKeyException call. Null fields are written as null, so they clear stored values, and each list is
   * made to match the source list.
   */
  public static long insertOrUpdate(Realm realm, Customer object, Map cache) {
    // A managed object of this Realm is returned by its key without any write, exactly as insert()
    // does.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
    }
    Table table = realm.getTable(Customer.class);
    long tableNativePtr = table.getNativePtr();
    CustomerColumnInfo columnInfo = (CustomerColumnInfo) realm.getSchema().getColumnInfo(Customer.class);
    long pkColumnIndex = columnInfo.e;
    String primaryKeyValue = ((CustomerRealmProxyInterface) object).realmGet$id();
    long rowIndex = -1L;
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    // An existing row with this id is overwritten here instead of being reported.
    if (rowIndex == -1L) {
      // Unlike insert(), there is no duplicate check: a found row is reused and every column below
      // is overwritten.
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    }
    cache.put(object, rowIndex);
    String realmGet$name = ((CustomerRealmProxyInterface) object).realmGet$name();
    if (realmGet$name != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$name, false);
    } else {
      // Writing null clears a value the row held before, which insert() would leave in place; for
      // a new row it simply records null.
      Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
    }
    String realmGet$city = ((CustomerRealmProxyInterface) object).realmGet$city();
    if (realmGet$city != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$city, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
    }
    String realmGet$contact = ((CustomerRealmProxyInterface) object).realmGet$contact();
    if (realmGet$contact != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$contact, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.h, rowIndex, false);
    }
    String realmGet$phoneNo = ((CustomerRealmProxyInterface) object).realmGet$phoneNo();
    if (realmGet$phoneNo != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$phoneNo, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.i, rowIndex, false);
    }
    String realmGet$postCode = ((CustomerRealmProxyInterface) object).realmGet$postCode();
    if (realmGet$postCode != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$postCode, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.j, rowIndex, false);
    }
    String realmGet$country = ((CustomerRealmProxyInterface) object).realmGet$country();
    if (realmGet$country != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$country, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.k, rowIndex, false);
    }
    String realmGet$address = ((CustomerRealmProxyInterface) object).realmGet$address();
    if (realmGet$address != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, realmGet$address, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.l, rowIndex, false);
    }
    // Primitive doubles are written unconditionally, as in insert().
    Table.nativeSetDouble(tableNativePtr, columnInfo.m, rowIndex, ((CustomerRealmProxyInterface) object).realmGet$balance(), false);
    String realmGet$paymentTermsCode = ((CustomerRealmProxyInterface) object).realmGet$paymentTermsCode();
    if (realmGet$paymentTermsCode != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.n, rowIndex, realmGet$paymentTermsCode, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.n, rowIndex, false);
    }
    String realmGet$vatRegistrationCode = ((CustomerRealmProxyInterface) object).realmGet$vatRegistrationCode();
    if (realmGet$vatRegistrationCode != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.o, rowIndex, realmGet$vatRegistrationCode, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.o, rowIndex, false);
    }
    String realmGet$priceGroup = ((CustomerRealmProxyInterface) object).realmGet$priceGroup();
    if (realmGet$priceGroup != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.p, rowIndex, realmGet$priceGroup, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.p, rowIndex, false);
    }
    String realmGet$discountGroup = ((CustomerRealmProxyInterface) object).realmGet$discountGroup();
    if (realmGet$discountGroup != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.q, rowIndex, realmGet$discountGroup, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.q, rowIndex, false);
    }
    Table.nativeSetDouble(tableNativePtr, columnInfo.r, rowIndex, ((CustomerRealmProxyInterface) object).realmGet$creditLimitLCY(), false);
    String realmGet$language = ((CustomerRealmProxyInterface) object).realmGet$language();
    if (realmGet$language != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.s, rowIndex, realmGet$language, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.s, rowIndex, false);
    }
    String realmGet$name2 = ((CustomerRealmProxyInterface) object).realmGet$name2();
    if (realmGet$name2 != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.t, rowIndex, realmGet$name2, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.t, rowIndex, false);
    }
    String realmGet$email = ((CustomerRealmProxyInterface) object).realmGet$email();
    if (realmGet$email != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.u, rowIndex, realmGet$email, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.u, rowIndex, false);
    }
    String realmGet$search = ((CustomerRealmProxyInterface) object).realmGet$search();
    if (realmGet$search != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.v, rowIndex, realmGet$search, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.v, rowIndex, false);
    }
    Boolean realmGet$isEuCustomer = ((CustomerRealmProxyInterface) object).realmGet$isEuCustomer();
    if (realmGet$isEuCustomer != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.w, rowIndex, realmGet$isEuCustomer, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.w, rowIndex, false);
    }
    String realmGet$salesPersonCode = ((CustomerRealmProxyInterface) object).realmGet$salesPersonCode();
    if (realmGet$salesPersonCode != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.x, rowIndex, realmGet$salesPersonCode, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.x, rowIndex, false);
    }
    Boolean realmGet$isDeleted = ((CustomerRealmProxyInterface) object).realmGet$isDeleted();
    if (realmGet$isDeleted != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.y, rowIndex, realmGet$isDeleted, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.y, rowIndex, false);
    }
    Double realmGet$minimumOrderAmount = ((CustomerRealmProxyInterface) object).realmGet$minimumOrderAmount();
    if (realmGet$minimumOrderAmount != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.z, rowIndex, realmGet$minimumOrderAmount, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.z, rowIndex, false);
    }
    String realmGet$salesAreaCode = ((CustomerRealmProxyInterface) object).realmGet$salesAreaCode();
    if (realmGet$salesAreaCode != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.A, rowIndex, realmGet$salesAreaCode, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.A, rowIndex, false);
    }

    // Any length other than the stored one clears the links first, including a null source list.
    // Example: 2 stored links and 3 new items give a clear and 3 appends; a null source list
    // leaves the stored list empty.
    OsList shipToAdressesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.B);
    // The stored list is opened before the source list is read, so their lengths can be compared
    // to choose between overwriting and rebuilding.
    RealmList<Address> shipToAdressesList = ((CustomerRealmProxyInterface) object).realmGet$shipToAdresses();
    if (shipToAdressesList != null && shipToAdressesList.size() == shipToAdressesOsList.size()) {
      // Lists of equal length are updated element by element
      int objectCount = shipToAdressesList.size();
      for (int i = 0; i < objectCount; i++) {
        Address shipToAdressesItem = shipToAdressesList.get(i);
        Long cacheItemIndexshipToAdresses = (Long) cache.get(shipToAdressesItem);
        if (cacheItemIndexshipToAdresses == null) {
          // Nested items go through AddressRealmProxy.insertOrUpdate rather than insert, matching
          // this method's update behaviour for the parent row.
          cacheItemIndexshipToAdresses = AddressRealmProxy.insertOrUpdate(realm, shipToAdressesItem, cache);
        }
        // setRow overwrites slot i in place; with 3 stored links and 3 source items, slots 0, 1
        // and 2 are rewritten and the length stays 3.
        shipToAdressesOsList.setRow(i, cacheItemIndexshipToAdresses);
      }
    } else {
      // removeAll empties the stored list before appending, so 3 stored links and 1 source item
      // end as a single link.
      shipToAdressesOsList.removeAll();
      if (shipToAdressesList != null) {
        for (Address shipToAdressesItem : shipToAdressesList) {
          Long cacheItemIndexshipToAdresses = (Long) cache.get(shipToAdressesItem);
          if (cacheItemIndexshipToAdresses == null) {
            cacheItemIndexshipToAdresses = AddressRealmProxy.insertOrUpdate(realm, shipToAdressesItem, cache);
          }
          shipToAdressesOsList.addRow(cacheItemIndexshipToAdresses);
        }
      }
    }

    OsList contactsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.C);
    RealmList<Contact> contactsList = ((CustomerRealmProxyInterface) object).realmGet$contacts();
    // Contacts follow the same two paths: equal lengths overwrite slot by slot, and any other
    // length or a null source clears and refills.
    if (contactsList != null && contactsList.size() == contactsOsList.size()) {
      // Lists of equal length are updated element by element
      int objectCount = contactsList.size();
      for (int i = 0; i < objectCount; i++) {
        Contact contactsItem = contactsList.get(i);
        Long cacheItemIndexcontacts = (Long) cache.get(contactsItem);
        if (cacheItemIndexcontacts == null) {
          cacheItemIndexcontacts = ContactRealmProxy.insertOrUpdate(realm, contactsItem, cache);
        }
        contactsOsList.setRow(i, cacheItemIndexcontacts);
      }
    } else {
      contactsOsList.removeAll();
      if (contactsList != null) {
        for (Contact contactsItem : contactsList) {
          Long cacheItemIndexcontacts = (Long) cache.get(contactsItem);
          if (cacheItemIndexcontacts == null) {
            cacheItemIndexcontacts = ContactRealmProxy.insertOrUpdate(realm, contactsItem, cache);
          }
          contactsOsList.addRow(cacheItemIndexcontacts);
        }
      }
    }
    // The two int columns are always written; there is no null case for them.
    Table.nativeSetLong(tableNativePtr, columnInfo.D, rowIndex, ((CustomerRealmProxyInterface) object).realmGet$blockStatus(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.E, rowIndex, ((CustomerRealmProxyInterface) object).realmGet$allowedVisibilityGroup(), false);

    // The allowedVisibilityGroups list in column F is matched to the source the same way as the
    // two lists above.
    OsList allowedVisibilityGroupsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.F);
    RealmList<VisibilityGroup> allowedVisibilityGroupsList = ((CustomerRealmProxyInterface) object).realmGet$allowedVisibilityGroups();
    if (allowedVisibilityGroupsList != null && allowedVisibilityGroupsList.size() == allowedVisibilityGroupsOsList.size()) {
      // Lists of equal length are updated element by element
      int objectCount = allowedVisibilityGroupsList.size();
      for (int i = 0; i < objectCount; i++) {
        VisibilityGroup allowedVisibilityGroupsItem = allowedVisibilityGroupsList.get(i);
        Long cacheItemIndexallowedVisibilityGroups = (Long) cache.get(allowedVisibilityGroupsItem);
        if (cacheItemIndexallowedVisibilityGroups == null) {
          cacheItemIndexallowedVisibilityGroups = VisibilityGroupRealmProxy.insertOrUpdate(realm, allowedVisibilityGroupsItem, cache);
        }
        allowedVisibilityGroupsOsList.setRow(i, cacheItemIndexallowedVisibilityGroups);
      }
    } else {
      allowedVisibilityGroupsOsList.removeAll();
      if (allowedVisibilityGroupsList != null) {
        for (VisibilityGroup allowedVisibilityGroupsItem : allowedVisibilityGroupsList) {
          Long cacheItemIndexallowedVisibilityGroups = (Long) cache.get(allowedVisibilityGroupsItem);
          if (cacheItemIndexallowedVisibilityGroups == null) {
            cacheItemIndexallowedVisibilityGroups = VisibilityGroupRealmProxy.insertOrUpdate(realm, allowedVisibilityGroupsItem, cache);
          }
          allowedVisibilityGroupsOsList.addRow(cacheItemIndexallowedVisibilityGroups);
        }
      }
    }
    String realmGet$locationCode = ((CustomerRealmProxyInterface) object).realmGet$locationCode();
    if (realmGet$locationCode != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.G, rowIndex, realmGet$locationCode, false);
    } else {
      // A null locationCode clears column G.
      Table.nativeSetNull(tableNativePtr, columnInfo.G, rowIndex, false);
    }
    // The key returned is the existing row's when the id was found, or the new row's otherwise.
    return rowIndex;
  }

  /**
   * This is the batch form of insertOrUpdate(). Objects already in the cache are skipped, so each distinct
   * object is written once per call, and the same table, pointer and column info serve every
   * object.
   */
  public static void insertOrUpdate(Realm realm, Iterator objects, Map cache) {
    // The table, pointer and column info are read once for the whole batch.
    Table table = realm.getTable(Customer.class);
    long tableNativePtr = table.getNativePtr();
    CustomerColumnInfo columnInfo = (CustomerColumnInfo) realm.getSchema().getColumnInfo(Customer.class);
    long pkColumnIndex = columnInfo.e;
    Customer object = null;
    while (objects.hasNext()) {
      object = (Customer) objects.next();
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
        continue;
      }
      long rowIndex = -1L;
      String primaryKeyValue = ((CustomerRealmProxyInterface) object).realmGet$id();
      if (primaryKeyValue != null) {
        // Unlike the batch insert(), two distinct objects with the same id both land on one row,
        // so the later one in the iterator decides its final values; with ids A, A the second
        // overwrites the first.
        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
      }
      if (rowIndex == -1L) {
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
      }
      // The cache entry maps this object to its row key for the rest of the batch, so the
      // containsKey check skips any repeat of the same object.
      cache.put(object, rowIndex);
      String realmGet$name = ((CustomerRealmProxyInterface) object).realmGet$name();
      if (realmGet$name != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$name, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
      }
      String realmGet$city = ((CustomerRealmProxyInterface) object).realmGet$city();
      if (realmGet$city != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$city, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
      }
      String realmGet$contact = ((CustomerRealmProxyInterface) object).realmGet$contact();
      if (realmGet$contact != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$contact, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.h, rowIndex, false);
      }
      String realmGet$phoneNo = ((CustomerRealmProxyInterface) object).realmGet$phoneNo();
      if (realmGet$phoneNo != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$phoneNo, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.i, rowIndex, false);
      }
      String realmGet$postCode = ((CustomerRealmProxyInterface) object).realmGet$postCode();
      if (realmGet$postCode != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$postCode, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.j, rowIndex, false);
      }
      String realmGet$country = ((CustomerRealmProxyInterface) object).realmGet$country();
      if (realmGet$country != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$country, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.k, rowIndex, false);
      }
      String realmGet$address = ((CustomerRealmProxyInterface) object).realmGet$address();
      if (realmGet$address != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, realmGet$address, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.l, rowIndex, false);
      }
      Table.nativeSetDouble(tableNativePtr, columnInfo.m, rowIndex, ((CustomerRealmProxyInterface) object).realmGet$balance(), false);
      String realmGet$paymentTermsCode = ((CustomerRealmProxyInterface) object).realmGet$paymentTermsCode();
      if (realmGet$paymentTermsCode != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.n, rowIndex, realmGet$paymentTermsCode, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.n, rowIndex, false);
      }
      String realmGet$vatRegistrationCode = ((CustomerRealmProxyInterface) object).realmGet$vatRegistrationCode();
      if (realmGet$vatRegistrationCode != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.o, rowIndex, realmGet$vatRegistrationCode, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.o, rowIndex, false);
      }
      String realmGet$priceGroup = ((CustomerRealmProxyInterface) object).realmGet$priceGroup();
      if (realmGet$priceGroup != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.p, rowIndex, realmGet$priceGroup, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.p, rowIndex, false);
      }
      String realmGet$discountGroup = ((CustomerRealmProxyInterface) object).realmGet$discountGroup();
      if (realmGet$discountGroup != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.q, rowIndex, realmGet$discountGroup, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.q, rowIndex, false);
      }
      Table.nativeSetDouble(tableNativePtr, columnInfo.r, rowIndex, ((CustomerRealmProxyInterface) object).realmGet$creditLimitLCY(), false);
      String realmGet$language = ((CustomerRealmProxyInterface) object).realmGet$language();
      if (realmGet$language != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.s, rowIndex, realmGet$language, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.s, rowIndex, false);
      }
      String realmGet$name2 = ((CustomerRealmProxyInterface) object).realmGet$name2();
      if (realmGet$name2 != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.t, rowIndex, realmGet$name2, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.t, rowIndex, false);
      }
      String realmGet$email = ((CustomerRealmProxyInterface) object).realmGet$email();
      if (realmGet$email != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.u, rowIndex, realmGet$email, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.u, rowIndex, false);
      }
      String realmGet$search = ((CustomerRealmProxyInterface) object).realmGet$search();
      if (realmGet$search != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.v, rowIndex, realmGet$search, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.v, rowIndex, false);
      }
      Boolean realmGet$isEuCustomer = ((CustomerRealmProxyInterface) object).realmGet$isEuCustomer();
      if (realmGet$isEuCustomer != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.w, rowIndex, realmGet$isEuCustomer, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.w, rowIndex, false);
      }
      String realmGet$salesPersonCode = ((CustomerRealmProxyInterface) object).realmGet$salesPersonCode();
      if (realmGet$salesPersonCode != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.x, rowIndex, realmGet$salesPersonCode, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.x, rowIndex, false);
      }
      Boolean realmGet$isDeleted = ((CustomerRealmProxyInterface) object).realmGet$isDeleted();
      if (realmGet$isDeleted != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.y, rowIndex, realmGet$isDeleted, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.y, rowIndex, false);
      }
      Double realmGet$minimumOrderAmount = ((CustomerRealmProxyInterface) object).realmGet$minimumOrderAmount();
      if (realmGet$minimumOrderAmount != null) {
        Table.nativeSetDouble(tableNativePtr, columnInfo.z, rowIndex, realmGet$minimumOrderAmount, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.z, rowIndex, false);
      }
      String realmGet$salesAreaCode = ((CustomerRealmProxyInterface) object).realmGet$salesAreaCode();
      if (realmGet$salesAreaCode != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.A, rowIndex, realmGet$salesAreaCode, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.A, rowIndex, false);
      }

      // Each object's list is opened on its own row before the lengths are compared.
      OsList shipToAdressesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.B);
      RealmList<Address> shipToAdressesList = ((CustomerRealmProxyInterface) object).realmGet$shipToAdresses();
      if (shipToAdressesList != null && shipToAdressesList.size() == shipToAdressesOsList.size()) {
        // Lists of equal length are updated element by element
        int objectCount = shipToAdressesList.size();
        for (int i = 0; i < objectCount; i++) {
          Address shipToAdressesItem = shipToAdressesList.get(i);
          Long cacheItemIndexshipToAdresses = (Long) cache.get(shipToAdressesItem);
          if (cacheItemIndexshipToAdresses == null) {
            cacheItemIndexshipToAdresses = AddressRealmProxy.insertOrUpdate(realm, shipToAdressesItem, cache);
          }
          shipToAdressesOsList.setRow(i, cacheItemIndexshipToAdresses);
        }
      } else {
        shipToAdressesOsList.removeAll();
        if (shipToAdressesList != null) {
          for (Address shipToAdressesItem : shipToAdressesList) {
            Long cacheItemIndexshipToAdresses = (Long) cache.get(shipToAdressesItem);
            if (cacheItemIndexshipToAdresses == null) {
              cacheItemIndexshipToAdresses = AddressRealmProxy.insertOrUpdate(realm, shipToAdressesItem, cache);
            }
            shipToAdressesOsList.addRow(cacheItemIndexshipToAdresses);
          }
        }
      }

      OsList contactsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.C);
      RealmList<Contact> contactsList = ((CustomerRealmProxyInterface) object).realmGet$contacts();
      if (contactsList != null && contactsList.size() == contactsOsList.size()) {
        // Lists of equal length are updated element by element
        int objectCount = contactsList.size();
        for (int i = 0; i < objectCount; i++) {
          Contact contactsItem = contactsList.get(i);
          Long cacheItemIndexcontacts = (Long) cache.get(contactsItem);
          if (cacheItemIndexcontacts == null) {
            cacheItemIndexcontacts = ContactRealmProxy.insertOrUpdate(realm, contactsItem, cache);
          }
          contactsOsList.setRow(i, cacheItemIndexcontacts);
        }
      } else {
        contactsOsList.removeAll();
        if (contactsList != null) {
          for (Contact contactsItem : contactsList) {
            Long cacheItemIndexcontacts = (Long) cache.get(contactsItem);
            if (cacheItemIndexcontacts == null) {
              cacheItemIndexcontacts = ContactRealmProxy.insertOrUpdate(realm, contactsItem, cache);
            }
            contactsOsList.addRow(cacheItemIndexcontacts);
          }
        }
      }
      Table.nativeSetLong(tableNativePtr, columnInfo.D, rowIndex, ((CustomerRealmProxyInterface) object).realmGet$blockStatus(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.E, rowIndex, ((CustomerRealmProxyInterface) object).realmGet$allowedVisibilityGroup(), false);

      OsList allowedVisibilityGroupsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.F);
      RealmList<VisibilityGroup> allowedVisibilityGroupsList = ((CustomerRealmProxyInterface) object).realmGet$allowedVisibilityGroups();
      if (allowedVisibilityGroupsList != null && allowedVisibilityGroupsList.size() == allowedVisibilityGroupsOsList.size()) {
        // Lists of equal length are updated element by element
        int objectCount = allowedVisibilityGroupsList.size();
        for (int i = 0; i < objectCount; i++) {
          VisibilityGroup allowedVisibilityGroupsItem = allowedVisibilityGroupsList.get(i);
          Long cacheItemIndexallowedVisibilityGroups = (Long) cache.get(allowedVisibilityGroupsItem);
          if (cacheItemIndexallowedVisibilityGroups == null) {
            cacheItemIndexallowedVisibilityGroups = VisibilityGroupRealmProxy.insertOrUpdate(realm, allowedVisibilityGroupsItem, cache);
          }
          allowedVisibilityGroupsOsList.setRow(i, cacheItemIndexallowedVisibilityGroups);
        }
      } else {
        allowedVisibilityGroupsOsList.removeAll();
        if (allowedVisibilityGroupsList != null) {
          for (VisibilityGroup allowedVisibilityGroupsItem : allowedVisibilityGroupsList) {
            Long cacheItemIndexallowedVisibilityGroups = (Long) cache.get(allowedVisibilityGroupsItem);
            if (cacheItemIndexallowedVisibilityGroups == null) {
              cacheItemIndexallowedVisibilityGroups = VisibilityGroupRealmProxy.insertOrUpdate(realm, allowedVisibilityGroupsItem, cache);
            }
            allowedVisibilityGroupsOsList.addRow(cacheItemIndexallowedVisibilityGroups);
          }
        }
      }
      String realmGet$locationCode = ((CustomerRealmProxyInterface) object).realmGet$locationCode();
      if (realmGet$locationCode != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.G, rowIndex, realmGet$locationCode, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.G, rowIndex, false);
      }
    }
  }

  /**
   * This makes an unmanaged copy of realmObject, going down at most maxDepth list levels. It
   * returns null for a null object or when currentDepth exceeds maxDepth. Example: with maxDepth
   * 0, the scalars are copied and all three lists are set to null; with maxDepth 1, the lists are
   * copied and their items are copied at depth 1.
   */
  public static Customer createDetachedCopy(Customer realmObject, int currentDepth, int maxDepth, Map cache) {
    // currentDepth above maxDepth gives null, while equal depth still copies the scalars; with
    // maxDepth 1, a call at depth 1 copies scalars and nulls the lists, and one at depth 2 returns
    // null.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    // A cache entry holds the copy together with the depth at which it was made.
    CacheData<RealmModel> cachedObject = (CacheData<RealmModel>) cache.get(realmObject);
    Customer unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new Customer();
      // The copy is cached before its fields are filled, so a path that leads back to realmObject
      // during the list copies below returns this same instance.
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        // A copy already made at a depth at least as shallow is returned as is; made at depth 1,
        // it is reused when reached again at depth 1 or 3.
        return (Customer) cachedObject.object;
      } else {
        // The same instance is refilled at the smaller depth. This lets lists that were cut off on
        // the first visit be copied, and every earlier reference sees the result.
        unmanagedObject = (Customer) cachedObject.object;
        cachedObject.minDepth = currentDepth;
      }
    }
    Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
    ((CustomerRealmProxyInterface) unmanagedObject).realmSet$id(((CustomerRealmProxyInterface) realmObject).realmGet$id());
    ((CustomerRealmProxyInterface) unmanagedObject).realmSet$name(((CustomerRealmProxyInterface) realmObject).realmGet$name());
    ((CustomerRealmProxyInterface) unmanagedObject).realmSet$city(((CustomerRealmProxyInterface) realmObject).realmGet$city());
    ((CustomerRealmProxyInterface) unmanagedObject).realmSet$contact(((CustomerRealmProxyInterface) realmObject).realmGet$contact());
    ((CustomerRealmProxyInterface) unmanagedObject).realmSet$phoneNo(((CustomerRealmProxyInterface) realmObject).realmGet$phoneNo());
    ((CustomerRealmProxyInterface) unmanagedObject).realmSet$postCode(((CustomerRealmProxyInterface) realmObject).realmGet$postCode());
    ((CustomerRealmProxyInterface) unmanagedObject).realmSet$country(((CustomerRealmProxyInterface) realmObject).realmGet$country());
    ((CustomerRealmProxyInterface) unmanagedObject).realmSet$address(((CustomerRealmProxyInterface) realmObject).realmGet$address());
    ((CustomerRealmProxyInterface) unmanagedObject).realmSet$balance(((CustomerRealmProxyInterface) realmObject).realmGet$balance());
    ((CustomerRealmProxyInterface) unmanagedObject).realmSet$paymentTermsCode(((CustomerRealmProxyInterface) realmObject).realmGet$paymentTermsCode());
    ((CustomerRealmProxyInterface) unmanagedObject).realmSet$vatRegistrationCode(((CustomerRealmProxyInterface) realmObject).realmGet$vatRegistrationCode());
    ((CustomerRealmProxyInterface) unmanagedObject).realmSet$priceGroup(((CustomerRealmProxyInterface) realmObject).realmGet$priceGroup());
    ((CustomerRealmProxyInterface) unmanagedObject).realmSet$discountGroup(((CustomerRealmProxyInterface) realmObject).realmGet$discountGroup());
    ((CustomerRealmProxyInterface) unmanagedObject).realmSet$creditLimitLCY(((CustomerRealmProxyInterface) realmObject).realmGet$creditLimitLCY());
    ((CustomerRealmProxyInterface) unmanagedObject).realmSet$language(((CustomerRealmProxyInterface) realmObject).realmGet$language());
    ((CustomerRealmProxyInterface) unmanagedObject).realmSet$name2(((CustomerRealmProxyInterface) realmObject).realmGet$name2());
    ((CustomerRealmProxyInterface) unmanagedObject).realmSet$email(((CustomerRealmProxyInterface) realmObject).realmGet$email());
    ((CustomerRealmProxyInterface) unmanagedObject).realmSet$search(((CustomerRealmProxyInterface) realmObject).realmGet$search());
    ((CustomerRealmProxyInterface) unmanagedObject).realmSet$isEuCustomer(((CustomerRealmProxyInterface) realmObject).realmGet$isEuCustomer());
    ((CustomerRealmProxyInterface) unmanagedObject).realmSet$salesPersonCode(((CustomerRealmProxyInterface) realmObject).realmGet$salesPersonCode());
    ((CustomerRealmProxyInterface) unmanagedObject).realmSet$isDeleted(((CustomerRealmProxyInterface) realmObject).realmGet$isDeleted());
    ((CustomerRealmProxyInterface) unmanagedObject).realmSet$minimumOrderAmount(((CustomerRealmProxyInterface) realmObject).realmGet$minimumOrderAmount());
    ((CustomerRealmProxyInterface) unmanagedObject).realmSet$salesAreaCode(((CustomerRealmProxyInterface) realmObject).realmGet$salesAreaCode());

    // Deep copy of shipToAdresses
    if (currentDepth == maxDepth) {
      // A null list, not an empty one, marks a list that was cut off by the depth limit.
      ((CustomerRealmProxyInterface) unmanagedObject).realmSet$shipToAdresses(null);
    } else {
      // A fresh unmanaged RealmList replaces any list on the copy, so a cached copy refilled at a
      // smaller depth gets its list rebuilt from scratch rather than appended to.
      RealmList<Address> managedshipToAdressesList = ((CustomerRealmProxyInterface) realmObject).realmGet$shipToAdresses();
      RealmList<Address> unmanagedshipToAdressesList = new RealmList<Address>();
      ((CustomerRealmProxyInterface) unmanagedObject).realmSet$shipToAdresses(unmanagedshipToAdressesList);
      // Items are copied one level deeper; with currentDepth 0 and maxDepth 2, each Address is
      // copied with depth 1.
      int nextDepth = currentDepth + 1;
      int size = managedshipToAdressesList.size();
      for (int i = 0; i < size; i++) {
        // currentDepth is below maxDepth on this branch, so nextDepth never exceeds it; a null
        // item would still come back as null and be added as such.
        Address item = AddressRealmProxy.createDetachedCopy(managedshipToAdressesList.get(i), nextDepth, maxDepth, cache);
        unmanagedshipToAdressesList.add(item);
      }
    }

    // Deep copy of contacts
    if (currentDepth == maxDepth) {
      ((CustomerRealmProxyInterface) unmanagedObject).realmSet$contacts(null);
    } else {
      // contacts are copied the same way, each item one level deeper.
      RealmList<Contact> managedcontactsList = ((CustomerRealmProxyInterface) realmObject).realmGet$contacts();
      RealmList<Contact> unmanagedcontactsList = new RealmList<Contact>();
      ((CustomerRealmProxyInterface) unmanagedObject).realmSet$contacts(unmanagedcontactsList);
      int nextDepth = currentDepth + 1;
      int size = managedcontactsList.size();
      for (int i = 0; i < size; i++) {
        Contact item = ContactRealmProxy.createDetachedCopy(managedcontactsList.get(i), nextDepth, maxDepth, cache);
        unmanagedcontactsList.add(item);
      }
    }
    ((CustomerRealmProxyInterface) unmanagedObject).realmSet$blockStatus(((CustomerRealmProxyInterface) realmObject).realmGet$blockStatus());
    ((CustomerRealmProxyInterface) unmanagedObject).realmSet$allowedVisibilityGroup(((CustomerRealmProxyInterface) realmObject).realmGet$allowedVisibilityGroup());

    // Deep copy of allowedVisibilityGroups
    if (currentDepth == maxDepth) {
      ((CustomerRealmProxyInterface) unmanagedObject).realmSet$allowedVisibilityGroups(null);
    } else {
      // allowedVisibilityGroups is copied like the two lists above; blockStatus and
      // allowedVisibilityGroup were copied just before it.
      RealmList<VisibilityGroup> managedallowedVisibilityGroupsList = ((CustomerRealmProxyInterface) realmObject).realmGet$allowedVisibilityGroups();
      RealmList<VisibilityGroup> unmanagedallowedVisibilityGroupsList = new RealmList<VisibilityGroup>();
      ((CustomerRealmProxyInterface) unmanagedObject).realmSet$allowedVisibilityGroups(unmanagedallowedVisibilityGroupsList);
      int nextDepth = currentDepth + 1;
      int size = managedallowedVisibilityGroupsList.size();
      for (int i = 0; i < size; i++) {
        VisibilityGroup item = VisibilityGroupRealmProxy.createDetachedCopy(managedallowedVisibilityGroupsList.get(i), nextDepth, maxDepth, cache);
        unmanagedallowedVisibilityGroupsList.add(item);
      }
    }
    ((CustomerRealmProxyInterface) unmanagedObject).realmSet$locationCode(((CustomerRealmProxyInterface) realmObject).realmGet$locationCode());
    // The instance returned is the one in the cache, so every reference to realmObject within one
    // call shares this copy.
    return unmanagedObject;
  }

  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    // An invalid object prints as "Invalid object" without any field being read.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder();
    // The output is one line of {name:value} pairs; a Customer with id C1 and no name starts
    // Customer = proxy[{id:C1},{name:null}, and so on to locationCode.
    stringBuilder.append("Customer = proxy[");
    stringBuilder.append("{id:");
    // id is appended without a null test; StringBuilder prints a null id as null.
    stringBuilder.append(realmGet$id());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{name:");
    stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{city:");
    stringBuilder.append(realmGet$city() != null ? realmGet$city() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{contact:");
    stringBuilder.append(realmGet$contact() != null ? realmGet$contact() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{phoneNo:");
    stringBuilder.append(realmGet$phoneNo() != null ? realmGet$phoneNo() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{postCode:");
    stringBuilder.append(realmGet$postCode() != null ? realmGet$postCode() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{country:");
    stringBuilder.append(realmGet$country() != null ? realmGet$country() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{address:");
    stringBuilder.append(realmGet$address() != null ? realmGet$address() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{balance:");
    // balance and creditLimitLCY are primitives and are appended directly through
    // StringBuilder.append(double), so 12.5 prints as 12.5.
    stringBuilder.append(realmGet$balance());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{paymentTermsCode:");
    stringBuilder.append(realmGet$paymentTermsCode() != null ? realmGet$paymentTermsCode() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{vatRegistrationCode:");
    stringBuilder.append(realmGet$vatRegistrationCode() != null ? realmGet$vatRegistrationCode() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{priceGroup:");
    // priceGroup and discountGroup are appended without a null check. StringBuilder prints a null
    // String as "null" either way.
    stringBuilder.append(realmGet$priceGroup());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{discountGroup:");
    stringBuilder.append(realmGet$discountGroup());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{creditLimitLCY:");
    stringBuilder.append(realmGet$creditLimitLCY());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{language:");
    stringBuilder.append(realmGet$language() != null ? realmGet$language() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{name2:");
    stringBuilder.append(realmGet$name2() != null ? realmGet$name2() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{email:");
    stringBuilder.append(realmGet$email() != null ? realmGet$email() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{search:");
    stringBuilder.append(realmGet$search() != null ? realmGet$search() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isEuCustomer:");
    // The boxed Boolean is appended as an object, so it prints as true or false, or as the text
    // null when the cell is null.
    stringBuilder.append(realmGet$isEuCustomer() != null ? realmGet$isEuCustomer() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{salesPersonCode:");
    stringBuilder.append(realmGet$salesPersonCode() != null ? realmGet$salesPersonCode() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isDeleted:");
    stringBuilder.append(realmGet$isDeleted() != null ? realmGet$isDeleted() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{minimumOrderAmount:");
    stringBuilder.append(realmGet$minimumOrderAmount() != null ? realmGet$minimumOrderAmount() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{salesAreaCode:");
    stringBuilder.append(realmGet$salesAreaCode() != null ? realmGet$salesAreaCode() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{shipToAdresses:");
    // Lists are shown only by size, for example RealmList<Address>[2].
    stringBuilder.append("RealmList<Address>[").append(realmGet$shipToAdresses().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{contacts:");
    // contacts is shown only by its size too; reading the size builds the cached list wrapper if
    // it does not exist yet.
    stringBuilder.append("RealmList<Contact>[").append(realmGet$contacts().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{blockStatus:");
    // The int properties print as plain numbers, after the narrowing cast in their getters.
    stringBuilder.append(realmGet$blockStatus());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{allowedVisibilityGroup:");
    stringBuilder.append(realmGet$allowedVisibilityGroup());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{allowedVisibilityGroups:");
    stringBuilder.append("RealmList<VisibilityGroup>[").append(realmGet$allowedVisibilityGroups().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{locationCode:");
    stringBuilder.append(realmGet$locationCode() != null ? realmGet$locationCode() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    // Each pair is closed with } and followed by a comma except the last, and the whole string
    // ends with ].
    return stringBuilder.toString();
  }

  /**
   * The hash uses the same path, table name and row key that equals() compares. equals() also
   * checks isFrozen() and the version, which the hash leaves out, so equal proxies always get the same
   * hash.
   */
  @Override
  public int hashCode() {
    // b must already be set; a proxy whose context was never injected throws NullPointerException
    // here.
    String realmName = b.getRealm$realm().getPath();
    // The table name keeps rows with the same key in different tables from feeding the same inputs
    // into the hash.
    String tableName = b.getRow$realm().getTable().getName();
    long rowIndex = b.getRow$realm().getObjectKey();

    // 17 and 31 are the common seed and multiplier for combining field hashes into one int.
    int result = 17;
    // With null path and table name the first two steps add 0, so row 5 gives 17*31*31*31 + 5 =
    // 506452.
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // The row key is folded into 32 bits. For example, row 5 gives 5, and row 4294967296 gives 1,
    // because the high word 1 is XORed into the low word 0.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Two proxies are equal only when their Realms have the same path, the same isFrozen() value and the
   * same version ID taken from sharedRealm, and they point at the same table and row. The getClass() check
   * means a plain Customer is never equal to a proxy, even when the id matches.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    CustomerRealmProxy aCustomer = (CustomerRealmProxy)o;

    // Both proxies need their state set; comparing a proxy whose context was never injected throws
    // NullPointerException.
    BaseRealm otherRealm = aCustomer.b.getRealm$realm();
    BaseRealm thisRealm = b.getRealm$realm();
    // Realms are compared by path, not by instance, so two instances with the same path pass this
    // check.
    String path = thisRealm.getPath();
    String otherPath = otherRealm.getPath();
    // A null path is equal only to another null path.
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    // A frozen proxy and a live proxy of the same row are never equal.
    if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
    // Proxies read at different versions are unequal even on the same row, although their hash
    // codes can match.
    if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
      return false;
    }

    String tableName = b.getRow$realm().getTable().getName();
    String otherTableName = aCustomer.b.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // Row keys are compared as longs, so the last check is an exact match on the same row within
    // the same table.
    if (b.getRow$realm().getObjectKey() != aCustomer.b.getRow$realm().getObjectKey()) return false;

    return true;
  }
}
