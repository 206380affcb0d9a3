/*
 * Read-only product rows that show an image, a title, a price and the stored count string as the
 * quantity. The price mode is read once in the constructor: 1 shows the W price and any other
 * value shows the R price.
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
import com.lannebex.technologies.onepercent.Utils;
import com.lannebex.technologies.onepercent.pojo.Product;

import java.util.ArrayList;

public class ItemDetailsAdapter extends RecyclerView.Adapter<ItemDetailsAdapter.MyHolder> {

    Context context;
    ArrayList<Product> data;
    int type;
    public ItemDetailsAdapter(Context context, ArrayList<Product> data) {
        this.context=context;
        this.data=data;
        Utils.ImageLoaderInitialization(this.context);
        // The mode is read only once here, so a later change to the preference needs a new
        // adapter.
        type = Integer.parseInt(PreferenceUtil.getData("type",context));
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.itemdetails_itemlayout, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {

        holder.title.setText(data.get(position).getTitle());
        if(type==1) {
            holder.price.setText(" ₹ " + data.get(position).getW_price());
        }else {
            holder.price.setText(" ₹ " + data.get(position).getR_price());
        }
        // getCount returns a String, so setText shows it as text; an int passed here would be
        // taken as a resource id instead.
        holder.qty.setText(data.get(position).getCount());

        // The image loader must already be set up, which the constructor does.
        Utils.LoadImage(data.get(position).getImage(),holder.imageView);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder
    {
        ImageView imageView;
        TextView title,price,qty;
        public MyHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.product_image);
            title = itemView.findViewById(R.id.product_name);
            price = itemView.findViewById(R.id.product_amount);
            qty = itemView.findViewById(R.id.product_qty);
        }
    }
}
