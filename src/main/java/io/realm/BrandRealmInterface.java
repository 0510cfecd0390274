/*
 * Declares getter and setter pairs for the three string values code, description and visualUrl,
 * which BrandRealmProxy implements over table columns.
 */
package io.realm;

public interface BrandRealmInterface {
    public String realmGet$code();
    public void realmSet$code(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$visualUrl();
    public void realmSet$visualUrl(String value);
}
