/*
 * Declares a realmGet$/realmSet$ pair for each of fourteen PreOrderCampaignLine fields, so code
 * holding the object through this interface reads and writes every stored value through these
 * calls instead of touching the fields directly.
 */
package io.realm;

import com.aldatix.models.*;

/**
 * Accessors each PreOrderCampaignLine proxy implements.
 */
public interface PreOrderCampaignLineRealmProxyInterface {
    public String realmGet$headerNo();
    public void realmSet$headerNo(String value);
    public String realmGet$itemId();
    public void realmSet$itemId(String value);
    /**
     * lineNo and sortOrder are primitive ints, so unlike the String fields they can never hold or
     * return null.
     */
    public int realmGet$lineNo();
    public void realmSet$lineNo(int value);
    public double realmGet$price();
    public void realmSet$price(double value);
    public String realmGet$unitOfMeasureCode();
    public void realmSet$unitOfMeasureCode(String value);
    /**
     * The delivery, order and update dates are plain Strings here, so nothing in these accessors
     * checks their format or order.
     */
    public String realmGet$deliveryDateStart();
    public void realmSet$deliveryDateStart(String value);
    public String realmGet$deliveryDateEnd();
    public void realmSet$deliveryDateEnd(String value);
    public String realmGet$orderDateStart();
    public void realmSet$orderDateStart(String value);
    public String realmGet$orderDateEnd();
    public void realmSet$orderDateEnd(String value);
    public String realmGet$updatedAt();
    public void realmSet$updatedAt(String value);
    public int realmGet$sortOrder();
    public void realmSet$sortOrder(int value);
    public double realmGet$discountPercentage();
    public void realmSet$discountPercentage(double value);
    public double realmGet$salesPrice();
    public void realmSet$salesPrice(double value);
    public String realmGet$additionalText();
    public void realmSet$additionalText(String value);
}
