/*
 * Marker interface with no members for implementers to provide.
 */
package com.belrivio.core.shared.platform;

public interface PlatformTag {
}
