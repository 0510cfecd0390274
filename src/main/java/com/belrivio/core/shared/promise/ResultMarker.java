package com.belrivio.core.shared.promise;

/**
 * Callback interface for Java callers of Task, with its one member.
 */
public interface ResultMarker {
    void invoke(Throwable throwable);
}
