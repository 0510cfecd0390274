package com.belrivio.core.shared.framework;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Device filter specifying the state of the device
 */
public enum DeviceFilterType {
    /**
     * All the devices
     */
    ALL,
    /**
     * Filter the devices that are connected
     */
    CONNECTED,
    /**
     * Filter the devices that are connecting
     */
    CONNECTING,
    /**
     * Filter the devices that are charging
     */
    CHARGING,
    /**
     * Filter the devices that are searching to reconnect
     */
    SEARCHING_TO_RECONNECT;

    /**
     * Built once from values(), so the entries follow declaration order; reordering constants
     * changes that order.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
