/*
 * Displays notifications, each a map with "title" and "message" keys, as two-text rows. The list
 * is held by reference, so the caller must notify the adapter after changing it.
 */
package com.lannebex.technologies.onepercent.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannebex.technologies.onepercent.R;

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyNotificationHolder> {

    Context context;
    ArrayList<HashMap<String,String>> data;

    public NotificationAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.context=context;
        this.data=data;
    }

    @Override
    public MyNotificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.notification_item, parent, false);
        return new MyNotificationHolder(view);
    }

    @Override
    public void onBindViewHolder(MyNotificationHolder holder, int position) {

        // A missing key yields null, and TextView shows null as empty text.
        holder.title.setText(data.get(position).get("title"));
        holder.message.setText(data.get(position).get("message"));

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyNotificationHolder extends RecyclerView.ViewHolder
    {
        TextView title,message;
        public MyNotificationHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.notification_title);
            message = itemView.findViewById(R.id.notification_message);

        }
    }

}
