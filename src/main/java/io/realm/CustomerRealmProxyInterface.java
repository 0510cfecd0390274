/*
 * Declares a getter and a setter for each Customer field, which a Customer proxy implements so
 * that callers can read and write those fields through this one type. Each setter takes the same
 * type its getter returns. Most fields are strings. Two are primitive double, two are int, two are
 * boxed, and three are lists of related models.
 */
package io.realm;

import com.aldatix.models.*;

/**
 * Accessors each Customer proxy implements.
 */
public interface CustomerRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$city();
    public void realmSet$city(String value);
    public String realmGet$contact();
    public void realmSet$contact(String value);
    public String realmGet$phoneNo();
    public void realmSet$phoneNo(String value);
    public String realmGet$postCode();
    public void realmSet$postCode(String value);
    public String realmGet$country();
    public void realmSet$country(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    /**
     * Primitive double, so this type cannot hold null, unlike the boxed Double of
     * minimumOrderAmount.
     */
    public double realmGet$balance();
    public void realmSet$balance(double value);
    public String realmGet$paymentTermsCode();
    public void realmSet$paymentTermsCode(String value);
    public String realmGet$vatRegistrationCode();
    public void realmSet$vatRegistrationCode(String value);
    public String realmGet$priceGroup();
    public void realmSet$priceGroup(String value);
    public String realmGet$discountGroup();
    public void realmSet$discountGroup(String value);
    public double realmGet$creditLimitLCY();
    public void realmSet$creditLimitLCY(double value);
    public String realmGet$language();
    public void realmSet$language(String value);
    public String realmGet$name2();
    public void realmSet$name2(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$search();
    public void realmSet$search(String value);
    /**
     * Boxed Boolean, so null is a legal value here and for isDeleted.
     */
    public Boolean realmGet$isEuCustomer();
    public void realmSet$isEuCustomer(Boolean value);
    public String realmGet$salesPersonCode();
    public void realmSet$salesPersonCode(String value);
    public Boolean realmGet$isDeleted();
    public void realmSet$isDeleted(Boolean value);
    public Double realmGet$minimumOrderAmount();
    public void realmSet$minimumOrderAmount(Double value);
    public String realmGet$salesAreaCode();
    public void realmSet$salesAreaCode(String value);
    /**
     * This getter returns a list of Address objects, and its setter takes a whole list rather than
     * a single element.
     */
    public RealmList<Address> realmGet$shipToAdresses();
    public void realmSet$shipToAdresses(RealmList<Address> value);
    public RealmList<Contact> realmGet$contacts();
    public void realmSet$contacts(RealmList<Contact> value);
    public int realmGet$blockStatus();
    public void realmSet$blockStatus(int value);
    /**
     * A single int that is separate from the allowedVisibilityGroups list below. Each has its own
     * getter and setter.
     */
    public int realmGet$allowedVisibilityGroup();
    public void realmSet$allowedVisibilityGroup(int value);
    /**
     * The list element type is VisibilityGroup, which is also used by the int accessor above.
     */
    public RealmList<VisibilityGroup> realmGet$allowedVisibilityGroups();
    public void realmSet$allowedVisibilityGroups(RealmList<VisibilityGroup> value);
    public String realmGet$locationCode();
    public void realmSet$locationCode(String value);
}
