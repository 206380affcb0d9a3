/*
 * Marks order tracking stages in the order details layout from the status extra. 4 marks
 * dispatched; 5 also marks the dispatched line and transit; 6 additionally marks the transit line
 * and delivered. Any other value leaves the layout as inflated.
 */
package com.lannebex.technologies.onepercent.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lannebex.technologies.onepercent.BaseActivity;
import com.lannebex.technologies.onepercent.R;

public class TrackProduct extends BaseActivity {
        String status;
        ImageView dispatched_img,transit_img,delivered_img;
        View dispatched_view,transit_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        getSupportActionBar().setTitle("Order Tracking");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient_2));

        // The intent must carry status, because it is compared with equals directly below.
        status = getIntent().getStringExtra("status");
        dispatched_img=findViewById(R.id.dispatched_imageview);
        transit_img=findViewById(R.id.transit_imageview);
        delivered_img=findViewById(R.id.delivered_imageview);
        dispatched_view=findViewById(R.id.dispatched_line);
        transit_view=findViewById(R.id.transit_line);

        // Only one branch runs, so each higher status repeats all changes of the lower stages
        // before adding its own.
        if (status.equals("4")){
            dispatched_img.setImageResource(R.drawable.check_circle_yellow);
        } else if (status.equals("5")){
            dispatched_img.setImageResource(R.drawable.check_circle_yellow);
            dispatched_view.setBackgroundColor(getResources().getColor(R.color.green));
            transit_img.setImageResource(R.drawable.check_circle_yellow);
        } else if (status.equals("6")){
            dispatched_img.setImageResource(R.drawable.check_circle_yellow);
            dispatched_view.setBackgroundColor(getResources().getColor(R.color.green));
            transit_img.setImageResource(R.drawable.check_circle_yellow);
            transit_view.setBackgroundColor(getResources().getColor(R.color.green));
            delivered_img.setImageResource(R.drawable.check_circle_yellow);
        }

    }
}
