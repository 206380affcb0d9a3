package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for GoogleMap of Google Maps (its renderer cannot run here): draws nothing, but keeps
 * the markers and polylines it is given.
 */
public class GoogleMap {

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();

    GoogleMap() {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void animateCamera(CameraUpdate update) {
    }

    public void moveCamera(CameraUpdate update) {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
    }

    /** Removes all markers and polylines. */
    public void clear() {
        markers.clear();
        polylines.clear();
    }

    /** Nothing is dragged on a map that draws nothing: the listener is accepted only. */
    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
    }

    /** Nothing is tapped on a map that draws nothing: the listener is accepted only. */
    public void setOnMapClickListener(OnMapClickListener listener) {
    }

    /** For tests: the markers on the map, oldest first. */
    public List<Marker> getMarkers() {
        return markers;
    }

    /** For tests: the polylines on the map, oldest first. */
    public List<PolylineOptions> getPolylines() {
        return polylines;
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }
}
