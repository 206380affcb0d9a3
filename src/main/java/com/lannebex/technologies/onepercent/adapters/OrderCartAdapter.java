/*
 * Shows order lines kept as string maps with "title", "image", "count", "w_price" or "r_price",
 * and "id" keys, each with plus and minus controls and a cancel button. Count changes stay in the
 * in-memory maps only, while cancel also deletes the line's row from LocalDatabase by its "id".
 * Each bind computes the line total as count times the unit price for the "type" preference, using
 * adapter-level fields shared by all rows.
 */
package com.lannebex.technologies.onepercent.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannebex.technologies.onepercent.PreferenceUtil;
import com.lannebex.technologies.onepercent.R;
import com.lannebex.technologies.onepercent.activities.OrderCart;
import com.lannebex.technologies.onepercent.database.LocalDatabase;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderCartAdapter extends RecyclerView.Adapter<OrderCartAdapter.MyCartHolder>
{
    Context context;
     OrderCart orderCart;
    ArrayList<HashMap<String,String>> data;
    LocalDatabase localDatabase;
    /**
     * Working values shared by every row's bind and click code; prize and total are overwritten on
     * each bind.
     */
    int quantity,countT,type,prize;
    float total;

    public OrderCartAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.context=context;
        this.data=data;
        this.localDatabase =new LocalDatabase(context);
        orderCart = new OrderCart();
    }

    @Override
    public MyCartHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_crt_item_layout, parent, false);
        // The price mode is read each time a holder is created.
        type = Integer.parseInt(PreferenceUtil.getData("type",context));
        return new MyCartHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyCartHolder holder, final int position) {

        holder.title.setText(data.get(position).get("title"));
        // Picasso loads the image URL into the row in the background.
        Picasso.with(context)
                .load(data.get(position).get("image"))
                .into(holder.pic);
        holder.count.setText(""+data.get(position).get("count"));

        if(type==1) {
            // Prices go through parseInt, so they must be whole-number strings such as "45".
            prize = Integer.parseInt(data.get(position).get("w_price"));
        }else if(type==2){
            prize = Integer.parseInt(data.get(position).get("r_price"));
        }

        // A count of "3" at a price of 45 gives 135.0, shown as "₹ 135.0" because total is a
        // float.
        total = Integer.parseInt(data.get(position).get("count"))* prize;

        holder.amount.setText("₹ "+total);

        holder.increment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countT =Integer.parseInt(data.get(position).get("count"));
                countT++;
                data.get(position).put("count",String.valueOf(countT));
                // The refresh rebinds every row, which recomputes the amount with the ₹ prefix.
                notifyDataSetChanged();
                total = Integer.parseInt(data.get(position).get("count"))*prize;
                holder.amount.setText("" + total);
            }
        });

        holder.decrement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quantity =Integer.parseInt(data.get(position).get("count"));
                // The count stops at 0, and the line stays in the list.
                if(quantity !=0) {
                    quantity--;
                    data.get(position).put("count",String.valueOf(quantity));
                    notifyDataSetChanged();
                    total = Integer.parseInt(data.get(position).get("count")) * prize;
                    holder.amount.setText("" + total);
                }
            }
        });

        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the database row by the map's "id", then removes the entry and redraws
                // every row because later positions shift down.
                localDatabase.deleteSingleRow(Integer.parseInt(data.get(position).get("id")));
                data.remove(position);
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyCartHolder extends RecyclerView.ViewHolder{
        ImageView pic,cancel;
        TextView title,amount;
        ImageView increment,decrement;
        TextView count;
        public MyCartHolder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.OC_image);
            cancel = itemView.findViewById(R.id.OC_cancel_pic);
            title = itemView.findViewById(R.id.OC_title);
            amount = itemView.findViewById(R.id.OC_amount);
            increment = itemView.findViewById(R.id.OC_increment);
            decrement = itemView.findViewById(R.id.OC_decrement);
            count = itemView.findViewById(R.id.OC_count);
        }
    }



}
