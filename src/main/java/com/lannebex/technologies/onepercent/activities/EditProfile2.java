/*
 * Collects a business profile and posts it to the server, in a register mode or an edit mode
 * chosen by the "from" intent extra. The form is filled from the User passed in the "data" extra.
 * A flat location list is fetched from the server and split into states (parent 0) and cities
 * linked to a state by parent id, which drive two dependent spinners. An address picker and an
 * image chooser return through onActivityResult. Submit checks the fields in a fixed order, then
 * sends either a "register" request carrying a messaging token or an "Edit_profile" request
 * carrying stored session values.
 */
package com.lannebex.technologies.onepercent.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.lannebex.technologies.onepercent.CustomRequest;
import com.lannebex.technologies.onepercent.PreferenceUtil;
import com.lannebex.technologies.onepercent.R;
import com.lannebex.technologies.onepercent.Utils;
import com.lannebex.technologies.onepercent.databinding.ActivityEditProfile2Binding;
import com.lannebex.technologies.onepercent.pojo.User;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.schibstedspain.leku.LocationPickerActivity;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditProfile2 extends AppCompatActivity {

    /**
     * Request code for the image chooser, matched in onActivityResult; it must stay different from
     * REQUEST_SOURCE so the two results are not mixed up.
     */
    public static final int PICK_IMAGE = 1;
    ActivityEditProfile2Binding binding;
    /**
     * Set to 1 when onActivityResult receives a picked image.
     */
    int imageselected = 0;
    /**
     * Either "login" or "profile". It selects the screen titles, whether the stored profile
     * preselects the radio, state and city, and which request submit sends.
     */
    String from;
    int dummy;
    /**
     * Index into States for the chosen state, always the spinner position minus one because of the
     * placeholder row.
     */
    int index;
    /**
     * Becomes 1 once the location picker returns. The edit request then sends the picked
     * coordinates instead of the user's stored ones.
     */
    int location_updated = 0;
    /**
     * Request code for the location picker, handled in onActivityResult.
     */
    int REQUEST_SOURCE = 100;
    String address = null;
    /**
     * Filled from the picker result; both stay 0.0 until a location is picked, and the register
     * request sends them as they are.
     */
    double latitude, longitude;
    /**
     * Labels for the city spinner: "Select City" first, then the names in Cities in the same
     * order, so citydata index = Cities index + 1.
     */
    ArrayList<String> citydata = new ArrayList<>();
    /**
     * Labels for the state spinner: "Select State" first, then state names in the order States is
     * filled, so stateData index = States index + 1.
     */
    ArrayList<String> stateData = new ArrayList<>();
    /**
     * Cities of the currently chosen state, each map holding id, parent and name; rebuilt on every
     * state change.
     */
    ArrayList<HashMap<String, String>> Cities = new ArrayList<>();
    /**
     * One map per state (id, parent, state); these are the location entries whose parent is 0.
     */
    ArrayList<HashMap<String, String>> States = new ArrayList<>();
    /**
     * Every location entry from the server, states included, each keyed by id, parent and name;
     * used to look up a state's cities.
     */
    ArrayList<HashMap<String, String>> AllStateCities = new ArrayList<>();
    /**
     * "e" marks "nothing chosen"; submit refuses to send while either value is still "e".
     */
    String selectedCity = "e", selectedState = "e";
    /**
     * Customer type sent to the server: 1 for wholesale, 2 for retailer; it is only set inside
     * submit.
     */
    int radiobuttonByte = 0;
    double lat = 0, lon = 0;
    String imageurl;
    /**
     * Profile taken from the "data" extra and bound to the layout. In edit mode it also supplies
     * the stored state, city, user id and coordinates.
     */
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utils.setStatusBarGradiant(this);
        // The binding must exist before the code below, since every listener and
        // getLocationDetails reach the views through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_profile2);

        // The layout carries its own title view (actionBarTitle), which the branches below set per
        // mode.
        getSupportActionBar().hide();

        from = getIntent().getStringExtra("from");

        // Register mode: the form is prefilled from the passed user, but no customer-type radio is
        // preset, so the user must choose one.
        if (from.equalsIgnoreCase("login")) {
            binding.actionBarTitle.setText("Register");
            binding.submit.setText("Register");

            user = getIntent().getExtras().getParcelable("data");
            binding.setUser(user);

        } else if (from.equalsIgnoreCase("profile")) {
            binding.actionBarTitle.setText("Edit profile");
            binding.submit.setText("Update");

            user = getIntent().getExtras().getParcelable("data");
            binding.setUser(user);

            // Profile stores cust_type as "Wholesaler" or "Retailer"; "Wholesaler" checks the
            // wholesale radio, any other value checks retailer.
            if (user.getCust_type().equalsIgnoreCase("Wholesaler")) {
                binding.wholsaleRadio.setChecked(true);
            } else {
                binding.retailerRadio.setChecked(true);
            }
        }

        // Starts the location fetch. The state spinner gets items only when the response arrives;
        // in edit mode that response then selects the stored state.
        getLocationDetails();

        // Opens a chooser for any image type. The result arrives under PICK_IMAGE and is only
        // shown in profilePic.
        binding.updatePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent getIntent = new Intent();
                getIntent.setType("image/*");
                getIntent.setAction(Intent.ACTION_GET_CONTENT);

                startActivityForResult(Intent.createChooser(getIntent, "Select Picture"), PICK_IMAGE);
            }
        });

        // Each state choice rebuilds Cities and citydata from AllStateCities and gives the city
        // spinner a new adapter.
        binding.stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the placeholder entry, so States is offset by one
                if (position != 0) {
                    // Both lists are cleared first so cities of a previously chosen state do not
                    // remain.
                    Cities.clear();
                    citydata.clear();
                    citydata.add("Select City");
                    index = position - 1;
                    selectedState = States.get(index).get("state");
                    // Example: with entries {id 5, parent 0, "A"}, {id 12, parent 5, "B"} and {id
                    // 13, parent 7, "C"}, choosing "A" at position 1 gives index 0 and parent_id
                    // 5. That yields Cities = [B] and citydata = ["Select City", "B"].
                    int parent_id = Integer.parseInt(States.get(index).get("id"));
                    for (int i = 0; i < AllStateCities.size(); i++) {
                        if (Integer.parseInt(AllStateCities.get(i).get("parent")) == parent_id) {
                            Cities.add(AllStateCities.get(i));
                            citydata.add(AllStateCities.get(i).get("name"));
                        }
                    }

                    // A fresh adapter makes the city spinner list only the chosen state's cities,
                    // with the placeholder at position 0.
                    ArrayAdapter adapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_item_layout, citydata);
                    adapter.setDropDownViewResource(R.layout.spinner_item_layout2);
                    binding.citySpinner.setAdapter(adapter);

                    // In edit mode the stored city is matched by exact, case-sensitive name and
                    // selected at i + 1 to skip the placeholder. If several cities match, the last
                    // one wins. This runs on every state change, so a city is preselected only
                    // when the chosen state contains it.
                    if (from.equalsIgnoreCase("profile")) {
                        for (int i = 0; i < Cities.size(); i++) {
                            if (Cities.get(i).get("name").equals(user.getCity())) {
                                binding.citySpinner.setSelection(i + 1);
                            }
                        }
                    }
                } else {
                    selectedState = "e";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Toasty.info(EditProfile2.this, "Select city", Toast.LENGTH_SHORT).show();
            }
        });

        binding.citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder. Other positions read the label straight from
                // citydata, which lines up with the spinner rows.
                if (position != 0) {
                    selectedCity = citydata.get(position);
                } else {
                    selectedCity = "e";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Checks run in the order below and stop at the first failure, so each tap shows one
        // message and sends nothing until every check passes.
        binding.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (binding.pCompanyName.getText().toString().isEmpty()) {
                    Toasty.warning(getApplicationContext(), "Enter Company Name", Toast.LENGTH_LONG).show();
                } else if (binding.pOwnerName.getText().toString().isEmpty()) {
                    Toasty.warning(getApplicationContext(), "Enter Owner Name", Toast.LENGTH_LONG).show();
                } else if (binding.sAddress.getText().toString().isEmpty()) {
                    Toasty.warning(getApplicationContext(), "Select Address", Toast.LENGTH_LONG).show();
                } else if (binding.pPincode.getText().toString().isEmpty()) {
                    Toasty.warning(getApplicationContext(), "Enter Pincode", Toast.LENGTH_LONG).show();
                } else if (selectedCity.equals("e")) {
                    Toasty.error(getApplicationContext(), "City is Not Yet Selected", Toast.LENGTH_SHORT).show();
                } else if (selectedState.equals("e")) {
                    Toasty.error(getApplicationContext(), "State is Not Yet Selected", Toast.LENGTH_SHORT).show();
                } else if (binding.pGst.getText().toString().isEmpty()) {
                    Toasty.warning(getApplicationContext(), "Enter Gst Number", Toast.LENGTH_LONG).show();
                } else if (!binding.wholsaleRadio.isChecked() && !binding.retailerRadio.isChecked()) {
                    Toasty.warning(getApplicationContext(), "Select Customer Type", Toast.LENGTH_LONG).show();
                } else if (binding.pEmail.getText().toString().isEmpty()) {
                    Toasty.warning(getApplicationContext(), "Enter Email", Toast.LENGTH_LONG).show();
                } else if (binding.pMobile1.getText().toString().isEmpty()) {
                    Toasty.warning(getApplicationContext(), "Enter Mobile 1", Toast.LENGTH_LONG).show();
                } else {

                    // Turns the checked radio into the type code; wholesale takes precedence if
                    // both report checked.
                    if (binding.wholsaleRadio.isChecked()) {
                        radiobuttonByte = 1;
                    } else if (binding.retailerRadio.isChecked()) {
                        radiobuttonByte = 2;
                    }

                    if (radiobuttonByte == 0) {
                        Toasty.error(getApplicationContext(), "Select Customer Type", Toast.LENGTH_SHORT).show();

                    } else {

                        // Register first fetches the Firebase instance token. The request is built
                        // inside the callback, so form values are read when the token arrives, not
                        // when the button is tapped.
                        if (from.equalsIgnoreCase("login")) {

                            // The progress dialog stays up through the asynchronous token fetch
                            // and request. Every outcome path below dismisses it.
                            Utils.displayCustomDailog(EditProfile2.this);
                            FirebaseInstanceId.getInstance().getInstanceId()
                                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                                        @Override
                                        public void onComplete(@NonNull Task<InstanceIdResult> task) {
                                            // If the token can't be fetched, no request is sent
                                            // and the form is given back with a message.
                                            if (!task.isSuccessful()) {
                                                Utils.dismissCustomDailog();
                                                Toasty.error(getApplicationContext(), "Something goes wrong..Try again", Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            String refreshedToken = task.getResult().getToken();

                                            // Register parameter keys ("cname", "oname", "pinc",
                                            // "typewr", ...) differ from the edit request's keys,
                                            // so each set must match what the server expects for
                                            // its method.
                                            Map<String, String> getData = new HashMap<>();
                                            getData.put("method", "register");
                                            getData.put("cname", binding.pCompanyName.getText().toString());
                                            getData.put("oname", binding.pOwnerName.getText().toString());
                                            getData.put("address", binding.sAddress.getText().toString());
                                            getData.put("city", selectedCity);
                                            getData.put("state", selectedState);
                                            // These are the picker's coordinates, so they are 0.0
                                            // unless a location was picked on this screen.
                                            getData.put("lat", String.valueOf(latitude));
                                            getData.put("lng", String.valueOf(longitude));
                                            getData.put("pinc", binding.pPincode.getText().toString());
                                            getData.put("gstno", binding.pGst.getText().toString());
                                            getData.put("typewr", String.valueOf(radiobuttonByte));
                                            getData.put("email", binding.pEmail.getText().toString());
                                            getData.put("mobile1", binding.pMobile1.getText().toString());
                                            getData.put("mobile2", binding.pMobile2.getText().toString());
                                            getData.put("land1", binding.pLandline1.getText().toString());
                                            getData.put("land2", binding.pLandline2.getText().toString());
                                            // The token from the task result is sent under
                                            // "fcmid".
                                            getData.put("fcmid", refreshedToken);

                                            RequestQueue requestQueue = Utils.getRequestQueue(EditProfile2.this);
                                            requestQueue.
                                                    add(new CustomRequest(
                                                            Request.Method.POST,
                                                            Utils.mAPI,
                                                            getData,
                                                            new Response.Listener<JSONObject>() {
                                                                @Override
                                                                public void onResponse(JSONObject response) {
                                                                    Log.d("RESPONCESU", response.toString());

                                                                    try {

                                                                        // Success means the "error" field equals "false",
                                                                        // ignoring case. Any other value shows the server's
                                                                        // "msg" and keeps the form open. A missing field
                                                                        // lands in the JSONException branch.
                                                                        if (response.getString("error").equalsIgnoreCase("false")) {
                                                                            Utils.dismissCustomDailog();


                                                                            Toasty.success(getApplicationContext(), "" + response.getString("msg"), Toast.LENGTH_SHORT).show();
                                                                            // Closes the screen only on success; on failure the
                                                                            // user can correct the form and submit again.
                                                                            finish();

                                                                        } else {
                                                                            Utils.dismissCustomDailog();
                                                                            Toasty.error(getApplicationContext(), "" + response.getString("msg"), Toast.LENGTH_SHORT).show();

                                                                        }

                                                                    } catch (JSONException e) {
                                                                        e.printStackTrace();
                                                                        Utils.dismissCustomDailog();
                                                                        Toast.makeText(EditProfile2.this, "Json Error:\n" + e.getMessage(), Toast.LENGTH_LONG).show();
                                                                    }

                                                                }
                                                            },
                                                            new Response.ErrorListener() {
                                                                @Override
                                                                public void onErrorResponse(VolleyError error) {
                                                                    Log.d("RESPONCE", error.toString());
                                                                    Utils.dismissCustomDailog();
                                                                    Toast.makeText(EditProfile2.this, "Volley Error:\n" + error.getMessage(), Toast.LENGTH_LONG).show();
                                                                }
                                                            }
                                                    ));
                                        }
                                    });

                        } else {

                            // Edit mode sends straight away, with no token step.
                            Utils.displayCustomDailog(EditProfile2.this);
                            Map<String, String> getData = new HashMap<>();
                            getData.put("method", "Edit_profile");
                            // Session and userid come from stored preferences; u_id and id both
                            // carry the profile's own user id.
                            getData.put("session", PreferenceUtil.getData("session", getApplicationContext()));
                            getData.put("userid", PreferenceUtil.getData("userid", getApplicationContext()));
                            getData.put("u_id", user.getUser_id());
                            getData.put("Company", binding.pCompanyName.getText().toString());
                            getData.put("Name", binding.pOwnerName.getText().toString());
                            getData.put("Address", binding.sAddress.getText().toString());
                            getData.put("City", selectedCity);
                            getData.put("State", selectedState);
                            getData.put("Pin", binding.pPincode.getText().toString());
                            getData.put("gstno", binding.pGst.getText().toString());
                            getData.put("Mobile", binding.pMobile1.getText().toString());
                            getData.put("Mobile1", binding.pMobile2.getText().toString());
                            getData.put("land1", binding.pLandline1.getText().toString());
                            getData.put("land2", binding.pLandline2.getText().toString());
                            getData.put("Email", binding.pEmail.getText().toString());
                            // Same type code as register, sent under a different key.
                            getData.put("s_type", String.valueOf(radiobuttonByte));
                            getData.put("id", user.getUser_id());

                            // Coordinates are joined as "lat,lng". For example, latitude 12.5 and
                            // longitude 77.25 become "12.5,77.25". Without a new pick, the stored
                            // values are sent again.
                            if (location_updated == 1) {
                                getData.put("latlong", latitude + "," + longitude);
                            } else {
                                getData.put("latlong", user.getLatitude() + "," + user.getLongitude());
                            }

                            RequestQueue requestQueue = Utils.getRequestQueue(EditProfile2.this);
                            requestQueue.
                                    add(new CustomRequest(
                                            Request.Method.POST,
                                            Utils.mAPI,
                                            getData,
                                            new Response.Listener<JSONObject>() {
                                                @Override
                                                public void onResponse(JSONObject response) {
                                                    Log.d("RESPONCESU", response.toString());

                                                    try {

                                                        if (response.getString("error").equalsIgnoreCase("false")) {
                                                            Utils.dismissCustomDailog();

                                                            Toasty.success(getApplicationContext(), "" + response.getString("msg"), Toast.LENGTH_SHORT).show();
                                                            finish();

                                                        } else {
                                                            Utils.dismissCustomDailog();
                                                            Toasty.error(getApplicationContext(), "" + response.getString("msg"), Toast.LENGTH_SHORT).show();
                                                        }

                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                        Utils.dismissCustomDailog();
                                                        Toast.makeText(getApplicationContext(), "Json Error:\n" + e.getMessage(), Toast.LENGTH_LONG).show();
                                                    }

                                                }
                                            },
                                            new Response.ErrorListener() {
                                                @Override
                                                public void onErrorResponse(VolleyError error) {
                                                    Log.d("RESPONCE", error.toString());
                                                    Utils.dismissCustomDailog();
                                                    Toast.makeText(getApplicationContext(), "Volley Error:\n" + error.getMessage(), Toast.LENGTH_LONG).show();
                                                }
                                            }
                                    ));

                        }
                    }
                }
            }
        });

        // Tapping the address field opens the map picker; its result arrives under REQUEST_SOURCE.
        binding.sAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map opens at fixed starting coordinates. The geolocation key comes from a
                // string resource. shouldReturnOkOnBackPressed makes leaving with back still count
                // as RESULT_OK in onActivityResult.
                Intent locationPickerIntent = new LocationPickerActivity.Builder()
                        .withLocation(19.0820391, 72.6009774)
                        .withGeolocApiKey(getResources().getString(R.string.google_api))
                        .shouldReturnOkOnBackPressed()
                        .withSatelliteViewHidden()
                        .withGooglePlacesEnabled()
                        .withGoogleTimeZoneEnabled()
                        .withVoiceSearchHidden()
                        .build(getApplicationContext());

                startActivityForResult(locationPickerIntent, REQUEST_SOURCE);
            }
        });
    }

    /**
     * Requests the "location" list once per screen creation. It fills AllStateCities, States and
     * stateData, attaches the state adapter and, in edit mode, selects the stored state.
     */
    private void getLocationDetails() {
        Utils.displayCustomDailog(this);
        Map<String, String> getData = new HashMap<>();
        getData.put("method", "location");

        RequestQueue requestQueue = Utils.getRequestQueue(this);
        requestQueue.
                add(new CustomRequest(
                        Request.Method.POST,
                        Utils.mAPI,
                        getData,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                Log.d("RESPONCESUCESS", response.toString());
                                try {
                                    JSONArray locationData = response.getJSONArray("location");
                                    AllStateCities.clear();
                                    // The placeholder goes in first so stateData stays one ahead
                                    // of States, matching the i + 1 and position - 1 offsets used
                                    // elsewhere.
                                    stateData.add("Select State");

                                    // Every entry goes into AllStateCities; entries with parent 0
                                    // are also added to States and stateData, so a state appears
                                    // in both lists.
                                    for (int i = 0; i < locationData.length(); i++) {
                                        JSONObject data = locationData.getJSONObject(i);
                                        HashMap<String, String> sc = new HashMap<>();

                                        sc.put("id", String.valueOf(data.getInt("id")));
                                        sc.put("parent", String.valueOf(data.getInt("parent")));
                                        sc.put("name", data.getString("location"));
                                        AllStateCities.add(sc);

                                        // entries without a parent are states
                                        if (data.getInt("parent") == 0) {
                                            HashMap<String, String> stated = new HashMap<>();

                                            stated.put("id", String.valueOf(data.getInt("id")));
                                            stated.put("parent", String.valueOf(data.getInt("parent")));
                                            stated.put("state", data.getString("location"));
                                            States.add(stated);
                                            stateData.add(data.getString("location"));
                                        }
                                    }

                                    ArrayAdapter adapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_item_layout, stateData);
                                    adapter.setDropDownViewResource(R.layout.spinner_item_layout2);
                                    binding.stateSpinner.setAdapter(adapter);
                                    Utils.dismissCustomDailog();
                                    // Must run after setAdapter, because setSelection needs the
                                    // items to exist; selecting the state then triggers the state
                                    // listener, which fills and preselects the city.
                                    if (from.equalsIgnoreCase("profile")) {
                                        HandleCityandState();
                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Utils.dismissCustomDailog();
                                } catch (Exception e) {
                                    Toast.makeText(EditProfile2.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.d("RESPONCEERROE", error.toString());
                                Utils.dismissCustomDailog();
                            }
                        }
                ));
    }

    /**
     * Finds the stored state name, ignoring case, and selects it at i + 1; the first match wins.
     * If nothing matches, the spinner stays on "Select State" and selectedState remains "e".
     */
    private void HandleCityandState() {

        for (int i = 0; i < States.size(); i++) {
            if (States.get(i).get("state").equalsIgnoreCase(user.getState())) {
                binding.stateSpinner.setSelection(i + 1);
                break;
            }
        }

    }


    /**
     * Only RESULT_OK with non-null data is handled, so a cancelled chooser or picker leaves the
     * image, address and coordinates unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == PICK_IMAGE) {
                // The chosen content URI is shown directly.
                binding.profilePic.setImageURI(data.getData());
                imageselected = 1;
            } else if (requestCode == REQUEST_SOURCE) {
                // Missing extras fall back to 0.0.
                latitude = data.getDoubleExtra("latitude", 0.0);
                longitude = data.getDoubleExtra("longitude", 0.0);
                address = data.getStringExtra("location_address");
                // Writing the picked address into the field also satisfies submit's non-empty
                // address check.
                binding.sAddress.setText("" + address);
                // Makes the edit request send the freshly picked coordinates instead of the stored
                // ones.
                location_updated = 1;
            }
        }
    }
}
