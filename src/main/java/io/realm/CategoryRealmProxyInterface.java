/*
 * Declares the accessor pairs that a Category proxy exposes for reading and writing each persisted
 * field of a Category row: strings, ints, a nullable Boolean and a list of subcategories.
 * parentCategories has only a getter, and it returns query results of Category rather than a list
 * that can be set.
 */
package io.realm;

import com.aldatix.models.*;

/**
 * Accessors each Category proxy implements.
 */
public interface CategoryRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public RealmList<Category> realmGet$subCategories();
    public void realmSet$subCategories(RealmList<Category> value);
    public int realmGet$itemCount();
    public void realmSet$itemCount(int value);
    public Boolean realmGet$isHidden();
    public void realmSet$isHidden(Boolean value);
    public int realmGet$itemCardType();
    public void realmSet$itemCardType(int value);
    public int realmGet$sortOrder();
    public void realmSet$sortOrder(int value);
    public String realmGet$visualUrl();
    public void realmSet$visualUrl(String value);
    public RealmResults<Category> realmGet$parentCategories();
}
