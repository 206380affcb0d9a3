/*
 * Shows the list of brands in a two-column grid, with a search box that filters it. On first view
 * creation it posts an "allBrands" request carrying the stored session and user id. It turns each
 * brand in the JSON reply into a map of id, title and image url, and hands the list to a
 * CategoryAdapter in mode 1. TriggerUI then hides the progress bar and shows either the grid or
 * the no-data panel, and every failure path ends in the no-data panel. The view is kept in a
 * field, so a second onCreateView on the same instance reuses it without another request.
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

public class BrandList extends Fragment {

    /**
     * Kept across onCreateView calls on this instance, so the layout, the listener and the request
     * are set up only once.
     */
    View view;
    /**
     * Rows are only ever appended. With one request per instance it holds the brands of that one
     * reply, each as a map with "id", "title" and "image_url".
     */
    ArrayList<HashMap<String, String>> Data = new ArrayList<>();
    RecyclerView recyclerView;
    ProgressBar progressBar;
    LinearLayout nodata_ll;
    CategoryAdapter categoryAdapter;
    EditText search;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_brand_list, container, false);

            recyclerView = view.findViewById(R.id.brandlist_recylerview);
            progressBar = view.findViewById(R.id.brandlist_progressbar);
            nodata_ll = view.findViewById(R.id.nodata_ll);
            search = view.findViewById(R.id.brand_search);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

            // The request is sent before the search listener exists. This order is harmless
            // because the listener does nothing until the reply has created categoryAdapter.
            LoadBrandProducts();

            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Text typed before the reply arrives is not applied later; only changes made
                    // after the adapter exists reach its filter.
                    if (categoryAdapter != null) {
                        categoryAdapter.filter(s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        return view;
    }

    private void LoadBrandProducts() {

        Map<String, String> maps = new HashMap<>();
        maps.put("method", "allBrands");
        maps.put("session", PreferenceUtil.getData("session", getActivity()));
        maps.put("userid", PreferenceUtil.getData("userid", getActivity()));
        CustomRequest jsonObjReq = new CustomRequest
                (Request.Method.POST, Utils.mAPI, maps,
                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                // An answer that comes after the fragment has left its screen is dropped.
                                if (getActivity() == null) return;
                                Log.d("RESPONCESU", response.toString());
                                try {
                                    // The call succeeds only when the "error" field reads "false"
                                    // in any letter case, such as "False". A missing field throws
                                    // JSONException and lands in the catch below.
                                    if (response.getString("error").equalsIgnoreCase("false")) {
                                        JSONArray store_array = response.getJSONArray("brand");
                                        for (int i = 0; i < store_array.length(); i++) {
                                            JSONObject jsonObject = store_array.getJSONObject(i);
                                            HashMap<String, String> map = new HashMap<>();
                                            // getInt also accepts a numeric string, so an id sent
                                            // as 7 or as "7" is stored as "7".
                                            map.put("id", String.valueOf(jsonObject.getInt("id")));
                                            map.put("title", jsonObject.getString("brand"));
                                            map.put("image_url", jsonObject.getString("image"));
                                            Data.add(map);
                                        }
                                        // An empty "brand" array counts as no data, the same as a
                                        // failure.
                                        if (Data.size() > 0) {
                                            // Mode 1 sets these rows apart from the category list,
                                            // which passes 0 for the same map shape.
                                            categoryAdapter = new CategoryAdapter(getActivity(), Data, 1);
                                            recyclerView.setAdapter(categoryAdapter);
                                            TriggerUI(true);
                                        } else {
                                            TriggerUI(false);
                                        }

                                    } else {
                                        // The server's "msg" text is shown as the error toast.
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
                                // This is the same guard as in onResponse: without an activity, no
                                // toast can be shown.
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
     * Both branches hide the progress bar, so it shows only until the first answer or failure.
     * true shows the grid; false shows the no-data panel.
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
