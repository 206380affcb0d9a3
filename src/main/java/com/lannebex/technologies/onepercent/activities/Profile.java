/*
 * Fetches the logged-in user's profile with a POST that carries method "profile" plus the stored
 * session and user id. It fills a User from the first "registration" entry and binds it to the
 * layout. A progress dialog is shown before each request and dismissed on every outcome: success,
 * server message, JSON failure or network error. The parsed user is kept so the edit button can
 * pass it to the edit screen. The profile loads on create and again on every restart, so changes
 * made elsewhere appear on return.
 */
package com.lannebex.technologies.onepercent.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.lannebex.technologies.onepercent.BaseActivity;
import com.lannebex.technologies.onepercent.CustomRequest;
import com.lannebex.technologies.onepercent.PreferenceUtil;
import com.lannebex.technologies.onepercent.R;
import com.lannebex.technologies.onepercent.Utils;
import com.lannebex.technologies.onepercent.databinding.ActivityProfileBinding;
import com.lannebex.technologies.onepercent.pojo.User;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Profile extends BaseActivity {
    ActivityProfileBinding binding;
    /**
     * Last fully parsed profile; it stays null until a response succeeds.
     */
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarRequired(false);
        binding= DataBindingUtil.setContentView(Profile.this, R.layout.activity_profile);
        getSupportActionBar().hide();
        LoadProfile();
        binding.edit.setOnClickListener(l->{
            Intent intent=new Intent(Profile.this.getApplicationContext(), EditProfile2.class);
            intent.putExtra("from","profile");
            // Passes the last loaded user, which is null if no load has succeeded yet.
            intent.putExtra("data",user);
            startActivity(intent);
        });
    }

    private void LoadProfile() {
        Utils.displayCustomDailog(this);
        Map<String,String> request=new HashMap<>();
        request.put("method",  "profile");
        request.put("session", PreferenceUtil.getData("session", Profile.this));
        request.put("userid",   PreferenceUtil.getData("userid", Profile.this));
        RequestQueue queue= Utils.getRequestQueue(Profile.this);
        CustomRequest customRequest=new CustomRequest(Request.Method.POST, Utils.mAPI, request,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("RESPONCESU",response.toString());
                        try {
                            // The server signals success with an "error" field equal to "false" in
                            // any letter case; any other value shows the server's "msg" instead.
                            if (response.getString("error").equalsIgnoreCase("false")){
                                JSONObject data=response.getJSONArray("registration").getJSONObject(0);
                                // Filled here and kept in the field only once every field has
                                // parsed, so Edit never passes on a half-filled user.
                                final User user=new User(Profile.this);
                                user.setUser_id(data.getString("u_id"));
                                user.setCompany_name(data.getString("Company"));
                                user.setOwner_name(data.getString("Name"));
                                user.setAddress(data.getString("Address"));
                                user.setState(data.getString("State"));
                                user.setCity(data.getString("City"));
                                user.setPincode(data.getString("Pin"));
                                user.setGst_num(data.getString("gstno"));
                                user.setMobile1(data.getString("Mobile"));
                                user.setMobil2(data.getString("Mobile1"));
                                user.setLandline1(data.getString("land1"));
                                user.setLandline2(data.getString("land2"));
                                user.setEmail(data.getString("Email"));
                                // An s_type of 1 maps to Wholesaler; every other number, including
                                // 0, maps to Retailer.
                                if (data.getInt("s_type")==1){
                                    user.setCust_type("Wholesaler");
                                }
                                else{
                                    user.setCust_type("Retailer");
                                }
                                // location arrives as "lat,lng"
                                String[] latLng=data.getString("slatLng").split(",");
                                // For "12.9,77.5", latitude is "12.9" and longitude "77.5".
                                // Anything after a second comma is ignored, and without a comma
                                // the longitude is empty.
                                user.setLatitude(""+latLng[0]);
                                user.setLongitude(latLng.length>1 ? latLng[1] : "");
                                // Reached only after every getString above succeeds; a missing key
                                // throws first and leaves the previous user and binding in place.
                                Profile.this.user=user;
                                binding.setUser(user);

                                Utils.dismissCustomDailog();
                            }
                            else{
                                Utils.dismissCustomDailog();
                                Toast.makeText(Profile.this, ""+response.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A missing key or wrong value type lands here; the dialog still
                            // closes and the parser message is shown.
                            e.printStackTrace();
                            Utils.dismissCustomDailog();
                            Toast.makeText(Profile.this, "Json Error:\n"+e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("RESPONCE",error.toString());
                Utils.dismissCustomDailog();
                Toast.makeText(Profile.this, "Volley Error:\n"+error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        // The request runs asynchronously, so this method returns before either listener runs.
        queue.add(customRequest);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
            // Reloads when the user comes back from another activity, such as the edit screen, and
            // shows the progress dialog again.
            LoadProfile();
    }
}
