/*
 * Shows the pending cart rows stored in the local database, computes the order totals and starts
 * checkout. onCreate reads the wholesale or retail mode, then LoadCartData fills Data for the
 * CartAdapter and, if there are rows, calls UpdateDatatoUI to sum price times count plus tax into
 * the shared grand_total and tax_amount fields. The checkout click reads those fields as last
 * computed and rebuilds the list of rows that have a count of at least one. Each of the three
 * readers opens its own query with getPendingOrderData and maps columns 0 to 7 in the same order.
 */
package com.lannebex.technologies.onepercent.activities;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.databinding.DataBindingUtil;

import com.lannebex.technologies.onepercent.BaseActivity;
import com.lannebex.technologies.onepercent.PreferenceUtil;
import com.lannebex.technologies.onepercent.R;
import com.lannebex.technologies.onepercent.adapters.CartAdapter;
import com.lannebex.technologies.onepercent.database.LocalDatabase;
import com.lannebex.technologies.onepercent.databinding.ActivityMyCartBinding;
import com.lannebex.technologies.onepercent.pojo.Product;

import java.util.ArrayList;

public class MyCart extends BaseActivity {
    ActivityMyCartBinding binding;
    LocalDatabase localDatabase;
    /**
     * Filled once by LoadCartData and handed to CartAdapter; the totals and checkout query the
     * database again instead of reading this list.
     */
    ArrayList<Product> Data = new ArrayList<>(); // arraylist for local database
    CartAdapter cartAdapter; // for cart Adapter
    Cursor cursor;
    int type;
    String payment_type = null;
    /**
     * Set together with tax_amount by UpdateDatatoUI and read by the checkout click; it stays 0
     * until that method runs, which LoadCartData does only when the cart has rows.
     */
    private double grand_total = 0;
    double tax_amount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(MyCart.this, R.layout.activity_my_cart);
        localDatabase = new LocalDatabase(getApplicationContext());// initialise the local database
        // UpdateDatatoUI uses this value to choose the price column that is summed: 1 takes the
        // wholesale price, any other value the retail price.
        type = Integer.parseInt(PreferenceUtil.getData("type", getApplicationContext())); // Wholesaler(1) or retailer mode
        getSupportActionBar().hide();
        // Runs after the binding is set, because it sets the adapter on the bound views and
        // toggles their visibility.
        LoadCartData();
        /***********this is method for checkout of the Order  ***************/
        binding.tsBooknow.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                ArrayList<Product> data = getOrderFinalList();// gettting final list of order

