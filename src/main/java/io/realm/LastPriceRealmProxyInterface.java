/*
 * Lists the getter and setter pairs for the nine LastPrice fields. LastPriceRealmProxy implements
 * them against its row, and the import and copy methods read and write through them.
 */
package io.realm;

import com.aldatix.models.*;

/**
 * Accessors each LastPrice proxy implements.
 */
public interface LastPriceRealmProxyInterface {
    /**
     * realmSet$id belongs to the contract, but on a managed proxy it throws once construction has
     * finished, because id is the primary key.
     */
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$customerId();
    public void realmSet$customerId(String value);
    public String realmGet$date();
    public void realmSet$date(String value);
    public String realmGet$documentNo();
    public void realmSet$documentNo(String value);
    public String realmGet$itemId();
    public void realmSet$itemId(String value);
    public double realmGet$quantity();
    public void realmSet$quantity(double value);
    public double realmGet$price();
    public void realmSet$price(double value);
    public String realmGet$unitCode();
    public void realmSet$unitCode(String value);
    public int realmGet$type();
    public void realmSet$type(int value);
}
