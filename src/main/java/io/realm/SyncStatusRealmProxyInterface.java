package io.realm;

/**
 * Accessors shared by SyncStatus and its proxy, so the copy code can use either through one type.
 */
public interface SyncStatusRealmProxyInterface {
    public String realmGet$syncId();
    public long realmGet$completedDate();
    public long realmGet$startDate();
    public int realmGet$page();
    public String realmGet$language();
    public void realmSet$syncId(String value);
    public void realmSet$completedDate(long value);
    public void realmSet$startDate(long value);
    public void realmSet$page(int value);
    public void realmSet$language(String value);
}
