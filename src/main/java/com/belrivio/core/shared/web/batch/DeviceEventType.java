/*
 * Lists the device event kinds: scan, illumination, attach, detach and read data. Each pairs with
 * a fixed name string that it returns through the EventType contract.
 */
package com.belrivio.core.shared.web.batch;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DeviceEventType implements EventType {
    SCAN("ScanEvent"),
    ILLUMINATION("IlluminateEvent"),
    ATTACH("AttachEvent"),
    DETACH("DetachEvent"),
    READ_DATA("ReadDataEvent");

    /**
     * Set once by the constructor. For example, ILLUMINATION reports "IlluminateEvent", which
     * differs from the constant's own spelling.
     */
    private final String eventName;

    private static final EnumEntries<DeviceEventType> ENTRIES = EnumEntriesKt.enumEntries(values());

    private DeviceEventType(final String name) {
        this.eventName = name;
    }

    @Override
    public String getName() {
        return eventName;
    }
}
