/*
 * Declares the getter and setter pairs a UnitOfMeasure proxy implements for its six fields: id,
 * code, name, quantityPer (a nullable Double), type (an int) and salesBlocked (a boolean).
 */
package io.realm;

/**
 * Accessors each UnitOfMeasure proxy implements.
 */
public interface UnitOfMeasureRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$code();
    public void realmSet$code(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public Double realmGet$quantityPer();
    public void realmSet$quantityPer(Double value);
    public int realmGet$type();
    public void realmSet$type(int value);
    public boolean realmGet$salesBlocked();
    public void realmSet$salesBlocked(boolean value);
}
