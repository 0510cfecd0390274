/*
 * Declares a realmGet$/realmSet$ pair for each of four PriceListHeader fields, so that an
 * implementing proxy reads and writes every stored value through them.
 */
package io.realm;

import com.aldatix.models.*;

/**
 * Accessors each PriceListHeader proxy implements.
 */
public interface PriceListHeaderRealmProxyInterface {
    public String realmGet$systemId();
    public void realmSet$systemId(String value);
    public String realmGet$code();
    public void realmSet$code(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public boolean realmGet$edfPMPromotion();
    public void realmSet$edfPMPromotion(boolean value);
}
