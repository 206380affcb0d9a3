/*
 * Shows a server's product list in a RecyclerView, fetched page by page with Volley POST requests
 * whose method is pro_list and whose name parameter carries an optional search key. Loaddata fills
 * Data with the first page of the plain list, LoadSearchData fills SearchData with the first page
 * for a typed key, and LoadPagingData appends the next page to whichever adapter is showing,
 * starting at the offset held in limit. The three loaders share limit, total_count, search_key and
 * page, and the two first-page loaders reset them before sending. The refresh spinner doubles as a
 * busy mark that the scroll listener reads.
 */
package com.lannebex.technologies.onepercent.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lannebex.technologies.onepercent.CustomRequest;
import com.lannebex.technologies.onepercent.PreferenceUtil;
import com.lannebex.technologies.onepercent.R;
import com.lannebex.technologies.onepercent.Utils;
import com.lannebex.technologies.onepercent.adapters.ItemAdapter;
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

public class ProductsFrag extends Fragment {

    RecyclerView recyclerView;
    ItemAdapter itemAdapter;
    EditText search;
    /**
     * Rows of the plain list. The adapter is built over it after a successful load and again when
     * the search box is cleared, and onRefresh empties it before reloading.
     */
    ArrayList<Product> Data=new ArrayList<>();

    /**
     * Rows of the latest search, refilled from scratch by each successful search response.
     */
    ArrayList<Product> SearchData=new ArrayList<>();
    /**
     * Buffer for one page from LoadPagingData. It is emptied after its rows reach the adapter or
     * when parsing fails, so the next page starts empty.
     */
    ArrayList<Product> NewData=new ArrayList<>();
   ProgressBar progressBar;
   LinearLayout nodata_ll;
    /**
     * Kept after the first inflation, so a later onCreateView returns the same view and the
     * listeners and first load are set up once per fragment instance.
     */
    View view;
    /**
     * Sent as the mode parameter. Both first-page loaders set it to 2, and LoadPagingData only
     * reads it.
     */
    int page;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned arguments are neither stored nor read.
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (view == null) {
            // Inflate the layout for this fragment
            view = inflater.inflate(R.layout.fragment_products, container, false);
            recyclerView = view.findViewById(R.id.products_recylerview);
            progressBar = view.findViewById(R.id.products_progressbar);
            nodata_ll = view.findViewById(R.id.nodata_ll);
            search = view.findViewById(R.id.product_search);
            swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);

