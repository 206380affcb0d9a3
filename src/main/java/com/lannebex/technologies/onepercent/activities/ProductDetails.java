/*
 * Shows one product passed in by the launching intent, lets the user change its quantity, and then
 * either stores it as a pending order or opens the cart. The intent must carry the product under
 * "data", its index under "pos" and the full list under "recomended". The product at that index is
 * dropped so the rest feed a horizontal recommendation list. The quantity is kept as a string
 * inside the product itself: the stepper callback and the bottom-sheet entry both write into it,
 * and add-to-cart inserts that same object into the local database.
 */
package com.lannebex.technologies.onepercent.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lannebex.technologies.onepercent.BaseActivity;
import com.lannebex.technologies.onepercent.PreferenceUtil;
import com.lannebex.technologies.onepercent.R;
import com.lannebex.technologies.onepercent.adapters.ItemAdapter;
import com.lannebex.technologies.onepercent.database.LocalDatabase;
import com.lannebex.technologies.onepercent.databinding.ActivityProductDetailsBinding;
import com.lannebex.technologies.onepercent.pojo.Product;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import nl.dionsegijn.steppertouch.OnStepCallback;

public class ProductDetails extends BaseActivity {
    ActivityProductDetailsBinding binding;
    /**
     * List of recommendations from the intent; once index pos is removed, it backs the
     * recommendation adapter.
     */
    ArrayList<Product> Recomended;
    Product product;
    /**
     * Index of the shown product within the recommended list; it defaults to 0 when the extra is
     * absent.
     */
    int pos;
    /**
     * Customer type read from preferences: 1 shows the wholesale price, 2 shows the retail price,
     * and any other value leaves the amount text unset.
     */
    int type;
    LocalDatabase localDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        binding= DataBindingUtil.setContentView(ProductDetails.this, R.layout.activity_product_details);
        localDatabase=new LocalDatabase(getApplicationContext());
        // The stored type is parsed here, so it must be a decimal integer string.
        type=Integer.parseInt(PreferenceUtil.getData("type",getApplicationContext()));
        product=getIntent().getExtras().getParcelable("data");
        binding.setProduct(product);
        pos=getIntent().getIntExtra("pos",0);
        Recomended=getIntent().getExtras().getParcelableArrayList("recomended");
        // the shown product is not listed among its own recommendations
        Recomended.remove(pos);
        // The stepper starts at the product's current count, so that count must parse as an
        // integer.
        binding.dStepperTouch.setCount(Integer.parseInt(product.getCount()));
        binding.dStepperTouch.setMinValue(0);
        binding.dStepperTouch.setSideTapEnabled(true);
        binding.dStepperTouch.addStepCallback(new OnStepCallback() {
            @Override
            public void onStep(int i, boolean b) {
                // The new stepper value becomes the product's count as a string, so a later
                // add-to-cart inserts the quantity the user last chose.
                product.setCount(String.valueOf(i));
            }
        });
        binding.profileBack.setOnClickListener(l->{
            ProductDetails.this.finish();
        });

        binding.counterLl.setOnClickListener(l->{
            customCount(product.getCount());
        });
        if (type==1){
            binding.dAmount.setText("₹ "+product.getW_price());
        } else if (type==2){
            binding.dAmount.setText("₹ "+product.getR_price());
        }
        binding.productMrp.setText("Mrp : ₹ "+product.getMrp());
        binding.dRecomenedRecycerview.setLayoutManager(new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.HORIZONTAL,false));
        binding.dRecomenedRecycerview.setAdapter(new ItemAdapter(ProductDetails.this,Recomended));
        binding.dRecomenedRecycerview.setNestedScrollingEnabled(false);

        binding.dAddToCart.setOnClickListener(l->{
            // Inserts the product with its current count; a result of -1 is treated as failure and
            // keeps the screen open so the user can retry.
            long i=localDatabase.insertPendingOrder(product);
            if(i==-1){
                Toast.makeText(this, "Adding To Cart Failed", Toast.LENGTH_SHORT).show();
            }
            else{
                Toasty.success(this,"Adding To Cart Successfully",Toast.LENGTH_SHORT).show();
                // On success the screen closes and control returns to the caller.
                this.finish();
            }
        });
        binding.dBuyNow.setOnClickListener(l->{
            // Buy now only opens the cart; it does not insert this product first.
            startActivity(new Intent(getApplicationContext(),MyCart.class));
        });

        binding.imageviewDetails.setOnClickListener(l->{
            Intent intent=new Intent(getApplicationContext(), ImageDisplayActivity.class);
            intent.putExtra("profile_name",product.getTitle());
            intent.putExtra("profile_pic",product.getImage());
            // The shared-element transition uses the image view's transition name, so the image
            // screen can animate from this view.
            Bundle b = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    ProductDetails.this, binding.imageviewDetails, ViewCompat.getTransitionName(binding.imageviewDetails)).toBundle();
            startActivity(intent,b);
        });
    }

    /**
     * Opens a bottom sheet prefilled with the current count. Confirming writes the typed text into
     * both the product and the stepper, so the two stay equal. The back icon closes the sheet
     * without changing anything.
     */
    void customCount(String tempCount){
        BottomSheetDialog dialog=new BottomSheetDialog(this);
        View bottomLayout= LayoutInflater.from(this).inflate(R.layout.layout_cart_count,null);
        EditText tv_count=bottomLayout.findViewById(R.id.count_value);
        ImageView backView=bottomLayout.findViewById(R.id.back);
        Button button=bottomLayout.findViewById(R.id.count_add);
        tv_count.setText(""+tempCount);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(tv_count.getText().toString().isEmpty()){
                    Toast.makeText(getApplicationContext(), "Enter Count", Toast.LENGTH_SHORT).show();
                }
                else if(tv_count.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), "Enter Count", Toast.LENGTH_SHORT).show();
                }
                else {
                    product.setCount(tv_count.getText().toString());
                    // The stepper takes an int, so the confirmed text must parse as an integer.
                    binding.dStepperTouch.setCount(Integer.parseInt(tv_count.getText().toString()));
                    dialog.dismiss();
                }
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(bottomLayout);
        dialog.show();
    }
}
