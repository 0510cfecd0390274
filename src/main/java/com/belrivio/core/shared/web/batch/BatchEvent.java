package com.belrivio.core.shared.web.batch;

/**
 * Pairs an EventType with its payload, carried as a plain string.
 */
public interface BatchEvent {
    public EventType getEventType();
    public String getPayload();
}
