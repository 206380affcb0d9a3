package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Stand-in for Marker of Google Maps (its renderer cannot run here): a marker added to the map,
 * holding the title and position its options had then.
 */
public final class Marker {

    private final String title;
    private LatLng position;
    private final List<Marker> map;

    public Marker(MarkerOptions options, List<Marker> map) {
        title = options.getTitle();
        position = options.getPosition();
        this.map = map;
    }

    /** Takes the marker off the map it was added to. */
    public void remove() {
        map.remove(this);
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
