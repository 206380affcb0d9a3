/*
 * Fetches the user's orders from the server and lists them with controls that depend on each
 * order's status. onCreate sets up the RecyclerView and calls LoadOrderData, which posts the
 * session, user id and type from preferences through a Volley queue. On success, each order
 * becomes a string map in Data, which is handed to MyOrderAdapter. The adapter binds each map to a
 * row, uses the status code to choose which counter, tracking, payment and track views are shown,
 * and starts a CountDownTimer for statuses 1 and 2. Timers are stored on the view holders and
 * cancelled when a row is recycled, and TriggerUI switches between the list and the empty-state
 * layout.
 */
package com.lannebex.technologies.onepercent.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannebex.technologies.onepercent.BaseActivity;
import com.lannebex.technologies.onepercent.CustomRequest;
import com.lannebex.technologies.onepercent.PreferenceUtil;
import com.lannebex.technologies.onepercent.R;
import com.lannebex.technologies.onepercent.Utils;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrders extends BaseActivity {
    RecyclerView recyclerView;
    LinearLayout nodata_ll;
    ProgressBar progressBar;
    /**
     * Each map holds one order under the keys ordered_id, placed_on, status, ovalue, oship,
     * shiptype and taxamt. The list is only appended to, and LoadOrderData runs once, from
     * onCreate.
     */
    ArrayList<HashMap<String, String>> Data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);
        getSupportActionBar().setTitle("My Orders");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);  // setting the back the icon
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient_2));
        recyclerView = findViewById(R.id.recylerview_myorders);// recyclerview for orders items
        nodata_ll = findViewById(R.id.nodata_ll);
        progressBar = findViewById(R.id.progressbar_myorders);
        // initializing the linearlayout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        // The progress bar is hidden only when a response or an error reaches TriggerUI.
        LoadOrderData();

    }//onCreate

    @Override
    protected void onDestroy() {
        // Recycles every row, which stops the rows' countdowns.
        recyclerView.setAdapter(null);
        super.onDestroy();
    }

    /******************************************************* LOAD MY ORDER DATA *********************************/
    private void LoadOrderData() {
        // Request body for the order_list call; each value is read from stored preferences when
        // the call is made.
        final Map<String, String> params = new HashMap<>();
        params.put("method", "order_list");
        params.put("session", PreferenceUtil.getData("session", MyOrders.this));
        params.put("userid", PreferenceUtil.getData("userid", MyOrders.this));
        params.put("type", PreferenceUtil.getData("type", MyOrders.this));// wholesaler(1) or retailer
        Log.d("Responded", params.toString());

        RequestQueue requestQueue = Utils.getRequestQueue(MyOrders.this);
        // Volley delivers both callbacks on the main thread, and each path ends in TriggerUI, so
        // the progress bar is cleared on success, a server error, bad JSON or a network failure.
        CustomRequest sr = new CustomRequest(Request.Method.POST, Utils.mAPI, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("RESPONCESU", response.toString());
                try {
                    // The server signals success with the string "false" in error, compared
                    // without regard to case. Any other value shows the server's msg in a Toasty
                    // error toast.
                    if (response.getString("error").equalsIgnoreCase("false")) {
                        JSONArray data = response.getJSONArray("orders");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject sub = data.getJSONObject(i);
                            HashMap<String, String> hashMap = new HashMap<>();
                            // getString throws when id, o_date or status is missing, which sends
                            // the whole response to the JSONException branch. The optString fields
                            // become an empty string instead.
                            hashMap.put("ordered_id", sub.getString("id"));// order_id
                            hashMap.put("placed_on", sub.getString("o_date"));// order date
                            hashMap.put("status", sub.getString("status")); // order status
                            hashMap.put("ovalue", sub.optString("ovalue")); // total amoutn
                            hashMap.put("oship", sub.optString("oship"));
                            hashMap.put("shiptype", sub.optString("shiptype")); // shipment type
                            hashMap.put("taxamt", sub.optString("taxamt")); // tax amount
                            Data.add(hashMap);
                        }
                        // An error flag of false with an empty orders array still ends on the
                        // empty-state layout.
                        if (Data.size() > 0) {
                            MyOrderAdapter adapter = new MyOrderAdapter(getApplicationContext(), Data);
                            recyclerView.setAdapter(adapter);
                            TriggerUI(true);
                        } else {
                            TriggerUI(false);
                        }
                    } else {
                        Toasty.error(getApplicationContext(), "" + response.getString("msg"), Toast.LENGTH_SHORT).show();
                        TriggerUI(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    TriggerUI(false);
                    Toast.makeText(MyOrders.this, "Json Error:\n" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("RESPONCE", error.toString());
                TriggerUI(false);
                Toast.makeText(MyOrders.this, "Volley Error:\n" + error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        requestQueue.add(sr);
    }

    /**************************************************** ORDER ADAPTER***************************************/
    public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.MyViewHolder> {
        /**
         * Hours, minutes and seconds, each padded to two digits, as in 04:27:49.
         */
        private static final String FORMAT = "%02d:%02d:%02d";
        Context context;
        /**
         * The same list object as the activity's Data, stored by reference.
         */
        ArrayList<HashMap<String, String>> data;

        public MyOrderAdapter(Context context, ArrayList<HashMap<String, String>> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.myorder_item_layout, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Order id, date, shipment type and amounts are set on every bind, so a reused row
            // never keeps the previous order's values for these.
            holder.orderid.setText("OrderId : " + data.get(position).get("ordered_id"));//order id
            holder.placedon.setText("Placed On :  " + data.get(position).get("placed_on"));//order date
            // Only "1" shows Self. Any other value, including the empty string that optString
            // returns for a missing field, shows Easy Shipment.
            if (data.get(position).get("shiptype").equalsIgnoreCase("1")) {
                holder.shipment_type.setText("Self");
            } else {
                holder.shipment_type.setText("Easy Shipment");
            }
            holder.amount.setText(" ₹ " + data.get(position).get("ovalue")); //total amount
            holder.tax_amount.setText(" ₹ " + data.get(position).get("taxamt")); //tax amount
            /******************* status on tracking*************/
            if (data.get(position).get("status").equals("1")) { // pending
                // Status 1 shows the counter and the payment button and hides the tracking row and
                // the track button.
                holder.relativelayout.setVisibility(View.GONE);
                holder.linearLayout.setVisibility(View.VISIBLE);
                holder.payment.setVisibility(View.VISIBLE);
                holder.track.setVisibility(View.GONE);
                holder.status.setText("Payment Pending");
                holder.status.setTextColor(Color.parseColor("#121111"));

                // fixed countdown shown while the payment is pending
                holder.timer = new CountDownTimer(16069000L, 1000) {
                    // Each tick splits the remaining milliseconds into whole hours, leftover
                    // minutes and leftover seconds. Example: 16069000 ms is 16069 s, which is 4 h,
                    // 27 min and 49 s, shown as 04:27:49. Each bind starts again from this full
                    // duration.
                    public void onTick(long millisUntilFinished) {
                        holder.counterTextview.setText("" + String.format(FORMAT,
                                TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                    }

                    public void onFinish() {
                        // Replaces the counter once the full duration has passed without the row
                        // being recycled.
                        holder.counterTextview.setText("done!");
                    }
                }.start();

            } else if (data.get(position).get("status").equals("2")) {// pending Approval
                // Status 2 hides the counter layout and the payment button and offers the track
                // button, but still starts a timer like status 1.
                holder.relativelayout.setVisibility(View.GONE);
                holder.linearLayout.setVisibility(View.GONE);
                holder.payment.setVisibility(View.GONE);
                holder.track.setVisibility(View.VISIBLE);
                holder.status.setText("Pending Payment approval");
                holder.status.setTextColor(Color.parseColor("#121111"));
                // Uses the same duration and formatting as the status 1 timer and replaces the
                // holder's timer reference.
                holder.timer = new CountDownTimer(16069000L, 1000) {
                    public void onTick(long millisUntilFinished) {
                        holder.counterTextview.setText("" + String.format(FORMAT,
                                TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));


                    }

                    public void onFinish() {
                        holder.counterTextview.setText("done!");
                    }
                }.start();
            } else if (data.get(position).get("status").equals("3")) {
                // The tracking row is shown here, but neither the dispatched step nor the
                // delivered step is marked; a reused row drops the marks it had.
                holder.relativelayout.setVisibility(View.VISIBLE);
                holder.linearLayout.setVisibility(View.GONE);
                holder.payment.setVisibility(View.GONE);
                holder.track.setVisibility(View.VISIBLE);
                holder.status.setText("Payment Approved");
                holder.status.setTextColor(Color.parseColor("#c2b40a"));
                holder.dispatchedimageview.setImageDrawable(null);
                holder.dispatchedTextview.setTextColor(getResources().getColor(R.color.text));
                holder.deliveredimageview.setImageDrawable(null);
                holder.productStatusTextview.setText("Delivered");
                holder.productStatusTextview.setTextColor(getResources().getColor(R.color.text));
            } else if (data.get(position).get("status").equals("4")) {
                // Status 4 marks only the dispatched step. The delivered image is cleared, so a
                // reused row from a later status does not keep its check mark.
                holder.relativelayout.setVisibility(View.VISIBLE);
                holder.linearLayout.setVisibility(View.GONE);
                holder.payment.setVisibility(View.GONE);
                holder.track.setVisibility(View.VISIBLE);
                holder.status.setText("Dispatched");
                holder.status.setTextColor(Color.parseColor("#c2b40a"));
                holder.dispatchedimageview.setImageResource(R.drawable.check_circle_yellow);
                holder.dispatchedTextview.setTextColor(Color.parseColor("#4CAF50"));
                holder.deliveredimageview.setImageDrawable(null);
                holder.productStatusTextview.setText("Delivered");
                holder.productStatusTextview.setTextColor(getResources().getColor(R.color.text));
            } else if (data.get(position).get("status").equals("5")) {
                // Status 5 marks both steps and labels the second one In Transit, in yellow.
                holder.relativelayout.setVisibility(View.VISIBLE);
                holder.linearLayout.setVisibility(View.GONE);
                holder.payment.setVisibility(View.GONE);
                holder.track.setVisibility(View.VISIBLE);
                holder.status.setText("In Transit");
                holder.status.setTextColor(Color.parseColor("#c2b40a"));
                holder.dispatchedimageview.setImageResource(R.drawable.check_circle_yellow);
                holder.dispatchedTextview.setTextColor(Color.parseColor("#4CAF50"));

                holder.deliveredimageview.setImageResource(R.drawable.check_circle_yellow);
                holder.productStatusTextview.setText("In Transit");
                holder.productStatusTextview.setTextColor(Color.parseColor("#c2b40a"));
            } else if (data.get(position).get("status").equals("6")) {
                // Status 6 marks both steps in green and hides the track button, so details is the
                // only button shown.
                holder.relativelayout.setVisibility(View.VISIBLE);
                holder.linearLayout.setVisibility(View.GONE);
                holder.payment.setVisibility(View.GONE);
                holder.track.setVisibility(View.GONE);
                holder.status.setText("Delivered");
                holder.status.setTextColor(Color.parseColor("#26c628"));
                holder.dispatchedimageview.setImageResource(R.drawable.check_circle_yellow);
                holder.dispatchedTextview.setTextColor(Color.parseColor("#4CAF50"));
                holder.deliveredimageview.setImageResource(R.drawable.check_circle_yellow);
                holder.productStatusTextview.setText("Delivered");
                holder.productStatusTextview.setTextColor(Color.parseColor("#4CAF50"));
            }else {
                // Any other status code hides the tracking row, the counter layout, the payment
                // button and the track button, and sets no status text.
                holder.relativelayout.setVisibility(View.GONE);
                holder.linearLayout.setVisibility(View.GONE);
                holder.payment.setVisibility(View.GONE);
                holder.track.setVisibility(View.GONE);
            }
            /**************************Details Button*****************/
            holder.details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener looks up the order id at click time, using the position passed
                    // to this bind, and sends it to OrderDetails under orderid.
                    startActivity(new Intent(getApplicationContext(), OrderDetails.class).putExtra("orderid", data.get(position).get("ordered_id")));
                }
            });
            /**************************Payment Button*****************/
            holder.payment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Payments gets the same orderid extra. This button is shown only for status
                    // 1.
                    startActivity(new Intent(getApplicationContext(), Payments.class).putExtra("orderid", data.get(position).get("ordered_id")));
                }
            });
            /**************************Track Button*****************/
            holder.track.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // TrackProduct receives the raw status code, not the order id.
                    startActivity(new Intent(getApplicationContext(), TrackProduct.class).putExtra("status", data.get(position).get("status")));
                }
            });
        }//onBindViewHolder

        @Override
        public int getItemCount() {
            // One row for each order map in the shared list.
            return data.size();
        }

        /** A row that leaves the list stops its countdown; a status 1 or 2 bind starts a new one. */
        @Override
        public void onViewRecycled(MyViewHolder holder) {
            // The timer is null on a holder that has only shown statuses other than 1 and 2.
            if (holder.timer != null) {
                holder.timer.cancel();
            }
        }

        // MyViewHolder class Start
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView placedon, orderid, amount, counterTextview, status, shipment_type, tax_amount, dispatchedTextview, productStatusTextview;
            Button details, payment, track;
            RelativeLayout relativelayout;
            LinearLayout linearLayout;
            ImageView dispatchedimageview, deliveredimageview;
            /**
             * Set only by binds with status 1 or 2, and cancelled in onViewRecycled.
             */
            CountDownTimer timer;

            /**
             * Looks up each child view once, so that binds only need to set values.
             */
            public MyViewHolder(View itemView) {
                super(itemView);
                status = itemView.findViewById(R.id.MO_status);
                shipment_type = itemView.findViewById(R.id.MO_shipment_type);
                amount = itemView.findViewById(R.id.MO_amount);
                tax_amount = itemView.findViewById(R.id.MO_tax_amount);
                orderid = itemView.findViewById(R.id.MO_ordeid);
                placedon = itemView.findViewById(R.id.MO_placedon);
                counterTextview = itemView.findViewById(R.id.MO_countertextview);
                details = itemView.findViewById(R.id.MO_details);
                track = itemView.findViewById(R.id.MO_track);
                payment = itemView.findViewById(R.id.MO_payment);
                relativelayout = itemView.findViewById(R.id.relativelayoutStatus);
                linearLayout = itemView.findViewById(R.id.linearlaoutCounter);
                dispatchedimageview = itemView.findViewById(R.id.dispatchedimage);
                deliveredimageview = itemView.findViewById(R.id.productStatusImageview);
                dispatchedTextview = itemView.findViewById(R.id.dispatchedtextview);
                productStatusTextview = itemView.findViewById(R.id.productstatusTextview);
            }
        }// MyViewHolder class end
    } // MyOrderAdapter end
    /************************************ TRIGGER UI*******************************************/

    void TriggerUI(boolean flag) {
        // Both branches hide the progress bar, so it is visible only until the first call.
        if (flag) {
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
