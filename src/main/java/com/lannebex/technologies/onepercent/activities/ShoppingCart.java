/*
 * Shows a product list for the id passed in the intent. The list comes from a paged POST API and
 * supports pull-to-refresh, loading more at the end of the list and in-list search. Loaddata
 * resets the paging counters and calls showSRL, which replaces Data with the first batch and
 * builds a fresh ItemAdapter. LoadPagingData later appends further batches through that adapter.
 * Both requests share limit as the offset of products already loaded, and total_count decides
 * whether reaching the bottom fetches more. TriggerUI is where the refresh spinner is stopped and
 * where the screen switches between the list and the empty view.
 */
package com.lannebex.technologies.onepercent.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lannebex.technologies.onepercent.BaseActivity;
import com.lannebex.technologies.onepercent.CustomRequest;
import com.lannebex.technologies.onepercent.PreferenceUtil;
import com.lannebex.technologies.onepercent.R;
import com.lannebex.technologies.onepercent.Utils;
import com.lannebex.technologies.onepercent.adapters.ItemAdapter;
import com.lannebex.technologies.onepercent.database.LocalDatabase;
import com.lannebex.technologies.onepercent.pojo.Product;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCart extends BaseActivity {


    RecyclerView recyclerView;
    /**
     * Products of the first page; showSRL clears and refills it on each successful response and
     * passes it to a new ItemAdapter.
     */
    ArrayList<Product> Data = new ArrayList<>();
    LinearLayout nodata_ll;
    String id;
    SwipeRefreshLayout swipeRefreshLayout;
    ItemAdapter itemAdapter;
    ArrayList<Product> SearchData = new ArrayList<>();
    LocalDatabase localDatabase;
    /**
     * limit counts the products loaded so far and is sent as the request offset. total_count is
     * the response count added on each successful first-page load. More pages are requested only
     * while total_count > limit.
     */
    int total_count = 0, limit = 0;
    /**
     * Read from the page extra (default 0) and sent as the mode parameter; a value of 2 also makes
     * paging requests carry a name.
     */
    int page;
    /**
     * Scratch buffer for a single paging response; it is emptied after its products go to the
     * adapter, or on a JSON error.
     */
    ArrayList<Product> NewData = new ArrayList<>();

    boolean isLoading = true;
    int visibleItemCount, totalItemCount, pastVisibleItems;
    int PreviousTotal = 0;
    int viewThresold = 10;
    String search_key = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);


        recyclerView = findViewById(R.id.PL_recyclerview);
        nodata_ll = findViewById(R.id.nodata_ll);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        localDatabase = new LocalDatabase(getApplicationContext());

        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // id is sent as sid in every request, so which products appear depends on the caller's
        // extra.
        id = getIntent().getStringExtra("id");
        page = getIntent().getIntExtra("page", 0);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient_2));

        // Starts the first load with the spinner on as soon as the views are bound.
        Loaddata();


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Loaddata also resets limit and total_count, so a refresh starts paging from
                // offset 0 again.
                Data.clear();
                Loaddata();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false only when the list cannot move further down.
                // Combined with the idle check, this runs when scrolling stops at the bottom, not
                // on every scroll frame.
                if (!recyclerView.canScrollVertically(1)) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        Log.d("ResponseEnd", "reached recycerview end");
                        Log.d("ResponseI", "Total:" + total_count + " , limit : " + limit);
                        // Example: the first load returns 20 products with count 45, so limit is
                        // 20. Stopping at the bottom loads from offset 20, then from 40. After 5
                        // more arrive, limit reaches 45 and further scrolling loads nothing.
                        if (total_count > limit) {
                            LoadPagingData();
                        }


                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


                // The cast requires the RecyclerView to use a LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int first = layoutManager.findFirstVisibleItemPosition();

                int topRowVerticalPosition = 0;

                // When no child is laid out, the offset keeps its default of 0 instead of being
                // read from a missing view.
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    topRowVerticalPosition = recyclerView.getChildAt(0).getTop();
                }

                // Pull-to-refresh is only allowed while the list is scrolled to the very top
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setEnabled(first == 0 && topRowVerticalPosition >= 0);
                }
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both handled items still fall through to the superclass call, whose result is returned;
        // any other item, such as home-up, is left entirely to it.
        switch (item.getItemId()) {
            case R.id.menu_item_order: {
                openMycart();
                break;
            }
            case R.id.menu_item_notifications: {
                startActivity(new Intent(getApplicationContext(),NotificationActivity.class));
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_item_search);
        searchItem.setVisible(true);
        // The hint and listener apply to the action view inflated from the main menu, whose search
        // item is made visible explicitly here.
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint("Search Product");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling; the list is
                // already filtered as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering runs on every keystroke. Before the first successful load itemAdapter
                // is null, so any input typed then is ignored.
                if (itemAdapter != null) {
                    itemAdapter.filter(newText);
                }
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    private void openMycart() {
        startActivity(new Intent(getApplicationContext(), MyCart.class));

    }


    /**
     * Resets the offset and the count sum and re-reads page from the intent before the first-page
     * request, so a refresh behaves like the initial load.
     */
    private void Loaddata() {

        limit = 0;
        total_count = 0;
        page = getIntent().getIntExtra("page", 0);
        showSRL(true);
    }


    /**
     * Sends the first-page request with the current limit, which is 0 after Loaddata. When show is
     * true it turns the spinner on unless it is already refreshing. Every outcome, including
     * server errors, JSON failures and Volley errors, ends in TriggerUI, which turns the spinner
     * off.
     */
    private void showSRL(final boolean show) {

        RequestQueue requestQueue = Utils.getRequestQueue(getApplicationContext());
        Map<String, String> params = new HashMap<>();
        params.put("method", "pro_list");
        params.put("session", PreferenceUtil.getData("session", getApplicationContext()));
        params.put("userid", PreferenceUtil.getData("userid", getApplicationContext()));
        params.put("type", PreferenceUtil.getData("type", getApplicationContext()));
        params.put("limit", String.valueOf(limit));
        params.put("mode", String.valueOf(page));
        params.put("sid", id);
        Log.d("Responded", params.toString());
        CustomRequest jsonObjectRequest = new CustomRequest(Request.Method.POST, Utils.mAPI, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("ResponseS", response.toString());

                try {
                    // error is read as a string and compared case-insensitively with false; any
                    // other value shows the server msg and the empty view.
                    if (response.getString("error").equalsIgnoreCase("false")) {
                        // Clearing on response as well means this batch replaces whatever Data
                        // held when the request was sent.
                        Data.clear();

                        JSONArray jsonArray = response.getJSONArray("products");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            Product product = new Product(getApplicationContext());
                            // id and Stock must be integers, and Name, Desc and image must be
                            // present strings. If any is missing, the getter throws and the catch
                            // shows the empty view for the whole batch. The prices and mrp use
                            // optString, so missing ones become empty strings.
                            product.setP_id(String.valueOf(object.getInt("id")));
                            product.setTitle(object.getString("Name"));
                            product.setDesc(object.getString("Desc"));
                            product.setImage(object.getString("image"));
                            product.setW_price(object.optString("w_price"));
                            product.setR_price(object.optString("r_price"));
                            product.setStock(String.valueOf(object.getInt("Stock")));
                            product.setMrp(object.optString("mrp"));
                            // Each product starts with a count of 1.
                            product.setCount(String.valueOf(1));
                            Data.add(product);
                        }
                        if (Data.size() > 0) {
                            itemAdapter = new ItemAdapter(ShoppingCart.this, Data);
                            recyclerView.setAdapter(itemAdapter);
                            TriggerUI(true);
                            // The counters move only when products arrived; an empty batch leaves
                            // both at 0 and shows the empty view.
                            limit = limit + Data.size();
                            total_count = total_count + response.optInt("count", 0);
                        } else {
                            TriggerUI(false);
                        }
                    } else {
                        Toasty.error(getApplicationContext(), "" + response.getString("msg"), Toast.LENGTH_SHORT).show();
                        TriggerUI(false);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Json Error:\n" + e.getMessage(), Toast.LENGTH_LONG).show();
                    TriggerUI(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("RESPONCE", error.toString());
                Toast.makeText(getApplicationContext(), "Volley Error:\n" + error.getMessage(), Toast.LENGTH_LONG).show();
                TriggerUI(false);
            }
        });
        requestQueue.add(jsonObjectRequest);
        // The spinner is switched on after queueing. Volley delivers its callbacks later on the
        // main thread, so TriggerUI still runs after this and turns it off.
        if (show && !swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }


    /**
     * Fetches the next batch, starting at limit, behind a custom dialog and appends it to the
     * existing adapter. It needs itemAdapter from a successful showSRL. The scroll trigger
     * guarantees that, because total_count only exceeds limit after such a load. Unlike showSRL,
     * it never changes total_count or toggles the empty view. Every branch dismisses the dialog.
     */
    void LoadPagingData() {
        Utils.displayCustomDailog(this);

        RequestQueue requestQueue = Utils.getRequestQueue(getApplicationContext());
        final Map<String, String> params = new HashMap<>();

        params.put("method", "pro_list");
        params.put("session", PreferenceUtil.getData("session", getApplicationContext()));
        params.put("userid", PreferenceUtil.getData("userid", getApplicationContext()));
        params.put("type", PreferenceUtil.getData("type", getApplicationContext()));
        params.put("limit", String.valueOf(limit));
        params.put("mode", String.valueOf(page));
        params.put("sid", id);
        // Only when page is 2 does the request also carry name, taken from search_key.
        if (page == 2) {
            params.put("name", search_key);

        }


        Log.d("map", params.toString());
        CustomRequest jsonObjectRequest = new CustomRequest(Request.Method.POST, Utils.mAPI, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("jsonresponse", response.toString());
                try {
                    if (response.getString("error").equalsIgnoreCase("false")) {
                        JSONArray jsonArray = response.getJSONArray("products");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            Product product = new Product(getApplicationContext());
                            product.setP_id(String.valueOf(object.getInt("id")));
                            product.setTitle(object.getString("Name"));
                            product.setDesc(object.getString("Desc"));
                            product.setImage(object.getString("image"));
                            product.setW_price(object.optString("w_price"));
                            product.setR_price(object.optString("r_price"));
                            product.setStock(String.valueOf(object.getInt("Stock")));
                            product.setMrp(object.optString("mrp"));
                            product.setCount(String.valueOf(1));
                            NewData.add(product);
                        }
                        if (NewData.size() > 0) {
                            // limit grows by the batch size so the next request starts after these
                            // products; for example, limit 20 plus 20 new gives 40.
                            itemAdapter.addDataToArray(NewData);
                            Toast.makeText(ShoppingCart.this, NewData.size() + " Added", Toast.LENGTH_SHORT).show();
                            Utils.dismissCustomDailog();
                            limit = limit + NewData.size();
                            NewData.clear();
                        } else {
                            Utils.dismissCustomDailog();
                            Toast.makeText(ShoppingCart.this, "No More Data Found", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Utils.dismissCustomDailog();
                        Toasty.error(getApplicationContext(), "" + response.getString("msg"), Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure partway through a batch discards the products parsed so far.
                    // limit is not advanced, so the same offset is requested next time.
                    NewData.clear();
                    Utils.dismissCustomDailog();
                    Toast.makeText(getApplicationContext(), "Json Error:\n" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("RESPONCE", error.toString());
                Utils.dismissCustomDailog();
                Toast.makeText(getApplicationContext(), "Volley Error:\n" + error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        requestQueue.add(jsonObjectRequest);
    }


    /**
     * Stops the spinner first. true shows the list and hides the empty layout; false hides the
     * list and the refresh layout and shows the empty layout.
     */
    void TriggerUI(boolean triger) {

        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if (triger) {
            recyclerView.setVisibility(View.VISIBLE);
            nodata_ll.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
            nodata_ll.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }
}
