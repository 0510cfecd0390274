/*
 * Declares string getter and setter pairs for userId, code and name, through which callers cast to
 * this interface read and write those fields.
 */
package io.realm;

import com.aldatix.models.*;

/**
 * Accessors each UserWithoutAccount proxy implements.
 */
public interface UserWithoutAccountRealmProxyInterface {
    public String realmGet$userId();
    public void realmSet$userId(String value);
    public String realmGet$code();
    public void realmSet$code(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
}
