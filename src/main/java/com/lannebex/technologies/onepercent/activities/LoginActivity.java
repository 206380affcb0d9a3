/*
 * Start screen. The login button posts the typed mobile number with method "login". When the
 * answer's "error" field is "false", it opens OtpActivity carrying mobile, session, otp, type and
 * userid from that answer. The progress dialog is shown just before the request and dismissed in
 * both the success and error listeners. Register opens EditProfile2 with "from" set to "login".
 */
package com.lannebex.technologies.onepercent.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lannebex.technologies.onepercent.BaseActivity;
import com.lannebex.technologies.onepercent.CustomRequest;
import com.lannebex.technologies.onepercent.R;
import com.lannebex.technologies.onepercent.Utils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's start. Posts the mobile number as "login" and opens OtpActivity with the mobile,
 * session, otp, type and userid of the answer; register opens EditProfile2 in its "login" mode.
 */
public class LoginActivity extends BaseActivity {
    EditText mobile;
    Button login, register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mobile = findViewById(R.id.login_mobile);
        login = findViewById(R.id.login_button);
        register = findViewById(R.id.login_register);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is refused here; spaces or a short number are sent as typed
                // and left to the server to judge.
                if (mobile.getText().toString().isEmpty()) {
                    Toast.makeText(LoginActivity.this, "Enter Mobile Number", Toast.LENGTH_SHORT).show();
                } else {
                    // Shown before the request is queued, so the non-cancelable dialog covers the
                    // screen while the answer is pending.
                    Utils.displayCustomDailog(LoginActivity.this);
                    Map<String, String> params = new HashMap<>();
                    params.put("method", "login");
                    params.put("mobile", mobile.getText().toString());
                    Utils.getRequestQueue(LoginActivity.this).add(new CustomRequest(Request.Method.POST, Utils.mAPI, params,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    Log.d("RESPONCESU", response.toString());
                                    // Dismissed first, so the dialog closes whichever branch below
                                    // runs, including a JSON failure.
                                    Utils.dismissCustomDailog();
                                    try {
                                        // Compared case-insensitively as text, so "false" and
                                        // "FALSE" both count as success. Any other value leads to
                                        // the msg toast, and a missing key leads to the JSON error
                                        // toast.
                                        if (response.getString("error").equalsIgnoreCase("false")) {
                                            Intent intent = new Intent(LoginActivity.this, OtpActivity.class);
                                            intent.putExtra("mobile", response.getString("mobile"));
                                            intent.putExtra("session", response.getString("session"));
                                            intent.putExtra("otp", response.getString("otp"));
                                            intent.putExtra("type", response.getString("type"));
                                            intent.putExtra("userid", response.getString("userid"));
                                            startActivity(intent);
                                        } else {
                                            // A server-side refusal shows its "msg". A missing
                                            // "msg" throws and ends in the JSON error toast
                                            // instead.
                                            Toasty.error(LoginActivity.this, "" + response.getString("msg"), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        Toast.makeText(LoginActivity.this, "Json Error:\n" + e.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network failures, HTTP failures and replies that are not JSON all
                            // arrive here, so the dialog must be closed here as well.
                            Utils.dismissCustomDailog();
                            Toast.makeText(LoginActivity.this, "Volley Error:\n" + error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }));
                }
            }
        });

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, EditProfile2.class).putExtra("from", "login"));
            }
        });
    }
}
