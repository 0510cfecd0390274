/*
 * Declares a realmGet$/realmSet$ pair for each of the twenty-three PriceListLine fields. A proxy
 * implementing it reads and writes every stored value through these calls, and the getter and
 * setter in each pair share one type.
 */
package io.realm;

import com.aldatix.models.*;

/**
 * Accessors each PriceListLine proxy implements.
 */
public interface PriceListLineRealmProxyInterface {
    public String realmGet$systemId();
    public void realmSet$systemId(String value);
    /**
     * Held as a plain String, not as a reference to a header object.
     */
    public String realmGet$priceListCode();
    public void realmSet$priceListCode(String value);
    public int realmGet$lineNo();
    public void realmSet$lineNo(int value);
    /**
     * Held as an int; this interface gives the values no meaning.
     */
    public int realmGet$sourceType();
    public void realmSet$sourceType(int value);
    public String realmGet$sourceNo();
    public void realmSet$sourceNo(String value);
    public int realmGet$assetType();
    public void realmSet$assetType(int value);
    public String realmGet$assetNo();
    public void realmSet$assetNo(String value);
    public String realmGet$variantCode();
    public void realmSet$variantCode(String value);
    public String realmGet$currencyCode();
    public void realmSet$currencyCode(String value);
    /**
     * Both dates are held as primitive longs, not Date objects, so these getters can never return
     * null.
     */
    public long realmGet$startingDate();
    public void realmSet$startingDate(long value);
    public long realmGet$endingDate();
    public void realmSet$endingDate(long value);
    /**
     * A primitive double, so an absent quantity cannot be passed as null through this pair.
     */
    public double realmGet$minimumQuantity();
    public void realmSet$minimumQuantity(double value);
    public String realmGet$unitOfMeasureCode();
    public void realmSet$unitOfMeasureCode(String value);
    public int realmGet$amountType();
    public void realmSet$amountType(int value);
    public double realmGet$unitPrice();
    public void realmSet$unitPrice(double value);
    public double realmGet$lineDiscountPercentage();
    public void realmSet$lineDiscountPercentage(double value);
    public boolean realmGet$allowLineDiscount();
    public void realmSet$allowLineDiscount(boolean value);
    public boolean realmGet$allowInvoiceDiscount();
    public void realmSet$allowInvoiceDiscount(boolean value);
    public int realmGet$status();
    public void realmSet$status(int value);
    /**
     * Declared with the same boolean type as the header's edfPMPromotion pair.
     */
    public boolean realmGet$edfPMPromotion();
    public void realmSet$edfPMPromotion(boolean value);
    public double realmGet$edfPMOldPrice();
    public void realmSet$edfPMOldPrice(double value);
    public String realmGet$comment();
    public void realmSet$comment(String value);
    public int realmGet$edfPMSortOrder();
    public void realmSet$edfPMSortOrder(int value);
}
