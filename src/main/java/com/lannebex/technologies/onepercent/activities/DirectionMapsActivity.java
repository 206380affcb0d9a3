/*
 * Shows a map between two preset points, draws the route returned by the Directions web service
 * and lets the user pick a shipping type before placing an order. onCreate reads the product list
 * from the intent, wires the shipping radio group, asks for location permission when needed and
 * builds the directions URL. onMapReady then adds the markers and fetches the route.
 * displayDirection decodes each step's polyline and stores the distance and shipping charges that
 * the Next menu item later posts with the order. On a successful order the activity moves on to
 * OrderStatusActivity.
 */
package com.lannebex.technologies.onepercent.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.lannebex.technologies.onepercent.BaseActivity;
import com.lannebex.technologies.onepercent.CustomRequest;
import com.lannebex.technologies.onepercent.PreferenceUtil;
import com.lannebex.technologies.onepercent.R;
import com.lannebex.technologies.onepercent.Utils;
import com.lannebex.technologies.onepercent.database.LocalDatabase;
import com.lannebex.technologies.onepercent.pojo.Product;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DirectionMapsActivity extends BaseActivity implements OnMapReadyCallback {


    GoogleMap googleMap;
    SupportMapFragment fm;
    /**
     * Holds exactly two points: index 0 is the source and index 1 the destination, which the
     * marker drag handler overwrites.
     */
    ArrayList<LatLng> data=new ArrayList<>();
    MarkerOptions sourceMarker, destMarker;
    TextView distanceTextview, shippingTextview;
    /**
     * shippingCharges is set only by displayDirection and stays 0 until a route has been drawn;
     * the order payload sends whatever value it holds.
     */
    float Distance, shippingCharges;
    /**
     * 0 means no shipping type chosen yet, and the Next menu item refuses to submit the order in
     * that state; 1 is self pick-up and 2 is the other option.
     */
    int shippingtype = 0;
    RadioGroup radioGroup;
    RadioButton selfradio, easyradio;
    LinearLayout easyshipLayout;
    LocalDatabase localDatabase;
    /**
     * Product list passed in by the caller; it is reused for the order payload and forwarded to
     * OrderStatusActivity.
     */
    ArrayList<Product> Data = new ArrayList<>();
    double amount;
    int type;
    double prize;
    double totalAmnt;
    String directionsUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direction_maps);

        getSupportActionBar().setTitle("Select Shipping Type");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient_2));

        fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentdirections);
        distanceTextview = findViewById(R.id.distancetextview);
        shippingTextview = findViewById(R.id.shiipingtextview);
        easyshipLayout = findViewById(R.id.easyshiplayout);
        radioGroup = findViewById(R.id.pictype_radiogroup);
        selfradio = findViewById(R.id.pictype_selfpick);
        easyradio = findViewById(R.id.pictype_easypick);
        localDatabase = new LocalDatabase(getApplicationContext());

        // getExtras() must be non-null and carry a parcelable list under "data", or this line
        // throws before the screen is set up.
        Data = getIntent().getExtras().getParcelableArrayList("data");
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i)
            {
                // Any checked button other than self pick-up counts as type 2 and shows the extra
                // shipping layout.
                if (i == R.id.pictype_selfpick) {
                    easyshipLayout.setVisibility(View.GONE);
                    shippingtype = 1;
                } else {
                    easyshipLayout.setVisibility(View.VISIBLE);
                    shippingtype = 2;
                }
            }
        });

        // Before Android M, permissions are granted at install, so the map loads at once; from M
        // on, the map is loaded only after the request with code 2 is granted in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 2);

            } else {
                fm.getMapAsync(this);
            }
        } else {
            fm.getMapAsync(this);
        }

        // These points must be added before onMapReady runs, because it reads data.get(0) and
        // data.get(1); getMapAsync delivers its callback later, after onCreate returns.
        data.add(new LatLng( 12.9283074,77.8817366));
        data.add(new LatLng( 13.0050907,77.6904627));

        StringBuilder urlString=new StringBuilder();
        // The query passes origin and destination as "latitude,longitude" pairs taken from the two
        // stored points.
        urlString.append(Utils.mMapsAPI+"directions/json?");
        urlString.append("origin="+data.get(0).latitude+","+data.get(0).longitude);
        urlString.append("&destination="+data.get(1).latitude+","+data.get(1).longitude);
        urlString.append("&key=YOUR_GOOGLE_MAPS_API_KEY");
        Log.d("url",urlString.toString());
        // The route is drawn on the map, so it is requested once onMapReady has the map.
        directionsUrl = String.valueOf(urlString);
    }

    /**
     * Shows the custom dialog, fetches the directions JSON with Volley and draws the route; each
     * callback path dismisses the dialog again.
     */
    private void getResponseFromUrl(String urlstring)
    {
        Utils.displayCustomDailog(DirectionMapsActivity.this);
        RequestQueue requestQueue= Utils.getRequestQueue(getApplicationContext());
        Log.d("response", urlstring);
        StringRequest stringRequest=new StringRequest(urlstring, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                try
                {
                    Log.d("response", response.toString());
                    JSONObject jsonResponse=new JSONObject(response);
                    String status=jsonResponse.getString("status");
                    // REQUEST_DENIED only shows the status; any other status draws the route if at
                    // least one route came back, and an empty routes array draws nothing.
                    if(status.equals("REQUEST_DENIED"))
                    {
                        Toast.makeText(DirectionMapsActivity.this,""+status,Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        JSONArray getArrayforroutes = jsonResponse.getJSONArray("routes");
                        if (getArrayforroutes.length() > 0)
                        {
                            String stepsdata[] = parseDirections(response);
                            displayDirection(stepsdata);
                        }
                    }
                    Utils.dismissCustomDailog();
                }

                catch (Exception ex){
                    Toast.makeText(DirectionMapsActivity.this, "exception:\n"+ex.getMessage(), Toast.LENGTH_SHORT).show();
                    Utils.dismissCustomDailog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Utils.dismissCustomDailog();
                Toast.makeText(DirectionMapsActivity.this,""+error.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(stringRequest);

    }



    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        // Stored so that displayDirection and onRequestPermissionsResult can reach the map later.
        this.googleMap = googleMap;
        googleMap.setMyLocationEnabled(true);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setZoomGesturesEnabled(true);
        googleMap.getUiSettings().setCompassEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                googleMap.setMyLocationEnabled(true);

            }
        }

        // Zoom level 16 centres closely on the source point.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(data.get(0), 16.0f));
        sourceMarker = new MarkerOptions();
        sourceMarker.title("Source");
        sourceMarker.position(data.get(0));
        googleMap.addMarker(sourceMarker);

        destMarker = new MarkerOptions();
        destMarker.title("Destination");
        destMarker.position(data.get(1));
        googleMap.addMarker(destMarker);


        // Only a marker whose position equals the current destination is made draggable at drag
        // start; for any other marker, a toast says the source cannot be changed.
        googleMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker)
            {
                if(marker.getPosition().equals(data.get(1))){
                    marker.setDraggable(true);
                }else {
                    Toast.makeText(DirectionMapsActivity.this,"Source Cannot be Changed ",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onMarkerDrag(Marker marker)
            {

            }

            @Override
            public void onMarkerDragEnd(Marker marker)
            {
                // The dropped position becomes the new destination, and the shared destMarker
                // options are updated and re-added while the dragged marker is removed. Only the
                // snippet changes here; the route, shippingCharges and the text views are not
                // recomputed.
                LatLng position =marker.getPosition();
                data.set(1,position);
                float Distance[]=new float[10];
                // distanceBetween writes the distance in metres into element 0, so dividing by
                // 1000 gives kilometres, e.g. 8500 m becomes 8.5.
                Location.distanceBetween(data.get(0).latitude, data.get(0).longitude,data.get(1).latitude,data.get(1).longitude,Distance);
                double distancee=Distance[0]/1000;
                destMarker.title("Destination");
                destMarker.snippet("Distance: "+distancee);
                destMarker.position(data.get(1));
                marker.remove();
                googleMap.addMarker(destMarker);

            }



        });
        // The request is made only here, so the route is fetched once the map and the destMarker
        // options exist.
        getResponseFromUrl(directionsUrl);
  }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.next, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The order is submitted only after a shipping type has been picked; otherwise a toast
        // asks for one.
        if (item.getItemId() == R.id.menuitem_next) {

            if (shippingtype != 0) {
                Utils.displayCustomDailog(DirectionMapsActivity.this);

                Map<String, String> value = new HashMap<>();
                value.put("method", "order_insert");
                // The product list, amounts and shipping data go as one JSON string; user id, type
                // and session come from stored preferences.
                value.put("Ddata", ConvertJsonDataToString());
                value.put("userid", PreferenceUtil.getData("userid", this));

                value.put("type", PreferenceUtil.getData("type", this));
                value.put("session", PreferenceUtil.getData("session", this));
                Log.d("Responded", value.toString());

                RequestQueue rQueue = Utils.getRequestQueue(this);
                CustomRequest postReq = new CustomRequest(Request.Method.POST, Utils.mAPI, value, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        Log.d("ResponseS", response.toString());
                        try {
                            // The server signals success with error equal to "false"
                            // (case-insensitive); then the local database is cleared and the order
                            // id, totals and products are handed to OrderStatusActivity before
                            // this screen finishes.
                            if (response.getString("error").equalsIgnoreCase("false")) {
                                Utils.dismissCustomDailog();
                                Toasty.success(getApplicationContext(), "" + response.getString("msg"), Toast.LENGTH_SHORT).show();
                                Toasty.success(getApplicationContext(), "Order Id: " + response.optString("id"), Toast.LENGTH_SHORT).show();
                                localDatabase.clear();
                                Intent intents = new Intent(getApplicationContext(), OrderStatusActivity.class);
                                // Concatenating with "" turns a missing extra into the text "null"
                                // rather than a null value.
                                intents.putExtra("total", ""+getIntent().getStringExtra("total"));
                                intents.putExtra("tax", ""+getIntent().getStringExtra("tax"));
                                intents.putExtra("order_id", response.optString("id"));
                                intents.putExtra("data", Data);
                                startActivity(intents);
                                finish();

                            } else {
                                Utils.dismissCustomDailog();
                                Toasty.error(getApplicationContext(), "" + response.getString("msg"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.dismissCustomDailog();
                            Toast.makeText(DirectionMapsActivity.this, "Json Error:\n"+e.getMessage(), Toast.LENGTH_LONG).show();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        Log.d("ResponseE", error.toString());
                        Utils.dismissCustomDailog();
                        Toast.makeText(DirectionMapsActivity.this, "Volley Error:\n"+error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
                rQueue.add(postReq);

            } else {
                Toast.makeText(this, "Select Ship type", Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // Code 1 comes from onMapReady and turns on the my-location layer once granted; code 2
        // comes from onCreate and starts map loading. If code 2 is denied, getMapAsync is never
        // called.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(DirectionMapsActivity.this, "PERMISSION_GRANTED",Toast.LENGTH_SHORT).show();

                    // Re-checking both permissions before setMyLocationEnabled satisfies the
                    // platform's permission check.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    googleMap.setMyLocationEnabled(true);
                } else {

                    Toast.makeText(DirectionMapsActivity.this, "PERMISSION_DENIED", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 2:
            {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(DirectionMapsActivity.this, "PERMISSION_GRANTED",Toast.LENGTH_SHORT).show();
                    fm.getMapAsync(this);

                } else {
                    Toast.makeText(DirectionMapsActivity.this, "PERMISSION_DENIED", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * Takes the steps of the first leg of the first route only; each step carries its own encoded
     * polyline.
     */
    public String[] parseDirections(String routesData) {
        JSONArray stepsarry = null;
        try {
            JSONObject jobject = new JSONObject(routesData);
            //Steps array
            stepsarry = jobject.getJSONArray("routes")
                    .getJSONObject(0)
                    .getJSONArray("legs").getJSONObject(0).getJSONArray("steps");
            Log.d("steparray", stepsarry.toString());

        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return getPaths(stepsarry);
    }

    /**
     * Returns one encoded polyline string per step, in step order; a step that fails to parse
     * leaves its slot null.
     */
    public String[] getPaths(JSONArray directionspaths)
    {
        int stepscount = directionspaths.length();
        String[] stepsArray = new String[stepscount];
        try {
            for (int i = 0; i < stepscount; i++) {
                // a broken step is skipped, any other failure stops the loop
                try {
                    stepsArray[i] = getPath(directionspaths.getJSONObject(i));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception ex)
        {
            Toast.makeText(this, "Steps exception"+ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return stepsArray;
    }


    /**
     * Returns the step's "polyline.points" string, or an empty string when either key is missing.
     */
    public String getPath(JSONObject jsonObject) {
        String latlongspoints="";
        try {
            JSONObject jspoly = jsonObject.getJSONObject("polyline");
            latlongspoints = jspoly.getString("points");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return latlongspoints;

    }


    /**
     * Draws each step as its own blue polyline of width 10 and refreshes the distance labels on
     * every step.
     */
    public void  displayDirection(String[] stepsarray){
        int stepsnum = stepsarray.length;
        for (int i = 0; i < stepsnum; i++) {
            PolylineOptions Lines = new PolylineOptions();
            Lines.color(Color.BLUE);
            Lines.width(10);
            String latlongs_data=stepsarray[i];
            Lines.addAll(PolyUtil.decode(latlongs_data));
            googleMap.addPolyline(Lines);

            float Distance[]=new float[10];
            // The distance is the straight-line distance between the two stored points, not the
            // length of the drawn route.
            Location.distanceBetween(data.get(0).latitude, data.get(0).longitude,data.get(1).latitude,data.get(1).longitude,Distance);

            float  dist=Distance[0]/1000;
            destMarker.snippet("Distance:"+dist+" Kms");

            // Charged at 20 per kilometre, e.g. 12.5 km gives 250.0 Rs.
            shippingCharges = dist * 20;

            distanceTextview.setText("Distance : " + dist + " Kms");
            shippingTextview.setText("Shipping Charges:" + shippingCharges + " Rs");
        }
    }

    /**
     * Builds {"Data":[{pid,pquant,price}...],"amount","shiptype","shipAmt","taxamount"}, with
     * amount and tax passed through from the intent extras.
     */
    private String ConvertJsonDataToString() {

        JSONArray arry = new JSONArray();

        // The stored "type" must parse as an int; 1 selects the W price and 2 the R price, and any
        // other value keeps the price from the previous item, or 0 for the first.
        type = Integer.parseInt(PreferenceUtil.getData("type",getApplicationContext()));

        try {

            for (int i = 0; i < Data.size(); i++) {

                JSONObject jsonObject = new JSONObject();

                jsonObject.put("pid", Data.get(i).getP_id());
                jsonObject.put("pquant", Data.get(i).getCount());

                if (type == 1) {
                    prize = Double.parseDouble(Data.get(i).getW_price());
                } else if (type == 2) {
                    prize = Double.parseDouble(Data.get(i).getR_price());
                }

                // Line price is unit price times quantity, e.g. unit price "12.5" with count "3"
                // gives 37.5; both strings must be numeric.
                double itemPrice = prize * Integer.parseInt(Data.get(i).getCount());
                jsonObject.put("price", itemPrice);
                arry.put(i, jsonObject);

               // totalAmnt is a field, so it keeps growing across calls; the payload does not use
               // it and sends the intent's total instead.
               totalAmnt = totalAmnt+ prize;
            }

        } catch (JSONException e) {
            Toasty.error(getApplicationContext(), "Json error:\n"+e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        JSONObject jsonObjMain = new JSONObject();

        try {
            jsonObjMain.put("Data", arry);
            jsonObjMain.put("amount",getIntent().getStringExtra("total"));
            // shiptype and shipAmt reflect the radio choice and the last distance computed by
            // displayDirection when Next was pressed.
            jsonObjMain.put("shiptype",shippingtype);
            jsonObjMain.put("shipAmt",shippingCharges);
            jsonObjMain.put("taxamount",getIntent().getStringExtra("tax"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("12345", jsonObjMain.toString());
        Log.i("json", jsonObjMain.toString());
        return jsonObjMain.toString();
    }


}
