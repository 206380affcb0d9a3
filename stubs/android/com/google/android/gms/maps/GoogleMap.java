package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for GoogleMap of Google Maps (its renderer cannot run here): draws nothing, but keeps
 * the markers and polylines it is given and the listeners set on it.
 */
public class GoogleMap {

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private OnMapClickListener mapClickListener;
    private OnMarkerDragListener markerDragListener;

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
        Marker marker = new Marker(options);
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

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** For tests: the markers on the map, oldest first. */
    public List<Marker> getMarkers() {
        return markers;
    }

    /** For tests: the polylines on the map, oldest first. */
    public List<PolylineOptions> getPolylines() {
        return polylines;
    }

    /** For tests: the listener a map click goes to, or null. */
    public OnMapClickListener getOnMapClickListener() {
        return mapClickListener;
    }

    /** For tests: the listener marker drags go to, or null. */
    public OnMarkerDragListener getOnMarkerDragListener() {
        return markerDragListener;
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
