/*
 * Declares string getter and setter pairs for visibilityGroupId and name, which the
 * VisibilityGroup proxy and import code call through casts.
 */
package io.realm;

/**
 * Accessors each VisibilityGroup proxy implements.
 */
public interface VisibilityGroupRealmProxyInterface {
    public String realmGet$visibilityGroupId();
    public void realmSet$visibilityGroupId(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
}
