package com.schibstedspain.leku;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/**
 * Stand-in for LocationPickerActivity of the leku location picker (not served here): a page with
 * an address field, prefilled from the start coordinates, and a "Done" button. It returns
 * RESULT_OK with "latitude" and "longitude" (the start location) and "location_address" (the
 * typed address) on Done, and on back when the builder asked for shouldReturnOkOnBackPressed.
 */
public class LocationPickerActivity extends AppCompatActivity {

    private static final String EXTRA_LATITUDE = "latitude";
    private static final String EXTRA_LONGITUDE = "longitude";
    private static final String EXTRA_ADDRESS = "location_address";
    private static final String EXTRA_BACK_OK = "back_pressed_return_ok";

    private EditText addressField;
    private Button doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        addressField = new EditText(this);
        addressField.setText(String.format(Locale.US, "%.2f, %.2f",
                getIntent().getDoubleExtra(EXTRA_LATITUDE, 0.0), getIntent().getDoubleExtra(EXTRA_LONGITUDE, 0.0)));
        doneButton = new Button(this);
        doneButton.setText("Done");
        doneButton.setOnClickListener(v -> {
            setResult(RESULT_OK, result());
            finish();
        });
        layout.addView(addressField);
        layout.addView(doneButton);
        setContentView(layout);
    }

    /** The start location and the address as typed. */
    private Intent result() {
        Intent data = new Intent();
        data.putExtra(EXTRA_LATITUDE, getIntent().getDoubleExtra(EXTRA_LATITUDE, 0.0));
        data.putExtra(EXTRA_LONGITUDE, getIntent().getDoubleExtra(EXTRA_LONGITUDE, 0.0));
        data.putExtra(EXTRA_ADDRESS, addressField.getText().toString());
        return data;
    }

    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra(EXTRA_BACK_OK, false)) {
            setResult(RESULT_OK, result());
        }
        super.onBackPressed();
    }

    public EditText getAddressField() {
        return addressField;
    }

    public Button getDoneButton() {
        return doneButton;
    }

    /** Builds the intent that opens the picker; options without effect here are only accepted. */
    public static class Builder {
        private double latitude;
        private double longitude;
        private boolean backOk;

        public Builder withLocation(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
            return this;
        }

        public Builder withGeolocApiKey(String apiKey) {
            return this;
        }

        public Builder shouldReturnOkOnBackPressed() {
            backOk = true;
            return this;
        }

        public Builder withSatelliteViewHidden() {
            return this;
        }

        public Builder withGooglePlacesEnabled() {
            return this;
        }

        public Builder withGoogleTimeZoneEnabled() {
            return this;
        }

        public Builder withVoiceSearchHidden() {
            return this;
        }

        public Intent build(Context context) {
            Intent intent = new Intent(context, LocationPickerActivity.class);
            intent.putExtra(EXTRA_LATITUDE, latitude);
            intent.putExtra(EXTRA_LONGITUDE, longitude);
            intent.putExtra(EXTRA_BACK_OK, backOk);
            return intent;
        }
    }
}
