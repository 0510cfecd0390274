/*
 * Contract for event kinds that expose a name string. The connection and device event enums
 * implement it.
 */
package com.belrivio.core.shared.web.batch;

public interface EventType {
    public String getName();
}
