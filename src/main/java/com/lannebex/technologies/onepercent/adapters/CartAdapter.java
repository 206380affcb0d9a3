/*
 * Shows the cart's products in a RecyclerView and keeps each row's quantity in step with the local
 * database. Each button press writes to LocalDatabase first. Only when that write reports success
 * does the adapter change the Product list, refresh rows and call UpdateDatatoUI on the hosting
 * MyCart, so the context passed in must be that activity. The price column follows a "type"
 * preference: 1 shows the W price and 2 shows the R price. Deleting the last remaining item asks
 * for confirmation first, while other deletes go straight to DeleteIt.
 */
package com.lannebex.technologies.onepercent.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lannebex.technologies.onepercent.PreferenceUtil;
import com.lannebex.technologies.onepercent.R;
import com.lannebex.technologies.onepercent.activities.MyCart;
import com.lannebex.technologies.onepercent.database.LocalDatabase;
import com.lannebex.technologies.onepercent.databinding.ItemCartLayoutBinding;
import com.lannebex.technologies.onepercent.pojo.Product;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.MyCartholder> {

    Context context;
    LayoutInflater layoutInflater;
    /**
     * The caller's own list object is stored, not copied, so count changes and removals made here
     * are seen by the caller too.
     */
    ArrayList<Product> data;
    LocalDatabase localDatabase;
    /**
     * Price mode taken from the "type" preference; it is re-read each time a holder is created and
     * then used by every bind.
     */
    int type;
    public CartAdapter(Context context, ArrayList<Product> data) {
        this.context=context;
        this.data=data;
        localDatabase =new LocalDatabase(context);
    }

    @NonNull
    @Override
    public MyCartholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The inflater is created once from the parent's context and reused for every later
        // holder.
        if(layoutInflater==null)
        {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }

        // The stored preference string is parsed as an int; a non-numeric value makes parseInt
        // throw NumberFormatException.
        type = Integer.parseInt(PreferenceUtil.getData("type",context));
        ItemCartLayoutBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_cart_layout,parent,false);
        return new MyCartholder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyCartholder cartholder, int position) {

        // The layout binds to the whole Product, and the price text is then set by hand according
        // to the mode.
        cartholder.itemCartBinding.setProduct(data.get(position));

        if(type==1) {
            // The price string is parsed to a double, so "45" is shown as " ₹ 45.0".
            cartholder.itemCartBinding.productCurPrice.setText(" ₹ " + Double.parseDouble(data.get(position).getW_price()));
        }else if(type==2) {
            cartholder.itemCartBinding.productCurPrice.setText(" ₹ " + Double.parseDouble(data.get(position).getR_price()));
        }

        cartholder.itemCartBinding.cartIncrement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next count is the stored count string plus one, so "3" becomes 4; the
                // database is written before the in-memory Product.
                int count = Integer.parseInt(data.get(position).getCount())+1;
                int N = localDatabase.updateQuanty(Integer.parseInt(data.get(position).getP_id()),count);

                // Only a positive result from updateQuanty updates the Product and refreshes the
                // row, so the list never shows a count the database did not accept.
                if(N>0)
                {
                    data.get(position).setCount(String.valueOf(count));
                    notifyItemChanged(position);
                    ((MyCart)context).UpdateDatatoUI();
                }

            }
        });

        cartholder.itemCartBinding.cartDecrement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Integer.parseInt(data.get(position).getCount());

                // The count never goes below zero. At 0 a press does nothing, and at 1 it sets 0
                // while the row stays in the list.
                if(count>0) {
                    int N = localDatabase.updateQuanty(Integer.parseInt(data.get(position).getP_id()), count - 1);
                    if(N> 0)
                    {
                        data.get(position).setCount(String.valueOf(count - 1));
                        notifyItemChanged(position);
                        ((MyCart)context).UpdateDatatoUI();
                    }
                }
            }
        });

        cartholder.itemCartBinding.cartDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only deleting the last item asks for confirmation. The dialog can be dismissed,
                // and "No" just cancels it.
                if(data.size()==1)
                {
                    AlertDialog.Builder builder=new AlertDialog.Builder(context);
                    builder.setTitle("Cart");
                    builder.setMessage("DO YOU WANT TO DELETE");
                    builder.setCancelable(true);
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DeleteIt(position);
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }else {
                    DeleteIt(position);
                }
            }

        });

        // Tapping the count opens a bottom sheet where a quantity can be typed directly.
        cartholder.itemCartBinding.cartCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customCount(data.get(position).getCount(),position);

            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Keeps the data-binding object for one row so bind code can reach its views.
     */
    class MyCartholder extends RecyclerView.ViewHolder
    {
        ItemCartLayoutBinding itemCartBinding;
        public MyCartholder(@NonNull ItemCartLayoutBinding itemCartBinding) {
            super(itemCartBinding.getRoot());
            this.itemCartBinding=itemCartBinding;
        }
    }

    /**
     * Deletes the database row first. On success it toasts, drops the Product from the list,
     * redraws every row and lets MyCart recalculate; on failure the list is left unchanged and an
     * info toast is shown.
     */
    void DeleteIt(int position)
    {
        boolean deleted = localDatabase.deleteCartItem(data.get(position));
        if(deleted)
        {
            Toasty.success(context,"Removed from Cart",Toast.LENGTH_SHORT).show();
            // remove(Object) drops the first element equal to this Product.
            data.remove(data.get(position));
            // The whole list is refreshed because the positions of all later rows shift down by
            // one.
            notifyDataSetChanged();
            ((MyCart)context).UpdateDatatoUI();
        }else {
            Toasty.info(context,"Removed Failed",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a bottom sheet prefilled with the current count. Confirming with a non-empty value
     * writes the parsed number to the database and, on success, to the Product; the sheet then
     * closes either way.
     */
    void customCount(String count, int pos)
    {
        final EditText tv_count;
        Button button;
        ImageView backIv;

        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_cart_count,null);
        tv_count = view.findViewById(R.id.count_value);
        backIv = view.findViewById(R.id.back);
        button = view.findViewById(R.id.count_add);

        tv_count.setText(""+count);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field only shows "Enter Count" and leaves the sheet open.
                if (tv_count.getText().toString().isEmpty()) {
                    Toast.makeText(context, "Enter Count", Toast.LENGTH_SHORT).show();
                } else if (tv_count.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(context, "Enter Count", Toast.LENGTH_SHORT).show();
                } else {

                    // The typed text goes through parseInt, so a value such as "12" is stored as
                    // 12.
                    int N = localDatabase.updateQuanty(Integer.parseInt(data.get(pos).getP_id()),Integer.parseInt(tv_count.getText().toString()));
                    if(N>0)
                    {
                        data.get(pos).setCount(tv_count.getText().toString());
                        notifyDataSetChanged();
                        ((MyCart)context).UpdateDatatoUI();
                    }
                    // The sheet closes whether or not the database update succeeded.
                    bottomSheetDialog.dismiss();
                }
            }
        });

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        // The listeners are wired before the view is attached and the sheet is shown.
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();

    }
}
