/*
 * Cart screen built from the local database only. Each row of getPendingOrderData becomes a map of
 * id, title, image, wholesale price, retail price and count. The rows are read synchronously in
 * onCreate before OrderCartAdapter is attached.
 */
package com.lannebex.technologies.onepercent.activities;

import android.database.Cursor;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannebex.technologies.onepercent.BaseActivity;
import com.lannebex.technologies.onepercent.R;
import com.lannebex.technologies.onepercent.adapters.OrderCartAdapter;
import com.lannebex.technologies.onepercent.database.LocalDatabase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the cart rows from the local database through OrderCartAdapter.
 */
public class OrderCart extends BaseActivity {
    RecyclerView recyclerView;
    ArrayList<HashMap<String, String>> Data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_items);
        getSupportActionBar().setTitle("Order Cart");
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient_2));
        recyclerView = findViewById(R.id.orderitems_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // Column order of getPendingOrderData: id, title, image, description, wholesale price,
        // retail price, stock, count.
        Cursor cursor = new LocalDatabase(getApplicationContext()).getPendingOrderData();
        while (cursor.moveToNext()) {
            HashMap<String, String> row = new HashMap<>();
            // Columns 3 (description) and 6 (stock) are skipped; only the keys put here reach
            // OrderCartAdapter.
            row.put("id", cursor.getString(0));
            row.put("title", cursor.getString(1));
            row.put("image", cursor.getString(2));
            row.put("w_price", cursor.getString(4));
            row.put("r_price", cursor.getString(5));
            row.put("count", cursor.getString(7));
            Data.add(row);
        }
        // Closed once all rows are copied, since the maps hold plain strings and no longer need
        // the cursor.
        cursor.close();
        recyclerView.setAdapter(new OrderCartAdapter(OrderCart.this, Data));
    }
}
