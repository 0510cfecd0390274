/*
 * Declares the accessor pairs a CrossReference proxy provides, reading and writing the id,
 * barcode, unitOfMeasureCode and itemId strings and the Item and UnitOfMeasure links through
 * realmGet$ and realmSet$ methods instead of plain fields.
 */
package io.realm;

import com.aldatix.models.*;

/**
 * Accessors each CrossReference proxy implements.
 */
public interface CrossReferenceRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$barcode();
    public void realmSet$barcode(String value);
    public String realmGet$unitOfMeasureCode();
    public void realmSet$unitOfMeasureCode(String value);
    public String realmGet$itemId();
    public void realmSet$itemId(String value);
    public Item realmGet$item();
    public void realmSet$item(Item value);
    public UnitOfMeasure realmGet$unitOfMeasure();
    public void realmSet$unitOfMeasure(UnitOfMeasure value);
}
