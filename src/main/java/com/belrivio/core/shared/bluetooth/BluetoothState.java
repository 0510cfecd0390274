/*
 * Enumerates Bluetooth states, each carrying two fixed flags set through the constructor: whether
 * scanning is possible and whether it counts as enabled.
 */
package com.belrivio.core.shared.bluetooth;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BluetoothState {
    ACTIVE_WHITELIST(false, true), ACTIVATED(true, true), DISABLED(true, false), DISABLED_BLACKLIST(false, false), UNSUPPORTED(false, false);

    private static final EnumEntries entries;

    static {
        entries = EnumEntriesKt.enumEntries(values());
    }

    private final boolean enabled;

    private final boolean scannable;

    /**
     * Arguments run scannable first, then enabled, so ACTIVE_WHITELIST(false, true) is enabled but
     * not scannable, while DISABLED(true, false) is scannable but not enabled.
     */
    BluetoothState(boolean scannable, boolean enabled) {
        this.scannable = scannable;
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isScannable() {
        return this.scannable;
    }
}
