/*
 * Declares a getter and setter pair for each of the six PreOrderCampaignHeader fields; the proxy's
 * loaders, copy and detach code read and write fields through these pairs, whether the object is
 * managed or not.
 */
package io.realm;

import com.aldatix.models.*;

/**
 * Accessors each PreOrderCampaignHeader proxy implements.
 */
public interface PreOrderCampaignHeaderRealmProxyInterface {
    public String realmGet$no();
    public void realmSet$no(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$results();
    public void realmSet$results(int value);
    public RealmList<PreOrderCampaignLine> realmGet$preOrderCampaignLines();
    public void realmSet$preOrderCampaignLines(RealmList<PreOrderCampaignLine> value);
    public boolean realmGet$active();
    public void realmSet$active(boolean value);
    public int realmGet$sortOrder();
    public void realmSet$sortOrder(int value);
}
