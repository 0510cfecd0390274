/*
 * Holds the fixed list of known device profiles.
 */
package com.belrivio.core.windows.bluetooth;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class DeviceProfileRegistry {
    /**
     * The list holds the two profile singletons in order: HS50 first, then LightTag. Any caller
     * that iterates the list sees them in that order.
     */
    private static final List<DeviceProfile> PROFILES = CollectionsKt.listOf(Hs50DeviceProfile.INSTANCE, LightTagDeviceProfile.INSTANCE);
    public static final List<DeviceProfile> getProfiles() {
        return PROFILES;
    }
}
