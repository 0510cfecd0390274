/*
 * Declares the accessor pairs for a sales line, one realmGet$ and one realmSet$ method per field,
 * including links to Item and UnitOfMeasure objects alongside the plain itemId and
 * unitOfMeasureCode strings.
 */
package io.realm;

import com.aldatix.models.*;

/**
 * Accessors each SalesLine proxy implements.
 */
public interface SalesLineRealmInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    /**
     * Returns a linked Item object, while realmGet$itemId returns a String; the two are separate
     * accessors.
     */
    public Item realmGet$item();
    public void realmSet$item(Item value);
    public UnitOfMeasure realmGet$unitOfMeasure();
    public void realmSet$unitOfMeasure(UnitOfMeasure value);
    public double realmGet$quantity();
    public void realmSet$quantity(double value);
    public int realmGet$lineNo();
    public void realmSet$lineNo(int value);
    public int realmGet$parentLineNo();
    public void realmSet$parentLineNo(int value);
    public double realmGet$unitPrice();
    public void realmSet$unitPrice(double value);
    public String realmGet$note();
    public void realmSet$note(String value);
    public String realmGet$preOrderCampaignNo();
    public void realmSet$preOrderCampaignNo(String value);
    public int realmGet$preOrderCampaignLineNo();
    public void realmSet$preOrderCampaignLineNo(int value);
    public String realmGet$unitOfMeasureCode();
    public void realmSet$unitOfMeasureCode(String value);
    public String realmGet$itemId();
    public void realmSet$itemId(String value);
    /**
     * This is a boxed Double, unlike unitPrice and quantity, so this field can hold null as well
     * as a price.
     */
    public Double realmGet$actualPriceWhenAddedBasket();
    public void realmSet$actualPriceWhenAddedBasket(Double value);
}
