/*
 * Map picker whose start point comes from the "lat" and "long" extras. Each tap on the map moves
 * the single marker and updates the coordinate label, and Done returns the last picked point. The
 * point is kept in picked, which onCreate, the map click listener and the Done button all share.
 */
package com.lannebex.technologies.onepercent.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lannebex.technologies.onepercent.BaseActivity;
import com.lannebex.technologies.onepercent.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Lets the user pick a point on the map, starting from the "lat" and "long" extras. Done returns
 * RESULT_OK with "placename", "lat" and "lon".
 */
public class LocationOnMap extends BaseActivity implements OnMapReadyCallback {
    LatLng picked;
    TextView place;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_on_map);
        getSupportActionBar().setTitle("Location on Map");
        // Missing extras default to 0.0, so a caller that sends nothing starts at latitude 0,
        // longitude 0.
        picked = new LatLng(getIntent().getDoubleExtra("lat", 0.0), getIntent().getDoubleExtra("long", 0.0));
        place = findViewById(R.id.location_place);
        // place and picked are both set before getMapAsync, because the map callback and its click
        // listener read them.
        place.setText(placeName());
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.location_map)).getMapAsync(this);

        findViewById(R.id.location_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("placename", placeName());
                intent.putExtra("lat", picked.latitude);
                // The result key is "lon", not the "long" this screen reads on entry, so callers
                // must read "lon" back.
                intent.putExtra("lon", picked.longitude);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        googleMap.addMarker(new MarkerOptions().position(picked).title("Location"));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(picked, 12.0f));
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                picked = latLng;
                // clear removes every marker, so only the newest pick is shown.
                googleMap.clear();
                googleMap.addMarker(new MarkerOptions().position(picked).title("Location"));
                place.setText(placeName());
            }
        });
    }

    String placeName() {
        // Plain coordinates, not a looked-up name: a point at 12.5, 77.25 gives "12.5, 77.25".
        return picked.latitude + ", " + picked.longitude;
    }
}
