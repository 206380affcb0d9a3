/*
 * Home screen shown after login. It places HomeFrag in its container once and asks the server for
 * the user's profile in the background. The name and company from that answer are kept in two
 * fields and passed as extras when the profile menu item opens UserProfile. The other two menu
 * items open the cart and notifications screens.
 */
package com.lannebex.technologies.onepercent.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.lannebex.technologies.onepercent.BaseActivity;
import com.lannebex.technologies.onepercent.CustomRequest;
import com.lannebex.technologies.onepercent.PreferenceUtil;
import com.lannebex.technologies.onepercent.R;
import com.lannebex.technologies.onepercent.Utils;
import com.lannebex.technologies.onepercent.fragments.HomeFrag;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen after login. Hosts HomeFrag and keeps the user's name and company from the
 * "profile" answer for the profile item of its menu.
 */
public class Dashboard extends BaseActivity {
    /**
     * Both stay null until the profile answer arrives, and they stay null if it fails or reports
     * an error, so UserProfile then receives null extras.
     */
    String username, usercomp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient_2));
        // On recreation the fragment manager restores HomeFrag itself, so adding it again would
        // stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.dashboard_container, new HomeFrag()).commit();
        }
        LoadProfile();
    }

    /**
     * Session and userid are the values saved at login; a key that was never saved reads as null
     * and goes into the params as null.
     */
    private void LoadProfile() {
        Map<String, String> params = new HashMap<>();
        params.put("method", "profile");
        params.put("session", PreferenceUtil.getData("session", this));
        params.put("userid", PreferenceUtil.getData("userid", this));
        Utils.getRequestQueue(this).add(new CustomRequest(Request.Method.POST, Utils.mAPI, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("error").equalsIgnoreCase("false")) {
                                // Only the first entry of the "registration" array is read. An
                                // empty array throws JSONException and leaves both fields unset.
                                JSONObject data = response.getJSONArray("registration").getJSONObject(0);
                                username = data.getString("Name");
                                usercomp = data.getString("Company");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_order: {
                startActivity(new Intent(getApplicationContext(), MyCart.class));
                break;
            }
            case R.id.menu_item_notifications: {
                startActivity(new Intent(getApplicationContext(), NotificationActivity.class));
                break;
            }
            case R.id.menu_item_profile: {
                startActivity(new Intent(getApplicationContext(), UserProfile.class)
                        .putExtra("username", username).putExtra("usercomp", usercomp));
                break;
            }
        }
        // Each handled item still falls through to super and returns its result, so the
        // framework's own handling of the item is not skipped.
        return super.onOptionsItemSelected(item);
    }
}
