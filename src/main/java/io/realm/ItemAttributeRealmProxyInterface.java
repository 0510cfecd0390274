package io.realm;

/**
 * One getter and setter pair for each persisted ItemAttribute field.
 */
public interface ItemAttributeRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$visualUrl();
    public void realmSet$visualUrl(String value);
    public int realmGet$sortOrder();
    public void realmSet$sortOrder(int value);
}
