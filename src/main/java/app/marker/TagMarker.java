/*
 * Two empty marker interfaces, one nested, both extending Kotlin's KMappedMarker.
 */
package app.marker;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface TagMarker extends KMappedMarker {
    interface Tagged extends KMappedMarker {}
}
