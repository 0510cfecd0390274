/*
 * Declares paired realmGet$/realmSet$ accessors for ten DepositReference fields: five strings, two
 * ints, and three object references (two to Item, one to UnitOfMeasure).
 */
package io.realm;

import com.aldatix.models.*;

/**
 * Accessors each DepositReference proxy implements.
 */
public interface DepositReferenceRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$unitOfMeasureCode();
    public void realmSet$unitOfMeasureCode(String value);
    public String realmGet$itemId();
    public void realmSet$itemId(String value);
    public String realmGet$depositItemId();
    public void realmSet$depositItemId(String value);
    /**
     * Both int quantities are primitives, so unlike the String accessors they cannot carry null.
     */
    public int realmGet$quantity();
    public void realmSet$quantity(int value);
    public int realmGet$depositQuantity();
    public void realmSet$depositQuantity(int value);
    public String realmGet$unitOfMeasureId();
    public void realmSet$unitOfMeasureId(String value);
    /**
     * The Item reference is declared separately from the itemId string, and nothing here keeps the
     * two in step.
     */
    public Item realmGet$item();
    public void realmSet$item(Item value);
    public Item realmGet$deopositItem();
    public void realmSet$deopositItem(Item value);
    public UnitOfMeasure realmGet$unitOfMeasure();
    public void realmSet$unitOfMeasure(UnitOfMeasure value);
}
