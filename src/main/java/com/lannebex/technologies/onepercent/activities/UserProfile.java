/*
 * Shows the user name and company passed in the intent, and opens the orders or profile screen
 * from two cards.
 */
package com.lannebex.technologies.onepercent.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.lannebex.technologies.onepercent.BaseActivity;
import com.lannebex.technologies.onepercent.R;

public class UserProfile extends BaseActivity {
    CardView myorders,myprofile;
    TextView compname,owner;
    String userowner,usercomp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        myorders=findViewById(R.id.myorders_cardview);
        myprofile=findViewById(R.id.myprofile_cardview);
        compname=findViewById(R.id.profile_comp);
        owner=findViewById(R.id.profile_name);
        // Both extras come from the caller; if username is absent, string concatenation makes the
        // title read Welcome null.
        userowner = getIntent().getStringExtra("username");
        usercomp = getIntent().getStringExtra("usercomp");

        getSupportActionBar().setTitle("Welcome "+userowner);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient_2));
        // Zero elevation removes the action bar shadow.
        getSupportActionBar().setElevation(0);

        compname.setText(usercomp);
        owner.setText(userowner);

        // Each card starts its screen from the application context, with no extras.
        myorders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),MyOrders.class));
            }
        });
        myprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),Profile.class));
            }
        });
    }
}
