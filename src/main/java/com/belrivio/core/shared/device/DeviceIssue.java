/*
 * Lists seven device issues covering rule support, trigger modes, layout compatibility and decoder
 * board configuration; entries caches them as Kotlin EnumEntries built from values().
 */
package com.belrivio.core.shared.device;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DeviceIssue {
    DEVICE_RULES_UNSUPPORTED_PLEASE_RECONNECT,
    WARNING__TO_USE_THIS_RULE_PLEASE_UPGRADE_SMART_WATCH_TO_LATEST_FIRMWARE,
    TRIGGER_MODE_TOUCH_UNSUPPORTED,
    TRIGGER_MODE_MOTION_UNSUPPORTED_PLEASE_UPGRADE_SMART_WATCH_TO_LATEST_FIRMWARE,
    LAYOUT_COMPATIBILITY_ISSUE,
    DECODER_BOARD_CONFIG_ISSUES,
    RULES_ISSUES;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
