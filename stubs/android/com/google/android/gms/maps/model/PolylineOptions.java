package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PolylineOptions of Google Maps (not served here): keeps the points of a line.
 */
public final class PolylineOptions {

    private final List<LatLng> points = new ArrayList<>();

    /** Not kept: nothing is drawn. */
    public PolylineOptions color(int color) {
        return this;
    }

    /** Not kept: nothing is drawn. */
    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
