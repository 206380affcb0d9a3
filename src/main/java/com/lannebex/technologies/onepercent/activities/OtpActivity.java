/*
 * Verifies a one-time code, then sends the device's Firebase token to the server and opens the
 * dashboard. The code is either typed into the pin view and sent with the button, or delivered by
 * a local broadcast with action "otp", whose "message" extra fills the pin view and is sent at
 * once. Both paths post an "otpcheck" request built from the starting intent's extras and share
 * one pair of listeners. On success the returned identity is saved to preferences, and
 * PushFcmtoServer reads it back from there, so the saving has to come first.
 */
package com.lannebex.technologies.onepercent.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lannebex.technologies.onepercent.BaseActivity;
import com.lannebex.technologies.onepercent.CustomRequest;
import com.lannebex.technologies.onepercent.PreferenceUtil;
import com.lannebex.technologies.onepercent.R;
import com.lannebex.technologies.onepercent.Utils;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.goodiebag.pinview.Pinview;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpActivity extends BaseActivity {
    /**
     * Kept so the click handler can read the launch extras again each time the button is pressed.
     */
    Intent intent;

    /**
     * Copies of the launch extras made in onCreate; the broadcast path builds its request from
     * these copies.
     */
    String mobilenum;
    String session;
    String otp_response,type,Userid;

    Button login;
    Pinview pinview;

    /**
     * Reads the extras before the handlers can fire, since both handlers send them. The receiver
     * is built here but registered only in onResume, which runs after onCreate, so it is never
     * null when registered.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarRequired(true);
        setToolbarTitle(getResources().getString(R.string.otp));
        setContentView(R.layout.activity_otp);

        login=findViewById(R.id.otp_login);
        pinview=findViewById(R.id.pinview);

        intent = getIntent();
        mobilenum = intent.getStringExtra("mobile");
        session = intent.getStringExtra("session");
        otp_response = intent.getStringExtra("otp");
        type = intent.getStringExtra("type");
        Userid = intent.getStringExtra("userid");


        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty pin only shows a hint, and no request is sent.
                if (pinview.getValue().isEmpty()) {
                    Toast.makeText(OtpActivity.this, "Enter Otp", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog opened here is closed by whichever listener handles the outcome;
                    // on success PushFcmtoServer opens it again and its own listeners close it.
                    Utils.displayCustomDailog(OtpActivity.this);
                    Map<String, String> params = new HashMap<>();
                    params.put("method", "otpcheck");
                    params.put("otp", pinview.getValue());
                    // These hold the same values as the fields above, because both come from the
                    // same extras.
                    params.put("session", intent.getStringExtra("session"));
                    params.put("mobile", intent.getStringExtra("mobile"));
                    params.put("type", intent.getStringExtra("type"));
                    params.put("userid", intent.getStringExtra("userid"));

                    // The typed path and the broadcast path share this listener pair, so both
                    // codes get identical handling of the reply.
                    CustomRequest request = new CustomRequest(Request.Method.POST, Utils.mAPI, params,
                            requestSuccessListener(), requestErrorListener());

                    RequestQueue requestQueue = Utils.getRequestQueue(OtpActivity.this);
                    requestQueue.add(request);
                }
            }
        });

        // Auto-fills the OTP received by SMS and verifies it
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter registered in onResume already limits this receiver to "otp"; the
                // action is checked again here, ignoring case.
                if (intent.getAction().equalsIgnoreCase("otp")) {
                    final String message = intent.getStringExtra("message");
                    // The pin view is filled first, so the request below reads the broadcast code
                    // back from it and the user sees the code that was sent.
                    pinview.setValue(message);
                    Utils.displayCustomDailog(OtpActivity.this);
                    Map<String, String> params = new HashMap<>();
                    params.put("method", "otpcheck");
                    params.put("otp",pinview.getValue());
                    params.put("session", session);
                    params.put("mobile", mobilenum);
                    params.put("type", type);
                    params.put("userid", Userid);

                    CustomRequest request = new CustomRequest(Request.Method.POST, Utils.mAPI, params,
                            requestSuccessListener(), requestErrorListener());

                    RequestQueue requestQueue = Utils.getRequestQueue(OtpActivity.this);
                    requestQueue.add(request);
                }
            }
        };

    }

    /**
     * Handles the "otpcheck" reply: an "error" field equal to "true" in any letter case shows
     * "msg", and any other value counts as success.
     */
    public Response.Listener<JSONObject> requestSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("ResponseSuccess","===> Response => " + response.toString());
                try{
                    // If "error" is missing, getString throws JSONException and the catch below
                    // shows its text.
                    if(response.getString("error").equalsIgnoreCase("true")){
                        Utils.dismissCustomDailog();
                        Toasty.error(OtpActivity.this,response.getString("msg"),Toast.LENGTH_LONG).show();
                    }else {
                        // Closed here even though PushFcmtoServer opens it again straight away.
                        Utils.dismissCustomDailog();
                        // All four stored values come from the first element of the "otpcheck"
                        // array; an empty array or a missing key throws JSONException and jumps to
                        // the catch, after any saves already made.
                        PreferenceUtil.saveData("userid",response.getJSONArray("otpcheck").getJSONObject(0).getString("userid"),OtpActivity.this);
                        PreferenceUtil.saveData("mobile",response.getJSONArray("otpcheck").getJSONObject(0).getString("mobile"),OtpActivity.this);
                        PreferenceUtil.saveData("session",response.getJSONArray("otpcheck").getJSONObject(0).getString("session"),OtpActivity.this);
                        PreferenceUtil.saveData("type",response.getJSONArray("otpcheck").getJSONObject(0).getString("type"),OtpActivity.this);

                        // Called only after the four saves, because it reads session and userid
                        // back from preferences.
                        PushFcmtoServer();

                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    Utils.dismissCustomDailog();
                    Toast.makeText(OtpActivity.this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Handles network or HTTP failure of either otpcheck request: closes the dialog and shows the
     * raw Volley text prefixed "C:", followed by a generic error.
     */
    private Response.ErrorListener requestErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.dismissCustomDailog();
                Log.d("volleyerror",""+error.getMessage());
                Toast.makeText(OtpActivity.this, "C:"+error.getMessage(), Toast.LENGTH_SHORT).show();
                Toasty.error(OtpActivity.this, "Something goes wrong..Try again",Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Created in onCreate, registered in onResume and unregistered in onPause.
     */
    private BroadcastReceiver receiver;


    /**
     * Fetches the Firebase instance id token asynchronously and posts it with method
     * "update_fcmid". Only a reply whose "error" is not "true" opens Dashboard and finishes this
     * activity, so any failure leaves the user on this screen.
     */
    private void PushFcmtoServer() {

        Utils.displayCustomDailog(OtpActivity.this);

        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                // A failed token fetch ends here after closing the dialog, and no request is sent.
                if (!task.isSuccessful()) {
                    Utils.dismissCustomDailog();
                    Toasty.error(OtpActivity.this, "Something goes wrong..Try again",Toast.LENGTH_SHORT).show();
                    return;
                }

                String fcmtoken = task.getResult().getToken();
                final Map<String,String> params=new HashMap<>();
                params.put("method","update_fcmid");
                params.put("session", PreferenceUtil.getData("session",getApplicationContext()));
                params.put("userid",PreferenceUtil.getData("userid",getApplicationContext()));
                params.put("fcmid",fcmtoken);
                CustomRequest customRequest=new CustomRequest(Request.Method.POST, Utils.mAPI, params, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("RESPONCESU",response.toString());
                        try {
                            // Error replies show the "message" field, while success replies show
                            // "msg".
                            if(response.getString("error").equalsIgnoreCase("true")){
                                Utils.dismissCustomDailog();
                                Toasty.error(getApplicationContext(),""+response.getString("message"),Toast.LENGTH_SHORT).show();
                            }else {
                                Toasty.success(getApplicationContext(), ""+response.getString("msg"),Toast.LENGTH_SHORT).show();
                                Utils.dismissCustomDailog();
                                // FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing
                                // Dashboard in the task; finish() removes this screen so Back does
                                // not return to it.
                                startActivity(new Intent(OtpActivity.this,Dashboard.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.dismissCustomDailog();
                            Toasty.error(OtpActivity.this, "JSON Eroor:\n"+e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("RESPONCE",error.toString());
                        Utils.dismissCustomDailog();
                        Toast.makeText(OtpActivity.this, "F:"+error.getMessage(), Toast.LENGTH_SHORT).show();
                        Toasty.error(OtpActivity.this, "Volley Error:\n"+error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });

                Utils.getRequestQueue(OtpActivity.this).add(customRequest);


            }
        });

    }



    @Override
    public void onResume() {
        // The receiver is attached only while the activity is in the foreground, so a code
        // broadcast while paused is not delivered here.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,new IntentFilter("otp"));
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

}
