/*
 * Builds the customer registration form: it loads the state and city list from the server, lets
 * the user pick a state, a city and a map location, and posts the validated form.
 * getLocationDetails runs once from onCreate and fills the States, Cities and stateData lists that
 * the state spinner listener later reads. Choosing a state rebuilds the city spinner from Cities.
 * The map button's result arrives in onActivityResult, which sets lat and lon. The register button
 * reads the spinner selections, lat and lon, and the radio buttons before it sends the request.
 */
package com.lannebex.technologies.onepercent.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lannebex.technologies.onepercent.CustomRequest;
import com.lannebex.technologies.onepercent.R;
import com.lannebex.technologies.onepercent.Utils;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.iid.FirebaseInstanceId;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity {

//   Spinners
    Spinner city,state;
// EditText
    EditText company_name,address,owner_name,pincode,gst,mobile1,mobile2,landline1,landline2,email;
//RadioGroups
    RadioGroup radioGroup;
//RadioButtons
    RadioButton wholesale,retailer;
// Buttons
    Button LOM,register;

// ArrayList
    ArrayList<String> citydata=new ArrayList<>();
    /**
     * Labels for the state spinner: "Select State" at position 0, then state names in the same
     * order as States, so spinner position i matches States index i-1.
     */
    ArrayList<String> stateData=new ArrayList<>();
    /**
     * Every location entry whose parent is not 0, stored as strings under "id", "parent" and
     * "city"; parent holds the id of the owning state.
     */
    ArrayList<HashMap<String ,String>> Cities= new ArrayList<>();
    /**
     * Location entries whose parent is 0, stored as strings under "id", "parent" and "state".
     */
    ArrayList<HashMap<String ,String>> States= new ArrayList<>();
    /**
     * Rebuilt on each real state selection to hold only that state's city maps, in the same order
     * as citydata after its placeholder.
     */
    ArrayList<HashMap<String ,String>> ParticularStateCities= new ArrayList<>();


//Other variables

    int index,dummy;
    /**
     * "e" marks that nothing has been picked yet; the register check treats a selection still
     * equal to "e" as missing.
     */
    String selectedCity="e",selectedState = "e";
    /**
     * Customer type sent as "typewr": 1 for wholesale, 2 for retailer; 0 means no type has been
     * set yet.
     */
    int radiobuttonByte=0;
    /**
     * Both values at 0.0 count as "no map location chosen"; only onActivityResult changes them.
     */
    double lat= 0.0,lon=0.0;
    /**
     * Shared by the location load and the registration request; each callback dismisses whatever
     * dialog this field holds at the time it runs.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

//        Initiate UI
        LOM=findViewById(R.id.lom);
        city=findViewById(R.id.spinner_city);
        state=findViewById(R.id.spinner_state);
        company_name=findViewById(R.id.companyname);
        owner_name=findViewById(R.id.ownername);
        address=findViewById(R.id.address);
        pincode=findViewById(R.id.pincode);
        gst=findViewById(R.id.gstnumber);
        mobile1=findViewById(R.id.mobile1);
        mobile2=findViewById(R.id.mobile2);
        landline1=findViewById(R.id.landline1);
        landline2=findViewById(R.id.landline2);
        email=findViewById(R.id.email);
        radioGroup=findViewById(R.id.radiogroup);
        wholesale=findViewById(R.id.wholsale_radio);
        retailer=findViewById(R.id.retailer_radio);
        register=findViewById(R.id.register);

// Add first index in all spinner
        stateData.add("Select State");
        // Position 0 of each spinner is a placeholder, so the listeners treat index 0 as "nothing
        // selected".
        citydata.add("Select City");

// Initiate and fill data to state and city
        getLocationDetails();

        // Location on map button
        LOM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fixed coordinates are passed as the "lat" and "long" extras; request code 100 is
                // the value onActivityResult checks for.
                Intent intent=new Intent(getApplicationContext(),LocationOnMap.class);
                intent.putExtra("lat",12.8696);
                intent.putExtra("long",12.751);
                startActivityForResult(intent,100);
            }
        });

//        Select State Spinner item click
        state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the placeholder, so state position i maps to States index i-1; for
                // example, picking position 3 reads States.get(2).
                if (i!=0) {
                    // Both city lists are cleared and citydata gets its placeholder again, so
                    // cities from an earlier state do not stay in the spinner.
                    ParticularStateCities.clear();
                    citydata.clear();
                    citydata.add("Select City");
                    index = i - 1;
                    selectedState=States.get(index).get("state");
                    int stateId = Integer.parseInt(States.get(index).get("id"));
                    // Linear scan over every city, keeping those whose "parent" equals the chosen
                    // state's id; for example, a state with id 5 gets every city whose parent is
                    // "5".
                    for (int j = 0; j < (Cities.size()); j++) {
                        if (Integer.parseInt(Cities.get(j).get("parent")) == stateId) {
                            ParticularStateCities.add(Cities.get(j));
                            citydata.add(Cities.get(j).get("city"));
                        }
                    }

                    // A new adapter replaces the old one, so the city spinner shows the filtered
                    // list starting at its placeholder.
                    ArrayAdapter<String> arrayAdapter=new ArrayAdapter<>(getApplicationContext(),R.layout.spinner_drowpdown,citydata);
                    city.setAdapter(arrayAdapter);
                }
                else {
                    // Choosing the placeholder again marks the state as missing.
                    selectedState="e";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                Toasty.info(RegisterActivity.this,"Select city",Toast.LENGTH_SHORT).show();
            }
        });

//        Select city Spinner item click
        city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i!=0) {
                    // citydata keeps its placeholder at 0, so spinner position i is exactly
                    // citydata.get(i).
                    selectedCity=citydata.get(i);
                }
                else {
                    selectedCity="e";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

//        Registration button click
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order and stop at the first failure, so only one error is shown
                // per tap; every text field is required.
                if (company_name.getText().toString().isEmpty()){
                    Toasty.error(getApplicationContext(),"Company Name is Empty",Toast.LENGTH_SHORT).show();
                    company_name.setError("Company Name is Empty");
                }
                else if (owner_name.getText().toString().isEmpty()){
                    Toasty.error(getApplicationContext(),"Owner Name is Empty",Toast.LENGTH_SHORT).show();
                    owner_name.setError("Owner Name is Empty");
                }

                else if (address.getText().toString().isEmpty()){
                    Toasty.error(getApplicationContext(),"Address is Empty",Toast.LENGTH_SHORT).show();
                    address.setError("Address is Empty");
                }
                else if (pincode.getText().toString().isEmpty()){
                    Toasty.error(getApplicationContext(),"Pincode is Empty",Toast.LENGTH_SHORT).show();
                    pincode.setError("Pincode is Empty");
                }
                else if (gst.getText().toString().isEmpty()){
                    Toasty.error(getApplicationContext(),"Gst Number is Empty",Toast.LENGTH_SHORT).show();
                    gst.setError("Gst Number is Empty");
                }
                else if (mobile1.getText().toString().isEmpty()){
                    Toasty.error(getApplicationContext(),"Mobile Num 1 is Empty",Toast.LENGTH_SHORT).show();
                    mobile1.setError("Mobile Num 1 is Empty");
                }
                else if (mobile2.getText().toString().isEmpty()){
                    Toasty.error(getApplicationContext(),"Mobile Num 2 is Empty",Toast.LENGTH_SHORT).show();
                    mobile2.setError("Mobile Num 2 is Empty");
                }
                else if (landline1.getText().toString().isEmpty()){
                    Toasty.error(getApplicationContext(),"Landline Num 1 is Empty",Toast.LENGTH_SHORT).show();
                    landline1.setError("Landline Num 1 is Empty");
                }
                else if (landline2.getText().toString().isEmpty()){
                    Toasty.error(getApplicationContext(),"Landline Num 2 is Empty",Toast.LENGTH_SHORT).show();
                    landline2.setError("Landline Num 2 is Empty");
                }
                else if (email.getText().toString().isEmpty()){
                    Toasty.error(getApplicationContext(),"Email Id  is Empty",Toast.LENGTH_SHORT).show();
                    email.setError("Email Id is Empty");
                }

                else if ((lat==0.0) && (lon==0.0)){
                    // Only reached when all text fields are filled; a location counts as unset
                    // only while both coordinates are still 0.0.
                    Toasty.error(getApplicationContext(),"Location On Map is Not Yet Selected",Toast.LENGTH_SHORT).show();
                    LOM.setError("Location On Map is Not Yet Selected");
                }

                else if (selectedCity.equals("e")){
                    // Compares against the "e" marker set by the spinner listeners.
                    Toasty.error(getApplicationContext(),"City is Not Yet Selected",Toast.LENGTH_SHORT).show();
                }
                else if (selectedState.equals("e")){
                    Toasty.error(getApplicationContext(),"State is Not Yet Selected",Toast.LENGTH_SHORT).show();
                }

                else
                {
                    // The field is set only when a button is checked, so it stays 0 until one of
                    // the two is checked.
                    if (wholesale.isChecked()){
                        radiobuttonByte=1;
                    }
                    else if (retailer.isChecked()){
                        radiobuttonByte=2;
                    }
                    if (radiobuttonByte==0){
                        Toasty.error(getApplicationContext(),"Select Customer Type",Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // Stored in the shared field so the response and error callbacks can
                        // dismiss it.
                        progressDialog = new ProgressDialog(RegisterActivity.this);
                        progressDialog.setMessage("Loading..");
                        progressDialog.show();

                        // The server's "register" method reads these keys; city and state are sent
                        // as names, not ids.
                        Map<String, String> params = new HashMap<>();
                        params.put("method", "register");
                        params.put("cname", company_name.getText().toString());
                        params.put("oname", owner_name.getText().toString());
                        params.put("address", address.getText().toString());
                        params.put("city", selectedCity);
                        params.put("state", selectedState);
                        params.put("lat", String.valueOf(lat));
                        params.put("lng", String.valueOf(lon));
                        params.put("pinc", pincode.getText().toString());
                        params.put("gstno", gst.getText().toString());
                        // Sent as "1" or "2" according to the radio button encoding.
                        params.put("typewr",String.valueOf(radiobuttonByte));
                        params.put("email", email.getText().toString());
                        params.put("mobile1", mobile1.getText().toString());
                        params.put("mobile2", mobile2.getText().toString());
                        params.put("land1", landline1.getText().toString());
                        params.put("land2", landline2.getText().toString());
                        // The device's Firebase instance token is sent as "fcmid" together with
                        // the registration.
                        params.put("fcmid", FirebaseInstanceId.getInstance().getToken());
                        RequestQueue requestQueue = Utils.getRequestQueue(RegisterActivity.this);
                        // The POST goes to Utils.mAPI through CustomRequest, and the listener
                        // receives the reply as a JSONObject.
                        requestQueue.add(new CustomRequest(Request.Method.POST, Utils.mAPI, params, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                Log.d("RESPONCESU",response.toString());
                                try {
                                    // The reply's "error" field is a string; only "false" (any
                                    // letter case) counts as success, and "msg" is shown in both
                                    // cases.
                                    if (response.getString("error").equalsIgnoreCase("false")){
                                       progressDialog.dismiss();
                                       Toasty.success(getApplicationContext(),"" + response.getString("msg"),Toast.LENGTH_SHORT).show();
                                        // Closes the form after a successful registration,
                                        // returning to the previous activity.
                                        finish();
                                    }
                                    else {
                                        progressDialog.dismiss();
                                        Toasty.error(getApplicationContext(),"" + response.getString("msg"),Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    // A reply missing "error" or "msg" lands here; the dialog is
                                    // still dismissed so the screen does not stay blocked.
                                    e.printStackTrace();
                                    progressDialog.dismiss();
                                    Toast.makeText(RegisterActivity.this, "Json Error:\n" + e.getMessage(), Toast.LENGTH_LONG).show();
                                }

                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Network or HTTP failures: the dialog is dismissed and the Volley
                                // message is shown.
                                Log.d("RESPONCE",error.toString());
                                progressDialog.dismiss();
                                Toast.makeText(RegisterActivity.this, "Volley Error:\n" + error.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }));
                    }
                }
            }
        });
    }

//   On Activity Result function
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the map screen (request code 100) with RESULT_OK are read; a cancelled
        // pick leaves lat and lon unchanged.
        if ((requestCode==100) && (resultCode==RESULT_OK)){
            try {
                // If data is null these calls throw, and the catch shows "Location Not Selected"
                // instead.
                LOM.setText(data.getStringExtra("placename"));
                // A missing "lat" or "lon" extra falls back to 0.0, so a result without
                // coordinates still fails the location check on register.
                lat = data.getDoubleExtra("lat",0.0);
                lon = data.getDoubleExtra("lon",0.0);
            }catch (Exception e){
                Toast.makeText(this, "Location Not Selected", Toast.LENGTH_SHORT).show();
            }
        }
    }

/**
 * Sends the "location" request and splits the flat reply into states and cities by their parent
 * field; the state spinner gets its adapter only after this succeeds.
 */
private void getLocationDetails(){

    progressDialog = new ProgressDialog(RegisterActivity.this);
    progressDialog.setMessage("Loading..");
    progressDialog.show();

    Map<String, String> params = new HashMap<>();
    params.put("method", "location");

    RequestQueue requestQueue = Utils.getRequestQueue(this);
    // Uses the same endpoint and request class as registration, with "method" set to "location".
    requestQueue.add(new CustomRequest(Request.Method.POST, Utils.mAPI, params, new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
Log.d("RESPONCESUCESS",response.toString());
            try {
                // Expects a "location" array whose items each have an int "id", an int "parent"
                // and a string "location".
                JSONArray jsonArray =response.getJSONArray("location");
                for (int i=0;i<jsonArray.length();i++){
                    final JSONObject jsonObject=jsonArray.getJSONObject(i);

                    // parent 0 marks a state; for example, {id 5, parent 0} is a state and {id 12,
                    // parent 5} is one of its cities.
                    if (jsonObject.getInt("parent")==0){
                        HashMap<String, String> hashMap =new HashMap<>();
                        hashMap.put("id",String.valueOf(jsonObject.getInt("id")));
                        hashMap.put("parent",String.valueOf(jsonObject.getInt("parent")));
                        hashMap.put("state",jsonObject.getString("location"));
                        States.add(hashMap);
                        // Appended right after States.add, which keeps the name list aligned with
                        // States one position after the placeholder.
                        stateData.add(jsonObject.getString("location"));
                    }
                    else {
                        HashMap<String, String> hashMap =new HashMap<>();
                        hashMap.put("id",String.valueOf(jsonObject.getInt("id")));
                        hashMap.put("parent",String.valueOf(jsonObject.getInt("parent")));
                        hashMap.put("city",jsonObject.getString("location"));
                        Cities.add(hashMap);
                    }
                }
                // The adapter is set only after every entry is parsed, so the spinner never shows
                // a partial list.
                ArrayAdapter<String> arrayAdapter= new ArrayAdapter<>(getApplicationContext(),R.layout.spinner_drowpdown,stateData);
                state.setAdapter(arrayAdapter);
                progressDialog.dismiss();

            } catch (JSONException e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }catch (Exception e){
                // Any other exception only shows its message; this branch does not dismiss the
                // dialog.
                Toast.makeText(RegisterActivity.this,""+e.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
    }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
 // On a failed request the dialog is dismissed, and the state spinner keeps no adapter.
 Log.d("RESPONCEERROE",error.toString());
 progressDialog.dismiss();
        }
    }));
}
}
