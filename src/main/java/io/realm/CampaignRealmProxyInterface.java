/*
 * Declares the get and set pairs that each Campaign proxy implements, one pair per stored field.
 * Prices, percentage and quantity are doubles, sortOrder and type are ints, and the dates, codes
 * and comment are strings. Copy code can call these through the interface, reading from one object
 * and writing to another whether or not either is managed.
 */
package io.realm;

import com.aldatix.models.*;

/**
 * Accessors each Campaign proxy implements.
 */
public interface CampaignRealmProxyInterface {
    public double realmGet$campaignPrice();
    public String realmGet$code();
    public String realmGet$comment();
    public double realmGet$discountPercentage();
    public String realmGet$endingDate();
    public String realmGet$id();
    public String realmGet$itemId();
    public double realmGet$minimumQuantity();
    public double realmGet$salesPrice();
    public int realmGet$sortOrder();
    public String realmGet$startingDate();
    public int realmGet$type();
    public String realmGet$unitOfMeasureCode();
    /**
     * Setters follow the same field order as the getters, and each takes the type its getter
     * returns.
     */
    public void realmSet$campaignPrice(double value);
    public void realmSet$code(String value);
    public void realmSet$comment(String value);
    public void realmSet$discountPercentage(double value);
    public void realmSet$endingDate(String value);
    public void realmSet$id(String value);
    public void realmSet$itemId(String value);
    public void realmSet$minimumQuantity(double value);
    public void realmSet$salesPrice(double value);
    public void realmSet$sortOrder(int value);
    public void realmSet$startingDate(String value);
    public void realmSet$type(int value);
    public void realmSet$unitOfMeasureCode(String value);
}