            // The first page is requested as soon as the views are found. TriggerUI hides the
            // progress bar whatever the outcome of the answer.
            Loaddata();
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Loaddata also resets limit, total_count, data_count and search_key. A pull
                    // therefore restarts the plain list from offset 0 even while the box still
                    // holds a search key.
                    Data.clear();
                    Loaddata();
                }
            });

            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Clearing the search box shows the already loaded list again without a new
                    // request, and pages it from where it stopped. One or two characters do
                    // nothing, and three or more start a search.
                    if (s.toString().equalsIgnoreCase(""))
                    {
                        // For example, with 30 of 50 rows loaded before a search, limit returns to
                        // 30 and total_count to 50, so reaching the end next asks for offset 30
                        // with an empty name.
                        search_key="";
                        limit=Data.size();
                        total_count=data_count;
                          itemAdapter = new ItemAdapter(getActivity(), Data);
                        recyclerView.setAdapter(itemAdapter);
                        // This also brings the list back if a search had hidden it behind the
                        // empty view.
                        TriggerUI(true);
                        Log.d("ResponseBackup","true Size: "+Data.size());

                    } else if (s.toString().length()>2)
                    {
                        // Each keystroke at three or more characters sends its own request. The
                        // key check in the response drops any answer whose key is no longer
                        // current.
                        LoadSearchData(s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // canScrollVertically(1) is false once the last row is fully shown, and the
                    // idle check means the test runs only when scrolling has settled.
                    if(!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE ){
                        Log.d("ResponseEnd", "reached recycerview end");
                        Log.d("ResponseI","Total:"+total_count+" , limit : "+limit);
                        // Paging only runs while the server's reported total exceeds what has
                        // already been loaded. For example, count 50 with 10 rows per response
                        // gives offsets 10, 20, 30 and 40, and stops once limit reaches 50. A
                        // failed or empty first load leaves both at 0, so no paging happens. While
                        // the spinner turns, a page or search is still on its way, and none is asked.
                        if (total_count>limit && !swipeRefreshLayout.isRefreshing())
                        {
                            LoadPagingData();
                        }
                    }

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    int topRowVerticalPosition = 0;
                    int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    if (recyclerView != null && recyclerView.getChildCount() != 0) topRowVerticalPosition = recyclerView.getChildAt(0).getTop();
                    // Pull-to-refresh is enabled only while row 0 is the first visible row and its
                    // top is not above the list's top edge, so pulling down mid-list scrolls
                    // instead of reloading.
                    boolean topOfFirstItem = first == 0 && topRowVerticalPosition >= 0;
                    if (swipeRefreshLayout != null) swipeRefreshLayout.setEnabled(topOfFirstItem);
                }
            });

        }
        return view;
    }


     /**
      * limit is the offset sent to the server, and it grows by the number of rows received.
      * total_count is the server's "count" from the first page of a load or search. Both are reset
      * before each fresh load or search. data_count keeps the plain list's total_count.
      */
     int limit=0,total_count=0,data_count=0;
    /**
     * Requests offset 0 of the unfiltered list and, on success, replaces Data with the parsed rows
     * under a new adapter. For example, 10 rows with count 50 leave limit 10, total_count 50 and
     * data_count 50. An error flag other than "false", a parse failure or a network error hides
     * the list behind the empty view. It sets no spinner itself, and TriggerUI stops the refresh
     * gesture's spinner.
     */
    private void Loaddata() {
        limit=0;
        total_count=0;
        page=2;
        search_key="";
        data_count=0;
        Map<String, String> params = new HashMap<>();
            params.put("method", "pro_list");
            params.put("session", PreferenceUtil.getData("session", getActivity()));
            params.put("userid", PreferenceUtil.getData("userid", getActivity()));
            params.put("type", PreferenceUtil.getData("type", getActivity()));
            params.put("limit", String.valueOf(limit));
            params.put("mode", String.valueOf(page));
            params.put("sid", "");
            params.put("name", "");
        Log.d("Responded", params.toString());
        RequestQueue queue = Utils.getRequestQueue(getActivity());
        CustomRequest jsonObjReq = new CustomRequest(Request.Method.POST,
                Utils.mAPI, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // An answer that comes after the fragment has left its screen is dropped.
                        if (getActivity() == null) return;
                        Log.d("ResponseS", response.toString());
                        try {
                            // The error field is compared as text, so "false" in any letter case
                            // counts as success. A missing field throws into the catch.
                            if (response.getString("error").equalsIgnoreCase("false")) {
                                Data.clear();
                                JSONArray productsData=response.getJSONArray("products");
                                for (int i=0;i<productsData.length();i++)
                                {
                                    JSONObject productObj=productsData.getJSONObject(i);
                                    Product product=new Product(getActivity());
                                    // id, Name, Desc, image and Stock use getInt or getString,
                                    // which throw when a value is absent or unreadable as that
                                    // type, and one such row fails the whole answer. The prices
                                    // and mrp use optString, which gives an empty string when
                                    // absent. Every row's count starts at "1".
                                    product.setP_id(String.valueOf(productObj.getInt("id")));
                                    product.setTitle(productObj.getString("Name"));
                                    product.setDesc(productObj.getString("Desc"));
                                    product.setImage(productObj.getString("image"));
                                    product.setW_price(productObj.optString("w_price"));
                                    product.setR_price(productObj.optString("r_price"));
                                    product.setStock(String.valueOf(productObj.getInt("Stock")));
                                    product.setMrp(productObj.optString("mrp"));
                                    product.setCount(String.valueOf(1));

                                    Data.add(product);

                                }

                                if (Data.size()>0)
                                {
                                    itemAdapter = new ItemAdapter(getActivity(), Data);
                                    recyclerView.setAdapter(itemAdapter);
                                    TriggerUI(true);
                                    // limit was reset to 0, so it becomes the row count. count is
                                    // read from this first page only.
                                    limit += Data.size();
                                    total_count+=response.optInt("count",0);
                                    data_count=total_count;

                                }
                                else
                                {
                                    // An empty first page shows the empty view instead of an empty
                                    // list.
                                    TriggerUI(false);
                                }

                            } else {
                                // The server's msg text is shown as given.
                                Toasty.error(getActivity(), ""+response.getString("msg"), Toast.LENGTH_SHORT).show();
                                TriggerUI(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Json Error:\n" + e.getMessage(), Toast.LENGTH_LONG).show();
                            TriggerUI(false);
                        }
                    }
                },
                 new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() == null) return;
                        Log.d("RESPONCE", error.toString());
                        Toast.makeText(getActivity(), "Volley Error:\n" + error.getMessage(), Toast.LENGTH_LONG).show();
                        TriggerUI(false);
                    }
                }
        );
        queue.add(jsonObjReq);
    }

    /**
     * Settles the screen after a first load or search. It always stops the refresh spinner and
     * hides the progress bar, then shows the list when check is true or the empty view when false.
     * With false the swipe layout itself is hidden too, so the list returns through a later
     * TriggerUI(true): a non-empty load or search, or clearing the search box.
     */
    void TriggerUI(boolean check) {
        if (swipeRefreshLayout.isRefreshing())
        {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (check) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            nodata_ll.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
        else {
            swipeRefreshLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            nodata_ll.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }


    /**
     * Asks for the rows after offset limit, filtered by the current search_key, and hands them to
     * the adapter now showing, so it continues the plain list or the current search alike. The
     * spinner is set first, which keeps the scroll guard from sending a second page while this one
     * is out. total_count is not changed here, so paging stops by the first page's count. For
     * example, limit 20 and an answer of 10 rows give limit 30.
     */
    void LoadPagingData()
    {

        showSRL(true);
        Map<String, String> params = new HashMap<>();
        params.put("method", "pro_list");
        params.put("session", PreferenceUtil.getData("session", getActivity()));
        params.put("userid", PreferenceUtil.getData("userid", getActivity()));
        params.put("type", PreferenceUtil.getData("type", getActivity()));
        params.put("limit", String.valueOf(limit));
        params.put("mode", String.valueOf(page));
        params.put("sid", "");
        params.put("name", search_key);
        Log.d("Responded", params.toString());
        RequestQueue queue = Utils.getRequestQueue(getActivity());
        CustomRequest jsonObjReq = new CustomRequest(Request.Method.POST,
                Utils.mAPI, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (getActivity() == null) return;
                        Log.d("ResponseS", response.toString());
                        try {
                            if (response.getString("error").equalsIgnoreCase("false")) {
                                JSONArray productsData=response.getJSONArray("products");
                                for (int i=0;i<productsData.length();i++)
                                {
                                    JSONObject productObj=productsData.getJSONObject(i);
                                    // Rows are parsed as in Loaddata, with the same required and
                                    // optional fields.
                                    Product product=new Product(getActivity());
                                    product.setP_id(String.valueOf(productObj.getInt("id")));
                                    product.setTitle(productObj.getString("Name"));
                                    product.setDesc(productObj.getString("Desc"));
                                    product.setImage(productObj.getString("image"));
                                    product.setW_price(productObj.optString("w_price"));
                                    product.setR_price(productObj.optString("r_price"));
                                    product.setStock(String.valueOf(productObj.getInt("Stock")));
                                    product.setMrp(productObj.optString("mrp"));
                                    product.setCount(String.valueOf(1));

                                    NewData.add(product);

                                }

                                showSRL(false);
                                if (NewData.size()>0)
                                {
                                    itemAdapter.addDataToArray(NewData);
                                    Toast.makeText(getActivity(), NewData.size()+" Added", Toast.LENGTH_SHORT).show();
                                    limit+=NewData.size();
                                    NewData.clear();

                                }
                                else
                                {
                                    Toast.makeText(getActivity(), "No More Data Found", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                showSRL(false);

                                Toasty.error(getActivity(), "" + response.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Rows parsed before the failing one are dropped here, so they are
                            // neither shown nor counted in limit.
                            NewData.clear();
                            showSRL(false);
                            Toast.makeText(getActivity(), "Json Error:\n" + e.getMessage(), Toast.LENGTH_LONG).show();

                        }
                    }
                },
                 new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() == null) return;
                        Log.d("RESPONCE", error.toString());
                        showSRL(false);
                        Toast.makeText(getActivity(), "Volley Error:\n" + error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
        );
        queue.add(jsonObjReq);
    }
    /**
     * The name filter sent with each page, and empty for the plain list. LoadSearchData sets it
     * before sending, which lets the response check tell whether its key is still current.
     */
    String search_key="";
    /**
     * Starts a fresh search for key from offset 0. On success it shows the rows through a new
     * adapter over SearchData, with limit and total_count taken from this first page as in
     * Loaddata. data_count is left alone, so the plain list's total is still there when the box is
     * cleared. An empty result or an error flag shows the empty view. A parse or network failure
     * only stops the spinner and leaves the list that was already shown.
     */
    void LoadSearchData(String key)
    {
        limit=0;
         total_count=0;
         page=2;
         search_key=key;
        showSRL(true);
        Map<String, String> params = new HashMap<>();
            params.put("method", "pro_list");
            params.put("session", PreferenceUtil.getData("session", getActivity()));
            params.put("userid", PreferenceUtil.getData("userid", getActivity()));
            params.put("type", PreferenceUtil.getData("type", getActivity()));
            params.put("limit", String.valueOf(limit));
            params.put("mode", String.valueOf(page));
            params.put("sid", "");
            params.put("name", search_key);
        Log.d("RespondedSearch", params.toString());
        RequestQueue queue = Utils.getRequestQueue(getActivity());
        CustomRequest jsonObjReq = new CustomRequest(Request.Method.POST,
                Utils.mAPI, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (getActivity() == null) return;
                        Log.d("ResponseSearch", response.toString());
                        // The answer to an older key, typed over or cleared since, is dropped.
                        if (!key.equals(search_key)) return;
                        try {
                            if (response.getString("error").equalsIgnoreCase("false")) {
                                // SearchData is cleared only on success, so a failed search leaves
                                // the previous results' rows in place.
                                SearchData.clear();

                                JSONArray productsData=response.getJSONArray("products");
                                for (int i=0;i<productsData.length();i++)
                                {
                                    JSONObject productObj=productsData.getJSONObject(i);
                                    // Rows are parsed as in Loaddata, with the same required and
                                    // optional fields.
                                    Product product=new Product(getActivity());
                                    product.setP_id(String.valueOf(productObj.getInt("id")));
                                    product.setTitle(productObj.getString("Name"));
                                    product.setDesc(productObj.getString("Desc"));
                                    product.setImage(productObj.getString("image"));
                                    product.setW_price(productObj.optString("w_price"));
                                    product.setR_price(productObj.optString("r_price"));
                                    product.setStock(String.valueOf(productObj.getInt("Stock")));
                                    product.setMrp(productObj.optString("mrp"));
                                    product.setCount(String.valueOf(1));

                                    SearchData.add(product);

                                }

                                if (SearchData.size()>0)
                                {
                                    itemAdapter = new ItemAdapter(getActivity(), SearchData);
                                    recyclerView.setAdapter(itemAdapter);
                                    TriggerUI(true);
                                     limit+=SearchData.size();
                                    total_count+=response.optInt("count",0);

                                    }
                                else
                                {
                                    // The empty view hides the list until a later load or search
                                    // finds rows or the box is cleared.
                                    TriggerUI(false);
                                    Toast.makeText(getActivity(), "No More Data Found", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                TriggerUI(false);
                                Toasty.error(getActivity(), ""+response.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showSRL(false);
                            Toast.makeText(getActivity(), "Json Error:\n" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                 new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() == null) return;
                        Log.d("RESPONCE", error.toString());
                        showSRL(false);
                        Toast.makeText(getActivity(), "Volley Error:\n" + error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
        );
        queue.add(jsonObjReq);
    }



    /**
     * Turns the refresh spinner on or off only when it differs from the wanted state. The loaders
     * use it as a busy mark that the scroll listener checks before paging.
     */
    private void showSRL(boolean type) {
        if (type) {
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
            }
        } else {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

}
