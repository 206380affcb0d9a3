package com.google.android.gms.maps;

/**
 * Stand-in for CameraUpdate of Google Maps (its renderer cannot run here): a camera move that has
 * no effect.
 */
public class CameraUpdate {

    CameraUpdate() {
    }
}
