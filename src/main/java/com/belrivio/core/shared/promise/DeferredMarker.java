package com.belrivio.core.shared.promise;

/**
 * Callback interface for Java callers of Task, with its one member.
 */
public interface DeferredMarker {
    void invoke(Object value);
}
