/*
 * Declares the accessor pairs an ItemLocationInventory proxy must provide: three String fields,
 * two double fields and one boolean flag, each read through a realmGet$ method and written through
 * a realmSet$ method.
 */
package io.realm;

import com.aldatix.models.*;

/**
 * Accessors each ItemLocationInventory proxy implements.
 */
public interface ItemLocationInventoryRealmProxyInterface {
    public String realmGet$systemId();
    public void realmSet$systemId(String value);
    public String realmGet$itemId();
    public void realmSet$itemId(String value);
    public String realmGet$locationCode();
    public void realmSet$locationCode(String value);
    public double realmGet$inventoryQuantity();
    public void realmSet$inventoryQuantity(double value);
    public double realmGet$inventoryStatus();
    public void realmSet$inventoryStatus(double value);
    public boolean realmGet$deleted();
    public void realmSet$deleted(boolean value);
}