                // An empty list means no stored row has a count of 1 or more, so nothing is passed
                // on.
                if (data.size() > 0) {
                    Intent intent = new Intent(getApplicationContext(), DirectionMapsActivity.class);
                    // Both totals go out as strings by concatenating an empty string, so 210.0
                    // becomes "210.0". They are the values from the most recent UpdateDatatoUI
                    // call.
                    intent.putExtra("total", grand_total + "");
                    intent.putExtra("tax", tax_amount + "");
                    intent.putExtra("data", data);
                    startActivity(intent);
                } else {
                    Toast.makeText(MyCart.this, "Order is Empty", Toast.LENGTH_SHORT).show();
                }
            }
        });
        binding.profileBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }//oncreate

    /**************************METHOD FOR LOAD CART DATA*******************************/
    private void LoadCartData() {

        try {
            // Columns are read by index: 0 is the product id as an int, then title, image,
            // description, wholesale price, retail price, stock and count as strings.
            cursor = localDatabase.getPendingOrderData();
            while (cursor.moveToNext()) {
                Product data = new Product(getApplicationContext());
                data.setP_id(String.valueOf(cursor.getInt(0)));
                data.setTitle(cursor.getString(1));
                data.setImage(cursor.getString(2));
                data.setDesc(cursor.getString(3));
                data.setW_price(cursor.getString(4));
                data.setR_price(cursor.getString(5));
                data.setStock(cursor.getString(6));
                data.setCount(cursor.getString(7));
                Data.add(data);
            }
            cursor.close();
            // With rows, the list is shown and the totals are computed. With none, only the
            // empty-state layout is shown and the total labels are not written.
            if (Data.size() > 0) {
                cartAdapter = new CartAdapter(MyCart.this, Data);
                binding.cartRecyclerview.setAdapter(cartAdapter);
                TriggerUI(true);
                UpdateDatatoUI();
            } else {
                TriggerUI(false);
            }

        } catch (SQLException sx) {
            Log.d("ResponseDatabaseexce", sx.toString());
        }
    }

    /********LOCAL DATABASE METHOD FOR CALCULATION******/
    public void UpdateDatatoUI() {
        /******get Data to calculate the total, tax and grand total amount*******/
        ArrayList<Product> data = new ArrayList<>();
        // Re-reads the pending rows instead of using Data, so the totals follow the counts stored
        // when it is called. grand_total is reset first so that repeated calls never add up.
        double price = 0;
        double count = 0;
        double sub_total = 0;
        grand_total = 0;
        try {
            Cursor cursor = localDatabase.getPendingOrderData();
            while (cursor.moveToNext()) {
                Product d = new Product(getApplicationContext());
                d.setP_id(String.valueOf(cursor.getInt(0)));
                d.setTitle(cursor.getString(1));
                d.setImage(cursor.getString(2));
                d.setDesc(cursor.getString(3));
                d.setW_price(cursor.getString(4));
                d.setR_price(cursor.getString(5));
                d.setStock(cursor.getString(6));
                d.setCount(cursor.getString(7));
                data.add(d);
            }
            cursor.close();
            if (data.size() > 0) {
                for (Product i : data) {
                    double itemvalue = 0;
                    // A row whose price or count fails to parse shows the exception message and
                    // adds nothing to sub_total; the other rows are still summed.
                    try {
                        if (type == 1) { // Wholesale
                            price = Double.parseDouble(i.getW_price());
                            count = Integer.parseInt(i.getCount());
                        } else { // retail
                            price = Double.parseDouble(i.getR_price());
                            count = Integer.parseInt(i.getCount());
                        }
                        // Example: in retail mode, a row with price 50 and count 4 adds 200.0.
                        itemvalue = (price * count);
                        sub_total = sub_total + itemvalue;
                    } catch (Exception e) {
                        Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                // Example: a sub_total of 200.0 gives a tax_amount of 10.0 and a grand_total of
                // 210.0.
                tax_amount = (sub_total * 0.05);// tax amount  is 5 percent
                grand_total = sub_total + tax_amount;// grand total with tax amount
                binding.serviceNewPriceTotal.setText(" ₹ " + sub_total);
                binding.taxAmount.setText(" ₹ " + tax_amount);
                binding.grandtotal.setText(" ₹ " + grand_total);
            } else {
                // No stored rows: both shared totals are zeroed, all three labels show 0.0, and
                // the empty-state layout replaces the list.
                grand_total = 0;
                tax_amount = 0;
                binding.serviceNewPriceTotal.setText(" ₹ " + grand_total);
                binding.taxAmount.setText(" ₹ " + tax_amount);
                binding.grandtotal.setText(" ₹ " + grand_total);
                TriggerUI(false);
            }

        } catch (SQLException sx) {
            Log.d("ResponseDatabaseexce", sx.toString());
        }
    }//local database

    /*****METHOD FOR BOOK ORDER*******/
    ArrayList<Product> getOrderFinalList() {
        // Builds a fresh list for checkout from the database. Rows with a count of 0 or less stay
        // in the cart view but are left out here. On an SQLException, the rows gathered before it
        // are returned.
        ArrayList<Product> data = new ArrayList<>(); // arraylist for local database
        try {
            Cursor cursor = localDatabase.getPendingOrderData();
            while (cursor.moveToNext()) {
                Product d = new Product(getApplicationContext());
                d.setP_id(String.valueOf(cursor.getInt(0)));
                d.setTitle(cursor.getString(1));
                d.setImage(cursor.getString(2));
                d.setDesc(cursor.getString(3));
                d.setW_price(cursor.getString(4));
                d.setR_price(cursor.getString(5));
                d.setStock(cursor.getString(6));
                d.setCount(cursor.getString(7));
                int count = Integer.parseInt(d.getCount());
                if (count >= 1) {
                    data.add(d);
                }
            }
            cursor.close();

        } catch (SQLException sx) {
            Log.d("ResponseDatabaseexce", sx.toString());
        }
        return data;
    }//local database

    /************************************ TRIGGER UI*******************************************/
    void TriggerUI(boolean flag) {
        // true shows the list and hides the empty-state layout; false does the reverse.
        if (flag) {
            binding.cartRecyclerview.setVisibility(View.VISIBLE);
            binding.nodataLl.setVisibility(View.GONE);
        } else {
            binding.cartRecyclerview.setVisibility(View.GONE);
            binding.nodataLl.setVisibility(View.VISIBLE);
        }
    }
}
