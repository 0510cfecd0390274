package io.realm;

/**
 * Accessors shared by SyncStatues and its proxy, so the copy code can use either through one type.
 */
public interface SyncStatuesRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$value();
    public void realmSet$id(String value);
    public void realmSet$value(String value);
}
