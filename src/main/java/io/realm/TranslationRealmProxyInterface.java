/*
 * Declares a realmGet$ and realmSet$ pair for each of seven String fields, keyName plus tr, deu,
 * eng, fra, i and nl, which a Translation proxy must implement.
 */
package io.realm;

import com.aldatix.models.*;

/**
 * Accessors each Translation proxy implements.
 */
public interface TranslationRealmProxyInterface {
    public String realmGet$keyName();
    public void realmSet$keyName(String value);
    public String realmGet$tr();
    public void realmSet$tr(String value);
    public String realmGet$deu();
    public void realmSet$deu(String value);
    public String realmGet$eng();
    public void realmSet$eng(String value);
    public String realmGet$fra();
    public void realmSet$fra(String value);
    public String realmGet$i();
    public void realmSet$i(String value);
    public String realmGet$nl();
    public void realmSet$nl(String value);
}
