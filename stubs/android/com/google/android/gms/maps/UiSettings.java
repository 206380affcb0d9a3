package com.google.android.gms.maps;

/**
 * Stand-in for UiSettings of Google Maps (its renderer cannot run here): the settings have no effect.
 */
public class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}
