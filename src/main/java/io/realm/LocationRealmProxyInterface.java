/*
 * Declares paired getters and setters for three fields: lat, lon and date.
 */
package io.realm;

import com.aldatix.models.*;

/**
 * Accessors each Location proxy implements.
 */
public interface LocationRealmProxyInterface {
    /**
     * Boxed Double lets lat and lon hold null.
     */
    public Double realmGet$lat();
    public void realmSet$lat(Double value);
    public Double realmGet$lon();
    public void realmSet$lon(Double value);
    public String realmGet$date();
    public void realmSet$date(String value);
}
