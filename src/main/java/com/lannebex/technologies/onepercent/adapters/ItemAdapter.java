/*
 * Shows products as cards with an image, a title, the MRP and a price chosen by the "type"
 * preference. A card can be added to the cart or opened in ProductDetails with a shared-element
 * transition. Products arrive through the constructor and addDataToArray, which both fill backup
 * as well, and filter rebuilds the shown list from backup by title. Adding goes through
 * LocalDatabase.insertPendingOrder, and the row's add button is hidden once that succeeds. The
 * context must be an AppCompatActivity for the transition cast.
 */
package com.lannebex.technologies.onepercent.adapters;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lannebex.technologies.onepercent.PreferenceUtil;
import com.lannebex.technologies.onepercent.R;
import com.lannebex.technologies.onepercent.Utils;
import com.lannebex.technologies.onepercent.activities.ProductDetails;
import com.lannebex.technologies.onepercent.database.LocalDatabase;
import com.lannebex.technologies.onepercent.pojo.Product;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.MyViewHolder> {

    Context context;
    ArrayList<Product> data;
    /**
     * Every product ever given to the adapter, in arrival order; this is the only source filter
     * reads.
     */
    ArrayList<Product> backup;
    LocalDatabase localDatabase;
    /**
     * type holds the price mode and is re-read on every bind.
     */
    int count,value,type;

    public ItemAdapter(Context context, ArrayList<Product> data) {
        this.context=context;
        this.data=data;
        backup = new ArrayList<>();
        backup.addAll(data);
        localDatabase=new LocalDatabase(context);
        Utils.ImageLoaderInitialization(this.context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_product, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

         // Because the preference is re-read on each bind, a changed mode appears on rows as they
         // are rebound.
         type = Integer.parseInt(PreferenceUtil.getData("type",context));

        Utils.LoadImage(data.get(position).getImage(),holder.pic);
        holder.title.setText(data.get(position).getTitle());
        holder.mrp.setText("Mrp : ₹ "+data.get(position).getMrp());

        // Mode 1 shows the W price and mode 2 the R price; for any other value the text stays as
        // the layout or an earlier bind left it.
        if(type==1) {
            holder.amount.setText(" ₹ " + data.get(position).getW_price());
        }else if(type==2) {
            holder.amount.setText(" ₹ " + data.get(position).getR_price());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {

                Intent intent =new Intent(context, ProductDetails.class);
                // NEW_TASK lets startActivity work even when the context is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Sends the tapped Product, its position and the whole current list (the filtered
                // one if a filter is active) as extras, which requires Product to be Serializable
                // or Parcelable.
                intent.putExtra("data",data.get(position));
                intent.putExtra("pos",position);
                intent.putExtra("recomended",data);

                // Pairs the image, title and price views with the resource transition names so
                // they animate into ProductDetails.
                Pair[] pairs = new Pair[3];
                pairs[0] = new Pair<View,String>(holder.pic,context.getResources().getString(R.string.transition_name));
                pairs[1] = new Pair<View,String>(holder.title,context.getResources().getString(R.string.transition_name2));
                pairs[2] = new Pair<View,String>(holder.amount,context.getResources().getString(R.string.transition_name3));

                ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation((AppCompatActivity)context , pairs);
                context.startActivity(intent,activityOptions.toBundle());
            }
        });


        // A reused row shows the button again, as a newly loaded list does.
        holder.add.setVisibility(View.VISIBLE);
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A result of -1 is treated as failure, and any other id counts as added.
                long p_id = localDatabase.insertPendingOrder(data.get(position));
                if(p_id ==-1)
                {
                    Toasty.error(context,"Adding To Cart Failed",Toast.LENGTH_SHORT).show();
                }else {
                    Toasty.success(context,"Added to Cart",Toast.LENGTH_SHORT).show();
                    // The button is hidden only on success, so a failed add can be tried again.
                    holder.add.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView pic;
        TextView title,mrp,amount;
        TextView add;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.product_image);
            title = itemView.findViewById(R.id.product_name);
            mrp = itemView.findViewById(R.id.product_mrp);
            amount = itemView.findViewById(R.id.product_curent_price);
            add = itemView.findViewById(R.id.product_add);
        }
    }

    /**
     * Appends each product to both data and backup so later filters include it. While a filter is
     * active, new items appear in the shown list even if they do not match.
     */
    public void addDataToArray(ArrayList<Product> products)
    {
        for(int i=0; i<products.size(); i++)
        {
            data.add(products.get(i));
            backup.add(products.get(i));
        }
        notifyDataSetChanged();
    }

    // Filter Class
    public void filter(String charText) {
        // Matching ignores case, and an empty query shows every product in backup again.
        charText = charText.toLowerCase();
        data.clear();
        if (charText.equals("")) {
            data.addAll(backup);
        } else {
            for (Product wp : backup) {
                if (wp.getTitle().toLowerCase().contains(charText)) {
                    data.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

}
