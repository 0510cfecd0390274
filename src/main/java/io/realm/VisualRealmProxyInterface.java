/*
 * Declares the get and set pairs for a visual's url, type, sort order and main flag that each
 * implementing proxy must provide.
 */
package io.realm;

import com.aldatix.models.*;

/**
 * Accessors each Visual proxy implements.
 */
public interface VisualRealmProxyInterface {
    public String realmGet$url();
    public void realmSet$url(String value);
    public int realmGet$type();
    public void realmSet$type(int value);
    public int realmGet$sortOrder();
    public void realmSet$sortOrder(int value);
    public boolean realmGet$isMain();
    public void realmSet$isMain(boolean value);
}
