/*
 * Collects a payment record for an order and posts it with method "update_payment". The spinner
 * choice sets bankingType, which decides whether the image picker is shown and whether a picked
 * image is sent; the date dialog writes the chosen date into the date text view and sets
 * dayofpayment. Picking an image goes through a storage-permission check (request code 22) and a
 * content chooser (request code 21), whose result fills paymentPic. The confirm button checks the
 * transaction text, payment type, date and, for type 1, the image before posting, with userid and
 * session read from preferences.
 */
package com.lannebex.technologies.onepercent.activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.lannebex.technologies.onepercent.BaseActivity;
import com.lannebex.technologies.onepercent.CustomRequest;
import com.lannebex.technologies.onepercent.PreferenceUtil;
import com.lannebex.technologies.onepercent.R;
import com.lannebex.technologies.onepercent.Utils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import es.dmoral.toasty.Toasty;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Payments extends BaseActivity {

    Spinner netbankingType;
    TextView datepicker,selectpic;
    DatePickerDialog datePickerDialog;
    EditText editText;
    ImageView paymentPic;
    Button confirmPayment;
    /**
     * Holds the payment detail inputs; it is hidden while the spinner is on its placeholder entry.
     */
    LinearLayout linearLayout;
    String orderid;
    // the dates and time
    Calendar calendar;
    ProgressDialog progressDialog;
    /**
     * Today's date, used only as the date dialog's starting selection.
     */
    int Year, Month, Day;
    ArrayList<String> netbankingdata=new ArrayList<>();
    /**
     * bankingType is 0 while nothing is chosen, 2 for "Net Banking" and 1 for "Cash". dayofpayment
     * becomes 1 once a date is picked and nothing resets it to 0.
     */
    int myear,mmonth,mday=0,bankingType=0,dayofpayment=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payments);
        getSupportActionBar().setTitle("Payments");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient_2));
        netbankingType=findViewById(R.id.netbanking_type);
        datepicker=findViewById(R.id.datepicker);
        selectpic=findViewById(R.id.selectpic);
        editText=findViewById(R.id.edittext100);
        paymentPic=findViewById(R.id.paymentpic);
        confirmPayment=findViewById(R.id.confirmpayment);
        linearLayout=findViewById(R.id.linearLayout);
        orderid=getIntent().getStringExtra("orderid");
        //---------------------------------------------------------------------------------Spinner

        netbankingdata.add("Select Payment Type");
        // List order matters: onItemSelected maps positions 0, 1 and 2 to bankingType by index.
        netbankingdata.add("Net Banking");
        netbankingdata.add("Cash");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item_layout,netbankingdata);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item_layout2);
        netbankingType.setAdapter(dataAdapter);
        // Get Current Date Month and Year
        calendar = Calendar.getInstance();
        Year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is also what DatePickerDialog expects, so Month
        // passes straight through.
        Month = calendar.get(Calendar.MONTH);
        Day = calendar.get(Calendar.DAY_OF_MONTH);

        datepicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Creating date picker dialog
                datePickerDialog = new DatePickerDialog(Payments.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        myear=year;
                        mmonth=monthOfYear;
                        mday=dayOfMonth;
                        // Shown as day-month-year with monthOfYear plus one; for example, day 5,
                        // monthOfYear 2 and year Y give "5-3-Y " with a trailing space. This exact
                        // text is later sent as "dopay".
                        datepicker.setText(""+mday+"-"+(mmonth+1)+"-"+myear+" ");
                        // Checked by the confirm button; once set to 1 it stays 1 for the rest of
                        // the screen's life.
                        dayofpayment=1;
                    }
                }, Year, Month, Day);
                datePickerDialog.show();
            }
        });

        selectpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both storage permissions must already be held to open the chooser. Otherwise, on
                // API 23 and above they are requested and the chooser opens from
                // onRequestPermissionsResult; below API 23 the tap does nothing.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    //Execute the intent.
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    // Request code 21 is what onActivityResult matches to accept the picked image.
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), 21);
                }else {
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},22);
                    }
                }
            }
        });

        netbankingType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the placeholder: it hides the detail block and resets bankingType
                // to 0, so confirm rejects it.
                if(i==0){
                    linearLayout.setVisibility(View.GONE);
                    bankingType=0;
                }else if(i==1){
                    // "Net Banking" hides the picture picker and maps to type 2, for which confirm
                    // requires no image.
                    linearLayout.setVisibility(View.VISIBLE);
                    selectpic.setVisibility(View.GONE);
                    bankingType=2;
                }else {
                    // Any other position, here only "Cash", shows the picker and maps to type 1,
                    // for which confirm requires an image.
                    linearLayout.setVisibility(View.VISIBLE);
                    selectpic.setVisibility(View.VISIBLE);
                    bankingType=1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        confirmPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in this order, and only the first one that fails is reported; the
                // transaction ID field must be non-empty before any request is built.
                if(editText.getText().toString().isEmpty()){
                    editText.setError("Enter Transaction ID");
                }else if(bankingType==0){
                    Toasty.error(getApplicationContext(),"Select Banking Type",Toast.LENGTH_SHORT).show();
                }else if(dayofpayment==0){
                    Toasty.error(getApplicationContext(), "Select Date", Toast.LENGTH_SHORT).show();
                }else if(bankingType==1){
                    // For type 1 the image must have been set by onActivityResult; until then the
                    // view holds no drawable.
                    if(paymentPic.getDrawable()==null){
                        Toasty.error(getApplicationContext(), "Select Payment Image", Toast.LENGTH_SHORT).show();
                    }else{

                        // The progressDialog field is replaced for each request, and the listeners
                        // dismiss whatever it holds when they run.
                        progressDialog=new ProgressDialog(Payments.this);
                        progressDialog.setMessage("Payment...");
                        progressDialog.show();
                        Map<String,String> param=new HashMap<>();
                        param.put("method","update_payment");
                        param.put("type",String.valueOf(bankingType));
                        // bankingType is 1 in this branch, so the image is always encoded here.
                        if(bankingType==1){
                            // The drawable is cast to BitmapDrawable to get the pixels that
                            // ConvertBitmaptoString compresses.
                            Bitmap bitmap = ((BitmapDrawable) paymentPic.getDrawable()).getBitmap();
                            String encodestring=ConvertBitmaptoString(bitmap);
                            param.put("img",encodestring);
                        }else {
                            param.put("img","0");
                        }
                        param.put("oid",orderid);
                        param.put("dopay",datepicker.getText().toString());
                        // userid and session are read under the same preference keys that
                        // OtpActivity saves after a successful verification.
                        param.put("userid", PreferenceUtil.getData("userid",Payments.this));
                        param.put("session",PreferenceUtil.getData("session",Payments.this));

                        CustomRequest customRequest=new CustomRequest(Request.Method.POST, Utils.mAPI, param, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                Log.d("RESPONCESU",response.toString());
                                try {
                                    // Only "false" in any letter case counts as success, and any
                                    // other value shows "msg" as an error; a missing key falls
                                    // into the catch. Neither outcome navigates away, so the
                                    // screen stays open.
                                    if(response.getString("error").equalsIgnoreCase("false")){
                                        progressDialog.dismiss();
                                        Toasty.success(getApplicationContext(), ""+response.getString("msg"),Toast.LENGTH_SHORT).show();
                                    }else {
                                        progressDialog.dismiss();
                                        Toasty.error(getApplicationContext(),""+response.getString("msg"),Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    progressDialog.dismiss();
                                    Toast.makeText(Payments.this, "Json Error:\n"+e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.d("RESPONCE",error.toString());
                                progressDialog.dismiss();
                                Toast.makeText(Payments.this, "Volley Error:\n"+error.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });

                        Utils.getRequestQueue(Payments.this).add(customRequest);
                    }
                }else {
                    // Reached only when bankingType is 2, since 0 and 1 are handled above.
                    progressDialog=new ProgressDialog(Payments.this);
                    progressDialog.setMessage("Payment...");
                    progressDialog.show();
                    Map<String,String> param=new HashMap<>();
                    param.put("method","update_payment");
                    param.put("type",String.valueOf(bankingType));
                    // bankingType is 2 here, so "img" is always sent as "0".
                    if(bankingType==1){
                        Bitmap bitmap = ((BitmapDrawable) paymentPic.getDrawable()).getBitmap();
                        String encodestring=ConvertBitmaptoString(bitmap);
                        param.put("img",encodestring);
                    }else {
                        param.put("img","0");
                    }
                    param.put("oid",orderid);
                    param.put("dopay",datepicker.getText().toString());
                    param.put("userid", PreferenceUtil.getData("userid",Payments.this));
                    param.put("session",PreferenceUtil.getData("session",Payments.this));

                    CustomRequest customRequest=new CustomRequest(Request.Method.POST, Utils.mAPI, param, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("RESPONCESU",response.toString());
                            try {
                                if(response.getString("error").equalsIgnoreCase("false")){
                                    progressDialog.dismiss();
                                    Toasty.success(getApplicationContext(), ""+response.getString("msg"),Toast.LENGTH_SHORT).show();
                                }else {
                                    progressDialog.dismiss();
                                    Toasty.error(getApplicationContext(),""+response.getString("msg"),Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                                Toast.makeText(Payments.this, "Json Error:\n"+e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("RESPONCE",error.toString());
                            progressDialog.dismiss();
                            Toast.makeText(Payments.this, "Volley Error:\n"+error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });

                    Utils.getRequestQueue(Payments.this).add(customRequest);
                }
            }
        });

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 22 is used only by the permission request made from the picture picker.
        if(requestCode==22){
            // The length check guards the two index reads, because a cancelled request can return
            // empty arrays; a denial leaves the screen unchanged.
            if(grantResults.length>1 && grantResults[0]==PackageManager.PERMISSION_GRANTED && grantResults[1]==PackageManager.PERMISSION_GRANTED){
                //Execute the intent.
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 21);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imagedata)
    {
        super.onActivityResult(requestCode, resultCode, imagedata);
        // A cancelled chooser (a result other than RESULT_OK) or missing data leaves any earlier
        // image in place.
        if (resultCode == RESULT_OK && requestCode == 21)
        {
            if(imagedata!=null){
                Uri uri = imagedata.getData();
                // Setting the drawable here is what lets the type 1 image check in confirm pass.
                paymentPic.setImageURI(uri);
                paymentPic.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Compresses the bitmap to JPEG at quality 100, Base64-encodes it with the DEFAULT flag (which
     * inserts line breaks), and wraps it in an HTML img tag with a data URI, so the server
     * receives markup rather than bare Base64.
     */
    String ConvertBitmaptoString(Bitmap bitmap){
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        String encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
        String paymentPic="<img src=\"data:image/jpeg;base64,"+encodedImage+"\" />";
        // Logs the full encoded image, which can be very long for a quality-100 JPEG.
        Log.d("BASE 64 >>> ",encodedImage);
        return paymentPic;
    }
}
