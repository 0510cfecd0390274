package app.marker;

public interface TagMarker extends Marker {
    /**
     * Tagged extends Marker directly, so a Tagged type is not a TagMarker.
     */
    interface Tagged extends Marker {}
}
