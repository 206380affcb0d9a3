/*
 * Notification list. On create it posts method "notification" with the saved session and userid,
 * turns each entry of the "notification" array into a title and message map, and hands the list to
 * NotificationAdapter. When the answer has been handled, whether it succeeded, reported an error
 * or failed to parse, Data's size decides whether the list or the no-data view is shown. The
 * progress dialog spans the request and is closed in both listeners.
 */
package com.lannebex.technologies.onepercent.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannebex.technologies.onepercent.BaseActivity;
import com.lannebex.technologies.onepercent.CustomRequest;
import com.lannebex.technologies.onepercent.PreferenceUtil;
import com.lannebex.technologies.onepercent.R;
import com.lannebex.technologies.onepercent.Utils;
import com.lannebex.technologies.onepercent.adapters.NotificationAdapter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the user's notifications from the server; an empty list shows the no-data view.
 */
public class NotificationActivity extends BaseActivity {
    RecyclerView recyclerView;
    LinearLayout nodata_ll;
    /**
     * Filled only in the success branch; the adapter is built over this same list.
     */
    ArrayList<HashMap<String, String>> Data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        getSupportActionBar().setTitle("Notifications");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.notification_recyclerview);
        nodata_ll = findViewById(R.id.nodata_ll);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        Utils.displayCustomDailog(this);
        Map<String, String> params = new HashMap<>();
        params.put("method", "notification");
        params.put("session", PreferenceUtil.getData("session", this));
        params.put("userid", PreferenceUtil.getData("userid", this));
        Utils.getRequestQueue(this).add(new CustomRequest(Request.Method.POST, Utils.mAPI, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Utils.dismissCustomDailog();
                        try {
                            if (response.getString("error").equalsIgnoreCase("false")) {
                                JSONArray data = response.getJSONArray("notification");
                                // A JSONException part-way through keeps the rows already added,
                                // so those still show below.
                                for (int i = 0; i < data.length(); i++) {
                                    HashMap<String, String> hashMap = new HashMap<>();
                                    // Only "title" and "message" are kept; any other fields of an
                                    // entry are dropped.
                                    hashMap.put("title", data.getJSONObject(i).getString("title"));
                                    hashMap.put("message", data.getJSONObject(i).getString("message"));
                                    Data.add(hashMap);
                                }
                            } else {
                                Toasty.error(getApplicationContext(), "" + response.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(NotificationActivity.this, "Json Error:\n" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        // Runs after the try, so it also runs after a server error or a JSON
                        // failure. With Data empty, the recycler is hidden and the no-data view
                        // shows; with two entries, size is 2, so the list is visible and the
                        // no-data view is gone.
                        recyclerView.setAdapter(new NotificationAdapter(NotificationActivity.this, Data));
                        recyclerView.setVisibility(Data.size() > 0 ? View.VISIBLE : View.GONE);
                        nodata_ll.setVisibility(Data.size() > 0 ? View.GONE : View.VISIBLE);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.dismissCustomDailog();
                // Only the no-data view is changed here; the recycler keeps the visibility it had
                // from the layout.
                nodata_ll.setVisibility(View.VISIBLE);
                Toast.makeText(NotificationActivity.this, "Volley Error:\n" + error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }));
    }
}
