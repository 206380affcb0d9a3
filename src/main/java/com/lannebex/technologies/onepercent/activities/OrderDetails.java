/*
 * Order item list. It posts method "order_details" with the saved session and userid and the
 * "orderid" extra as "oid", builds one Product per entry of the answer's "items" array, and shows
 * them through ItemDetailsAdapter. The adapter is attached only when the answer succeeds and
 * parses fully. A server error, JSON failure or network failure leaves the list without an adapter
 * and shows a toast. The progress dialog is closed in both listeners.
 */
package com.lannebex.technologies.onepercent.activities;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannebex.technologies.onepercent.BaseActivity;
import com.lannebex.technologies.onepercent.CustomRequest;
import com.lannebex.technologies.onepercent.PreferenceUtil;
import com.lannebex.technologies.onepercent.R;
import com.lannebex.technologies.onepercent.Utils;
import com.lannebex.technologies.onepercent.adapters.ItemDetailsAdapter;
import com.lannebex.technologies.onepercent.pojo.Product;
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
 * Lists the items of the order in the "orderid" extra, loaded from the server.
 */
public class OrderDetails extends BaseActivity {
    RecyclerView recyclerView;
    ArrayList<Product> Data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout and recycler id as OrderCart.
        setContentView(R.layout.activity_order_items);
        getSupportActionBar().setTitle("Order Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient_2));
        recyclerView = findViewById(R.id.orderitems_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        Utils.displayCustomDailog(this);
        Map<String, String> params = new HashMap<>();
        params.put("method", "order_details");
        params.put("session", PreferenceUtil.getData("session", this));
        params.put("userid", PreferenceUtil.getData("userid", this));
        // A missing "orderid" extra puts null into "oid".
        params.put("oid", getIntent().getStringExtra("orderid"));
        Utils.getRequestQueue(this).add(new CustomRequest(Request.Method.POST, Utils.mAPI, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Utils.dismissCustomDailog();
                        try {
                            if (response.getString("error").equalsIgnoreCase("false")) {
                                JSONArray items = response.getJSONArray("items");
                                for (int i = 0; i < items.length(); i++) {
                                    JSONObject item = items.getJSONObject(i);
                                    // Each item maps server names onto Product: "pid" to the id,
                                    // "Name" to the title and "pquant" to the count, while the
                                    // image and both prices keep their names.
                                    Product product = new Product(getApplicationContext());
                                    product.setP_id(item.getString("pid"));
                                    product.setTitle(item.getString("Name"));
                                    product.setImage(item.getString("image"));
                                    product.setW_price(item.getString("w_price"));
                                    product.setR_price(item.getString("r_price"));
                                    product.setCount(item.getString("pquant"));
                                    Data.add(product);
                                }
                                // Inside the try after the loop, so a JSONException on any item
                                // skips this line and nothing is shown, even for items already
                                // parsed.
                                recyclerView.setAdapter(new ItemDetailsAdapter(OrderDetails.this, Data));
                            } else {
                                Toasty.error(getApplicationContext(), "" + response.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(OrderDetails.this, "Json Error:\n" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Closes the dialog on network, HTTP and non-JSON failures; no list is shown.
                Utils.dismissCustomDailog();
                Toast.makeText(OrderDetails.this, "Volley Error:\n" + error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }));
    }
}
