/*
 * Declares a getter and setter pair for each of eight String fields, so callers can read and write
 * them through this interface alone.
 */
package io.realm;

/**
 * Accessors each Contact proxy implements.
 */
public interface ContactRealmProxyInterface {
    /**
     * Each setter takes the same String type its paired getter returns, so values can be copied
     * between objects field by field.
     */
    public String realmGet$systemId();
    public void realmSet$systemId(String value);
    public String realmGet$no();
    public void realmSet$no(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public String realmGet$city();
    public void realmSet$city(String value);
    public String realmGet$countryRegionCode();
    public void realmSet$countryRegionCode(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$phoneNo();
    public void realmSet$phoneNo(String value);
}
