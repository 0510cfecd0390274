package com.belrivio.core.shared.promise;

/**
 * Marker interface with no members.
 */
public interface DeferredMarker {
}
