/*
 * Shows the shipping screen, where tapping the add icon reveals a new-address field that then must
 * be filled before the user can continue. Either way, the proceed button opens Payments without
 * passing any extras.
 */
package com.lannebex.technologies.onepercent.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lannebex.technologies.onepercent.R;
import com.google.android.material.textfield.TextInputEditText;

public class ShippingDetails extends AppCompatActivity {

    ImageView addAddress;
    TextInputEditText address;
    Button proceedpayment;
    LinearLayout linearLayout;

    /**
     * Set to 1 once the add-address icon is tapped; it is never set back to 0, so the address
     * field stays required afterwards.
     */
    int flag=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_details);
getSupportActionBar().setTitle("Shipping");
        addAddress=findViewById(R.id.addnewaddess);
        address=findViewById(R.id.newaddress);
        proceedpayment=findViewById(R.id.proceedpayment);
        linearLayout=findViewById(R.id.linearlayout2);

        addAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reveals the hidden layout that holds the new-address field.
                linearLayout.setVisibility(View.VISIBLE);
                flag=1;
            }
        });

        proceedpayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The address is checked only after the field has been revealed; an empty value
                // shows an error and blocks navigation.
                if (flag==1){
                    if (address.getText().toString().isEmpty()){
                        address.setError("Enter Address");
                    }
                   else {
                       Intent intent=new Intent(getApplicationContext(),Payments.class);
                       startActivity(intent);
                   }
                }
                else {
                    // When no new address was requested, payment opens straight away with no
                    // address check.
                    Intent intent=new Intent(getApplicationContext(),Payments.class);
                    startActivity(intent);
                }
            }
        });
    }
}
