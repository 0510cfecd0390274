/*
 * Declares a getter and a setter for each of ten Address fields, nine strings and an int id, which
 * a proxy class implements so that field access goes through these accessor pairs.
 */
package io.realm;

import com.aldatix.models.*;

/**
 * Accessors each Address proxy implements.
 */
public interface AddressRealmProxyInterface {
    public String realmGet$address();
    public void realmSet$address(String value);
    public String realmGet$city();
    public void realmSet$city(String value);
    public String realmGet$code();
    public void realmSet$code(String value);
    public String realmGet$country();
    public void realmSet$country(String value);
    public String realmGet$countryRegionCode();
    public void realmSet$countryRegionCode(String value);
    /**
     * id is the only primitive field, so its setter takes an int and can never be given null.
     */
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$mail();
    public void realmSet$mail(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
    public String realmGet$postCode();
    public void realmSet$postCode(String value);
}
