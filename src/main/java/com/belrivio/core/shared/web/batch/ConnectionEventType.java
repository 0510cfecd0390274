/*
 * Lists the two connection event kinds. Each constant carries a fixed event name string, which it
 * exposes through the EventType interface.
 */
package com.belrivio.core.shared.web.batch;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ConnectionEventType implements EventType {

    CONNECTED("ConnectedEvent"),
    DISCONNECTED("DisconnectedEvent");

    /**
     * Set once per constant. For example, CONNECTED always reports "ConnectedEvent" from getName.
     */
    private final String eventName;

    private static final EnumEntries<ConnectionEventType> ENTRIES = EnumEntriesKt.enumEntries(values());

    private ConnectionEventType(final String name) {
        this.eventName = name;
    }

    @Override
    public String getName() {
        return eventName;
    }
}
