package com.google.android.gms.maps;

/**
 * Stand-in for OnMapReadyCallback of Google Maps (its renderer cannot run here).
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
