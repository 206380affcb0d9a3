/*
 * Shows a placed order: the order id, total and tax are read as strings from the launching
 * intent's extras and shown behind fixed labels, above a list that ItemDetailsAdapter builds from
 * the parcelable list under "data".
 */
package com.lannebex.technologies.onepercent.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannebex.technologies.onepercent.BaseActivity;
import com.lannebex.technologies.onepercent.R;
import com.lannebex.technologies.onepercent.adapters.ItemDetailsAdapter;

/**
 * Shown once an order is placed: its id, total and tax from the extras, and the ordered items.
 */
public class OrderStatusActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_status);
        getSupportActionBar().setTitle("Order Placed");
        // getSupportActionBar must return a bar here, so the activity's theme has to supply one
        // before the title and gradient are set.
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient_2));

        ((TextView) findViewById(R.id.orderstatus_id)).setText("OrderId : " + getIntent().getStringExtra("order_id"));
        ((TextView) findViewById(R.id.orderstatus_total)).setText("Total : ₹ " + getIntent().getStringExtra("total"));
        ((TextView) findViewById(R.id.orderstatus_tax)).setText("Tax : ₹ " + getIntent().getStringExtra("tax"));
        RecyclerView recyclerView = findViewById(R.id.orderstatus_recyclerview);
        // A LinearLayoutManager stacks the item rows in one vertical column.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The list is handed to the adapter as it is, so the launcher must put it under the same
        // "data" key that MyCart's checkout uses in the tests.
        recyclerView.setAdapter(new ItemDetailsAdapter(this, getIntent().getExtras().getParcelableArrayList("data")));
    }
}
