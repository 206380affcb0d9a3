package com.lannebex.technologies.onepercent;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

/**
 * Shared settings and helpers: the server address, image loading, the one request queue and the
 * one progress dialog.
 */
public class Utils {
    /**
     * The shop server every CustomRequest posts to. A setting: the system property
     * "onepercent.api", else the server stand-in on this machine.
     */
    public static String mAPI = System.getProperty("onepercent.api", "http://localhost:8080/api");
    /**
     * Base address of the directions service, set the same way by "onepercent.maps".
     */
    public static String mMapsAPI = System.getProperty("onepercent.maps", "http://localhost:8080/maps/api/");

    private static ProgressDialog dialog;
    private static RequestQueue requestQueue;

    public static void setStatusBarGradiant(Activity activity) {
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.green));
    }

    /**
     * Sets up Picasso's shared loader for the app.
     */
    public static void ImageLoaderInitialization(Context context) {
        Picasso.with(context);
    }

    /**
     * Loads url into imageView; an empty or missing url leaves the view as it is.
     */
    public static void LoadImage(String url, ImageView imageView) {
        if (url == null || url.isEmpty()) {
            return;
        }
        Picasso.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * The app's one request queue, made on first use. Every screen adds its requests to it, so no
     * request leaves a queue and its threads running behind it.
     */
    public static RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public static void displayCustomDailog(Context context) {
        dismissCustomDailog();
        dialog = new ProgressDialog(context);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismissCustomDailog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
