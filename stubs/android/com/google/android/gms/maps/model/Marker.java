package com.google.android.gms.maps.model;

/**
 * Stand-in for Marker of Google Maps (its renderer cannot run here): a marker added to the map,
 * holding the title and position its options had then.
 */
public final class Marker {

    private final String title;
    private LatLng position;

    public Marker(MarkerOptions options) {
        title = options.getTitle();
        position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    /** Has no effect: nothing is drawn. */
    public void setDraggable(boolean draggable) {
    }

    /** For tests. */
    public String getTitle() {
        return title;
    }
}
