package io.realm;

/**
 * Accessors that the proxy overrides. The loaders and copy code call fields through this
 * interface.
 */
public interface NutritionalValueRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$value();
    public void realmSet$value(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
}
