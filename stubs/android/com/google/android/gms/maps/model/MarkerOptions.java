package com.google.android.gms.maps.model;

/**
 * Stand-in for MarkerOptions of Google Maps (not served here).
 */
public final class MarkerOptions {

    private String title;
    private LatLng position;

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    /** Not kept: nothing is drawn. */
    public MarkerOptions snippet(String snippet) {
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }
}
