/*
 * Shows product categories in a two-column grid with a search box, following the same pattern as
 * the brand list. On first view creation it attaches the search listener and posts a "cat_list"
 * request carrying the stored session and user id. Each category in the reply becomes a map of id,
 * title and image url, which is handed to a CategoryAdapter in mode 0. Loaddata builds a
 * "pro_list" request instead, whose products are mapped with name, description, prices and stock
 * and shown through a mode 2 adapter. Every outcome ends in TriggerUI, which hides the progress
 * bar and shows either the grid or the no-data panel.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannebex.technologies.onepercent.CustomRequest;
import com.lannebex.technologies.onepercent.PreferenceUtil;
import com.lannebex.technologies.onepercent.R;
import com.lannebex.technologies.onepercent.Utils;
import com.lannebex.technologies.onepercent.adapters.CategoryAdapter;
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

public class CategoryList extends Fragment {

    /**
     * Cached, so a repeated onCreateView on this instance returns the same layout without a second
     * request.
     */
    View view;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    /**
     * Shared by both loaders; each reply's rows are appended to it, and it is never cleared.
     */
    ArrayList<HashMap<String, String>> Data = new ArrayList<>();
    LinearLayout nodata_ll;
    /**
     * Set only by LoadCatProducts. The search listener filters through it and does nothing while
     * it is null.
     */
    CategoryAdapter categoryAdapter;
    EditText search;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_category_list, container, false);

            recyclerView = view.findViewById(R.id.categorylist_recyclerview);
            progressBar = view.findViewById(R.id.categorylist_progressbar);
            nodata_ll = view.findViewById(R.id.nodata_ll);
            // The search field is looked up by the id brand_search, so fragment_category_list must
            // contain a view with that id.
            search = view.findViewById(R.id.brand_search);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each keystroke passes the whole current text, not just the change, to the
                    // adapter's filter.
                    if (categoryAdapter != null) {
                        categoryAdapter.filter(s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Unlike the brand list, the listener is attached before the request goes out. Either
            // order works, because the filter waits for the adapter.
            LoadCatProducts();
        }
        return view;
    }

    private void LoadCatProducts() {

        Map<String, String> maps = new HashMap<>();
        maps.put("method", "cat_list");
        maps.put("session", PreferenceUtil.getData("session", getActivity()));
        maps.put("userid", PreferenceUtil.getData("userid", getActivity()));
        // The form values go as a POST to Utils.mAPI, and the reply reaches one of the two
        // listeners below as a JSONObject.
        CustomRequest jsonObjReq = new CustomRequest
                (Request.Method.POST, Utils.mAPI, maps,
                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                // An answer that comes after the fragment has left its screen is dropped.
                                if (getActivity() == null) return;
                                Log.d("RESPONCESU", response.toString());
                                try {
                                    // The call succeeds only when "error" reads "false", ignoring
                                    // letter case; otherwise the server's "msg" is shown. A
                                    // missing "error", "category" or row field throws
                                    // JSONException and ends in the no-data panel.
                                    if (response.getString("error").equalsIgnoreCase("false")) {
                                        JSONArray store_array = response.getJSONArray("category");
                                        for (int i = 0; i < store_array.length(); i++) {
                                            JSONObject jsonObject = store_array.getJSONObject(i);
                                            HashMap<String, String> map = new HashMap<>();
                                            map.put("id", String.valueOf(jsonObject.getInt("id")));
                                            // Each category's name is read from the reply's
                                            // "brand" key, the same key the brand list uses.
                                            map.put("title", jsonObject.getString("brand"));
                                            map.put("image_url", jsonObject.getString("image"));
                                            Data.add(map);
                                        }
                                        // An empty "category" array shows the no-data panel
                                        // instead of an empty grid.
                                        if (Data.size() > 0) {
                                            // Mode 0 marks category rows for the shared adapter;
                                            // brands use 1 and products use 2.
                                            categoryAdapter = new CategoryAdapter(getActivity(), Data, 0);
                                            recyclerView.setAdapter(categoryAdapter);
                                            TriggerUI(true);
                                        } else {
                                            TriggerUI(false);
                                        }

                                    } else {
                                        Toasty.error(getActivity(), "" + response.getString("msg"), Toast.LENGTH_SHORT).show();
                                        TriggerUI(false);
                                    }
                                } catch (JSONException e) {
                                    // A parse error shows its message in a long toast and ends in
                                    // the no-data panel, while rows added before the error stay in
                                    // Data.
                                    e.printStackTrace();
                                    Toast.makeText(getActivity(),
                                            "Json Error:\n" + e.getMessage(),
                                            Toast.LENGTH_LONG).show();
                                    TriggerUI(false);
                                }
                            }
                        },
                        new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // The error is dropped if the fragment has no activity, since the
                                // toast needs one as its context.
                                if (getActivity() == null) return;
                                Log.d("RESPONCE", error.toString());
                                Toast.makeText(getActivity(),
                                        "Volley Error:\n" + error.getMessage(),
                                        Toast.LENGTH_LONG).show();
                                TriggerUI(false);
                            }
                        });

        // add the request object to the queue to be executed
        RequestQueue requestQueue = Utils.getRequestQueue(getActivity());
        requestQueue.add(jsonObjReq);

    }

    /**
     * Requests the product list for the stored "type", with "limit" and "mode" both fixed at "0".
     */
    private void Loaddata() {

        Map<String, String> maps = new HashMap<>();
        maps.put("method", "pro_list");
        maps.put("session", PreferenceUtil.getData("session", getActivity()));
        maps.put("userid", PreferenceUtil.getData("userid", getActivity()));
        maps.put("type", PreferenceUtil.getData("type", getActivity()));
        maps.put("limit", "0");
        maps.put("mode", "0");
        CustomRequest jsonObjReq = new CustomRequest
                (Request.Method.POST, Utils.mAPI, maps,
                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                if (getActivity() == null) return;
                                Log.d("RESPONCESU", response.toString());
                                try {
                                    if (response.getString("error").equalsIgnoreCase("false")) {
                                        JSONArray store_array = response.getJSONArray("products");
                                        for (int i = 0; i < store_array.length(); i++) {
                                            JSONObject jsonObject = store_array.getJSONObject(i);
                                            HashMap<String, String> map = new HashMap<>();
                                            map.put("id", String.valueOf(jsonObject.getInt("id")));
                                            map.put("Name", jsonObject.getString("Name"));
                                            map.put("image", "http://" + jsonObject.getString("image"));
                                            map.put("Desc", jsonObject.getString("Desc"));
                                            // Prices and stock go through getInt, so a fractional
                                            // value such as 12.5 is stored as "12", and a
                                            // non-numeric one throws.
                                            map.put("w_price", String.valueOf(jsonObject.getInt("w_price")));
                                            map.put("r_price", String.valueOf(jsonObject.getInt("r_price")));
                                            map.put("Stock", String.valueOf(jsonObject.getInt("Stock")));
                                            Data.add(map);
                                        }
                                        if (Data.size() > 0) {
                                            // Mode 2 makes the shared adapter treat these as
                                            // product rows. This adapter is kept in a local
                                            // variable, so categoryAdapter is left as it was.
                                            CategoryAdapter adapter = new CategoryAdapter(getActivity(), Data, 2);
                                            recyclerView.setAdapter(adapter);
                                            TriggerUI(true);
                                        } else {
                                            TriggerUI(false);
                                        }

                                    } else {
                                        Toasty.error(getActivity(), "" + response.getString("msg"), Toast.LENGTH_SHORT).show();
                                        TriggerUI(false);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(getActivity(),
                                            "Json Error:\n" + e.getMessage(),
                                            Toast.LENGTH_LONG).show();
                                    TriggerUI(false);
                                }
                            }
                        },
                        new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // As in the other loaders, a fragment that has no activity ignores
                                // the failure.
                                if (getActivity() == null) return;
                                Log.d("RESPONCE", error.toString());
                                Toast.makeText(getActivity(),
                                        "Volley Error:\n" + error.getMessage(),
                                        Toast.LENGTH_LONG).show();
                                TriggerUI(false);
                            }
                        });

        // add the request object to the queue to be executed
        RequestQueue requestQueue = Utils.getRequestQueue(getActivity());
        requestQueue.add(jsonObjReq);
    }

    /**
     * true shows the grid and hides the no-data panel, and false does the reverse. The progress
     * bar is hidden in both cases, so it is never shown again once any answer arrives.
     */
    void TriggerUI(boolean b) {
        if (b) {
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            nodata_ll.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            nodata_ll.setVisibility(View.VISIBLE);
        }
    }
}
