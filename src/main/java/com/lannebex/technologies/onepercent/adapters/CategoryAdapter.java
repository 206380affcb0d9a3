/*
 * Lists categories, each a map with "title", "image_url" and "id" keys, as image tiles that open
 * ShoppingCart for the tapped category. A copy of the initial entries is kept in backup. filter
 * clears the caller's list object and refills it from that copy by title, so filtering never loses
 * an entry.
 */
package com.lannebex.technologies.onepercent.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannebex.technologies.onepercent.R;
import com.lannebex.technologies.onepercent.Utils;
import com.lannebex.technologies.onepercent.activities.ShoppingCart;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {

    Context context;

    ArrayList<HashMap<String,String>> list;

    /**
     * Snapshot of the list taken at construction. filter reads only this snapshot, so entries
     * added to the list afterwards are not searchable.
     */
    ArrayList< HashMap<String,String> > backup;
    int page;

    public CategoryAdapter(Context context, ArrayList<HashMap<String,String>> list, int page){

        this.context=context;
        this.list=list;
        backup = new ArrayList< HashMap<String,String> >() ;
        backup.addAll(list);
        this.page=page;
        // The image loader is set up here, before any row calls LoadImage.
        Utils.ImageLoaderInitialization(context);

    }

    @Override
    public CategoryAdapter.Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View cat_item = ((LayoutInflater)context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
        )).inflate(R.layout.product_item,null);
        return new Holder(cat_item);
    }

    @Override
    public void onBindViewHolder( Holder holder, final int position) {

        holder.name.setText(list.get(position).get("title"));
        Utils.LoadImage(list.get(position).get("image_url"),holder.imageView);


        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passes the tapped category's id and title, plus this adapter's page number, to
                // ShoppingCart.
                context.startActivity(new Intent(context, ShoppingCart.class)
                .putExtra("id", list.get(position).get("id") )
                        .putExtra("title", list.get(position).get("title") )
                        .putExtra("page", page));

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        TextView name;
        ImageView imageView;
        View view;

        public Holder(View v) {
            super(v);
            view = v;
            name = v.findViewById(R.id.item_Name);
            imageView = v.findViewById(R.id.item_ImageView);
        }
    }

    // Filter Class
    public void filter(String charText) {
        // Matching ignores case because both the query and each title are lower-cased, so "Ric"
        // matches "Brown Rice". An empty query restores every backup entry.
        charText = charText.toLowerCase();
        list.clear();
        if (charText.equals("")) {
            list.addAll(backup);
        } else {
            for (HashMap<String,String> wp : backup) {
                if (wp.get("title").toLowerCase().contains(charText)) {
                    list.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
