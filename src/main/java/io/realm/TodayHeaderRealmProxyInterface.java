/*
 * Declares a getter and setter pair for each of eight TodayHeader fields: one boolean, three int
 * and four String, read with realmGet$ and written with realmSet$.
 */
package io.realm;

import com.aldatix.models.*;

/**
 * Accessors each TodayHeader proxy implements.
 */
public interface TodayHeaderRealmProxyInterface {
    public boolean realmGet$isMain();
    public void realmSet$isMain(boolean value);
    public int realmGet$type();
    public void realmSet$type(int value);
    /**
     * The String accessors can pass null, while the boolean and int pairs cannot.
     */
    public String realmGet$url();
    public void realmSet$url(String value);
    public int realmGet$sortOrder();
    public void realmSet$sortOrder(int value);
    public String realmGet$value();
    public void realmSet$value(String value);
    public int realmGet$dataType();
    public void realmSet$dataType(int value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$desc();
    public void realmSet$desc(String value);
}
