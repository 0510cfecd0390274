/*
 * Declares the getter and setter pairs that an ItemTranslation proxy implements to reach its
 * stored description and languageCode.
 */
package io.realm;

import com.aldatix.models.*;

/**
 * Accessors each ItemTranslation proxy implements.
 */
public interface ItemTranslationRealmProxyInterface {
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$languageCode();
    public void realmSet$languageCode(String value);
}
